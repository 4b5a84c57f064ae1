/*
 * Starts password recovery. After the form fields pass validation, it requests a verification code
 * for the entered user number. The server's response is passed on as the phone value, together
 * with that number, to SetPasswordActivity.
 */
package com.jallevel.yijianapp.login.activities;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.CommonApi;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordActivity extends BaseActivity {
    @BindView(R.id.txt_phone)
    EditText txtPhone;

    @Override
    protected String getActivityStringTitle() {
        return "忘记密码";
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        this.setContentView(R.layout.login_forget_password_activity);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_next)
    public void onNext() {
        // A true result from the shared validation of the window's fields stops the request.
        if (ObjectUtil.validateAll(getContext(), getWindow().getDecorView())) {
            return;
        }

        CommonApi.getPhoneCodeByUserNo(getContext(), getText(txtPhone), new OnActionListener() {
            @Override
            public void onSuccess(String object, Object response) {
                // The next screen is opened only on success. It receives the typed text under
                // "userNo" and the server response, unchanged, under "phone".
                Map map = new HashMap();
                map.put("userNo", getText(txtPhone));
                map.put("phone", response);

                openActivity(SetPasswordActivity.class, map);
            }
        });
    }
}
