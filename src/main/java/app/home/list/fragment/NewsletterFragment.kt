/*
 * Shows a paged, searchable list of newsletter feed entries for the logged-in user in a
 * RecyclerView with pull-to-refresh. Text from the toolbar SearchView flows through an Rx chain
 * into searchQuery, which resets page to 1 and calls loadPage. The swipe listener and the
 * adapter's next-page callback also receive this fragment. loadPage sends searchQuery and a page
 * number to the API, and its success callback fills the shared items list that the lazily built
 * adapter renders. The search subscription lives in disposables and is cleared when the view is
 * destroyed.
 */
package app.home.list.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiProvider
import app.api.createLazy
import app.api.enqueue
import app.home.list.adapter.NewsletterListAdapter
import app.main.BaseFragment
import app.ui.common.LoginPrefs
import app.ui.common.orDefaultInt
import app.ui.common.orEmptyList
import com.welrelix.R
import com.welrelix.api.model.FeedData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class NewsletterFragment : BaseFragment() {

    /**
     * Holds the server's totalPosts value, which is copied into the adapter's threshold after each
     * successful load; it stays 0 until the first success. This field, page and searchQuery are
     * exposed as plain fields.
     */
    @JvmField var pages = 0
    /**
     * Handed to the adapter by reference, so each load changes this list in place and then tells
     * the adapter to redraw.
     */
    private val items = arrayListOf<FeedData>()
    /**
     * Records the page the list is on. When it is 1, the next successful answer replaces items
     * instead of appending to them.
     */
    @JvmField var page = 1
    @JvmField var searchQuery: String = ""
    private val disposables = CompositeDisposable()
    /**
     * Built on first use because requireContext() needs the fragment to be attached; both handlers
     * receive this fragment.
     */
    private val adapter by createLazy {
        NewsletterListAdapter(requireContext(), items,
            NotificationClickHandler(this),
            NotificationNextPageLoader(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is never invoked, so the search box would not be
        // wired up.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_news_letter, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.main, menu)
        // The cast throws if the menu has no actionSearch item or if its action view is not a
        // SearchView.
        val searchView: SearchView = menu.findItem(R.id.actionSearch)?.actionView as SearchView
        // Text is trimmed and lowercased, then sent on only after 250 ms with no new input.
        // distinctUntilChanged drops repeats, so typing "Cat " after "cat" sends no second
        // request. Submit returns false so the SearchView keeps its default handling, while text
        // changes are reported as handled.
        disposables.add(
            // Emits the search text every time it changes
            Observable.create<String> { emitter ->
                searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String?): Boolean {
                        emitter.onNext(query.orEmpty())
                        return false
                    }

                    override fun onQueryTextChange(newText: String?): Boolean {
                        emitter.onNext(newText.orEmpty())
                        return true
                    }
                })
            }
                .map { newValue ->
                    newValue.trim().removePrefix(" ").lowercase()
                }.debounce(250, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe {
                    // A new query starts over from the first page and shows the progress
                    // indicator.
                    searchQuery = it
                    page = 1
                    loadPage(1, true)
                }
        )
    }

    override fun onDestroyView() {
        // clear() is used rather than dispose(), so the composite can still accept a new
        // subscription when the menu is created again.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setUpToolbar(view.findViewById(R.id.toolbar), getString(R.string.menuNewsLetters))
        DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
            // The !! throws if the divider drawable cannot be loaded.
            setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.divider_transparent_5dp)!!)
            view.findViewById<RecyclerView>(R.id.rvNewsletter).addItemDecoration(this)
        }
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
            .setOnRefreshListener(NotificationRefreshListener(this))
        // Loads whatever page is stored, which is 1 when the fragment is first created.
        loadPage(page, true)
    }

    fun loadPage(pageNumber: Int, showProgress: Boolean) {
        // The request uses the stored user's id, or the value orDefaultInt gives when no user data
        // is stored.
        val loginUserData = LoginPrefs.getLoginUserData()
        val call = ApiProvider.apiService
            .getNewsLettersList(loginUserData?.id.orDefaultInt(), searchQuery, pageNumber)
        requireContext().enqueue(call,
            {
                // An answer that arrives after the view has gone is dropped.
                if (view == null) return@enqueue
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                // The list changes only when handleResult accepts the body's status and message.
                if (handleResult(it.body()?.status, it.body()?.message)) {
                    // The choice between clearing and appending depends on the field page, which
                    // the search subscriber and loadNextPage set before loading; pageNumber is not
                    // used here.
                    if (page == 1) {
                        items.clear()
                    }
                    adapter.startNextPage()
                    pages = it.body()?.totalPosts.orDefaultInt()
                    items.addAll(it.body()?.feedList.orEmptyList())
                    // The first successful load attaches the adapter; later loads keep the same
                    // adapter and redraw every row.
                    if (requireView().findViewById<RecyclerView>(R.id.rvNewsletter).adapter == null) {
                        requireView().findViewById<RecyclerView>(R.id.rvNewsletter).adapter = adapter.apply {
                            threshold = pages
                        }
                    } else {
                        adapter.apply {
                            threshold = pages
                            notifyDataSetChanged()
                        }
                    }
                }
            },
            { _, _ ->
                if (view == null) return@enqueue
                // On either failure path, only the refresh spinner is stopped and items stay as
                // they were.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            }, {
                if (view == null) return@enqueue
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            }, showProgress
        )
    }

    private fun loadNextPage(pageNumber: Int) {
        // Stores the page first so the success callback appends instead of clearing, then loads
        // without the progress indicator.
        page = pageNumber
        loadPage(pageNumber, false)
    }
}
