/*
 * Lists learning-journey feed posts in a paged RecyclerView with pull-to-refresh and a debounced
 * search box. loadFeed fetches one page for the logged-in user and the current searchQuery, and on
 * success fills the shared feedList that FeedListAdapter displays. The refresh listener, the
 * next-page action and the search observer are each handed this activity. The search subscription
 * lives in disposables until onDestroy.
 */
package com.welrelix.home

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration

import com.welrelix.R
import com.welrelix.api.model.FeedData
import com.welrelix.api.model.FeedListRes

import retrofit2.Response

import app.main.BaseActivity
import app.api.ApiProvider
import app.main.api.onExMainResponse
import app.home.list.LearningJourneyFeedClickHandler
import app.home.list.LearningJourneyNextPageAction
import app.home.list.LearningJourneyRefreshListener
import app.home.list.LearningJourneySearchObserver
import app.home.list.QueryNormalizer
import app.home.list.SearchViewQueryObservable
import app.home.list.adapter.FeedListAdapter
import app.ui.common.LoginPrefs
import app.ui.common.orDefaultInt
import app.ui.common.orEmptyList

import kotlinx.android.synthetic.main.activity_learning_journey.*

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class LearningJourneyActivity : BaseActivity() {
    @JvmField var page = 1
    /**
     * Total post count from the last successful response; it also becomes the adapter's threshold.
     */
    @JvmField var totalPosts = 0
    /**
     * Backing list shared with adapterLazy. loadFeed changes it in place and then attaches or
     * notifies the adapter.
     */
    val feedList = ArrayList<FeedData>()
    /**
     * Sent as the search term with every list request.
     */
    @JvmField var searchQuery = ""
    val disposables = CompositeDisposable()

    /**
     * Created once on first use, so every reload reuses the same adapter, list and handlers.
     */
    val adapterLazy by lazy {
        FeedListAdapter(
            feedList,
            LearningJourneyFeedClickHandler(this),
            LearningJourneyNextPageAction(this)
        )
    }

    /**
     * Success, error and failure callbacks all stop the refresh spinner. showDialog is passed
     * through to onExMainResponse.
     */
    fun loadFeed(page: Int, showDialog: Boolean) {
        val userId = LoginPrefs.getLoginUserData().id
        onExMainResponse(
            ApiProvider.apiService.getLearningJourneyList(userId, searchQuery, page),
            { response: Response<FeedListRes> ->
                swipeRefresh.isRefreshing = false
                val body = response.body()
                // The page is applied only when checkAndShowMessage accepts the response's status
                // and message.
                if (checkAndShowMessage(body?.status, body?.message)) {
                    // Page 1 replaces the list, as after a refresh or a new search. Later pages
                    // append, so page 3 adds its posts after those of pages 1 and 2.
                    if (page == 1) {
                        feedList.clear()
                    }
                    adapterLazy.startNextPage()
                    // A missing count falls back to orDefaultInt's default, and missing posts add
                    // nothing.
                    totalPosts = body?.totalPosts.orDefaultInt()
                    feedList.addAll(body?.feedList.orEmptyList())
                    // The first successful load attaches the adapter. Later loads only call
                    // notifyDataSetChanged, and both branches first set threshold to totalPosts.
                    if (rvFeedList.adapter == null) {
                        val adapter = adapterLazy
                        adapter.threshold = totalPosts
                        rvFeedList.adapter = adapter
                    } else {
                        val adapter = adapterLazy
                        adapter.threshold = totalPosts
                        adapter.notifyDataSetChanged()
                    }
                }
            },
            { _, _ ->
                swipeRefresh.isRefreshing = false
            },
            {
                // The spinner is also cleared on failure, so a pull-to-refresh never stays
                // spinning.
                swipeRefresh.isRefreshing = false
            },
            showDialog
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_learning_journey)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar, getString(R.string.menuLearningJourney))
        rvFeedList.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        swipeRefresh.setOnRefreshListener(LearningJourneyRefreshListener(this))
        // The initial load shows the loading dialog, unlike refreshes, which can rely on the swipe
        // spinner.
        loadFeed(page, true)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        val searchView = menu?.findItem(R.id.actionSearch)?.actionView as SearchView
        // Each query is normalized by QueryNormalizer, debounced by 250 ms, stripped of
        // consecutive duplicates and delivered on the main thread to
        // LearningJourneySearchObserver.
        disposables.add(
            Observable.create(SearchViewQueryObservable<String>(searchView))
                .map(QueryNormalizer.INSTANCE)
                .debounce(250, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(LearningJourneySearchObserver<String>(this))
        )
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onDestroy() {
        // Disposing ends the search stream before the activity is torn down.
        disposables.dispose()
        super.onDestroy()
    }
}
