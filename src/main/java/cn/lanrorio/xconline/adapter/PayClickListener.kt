/*
 * Reports a click to the adapter's OnClickListener as action code 3, with the row position
 * captured when the listener was built.
 */
package cn.lanrorio.xconline.adapter

import android.view.View
import cn.lanrorio.xconline.data.MyOrderUnPayData

internal class PayClickListener(
    private val data: MyOrderUnPayData,
    private val holder: MyOrderUnPayAdapter.MyOrderUnPayViewHolder,
    private val item: MyOrderUnPayData,
    private val size: Int,
    private val position: Int,
    private val listener: MyOrderUnPayAdapter.OnClickListener?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The position is fixed at construction, so it is whatever value the caller passed in.
        listener?.onClick(3, position)
    }
}
