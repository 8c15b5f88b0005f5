/*
 * Adapts a SearchView into an RxJava source of raw query strings; subscribing registers a text
 * listener that emits on each change and on each submit.
 */
package app.home.list;

import androidx.appcompat.widget.SearchView;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

public final class SearchTextObservable<T> implements ObservableOnSubscribe<String> {

    public final SearchView view;

    public SearchTextObservable(SearchView view) {
        this.view = view;
    }

    @Override
    public final void subscribe(final ObservableEmitter<String> subscriber) {
        // The view keeps a single query listener, so a later subscription takes over from an
        // earlier one, and the stream never completes or errors on its own.
        Intrinsics.checkNotNullParameter(subscriber, "subscriber");
        // every submitted or changed query is emitted to the subscriber
        this.view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String text) {
                Intrinsics.checkNotNull(text);
                subscriber.onNext(text);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String text) {
                Intrinsics.checkNotNull(text);
                subscriber.onNext(text);
                return false;
            }
        });
    }
}
