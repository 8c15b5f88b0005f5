/*
 * Fills FeedDetailActivity's views from a feed detail API response once the activity's status
 * check passes. It sets the time text and description, then the media: nothing when there are no
 * assets, one image with a play icon for type 1, or a PhotoGridAdapter grid for other types.
 * Clicks on the main image and on the grid both reach FeedDetailActivity.openDetail, through
 * FeedDetailImageClickListener and FeedDetailItemClickHandler. Only type 3 goes on to show the
 * subcategory, the comment and a list of milestone rows. Type 4 also hides the grid and the image
 * frame.
 */
package app.home.list;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.home.list.adapter.PhotoGridAdapter;
import app.ui.common.ViewExtensionsKt;

import com.welrelix.R;
import com.welrelix.api.model.FeedDetailData;
import com.welrelix.api.model.FeedDetailRes;
import com.welrelix.api.model.MilestoneData;
import com.welrelix.home.FeedDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import retrofit2.Response;

public final class FeedDetailResponseHandler extends Lambda<Unit> implements Function1<Response<FeedDetailRes>, Unit> {
    public final com.welrelix.home.FeedDetailActivity activity;

    public FeedDetailResponseHandler(com.welrelix.home.FeedDetailActivity feedDetailActivity) {
        super(1);
        this.activity = feedDetailActivity;
    }

