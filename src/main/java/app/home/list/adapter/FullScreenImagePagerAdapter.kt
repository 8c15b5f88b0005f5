package app.home.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.ui.common.GlideRequests
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.welrelix.R

class FullScreenImagePagerAdapter(private val listItems: List<String>) : PagerAdapter() {

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Each page's key is its own inflated layout, returned from instantiateItem, so the two are
        // matched by identity.
        return view === `object`
    }

    override fun getCount(): Int {
        return listItems.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        // Not attached on inflation. It is added below so that the same view can be returned as
        // the page key.
        val layout = inflater.inflate(R.layout.row_full_screen_image, container, false) as ViewGroup

        val glide = Glide.with(container.context) as GlideRequests
        glide.load(listItems[position]).into(layout.findViewById<PhotoView>(R.id.imgFullScreen))

        container.addView(layout)
        return layout
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        // The key given back here is the layout added in instantiateItem.
        collection.removeView(view as View)
    }
}
