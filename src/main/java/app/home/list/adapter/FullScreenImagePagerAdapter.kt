package app.home.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.common.GlideRequests
import com.github.chrisbanes.photoview.PhotoView
import com.welrelix.R

class FullScreenImagePagerAdapter(private val listItems: List<String>) : d.y.a.a() {

    override fun f(view: View, `object`: Any): Boolean {
        // Each page's key is its own inflated layout, returned from e, so the two are matched by
        // identity.
        return view === `object`
    }

    override fun c(): Int {
        return listItems.size
    }

    override fun e(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        // Not attached on inflation. It is added below so that the same view can be returned as
        // the page key.
        val layout = inflater.inflate(R.layout.row_full_screen_image, container, false) as ViewGroup

        val glide = e.b.a.c_2.e(container.context) as GlideRequests
        glide.t(listItems[position]).E(layout.findViewById<PhotoView>(R.id.imgFullScreen))

        container.addView(layout)
        return layout
    }

    override fun a(collection: ViewGroup, position: Int, view: Any) {
        // The key given back here is the layout added in e.
        collection.removeView(view as View)
    }
}
