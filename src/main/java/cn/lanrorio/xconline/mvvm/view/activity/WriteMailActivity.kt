/*
 * Composes a message of one of two kinds and sends it through MessageViewModel. mType holds the
 * chosen kind. Tapping either icon or its label sets mType and redraws both radio images through
 * setButton. The toolbar text button checks the content and calls writeMail. A true mWriteMail
 * result shows a toast and closes the screen.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.mvvm.viewmodel.MessageViewModel

import kotlinx.android.synthetic.main.activity_write_mail.*

class WriteMailActivity : BaseActivity<MessageViewModel>() {

    // 1投诉建议 2采纳收藏
    private var mType: Int = 1

    // Keeps the two radio icons exclusive. Type 1 marks the feedback icon as selected, and any
    // other value marks the collection icon.
    private fun setButton() {
        if (mType == 1) {
            iv_feedback_write_mail.setImageResource(R.drawable.svg_ic_red_radio_sel)
            iv_collection_write_mail.setImageResource(R.drawable.svg_ic_red_radio_nor)
        } else {
            iv_feedback_write_mail.setImageResource(R.drawable.svg_ic_red_radio_nor)
            iv_collection_write_mail.setImageResource(R.drawable.svg_ic_red_radio_sel)
        }
    }

    override fun initWidget() {
        super.initWidget()
        // A text view in the toolbar is shown and labelled send, and it acts as the submit action.
        my_apply_top_toolbar.visibility = View.VISIBLE
        my_apply_top_toolbar.text = getString(R.string.send)

        val onClickListener = View.OnClickListener {

            when (it) {

                // Icon and label share a branch, so tapping either one selects the same kind.
                iv_feedback_write_mail, tv_feedback_write_mail -> {
                    mType = 1
                    setButton()
                }

                iv_collection_write_mail, tv_collection_write_mail -> {
                    mType = 2
                    setButton()
                }

                my_apply_top_toolbar -> {
                    val content = edt_content_write_mail.text.toString()
                    // Only emptiness is checked, so content made only of spaces is still sent.
                    if (content.isEmpty()) {
                        showMToast("请输入内容")
                        return@OnClickListener
                    }

                    // mType is read at send time, so whichever kind was tapped last is the one
                    // sent.
                    mViewModel?.writeMail(content, mType)
                }
            }
        }

        // All five views share the one listener, which branches on the clicked view.
        setOnClickListener(
                iv_feedback_write_mail, tv_feedback_write_mail,
                iv_collection_write_mail, tv_collection_write_mail, my_apply_top_toolbar,
            listener = onClickListener
        )
    }

    override fun providerToolbar(): Toolbar? {
        return top_toolbar
    }

    override fun setHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun providerLayoutId(): Int {
        return R.layout.activity_write_mail
    }

    override fun providerTitle(): Int {
        return R.string.write_mail
    }

    override fun providerViewModel(): Class<MessageViewModel> {
        return MessageViewModel::class.java
    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.mWriteMail?.observe(this, Observer {
            // A false result is ignored and the screen stays open with the typed content.
            if (it) {
                showMToast("提交成功")
                finish()
            }
        })
    }
}
