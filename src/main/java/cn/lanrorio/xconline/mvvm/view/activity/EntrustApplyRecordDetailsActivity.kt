/*
 * Shows one entrust application passed as the Serializable "ApplyRecordData" extra: its contact,
 * time, content, status label, images and file name. Only an application with status 0 offers
 * cancel. From the CancelApplyDialog callback the view model cancels it by id, and a true result
 * returns RESULT_OK and closes the screen.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.ApplyRecordData
import cn.lanrorio.xconline.extentions.dpToPx
import cn.lanrorio.xconline.image.MyAppGlideModule
import cn.lanrorio.xconline.mvvm.viewmodel.EntrustSellViewModel
import cn.lanrorio.xconline.widget.CancelApplyDialog
import kotlinx.android.synthetic.main.activity_entrust_apply_record_details.*

/**
 * 委托申请详情; 申请中可取消, 取消后以 RESULT_OK 返回
 */
class EntrustApplyRecordDetailsActivity : BaseActivity<EntrustSellViewModel>() {

    private var mData: ApplyRecordData? = null

    override fun getBundleData() {
        super.getBundleData()
        // A missing or wrongly typed extra leaves mData null, and initWidget then fills nothing.
        mData = intent?.getSerializableExtra("ApplyRecordData") as? ApplyRecordData
    }

    override fun providerLayoutId(): Int = R.layout.activity_entrust_apply_record_details

    override fun providerToolbar(): Toolbar? = top_toolbar

    override fun providerTitle(): Int = R.string.apply_record_details

    override fun setHomeAsUpEnabled(): Boolean = true

    override fun providerViewModel(): Class<EntrustSellViewModel> = EntrustSellViewModel::class.java

    override fun initWidget() {
        super.initWidget()
        val data = mData ?: return
        name_apply_record_details.text = data.name
        phone_apply_record_details.text = data.phone
        time_apply_record_details.text = data.add_time
        content_apply_record_details.text = data.content
        // Status codes 0 to 3 map to labels; any other code shows an empty label.
        status_apply_record_details.text = when (data.status) {
            0 -> "申请中"
            1 -> "已通过"
            2 -> "已收货"
            3 -> "未通过"
            else -> ""
        }
        // Each image URL gets its own full-width, 200dp high, centre-cropped view with an 8dp top
        // gap. Views are added in list order before their image loads.
        data.img_url.forEach { url ->
            val iv = ImageView(this).apply {
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 200.dpToPx()).apply {
                    topMargin = 8.dpToPx()
                }
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            ll_images_apply_record_details.addView(iv)
            MyAppGlideModule.loadImage(this, url, iv)
        }
        // The file row is hidden for an empty URL. Otherwise it shows only the part after the last
        // slash, so a/b/report.pdf shows report.pdf.
        file_apply_record_details.visibility = if (data.file_url.isEmpty()) View.GONE else View.VISIBLE
        file_apply_record_details.text = data.file_url.substringAfterLast('/')
        cancel_apply_record_details.visibility = if (data.status == 0) View.VISIBLE else View.GONE
        cancel_apply_record_details.setOnClickListener {
            CancelApplyDialog(this) {
                mViewModel?.cancelApply(data.id)
            }.show()
        }
    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.mCancelApplyResult?.observe(this, Observer {
            // Compared with true, so a null or false value is ignored.
            if (it == true) {
                showMToast("取消成功")
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }
}
