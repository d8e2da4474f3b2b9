/*
 * Builds an ImageView per page on demand, loads its path through Glide bound to the activity, and
 * removes the view when the pager drops the page. The view itself is the page key, which
 * isViewFromObject compares.
 */
package cn.lanrorio.xconline.widget.bigimg

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide

/** One page per image path, each image shown whole. */
class BigImagePagerAdapter(private val activity: Activity, private val imgPaths: List<String>?) : PagerAdapter() {

    /**
     * A null path list gives no pages, so get(position) is never reached on null.
     */
    override fun getCount() = imgPaths?.size ?: 0

    override fun isViewFromObject(view: View, obj: Any) = view == obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(activity).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
        Glide.with(activity).load(imgPaths?.get(position)).into(imageView)
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
