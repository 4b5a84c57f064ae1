/*
 * Lets the user enter an invite code to follow a child. Tapping join sends the code through
 * ChildrenApi.joinChild. On success a success toast is shown, and the screen closes from the
 * toast's callback.
 */
package com.jallevel.yijianapp.children.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.ChildrenApi;

public class InputInviteCodeActivity extends DialogActivity {
    @BindView(R.id.input_invite_code_et)
    EditText txtInviteCode;
    @BindView(R.id.input_invite_code_btn_join)
    Button inputInviteCodeBtnJoin;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.children_input_invite_code_activity);
        ButterKnife.bind(this);
    }

    @Override
    protected String getActivityStringTitle() {
        // Title shown by the DialogActivity base.
        return "输入邀请码";
    }

    @OnClick(R.id.input_invite_code_btn_join)
    public void onViewClicked(View view) {
        // An empty code shows a prompt and sends no request.
        if (getText(txtInviteCode).equals("")) {
            showMsg("请输入邀请码");
            return;
        } else {
            ChildrenApi.joinChild(getContext(), getText(txtInviteCode), new OnActionListener() {
                @Override
                public void onSuccess(String message, Object result) {
                    // The screen stays open until the toast reports back through its callback, and
                    // then closes.
                    MsgUtil.showToastSuccess(getContext(), "关注小孩成功", new Callback() {
                        @Override
                        public void onCallback(Object result) {
                            closeActivity();
                        }
                    });
                }
            });
        }
    }

}
