/*
 * Wraps a SearchView as an RxJava source. On subscribe it installs a query listener that pushes
 * the current text to the emitter on every change and on every submit.
 */
package app.home.list.fragment;

import androidx.appcompat.widget.SearchView;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Objects;

public final class SearchQueryObservable implements ObservableOnSubscribe<String> {

    public final SearchView searchView;

    public SearchQueryObservable(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void subscribe(ObservableEmitter<String> subscriber) {
        // Setting the listener replaces any earlier one on this SearchView, so only the newest
        // subscriber gets text.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                subscriber.onNext(Objects.requireNonNull(query));
                // false leaves SearchView's default action for the submit in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                subscriber.onNext(Objects.requireNonNull(newText));
                // Emits on each keystroke; an emptied field sends the empty string.
                return false;
            }
        });
    }
}
