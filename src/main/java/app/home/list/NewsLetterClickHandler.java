/*
 * Routes a tap on a newsletter feed item to a screen chosen by the item's type. It is invoked as a
 * two-argument Kotlin function with the tapped view and the feed data, and it throws on either
 * argument being null. It then either opens the item's PDF in an outside app or starts a detail
 * activity that carries the feed data, with a fade transition. It always returns Unit, so callers
 * get no result back.
 */
package app.home.list;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import com.welrelix.api.model.FeedData;
import com.welrelix.home.FeedDetailActivity;
import com.welrelix.home.NewsLettersActivity;
import com.welrelix.home.NotificationDetailActivity;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class NewsLetterClickHandler extends Lambda<Unit> implements Function2<View, FeedData, Unit> {

    public final NewsLettersActivity activity;

    public NewsLetterClickHandler(NewsLettersActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Unit invoke(View view, FeedData feedData) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(feedData, "feedData");
        Intent intent;
        Bundle bndlanimation;

        // Type 2 opens the PDF, type 4 the notification detail screen, and type 3 or any other
        // value the feed detail screen; the view argument is checked for null and not otherwise
        // used.
        switch (feedData.getType()) {
            case 2:
                // Type 2 hands the item's PDF address to any app that handles a view intent, with
                // no fade transition and no extra.
                // Keeps the screen alive when the address is missing or no app can handle it.
                try {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(feedData.getPdf()));
                    this.activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
            default:
                bndlanimation = ActivityOptionsCompat.makeCustomAnimation(activity, android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
                intent = new Intent(activity, FeedDetailActivity.class);
                intent.putExtra("feedData", feedData);
                activity.startActivity(intent, bndlanimation);
                break;
            // Although this label comes after default in the source, it still matches type 4
            // exactly; only values that no case lists run the default block.
            case 4:
                bndlanimation = ActivityOptionsCompat.makeCustomAnimation(activity, android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
                intent = new Intent(activity, NotificationDetailActivity.class);
                intent.putExtra("feedData", feedData);
                activity.startActivity(intent, bndlanimation);
                break;
        }
        return Unit.INSTANCE;
    }
}
