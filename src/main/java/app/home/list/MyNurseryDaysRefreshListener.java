/*
 * On a swipe-to-refresh gesture, resets the nursery-days activity's paging state and reloads from
 * the first page.
 */
package app.home.list;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welrelix.home.MyNurseryDaysActivity;

public final class MyNurseryDaysRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final MyNurseryDaysActivity activity;

    public MyNurseryDaysRefreshListener(MyNurseryDaysActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // Page and total are reset before the load, so later page requests count again from page
        // 1.
        this.activity.currentPage = 1;
        this.activity.totalPages = 0;
        this.activity.loadNurseryDays(1, false);
    }

}
