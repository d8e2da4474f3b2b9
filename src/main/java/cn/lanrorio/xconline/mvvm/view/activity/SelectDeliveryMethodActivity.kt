/*
 * Lets the user choose how an order is shipped and paid, then passes the choices to
 * EnsureOrderActivity as a serializable OrderPayUpload. The order id and goods flag come from the
 * intent. initWidget wires the buttons and asks the view model for the user's addresses and the
 * company address. When the address list arrives, subscribeUi picks the default address and
 * selects the SFTK method, which redraws the address area. The choices and addresses are kept in
 * activity fields, which next() reads to build the upload after checking the address and the
 * insured value.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.args.WebArgs
import cn.lanrorio.xconline.data.CompanyAddressData
import cn.lanrorio.xconline.data.MyAddressData
import cn.lanrorio.xconline.data.OrderPayUpload
import cn.lanrorio.xconline.enum_.DeliveryPayMethodType
import cn.lanrorio.xconline.extentions.getMColor
import cn.lanrorio.xconline.extentions.logI
import cn.lanrorio.xconline.extentions.startActivityWithBundle
import cn.lanrorio.xconline.extentions.startActivityWithBundleForResult
import cn.lanrorio.xconline.mvvm.viewmodel.MyOrderViewModel
import cn.lanrorio.xconline.widget.PremiumExplainDialog
import cn.lanrorio.xconline.widget.PremiumRangeDialog
import cn.lanrorio.xconline.widget.afterTextChanged
import kotlinx.android.synthetic.main.activity_select_delivery_method.*

/**
 * 选择寄件方式
 */
class SelectDeliveryMethodActivity : BaseActivity<MyOrderViewModel>() {
    // Comes from the ORDER_ID extra, or stays empty when the extra is missing.
    private var mOrderId = ""
    // When true, the transfer pay button is disabled and the recommendation view is hidden on
    // every delivery change.
    private var mIsGoods = false
    // The address shown for the non-storage methods. It is the default address from the list, or
    // the one returned by the address picker, and null when neither exists.
    private var mMyAddressData: MyAddressData? = null
    private var mCompanyAddressData: CompanyAddressData? = null
    // Stays null until a delivery button is clicked or the address list arrives. While it is null,
    // next() returns without doing anything.
    private var mDeliveryPayMethod: DeliveryPayMethodType? = null
    // Starts true, so online payment is highlighted by the call in initWidget.
    private var mIsOnlinePay = true

    companion object {
        /**
         * The request code for the address picker, matched again in onActivityResult.
         */
        const val REQUEST_CODE_ADDRESS = 0x00C9
        const val ORDER_ID = "order_id"
        const val IS_GOODS = "is_goods"
    }

    // Callers must put ORDER_ID and IS_GOODS in the intent under these keys before this activity
    // starts.
    override fun getBundleData() {
        super.getBundleData()
        mOrderId = intent?.getStringExtra(ORDER_ID) ?: ""
        mIsGoods = intent?.getBooleanExtra(IS_GOODS, false)?:false
    }

    override fun providerToolbar(): Toolbar? = findViewById(R.id.top_toolbar)

    override fun providerViewModel(): Class<MyOrderViewModel> =
        MyOrderViewModel::class.java

    override fun setHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun providerTitle(): Int = R.string.select_delivery_method

    override fun initWidget() {
        super.initWidget()
        // One listener serves every button and dispatches on which view was clicked, so a new
        // button needs both a branch here and an entry in the setOnClickListener call.
        val onClickListener = View.OnClickListener {
            when {
                it == cst_top_select_delivery -> {
                    // Opens the picker with select_address set. The chosen address is read back
                    // under the key address in onActivityResult.
                    startActivityWithBundleForResult(
                        AddressManagerActivity::class.java, Bundle().apply {
                            putBoolean("select_address", true)
                        }, REQUEST_CODE_ADDRESS
                    )
                }
                it == pay_method_online_select_delivery -> changePayMethod(true)
                it == pay_method_transfer_select_delivery -> changePayMethod(false)
                it == sft_select_delivery -> changeDeliveryPayMethod(DeliveryPayMethodType.SFTK_DELIVERY_TYPE)
                it == sfb_select_delivery -> changeDeliveryPayMethod(DeliveryPayMethodType.SFBK_DELIVERY_TYPE)
                it == storage_select_delivery -> changeDeliveryPayMethod(DeliveryPayMethodType.ZC_DELIVERY_TYPE)
                it == freight_standard_select_delivery_method -> {
                    WebArgs(WebActivity.yfbzUrl, getString(R.string.freight_standard_title)).launch(this)
                }
                it == ic_question_mark -> PremiumExplainDialog(this).show()
                it == btn_next -> next()
                else -> {}
            }
        }
        setOnClickListener(
                freight_standard_select_delivery_method,
                cst_top_select_delivery,
                pay_method_online_select_delivery,
                pay_method_transfer_select_delivery,
                sft_select_delivery,
                sfb_select_delivery,
                storage_select_delivery,
                ic_question_mark,
                btn_next,
            listener = onClickListener
        )
        // Paints the initial pay-method state before any click, and greys out the transfer button
        // for goods orders.
        changePayMethod(mIsOnlinePay)
        // The two results arrive later through the observers in subscribeUi, not as return values
        // here.
        mViewModel?.apply {
            getAddressList()
            getCompanyAddress()
        }

        enter_price_insured_value.afterTextChanged({
            // Empty or non-numeric input counts as 0.0, so the fee shows 0.0. For example, typing
            // 2000 shows 10.0 (2000 × 0.005).
            val insuredValue = it.toString().toDoubleOrNull() ?: 0.0
            //保价费
            val insuredFee = insuredValue.times(0.005)
            insured_fee_transformation_fee.text = insuredFee.toString()
        }, {})
    }

