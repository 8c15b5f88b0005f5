/*
 * Shows the signed-in user's learning journey feed as a paged, searchable list. onCreate enables
 * the options menu, and onViewCreated sets up the toolbar, divider and refresh listener, then
 * loads page 1 right away. loadFeeds asks the API for one page for the stored user id and
 * searchQuery. Page 1 replaces the feeds and later pages are added, with the adapter attached on
 * the first success. Search text goes through a debounced Rx stream to FeedQueryObserver, and the
 * subscription is disposed in onDestroyView.
 */
package app.home.list.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.main.BaseFragment
import app.api.ApiCallHelper
import app.api.ApiProvider
import app.ui.common.LoginPrefs
import app.ui.common.orDefaultInt
import app.ui.common.orEmptyList
import app.home.list.adapter.FeedListAdapter
import com.welrelix.R
import com.welrelix.api.model.FeedData
import com.welrelix.api.model.FeedListRes
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_feed_list.*
import java.util.concurrent.TimeUnit

class FeedListFragment : BaseFragment() {

    /**
     * Set from each successful answer's totalPosts and passed to the adapter as its threshold.
     */
    @JvmField var totalPages: Int = 0
    /**
     * Shared with the adapter and changed in place, followed by notifyDataSetChanged.
     */
    private val feeds = arrayListOf<FeedData>()

    private val adapter: FeedListAdapter get() = adapterHolder.value
    @JvmField var page = 1
    @JvmField var searchQuery = ""


    private val compositeDisposable = CompositeDisposable()
    /**
     * Created on first use with click and next-page handlers that hold this fragment.
     */
    private val adapterHolder = ApiCallHelper.createLazy {
        FeedListAdapter(
                feeds,
                FeedClickHandler(this),
                FeedNextPageLoader(this)
        )
    }
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.main, menu)
        val searchItem = menu.findItem(R.id.actionSearch)
        val searchView = searchItem?.actionView as SearchView
        val observable = FeedSearchObservable(searchView)
        // Each query is mapped, then held for 250 ms of quiet, and repeats of the last value are
        // dropped before FeedQueryObserver runs on the main thread.
        val searchSubscription = Observable.create(observable).map(FeedQueryMapper.INSTANCE)
                .debounce(250, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(FeedQueryObserver(this))
        compositeDisposable.add(searchSubscription)
    }


    override fun onDestroyView() {
        // Disposing first ends the search subscription, so no query reaches this fragment after
        // its view is gone.
        compositeDisposable.dispose()
        super.onDestroyView()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_feed_list, container, false)
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // Without this call, onCreateOptionsMenu would not run and no search view would be set up.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar: Toolbar = this.toolbar
        setUpToolbar(toolbar, getString(R.string.menuLearningJourney))
        val activity = requireActivity()
        val divider = DividerItemDecoration(activity, LinearLayoutManager.VERTICAL)
        rvFeedList.addItemDecoration(divider)
        swipeRefresh.setOnRefreshListener(
                FeedRefreshListener(this))

        // The first page loads each time the view is created, with progress shown.
        loadFeeds(page, true)
    }

    fun loadFeeds(pageNumber: Int, showProgress: Boolean) {

        val data = LoginPrefs.getLoginUserData()
        // Takes the stored login user's id and falls back through orDefaultInt when there is no
        // user data.
        val userId = data?.id.orDefaultInt()
        val call = ApiProvider.apiService.getLearningJourneyList(userId, searchQuery, pageNumber)

        val activity = requireActivity()

        ApiCallHelper.request(
                activity, call, { res ->
            // An answer that arrives after the view has gone is dropped.
            if (view == null) return@request
            // The refresh indicator stops on every answer that reaches a live view.
            swipeRefresh.isRefreshing = false
            val response: FeedListRes? = res.body()
            // Feeds change only when handleResult accepts the status and message.
            if (handleResult(response?.status, response?.message)) {
                // Example: a refresh or first load asks for page 1 and clears old feeds, while
                // page 3 is added after pages 1 and 2.
                if (pageNumber == 1) {
                    feeds.clear()
                }
                adapter.startNextPage()
                totalPages = response?.totalPosts.orDefaultInt()
                feeds.addAll(response?.feedList.orEmptyList())
                // The first success attaches the adapter. Later ones update its threshold and
                // notify it.
                if (rvFeedList.adapter == null) {
                    rvFeedList.adapter = adapter.also { it.threshold = totalPages }
                } else {
                    adapter.threshold = totalPages
                    adapter.notifyDataSetChanged()
                }
            }
        }, { _, _ ->
            if (view == null) return@request
            swipeRefresh.isRefreshing = false
        }, {
            if (view == null) return@request
            swipeRefresh.isRefreshing = false
        }, showProgress , false
        )

    }


}
