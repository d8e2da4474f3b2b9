/*
 * Lets the user choose a shipping address and enter an insured value, then asks MyOrderViewModel
 * to apply for delivery on the given order. On start the view model loads the address list, and
 * the entry with is_default == 1, if any, is shown. Tapping the address block opens
 * AddressManagerActivity in selection mode, and its result replaces the current address. On
 * confirm the insured value is range-checked before applyDelivery runs. A successful apply posts
 * mOrderType on the "refresh" bus and closes the screen.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.args.WebArgs
import cn.lanrorio.xconline.data.MyAddressData
import cn.lanrorio.xconline.enum_.DeliveryPayMethodType
import cn.lanrorio.xconline.extentions.startActivityWithBundleForResult
import cn.lanrorio.xconline.mvvm.viewmodel.MyOrderViewModel
import cn.lanrorio.xconline.widget.MoneyTextView
import cn.lanrorio.xconline.widget.PremiumExplainDialog
import cn.lanrorio.xconline.widget.PremiumRangeDialog
import cn.lanrorio.xconline.widget.afterTextChanged

import com.jeremyliao.liveeventbus.LiveEventBus

/**  选择发货放款方式  */
class SelectUnDeliveryMethodActivity : BaseActivity<MyOrderViewModel>() {

    /**
     * Read from the intent with a default of true; this screen only passes it on in the "refresh"
     * event after a successful apply.
     */
    private var mOrderType = true
    private var mOrderId = ""
    /**
     * Nothing in this class reassigns it, so applyDelivery always receives SFTK_DELIVERY_TYPE's
     * type.
     */
    private var mDeliveryPayMethod = DeliveryPayMethodType.SFTK_DELIVERY_TYPE.type
    /**
     * Null means no address, which setMyAddress shows as the empty state. It is set by either the
     * address-list observer or the selection result, whichever arrives last.
     */
    private var mMyAddressData: MyAddressData? = null

    companion object {
        const val ORDER_TYPE = "order_type"
        const val ORDER_ID = "order_id"
    }

    override fun getBundleData() {
        super.getBundleData()
        // Missing extras fall back to true and an empty order id.
        mOrderType = intent?.getBooleanExtra(ORDER_TYPE, true) ?: true
        mOrderId = intent?.getStringExtra(ORDER_ID) ?: ""
    }

    override fun setHomeAsUpEnabled() = true

    override fun providerLayoutId() = R.layout.activity_select_un_delivery_method

    override fun providerTitle() = R.string.select_delivery_method

    override fun providerToolbar(): Toolbar? = findViewById(R.id.top_toolbar)

    override fun providerViewModel() = MyOrderViewModel::class.java

    override fun initWidget() {
        super.initWidget()
        // A single listener serves all four views and picks the branch by comparing the clicked
        // view with each looked-up view.
        val onClick = View.OnClickListener {
            when (it) {
                findViewById<ConstraintLayout>(R.id.cst_top_select_delivery) -> {
                    // The "select_address" flag opens the manager for picking; the chosen address
                    // comes back through onActivityResult under the same request code.
                    startActivityWithBundleForResult(
                        AddressManagerActivity::class.java, Bundle().apply { putBoolean("select_address", true) },
                        SelectDeliveryMethodActivity.REQUEST_CODE_ADDRESS
                    )
                }
                findViewById<TextView>(R.id.freight_standard_select_delivery_method) -> {
                    WebArgs(WebActivity.yfbzUrl, getString(R.string.freight_standard_title))
                        .launch(this)
                }
                findViewById<ImageView>(R.id.ic_question_mark) -> {
                    PremiumExplainDialog(this).show()
                }
                findViewById<TextView>(R.id.btn_ensure) -> {
                    next()
                }
            }
        }
        setOnClickListener(
                findViewById<ConstraintLayout>(R.id.cst_top_select_delivery),
                findViewById<TextView>(R.id.freight_standard_select_delivery_method),
                findViewById<ImageView>(R.id.ic_question_mark), findViewById<TextView>(R.id.btn_ensure),
            listener = onClick
        )

        val viewModel = mViewModel
        // The result arrives through mAddressData, which subscribeUi observes.
        viewModel?.getAddressList()

        // Insurance fee is 0.5% of the declared value; an empty field counts as zero
        findViewById<EditText>(R.id.enter_price_insured_value).afterTextChanged({
            val fee = (it?.toString()?.toDoubleOrNull() ?: 0.0) * 0.005
            // For example, typing 2000 shows 10.0, and non-numeric text shows 0.0.
            findViewById<MoneyTextView>(R.id.insured_fee_transformation_fee).setText(fee.toString())
        }) {
        }
    }

    private fun next() {
        val value = findViewById<EditText>(R.id.enter_price_insured_value).text.toString()
        // An empty field skips the range check and sends a fee of 0.0. Any other text must fall
        // between 1000 and 1000000 inclusive, so 500 or unparsable text opens PremiumRangeDialog
        // and aborts, while 20000 sends 100.0.
        val jz = if (value.isNotEmpty()) {
            val insured = value.toDoubleOrNull() ?: 0.0
            if (insured < 1000 || insured > 1000000) {
                PremiumRangeDialog(this, insured).show()
                return
            }
            insured*0.005
        } else {
            0.0
        }

        // Without an address, 0 is sent as the address id.
        mViewModel?.applyDelivery(mOrderId, mDeliveryPayMethod, mMyAddressData?.address_id?:0, jz)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK){
            // REQUEST_CODE_ADDRESS is the request code used when opening AddressManagerActivity for
            // selection.
            if (requestCode == SelectDeliveryMethodActivity.REQUEST_CODE_ADDRESS && data!=null){
                data.getSerializableExtra("address").let {
                    // The as? cast turns a missing or differently typed extra into null, which
                    // switches the view to the no-address state.
                    mMyAddressData = it as? MyAddressData
                    setMyAddress()
                }
            }
        }
    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.apply {
            mAddressData.observe(this@SelectUnDeliveryMethodActivity,{
                // If no entry is marked default, the address becomes null; a list that arrives
                // after a manual selection replaces that selection.
                mMyAddressData = it.firstOrNull { address-> address.is_default==1 }
                setMyAddress()
            })

            mApplyDelivery.observe(this@SelectUnDeliveryMethodActivity,{
                if (it){
                    showMToast("申请发货成功")
                    // The order-type flag is posted before finish so listeners can refresh the
                    // matching order list.
                    LiveEventBus.get("refresh", Boolean::class.java).post(mOrderType)
                    finish()
                }
            })
        }
    }

    private fun setMyAddress(){
        if (mMyAddressData == null){
            findViewById<Group>(R.id.gp_no_address).isVisible = true
            findViewById<Group>(R.id.gp_my_default_address).isVisible = false
            findViewById<TextView>(R.id.default_address_select_delivery_method).isVisible = false
        }else{
            findViewById<Group>(R.id.gp_no_address).isVisible = false
            findViewById<Group>(R.id.gp_my_default_address).isVisible = true
            // In this branch the address is non-null; the default tag appears only for an address
            // marked is_default == 1, which a manually selected address may not be.
            findViewById<TextView>(R.id.default_address_select_delivery_method).isVisible = mMyAddressData!!.is_default == 1
            findViewById<TextView>(R.id.contract_select_delivery_method).text = "${mMyAddressData!!.address_name}  ${mMyAddressData!!.phone}"
            findViewById<TextView>(R.id.address_select_delivery_method)
                .text = "${mMyAddressData!!.province}${mMyAddressData!!.city}${mMyAddressData!!.district}\n${mMyAddressData!!.address}"
        }
    }
}
