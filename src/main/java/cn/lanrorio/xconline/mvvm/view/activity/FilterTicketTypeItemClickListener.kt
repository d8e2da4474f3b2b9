/*
 * Handles a ticket-type check from the adapter. It flips the checked flag of the matching entry in
 * the activity's mTicketTypeList, rebuilds mTicketTypeIds from all checked entries, and redraws
 * the whole list.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import cn.lanrorio.xconline.adapter.FilterTicketTypeAdapter
import cn.lanrorio.xconline.data.FilterTicketTypeData

/**
 * 搜索结果筛选: 票类型
 */
class FilterTicketTypeItemClickListener(
    private val adapter: FilterTicketTypeAdapter,
    private val activity: SearchResultActivity
) : FilterTicketTypeAdapter.OnCheckListener {

    override fun onCheck(ticketType: FilterTicketTypeData) {
        // Matched by id, so the tapped item need not be the stored object; an unknown id changes
        // nothing.
        activity.mTicketTypeList.firstOrNull { it.id == ticketType.id }?.let { it.checked = !it.checked }
        // The ids follow the list order of the checked items.
        activity.mTicketTypeIds.clear()
        activity.mTicketTypeList.filter { it.checked }.forEach { activity.mTicketTypeIds.add(it.id) }
        adapter.notifyDataSetChanged()
    }
}
