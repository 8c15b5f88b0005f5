/*
 * Keeps the open search applied across tabs: when a pager page is selected while the activity's
 * search view is not iconified, it sends the activity's stored query to that page's event list
 * fragment.
 */
package app.home.list

import androidx.viewpager.widget.ViewPager
import app.ui.common.orDefaultBoolean
import app.home.list.fragment.EventListFragment
import com.welrelix.R
import com.welrelix.home.EventListActivity

class PageChangeListener(private val activity: EventListActivity) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        if (!activity.searchView?.isIconified.orDefaultBoolean()) {
            val fragmentManager = activity.supportFragmentManager
            val fragments = fragmentManager.fragments
            val viewPager = activity.findViewById<ViewPager>(R.id.viewPager)
            // Relies on the fragment manager listing the pager's fragments in page order, so the
            // entry at the current item index must be an EventListFragment or the cast throws.
            val event: EventListFragment = fragments[viewPager.currentItem] as EventListFragment
            event.makeSearch(activity.searchQuery)
        }
    }
}
