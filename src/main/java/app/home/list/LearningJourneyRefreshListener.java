/*
 * Swipe-to-refresh handler that reloads the learning journey feed from its first page.
 */
package app.home.list;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welrelix.home.LearningJourneyActivity;

public final class LearningJourneyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final com.welrelix.home.LearningJourneyActivity activity;

    public LearningJourneyRefreshListener(com.welrelix.home.LearningJourneyActivity learningJourneyActivity) {
        this.activity = learningJourneyActivity;
    }

    @Override
    public final void onRefresh() {
        // Page and totalPosts are reset before loadFeed, so the reload requests page 1 with the
        // post count cleared. The current searchQuery is kept.
        this.activity.page = 1;
        this.activity.totalPosts = 0;
        this.activity.loadFeed(this.activity.page, false);
    }
}
