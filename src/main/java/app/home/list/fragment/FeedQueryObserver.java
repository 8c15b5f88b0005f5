/*
 * Restarts the feed list for new search text: page goes back to 1, the total is cleared, the query
 * is stored and page 1 loads.
 */
package app.home.list.fragment;

import io.reactivex.functions.Consumer;

public final class FeedQueryObserver implements Consumer<String> {

    public final FeedListFragment owner;

    public FeedQueryObserver(FeedListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(String text) {
        owner.page = 1;
        owner.totalPages = 0;
        // Stored before the load call, so it is in place when the first page is requested.
        owner.searchQuery = text;
        owner.loadFeeds(owner.page, false);
    }
}
