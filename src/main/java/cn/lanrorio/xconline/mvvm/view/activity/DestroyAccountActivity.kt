/*
 * Shows the account deletion confirmation screen, where one click listener handles the agreement
 * toggle, the exit button and the deletion request. The request is sent only while the agreement
 * flag is set; otherwise a toast asks the user to tick it. The deletion result from the view model
 * is observed in subscribeUi, and a true value logs the user out and replaces this screen with the
 * login screen.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.app.UserManager
import cn.lanrorio.xconline.extentions.startActivityFinish
import cn.lanrorio.xconline.mvvm.viewmodel.AccountSafetyViewModel

class DestroyAccountActivity : BaseActivity<AccountSafetyViewModel>() {
    /**
     * 协议是否选中
     */
    private var mProtocolSelected: Boolean = false
    override fun setHomeAsUpEnabled(): Boolean = true

    override fun initWidget() {
        super.initWidget()

        findViewById<View>(R.id.toolbar_line).visibility = View.VISIBLE

        val onClick = object : View.OnClickListener {
            override fun onClick(v: View) {
                when (v) {
                    findViewById<View>(R.id.view_protocol_checkbox), findViewById<TextView>(R.id.read_content) -> {
                        findViewById<ImageView>(R.id.protocol_checkbox).setImageResource(
                            if (mProtocolSelected.not()) {
                                R.drawable.svg_ic_radio_selected
                            } else R.drawable.svg_ic_radio_not_selected
                        )
                        mProtocolSelected = mProtocolSelected.not()
                    }
                    findViewById<TextView>(R.id.exit) -> {
                        finish()
                    }
                    findViewById<TextView>(R.id.apply_destroy) -> {
                        if (mProtocolSelected.not()) {
                            showMToast("请勾选协议")
                        } else {
                            // If the view model is null, this call is skipped without any message
                            // to the user.
                            mViewModel?.destroyAccount()
                        }
                    }
                }
            }
        }

        // All four views share one listener, which tells them apart by identity in its when block.
        setOnClickListener(
            findViewById<View>(R.id.view_protocol_checkbox), findViewById<TextView>(R.id.read_content),
            findViewById<TextView>(R.id.exit), findViewById<TextView>(R.id.apply_destroy), listener = onClick
        )

    }

    override fun providerLayoutId(): Int = R.layout.activity_destroy_account

    override fun providerToolbar(): Toolbar? = findViewById(R.id.top_toolbar)

    override fun providerTitle(): Int = R.string.important_tips

    override fun providerViewModel(): Class<AccountSafetyViewModel> = AccountSafetyViewModel::class.java

    override fun subscribeUi() {
        super.subscribeUi()

        mViewModel?.mDestroyAccount?.observe(this, Observer {
            // Comparing with true also ignores null and false values, so a failed deletion leaves
            // the user on this screen.
            if(it==true){
                UserManager.instance.logOut()
                startActivityFinish(LoginActivity::class.java)
            }
        })
    }
}