    // Highlights the selected pay button (red stroke) and resets the other to the grey background.
    private fun changePayMethod(online: Boolean) {
        // For goods orders the transfer button stays disabled and grey, and the later branch
        // leaves its styling untouched.
        if (mIsGoods) {
            pay_method_transfer_select_delivery.isEnabled=false
            pay_method_transfer_select_delivery.setTextColor(getMColor(R.color.color_888888))
        }

        mIsOnlinePay = online
        pay_method_online_select_delivery.setTextColor(
            getMColor(
                if (online) {
                    R.color.color_FF5353
                } else {
                    R.color.color_1A1A1A
                }
            )
        )

        pay_method_online_select_delivery.setBackgroundResource(
            if (online) {
                R.drawable.bg_stroke_ff5353_17dp
            } else {
                R.drawable.bg_rad_f4f4f4_17dp
            }
        )
        // Only non-goods orders swap the transfer button's colours, so its disabled look is never
        // overwritten.
        if (!mIsGoods) {
            pay_method_transfer_select_delivery.setTextColor(
                getMColor(
                    if (online) {
                        R.color.color_1A1A1A
                    } else {
                        R.color.color_FF5353
                    }
                )
            )
            pay_method_transfer_select_delivery.setBackgroundResource(
                if (online) {
                    R.drawable.bg_rad_f4f4f4_17dp
                } else {
                    R.drawable.bg_stroke_ff5353_17dp
                }
            )
        }
    }

    // Each call resets all three delivery buttons to the unselected style, then highlights only
    // the chosen one. It then switches the address area between the company address and the user's
    // address.
    private fun changeDeliveryPayMethod(method: DeliveryPayMethodType) {
        if (mIsGoods){
            recommendSelectDeliveryMethod.visibility= View.GONE
        }
        mDeliveryPayMethod = method
        sft_select_delivery.setTextColor(getMColor(R.color.color_1A1A1A))
        sft_select_delivery.setBackgroundResource(R.drawable.bg_rad_f4f4f4_17dp)
        sfb_select_delivery.setTextColor(getMColor(R.color.color_1A1A1A))
        sfb_select_delivery.setBackgroundResource(R.drawable.bg_rad_f4f4f4_17dp)
        if (!mIsGoods) {
            storage_select_delivery.setTextColor(getMColor(R.color.color_1A1A1A))
        }
        storage_select_delivery.setBackgroundResource(R.drawable.bg_rad_f4f4f4_17dp)
        // The when covers every DeliveryPayMethodType branch used here, so exactly one button ends
        // up highlighted.
        when (method) {
            DeliveryPayMethodType.SFTK_DELIVERY_TYPE -> {
                sft_select_delivery.setTextColor(getMColor(R.color.color_FF5353))
                sft_select_delivery.setBackgroundResource(R.drawable.bg_stroke_sold_ff5353_17dp)
            }
            DeliveryPayMethodType.SFBK_DELIVERY_TYPE -> {
                sfb_select_delivery.setTextColor(getMColor(R.color.color_FF5353))
                sfb_select_delivery.setBackgroundResource(R.drawable.bg_stroke_sold_ff5353_17dp)
            }
            DeliveryPayMethodType.ZC_DELIVERY_TYPE -> {
                storage_select_delivery.setTextColor(getMColor(R.color.color_FF5353))
                storage_select_delivery.setBackgroundResource(R.drawable.bg_stroke_sold_ff5353_17dp)
            }
        }
        // Storage uses the company address. The address picker is disabled, and the fee row is
        // swapped for announcements.
        if (mDeliveryPayMethod == DeliveryPayMethodType.ZC_DELIVERY_TYPE) {
            //不能编辑地址
            cst_top_select_delivery.isEnabled = false

            ll_transformation_fee.visibility = View.GONE
            ll_announcements.visibility = View.VISIBLE
            gp_my_default_address.visibility = View.VISIBLE
            gp_no_address.visibility = View.GONE
            // If the company address has not arrived yet, the address group is shown but its texts
            // are not filled from it.
            mCompanyAddressData?.apply {
                contract_select_delivery_method.text =
                    this.address_name + "  " + this.consignee
                address_select_delivery_method.text =
                    this.address + "\n" + this.work_time
            }
        } else {
            // Other methods restore the fee row and the picker, then show the user's address or
            // the no-address state.
            ll_transformation_fee.visibility = View.VISIBLE
            ll_announcements.visibility = View.GONE
            cst_top_select_delivery.isEnabled = true
            setMyAddress()
        }
    }

