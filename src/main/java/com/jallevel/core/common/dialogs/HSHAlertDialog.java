/*
 * Builds and shows a custom two-button alert from common_controls_dialog_alert and returns the
 * dialog already showing. The texts are filled in first and the buttons are wired to the caller's
 * listeners. Only then is the dialog shown, sized and given its content view. Neither button
 * closes the dialog by itself; a click only calls the matching listener with the dialog and
 * BUTTON_NEGATIVE or BUTTON_POSITIVE, so that listener must dismiss it, as the example above does.
 */
package com.jallevel.core.common.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jallevel.core.common.utils.WidgetUtil;
import com.jallevel.yijianapp.R;

/**
 * <p>
 * HSHAlertDialog
 * <p/>
 * HSHAlertDialog.showDialog(getActivity(),"Title","弹窗描述","取消按钮","确定按钮",false, new DialogInterface.OnClickListener() {
 *
 * @Override public void onClick(DialogInterface dialogd, int which) {
 * dialogd.dismiss();
 * }
 * }), new DialogInterface.OnClickListener() {
 * @Override public void onClick(DialogInterface dialogd, int which) {
 * dialogd.dismiss();
 * }
 * })）;
 */
public class HSHAlertDialog {

    /**
     * Static and synchronized, so concurrent calls take turns on the class lock. Both listeners
     * are called without a null check, so each visible button needs a listener. cancleListener may
     * be null only when cancel is empty and its button is hidden.
     */
    public synchronized static AlertDialog showDialog(Context context, String title, String str,
                                                      String cancel, String ok, boolean cancleTouchOutSide,
                                                      DialogInterface.OnClickListener cancleListener, DialogInterface.OnClickListener okClick) {
        final AlertDialog dialogFinal;
        dialogFinal = new AlertDialog.Builder(context).create();
        dialogFinal.setCancelable(false);

        View viewdialog = View.inflate(context, R.layout.common_controls_dialog_alert, null);
        final TextView titles = (TextView) viewdialog.findViewById(R.id.tv_alert_title);
        TextView titlec = (TextView) viewdialog.findViewById(R.id.tv_alert_content);
        Button titlecanel = (Button) viewdialog.findViewById(R.id.btn_alert_cancel);
        Button titleok = (Button) viewdialog.findViewById(R.id.btn_alert_ok);
        View vline = (View) viewdialog.findViewById(R.id.v_alert_line);
        final DialogInterface.OnClickListener finalCancleListener = cancleListener;
        final DialogInterface.OnClickListener finalSureListener = okClick;

        //标题为空时影藏掉标签
        if (TextUtils.isEmpty(title)) {
            titles.setVisibility(View.GONE);
        } else {
            titles.setText(title);
        }
        titlec.setText(TextUtils.isEmpty(str) ? "" : str);
        // An empty cancel label hides both the cancel button and the divider line, leaving only
        // the ok button.
        if (TextUtils.isEmpty(cancel)) {
            titlecanel.setVisibility(View.GONE);
            vline.setVisibility(View.GONE);
        } else {
            titlecanel.setText(cancel);
        }
        titleok.setText(TextUtils.isEmpty(ok) ? "确定" : ok);

        titlecanel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finalCancleListener.onClick(dialogFinal, DialogInterface.BUTTON_NEGATIVE);
            }
        });

        titleok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalSureListener.onClick(dialogFinal, DialogInterface.BUTTON_POSITIVE);
            }
        });

        // With a transparent window background, only the inflated layout's own background shows.
        dialogFinal.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // show() comes before setLayout and setContentView: AlertDialog installs its own layout
        // while it is created on first show, and that would replace a content view set earlier.
        dialogFinal.show();

        // Passing true makes Dialog cancelable again, undoing setCancelable(false). The key
        // listener below still keeps the back key from closing the dialog.
        dialogFinal.setCanceledOnTouchOutside(cancleTouchOutSide);
        dialogFinal.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so back never cancels the dialog; all
                // other keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        //设置弹窗宽高
        dialogFinal.getWindow().setLayout(WidgetUtil.dip2px(context, 290), ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置布局
        dialogFinal.setContentView(viewdialog);
        return dialogFinal;
    }
}
