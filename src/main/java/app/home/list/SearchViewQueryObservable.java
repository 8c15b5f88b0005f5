/*
 * ObservableOnSubscribe for Observable.create. Each subscription installs a new
 * SearchQueryListener on the SearchView, which replaces any earlier listener, so only the latest
 * subscriber receives query text.
 */
package app.home.list;

import androidx.appcompat.widget.SearchView;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class SearchViewQueryObservable<T> implements ObservableOnSubscribe<String> {
    public final SearchView searchView;

    public SearchViewQueryObservable(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void subscribe(ObservableEmitter<String> observableEmitter) {
        this.searchView.setOnQueryTextListener(new SearchQueryListener(observableEmitter));
    }
}
