/*
 * A bottom-sheet dialog that lets the user pick how many of one mall item to add to the shopping
 * cart, then reports that count to a listener. newInstance stores the item data and the listener
 * before the dialog is shown, and initView reads them to fill in the image, name, phase, price and
 * stock. A single click handler keeps the count between 1 and the stock. Going past the stock
 * opens the stock-shortage dialog, and confirming closes this dialog and passes the count on.
 */
package cn.lanrorio.xconline.widget

import android.view.View
import android.widget.TextView

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.MallItemData
import cn.lanrorio.xconline.image.MyAppGlideModule

/*
 * @Description: 加入购物车选择数量的Dialog
 */
class AddShopCarDialogFixedPriceList : BaseBottomSheetDialogFragment() {

    /**
     * 库存不足的弹框
     */
    private val mGoodsStockDialog by lazy {
        // If the fragment has no context when this is first read, the value is null, lazy keeps
        // that null, and later show calls do nothing.
        context?.let { GoodsStockDialog(it) }
    }

    companion object {
        /**
         * Both fields are set inside apply before the dialog is shown, because initView reads
         * mData to fill the views.
         */
        fun newInstance(data: MallItemData, listener: EnsureCarDialogListener?) =
            AddShopCarDialogFixedPriceList().apply {
                mListener = listener

                mData = data
            }
    }

    interface EnsureCarDialogListener {
        /**
         * 弹窗确认时的回调
         */
        fun onEnsureClick(number: Int)
    }

    /**
     * dialog的回调
     */
    private var mListener: EnsureCarDialogListener? = null

    //商品数据
    private var mData: MallItemData? = null

    /**
     * 添加的数量
     */
    private var mBuyNumber = 1

    /**
     * 商品库存数量
     */
    private var mGoodsNumber = 0

    override fun providerLayout(): Int {
        return R.layout.dialog_add_car
    }

    override fun initView() {
        super.initView()
        val v = mDialogView

        mReduce = v.findViewById(R.id.reduce_car_dialog)
        mAdd = v.findViewById(R.id.add_car_dialog)
        mCancel = v.findViewById(R.id.close_add_car_dialog)
        mEnsure = v.findViewById(R.id.ensure_buy_add_car_dialog)
        mNumber = v.findViewById(R.id.number_add_car_dialog)
        mEnsure.text = "加入购物车"

        // Without data, mGoodsNumber stays 0, so the first add press makes the count 2, which is
        // over 0, so the count goes back to 1 and the stock dialog opens.
        mData?.let {
            //商品图片
            MyAppGlideModule.loadRoundImage(
                v.context, it.cover, 3,
                v.findViewById(R.id.iv_add_car_dialog)
            )
            //商品名称
            v.findViewById<TextView>(R.id.name_add_car_dialog).text = it.gname
            //商品期数
            val phase = v.findViewById<TextView>(R.id.phase_car_dialog)
            val number = v.findViewById<TextView>(R.id.number_car_dialog)
            number.visibility=View.GONE
            // The phase row is only shown when asg_score has text, and then it reads as the phase
            // followed by the score in brackets.
            if (it.asg_score.isNullOrEmpty()) {
                phase.visibility = View.GONE
            } else {
                phase.visibility = View.VISIBLE
                phase.text = "${it.phase}(${it.asg_score})"
            }
            //商品价格
            v.findViewById<TextView>(R.id.price_car_dialog).text = "¥${it.price}"
            //商品库存
            v.findViewById<TextView>(R.id.good_number_car_dialog).text = "库存${it.gnum}件"
            // This stock count is the upper limit that the add button checks.
            mGoodsNumber = it.gnum
        }

        //点击事件
        val click = object : View.OnClickListener {
            override fun onClick(view: View) {
                when (view) {
                    // The count never drops below 1: pressing minus at 1 gives 0, which is reset
                    // to 1.
                    mReduce -> {
                        mBuyNumber--
                        if (mBuyNumber == 0) {
                            mBuyNumber = 1
                        }
                        mNumber.text = "$mBuyNumber"
                    }
                    mAdd -> {
                        mBuyNumber++
                        if (mBuyNumber > mGoodsNumber) {
                            mBuyNumber--
                            mGoodsStockDialog?.show()
                            return
                        }
                        mNumber.text = "$mBuyNumber"
                    }
                    mEnsure -> {
                        // The dialog closes before the listener gets the count that is currently
                        // shown.
                        dismiss()
                        mListener?.onEnsureClick(mBuyNumber)
                    }
                    mCancel -> {
                        dismiss()
                    }
                }
            }
        }
        setListener(arrayOf(mReduce, mAdd, mEnsure, mCancel, mCancel), click)
    }

    /**
     * These views are set in initView, and the click handler tells them apart by object identity.
     */
    private lateinit var mCancel: View
    private lateinit var mReduce: View
    private lateinit var mAdd: View
    private lateinit var mEnsure: TextView
    private lateinit var mNumber: TextView

}
