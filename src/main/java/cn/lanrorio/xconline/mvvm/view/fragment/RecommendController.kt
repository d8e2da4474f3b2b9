/*
 * Builds the auction page's recommendation rows from a list of HomeRecommend, keyed by position,
 * and opens the goods details from the owning fragment's activity on tap.
 */
package cn.lanrorio.xconline.mvvm.view.fragment

import android.view.View
import cn.lanrorio.xconline.args.DetailsArgs
import cn.lanrorio.xconline.data.HomeRecommend
import cn.lanrorio.xconline.epoxymodel.HomeRecommendModel_
import com.airbnb.epoxy.TypedEpoxyController

/**
 * 拍卖页 "为您推荐"
 */
class RecommendController(private val fragment: AuctionListFragment) : TypedEpoxyController<List<HomeRecommend>>() {

    override fun buildModels(data: List<HomeRecommend>?) {
        data?.forEachIndexed { index, recommend ->
            HomeRecommendModel_()
                .id(index)
                .recommend(recommend)
                .listener(View.OnClickListener {
                    // If the fragment is no longer attached to an activity, the tap does nothing.
                    fragment.activity?.let { host -> DetailsArgs(recommend.gid, recommend.gtype).launch(host) }
                })
                .addTo(this)
        }
    }
}
