/*
 * Dialog without a title that asks for a name and passes the trimmed text to a CallBack when OK is
 * pressed; cancel only closes it.
 */
package com.jallevel.yijianapp.errorbook.layout;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.yijianapp.R;

/**
 * 保存题卡弹窗：输入名称后回调
 */
public class SaveDialog extends Dialog {
    private CallBack callBack;

    public SaveDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.work_errorbook_save_dialog);
        final EditText etName = (EditText) findViewById(R.id.save_dialog_et_name);
        findViewById(R.id.save_dialog_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.save_dialog_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input made only of whitespace trims to empty, so it is rejected with a message
                // and the dialog stays open.
                String name = etName.getText().toString().trim();
                if (name.length() == 0) {
                    MsgUtil.showMsg(getContext(), "请输入名称");
                    return;
                }
                // Dismissed before the callback runs, so the dialog is already closed when the
                // callback acts; the callback is read at click time and may be set before or after
                // show.
                dismiss();
                if (callBack != null) {
                    callBack.onClick(name);
                }
            }
        });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void onClick(String msg);
    }
}
