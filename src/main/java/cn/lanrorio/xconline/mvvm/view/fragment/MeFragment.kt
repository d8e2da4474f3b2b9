/*
 * Renders the signed-in user's profile page. A view model supplies the user info and a shop-cart
 * count as observed data, and this fragment copies those values into the layout and turns taps
 * into activity launches. subscribeUi registers the two observers, onResume asks the view model to
 * fetch both values again, and each emission rewrites the matching views. initWidget puts one
 * shared click listener on 30 views; the listener matches the tapped view against each candidate
 * to pick a target screen, sometimes adding an integer extra. Every launch goes through
 * getAttachActivity, so when that yields null a tap does nothing.
 */
package cn.lanrorio.xconline.mvvm.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.args.WebArgs
import cn.lanrorio.xconline.data.MyInfoData
import cn.lanrorio.xconline.enum_.MyOrderType
import cn.lanrorio.xconline.extentions.startActivity
import cn.lanrorio.xconline.extentions.startActivityWithBundle
import cn.lanrorio.xconline.image.MyAppGlideModule
import cn.lanrorio.xconline.mvvm.view.activity.AuctionQuotaActivity
import cn.lanrorio.xconline.mvvm.view.activity.MyAccountActivity
import cn.lanrorio.xconline.mvvm.view.activity.MyAuctionEntrustActivity
import cn.lanrorio.xconline.mvvm.view.activity.MyBidingListActivity
import cn.lanrorio.xconline.mvvm.view.activity.MyEntrustSettleActivity
import cn.lanrorio.xconline.mvvm.view.activity.MyFavActivity
import cn.lanrorio.xconline.mvvm.view.activity.MyOrderActivity
import cn.lanrorio.xconline.mvvm.view.activity.MyShoppingEntrustActivity
import cn.lanrorio.xconline.mvvm.view.activity.MyViewHistoryActivity
import cn.lanrorio.xconline.mvvm.view.activity.RealNameActivity
import cn.lanrorio.xconline.mvvm.view.activity.SettingActivity
import cn.lanrorio.xconline.mvvm.view.activity.ShopCartActivity
import cn.lanrorio.xconline.mvvm.view.activity.UserProfileActivity
import cn.lanrorio.xconline.mvvm.view.activity.WebActivity
import cn.lanrorio.xconline.mvvm.viewmodel.BaseUserInfoViewModel
import cn.lanrorio.xconline.widget.VectorImageText

/**
 * The type argument matches the class returned by providerViewModel, and mViewModel is used below
 * as that view model.
 */
class MeFragment : BaseFragment<BaseUserInfoViewModel>() {

    override fun providerLayoutId(): Int = R.layout.fragment_me

    override fun providerViewModel(): Class<BaseUserInfoViewModel> =
        BaseUserInfoViewModel::class.java

    /**
     * The observers use this fragment as lifecycle owner, so values fetched by onResume reach the
     * views only while the fragment is active.
     */
    override fun subscribeUi() {
        super.subscribeUi()
        // mViewModel is nullable, so when it is absent no observer is registered and the page
        // keeps its layout defaults.
        mViewModel?.apply {
            mMyInfoData.observe(this@MeFragment, Observer {
                setUserInfo(it)
            })

            // The cart count is shown as raw text and is never hidden at zero, unlike the order
            // badges in setUserInfo.
            mHomeShopCartNum.observe(this@MeFragment, Observer {
                requireView().findViewById<TextView>(R.id.numberCarShop).text = it.toString()
            })
        }
    }

