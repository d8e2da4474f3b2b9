/*
 * Builds a two-tab message screen: a ViewPager holding two SystemMessageListFragment pages, a
 * LinePagerNavigator indicator bound to it, and two toolbar buttons. The activity keeps an edit
 * flag, and every place that changes it posts the new value through LiveEventBus under
 * iS_EDIT_STATUS so that observers receive it. Touching the indicator or tapping the first button
 * resets the flag to false before posting it. The second button toggles the flag.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.view.View

import androidx.appcompat.widget.Toolbar

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.adapter.MyFragmentAdapter
import cn.lanrorio.xconline.extentions.startActivity
import cn.lanrorio.xconline.mvvm.view.fragment.SystemMessageListFragment
import cn.lanrorio.xconline.mvvm.viewmodel.MessageViewModel
import cn.lanrorio.xconline.widget.indicator.LinePagerNavigator

import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.android.synthetic.main.activity_system_message.*

import net.lucode.hackware.magicindicator.ViewPagerHelper

class StationInMessageActivity : BaseActivity<MessageViewModel>() {
    /**
     * These are the tab titles. Their order must match the order in which fragments are added
     * below, because the same list is also passed to the navigator.
     */
    private val mTitles = mutableListOf("收件箱", "发件箱")
    /**
     * Edit state shared by the two buttons and the indicator touch. It starts as false.
     */
    private var mIsEdit = false

    override fun providerTitle(): Int = R.string.station_message

    override fun providerLayoutId(): Int = R.layout.activity_system_message

    override fun providerViewModel(): Class<MessageViewModel> = MessageViewModel::class.java

    override fun providerToolbar(): Toolbar? = top_toolbar

    override fun setHomeAsUpEnabled(): Boolean = true

    override fun initWidget() {
        super.initWidget()
        // If vp_sys_msg is null, no adapter or fragments are set.
        vp_sys_msg?.let {
            val adapter = MyFragmentAdapter(supportFragmentManager)
            adapter.addFragment(
                SystemMessageListFragment.newInstance(0), mTitles[0]
            )
            adapter.addFragment(
                SystemMessageListFragment.newInstance(1), mTitles[1]
            )
            it.adapter = adapter
        }
        val navigator =
            LinePagerNavigator(
                this@StationInMessageActivity, mTitles,
                vp_sys_msg, true,
                onTouchListener = {
                    //修改编辑
                    mIsEdit = false
                    //发送修改事件
                    LiveEventBus.get(iS_EDIT_STATUS, Boolean::class.java).post(mIsEdit)
                }
            )
        ll_double_img_top_bar.visibility = View.VISIBLE
        // The first button clears edit mode and posts false before opening WriteMailActivity. The
        // second button flips the flag, so taps post true, then false, then true.
        setOnClickListener(btn_first_double_img_top_bar, btn_second_double_img_top_bar) {
            when (it) {
                btn_first_double_img_top_bar -> {
                    mIsEdit = false
                    LiveEventBus.get(iS_EDIT_STATUS, Boolean::class.java).post(mIsEdit)
                    startActivity(WriteMailActivity::class.java)
                }
                btn_second_double_img_top_bar -> {
                    mIsEdit = !mIsEdit
                    LiveEventBus.get(iS_EDIT_STATUS, Boolean::class.java).post(mIsEdit)
                }
            }

        }
        indicator_sys_msg.navigator = navigator
        // A limit of 2 keeps both pages created while either one is shown.
        vp_sys_msg?.offscreenPageLimit = 2
        // Binding after the navigator is assigned makes page swipes move the indicator.
        ViewPagerHelper.bind(indicator_sys_msg, vp_sys_msg)
        vp_sys_msg?.setCurrentItem(0)
    }
}
