/*
 * Drives a real-name verification screen: the user picks an identification type, attaches one or
 * two card photos, and submits. The card types come from the view model, and loading or changing
 * the type resets the photo layout. Type 1 takes a face side and a national side; other types take
 * one required image plus an optional second one in the example slot. Submitting runs a chain
 * through view-model LiveData observers: compress the front, optionally the back, call
 * identification, then reload the user's info and finish only when it reports isreal equal to 1.
 * mSelectType records which slot opened the shared picker so the returned path lands in the right
 * field.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.graphics.BitmapFactory
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.IdentificationType
import cn.lanrorio.xconline.data.MyInfoData
import cn.lanrorio.xconline.extentions.getMColor
import cn.lanrorio.xconline.mvvm.viewmodel.RealNameViewModel
import cn.lanrorio.xconline.widget.SelectCardTypeDialog

import kotlinx.android.synthetic.main.activity_real_name.*

/**
 * Business :实名认证
 */
class RealNameActivity : BasePicSelectActivity<RealNameViewModel>() {

    // Which slot opened the picture dialog, read by onGetPhotoImagePath: 0 is the face slot, 1 the
    // national-side slot, and 2 the example slot, which holds a second image for types other than
    // 1.
    private var mSelectType: Int = 0
    private var mFrontImagePath: String = ""
    // Second image path, from slot 1 for type 1 and from slot 2 otherwise; empty means no second
    // image, and then the submit chain skips the back compression.
    private var mBackImagePath: String = ""
    private var mCardTypeList = ArrayList<IdentificationType>()
    // Updated in place rather than replaced, so the listeners and observers that read it always
    // see the latest chosen type.
    private val mSelectCardType = IdentificationType()

    override fun providerLayoutId(): Int {
        return R.layout.activity_real_name
    }