    /**
     * Copies one MyInfoData snapshot into the header, balance, counter and order-badge views. Each
     * call rewrites all of them, so the latest emission wins.
     */
    private fun setUserInfo(it: MyInfoData) {
        //实名认证 0 未认证 1 已认证 2 认证中
        requireView().findViewById<TextView>(R.id.to_real_name).text = getString(
            when (it.isreal) {
                // Any status outside 0 to 2 falls back to the same prompt text as 0. The enabled
                // check below is strict, though, so isreal 3 shows the prompt while the view stays
                // disabled.
                0 -> R.string.to_real_name
                1 -> R.string.verified
                2 -> R.string.verifying
                else -> R.string.to_real_name
            }
        )
        //只有未认证时可点击
        requireView().findViewById<TextView>(R.id.to_real_name).isEnabled = it.isreal == 0
        //用户昵称
        requireView().findViewById<TextView>(R.id.user_name).text = it.nick
        //头像
        context?.let { mContext ->
            MyAppGlideModule.loadAvatar(
                mContext,
                it.head_img,
                requireView().findViewById(R.id.head_me)
            )
        }
        //用户编号
        requireView().findViewById<TextView>(R.id.user_number).text =
            "客户编号：" + it.uid

        //账户余额
        requireView().findViewById<TextView>(R.id.balance_me).text =
            it.account_num.toString()
        //可用额度
        requireView().findViewById<TextView>(R.id.quota_me).text =
            it.ky_quota.toString()
        //我的关注数
        requireView().findViewById<TextView>(R.id.number_follow).text =
            it.about_num.toString()
        // ydb_num feeds the biding counter; in initWidget, tapping it opens the bid list with type
        // 1.
        requireView().findViewById<TextView>(R.id.number_biding).text =
            it.ydb_num.toString()
        // wdb_num feeds the not-biding counter, and tapping it opens the same list with type 0.
        requireView().findViewById<TextView>(R.id.number_not_biding).text =
            it.wdb_num.toString()
        //我的浏览记录数
        requireView().findViewById<TextView>(R.id.number_history).text =
            it.witch_num.toString()
        //未支付总数量
        requireView().findViewById<TextView>(R.id.unpaid_num_me).apply {
            // The text is written even when the count is zero, but the visibility step below hides
            // the badge in that case.
            text =
                it.wzf_ordernum.toString()
            // GONE rather than INVISIBLE frees the badge's space. A count of 0 or below hides it,
            // while a count of 3 shows "3".
            visibility =
                if (it.wzf_ordernum > 0) View.VISIBLE else View.GONE
        }

        //待发货总数量
        requireView().findViewById<TextView>(R.id.unpaid_undelivery_me).apply {
            text =
                it.dfh_ordernum.toString()
            // Same rule as the unpaid badge: only a positive to-ship count shows.
            visibility =
                if (it.dfh_ordernum > 0) View.VISIBLE else View.GONE
        }
        //待收货总数量
        requireView().findViewById<TextView>(R.id.unreceived_num_me).apply {
            text =
                it.dsh_ordernum.toString()
            // Same rule again for the to-receive badge; this method sets no badge for received
            // orders.
            visibility =
                if (it.dsh_ordernum > 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * Builds one listener shared by all clickable views and registers it on them. Each branch
     * looks views up from the current root, so this must run once the view exists; requireView
     * throws otherwise.
     */
    override fun initWidget() {
        super.initWidget()
        val onClickListener = object : View.OnClickListener {
            override fun onClick(view: View?) {
                // when compares with equals, which View does not override, so each branch matches
                // only the exact instance found by that id. A tapped view with no branch falls
                // through and nothing happens.
                when (view) {
                    // This branch can fire only while to_real_name is enabled, and setUserInfo
                    // enables it only for isreal 0; a disabled view does not deliver clicks.
                    requireView().findViewById<TextView>(R.id.to_real_name) -> jumToActivity(
                        RealNameActivity::class.java
                    )
                    // The count and its label share one target, so either part of the cell opens
                    // the favourites screen.
                    requireView().findViewById<TextView>(R.id.number_follow), requireView().findViewById<TextView>(
                            R.id.tv_number_follow
                        ) -> jumToActivity(
                        MyFavActivity::class.java
                    )
                    // Both parts of the biding cell open MyBidingListActivity with
                    // intent_biding_type set to 1. The not-biding cell below uses the same
                    // activity and key with 0.
                    requireView().findViewById<TextView>(R.id.number_biding), requireView().findViewById<TextView>(
                            R.id.tv_number_biding
                        ) -> {
                        getAttachActivity()?.let {
                            val bundle = Bundle()
                            bundle.putInt(
                                "intent_biding_type",
                                1
                            )
                            it.startActivityWithBundle(MyBidingListActivity::class.java, bundle)
                        }
                    }
                    requireView().findViewById<TextView>(R.id.number_not_biding), requireView().findViewById<TextView>(
                            R.id.tv_number_not_biding
                        ) -> {
                        getAttachActivity()?.let {
                            val bundle = Bundle()
                            bundle.putInt(
                                "intent_biding_type",
                                0
                            )
                            it.startActivityWithBundle(MyBidingListActivity::class.java, bundle)
                        }
                    }
                    // The history cell opens its screen with no extras.
                    requireView().findViewById<TextView>(R.id.number_history), requireView().findViewById<TextView>(
                            R.id.tv_number_history
                        ) -> {
                        getAttachActivity()?.let {
                            it.startActivity(MyViewHistoryActivity::class.java)
                        }
                    }
                    // The balance and quota rows are looked up as plain View, so any widget type
                    // those ids name in the layout works here.
                    requireView().findViewById<View>(R.id.view_balance_me) -> {
                        getAttachActivity()?.let {
                            it.startActivity(MyAccountActivity::class.java)
                        }
                    }
                    requireView().findViewById<View>(R.id.view_quota_me) -> {
                        getAttachActivity()?.let {
                            it.startActivity(AuctionQuotaActivity::class.java)
                        }
                    }
                    // Inside apply the activity is the receiver, so getString reads the activity's
                    // resources and launch receives the activity.
                    requireView().findViewById<ImageView>(R.id.customer_service_me) -> {
                        getAttachActivity()?.apply {
                            WebArgs(
                                WebActivity.appServiceOnline,
                                getString(R.string.online_customer)
                            ).launch(this)
                        }
                    }
                    // The order header and the unpaid icon both open MyOrderActivity with the
                    // unpaid type. Each of the next three icons passes its own MyOrderType value
                    // under the same order_type key.
                    requireView().findViewById<TextView>(R.id.label_my_order), requireView().findViewById<VectorImageText>(
                            R.id.unpaid_me
                        ) -> {
                        jumToOrderActivity(MyOrderType.UNPAID.type)
                    }
                    requireView().findViewById<VectorImageText>(R.id.undelivery_me) -> {
                        jumToOrderActivity(MyOrderType.UN_DELIVERY.type)
                    }
                    requireView().findViewById<VectorImageText>(R.id.unreceived_me) -> {
                        jumToOrderActivity(MyOrderType.UN_RECEIVED.type)
                    }
                    requireView().findViewById<VectorImageText>(R.id.received_me) -> {
                        jumToOrderActivity(MyOrderType.RECEIVED.type)
                    }
                    requireView().findViewById<ImageView>(R.id.setting_me) -> jumToActivity(
                        SettingActivity::class.java
                    )
                    // The avatar, the nickname and the customer number all lead to the profile
                    // screen.
                    requireView().findViewById<ImageView>(R.id.head_me), requireView().findViewById<TextView>(
                            R.id.user_name
                        ), requireView().findViewById<TextView>(
                            R.id.user_number
                        ) -> jumToActivity(
                        UserProfileActivity::class.java
                    )
                    // The entrust header and the all-entrusts link pass auction_type 0. The four
                    // status icons below pass 1 through 4 in their listed order.
                    requireView().findViewById<TextView>(R.id.label_my_entrust), requireView().findViewById<TextView>(
                            R.id.my_all_entrust
                        ) -> {
                        jumToMyAuctionEntrustActivity(0)
                    }
                    requireView().findViewById<VectorImageText>(R.id.preview_me) -> {
                        jumToMyAuctionEntrustActivity(1)
                    }
                    requireView().findViewById<VectorImageText>(R.id.bidding_ing_me) -> {
                        jumToMyAuctionEntrustActivity(2)
                    }
                    requireView().findViewById<VectorImageText>(R.id.auctioned_me) -> {
                        jumToMyAuctionEntrustActivity(3)
                    }
                    requireView().findViewById<VectorImageText>(R.id.unsettled_me) -> {
                        jumToMyAuctionEntrustActivity(4)
                    }
                    // The collection and settlement icons open their own screens with no extra.
                    requireView().findViewById<VectorImageText>(R.id.collection_me) -> {
                        getAttachActivity()?.let {
                            it.startActivity(MyShoppingEntrustActivity::class.java)
                        }
                    }
                    requireView().findViewById<VectorImageText>(R.id.settlement_me) -> {
                        getAttachActivity()?.let {
                            it.startActivity(MyEntrustSettleActivity::class.java)
                        }
                    }
                    // The cart container, not its count text, is the registered target for opening
                    // the cart.
                    requireView().findViewById<ConstraintLayout>(R.id.cstCarShop) -> {
                        getAttachActivity()?.let {
                            it.startActivity(ShopCartActivity::class.java)
                        }
                    }
                }
            }

        }
        // The spread array passes 30 views, and each has a matching branch above. A view added to
        // this list without a branch stays inert, and a branch added without registration is never
        // reached.
        setOnClickListener(
            *arrayOf(
                requireView().findViewById<ImageView>(R.id.head_me),
                requireView().findViewById<TextView>(R.id.user_name),
                requireView().findViewById<TextView>(R.id.user_number),
                requireView().findViewById<TextView>(R.id.to_real_name),
                requireView().findViewById<TextView>(R.id.number_follow),
                requireView().findViewById<TextView>(R.id.tv_number_follow),
                requireView().findViewById<TextView>(R.id.number_biding),
                requireView().findViewById<TextView>(R.id.tv_number_biding),
                requireView().findViewById<TextView>(R.id.number_not_biding),
                requireView().findViewById<TextView>(R.id.tv_number_not_biding),
                requireView().findViewById<TextView>(R.id.number_history),
                requireView().findViewById<TextView>(R.id.tv_number_history),
                requireView().findViewById<ImageView>(R.id.customer_service_me),
                requireView().findViewById<ImageView>(R.id.setting_me),
                requireView().findViewById<View>(R.id.view_balance_me),
                requireView().findViewById<View>(R.id.view_quota_me),

                requireView().findViewById<TextView>(R.id.label_my_order),
                requireView().findViewById<VectorImageText>(R.id.unpaid_me),
                requireView().findViewById<VectorImageText>(R.id.undelivery_me),
                requireView().findViewById<VectorImageText>(R.id.unreceived_me),
                requireView().findViewById<VectorImageText>(R.id.received_me),

                requireView().findViewById<TextView>(R.id.label_my_entrust),
                requireView().findViewById<TextView>(R.id.my_all_entrust),
                requireView().findViewById<VectorImageText>(R.id.preview_me),
                requireView().findViewById<VectorImageText>(R.id.bidding_ing_me),
                requireView().findViewById<VectorImageText>(R.id.auctioned_me),
                requireView().findViewById<VectorImageText>(R.id.unsettled_me),
                requireView().findViewById<VectorImageText>(R.id.collection_me),
                requireView().findViewById<VectorImageText>(R.id.settlement_me),
                requireView().findViewById<ConstraintLayout>(R.id.cstCarShop)
            ), listener = onClickListener
        )
    }


    /**
     * The profile and the cart count are reloaded on every resume, so returning from any screen
     * launched here refreshes the views through the observers in subscribeUi.
     */
    override fun onResume() {
        super.onResume()
        // Both requests are skipped when mViewModel is null, leaving the last shown values in
        // place.
        mViewModel?.getMyInfo()
        mViewModel?.geShopCartNum()
    }

    /**
     * Generic only over the class token. It starts the activity with no extras and does nothing
     * when no activity is attached.
     */
    private fun <T> jumToActivity(clazz: Class<T>) {
        getAttachActivity()?.let {
            it.startActivity(clazz)
        }
    }

    /**
     * Wraps the order type in a Bundle under order_type for MyOrderActivity; callers pass
     * MyOrderType.type values.
     */
    private fun jumToOrderActivity(type: Int) {
        getAttachActivity()?.let {
            val bundle = Bundle().apply {
                putInt("order_type", type)
            }
            it.startActivityWithBundle(MyOrderActivity::class.java, bundle)
        }
    }

    /**
     * Same pattern for MyAuctionEntrustActivity under auction_type, with callers passing 0 through
     * 4.
     */
    private fun jumToMyAuctionEntrustActivity(type: Int) {
        getAttachActivity()?.let {
            val bundle = Bundle().apply {
                putInt("auction_type", type)
            }
            it.startActivityWithBundle(MyAuctionEntrustActivity::class.java, bundle)
        }
    }
}
