/*
 * Screen for resetting a smart pen's password with a verification code sent to a phone. The pen
 * address arrives as the launch parameter, which triggers the code request and shows the masked
 * number the code went to. The edit button validates the form and sends the address, code and new
 * password. On success a toast is shown, and the screen closes when the toast's callback fires.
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
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.CommonApi;

public class BluePenPassswordActivty extends BaseActivity {

    @BindView(R.id.txt_desc)
    TextView txtDesc;
    @BindView(R.id.txt_password)
    HSHEditText txtPassword;
    @BindView(R.id.txt_code)
    EditText txtCode;

    private String penaddress;
    private String phone;

    @Override
    protected void parseParameters(Object mParam) {
        // The parameter must be a String holding the pen address, or the cast throws
        // ClassCastException. It is kept for the later reset request.
        penaddress = (String) mParam;
        CommonApi.getFindPenPasswordCode(getContext(), penaddress, new OnActionListener() {
            @Override
            public void onSuccess(String method, Object result) {
                phone = result + "";
                // Masks the middle of the number by keeping characters 0–2 and everything from
                // index 7. For example, 12345678901 shows as 123****8901. The value is expected to
                // have at least seven characters.
                String strbefor = phone.substring(0, 3);
                String strbehind = phone.substring(7);
                txtDesc.setText(String.format("验证码已发送到手机%s****%s", strbefor, strbehind));
            }
        });
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.mine_blue_pen_passsword_activty);
        ButterKnife.bind(this);
        //设置字体
        txtPassword.setTypeface(Typeface.DEFAULT);
        //设置点隐藏
        txtPassword.setTransformationMethod(new PasswordTransformationMethod());
    }

    @Override
    protected String getActivityStringTitle() {
        return "修改智能笔密码";
    }

    @OnClick(R.id.btn_edit)
    public void onModify() {
        // A true result from validateAll ends the click here, before any request is made.
        if (ObjectUtil.validateAll(getContext(), getWindow().getDecorView())) {
            return;
        }

        CommonApi.resetPenPassword(getContext(), penaddress, getText(txtCode), getText(txtPassword), new OnActionListener() {
            @Override
            public void onSuccess(String method, Object result) {
                MsgUtil.showToastSuccess(getContext(), "修改密码成功", new Callback() {
                    @Override
                    public void onCallback(Object result) {
                        // Closing inside the toast callback lets the success message show before
                        // the screen goes away.
                        finish();
                    }
                });
            }
        });
    }
}
