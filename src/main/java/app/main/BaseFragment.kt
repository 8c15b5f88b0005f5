package app.main

import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.navigation.NavigationView
import com.welrelix.R
import com.welrelix.home.HomeActivity
import app.api.ApiCallHelper
import app.home.list.HomeDrawerItemSelectedHandler
import app.home.list.HomeLogoutClickListener
import app.home.list.adapter.SlidingMenuAdapter
import app.ui.common.LoginPrefs

/**
 * This Class Inherit [Fragment] Class.
 *
 */
open class  BaseFragment: Fragment(), View.OnClickListener {

    override fun onClick(view: View?) {}
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so content reloads each time the fragment returns to the front.
        loadContent()
    }

    /**
     * result Handler
     */
    fun handleResult(status: Boolean?, message: String?): Boolean {
        // Throws if the fragment is detached. The host must be a BaseActivity.
        return (requireActivity() as BaseActivity).checkAndShowMessage(status, message)
    }

    /**
     * Setup Toolbar
     */
    fun setUpToolbar(toolbar: Toolbar, toolBarTitle: String) {
        /**
         * Set Toolbar
         */
        (activity as BaseActivity).setSupportActionBar(toolbar)
        (activity as BaseActivity).setTitle(toolBarTitle)

        // Drawer, user header and sliding menu are wired only inside HomeActivity. Other hosts get
        // only the toolbar and title.
        if (activity is HomeActivity) {
            val drawerFragment = ActionBarDrawerToggle(
                (activity as HomeActivity),
                (activity as HomeActivity).findViewById(R.id.drawerLayout),
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
            )

            // Takes the place of the toggle an earlier fragment set, rather than adding to it.
            (activity as HomeActivity).findViewById<DrawerLayout>(R.id.drawerLayout).setDrawerListener(drawerFragment)
            // Matches the toolbar icon to the drawer's current open or closed state.
            drawerFragment.syncState()

            /**
             * Load User Data
             */
            val loginUserData = LoginPrefs.getLoginUserData()


            (activity as HomeActivity).findViewById<NavigationView>(R.id.navigationView)
                .findViewById<MaterialButton>(R.id.btnLogout).setOnClickListener(HomeLogoutClickListener((
                        activity as HomeActivity)))

            /**
             * Show User Name
             */
            (activity as HomeActivity).findViewById<NavigationView>(R.id.navigationView)
                .findViewById<AppCompatTextView>(R.id.txtUserName).text = loginUserData?.childName

            /**
             * Show User Email
             */
            (activity as HomeActivity).findViewById<NavigationView>(R.id.navigationView)
                .findViewById<AppCompatTextView>(R.id.txtEmail).text = loginUserData?.email

            /**
             * Show User Image
             */
            ApiCallHelper.with((activity as HomeActivity).findViewById<NavigationView>(R.id.navigationView))
                .load(loginUserData?.image)
                .placeholder(R.drawable.boy)
                .error(R.drawable.boy)
                .into((activity as HomeActivity).findViewById<NavigationView>(R.id.navigationView).findViewById<AppCompatImageView>(R.id.imgUser))


            /*** Load Sliding Menu
             *
             */
            if ((activity as HomeActivity).findViewById<NavigationView>(R.id.navigationView)
                    .findViewById<RecyclerView>(R.id.rvSlidingMenu).adapter == null
            ) {
                (activity as HomeActivity).findViewById<NavigationView>(R.id.navigationView)
                    .findViewById<RecyclerView>(R.id.rvSlidingMenu).apply {
                        // Built only when the list has no adapter, so fragments set up in the same
                        // HomeActivity keep one menu adapter.
                        adapter = SlidingMenuAdapter((activity as HomeActivity), HomeDrawerItemSelectedHandler((
                                activity as HomeActivity)))
                    }
            }
        }

    }

    /**
     * This Method Is Used To Load Content When Fragment Comes To Front
     */
    open fun  loadContent() {
        // onResume calls it on each resume. This default does nothing: the lists load their first
        // page when their view is created (EventListFragment on its own first resume).
    }
}
