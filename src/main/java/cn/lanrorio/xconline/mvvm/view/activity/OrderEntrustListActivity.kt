/*
 * Shows a vertical list of order entrusts in a RecyclerView, rendered by an Epoxy controller from
 * the view model's entrust-list LiveData. Each row's cancel and modify actions open dialogs that
 * call the view model. When the view model reports success, the activity posts a "refresh" event
 * on LiveEventBus, shows a toast and reloads the list. initController runs before the first list
 * request, so the controller exists by the time the list observer calls setData.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.args.WebArgs
import cn.lanrorio.xconline.data.Entrust
import cn.lanrorio.xconline.epoxymodel.OrderEntrustListModel_
import cn.lanrorio.xconline.extentions.getScreenSize
import cn.lanrorio.xconline.mvvm.viewmodel.MyOrderViewModel
import cn.lanrorio.xconline.widget.CancelOrderEntrustDialog
import cn.lanrorio.xconline.widget.EnsureModifyEntrustPriceDialog
import cn.lanrorio.xconline.widget.ModifyEntrustPriceDialog

import com.airbnb.epoxy.TypedEpoxyController
import com.jeremyliao.liveeventbus.LiveEventBus

class OrderEntrustListActivity : BaseActivity<MyOrderViewModel>() {

    /**
     * Cleared and refilled with the latest entrust list on each emission; the rows themselves are
     * built from the controller's data, not from this field.
     */
    private var mData = arrayListOf<Entrust>()
    /**
     * Stays null until initController runs, and the observer reaches it only through a safe call.
     */
    private var mController: TypedEpoxyController<List<Entrust>>? = null

    override fun initWidget() {
        super.initWidget()

        setOnClickListener(findViewById<View>(R.id.close_order_entrust_activity)) {
            // This matches only the close button that the listener was registered on; clicking it
            // hides the tips banner.
            if (it == findViewById<View>(R.id.close_order_entrust_activity)) {
                val mCstTipsOrderEntrustListActivity =
                    findViewById<ConstraintLayout>(R.id.cst_tips_order_entrust_list_activity)
                // GONE rather than INVISIBLE takes the banner out of the layout, so the space it
                // used is freed.
                mCstTipsOrderEntrustListActivity.visibility = View.GONE
            }
        }

        initController()

        // The result comes back through the mMyOrderEntrustList observer set up in subscribeUi.
        mViewModel?.getOrderEntrustList()
    }

    override fun providerToolbar(): Toolbar? = findViewById(R.id.top_toolbar)

    override fun providerLayoutId(): Int = R.layout.activity_order_entrust_list

    override fun setHomeAsUpEnabled(): Boolean = true

    override fun providerViewModel(): Class<MyOrderViewModel> = MyOrderViewModel::class.java

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.apply {

            mMyOrderEntrustList.observe(this@OrderEntrustListActivity, Observer {
                mData.clear()
                mData.addAll(it.entrust_list)
                // setData makes the controller run buildModels again with this list.
                mController?.setData(it.entrust_list)
            })

            mOffOrderEntrust.observe(this@OrderEntrustListActivity, Observer {
                // A false result is ignored, with no toast and no reload.
                if (it) {
                    LiveEventBus.get("refresh", Boolean::class.java).post(true)

                    showMToast("取消成功")

                    mViewModel?.getOrderEntrustList()
                }
            })

            mSetEntrustPrice.observe(this@OrderEntrustListActivity, Observer {
                if (it){
                    LiveEventBus.get("refresh", Boolean::class.java).post(true)

                    showMToast("设置成功")

                    mViewModel?.getOrderEntrustList()
                }
            })
        }
    }


    override fun providerTitle(): Int = R.string.fast_entrust


    private fun initController() {
        mController = object : TypedEpoxyController<List<Entrust>>() {
            override fun buildModels(data: List<Entrust>?) {
                // A null list builds no rows. Each row's id is its index, so after a reload that
                // removes an earlier row, the same entrust gets a smaller id.
                data?.forEachIndexed { index, entrust ->
                    OrderEntrustListModel_().id(index).data(entrust)
                        .listener { _, _, _, _ ->
                        }.cancelListener { model, holder, view, position ->
                            CancelOrderEntrustDialog(this@OrderEntrustListActivity) {
                                // Cancels the entrust captured in this loop pass, identified by
                                // its id.
                                mViewModel?.offOrderEntrust(entrust.id)
                            }.show()
                        }.modifyListener { model, holder, view, position ->
                            var price = 0.0
                            // Confirming a price p shows a second dialog before anything is sent;
                            // for example, p = 12.5 shows "12.5", and only its confirm calls
                            // setEntrustPrice with the entrust id and 12.5.
                            val dialog = ModifyEntrustPriceDialog(context = this@OrderEntrustListActivity,
                                onPriceStepListener = {
                                    WebArgs(
                                        url = WebActivity.jjfdUrl,
                                        title = getString(R.string.price_step)
                                    ).launch(this@OrderEntrustListActivity)

                                }) { p ->
                                price = p
                                EnsureModifyEntrustPriceDialog(
                                    context = this@OrderEntrustListActivity,
                                    price = "$price",
                                    onEnsureClickListener = {
                                        mViewModel?.setEntrustPrice(entrust.id, price)
                                    }).show()
                            }

                            //设置对话框布局充满宽度且居于底部
                            val dm = getScreenSize()
                            // The attributes are copied out, edited and written back in the next
                            // steps, so the full width, wrapped height and bottom gravity take
                            // effect.
                            val lp = dialog.window?.attributes
                            lp?.width = dm.widthPixels
                            lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            lp?.gravity = Gravity.BOTTOM
                            dialog.window?.attributes = lp

                            // The dialog is shown only after its window attributes have been set.
                            dialog.show()
                        }.addTo(this)
                }
            }
        }
        findViewById<RecyclerView>(R.id.rv_order_entrust_list_activity).apply {
            // A vertical, non-reversed list whose adapter comes from the controller built above.
            layoutManager = LinearLayoutManager(this@OrderEntrustListActivity, RecyclerView.VERTICAL, false)
            adapter = mController?.adapter
        }
    }
}
