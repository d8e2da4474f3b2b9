/*
 * Shows two notification switches, one for mall and one for auction, loads their saved state
 * through SettingViewModel and sends each toggle the user makes back with setMsgSwitch. initWidget
 * wires the switch listeners and then requests the current switch map. The observers in
 * subscribeUi apply that map and, when a save fails, flip the affected switch back. Listeners and
 * observers share mInit so that only user toggles reach the server.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.mvvm.viewmodel.SettingViewModel
import kotlinx.android.synthetic.main.activity_message_set.*

class MessageWarnActivity : BaseActivity<SettingViewModel>() {
    // True until the first switch map is applied and while a failed switch is flipped back, so the
    // observers' own isChecked writes never send setMsgSwitch back to the server.
    private var mInit: Boolean = true

    override fun initWidget() {
        super.initWidget()
        // The mall switch is type 1, and checked is sent as 1, unchecked as 0.
        cb_mall_warn.setOnCheckedChangeListener { view, isChecked ->
            if (!mInit) {
                mViewModel?.setMsgSwitch(1, if (isChecked) 1 else 0)
            }
        }
        cb_auction_warn.setOnCheckedChangeListener { view, isChecked ->
            if (!mInit) {
                mViewModel?.setMsgSwitch(2, if (isChecked) 1 else 0)
            }
        }
        // The listeners are already in place when this reply arrives, so the observer's isChecked
        // writes would reach them unless mInit is still true.
        mViewModel?.getMyMsgSwitch()
    }

    override fun providerToolbar(): Toolbar? = top_toolbar

    override fun providerViewModel(): Class<SettingViewModel> = SettingViewModel::class.java

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.mMyMsgSwitch?.observe(this, object : Observer<Map<String, Int>> {
            override fun onChanged(map: Map<String, Int>?) {
                // A missing key yields null, which is not equal to 1, so that switch shows as off.
                val mall = map!!["sc_switch_status"]
                cb_mall_warn.isChecked = mall == 1
                val auction = map["pm_switch_status"]
                cb_auction_warn.isChecked = auction == 1
                mInit = false
            }
        })
        mViewModel?.mSetMsgSwitchResult?.observe(this, object : Observer<Pair<Int, Boolean>> {
            override fun onChanged(result: Pair<Int, Boolean>?) {
                val t = result!!
                // On success the switch already shows the state the user chose, so nothing
                // changes.
                if (t.second) {
                    return
                } else {
                    mInit = true
                    // Any type other than 1 is treated as the auction switch.
                    if (t.first == 1) {
                        cb_mall_warn.isChecked = !cb_mall_warn.isChecked
                    } else {
                        cb_auction_warn.isChecked = !cb_auction_warn.isChecked
                    }
                    mInit = false
                }
            }
        })
    }

    override fun providerLayoutId(): Int = R.layout.activity_message_set

    override fun providerTitle(): Int = R.string.message_set

    override fun setHomeAsUpEnabled(): Boolean = true
}
