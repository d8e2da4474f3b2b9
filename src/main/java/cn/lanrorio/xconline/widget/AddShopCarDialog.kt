/*
 * Shows a bottom-sheet dialog where the user picks a quantity of one mall goods item and confirms
 * either an immediate purchase or adding it to the cart. `newInstance` stores the buy-now flag,
 * goods data and listener on the instance, and `initView` later reads them to fill the header
 * views and attach click handling. The chosen quantity lives in `mBuyNumber`, starts at 1 and is
 * kept between 1 and the recorded stock `mGoodsNumber`. Confirming dismisses the dialog and hands
 * the quantity to the listener.
 */
package cn.lanrorio.xconline.widget

import android.view.View
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.MallGoodsDetails
import cn.lanrorio.xconline.image.MyAppGlideModule

class AddShopCarDialog : BaseBottomSheetDialogFragment() {

    private lateinit var mEnsure: TextView

    private lateinit var mReduce: View
    private lateinit var mAdd: View
    private lateinit var mCancel: View


    private lateinit var mNumber: TextView


    private var mData: MallGoodsDetails? = null
    /**
     * Built on first access and then reused; it is null when the fragment has no context at that
     * moment, and the stock warning is then skipped.
     */
    private val mGoodsStockDialog:GoodsStockDialog? by lazy {
        context?.let {
            GoodsStockDialog(it)
        }
    }
    override fun providerLayout(): Int {
        return R.layout.dialog_add_car
    }

    override fun initView() {
        super.initView()
        mReduce = mDialogView.findViewById(R.id.reduce_car_dialog)
        mAdd = mDialogView.findViewById(R.id.add_car_dialog)
        mCancel = mDialogView.findViewById(R.id.close_add_car_dialog)
        mEnsure = mDialogView.findViewById<TextView>(R.id.ensure_buy_add_car_dialog)
        mNumber = mDialogView.findViewById(R.id.number_add_car_dialog)
        // The label is picked once here, so `mBuyNow` must already be set through `newInstance`
        // before the view is built.
        mEnsure.text = if (mBuyNow) "确认购买" else "加入购物车"
        // When no goods data was supplied, the header views keep their layout defaults and
        // `mGoodsNumber` stays 0.
        mData?.let {
            // the first entry that is not a video is used as the cover image
            val path = it.imgurl.first { it.url != "video" }.url
            MyAppGlideModule.loadRoundImage(
                mDialogView.context,
                path,
                3,
                mDialogView.findViewById(R.id.iv_add_car_dialog)
            )
            val nameView = mDialogView.findViewById<TextView>(R.id.name_add_car_dialog)
            nameView.text = it.gname
            val phaseView = mDialogView.findViewById<TextView>(R.id.phase_car_dialog)
            val numberView = mDialogView.findViewById<TextView>(R.id.number_car_dialog)
            it.apply {
                // The phase line is hidden when the score is null or 0; otherwise, for example,
                // phase "A" with score 5 shows "A(5)".
                if (asg_score == null || asg_score == 0)
                    phaseView.visibility = View.GONE
                else {
                    phaseView.visibility = View.VISIBLE
                    phaseView.text = phase + "($asg_score)"
                }
                // The serial number line appears only when `asg_number` is neither null nor empty.
                if (asg_number == null || asg_number.isEmpty())
                    numberView.visibility = View.GONE
                else {
                    numberView.visibility = View.VISIBLE
                    numberView.text = "编号：$asg_number"
                }
            }
            val priceView = mDialogView.findViewById<TextView>(R.id.price_car_dialog)
            priceView.text = "¥" + it.price
            val stockView = mDialogView.findViewById<TextView>(R.id.good_number_car_dialog)
            stockView.text = "库存" + it.gnum + "件"
            // The stock count becomes the upper limit that the add button checks against.
            mGoodsNumber = it.gnum

        }
        // One listener serves all the buttons and tells them apart by view identity in the `when`
        // below.
        setListener(
            arrayOf(mReduce, mAdd, mEnsure, mCancel, mCancel),
            object : View.OnClickListener {
                override fun onClick(view: View?) {
                    view?.let {
                        when (it) {
                            mReduce -> {
                                // At quantity 1 this steps to 0 and the next line sets it back to
                                // 1, so the quantity never drops below 1.
                                mBuyNumber--
                                if (mBuyNumber == 0) mBuyNumber = 1
                                mNumber.text = mBuyNumber.toString()
                            }
                            mAdd -> {
                                // The increment is only tentative: with stock 3 and quantity 3 it
                                // reaches 4, is reverted to 3, the warning dialog is shown, and
                                // `return` skips the text update.
                                mBuyNumber++
                                if (mBuyNumber > mGoodsNumber) {
                                    mBuyNumber--
                                    mGoodsStockDialog?.show()
                                    return
                                }
                                mNumber.text = mBuyNumber.toString()
                            }
                            mEnsure -> {
                                // The dialog is dismissed first, then the listener receives the
                                // final quantity.
                                dismiss()
                                mListener?.onEnsureClick(mBuyNumber)
                            }
                            mCancel -> {
                                dismiss()
                            }
                            else -> {}
                        }
                    }
                }

            })

    }

    /**
     * `initView` reads these fields. A fresh instance starts in add-to-cart mode with quantity 1.
     */
    private var mBuyNow = false
    private var mBuyNumber = 1
    private var mGoodsNumber: Int = 0;
    private var mListener: EnsureCarDialogListener? = null


    companion object {
        /**
         * Sets the fields on a new instance before it is shown, so `initView` can read them.
         */
        fun newInstance(
            buyNow: Boolean,
            data: MallGoodsDetails,
            listener: EnsureCarDialogListener?
        ): AddShopCarDialog {
            val dialog = AddShopCarDialog()
            dialog.mBuyNow = buyNow
            dialog.mListener = listener
            dialog.mData = data
            return dialog
        }
    }

    /**
     * Callback that receives the quantity the user confirmed.
     */
    interface EnsureCarDialogListener {
        fun onEnsureClick(number: Int)
    }
}
