/*
 * Click listener that FeedDetailResponseHandler attaches to the main detail image; a click opens
 * the detail view for the feed data it holds.
 */
package app.home.list;

import android.view.View;

import com.welrelix.api.model.FeedDetailData;
import com.welrelix.home.FeedDetailActivity;

public final class FeedDetailImageClickListener implements View.OnClickListener {
    public final com.welrelix.home.FeedDetailActivity activity;
    public final FeedDetailData data;

    public FeedDetailImageClickListener(com.welrelix.home.FeedDetailActivity feedDetailActivity, FeedDetailData feedDetailData) {
        this.activity = feedDetailActivity;
        this.data = feedDetailData;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 is the first asset, which is the one loaded into that image.
        FeedDetailActivity.openDetail(this.activity, this.data, 0);
    }
}
