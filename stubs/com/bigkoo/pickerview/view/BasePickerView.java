// 代替 Android-PickerView 的 BasePickerView:以"取消/确定"对话框显示选择控件
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public abstract class BasePickerView {
    protected final Context context;

    protected BasePickerView(Context context) {
        this.context = context;
    }

    /** 对话框中的选择控件 */
    protected abstract View createContentView();

    /** 点了确定,v 为确定按钮 */
    protected abstract void onSubmit(View v);

    public void show() {
        // An AlertDialog here; the library shows its own layout with cancel and submit buttons.
        new AlertDialog.Builder(context)
                .setView(createContentView())
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onSubmit(((AlertDialog) dialog).getButton(which));
                    }
                })
                .show();
    }
}
