/*
 * Shows a tip, a phone input, an accept button and a copy-invite-code label, bound by ButterKnife
 * under the title 一键作业. Both clickable views send their clicks to onViewClicked, which tells them
 * apart by view id.
 */
package com.jallevel.yijianapp.children.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.core.common.controls.form.HSHEditText;
import com.jallevel.yijianapp.R;

public class InviteRelativeWechatActivity extends BaseActivity {
    @BindView(R.id.invite_relative_wechat_tv_tip)
    TextView inviteRelativeWechatTvTip;
    @BindView(R.id.invite_relative_wechat_et_input_phone)
    HSHEditText inviteRelativeWechatEtInputPhone;
    @BindView(R.id.invite_relative_wechat_btn_accept_invite)
    Button inviteRelativeWechatBtnAcceptInvite;
    @BindView(R.id.invite_relative_wechat_copy_invite_code)
    TextView inviteRelativeWechatCopyInviteCode;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks up the views by id
        // in it.
        setContentView(R.layout.children_invite_relative_wechat_activity);
        ButterKnife.bind(this);
    }

    @Override
    protected String getActivityStringTitle() {
        return "一键作业";
    }

    @OnClick({R.id.invite_relative_wechat_btn_accept_invite, R.id.invite_relative_wechat_copy_invite_code})
    public void onViewClicked(View view) {
        // Only the two ids listed in @OnClick reach this switch, so the view id alone picks the
        // branch.
        switch (view.getId()) {
            case R.id.invite_relative_wechat_btn_accept_invite:
                break;
            case R.id.invite_relative_wechat_copy_invite_code:
                break;
        }
    }
}
