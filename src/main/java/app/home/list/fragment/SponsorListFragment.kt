/*
 * Shows a paged, searchable sponsor list in a RecyclerView with pull-to-refresh. Search text from
 * the toolbar is cleaned, debounced and stored in searchQuery, which restarts loading at page 1.
 * loadPage sends the query and a page number to the sponsor endpoint. On success it replaces or
 * extends the shared items list and updates the adapter's threshold from the reported total. The
 * refresh listener and the adapter's next-page callback get this fragment. The Rx search
 * subscription is cleared together with the view.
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
import app.home.list.adapter.SponsorAdapter
import app.main.BaseFragment
import app.ui.common.LoginPrefs
import app.ui.common.orDefaultInt
import app.ui.common.orEmptyList
import com.welrelix.R
import com.welrelix.api.model.SponsorData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SponsorListFragment : BaseFragment() {
    /**
     * Set from the response's totalPosts and passed on as the adapter's threshold; it is 0 before
     * any load succeeds.
     */
    @JvmField var pages = 0
    /**
     * The adapter reads this same list, so loads change it in place rather than replacing it.
     */
    private val items = arrayListOf<SponsorData>()
    /**
     * Updated by the search subscriber and loadNextPage; onViewCreated reloads this page.
     */
    @JvmField var page = 1
    /**
     * Sent with every request; an empty string is sent until the user types a search.
     */
    @JvmField var searchQuery: String = ""
    private val disposables = CompositeDisposable()
    /**
     * A tap opens the sponsor's link; the next-page callback loads the following page. Built
     * lazily because requireContext() needs the fragment attached.
     */
    private val adapter by createLazy {
        SponsorAdapter(requireContext(), items,
            SponsorClickHandler(this),
            SponsorNextPageLoader(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opts the fragment into menu callbacks, so the search box below gets created.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sponsor_list, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.main, menu)
        // Throws if the actionSearch item is missing or if its action view is not a SearchView.
        val searchView: SearchView = menu.findItem(R.id.actionSearch)?.actionView as SearchView
        // Each query is trimmed and lowercased, sent on only after 250 ms of quiet, delivered on
        // the main thread, and skipped if it matches the last value sent. For example, "Park" and
        // " park" both become "park", so only one request follows.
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
                    newValue.trim()
                        .removePrefix(" ")
                        .lowercase()
                }
                .debounce(250, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe {
                    // Any new query goes back to page 1 with the progress indicator shown.
                    searchQuery = it
                    page = 1
                    loadPage(pageNumber = 1, showProgress = true)
                }
        )
    }

    override fun onDestroyView() {
        // Clearing drops the search subscription but leaves the composite reusable when the menu
        // is inflated again.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setUpToolbar(view.findViewById(R.id.toolbar), getString(R.string.menuParentCommunity))
        DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
            // getDrawable can return null, in which case the !! throws here.
            setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.divider_transparent_5dp)!!)
            view.findViewById<RecyclerView>(R.id.rvSponser).addItemDecoration(this)
        }
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
            .setOnRefreshListener(ListRefreshListener(this))
        // When the view is first created, page is 1 and the progress indicator is shown.
        loadPage(page, true)
    }

    fun loadPage(pageNumber: Int, showProgress: Boolean) {
        LoginPrefs.getLoginUserData()
        val call =
           ApiProvider.apiService
               .sponsorList(searchQuery, pageNumber)
        // The request needs an attached context. Each callback checks that the view still exists
        // before touching it.
        requireContext().enqueue(call,
            {
                // An answer that arrives after the view has gone is dropped.
                if (view == null) return@enqueue
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                // Nothing in the list changes unless handleResult approves the response's status
                // and message.
                if (handleResult(it.body()?.status, it.body()?.message)) {
                    // Unlike the field page, the requested pageNumber decides here: page 1 clears
                    // the old rows, and any other page appends to them.
                    if (pageNumber == 1) {
                        items.clear()
                    }
                    adapter.startNextPage()
                    pages = it.body()?.totalPosts.orDefaultInt()
                    items.addAll(it.body()?.sponsorList.orEmptyList())
                    // The first successful load attaches the adapter, and later loads only refresh
                    // it; both set threshold to the new total.
                    if (requireView().findViewById<RecyclerView>(R.id.rvSponser).adapter == null) {
                        requireView().findViewById<RecyclerView>(R.id.rvSponser).adapter = adapter.apply {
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
                // Both failure callbacks only stop the refresh spinner and leave the shown
                // sponsors unchanged.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            }, {
                if (view == null) return@enqueue
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            }, showProgress
        )
    }

    private fun loadNextPage(pageNumber: Int) {
        // The page is recorded before loading so that later reloads use it. Next pages load
        // without the progress indicator.
        page = pageNumber
        loadPage(pageNumber, false)
    }
}
