/*
 * Two-argument callback that FeedDetailResponseHandler hands to PhotoGridAdapter for the photo
 * grid. It turns its Integer argument into the index passed to FeedDetailActivity.openDetail,
 * together with the captured activity and feed data.
 */
package app.home.list;

import android.view.View;

import com.welrelix.api.model.FeedDetailData;
import com.welrelix.home.FeedDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class FeedDetailItemClickHandler extends Lambda<Unit> implements Function2<View, Integer, Unit> {
    public final com.welrelix.home.FeedDetailActivity activity;
    public final FeedDetailData data;

    public FeedDetailItemClickHandler(com.welrelix.home.FeedDetailActivity feedDetailActivity, FeedDetailData feedDetailData) {
        super(2);
        this.activity = feedDetailActivity;
        this.data = feedDetailData;
    }

    @Override
    public Unit invoke(View view, Integer position) {
        // Unboxing throws a NullPointerException if a null position is passed.
        int index = position.intValue();
        FeedDetailActivity.openDetail(this.activity, this.data, index);
        return Unit.INSTANCE;
    }
}
