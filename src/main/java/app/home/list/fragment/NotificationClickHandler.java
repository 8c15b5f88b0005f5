/*
 * Routes a tapped newsletter item by its type code. Type 2 hands its PDF address to an external
 * ACTION_VIEW app, and type 4 opens the notification detail screen. Every other type opens the
 * feed detail screen. Both in-app screens receive the item under the "feedData" extra and start
 * with a fade-in/fade-out transition built from the owning fragment's activity.
 */
package app.home.list.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import com.welrelix.api.model.FeedData;
import com.welrelix.home.FeedDetailActivity;
import com.welrelix.home.NotificationDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NotificationClickHandler implements Function2<View, FeedData, Unit> {

    public final NewsletterFragment owner;

    public NotificationClickHandler(NewsletterFragment owner) {
        this.owner = owner;
    }

    @Override
    public Unit invoke(View view, FeedData feedData) {
        // Each case ends in break, so one tap starts at most one screen; a type code with no case
        // of its own, such as 1 or 3, goes to the feed detail screen.
        switch (feedData.getType()) {
            case 2: {
                String url = feedData.getPdf();
                // Keeps the list alive when the address is missing or no app can handle it.
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    // A null options bundle starts the external viewer with the default animation.
                    owner.startActivity(i, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 4: {
                // requireActivity throws IllegalStateException when the fragment is detached,
                // ending the click before any screen starts.
                Bundle options = ActivityOptionsCompat
                        .makeCustomAnimation(
                                owner.requireActivity(),
                                android.R.anim.fade_in,
                                android.R.anim.fade_out
                        ).toBundle();

                Intent intent = new Intent(owner.requireActivity(), NotificationDetailActivity.class);
                intent.putExtra("feedData", feedData);
                owner.startActivity(intent, options);
                break;
            }
            default: {
                // Same transition as the type 4 case; only the target activity differs.
                Bundle options = ActivityOptionsCompat
                        .makeCustomAnimation(
                                owner.requireActivity(),
                                android.R.anim.fade_in,
                                android.R.anim.fade_out
                        ).toBundle();

                Intent intent = new Intent(owner.requireActivity(), FeedDetailActivity.class);
                intent.putExtra("feedData", feedData);
                owner.startActivity(intent, options);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