    //加入保价费
    private fun next() {
        // The return statements inside apply leave next() itself, so an early exit builds no
        // upload and opens no screen.
        val mOrderPayUpload = OrderPayUpload().apply {
            order_id = mOrderId
            // A delivery method is chosen automatically (SFTK) each time the address list arrives.
            // Before that, or when the list failed, next does nothing.
            dc_type = mDeliveryPayMethod ?: return
            // The property on the left belongs to the upload. The qualified name copies the
            // activity's current choice into it.
            mIsOnlinePay = this@SelectDeliveryMethodActivity.mIsOnlinePay
            // Storage fills the address from the company data and sets no address_id.
            if (mDeliveryPayMethod == DeliveryPayMethodType.ZC_DELIVERY_TYPE) {
                mCompanyAddressData?.let {
                    address_name = it.address_name
                    address_phone = it.consignee
                    address_address = it.address
                }
            } else {
                // Other methods need a user address, sending its id and joining province, city,
                // district and street into a single string.
                mMyAddressData?.let {
                    address_id = it.address_id
                    address_name = it.address_name
                    address_phone = it.phone
                    address_address = it.province + it.city + it.district + it.address
                } ?: let {
                    showMToast("请添加地址")
                    return
                }
            }
        }
        val insuredValue = enter_price_insured_value.text.toString()
        // Storage orders skip insurance. For other methods, an empty field means no premium is
        // sent.
        if (mDeliveryPayMethod != DeliveryPayMethodType.ZC_DELIVERY_TYPE && insuredValue.isNotEmpty()) {
            val value = insuredValue.toDoubleOrNull() ?: 0.0
            // Values outside 1000 to 1000000 show the range dialog and stop. For example, 500 is
            // rejected, and unparseable text becomes 0.0 and is also rejected.
            if (value < 1000 || value > 1000000) {
                PremiumRangeDialog(this, value).show()
                return
            }

            // Uses the same 0.005 rate as the live fee display. For example, 5000 gives a premium
            // of 25.0.
            mOrderPayUpload.premium = value.times(0.005)
        }
        mOrderPayUpload.goods=mIsGoods
        mOrderPayUpload.toString().logI("upload-----")
        // EnsureOrderActivity receives the whole upload as a Serializable under the key upload.
        val bundle = Bundle().apply {
            putSerializable("upload", mOrderPayUpload)
        }
        startActivityWithBundle(EnsureOrderActivity::class.java, bundle)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result that carries data is handled, so a cancelled picker keeps the
        // current address.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                REQUEST_CODE_ADDRESS -> {
                    // If the extra is missing or not a MyAddressData, the cast yields null and the
                    // no-address state is shown.
                    mMyAddressData = data.getSerializableExtra("address") as? MyAddressData
                    setMyAddress()
                }
            }
        }
    }

    // With no address, shows the no-address group and hides the default badge. Otherwise it fills
    // the contact line (name, two spaces, phone) and puts the region on the first address line and
    // the street on the second.
    private fun setMyAddress() {
        val myAddressData = mMyAddressData
        if (myAddressData == null) {
            gp_no_address.visibility = View.VISIBLE
            gp_my_default_address.visibility = View.GONE
            default_address_select_delivery_method.visibility = View.GONE
        } else {
            gp_no_address.visibility = View.GONE
            gp_my_default_address.visibility = View.VISIBLE
            // The default badge shows only when is_default equals 1.
            val isDeful = myAddressData.is_default == 1
            default_address_select_delivery_method.visibility = if (isDeful) {
                View.VISIBLE
            } else {
                View.GONE
            }
            contract_select_delivery_method.text =
                myAddressData.address_name + "  " + myAddressData.phone
            address_select_delivery_method.text =
                myAddressData.province + myAddressData.city + myAddressData.district + "\n" + myAddressData.address
        }
    }

    override fun providerLayoutId(): Int =
        R.layout.activity_select_delivery_method


    override fun subscribeUi() {
        super.subscribeUi()

        mViewModel?.apply {
            // Every new list replaces the selected address and resets the delivery method to SFTK,
            // which undoes any earlier choice made on this screen.
            mAddressData.observe(this@SelectDeliveryMethodActivity) {
                var defaultAddress = false
                // find returns the first address with is_default equal to 1. When no address is
                // marked default, or the list is empty, the result is null and the no-address
                // state is shown.
                this@SelectDeliveryMethodActivity.mMyAddressData = it.find { address ->
                    defaultAddress =
                        (address.is_default == 1)
                    defaultAddress
                }
                changeDeliveryPayMethod(DeliveryPayMethodType.SFTK_DELIVERY_TYPE)
            }

            // Only stores the company address. It appears on screen the next time storage is
            // chosen.
            mCompanyAddressData.observe(this@SelectDeliveryMethodActivity) {
                this@SelectDeliveryMethodActivity.mCompanyAddressData=it
            }
        }
    }
}
