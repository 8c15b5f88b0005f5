/*
 * On swipe-to-refresh, resets sponsor paging to page 1 with no known page count and reloads the
 * first page, keeping the stored search query.
 */
package app.home.list.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final SponsorListFragment owner;

    public ListRefreshListener(SponsorListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.page = 1;
        owner.pages = 0;
        owner.loadPage(owner.page, false);
    }
}
