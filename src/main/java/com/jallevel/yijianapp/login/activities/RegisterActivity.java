/*
 * Registration screen: the user requests an SMS code for the entered phone and then submits phone,
 * password and code. An HSHTimer drives the code button. While it runs, taps on the button are
 * ignored and the label shows 60 minus the timer's count; on completion the original look returns.
 * Registering checks field validation and password equality, then calls LoginApi.register and
 * finishes from the success toast's callback.
 */
package com.jallevel.yijianapp.login.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.timer.HSHTimer;
import com.jallevel.core.common.timer.OnHSHTimerListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.CommonApi;
import com.jallevel.yijianapp.api.LoginApi;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.txt_phone)
    EditText txtPhone;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.txt_password)
    EditText txtPassword;
    @BindView(R.id.txt_password2)
    EditText txtPassword2;
    @BindView(R.id.txt_code)
    EditText txtCode;

    /**
     * The timer is created in createContentView and reset in onDestroy, and its running state
     * blocks new code requests.
     */
    private HSHTimer timer = null;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.login_register_activity);
        ButterKnife.bind(this);

        //设置字体
        txtPassword.setTypeface(Typeface.DEFAULT);
        //设置显示为点号
        txtPassword.setTransformationMethod(new PasswordTransformationMethod());

        //设置字体
        txtPassword2.setTypeface(Typeface.DEFAULT);
        //设置显示为点号
        txtPassword2.setTransformationMethod(new PasswordTransformationMethod());

        timer = new HSHTimer(0, 1000, 60);
        timer.setOnTimerListener(new OnHSHTimerListener() {
            @Override
            public void onTime(HSHTimer timer) {
                // For example, a count of 15 shows "45秒获取".
                btnCode.setText(String.format("%d秒获取", 60 - timer.getCount()));
            }

            @Override
            public void onComplete(HSHTimer timer) {
                // Completion restores the blue background and the original label that onCode's
                // success handler replaced.
                btnCode.setBackgroundResource(R.drawable.shape_blue_radius_4);
                btnCode.setText("获取验证码");
            }
        });


    }

    @OnClick(R.id.btn_code)
    public void onCode() {
        // While the countdown runs, taps are ignored, so no second code is requested.
        if (timer.isRunning()) {
            return;
        }
        // Only an empty phone is rejected here, before any request is sent.
        if (getText(txtPhone).length() == 0) {
            showMsg("手机号码不能为空！");
            return;
        }
        CommonApi.getPhoneCode(getContext(), getText(txtPhone), new OnActionListener() {
            @Override
            public void onSuccess(String tag, Object obj) {
                // The gray look and the countdown begin only after the server reports success, and
                // the timer is reset before each start.
                btnCode.setBackgroundResource(R.drawable.shape_gray_radius_4);
                timer.reset();
                timer.start();
            }
        });
    }

    @OnClick(R.id.btn_register)
    public void onRegister() {
        // validateAll returning true means a check failed, matching how LoginActivity uses it.
        if (ObjectUtil.validateAll(getContext(), getWindow().getDecorView())) {
            return;
        }
        // The comparison is exact text equality of the two password fields.
        if (!getText(txtPassword).equals(getText(txtPassword2))) {
            showMsg("两次密码不一致！");
            return;
        }
        LoginApi.register(getContext(), getText(txtPhone), getText(txtPassword), getText(txtCode), new OnActionListener() {
            @Override
            public void onSuccess(String tag, Object obj) {
                // The activity finishes from the toast's callback, so the success message is shown
                // before the screen closes.
                MsgUtil.showToastSuccess(getContext(), "注册成功", new Callback() {
                    @Override
                    public void onCallback(Object result) {
                        RegisterActivity.this.finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before createContentView has built the
        // timer.
        if (timer != null) {
            timer.reset();
        }
        super.onDestroy();
    }

    @Override
    protected String getActivityStringTitle() {
        return "新用户注册";
    }
}
