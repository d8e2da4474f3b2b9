/*
 * Reports a click to the adapter's OnClickListener as action code 4, with the row position
 * captured when the listener was built.
 */
package cn.lanrorio.xconline.adapter

import android.view.View
import cn.lanrorio.xconline.data.MyOrderUnPayData

internal class CancelClickListener(
    private val data: MyOrderUnPayData,
    private val holder: MyOrderUnPayAdapter.MyOrderUnPayViewHolder,
    private val item: MyOrderUnPayData,
    private val size: Int,
    private val position: Int,
    private val listener: MyOrderUnPayAdapter.OnClickListener?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Nothing happens when no listener was supplied.
        listener?.onClick(4, position)
    }
}
