/*
 * Payment-success screen. One button returns to the main screen on the FRAGMENT_ME tab and closes
 * this page. The other posts true on the "refresh_data" event bus key and then opens
 * MyOrderActivity.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.view.View

import androidx.appcompat.widget.Toolbar

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.args.MainArgs
import cn.lanrorio.xconline.extentions.startActivityFinish
import cn.lanrorio.xconline.mvvm.viewmodel.BaseViewModel

import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.android.synthetic.main.activity_pay_success.*

/**
 * 支付成功
 */
class PaySuccessActivity : BaseActivity<BaseViewModel>(){

    override fun initWidget() {
        super.initWidget()
        toolbar_line.visibility = View.VISIBLE
        // One listener serves both buttons and tells them apart by comparing the clicked view.
        setOnClickListener(
            go_main_pay_success,
            view_order_details_pay_success,
            listener = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (v == go_main_pay_success) {
                        // The page is finished after launching the main screen, so Back does not
                        // return to the payment result.
                        MainArgs(index = MainActivity.FRAGMENT_ME).launch(this@PaySuccessActivity)
                        finish()
                    } else if (v == view_order_details_pay_success) {
                        // The event is posted before MyOrderActivity is started, so any subscriber
                        // to "refresh_data" with a Boolean type gets true first.
                        LiveEventBus.get("refresh_data", Boolean::class.java).post(true)
                        startActivityFinish(MyOrderActivity::class.java)
                    }
                }
            })
    }




    override fun providerToolbar(): Toolbar? = findViewById(R.id.top_toolbar)

    override fun providerLayoutId(): Int = R.layout.activity_pay_success

    override fun providerTitle(): Int = R.string.pay_success

    override fun setHomeAsUpEnabled(): Boolean = true

    override fun providerViewModel(): Class<BaseViewModel> = BaseViewModel::class.java
}