    override fun initWidget() {
        super.initWidget()
        val mSubmit = findViewById<TextView>(R.id.my_apply_top_toolbar)
        mSubmit.visibility = View.VISIBLE
        mSubmit.text = getString(R.string.submit)
        mSubmit.setTextColor(getMColor(R.color.color_FF5353))
        mSubmit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Type 1 needs both sides before submitting, and every other type needs only the
                // front; either way the chain starts with the front image, and the back is handled
                // later in the idFrontImg observer.
                if (mSelectCardType.idtype == 1) {
                    if (mFrontImagePath.isEmpty() || mBackImagePath.isEmpty()) {
                        showMToast("请上传证件照片")
                    } else {
                        mViewModel?.compressImage(mFrontImagePath, true)
                    }
                } else {
                    if (mFrontImagePath.isEmpty()) {
                        showMToast("请上传证件照片")
                    } else {
                        mViewModel?.compressImage(mFrontImagePath, true)
                    }
                }
            }

        })

        setOnClickListener(
            cst_id_card_face_real_name,
            cst_id_card_national_real_name,
            id_type_real_name_activity,
            cst_id_card_face_real_name_eg,
            listener = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    when (v) {
                        id_type_real_name_activity -> {
                            showSelectCardTypeDialog(mCardTypeList, mSelectCardType.idtype)
                        }
                        cst_id_card_face_real_name -> {
                            mSelectType = 0
                            mSelectImageDialog.show(
                                supportFragmentManager,
                                "select_picture"
                            )
                        }
                        cst_id_card_national_real_name -> {
                            mSelectType = 1
                            mSelectImageDialog.show(
                                supportFragmentManager,
                                "select_picture"
                            )
                        }
                        cst_id_card_face_real_name_eg -> {
                            mSelectType = 2
                            mSelectImageDialog.show(
                                supportFragmentManager,
                                "select_picture"
                            )
                        }
                    }
                }
            })

        // Requests the type list; its observer sets the default type and lays out the photo slots.
        mViewModel?.getIdentificationType()
    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.mIdentificationType?.observe(this, object : Observer<ArrayList<IdentificationType>> {
            override fun onChanged(t: ArrayList<IdentificationType>?) {
                if (t != null && t.size > 0) {
                    // The first type in the list becomes the default selection; an empty or null
                    // list leaves the screen unchanged.
                    mSelectCardType.idtype = t[0].idtype
                    mSelectCardType.typename = t[0].typename
                    id_type_real_name_activity.text = mSelectCardType.typename
                    mCardTypeList.clear()
                    mCardTypeList.addAll(t)
                    showSelectPicLayout()
                }
            }
        })

        mViewModel?.idFrontImg?.observe(this, object : Observer<String> {
            override fun onChanged(t: String?) {
                // With a second image stored, compress it next and let the idBackImg observer
                // submit both; without one, submit now with an empty back value. A null or empty
                // front result counts as failure.
                if (t != null && t.isNotEmpty()) {
                    if (mBackImagePath.isNotEmpty()) {
                        mViewModel?.compressImage(mBackImagePath, false)
                    } else {
                        mViewModel?.identification(mSelectCardType.idtype.toString(), t, "")
                    }
                } else {
                    showMToast("提交失败")
                }
            }
        })

        mViewModel?.idBackImg?.observe(this, object : Observer<String> {
            override fun onChanged(t: String?) {
                // Submits only when both the stored front value and this back value are non-empty;
                // the front value is read back from idFrontImg rather than from a local copy.
                if (mViewModel?.idFrontImg?.value?.isNotEmpty() == true && t?.isNotEmpty() == true) {
                    mViewModel?.identification(
                        mSelectCardType.idtype.toString(),
                        mViewModel?.idFrontImg?.value!!,
                        t
                    )
                } else {
                    showMToast("提交失败")
                }
            }
        })

        mViewModel?.mIdentificationResult?.observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                if (t == true) {
                    // A true identification result is confirmed by reloading the user's info
                    // rather than trusting the boolean alone.
                    mViewModel?.getMyInfo()
                } else {
                    showMToast("提交失败")
                }
            }
        })

        mViewModel?.mMyInfoData?.observe(this, object : Observer<MyInfoData> {
            override fun onChanged(t: MyInfoData?) {
                // Only isreal equal to 1 counts as verified and closes the screen; a null result
                // or any other value shows a failure toast.
                if (t != null && t.isreal == 1) {
                    showMToast("认证成功！")
                    finish()
                } else {
                    showMToast("认证失败！")
                }
            }
        })
    }

    override fun providerViewModel(): Class<RealNameViewModel> {
        return RealNameViewModel::class.java
    }

    override fun providerTitle(): Int {
        return R.string.real_name
    }

    override fun setHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun providerToolbar(): Toolbar? {
        return top_toolbar
    }

    override fun onGetPhotoImagePath(imagePath: String) {
        when (mSelectType) {
            0 -> {
                mFrontImagePath = imagePath
                iv_card_face_real_name.setImageBitmap(BitmapFactory.decodeFile(imagePath))
                // For type 1, a new face image restores the sample picture in the example slot;
                // for other types it discards any second image and blanks that slot. Example: with
                // type 2 and two images picked, re-picking the front leaves mBackImagePath empty,
                // so the next submit sends the front only.
                if (mSelectCardType.idtype == 1) {
                    iv_card_face_real_name_eg.setImageResource(R.drawable.ic_sample_pospic_face)
                } else {
                    mBackImagePath = ""
                    iv_card_face_real_name_eg.setImageDrawable(null)
                }
                // For types other than 1 the example slot was INVISIBLE until now, so a second
                // image can only be added after a front image exists.
                cst_id_card_face_real_name_eg.visibility = View.VISIBLE
            }
            1 -> {
                mBackImagePath = imagePath
                iv_card_national_real_name.setImageBitmap(BitmapFactory.decodeFile(imagePath))
            }
            2 -> {
                mBackImagePath = imagePath
                iv_card_face_real_name_eg.setImageBitmap(BitmapFactory.decodeFile(imagePath))
            }
        }
    }

    override fun onGetFilePath(FilePath: String) {
    }

    private fun showSelectPicLayout() {
        // Clears both previews and stored paths whenever the card type is set or changed.
        mFrontImagePath = ""
        mBackImagePath = ""
        iv_card_face_real_name.setImageDrawable(null)
        iv_card_national_real_name.setImageDrawable(null)
        // For type 1 the example slot only shows a sample and is disabled, and the national-side
        // views are shown. For other types the example slot is enabled as the second-image picker
        // but stays hidden until a front image is chosen, and the national-side views are removed
        // from the layout with GONE.
        if (mSelectCardType.idtype == 1) {
            cst_id_card_face_real_name_eg.isEnabled = false
            tv_card_face_real_name.text = "点击上传头像面"
            cst_id_card_face_real_name_eg.visibility = View.VISIBLE
            cst_id_card_national_real_name.visibility = View.VISIBLE
            cst_id_card_national_real_name_eg.visibility = View.VISIBLE
            iv_card_face_real_name_eg.setImageResource(R.drawable.ic_sample_pospic_face)
        } else {
            cst_id_card_face_real_name_eg.isEnabled = true
            tv_card_face_real_name.text = "点击上传（1-2张）"
            cst_id_card_face_real_name_eg.visibility = View.INVISIBLE
            cst_id_card_national_real_name.visibility = View.GONE
            cst_id_card_national_real_name_eg.visibility = View.GONE
            iv_card_face_real_name_eg.setImageDrawable(null)
        }
    }

    // selectId tells the dialog which type is currently chosen.
    private fun showSelectCardTypeDialog(cardTypeList: ArrayList<IdentificationType>, selectId: Int) {
        val bottomSheetDialog = SelectCardTypeDialog.newInstance(
            cardTypeList,
            selectId,
            object : SelectCardTypeDialog.SelectIdentificationTypeDialogListener {
                override fun onClick(data: IdentificationType) {
                    // Copies the picked type into the shared holder before relayout, so
                    // showSelectPicLayout branches on the new idtype; picking the same type again
                    // still clears both photos.
                    mSelectCardType.idtype = data.idtype
                    mSelectCardType.typename = data.typename
                    id_type_real_name_activity.text = data.typename
                    showSelectPicLayout()
                }
            }
        )
        bottomSheetDialog.show(supportFragmentManager, "mSelectCardTypeDialog")
    }
}
