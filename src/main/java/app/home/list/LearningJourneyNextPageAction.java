/*
 * Zero-argument callback that advances LearningJourneyActivity by one page and loads that page.
 */
package app.home.list;

import com.welrelix.home.LearningJourneyActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LearningJourneyNextPageAction extends Lambda<Unit> implements Function0<Unit> {
    public final com.welrelix.home.LearningJourneyActivity activity;

    public LearningJourneyNextPageAction(com.welrelix.home.LearningJourneyActivity learningJourneyActivity) {
        super(0);
        this.activity = learningJourneyActivity;
    }

    @Override
    public Unit invoke() {
        com.welrelix.home.LearningJourneyActivity learningJourneyActivity = this.activity;
        // The counter is written back before loadFeed, so the activity's page matches the request.
        // For example, page 3 becomes 4 and loadFeed(4, false) is called.
        int nextPage = learningJourneyActivity.page + 1;
        learningJourneyActivity.page = nextPage;
        learningJourneyActivity.loadFeed(nextPage, false);
        return Unit.INSTANCE;
    }
}
