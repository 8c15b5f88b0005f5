/*
 * Shows the user's newsletters in a paged, searchable list. loadNewsletters requests one page for
 * the logged-in user and the current searchQuery, and on success either replaces feeds (page 1) or
 * appends to it, then passes totalPosts to the adapter as its threshold. The refresh listener,
 * load-more handler and query observer each receive this activity, and page, totalPosts and
 * searchQuery are public JvmField fields they can reach. Text typed into the toolbar SearchView is
 * lowercased, debounced and deduplicated before it reaches the query observer, and that
 * subscription is disposed in onDestroy.
 */
package com.welrelix.home

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import com.welrelix.R
import com.welrelix.api.model.FeedData
import com.welrelix.api.model.FeedListRes
import app.api.ApiCallHelper
import app.api.ApiProvider
import app.home.list.NewsLetterClickHandler
import app.home.list.NewsLetterLoadMoreHandler
import app.home.list.NewsLettersQueryObserver
import app.home.list.NewsLettersRefreshListener
import app.home.list.SearchTextObservable
import app.home.list.TextLowercaser
import app.home.list.adapter.NewsletterListAdapter
import app.main.BaseActivity
import app.ui.common.LoginPrefs
import app.ui.common.orDefaultInt
import app.ui.common.orEmptyList
import kotlinx.android.synthetic.main.activity_news_letters.*
import retrofit2.Response
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class NewsLettersActivity : BaseActivity() {

    /**
     * List Of NewsLetter
     */
    var feeds: ArrayList<FeedData> = ArrayList()

    /**
     * For Pagination
     */
    @JvmField var page: Int = 1;
    /**
     * Overwritten on every successful response and handed to the adapter as its threshold.
     */
    @JvmField var totalPosts: Int = 0;

    /**
     * For Search
     */
    @JvmField var searchQuery = ""

    /**
     * CompositeDisposable For SearchQuery
     */
    private var disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Created on first use and holds the same feeds list, so later changes to feeds show up once
     * it is notified.
     */
    private val adapter: NewsletterListAdapter by lazy {
        NewsletterListAdapter(this, feeds, NewsLetterClickHandler(this), NewsLetterLoadMoreHandler(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_letters)

        // Setup ToolBar
        setupToolbar(toolbar, getString(R.string.menuNewsLetters))

        // Add ItemDecoration
        val itemDecoration = DividerItemDecoration(this,  DividerItemDecoration.VERTICAL)
        // The !! throws if the drawable cannot be resolved.
        itemDecoration.setDrawable(getDrawable(R.drawable.divider_transparent_5dp)!!)
        rvNewsletter.addItemDecoration(itemDecoration)

        /**
         * Listener To Refresh
         */
        swipeRefresh.setOnRefreshListener(NewsLettersRefreshListener(this))

        /**
         * Load News Letter
         */
        loadNewsletters(page, true)
    }

    /**
     * Load Feeds
     */
    fun loadNewsletters(pIndex: Int, showLoader: Boolean) {
        val loginUserData = LoginPrefs.getLoginUserData()
        // The request uses pIndex, but the clear check below reads the page field, so callers
        // should set page before passing it.
        val res = ApiProvider.apiService.getNewsLettersList(loginUserData.id, searchQuery, pIndex)
        ApiCallHelper.execute(
            this,
            res,
            { resp: Response<FeedListRes?> ->
                swipeRefresh.isRefreshing = false
                // On a false result nothing in the list changes.
                if (checkAndShowMessage(resp.body()?.status, resp.body()?.message)) {
                    // For example, a refresh or new search with page 1 clears old items, while
                    // page 2 appends to them.
                    if(page == 1) {
                        feeds.clear()
                    }
                    adapter.startNextPage()
                    totalPosts = resp.body()?.totalPosts.orDefaultInt()
                    feeds.addAll(resp.body()?.feedList.orEmptyList())
                    // The first successful response attaches the adapter; later ones only update
                    // the threshold and notify it.
                    if(rvNewsletter.adapter == null){
                        rvNewsletter.adapter = adapter.apply { threshold = totalPosts }
                    } else {
                        adapter.apply { threshold = totalPosts }.notifyDataSetChanged()
                    }
                }
            }, { _, _ ->
               swipeRefresh.isRefreshing = false
            }, {
                // Every outcome, including failures, stops the refresh spinner.
                swipeRefresh.isRefreshing = false
            },
            showLoader
        )
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        // The non-null cast throws if the menu has no actionSearch item or it has no action view.
        val search = (menu?.findItem(R.id.actionSearch)?.actionView) as SearchView
        /**
         * Set On Text Change Query Listener
          */
            val searchDisposable = Observable.create(SearchTextObservable<String>(search))
                .map(TextLowercaser.INSTANCE)
                .debounce(250, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(NewsLettersQueryObserver<String>(this))
        // For example, typing "Ab" then "AbC" within 250 ms emits only "abc", and a repeat of the
        // same lowercased text is dropped; the subscription is kept so onDestroy can dispose it.
        disposables.add(searchDisposable)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    override fun onDestroy() {
        // Disposing first stops queued search results from reaching the observer while the
        // activity is being destroyed.
        disposables.dispose()
        super.onDestroy()
    }
}
