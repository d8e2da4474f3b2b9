/*
 * Shows a dialog pinned to the bottom of the screen, wrapping a caller-supplied view under a title
 * with confirm and cancel buttons.
 */
package cn.lanrorio.xconline.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanrorio.xconline.R;

public class DialogUtil {

    /**
     * Both listeners must be non-null, since each button calls its listener after dismissing;
     * contentView must have no parent or addView throws.
     */
    public static void showDialog(final Context mContext, String title, View contentView, final View.OnClickListener defaultOnClick, final View.OnClickListener confirmOnClick) {
        // Padding is in pixels and overwrites any padding the view already had.
        contentView.setPadding(20, 20, 20, 20);
        Dialog mDialog = new Dialog(mContext, R.style.BottomDialog

        );
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_content_normal, null);

        ((TextView) inflate.findViewById(R.id.title)).setText(title);
        View buttonConfirm = inflate.findViewById(R.id.button_confirm);
        View buttonCancel = inflate.findViewById(R.id.button_cancel);
        LinearLayout content = inflate.findViewById(R.id.content);

        // Dismiss runs before the listener, so the dialog closes even if the listener throws.
        buttonConfirm.setOnClickListener(v -> {
            mDialog.dismiss();
            confirmOnClick.onClick(v);
        });
        buttonCancel.setOnClickListener(v -> {
            mDialog.dismiss();
            defaultOnClick.onClick(v);
        });
        // Clears any children from the layout so contentView is the only one.
        content.removeAllViews();
        content.addView(contentView);

        mDialog.setContentView(inflate);
        // Read after setContentView, since the view was inflated with no parent and gets layout
        // params only once attached.
        ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
        // Full screen width in pixels, so the dialog spans edge to edge.
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        inflate.setLayoutParams(layoutParams);

        mDialog.getWindow().setGravity(Gravity.BOTTOM);//可以调整位置
        mDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // A tap outside dismisses without calling either listener.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

}