    @Override
    public Unit invoke(Response<FeedDetailRes> response) {
        // Retrofit gives a null body for an unsuccessful HTTP response, and then status and
        // message reach checkAndShowMessage as null. The views are filled only when that check
        // returns true.
        FeedDetailRes feedDetailRes = response.body();
        if (this.activity.checkAndShowMessage(feedDetailRes == null ? null : Boolean.valueOf(feedDetailRes.getStatus()), feedDetailRes == null ? null : feedDetailRes.getMessage())) {
            FeedDetailActivity feedDetailActivity = this.activity;
            // Null data skips every view update and leaves the screen as it was.
            FeedDetailData feedDetailData = feedDetailRes == null ? null : feedDetailRes.getFeedDetailData();
            if (feedDetailData != null) {
                AppCompatTextView appCompatTextView = (AppCompatTextView) feedDetailActivity._$_findCachedViewById(R.id.txtTimeAgo);
                appCompatTextView.setText(feedDetailData.getTimeAgo());
                // An empty description hides its text view (GONE, 8). Any other text makes the
                // view VISIBLE (0) and sets the text.
                boolean noDescription = feedDetailData.getDescription().length() == 0;
                if (noDescription) {
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) feedDetailActivity._$_findCachedViewById(R.id.txtDescDetail);
                    appCompatTextView2.setVisibility(8);
                } else if (!noDescription) {
                    AppCompatTextView appCompatTextView3 = (AppCompatTextView) feedDetailActivity._$_findCachedViewById(R.id.txtDescDetail);
                    appCompatTextView3.setVisibility(0);
                    AppCompatTextView appCompatTextView4 = (AppCompatTextView) feedDetailActivity._$_findCachedViewById(R.id.txtDescDetail);
                    appCompatTextView4.setText(feedDetailData.getDescription());
                }
                // With no assets, both the main image and the grid are hidden, and the play icon
                // and the image click listener are left untouched.
                if (feedDetailData.getAssets().isEmpty()) {
                    AppCompatImageView appCompatImageView = (AppCompatImageView) feedDetailActivity._$_findCachedViewById(R.id.imgDefaultDetail);
                    appCompatImageView.setVisibility(8);
                    RecyclerView recyclerView = (RecyclerView) feedDetailActivity._$_findCachedViewById(R.id.rvPhotoVideoGrid);
                    recyclerView.setVisibility(8);
                } else {
                    AppCompatImageView appCompatImageView2 = (AppCompatImageView) feedDetailActivity._$_findCachedViewById(R.id.imgDefaultDetail);
                    // The main image always shows the first asset, with the grey placeholder
                    // drawable passed for both drawable arguments.
                    app.ui.common.ViewExtensionsKt.loadImage(appCompatImageView2, feedDetailData.getAssets().get(0), R.drawable.place_holder_grey, R.drawable.place_holder_grey);
                    // Type 1 shows the play icon over that single image and hides the grid. Every
                    // other type hides the icon and lists all assets in the grid.
                    if (feedDetailData.getType() == 1) {
                        AppCompatImageView appCompatImageView3 = (AppCompatImageView) feedDetailActivity._$_findCachedViewById(R.id.imgPlay);
                        appCompatImageView3.setVisibility(0);
                        RecyclerView recyclerView2 = (RecyclerView) feedDetailActivity._$_findCachedViewById(R.id.rvPhotoVideoGrid);
                        recyclerView2.setVisibility(8);
                    } else {
                        AppCompatImageView appCompatImageView4 = (AppCompatImageView) feedDetailActivity._$_findCachedViewById(R.id.imgPlay);
                        appCompatImageView4.setVisibility(8);
                        RecyclerView recyclerView3 = (RecyclerView) feedDetailActivity._$_findCachedViewById(R.id.rvPhotoVideoGrid);
                        recyclerView3.setVisibility(0);
                        RecyclerView recyclerView4 = (RecyclerView) feedDetailActivity._$_findCachedViewById(R.id.rvPhotoVideoGrid);
                        // The adapter receives the full asset list and the type. Its click
                        // callback opens the detail view at the index the adapter passes in.
                        recyclerView4.setAdapter(new PhotoGridAdapter(feedDetailData.getAssets(), feedDetailData.getType(), new FeedDetailItemClickHandler(feedDetailActivity, feedDetailData)));
                    }
                    ((AppCompatImageView) feedDetailActivity._$_findCachedViewById(R.id.imgDefaultDetail)).setOnClickListener(new FeedDetailImageClickListener(feedDetailActivity, feedDetailData));
                }
                // The type decides what follows the media. Type 4 hides the grid and image frame
                // and stops, type 3 continues to the sections below, and any other type stops
                // here. For example, a type 4 item with assets first has its grid shown by the
                // branch above, and then hidden here.
                int type = feedDetailData.getType();
                if (type != 3) {
                    if (type == 4) {
                        RecyclerView recyclerView5 = (RecyclerView) feedDetailActivity._$_findCachedViewById(R.id.rvPhotoVideoGrid);
                        recyclerView5.setVisibility(8);
                        FrameLayout frameLayout = (FrameLayout) feedDetailActivity._$_findCachedViewById(R.id.imgFrame);
                        frameLayout.setVisibility(8);
                        return Unit.INSTANCE;
                    }
                    return Unit.INSTANCE;
                }
                // The Boolean passed in is null for a null subcategory and true only for an empty
                // one, with false given as the fallback. A true result hides the label; false
                // shows it with the subcategory text.
                boolean orDefaultBoolean = ViewExtensionsKt.orDefaultBoolean(feedDetailData.getSubcategory() == null ? null : Boolean.valueOf(feedDetailData.getSubcategory().length() == 0), false);
                if (orDefaultBoolean) {
                    AppCompatTextView appCompatTextView5 = (AppCompatTextView) feedDetailActivity._$_findCachedViewById(R.id.txtSubCat);
                    appCompatTextView5.setVisibility(8);
                } else if (!orDefaultBoolean) {
                    AppCompatTextView appCompatTextView6 = (AppCompatTextView) feedDetailActivity._$_findCachedViewById(R.id.txtSubCat);
                    appCompatTextView6.setVisibility(0);
                    AppCompatTextView appCompatTextView7 = (AppCompatTextView) feedDetailActivity._$_findCachedViewById(R.id.txtSubCat);
                    appCompatTextView7.setText(feedDetailData.getSubcategory());
                }
                // The comment text view follows the same rule as the subcategory above.
                boolean orDefaultBoolean2 = ViewExtensionsKt.orDefaultBoolean(feedDetailData.getComment() == null ? null : Boolean.valueOf(feedDetailData.getComment().length() == 0), false);
                if (orDefaultBoolean2) {
                    AppCompatTextView appCompatTextView8 = (AppCompatTextView) feedDetailActivity._$_findCachedViewById(R.id.txtCommentDetail);
                    appCompatTextView8.setVisibility(8);
                } else if (!orDefaultBoolean2) {
                    AppCompatTextView appCompatTextView9 = (AppCompatTextView) feedDetailActivity._$_findCachedViewById(R.id.txtCommentDetail);
                    appCompatTextView9.setVisibility(0);
                    AppCompatTextView appCompatTextView10 = (AppCompatTextView) feedDetailActivity._$_findCachedViewById(R.id.txtCommentDetail);
                    appCompatTextView10.setText(feedDetailData.getComment());
                }
                // An empty milestone list hides the container and ends the method here.
                if (feedDetailData.getMileStonePoints().isEmpty()) {
                    LinearLayout linearLayout = (LinearLayout) feedDetailActivity._$_findCachedViewById(R.id.linComments);
                    linearLayout.setVisibility(8);
                    return Unit.INSTANCE;
                }
                LinearLayout linearLayout2 = (LinearLayout) feedDetailActivity._$_findCachedViewById(R.id.linComments);
                linearLayout2.setVisibility(0);
                ((LinearLayout) feedDetailActivity._$_findCachedViewById(R.id.linComments)).removeAllViews();
                for (MilestoneData milestoneData : feedDetailData.getMileStonePoints()) {
                    // Each row is inflated against the container to get its layout params but is
                    // not attached (false), because the addView call below does the attaching.
                    View inflate = LayoutInflater.from(feedDetailActivity).inflate(R.layout.row_category, (LinearLayout) feedDetailActivity._$_findCachedViewById(R.id.linComments), false);
                    AppCompatTextView appCompatTextView11 = (AppCompatTextView) inflate.findViewById(R.id.txtCategoryName);
                    appCompatTextView11.setText(milestoneData.getCategory());
                    AppCompatTextView appCompatTextView12 = (AppCompatTextView) inflate.findViewById(R.id.txtSubCategoryName);
                    appCompatTextView12.setText(milestoneData.getSubcategory());
                    AppCompatTextView appCompatTextView13 = (AppCompatTextView) inflate.findViewById(R.id.txtCatDetail);
                    appCompatTextView13.setText(milestoneData.getDetails());
                    ((LinearLayout) feedDetailActivity._$_findCachedViewById(R.id.linComments)).addView(inflate);
                }
            }
        }
        // This is reached when the status check fails, when the data is null, or after the
        // milestone rows are built.
        return Unit.INSTANCE;
    }
}
