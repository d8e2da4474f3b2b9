/*
 * Builds one multi-select chip per string, using its index as the id, and keeps the selection in
 * the activity's mSelectASGSoreData. Each tap toggles the tapped string in that list. While the
 * activity's mReset flag is set, chips are built in reset state, and the first tap clears the flag
 * and rebuilds from mASGSoreData.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import cn.lanrorio.xconline.epoxymodel.FillListDLModel_
import com.airbnb.epoxy.TypedEpoxyController

/**
 * 一口价筛选: 送拍五档
 */
class FilterEpoxyController(private val activity: FixedPriceListActivity) : TypedEpoxyController<List<String>>() {

    override fun buildModels(data: List<String>?) {
        data?.forEachIndexed { i, s ->
            FillListDLModel_()
                .id(i)
                .data(s)
                .mReset(activity.mReset)
                .mMultipleSelect(true)
                .listener { _, _, _, _ ->
                    if (activity.mSelectASGSoreData.contains(s)) activity.mSelectASGSoreData.remove(s) else activity.mSelectASGSoreData.add(s)
                    // The first tap after a reset rebuilds the chips without the reset look.
                    if (activity.mReset) {
                        activity.mReset = false
                        setData(activity.mASGSoreData)
                    }
                }
                .addTo(this)
        }
    }
}
