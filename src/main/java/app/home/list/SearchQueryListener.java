/*
 * Bridges SearchView text events into an RxJava emitter: typing and submitting both push the
 * current text through onNext.
 */
package app.home.list;

import androidx.appcompat.widget.SearchView;

import io.reactivex.ObservableEmitter;

import kotlin.jvm.internal.Intrinsics;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final ObservableEmitter subscriber;

    public SearchQueryListener(ObservableEmitter observableEmitter) {
        this.subscriber = observableEmitter;
    }

    @Override
    public boolean onQueryTextChange(String str) {
        ObservableEmitter observableEmitter = this.subscriber;
        // A null text throws here, before the emitter is reached.
        Intrinsics.checkNotNull(str);
        observableEmitter.onNext(str);
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String str) {
        ObservableEmitter observableEmitter = this.subscriber;
        Intrinsics.checkNotNull(str);
        observableEmitter.onNext(str);
        // For a submit, false lets the SearchView perform its default submit action after the text
        // is emitted.
        return false;
    }
}
