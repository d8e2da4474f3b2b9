/*
 * Turns a list of mall items into clickable Epoxy rows on the goods details screen, where tapping
 * a row launches details for that row's gid from the owning activity.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.view.View
import cn.lanrorio.xconline.args.DetailsArgs
import cn.lanrorio.xconline.data.MallItemData
import cn.lanrorio.xconline.epoxymodel.MallListModel
import cn.lanrorio.xconline.epoxymodel.MallListModel_
import com.airbnb.epoxy.TypedEpoxyController

/**
 * 商品详情页商品列表
 */
class GoodsDetailsFilterController(private val activity: GoodsDetailsActivity) : TypedEpoxyController<List<MallItemData>>() {

    override fun buildModels(list: List<MallItemData>?) {
        // A null list adds no models, and each id is the row's index, so ids follow position
        // rather than item.
        list?.forEachIndexed { index, data ->
            MallListModel_()
                .id(index)
                .data(data)
                .listener { _: MallListModel_, _: MallListModel.MallListHolder, _: View, _: Int ->
                    DetailsArgs(gid = data.gid).launch(activity)
                }
                .addTo(this)
        }
    }

}
