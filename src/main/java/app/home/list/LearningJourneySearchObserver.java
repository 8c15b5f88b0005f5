/*
 * RxJava consumer that receives each search string and reloads the learning journey feed from page
 * 1 using that string.
 */
package app.home.list;

import com.welrelix.home.LearningJourneyActivity;

import io.reactivex.functions.Consumer;

public final class LearningJourneySearchObserver<T> implements Consumer<String> {
    public final com.welrelix.home.LearningJourneyActivity activity;

    public LearningJourneySearchObserver(com.welrelix.home.LearningJourneyActivity learningJourneyActivity) {
        this.activity = learningJourneyActivity;
    }

    @Override
    public final void accept(String str) {
        // Paging and the post count are reset, and the query is stored, before loadFeed runs, so
        // the first page is fetched with the new search text.
        this.activity.page = 1;
        this.activity.totalPosts = 0;
        com.welrelix.home.LearningJourneyActivity learningJourneyActivity = this.activity;
        learningJourneyActivity.searchQuery = str;
        this.activity.loadFeed(this.activity.page, false);
    }
}
