package app.home.list;

import androidx.appcompat.widget.SearchView;

import f.a.c_2;
import f.a.d_2;

import h.o.b.f_2;

/**
 * Emits the search view's text each time the query is submitted or changed.
 */
public final class SearchQueryObservable<T> implements d_2<String> {

    public final SearchView view;

    public SearchQueryObservable(SearchView view) {
        this.view = view;
    }

    @Override
    public final void a(final c_2<String> subscriber) {
        f_2.e(subscriber, "subscriber");
        // every submitted or changed query is emitted to the subscriber
        this.view.setOnQueryTextListener(new SearchView.l_2() {
            @Override
            public boolean a(String text) {
                c_2 emitter = subscriber;
                f_2.c(text);
                ((f.a.k.e.a.b.a) emitter).c(text);
                // Returning false leaves the search view's own handling of the event in place.
                return false;
            }

            @Override
            public boolean b(String text) {
                c_2 emitter = subscriber;
                f_2.c(text);
                ((f.a.k.e.a.b.a) emitter).c(text);
                return false;
            }
        });
    }
}
