/*
 * Shows the photos and videos of one feed item in a grid. onCreate reads the FeedData passed in
 * the intent, titles the toolbar with it, and requests the item's detail through ApiProvider,
 * handing the response to FeedDetailResponseHandler. openDetail then launches either the video
 * player or a full-screen image list with fade animations. Leaving the screen uses the same fade.
 */
package com.welrelix.home

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import com.welrelix.R
import com.welrelix.api.model.FeedData
import com.welrelix.api.model.FeedDetailData
import com.welrelix.videoplayer.VideoPlayerActivity

import androidx.core.app.ActivityOptionsCompat

import app.main.BaseActivity
import app.api.ApiProvider
import app.main.api.onExMainResponse
import app.home.list.FeedDetailResponseHandler
import app.ui.common.GridSpacingItemDecoration
import app.ui.common.LoginPrefs
import app.ui.common.configureActionBar
import app.ui.common.orDefaultInt
import app.ui.common.orEmptyList

import kotlinx.android.synthetic.main.activity_feed_detail.*

class FeedDetailActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun openDetail(activity: FeedDetailActivity, feedDetailData: FeedDetailData?, clickedPosition: Int) {
            // Type 1 opens VideoPlayerActivity with the whole detail object. Any other type, or a
            // null detail, opens the image viewer at clickedPosition; a null detail passes an
            // empty image list.
            if (feedDetailData != null && feedDetailData.type == 1) {
                val options = ActivityOptionsCompat.makeCustomAnimation(activity, android.R.anim.fade_in, android.R.anim.fade_out).toBundle()
                val intent = Intent(activity, VideoPlayerActivity::class.java)
                intent.putExtra("feedData", feedDetailData)
                activity.startActivity(intent, options)
            } else {
                val options = ActivityOptionsCompat.makeCustomAnimation(activity, android.R.anim.fade_in, android.R.anim.fade_out).toBundle()
                val intent = Intent(activity, FullScreenImageListActivity::class.java)
                // The assets are copied into an ArrayList so they can be placed in the intent
                // extras.
                intent.putExtra("imageList", ArrayList(feedDetailData?.assets.orEmptyList()))
                intent.putExtra("position", clickedPosition)
                activity.startActivity(intent, options)
            }
        }
    }

    // Stays null when the launching intent carried no "feedData" extra.
    var feedData: FeedData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feed_detail)
        // Expects a Parcelable FeedData under the key "feedData". Without it, the title is null
        // and the id and type fall back to orDefaultInt defaults.
        feedData = intent.getParcelableExtra("feedData")
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(feedData?.title)
        supportActionBar.configureActionBar(true)
        val dividerHeight = resources.getDimensionPixelSize(R.dimen.dividerSizePhotoVideo)
        rvPhotoVideoGrid.addItemDecoration(GridSpacingItemDecoration(dividerHeight, 4))
        val feedId = feedData?.id.orDefaultInt()
        val feedType = feedData?.type.orDefaultInt()
        // The detail request is made on behalf of the stored login user.
        val userId = LoginPrefs.getLoginUserData().id
        onExMainResponse(
            ApiProvider.apiService.feedDetail(userId, feedId, feedType),
            FeedDetailResponseHandler(this)
        )
    }

    override fun onBackPressed() {
        finish()
        // Applying the transition right after finish makes the exit use a fade instead of the
        // default animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
