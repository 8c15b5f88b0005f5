/*
 * On swipe-to-refresh, resets newsletter paging to page 1 with no known page count and reloads the
 * first page; the stored search query is kept.
 */
package app.home.list.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class NotificationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final NewsletterFragment owner;

    public NotificationRefreshListener(NewsletterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.page = 1;
        owner.pages = 0;
        owner.loadPage(owner.page, false);
    }
}
