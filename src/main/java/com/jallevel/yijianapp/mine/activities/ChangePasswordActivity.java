/*
 * Password-change screen for the logged-in user. On creation it masks both password fields, asks
 * the server for the phone number tied to the session's user number, and shows that number partly
 * hidden. Submitting runs the form validation, checks that both password entries match, then sends
 * the code and new password. After the success toast it updates the stored password if one was
 * saved, then closes.
 */
package com.jallevel.yijianapp.mine.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.form.HSHEditText;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.ShareUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.CommonApi;
import com.jallevel.yijianapp.api.UserApi;

/**
 * 修改密码页面
 */

public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.txt_desc)
    TextView txtDesc;
    @BindView(R.id.txt_password)
    HSHEditText txtPassword;
    @BindView(R.id.txt_password2)
    HSHEditText txtPassword2;
    @BindView(R.id.txt_code)
    EditText txtCode;

    private String phone;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.mine_sett_changeassword_activity);
        ButterKnife.bind(this);

        //设置字体
        txtPassword.setTypeface(Typeface.DEFAULT);
        //设置点隐藏
        txtPassword.setTransformationMethod(new PasswordTransformationMethod());
        //设置字体
        txtPassword2.setTypeface(Typeface.DEFAULT);
        //设置点隐藏
        txtPassword2.setTransformationMethod(new PasswordTransformationMethod());

        // Session.getUserNo supplies the account whose phone number is requested.
        String username = Session.getUserNo();
        CommonApi.getPhoneCodeByUserNo(getContext(), username, new OnActionListener() {
            @Override
            public void onSuccess(String method, Object result) {
                phone = result + "";
                // Same masking as on the pen screen: 12345678901 becomes 123****8901, which needs
                // at least seven characters.
                String onebefor = phone.substring(0, 3);
                String twobefor = phone.substring(7);
                txtDesc.setText(String.format("验证码已发送到手机%s****%s", onebefor, twobefor));
            }
        });

    }

    @Override
    protected String getActivityStringTitle() {
        return "修改密码";
    }

    @OnClick(R.id.btn_edit)
    public void onModify() {
        // A true result from validateAll stops here, so the match check and the request are
        // skipped.
        if (ObjectUtil.validateAll(getContext(), getWindow().getDecorView())) {
            return;
        }

        // Uses String.equals, so the two entries must match character for character. A mismatch
        // shows a message and sends nothing.
        if (!getText(txtPassword).equals(getText(txtPassword2))) {
            showMsg("两次密码不一致");
            return;
        }

        // Only the code and the new password are passed; the confirmation field is used solely for
        // the check above.
        UserApi.modifyPassword(getContext(), getText(txtCode), getText(txtPassword), new OnActionListener() {
            @Override
            public void onSuccess(String method, Object result) {
                MsgUtil.showToastSuccess(getContext(), "修改密码成功", new Callback() {
                    @Override
                    public void onCallback(Object result) {
                        // Only a password the user chose to save on the login screen is replaced.
                        if (!StringUtil.getTrim(ShareUtil.getValue(getContext(), "password", "password")).equals("")) {
                            // The new value is read from the field when the toast callback runs,
                            // after the server has accepted it.
                            ShareUtil.putValue(getContext(), "password", "password", getText(txtPassword));
                        }
                        finish();
                    }
                });
            }
        });
    }
}
