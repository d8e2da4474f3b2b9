/*
 * Lets the user write a reply to a message. getBundleData reads the message id, sender and title
 * from the launching intent. initWidget shows the sender and title and turns the toolbar text view
 * into a send button. On send, non-empty text goes with the id and title to
 * MessageViewModel.replyMail, and subscribeUi closes the screen once mReplyMail reports true.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.extentions.getMColor
import cn.lanrorio.xconline.mvvm.viewmodel.MessageViewModel

class ReplyMsgActivity : BaseActivity<MessageViewModel>() {
    private var mId = 0
    private var mtitle =""
    private var mSendUser = ""
    override fun providerLayoutId(): Int {
        return R.layout.activity_reply_msg
    }

    override fun providerTitle(): Int {
        return R.string.reply
    }

    override fun getBundleData() {
        super.getBundleData()
        // Missing extras fall back to 0 and empty strings, so a reply can still be sent with id 0
        // if the launcher omitted them.
        mId = intent?.getIntExtra("id", 0) ?: 0
        mSendUser = intent?.getStringExtra("send_user") ?: ""
        mtitle = intent?.getStringExtra("mtitle") ?: ""

    }
    override fun setHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun initWidget() {
        super.initWidget()
        findViewById<TextView>(R.id.my_apply_top_toolbar).run {
            visibility=View.VISIBLE
            text=getString(R.string.send)
            setTextColor(getMColor(R.color.color_FF5353))
        }
        val listener = View.OnClickListener {
            when(it){
                findViewById<TextView>(R.id.my_apply_top_toolbar) -> {
                    findViewById<EditText>(R.id.edt_reply_msg_activity).run {
                        val content = text.toString()
                        // Only an empty field is refused, so whitespace-only text such as "  "
                        // passes this check and is sent.
                        if (content.isNullOrEmpty()){
                            showMToast("请输入内容")
                            return@OnClickListener
                        }
                        mViewModel?.replyMail(mId,mtitle,content)
                    }

                }
            }
        }
        setOnClickListener(findViewById<TextView>(R.id.my_apply_top_toolbar), listener = listener)
        findViewById<TextView>(R.id.receive_reply_msg_activity).run {
            text="收件人："+mSendUser
        }
        findViewById<TextView>(R.id.receive_content_msg_activity).run {
            text=mtitle
        }
    }

    override fun providerViewModel(): Class<MessageViewModel> {
        return MessageViewModel::class.java
    }

    override fun providerToolbar(): Toolbar? {
        return findViewById(R.id.top_toolbar)
    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.mReplyMail?.observe(this, Observer {
            // A false result is ignored, which leaves the screen open with the typed text so the
            // user can send again.
            if (it){
                showMToast("回复成功")
                finish()
            }
        })
    }
}
