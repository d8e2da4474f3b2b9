/*
 * Routes clicks from the unpaid-order adapter on the fixed-price goods list by type code: 0 opens
 * goods details, 1 toggles selection and 4 asks to cancel the order. Toggling reads the fragment's
 * auction and goods lists, writes mGoodsSelectStatus, syncs the group checkbox, redraws the
 * adapter and recomputes the total. Any other type code does nothing.
 */
package cn.lanrorio.xconline.mvvm.view.fragment

import android.widget.CheckBox
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.adapter.MyOrderUnPayAdapter
import cn.lanrorio.xconline.args.DetailsArgs
import cn.lanrorio.xconline.widget.CancelOrderDialog

class GoodsOrderClickListener(private val fragment: MyOrderUnPayChildListFragment):
    MyOrderUnPayAdapter.OnClickListener {


    override fun onClick(type: Int, position: Int) {
        when(type){
            // 查看商品详情
            0->{
                // The position indexes mMyOrderUnPayGoods, so it must lie within that list.
                val goodsId=fragment.mMyOrderUnPayGoods[position].gid
                val gType=fragment.mMyOrderUnPayGoods[position].gtype
                DetailsArgs(
                    goodsId,
                    gType).launch(fragment.context!!)

            }

            // 选中/取消选中
            1->{

                // 非通用可选，当一口价可选，竞拍选中了直接提示跳出通用可选
                if (fragment.mMyOrderUnPayAuction.firstOrNull { it.isChecked }!=null){
                    // While any auction order is checked, the toggle is refused, so auction and
                    // fixed-price orders are never selected together.
                    fragment.showMToast(fragment.getString(R.string.not_common_select))
                    return
                }

                fragment.mMyOrderUnPayGoods[position].isChecked=!fragment.mMyOrderUnPayGoods[position].isChecked
                // 如果非通用可选，那么当前只有一口价，这样当个选择即可
                val unSelectOne=fragment.mMyOrderUnPayGoods.firstOrNull { !it.isChecked }

                // This is true only when every goods item is checked. For example, with 3 items
                // all checked it is true, and after one is unchecked it becomes false.
                fragment.mGoodsSelectStatus= unSelectOne==null

                // Mirrors the status onto the group checkbox; this needs the fragment's view to
                // exist.
                fragment.view!!.findViewById<CheckBox>(R.id.
                                                                     cb_group_two_order_list_fragment).isChecked=fragment.mGoodsSelectStatus

                fragment.mAdapterGoods.notifyDataSetChanged()

                // 计算总金额
                fragment.setTotalPrice()

            }

            // 取消订单
            4->{

                // The dialog's callback cancels this row's order_id, and it is skipped if
                // mViewModel is null.
                CancelOrderDialog(fragment.getAttachActivity()!!){
                    fragment.mViewModel?.offOrder(
                        fragment.mMyOrderUnPayGoods[position].order_id)
                }.show()
            }
        }
    }
}
