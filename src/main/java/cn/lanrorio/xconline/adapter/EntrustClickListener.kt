/*
 * Reports a click to the adapter's OnClickListener as action code 2, with the row position
 * captured when the listener was built.
 */
package cn.lanrorio.xconline.adapter

import android.view.View
import cn.lanrorio.xconline.data.MyOrderUnPayData

internal class EntrustClickListener(
    private val data: MyOrderUnPayData,
    private val holder: MyOrderUnPayAdapter.MyOrderUnPayViewHolder,
    private val item: MyOrderUnPayData,
    private val size: Int,
    private val position: Int,
    private val listener: MyOrderUnPayAdapter.OnClickListener?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Code 2 lets the receiver tell this action apart from codes 3 and 4.
        listener?.onClick(2, position)
    }
}
