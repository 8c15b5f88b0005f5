/*
 * Takes each search text from an RxJava stream, stores it on the activity as the shared query, and
 * sends it to the event list fragment on the pager's current page.
 */
package app.home.list

import androidx.viewpager.widget.ViewPager
import app.home.list.fragment.EventListFragment
import com.welrelix.R
import com.welrelix.home.EventListActivity
import io.reactivex.functions.Consumer

class SearchTextConsumer<T>(private val activity: EventListActivity) : Consumer<T> {
    override fun accept(t: T) {
        // The item is cast to String, so any other type throws here.
        val text = t as String
        activity.searchQuery = text
        val fragmentManager = activity.supportFragmentManager
        val fragments = fragmentManager.fragments
        val viewPager = activity.findViewById<ViewPager>(R.id.viewPager)
        val event: EventListFragment = fragments[viewPager.currentItem] as EventListFragment
        event.makeSearch(activity.searchQuery)
    }

}
