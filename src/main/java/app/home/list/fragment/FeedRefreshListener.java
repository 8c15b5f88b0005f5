/*
 * On swipe-to-refresh, resets feed paging to page 1 with no known total and reloads the first
 * page, keeping the stored search query.
 */
package app.home.list.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class FeedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final FeedListFragment owner;

    public FeedRefreshListener(FeedListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.page = 1;
        owner.totalPages = 0;
        owner.loadFeeds(owner.page, false);
    }
}
