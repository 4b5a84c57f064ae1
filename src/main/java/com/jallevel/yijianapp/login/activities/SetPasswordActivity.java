/*
 * Finishes a password reset. parseParameters reads the phone number and user number passed in and
 * shows the phone partly hidden in the description text. onModify checks the form, compares the
 * two password entries and sends the user number, new password and verification code through
 * LoginApi.resetPassword. On success a toast is shown, and its callback relaunches the login
 * screen.
 */
package com.jallevel.yijianapp.login.activities;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.LoginApi;

import java.util.Map;

/**
 * 功能描述：重置密码
 */
public class SetPasswordActivity extends BaseActivity {
    /**
     * Shows where the code was sent; filled in by parseParameters.
     */
    @BindView(R.id.txt_desc)
    TextView txtDesc;
    @BindView(R.id.txt_password)
    EditText txtPassword;
    @BindView(R.id.txt_password2)
    EditText txtPassword2;
    @BindView(R.id.txt_code)
    EditText txtCode;

    /**
     * Both are read from the parameter map; userNo is sent with the reset request, and phone is
     * used only for the masked text.
     */
    private String phone;
    private String userNo;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.login_set_password_activity);
        ButterKnife.bind(this);
    }

    @Override
    protected void parseParameters(Object parameter) {
        // The parameter is expected to be a Map holding "phone" and "userNo" entries.
        Map map = (Map) parameter;
        phone = StringUtil.getString(map.get("phone"));
        userNo = StringUtil.getString(map.get("userNo"));
        // Keeps the first three characters and everything from index 7 on, so 12345678901 is shown
        // as 123****8901; substring throws if phone has fewer than 7 characters, so the caller
        // must pass a full number.
        String phone1 = phone.substring(0, 3);
        String phone2 = phone.substring(7);
        txtDesc.setText(String.format("验证码已发送到%s****%s", phone1, phone2));
    }

    @Override
    protected String getActivityStringTitle() {
        return "重置密码";
    }

    @OnClick(R.id.btn_edit)
    public void onModify() {

        // validateAll is given the whole window's view tree; when it returns true the handler
        // stops before the password comparison and any request.
        if (ObjectUtil.validateAll(getContext(), getWindow().getDecorView())) {
            return;
        }

        // Both entries must match before anything is sent; on a mismatch only a message is shown.
        if (!getText(txtPassword).equals(getText(txtPassword2))) {
            showMsg("两次密码不一致！");
            return;
        }
        // Only onSuccess is overridden here, so nothing on this screen reacts to other outcomes of
        // the request.
        LoginApi.resetPassword(getContext(), userNo, getText(txtPassword), getText(txtCode),
                new OnActionListener() {
                    @Override
                    public void onSuccess(String action, Object data) {
                        // Navigation sits inside the toast callback, so the success message comes
                        // before the login screen replaces the stack.
                        MsgUtil.showToastSuccess(SetPasswordActivity.this.getContext(), "重置密码成功", new Callback() {
                            @Override
                            public void onCallback(Object parameter) {
                                //返回登录页面
                                NavigatorUtil.reLaunch(SetPasswordActivity.this.getContext(), LoginActivity.class);
                            }
                        });
                    }
                });
    }

}
