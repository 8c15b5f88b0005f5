/*
 * Fills NotificationDetailActivity's notification text from a feed detail API response. The
 * activity's checkAndShowMessage decides whether to continue. If it does, the description of the
 * returned data is shown with its links made clickable.
 */
package app.home.list;

import android.text.method.LinkMovementMethod;

import androidx.appcompat.widget.AppCompatTextView;

import com.welrelix.R;
import com.welrelix.api.model.FeedDetailData;
import com.welrelix.api.model.FeedDetailRes;
import com.welrelix.home.NotificationDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import retrofit2.Response;

public final class NotificationDetailResponseHandler extends Lambda<Unit> implements Function1<Response<FeedDetailRes>, Unit> {
    public final com.welrelix.home.NotificationDetailActivity activity;

    public NotificationDetailResponseHandler(com.welrelix.home.NotificationDetailActivity notificationDetailActivity) {
        super(1);
        this.activity = notificationDetailActivity;
    }

    @Override
    public Unit invoke(Response<FeedDetailRes> response) {
        // A null body, which Retrofit gives for an unsuccessful HTTP response, passes a null
        // status and message to the check.
        FeedDetailRes feedDetailRes = response.body();
        if (this.activity.checkAndShowMessage(feedDetailRes == null ? null : Boolean.valueOf(feedDetailRes.getStatus()), feedDetailRes == null ? null : feedDetailRes.getMessage())) {
            NotificationDetailActivity notificationDetailActivity = this.activity;
            FeedDetailData feedDetailData = feedDetailRes == null ? null : feedDetailRes.getFeedDetailData();
            // Null data leaves the text view unchanged.
            if (feedDetailData != null) {
                AppCompatTextView appCompatTextView = (AppCompatTextView) notificationDetailActivity.findCachedViewById(R.id.txtNotification);
                // Only the description of the feed detail data is shown here.
                appCompatTextView.setText(feedDetailData.getDescription());
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) notificationDetailActivity.findCachedViewById(R.id.txtNotification);
                // LinkMovementMethod lets taps on link spans in the text reach their click
                // handlers, which setText alone does not do.
                appCompatTextView2.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        return Unit.INSTANCE;
    }
}
