/*
 * Restarts the event list for new search text: page goes back to 1, the total is cleared, the
 * query is stored and page 1 loads.
 */
package app.home.list.fragment;

import io.reactivex.functions.Consumer;

public final class EventQueryObserver implements Consumer<String> {

    public final EventListFragment owner;

    public EventQueryObserver(EventListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(String text) {
        owner.page = 1;
        owner.totalPages = 0;
        // Set before the load call, so it is already in place when page 1 is requested.
        owner.searchQuery = text;
        owner.loadEvents(owner.page, false);
    }
}
