/*
 * Lets the user type a new nickname and checks its form when the toolbar's finish text is tapped;
 * only valid input is sent to NickNameViewModel.addNickName. subscribeUi observes
 * mAddNickNameResult: code 0 closes the screen with RESULT_OK, and the duplicate-name code shows a
 * dialog. initWidget also requests the user's nickname list on start.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.app.AppErrorCode
import cn.lanrorio.xconline.extentions.getMColor
import cn.lanrorio.xconline.extentions.verifyIsNumOrLetter
import cn.lanrorio.xconline.mvvm.viewmodel.NickNameViewModel
import cn.lanrorio.xconline.utils.CheckChinese
import cn.lanrorio.xconline.widget.NickNameDialog

class AddNickNameActivity : BaseActivity<NickNameViewModel>() {

  /**
   * Built on the first rejected input and reused for every later rejection, since its message
   * never changes.
   */
  private val inputNickDialog: NickNameDialog by lazy {
    NickNameDialog(
        this,
        R.string.input_nick_name_check
    )
  }

  private var editText: EditText? = null

  override fun initWidget() {
    super.initWidget()
    editText = findViewById<EditText>(R.id.edt_add_nick_name)
    val toolbarRightTv = findViewById<TextView>(R.id.my_apply_top_toolbar)
    toolbarRightTv.visibility = View.VISIBLE
    toolbarRightTv.text = getString(R.string.finish)
    toolbarRightTv.setTextColor(this.getMColor(R.color.color_1A1A1A))
    toolbarRightTv.setOnClickListener {
      // Trace: "abc12" is letters and digits but only 5 long, so the dialog shows; "张三" passes the
      // Chinese check at length 2 and is sent; a mix of Chinese and letters fails both checks and
      // reaches the last branch.
      val text: String = editText?.text.toString()

      // 字母数字昵称 6-18 位，中文昵称 2-8 位
      if (text.verifyIsNumOrLetter()) {
        if (text.length < 6 || text.length > 18) {
          inputNickDialog.show()
        } else {
          mViewModel?.addNickName(text)
        }
      } else if (CheckChinese.isChineseByReg(text)) {
        if (text.length < 2 || text.length > 8) {
          inputNickDialog.show()
        } else {
          mViewModel?.addNickName(text)
        }
      } else {
        inputNickDialog.show()
      }
    }
    mViewModel?.getMyNickList()
  }

  override fun providerLayoutId() = R.layout.activity_add_nick_name

  override fun providerViewModel() = NickNameViewModel::class.java

  override fun subscribeUi() {
    super.subscribeUi()

    // 监听请求结果
    mViewModel?.mAddNickNameResult?.observe(this, Observer {
      // Any other non-zero code leaves the screen open, and this observer shows no dialog for it.
      if (it == 0) {
        setResult(RESULT_OK)
        finish()
      } else if (it == AppErrorCode.ERROR_CODE_NICK_NAME_MULTIPLE) {
        // A new dialog is built here because its message differs from the one held in
        // inputNickDialog.
        NickNameDialog(this, R.string.nick_name_multiple).show()
      }
    })
  }

  override fun providerToolbar(): Toolbar? {
    return findViewById(R.id.top_toolbar)
  }

  override fun providerTitle() = R.string.add_nick_name

  override fun setHomeAsUpEnabled() = true
}
