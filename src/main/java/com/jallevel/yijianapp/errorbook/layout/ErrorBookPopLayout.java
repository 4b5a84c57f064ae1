/*
 * Focusable popup menu with three entries that reports the tapped entry as a position number to a
 * CallBack.
 */
package com.jallevel.yijianapp.errorbook.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jallevel.yijianapp.R;

/**
 * 错题本右上角菜单：0 组卷复习，1 批改试卷，2 编辑删除
 */
public class ErrorBookPopLayout extends PopupWindow implements View.OnClickListener {
    private CallBack callBack;

    public ErrorBookPopLayout(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.work_errorbook_pop_layout, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The background together with outside touch lets a tap outside the popup close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        View view = getContentView();
        view.findViewById(R.id.error_book_pop_tv_group_review).setOnClickListener(this);
        view.findViewById(R.id.error_book_pop_tv_correct).setOnClickListener(this);
        view.findViewById(R.id.error_book_pop_tv_edit).setOnClickListener(this);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        // Any view other than the first two ids maps to 2, the edit entry.
        int position;
        if (v.getId() == R.id.error_book_pop_tv_group_review) {
            position = 0;
        } else if (v.getId() == R.id.error_book_pop_tv_correct) {
            position = 1;
        } else {
            position = 2;
        }
        // With a callback set, the popup stays open, so the callback must dismiss it; without one,
        // the tap just closes it.
        if (callBack != null) {
            callBack.callBack(position);
        } else {
            dismiss();
        }
    }

    public interface CallBack {
        void callBack(int position);
    }
}
