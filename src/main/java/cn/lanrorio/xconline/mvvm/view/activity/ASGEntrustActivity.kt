/*
 * Collects a name, phone number, optional description and up to nine images, then submits them as
 * an entrust-sell application through EntrustServiceViewModel. Picked image paths live in
 * mImageList, where an "empty" placeholder at the end stands for the add tile while fewer than
 * nine images are chosen. An Epoxy controller shows that list in a three-column grid. On submit
 * the fields are checked, the placeholder is dropped and the images are uploaded one at a time:
 * each id from mUpImg is appended and triggers the next upload, and after the last one
 * applyASGSell sends all ids joined by commas.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.app.UserManager
import cn.lanrorio.xconline.args.WebArgs
import cn.lanrorio.xconline.epoxymodel.EntrustSellModel_
import cn.lanrorio.xconline.extentions.verifyPhoneNum
import cn.lanrorio.xconline.mvvm.viewmodel.EntrustServiceViewModel
import cn.lanrorio.xconline.utils.SoftKeyboardHelper
import cn.lanrorio.xconline.widget.EntrustSellApplySuccessDialog

import com.airbnb.epoxy.TypedEpoxyController

import kotlinx.android.synthetic.main.activity_asg_entrust.*

class ASGEntrustActivity : BasePicSelectActivity<EntrustServiceViewModel>() {

    //图片Adapter
    private var mImageControllerFilter: TypedEpoxyController<List<String>>? = null
    // 当前上传第几张图片
    private var mCurrentUpIndex = 0
    // Read when the submit button is tapped and kept, so the upload callback can still pass them
    // to applyASGSell after the last image finishes.
    private var mName = ""
    private var mPhone = ""
    private var mContent = ""

    // Local paths in display order, ending with the "empty" placeholder while the grid is not
    // full.
    private var mImageList = arrayListOf<String>()
    // Server ids, appended in upload order, which follows mImageList order.
    private var mImageIds = arrayListOf<String>()
    // Created lazily on the first successful application; its callback resets the form so a new
    // application can be entered.
    private val mEntrustSellApplySuccessDialog by lazy { EntrustSellApplySuccessDialog(this){
        //滑动到顶部
        nest_asg_sell_activity.scrollTo(0,0)
        clearData()
    } }

    override fun providerToolbar(): Toolbar? = top_toolbar

    override fun providerViewModel(): Class<EntrustServiceViewModel>
            = EntrustServiceViewModel::class.java

    override fun providerTitle(): Int = R.string.asg_entrust

    override fun providerLayoutId(): Int = R.layout.activity_asg_entrust

    override fun setHomeAsUpEnabled(): Boolean = true

    override fun initWidget() {
        super.initWidget()

        // One listener serves three views; each failed check returns from the lambda, so later
        // checks and the upload never run.
        setOnClickListener(asg_entrust_btn,online_service_asg_ell,asg_problem){

            when (it) {
                asg_problem -> {
                    WebArgs(WebActivity.appASGzysxUrl, getString(R.string.asg_notice_title))
                            .launch(this@ASGEntrustActivity)
                }
                online_service_asg_ell -> {
                    WebArgs(WebActivity.appServiceOnline, getString(R.string.online_customer))
                            .launch(this@ASGEntrustActivity)
                }
                asg_entrust_btn -> {
                    mName = edt_name_asg_entrust_activity.text.trim().toString()
                    if (mName.isEmpty()) {
                        showMToast("请输入姓名")
                        return@setOnClickListener
                    }

                    mPhone = phone_phone_asg_entrust_activity.text.trim().toString()
                    if (mPhone.isEmpty()) {
                        showMToast("请输入手机号")
                        return@setOnClickListener
                    }

                    if (!mPhone.verifyPhoneNum()) {
                        showMToast("请输入正确的联系方式")
                        return@setOnClickListener
                    }

                    mContent = edt_content_asg_entrust_activity.text.trim().toString()

                    // Any entry other than the placeholder is a picked image. The
                    // placeholder is removed from the list itself before upload.
                    if (mImageList.any { it != "empty" }) {
                        //最后一项是添加图片的占位时删除 (8 张图片时列表也有 9 项)
                        if (mImageList.last() == "empty") {
                            mImageList.removeAt(mImageList.size - 1)
                        }

                        // Reset the upload cursor and the collected ids so every submit starts
                        // again from the first image.
                        mCurrentUpIndex = 0
                        mImageIds.clear()
                        mViewModel?.setDialogShow(true)
                        uploadPic()
                    } else {
                        // With no picked image, the application is sent right away without any
                        // upload.
                        mViewModel?.applyASGSell(mName, mPhone, mContent, mImageIds.joinToString(","))
                    }
                }
            }
        }

        //初始化 上传图片 Controller
        initImageController()
        // The list starts with only the placeholder, so the grid shows a single add tile.
        mImageList.add("empty")
        mImageControllerFilter?.setData(mImageList)

        //隐藏软盘
        hiddenInputMethod()

        // Fills name and phone from the current user when there is one; the user can still edit
        // both.
        val user = UserManager.instance.getUser()
        user?.run {
            edt_name_asg_entrust_activity.setText(nick)
            phone_phone_asg_entrust_activity.setText(phone)
        }

        //监听软盘显示状态
        SoftKeyboardHelper(this)
                .setKeyboardListener(root_view_asg_sell, object : SoftKeyboardHelper.SoftKeyboardListener {
                    // The bottom bar is hidden while the keyboard is up and shown again when it
                    // hides.
                    override fun onSoftKeyboardShow(keyboardHeight: Int) {
                        cst_bottom_entrust_ell.visibility = View.GONE
                    }

                    override fun onSoftKeyboardHide(keyboardHeight: Int) {
                        cst_bottom_entrust_ell.visibility = View.VISIBLE
                    }

                })
    }


    override fun onGetPhotoImagePath(imagePath: String) {
        // With 8 images plus the placeholder the size is 9, so the placeholder is removed and the
        // new path takes its slot, leaving 9 images and no add tile. Otherwise the path goes
        // before the last entry: with 2 images plus the placeholder (size 3), it is inserted at
        // index 2.
        if (mImageList.size == 9) {
            mImageList.removeAt(mImageList.size - 1)
            mImageList.add(imagePath)
        } else {
            mImageList.add(mImageList.size - 1, imagePath)
        }

        mImageControllerFilter?.setData(mImageList)
    }

    override fun onGetFilePath(FilePath: String) {
    }

    private fun initImageController() {
        mImageControllerFilter = object : TypedEpoxyController<List<String>>() {
            override fun buildModels(data: List<String>?) {
                // Every entry, the placeholder included, becomes a model keyed by its index, and
                // tapping any tile opens the picture selection dialog.
                data?.forEachIndexed { index, item ->
                    EntrustSellModel_()
                            .id(index)
                            .imagePath(item)
                            .listener { model, parentView, clickedView, _ ->
                                mSelectImageDialog.show(supportFragmentManager, "select_picture")
                            }
                            .addTo(this)
                }
            }
        }
        rv_asg_entrust.adapter = mImageControllerFilter?.adapter
        rv_asg_entrust.layoutManager = GridLayoutManager(this,3)
    }

    //上传图片
    private fun uploadPic(){
        // Uploads the path at the cursor; the result comes back through mUpImg, which is observed
        // in subscribeUi.
        val filePath = mImageList[mCurrentUpIndex]
        mViewModel?.uploadImg(filePath,false)
    }

    override fun subscribeUi() {
        super.subscribeUi()

        mViewModel?.run {
            mUpImg.observe(this@ASGEntrustActivity, Observer {
                // A null or empty id counts as a failed upload; the collected ids and the cursor
                // are reset.
                if (it.isNullOrEmpty()) {
                    mImageIds.clear()
                    mCurrentUpIndex = 0
                    showMToast("上传图片失败")
                } else {
                    mImageIds.add(it)

                    //如果完成所有上传
                    if (mCurrentUpIndex == mImageList.size - 1) {
                        applyASGSell(mName, mPhone, mContent, mImageIds.joinToString(","))
                    } else {
                        mCurrentUpIndex++
                        uploadPic()
                    }
                }
            })

            mApplyASGResult.observe(this@ASGEntrustActivity, Observer {
                // Only a true result shows the success dialog.
                if (it == true) {
                    mEntrustSellApplySuccessDialog.show()
                }
            })
        }
    }

    private fun clearData(){
        edt_content_asg_entrust_activity.setText("")
        // Puts the list back to a single placeholder, as at startup; the name and phone fields
        // keep their text.
        mImageList.clear()
        mImageList.add("empty")
        mImageControllerFilter?.setData(mImageList)
        mCurrentUpIndex= 0
        mImageIds.clear()
    }
}
