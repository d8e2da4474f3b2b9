/*
 * Shows a list of images full screen in a swipeable pager and lets the user save the one on screen
 * to storage. The start page and the image paths come from the launching intent, and the pager's
 * adapter is built from that path list. The page listener keeps mCurrentIndex on the visible page.
 * The save button loads that image as a bitmap with Glide, then asks for write-storage permission.
 * Once permission is granted, it writes the file and shows a toast with the result. When a
 * permission request with code 101 comes back granted, the button is clicked again so the save
 * runs again.
 */
package cn.lanrorio.xconline.widget.bigimg

import android.Manifest
import android.graphics.Bitmap
import android.view.View
import android.widget.Toast

import androidx.viewpager.widget.ViewPager

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.mvvm.view.activity.ImmersiveActivity
import cn.lanrorio.xconline.mvvm.viewmodel.BaseViewModel
import cn.lanrorio.xconline.utils.ImageUtil
import cn.lanrorio.xconline.utils.PermissionUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import kotlinx.android.synthetic.main.activity_bigiamge_looker.*

class BigImageLookerActivity : ImmersiveActivity<BaseViewModel>() {
    // Index of the page to open first; it is 0 when the intent has no IMG_INDEX extra.
    private var pos = 0
    // Stays null when the intent has no IMG_PATHS extra; the adapter and the save button both read
    // it.
    private var imgPaths: ArrayList<String>? = null
    private var mCurrentIndex = 0
    override fun providerLayoutId() = R.layout.activity_bigiamge_looker

    override fun getBundleData() {
        super.getBundleData()
        pos = intent.getIntExtra(IMG_INDEX, 0)
        imgPaths = intent.getStringArrayListExtra(IMG_PATHS)
    }

    override fun initWidget() {
        super.initWidget()
        val bigImagePagerAdapter = BigImagePagerAdapter(this, imgPaths)
        vp_big_image_activity.adapter = bigImagePagerAdapter
        vp_big_image_activity.setCurrentItem(pos, true)
        // Set by hand because the page listener is only added further down, so it never sees this
        // first move.
        mCurrentIndex = pos
        close_big_image_activity.setOnClickListener { finish() }
        save_big_image_activity.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Glide.with(this@BigImageLookerActivity)
                    .asBitmap()
                    .load(imgPaths?.get(mCurrentIndex))
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // Permission is checked only after the bitmap has loaded, and the save
                            // runs only in the success callback.
                            mPermissionUtil.checkPermissions(
                                this@BigImageLookerActivity,  //上下文
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,  //请求权限
                                101,  //标识码
                                { //权限请求成功回调
                                    val savePath = ImageUtil.saveBitmapToFile(resource)
                                    // saveBitmapToFile returning an empty path is treated as a
                                    // failed save.
                                    if (savePath.length == 0) {
                                        Toast.makeText(this@BigImageLookerActivity, "保存失败", Toast.LENGTH_SHORT)
                                            .show()
                                    } else {
                                        Toast.makeText(this@BigImageLookerActivity, "保存成功", Toast.LENGTH_SHORT)
                                            .show()
                                    }
                                }
                            )
                        }
                    })
            }

        })
        vp_big_image_activity.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Keeps mCurrentIndex on the page on screen (it starts at pos). The save button reads
            // it to pick the image of that page.
            override fun onPageSelected(position: Int) {
                mCurrentIndex = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /* 接收权限请求结果 */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mPermissionUtil.onPermissionResult( //交由权限工具处理请求结果
            this, permissions, grantResults,
            {
                // 101 matches the code passed at the permission check, and performClick repeats
                // the whole load and save for the current page.
                if (requestCode == 101) {
                    save_big_image_activity.performClick()
                }
            }
        ) { //引导用户打开权限设置界面
            // Runs when permission is refused.
            goPermissionSetting()
        }
    }

    // Lazy, so it is created on its first use, either the first save or the first permission
    // result.
    private val mPermissionUtil by lazy {
        PermissionUtils()
    }

    companion object {
        /**
         * Extra keys that callers must use for the start index and the path list.
         */
        const val IMG_INDEX = "img_index"
        const val IMG_PATHS = "img_paths"
    }
}
