package cn.lanrorio.xconline.mvvm.view.activity

import cn.lanrorio.xconline.epoxymodel.FillListDLModel_
import com.airbnb.epoxy.TypedEpoxyController

/**
 * 一口价筛选: 考况
 */
class GoodsTypeEpoxyController(private val activity: FixedPriceListActivity) : TypedEpoxyController<List<String>>() {

    override fun buildModels(data: List<String>?) {
        data?.forEachIndexed { i, s ->
            FillListDLModel_()
                .id(i)
                .data(s)
                .mReset(activity.mStatusReset)
                .mMultipleSelect(true)
                .listener { _, _, _, _ ->
                    // A label is matched to its Type by display name; the first match is toggled.
                    val typeId = activity.mTypes.first { it.tyname == s }.typeId
                    if (activity.mTypeIds.contains(typeId)) activity.mTypeIds.remove(typeId) else activity.mTypeIds.add(typeId)
                    // The first tap after a reset rebuilds the chips without the reset look.
                    if (activity.mStatusReset) {
                        activity.mStatusReset = false
                        setData(activity.mGoodsTypeStringList)
                    }
                }
                .addTo(this)
        }
    }
}
