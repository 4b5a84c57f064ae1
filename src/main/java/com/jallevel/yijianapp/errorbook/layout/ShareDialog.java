/*
 * Full-width dialog at the bottom of the screen offering two share targets, reported to a CallBack
 * as 0 or 1.
 */
package com.jallevel.yijianapp.errorbook.layout;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jallevel.yijianapp.R;

/**
 * 分享方式弹窗：0 微信，1 QQ
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    private CallBack callBack;

    public ShareDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.work_errorbook_share_dialog);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.share_dialog_ll_wechat).setOnClickListener(this);
        findViewById(R.id.share_dialog_ll_qq).setOnClickListener(this);
        findViewById(R.id.share_dialog_btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closes on every tap, cancel included, before anything is reported.
        dismiss();
        if (v.getId() == R.id.share_dialog_btn_cancel || callBack == null) {
            return;
        }
        // Only the WeChat row gives 0; the QQ row is the only other view left, so it gives 1.
        callBack.onClick(v.getId() == R.id.share_dialog_ll_wechat ? 0 : 1);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void onClick(int shareType);
    }
}
