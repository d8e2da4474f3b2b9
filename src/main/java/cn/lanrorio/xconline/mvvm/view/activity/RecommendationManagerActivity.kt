/*
 * Shows a checkbox that switches a recommendation setting. The value stored in SpHelper seeds the
 * box. Each time the user toggles it, the new value is written back, a toast is shown, and the
 * value is posted to UserManager's mRecommendationManagerEvent so anything observing that event
 * sees the change.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.appcompat.widget.Toolbar
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.app.SpHelper
import cn.lanrorio.xconline.app.UserManager
import cn.lanrorio.xconline.mvvm.viewmodel.BaseViewModel

class RecommendationManagerActivity : BaseActivity<BaseViewModel>() {
    override fun providerLayoutId(): Int {
        return R.layout.activity_recommendation_manager
    }

    override fun providerTitle(): Int {
        return R.string.recommendation_manager
    }
    override fun setHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun initWidget() {
        super.initWidget()
        // The stored value is applied before the listener is attached, so restoring the saved
        // state does not save again, show a toast or post an event.
        findViewById<CheckBox>(R.id.cb_recommendation_manager).isChecked =
            SpHelper.instance.getRecommendationManager()
        findViewById<CheckBox>(R.id.cb_recommendation_manager).setOnCheckedChangeListener(object:CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(button: CompoundButton, z: Boolean) {
                SpHelper.instance.saveRecommendationManager(z)
                showMToast(if (z) "开启成功" else "关闭成功")
                UserManager.getInstance().mRecommendationManagerEvent.postValue(z)
            }

        })

    }

    override fun providerViewModel(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun providerToolbar(): Toolbar? {
        return findViewById(R.id.top_toolbar)
    }

    override fun subscribeUi() {
        super.subscribeUi()
    }
}
