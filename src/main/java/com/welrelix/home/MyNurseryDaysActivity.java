/*
 * Shows a paged list of nursery days for the logged-in user. loadNurseryDays asks the API for one
 * page through ApiCallHelper.enqueue, and each of its three handlers turns off the swipe-refresh
 * indicator. A successful page either replaces the shared nurseryDays list (page 1) or is appended
 * to it. The adapter is then attached the first time or told to redraw after that. The adapter is
 * built lazily around that same list, with a click handler and a next-page action. Pull-to-refresh
 * is wired in onCreate, and the first page is loaded there with a progress indicator.
 */
package com.welrelix.home;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welrelix.R;
import com.welrelix.api.ApiService;
import com.welrelix.api.model.NurseryDayData;
import com.welrelix.api.model.NurseryDaysListRes;
import com.welrelix.api.model.UserData;

import app.api.ApiCallHelper;
import app.api.ApiProvider;
import app.home.list.MyNurseryDaysRefreshListener;
import app.home.list.NurseryDayClickHandler;
import app.home.list.NurseryDaysNextPageAction;
import app.home.list.adapter.NurseryDayListAdapter;
import app.main.BaseActivity;
import app.ui.common.LoadMoreAdapter;
import app.ui.common.LoginPrefs;
import app.ui.common.ViewExtensionsKt;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

public final class MyNurseryDaysActivity extends BaseActivity {
    /**
     * Set from getTotalPosts() on each accepted response and copied into the adapter's threshold.
     */
    public int totalPages;
    public HashMap viewCache;
    /**
     * The adapter receives this list when it is built, and the list is only changed in place
     * (clear, addAll), never replaced.
     */
    public final ArrayList<NurseryDayData> nurseryDays = new ArrayList<>();
    /**
     * Starts at 1. In this class only onCreate reads it, and page 1 is the value that makes a
     * response replace the list instead of adding to it.
     */
    public int currentPage = 1;
    /**
     * Holds the factory for the adapter, so the adapter is built on the first
     * getNurseryDaysAdapter call and not in the constructor.
     */
    public final Lazy nurseryDaysAdapter;

    /**
     * page is 1-based. Page 1 with 10 items leaves 10 rows, and a following page 2 with 10 more
     * leaves 20. showProgress is passed through to enqueue unchanged.
     */
    public final void loadNurseryDays(int page, boolean showProgress) {
        // Requires a stored logged-in user, whose id picks the list that is requested.
        UserData userData = LoginPrefs.getLoginUserData();
        ApiService apiService = ApiProvider.apiService;
        final class NurseryDaysResponseHandler extends Lambda<Unit> implements Function1<Response<NurseryDaysListRes>, Unit> {
            @Override
            public Unit invoke(Response<NurseryDaysListRes> response) {
                SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) MyNurseryDaysActivity.this.findCachedViewById(R.id.swipeRefresh);
                // The indicator is turned off before the body is checked, so it stops even when
                // the response is rejected.
                swipeRefresh.setRefreshing(false);
                NurseryDaysListRes res = response.body();
                BaseActivity baseActivity = MyNurseryDaysActivity.this;
                // The list and adapter change only when checkAndShowMessage accepts the response.
                // Otherwise the list is left as it was.
                if (baseActivity.checkAndShowMessage(res != null ? Boolean.valueOf(res.getStatus()) : null, res != null ? res.getMessage() : null)) {
                    // Only the first page clears what is already there. Later pages add to the
                    // existing rows.
                    if (page == 1) {
                        MyNurseryDaysActivity.this.nurseryDays.clear();
                    }
                    MyNurseryDaysActivity.this.getNurseryDaysAdapter().startNextPage();
                    // A missing body gives 0.
                    MyNurseryDaysActivity.this.totalPages = ViewExtensionsKt.orDefaultInt(res != null ? Integer.valueOf(res.getTotalPosts()) : null, 0);
                    // A missing list adds nothing, so an accepted page 1 with no list leaves the
                    // screen empty.
                    MyNurseryDaysActivity.this.nurseryDays.addAll(ViewExtensionsKt.orEmptyList(res != null ? res.getNurseryDayList() : null));
                    MyNurseryDaysActivity activity = MyNurseryDaysActivity.this;
                    RecyclerView rvNurseryDays = (RecyclerView) activity.findCachedViewById(R.id.rvNurseryDays);
                    // The first accepted response attaches the adapter; later ones only notify.
                    // threshold is set before either step. Until a load succeeds, the
                    // RecyclerView has no adapter.
                    if (rvNurseryDays.getAdapter() == null) {
                        RecyclerView recyclerView = (RecyclerView) activity.findCachedViewById(R.id.rvNurseryDays);
                        LoadMoreAdapter adapter = activity.getNurseryDaysAdapter();
                        // threshold is set before setAdapter so the adapter has the current value
                        // from its first bind.
                        adapter.threshold = activity.totalPages;
                        recyclerView.setAdapter(adapter);
                    } else {
                        NurseryDayListAdapter listAdapter = activity.getNurseryDaysAdapter();
                        listAdapter.threshold = activity.totalPages;
                        // A full redraw follows because rows may have been cleared as well as
                        // added.
                        listAdapter.notifyDataSetChanged();
                    }
                }
                return Unit.INSTANCE;
            }

            public NurseryDaysResponseHandler() {
                super(1);
            }
        }
        // Runs when the request fails: it only stops the refresh indicator and leaves the list and
        // the adapter as they were.
        final class LoadFailureHandler extends Lambda<Unit> implements Function2<ResponseBody, Throwable, Unit> {
            @Override
            public Unit invoke(ResponseBody errorBody, Throwable throwable) {
                SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) MyNurseryDaysActivity.this.findCachedViewById(R.id.swipeRefresh);
                swipeRefresh.setRefreshing(false);
                return Unit.INSTANCE;
            }

