package app.home.list;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import com.welrelix.api.model.FeedData;
import com.welrelix.home.FeedDetailActivity;
import com.welrelix.home.LearningJourneyActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Routes a tapped learning-journey entry either to an external viewer or to the feed detail.
 */
public final class LearningJourneyFeedClickHandler extends Lambda<Unit> implements Function2<View, FeedData, Unit> {
    public final com.welrelix.home.LearningJourneyActivity activity;

    public LearningJourneyFeedClickHandler(com.welrelix.home.LearningJourneyActivity learningJourneyActivity) {
        super(2);
        this.activity = learningJourneyActivity;
    }

    @Override
    public Unit invoke(View view, FeedData feedData) {
        // Type 2 entries are PDFs opened externally
        if (feedData.getType() == 2) {
            // The PDF URL is handed to any app that handles ACTION_VIEW for it.
            // Keeps the list alive when the URL is missing or no app can handle it.
            try {
                this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(feedData.getPdf())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Opens the detail with a fade in and out.
            Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(this.activity, android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
            com.welrelix.home.LearningJourneyActivity learningJourneyActivity = this.activity;
            Intent intent = new Intent(this.activity, FeedDetailActivity.class);
            // The key "feedData" must match the key FeedDetailActivity reads.
            intent.putExtra("feedData", feedData);
            learningJourneyActivity.startActivity(intent, bundle);
        }
        return Unit.INSTANCE;
    }
}
