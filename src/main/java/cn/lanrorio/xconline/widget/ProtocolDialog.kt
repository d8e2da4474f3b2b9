/*
 * Asks the user to accept a protocol text in a dialog that back presses and outside taps cannot
 * close. Each button runs its caller's callback and then dismisses. The protocol string gets two
 * clickable, colored, non-underlined ranges counted back from its end, and each range opens the
 * web screen with its own address and title.
 */
package cn.lanrorio.xconline.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.args.WebArgs
import cn.lanrorio.xconline.extentions.getColor
import cn.lanrorio.xconline.extentions.getStringAny
import cn.lanrorio.xconline.mvvm.view.activity.WebActivity

class ProtocolDialog(context: Context, val cancel: () -> Unit, val ensure: () -> Unit) : BaseCenterDialog(context) {
    override fun getLayoutId(): Int = R.layout.dialog_protocol

    override fun initView(view: View) {
        setCancelable(false)
        view.findViewById<TextView>(R.id.disagree_dialog_protocol).setOnClickListener {
            cancel.invoke()
            dismiss()
        }
        view.findViewById<TextView>(R.id.agree_dialog_protocol).setOnClickListener {
            ensure()
            dismiss()
        }

        // The privacy and user agreement link texts sit at the end of the protocol text
        val protocol = getStringAny(R.string.protocol_dialog_protocol)
        val privacyProtocolText = SpannableString(protocol)
        // Clearing the underline after the default link drawing keeps the span clickable but draws
        // it without a line.
        val clickablePrivacy = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebArgs(WebActivity.individualUrl, getStringAny(R.string.privacy)).launch(view.context)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        // Ranges are offsets from the end. For a 50-character text, the privacy link covers 36 to
        // 43 and the user link covers 44 to 50, which leaves character 43 unlinked between them. A
        // text shorter than 14 characters gives a negative start, which setSpan rejects.
        privacyProtocolText.setSpan(
            clickablePrivacy,
            protocol.length - 7 - 7,
            protocol.length - 7,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val clickableUser = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebArgs(WebActivity.userprotocolUrl, getStringAny(R.string.user_protocol)).launch(view.context)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        privacyProtocolText.setSpan(
            clickableUser,
            protocol.length - 6,
            protocol.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The color spans use the same ranges as the click spans, so changing one pair of offsets
        // means changing the other pair to match.
        privacyProtocolText.setSpan(
            ForegroundColorSpan(getColor(R.color.color_0A89D6)),
            protocol.length - 7 - 7,
            protocol.length - 7,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        privacyProtocolText.setSpan(
            ForegroundColorSpan(getColor(R.color.color_0A89D6)),
            protocol.length - 6,
            protocol.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        view.findViewById<TextView>(R.id.protocol_dialog_protocol).apply {
            this.text = privacyProtocolText
            // LinkMovementMethod makes the TextView pass taps to the clickable spans. The
            // transparent highlight stops a tapped link from showing a selection background.
            this.movementMethod = LinkMovementMethod.getInstance()
            this.highlightColor = Color.TRANSPARENT
        }
    }
}
