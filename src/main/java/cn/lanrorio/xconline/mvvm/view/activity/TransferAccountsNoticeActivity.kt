/*
 * Collects a bank transfer voucher. The company bank card and an optional order come from the
 * intent, and the view model compresses the picked image into base64 that is stored in mPZImg.
 * submit then sends either a balance top-up or, when an order is present, an order payment.
 * Results return through LiveData: on success the screen closes, and for orders the pay success
 * screen opens first.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.CompanyBankCardData
import cn.lanrorio.xconline.data.OrderPayUpload
import cn.lanrorio.xconline.extentions.copy
import cn.lanrorio.xconline.extentions.startActivity
import cn.lanrorio.xconline.image.MyAppGlideModule
import cn.lanrorio.xconline.mvvm.viewmodel.TransferAccountViewModel
import kotlinx.android.synthetic.main.activity_transfer_accounts_notice.*

/**
 * 转账汇款: 上传汇款凭证; 带 "upload" 时支付订单, 否则为余额充值
 */
class TransferAccountsNoticeActivity : BasePicSelectActivity<TransferAccountViewModel>() {

    private var mBank: CompanyBankCardData? = null
    private var mOrderPayUpload: OrderPayUpload? = null
    // 凭证图片的 base64, 为空时未选择
    private var mPZImg = ""

    override fun getBundleData() {
        super.getBundleData()
        // A missing or wrongly typed extra leaves the field null. Without a bank card, submit does
        // nothing.
        mBank = intent?.getSerializableExtra("bank") as? CompanyBankCardData
        mOrderPayUpload = intent?.getSerializableExtra("upload") as? OrderPayUpload
    }

    override fun providerLayoutId(): Int = R.layout.activity_transfer_accounts_notice

    override fun providerToolbar(): Toolbar? = top_toolbar

    override fun providerTitle(): Int = R.string.transfer_accounts_notice

    override fun setHomeAsUpEnabled(): Boolean = true

    override fun providerViewModel(): Class<TransferAccountViewModel> = TransferAccountViewModel::class.java

    override fun initWidget() {
        super.initWidget()
        mBank?.let {
            company_name_transfer_notice.text = it.compnay_name
            bank_name_transfer_notice.text = "${it.bank_name} ${it.branch_name}"
            bank_card_transfer_notice.text = it.bank_card
        }
        // 订单支付时金额为订单总额, 不可修改
        mOrderPayUpload?.let {
            edt_amount_transfer_notice.setText(it.total_price.toString())
            // The amount field is locked only in order mode; in top-up mode the user types the
            // amount.
            edt_amount_transfer_notice.isEnabled = false
        }
        setOnClickListener(copy_name_transfer_notice, copy_card_transfer_notice, iv_voucher_transfer_notice, submit_transfer_notice,
            listener = View.OnClickListener {
                when (it) {
                    copy_name_transfer_notice -> copyText(mBank?.compnay_name)
                    copy_card_transfer_notice -> copyText(mBank?.bank_card)
                    iv_voucher_transfer_notice -> mSelectImageDialog.show(supportFragmentManager, "select_picture")
                    submit_transfer_notice -> submit()
                }
            })
    }

    private fun copyText(text: String?) {
        // Null or empty text is ignored without a toast.
        if (text.isNullOrEmpty()) return
        copy(text)
        showMToast("已复制")
    }

    private fun submit() {
        val bankId = mBank?.id ?: return
        val amount = edt_amount_transfer_notice.text.toString()
        // The amount must parse to a positive number. Both 'abc' and '0' show a toast, while
        // '12.5' passes and is sent as the typed text.
        if ((amount.toDoubleOrNull() ?: 0.0) <= 0.0) {
            showMToast("请输入金额")
            return
        }
        if (mPZImg.isEmpty()) {
            showMToast("请上传汇款凭证")
            return
        }
        val upload = mOrderPayUpload
        if (upload == null) {
            // Top-up sends the raw base64, while the order path below adds a PNG data URI prefix
            // to it.
            mViewModel?.balanceRechargeTransfer(amount, bankId, mPZImg)
        } else {
            // The upload object from the intent is changed in place before it is sent, so repeated
            // submits overwrite the same fields.
            upload.pay_type = 3
            upload.bank_id = bankId
            upload.pz_img = "data:image/png;base64,$mPZImg"
            mViewModel?.orderPay(upload)
        }
    }

    // The preview shows the picked file at once, but submit still waits for the compressed result
    // to arrive in mPZImg.
    override fun onGetPhotoImagePath(imagePath: String) {
        MyAppGlideModule.loadImage(this, imagePath, iv_voucher_transfer_notice)
        mViewModel?.compressHeadImage(imagePath)
    }

    override fun onGetFilePath(FilePath: String) {
    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.apply {
            mPZImg.observe(this@TransferAccountsNoticeActivity, Observer {
                // Inside apply, the bare name mPZImg refers to the view model's LiveData, so the
                // labelled receiver is needed to write the activity field. An empty result clears
                // the field and blocks submit, even though the preview already shows a picture.
                this@TransferAccountsNoticeActivity.mPZImg = it
                if (it.isEmpty()) showMToast(R.string.get_image_path_error)
            })
            mBalanceRechargeTransfer.observe(this@TransferAccountsNoticeActivity, Observer {
                if (it) {
                    showMToast("提交成功")
                    finish()
                }
            })
            // A false result is ignored here, and the screen stays open.
            mOrderPayResult.observe(this@TransferAccountsNoticeActivity, Observer {
                if (it) {
                    startActivity(PaySuccessActivity::class.java)
                    finish()
                }
            })
        }
    }
}
