/*
 * Swipe-to-refresh handler that reloads the newsletters from their first page.
 */
package app.home.list;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welrelix.home.NewsLettersActivity;

public final class NewsLettersRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final com.welrelix.home.NewsLettersActivity activity;

    public NewsLettersRefreshListener(com.welrelix.home.NewsLettersActivity newsLettersActivity) {
        this.activity = newsLettersActivity;
    }

    @Override
    public final void onRefresh() {
        // Page and totalPosts are reset before loadNewsletters, so the reload requests page 1 with
        // the count cleared. The stored searchQuery is kept.
        this.activity.page = 1;
        this.activity.totalPosts = 0;
        this.activity.loadNewsletters(this.activity.page, false);
    }
}