            public LoadFailureHandler() {
                super(2);
            }
        }
        // A no-argument handler that also only stops the indicator.
        final class RefreshStopHandler extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public Unit invoke() {
                SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) MyNurseryDaysActivity.this.findCachedViewById(R.id.swipeRefresh);
                swipeRefresh.setRefreshing(false);
                return Unit.INSTANCE;
            }

            public RefreshStopHandler() {
                super(0);
            }
        }
        // The three handlers are passed in the order success, failure, no-argument, and the user
        // id and page number go into the request.
        ApiCallHelper.enqueue(this, apiService.getNurseryDaysList(userData.getId(), page), new NurseryDaysResponseHandler(), new LoadFailureHandler(), new RefreshStopHandler(), showProgress, false, 32);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_nuersery_days);
        Toolbar toolbar = (Toolbar) findCachedViewById(R.id.toolbar);
        String title = getString(R.string.menuMyNurseryDays);
        BaseActivity.setupToolbar$default(this, toolbar, title, false, 4, null);
        // Draws a divider between vertical rows.
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        ((RecyclerView) findCachedViewById(R.id.rvNurseryDays)).addItemDecoration(decoration);
        ((SwipeRefreshLayout) findCachedViewById(R.id.swipeRefresh)).setOnRefreshListener(new MyNurseryDaysRefreshListener(this));
        // The first load uses page 1 and shows progress, so it fills the list from scratch.
        loadNurseryDays(currentPage, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean onOptionsItemSelected;
        if (item.getItemId() != android.R.id.home) {
            onOptionsItemSelected = super.onOptionsItemSelected(item);
        } else {
            // The home/up button finishes without a custom transition, because this screen does
            // not override onBackPressed.
            finish();
            onOptionsItemSelected = true;
        }
        return onOptionsItemSelected;
    }

    /**
     * Only the adapter factory is set up here. It runs later, on the first getValue, and by then
     * nurseryDays has been initialised.
     */
    public MyNurseryDaysActivity() {
        final class NurseryDaysAdapterFactory extends Lambda<NurseryDayListAdapter> implements Function0<NurseryDayListAdapter> {
            @Override
            public NurseryDayListAdapter invoke() {
                MyNurseryDaysActivity activity = MyNurseryDaysActivity.this;
                return new NurseryDayListAdapter(activity.nurseryDays, new NurseryDayClickHandler(activity), new NurseryDaysNextPageAction(activity));
            }

            public NurseryDaysAdapterFactory() {
                super(0);
            }
        }
        nurseryDaysAdapter = ApiCallHelper.lazy(new NurseryDaysAdapterFactory());
    }

    public View findCachedViewById(int i) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    /**
     * Returns the Lazy's value, which builds the adapter on the first call.
     */
    public final NurseryDayListAdapter getNurseryDaysAdapter() {
        return (NurseryDayListAdapter) nurseryDaysAdapter.getValue();
    }
}
