/*
 * Shows a paged, searchable list of events of one type in a RecyclerView. loadEvents asks the API
 * for one page using searchQuery and eventType. On success, page 1 replaces the list and later
 * pages are added to it, and the adapter is attached the first time or refreshed after that.
 * Search text from the menu's SearchView goes through a debounced Rx stream to EventQueryObserver,
 * and makeSearch restarts paging from page 1. Swipe refresh, item clicks and next-page loading are
 * handed to helper classes that get this fragment.
 */
package app.home.list.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.main.BaseFragment
import app.api.ApiCallHelper
import app.api.ApiProvider
import app.ui.common.LoginPrefs
import app.ui.common.orDefaultInt
import app.ui.common.orEmptyList
import app.home.list.adapter.EventListAdapter
import com.welrelix.R
import com.welrelix.api.model.EventData
import com.welrelix.api.model.EventListRes
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_event_list.*
import java.util.concurrent.TimeUnit

class EventListFragment : BaseFragment() {

    /**
     * Set from each successful answer and passed to the adapter as its threshold. makeSearch
     * resets it to 0.
     */
    @JvmField var totalPages: Int = 0
    /**
     * Becomes true after the first successful answer, which stops onResume from requesting again.
     */
    private var loaded: Boolean = false

    /**
     * The adapter gets this same list, so it is cleared and filled in place and the adapter is
     * then notified.
     */
    private val events = arrayListOf<EventData>()

    private val adapter: EventListAdapter get() = adapterHolder.value
    @JvmField var page = 1
    /**
     * Sent as the search parameter. It is also compared with each answer's request to drop stale
     * results.
     */
    @JvmField var searchQuery = ""

    private val eventType: Int get() = eventTypeHolder.value

    private val compositeDisposable = CompositeDisposable()
    /**
     * Built on first use, bound to events, with click and next-page handlers that hold this
     * fragment.
     */
    private val adapterHolder = ApiCallHelper.createLazy {
        EventListAdapter(events, EventClickHandler(this), NextPageLoader(this))
    }

    /**
     * Read once, on first use, and kept after that.
     */
    private val eventTypeHolder = ApiCallHelper.createLazy {
        // Uses 1 when arguments is null or holds no eventType.
        arguments?.getInt("eventType", 1) ?: 1
    }


    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.main, menu)
        val searchItem = menu.findItem(R.id.actionSearch)
        // Throws if the menu has no actionSearch item or its action view is not a SearchView.
        val searchView = searchItem?.actionView as SearchView
        val observable = SearchQueryObservable(searchView)
        // Each query text from the search view goes through QueryLowercaseMapper and waits 250 ms
        // before it reaches EventQueryObserver.
        val searchSubscription = Observable.create(observable).map(QueryLowercaseMapper.INSTANCE)
                .debounce(250, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(EventQueryObserver(this))
        // distinctUntilChanged runs after debounce, so a query that settles on the same text as
        // the last one sent is not sent again.
        compositeDisposable.add(searchSubscription)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_event_list, container, false)
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
    }


    override fun onResume() {
        super.onResume()
        // Events are requested on resume until a page has loaded
        if (!loaded) {
            loadEvents(page, true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity()
        val divider = DividerItemDecoration(activity, LinearLayoutManager.VERTICAL)
        rvEventList.addItemDecoration(divider)
        swipeRefresh.setOnRefreshListener(
                EventRefreshListener(this))

    }

    /**
     * page is reset to 1 so the success handler clears the old results before adding the new ones.
     * No progress is shown for a search.
     */
    public fun makeSearch(searchText: String) {
        page = 1
        totalPages = 0
        this.searchQuery = searchText
        loadEvents(page, false)
    }

    fun loadEvents(pageNumber: Int, showProgress: Boolean) {

        LoginPrefs.getLoginUserData()
        // Each call captures searchQuery as it is now. Later changes only affect later calls.
        val call = ApiProvider.apiService.eventList(searchQuery, eventType,  pageNumber)

        val activity = requireActivity()

        ApiCallHelper.request(
                activity, call, { res ->
            // An answer that arrives after the view has gone is dropped.
            if (view == null) return@request
            // The refresh indicator stops even when the answer is dropped as stale below.
            swipeRefresh.isRefreshing = false
            // A tab shown for the first time while searching sends its first load and then the
            // repeated search; an answer to a query that is no longer current is dropped.
            if (call.request().url().queryParameter("search") != searchQuery) return@request
            val response: EventListRes? = res.body()
            // Events change only when handleResult accepts the status and message.
            if (handleResult(response?.status, response?.message)) {
                loaded = true
                // Example: loading page 2 keeps page 1's items and adds the new ones after them,
                // while page 1 starts the list fresh.
                if (pageNumber == 1) {
                    events.clear()
                }
                adapter.startNextPage()
                totalPages = response?.totalPosts.orDefaultInt()
                events.addAll(response?.eventList.orEmptyList())
                // Until the first success the RecyclerView has no adapter. After that, the
                // threshold is updated and the existing adapter is notified.
                if (rvEventList.adapter == null) {
                    rvEventList.adapter = adapter.also { it.threshold = totalPages }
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
