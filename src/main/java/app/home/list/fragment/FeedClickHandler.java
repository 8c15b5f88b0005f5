/*
 * Routes a tapped feed item by its type. Type 2 opens its PDF address in whichever app handles
 * ACTION_VIEW. Every other type opens the feed detail screen with a fade transition, with the item
 * under the "feedData" extra.
 */
package app.home.list.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import com.welrelix.api.model.FeedData;
import com.welrelix.home.FeedDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FeedClickHandler implements Function2<View, FeedData, Unit> {

    public final FeedListFragment owner;

    public FeedClickHandler(FeedListFragment owner) {
        this.owner = owner;
    }

    @Override
    public Unit invoke(View view, FeedData feedData) {
        // Returns early, so a PDF item never opens the detail screen as well.
        if (feedData.getType() == 2) {
            String url = feedData.getPdf();
            // Keeps the list alive when the URL is missing or no app can handle it.
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                // A null options bundle starts the external viewer with the default animation.
                owner.startActivity(i, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return Unit.INSTANCE;
        }
        // requireActivity throws IllegalStateException if the fragment is detached, ending the
        // click before the detail screen starts.
        Bundle options = ActivityOptionsCompat
                .makeCustomAnimation(
                        owner.requireActivity(),
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                ).toBundle();

        Intent intent = new Intent(owner.requireActivity(), FeedDetailActivity.class);
        intent.putExtra("feedData", feedData);
        owner.startActivity(intent, options);
        return Unit.INSTANCE;
    }
}
