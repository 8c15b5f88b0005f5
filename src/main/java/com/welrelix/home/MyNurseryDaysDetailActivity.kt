/*
 * Shows one nursery day's web page in a WebView, taking the NurseryDayData parcelable from the
 * launching intent under the key "nurseryDayData". onCreate sets the layout and toolbar, checks
 * the active network, and then either shows a toast when offline or opens the loader dialog and
 * loads the day's URL. The toolbar's home button goes back through the back-press dispatcher.
 */
package com.welrelix.home

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import com.welrelix.R
import com.welrelix.api.model.NurseryDayData
import app.main.BaseActivity
import app.ui.common.LoaderDialog
import app.ui.common.orDefaultBoolean
import app.ui.common.orDefaultString
import app.ui.common.showToast
import app.home.list.LoaderWebViewClient
import kotlinx.android.synthetic.main.activity_my_nuersery_days_detail.*

class MyNurseryDaysDetailActivity : BaseActivity() {
    /**
     * Get NURSERY DAY DATA From Intent
     */
    private val nurseryDay: NurseryDayData? by lazy {
        // Resolved on first access, which happens only on the connected path in onCreate; it is
        // null when the extra is absent, and the URL then falls back through orDefaultString.
        intent?.getParcelableExtra("nurseryDayData")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_nuersery_days_detail)
        // Setup Toolbar
        setupToolbar(toolbar, getString(R.string.menuMyNurseryDays))

        /**
         * Load URL In WebView
         */
        var connected = false;
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Both flags must be true to count as connected; with no active network each side is null
        // and is resolved by orDefaultBoolean instead of throwing.
        if (connectivityManager.activeNetworkInfo?.isAvailable.orDefaultBoolean() && connectivityManager.activeNetworkInfo?.isConnected.orDefaultBoolean()
        ) {
            connected = true
        } else {
            Log.v("", "Internet Connection Not Available")
            connected = false
        }
        if (!connected) {
            showToast(
                getString(R.string.msgInternetConnectionNotAvailable)
            )
        } else {
            LoaderDialog.showLoader(LoaderDialog.instance, this, getString(R.string.msgLoading), true, 0)
            // The client is set before loadUrl so the first page load already goes through
            // LoaderWebViewClient.
            webView.webViewClient = LoaderWebViewClient()
            webView.loadUrl(nurseryDay?.url.orDefaultString())
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                // Returning true marks the home item as handled.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
