/*
 * Finishes a QQ or WeChat sign-in for a user who still needs a phone account. The activity
 * receives the third-party profile as a map through parseParameters. The user gets an SMS code and
 * enters a password twice. The matching register call runs, then the matching login call.
 * saveSession stores the returned user and token, registers for push and relaunches to the screen
 * for that user type. A 60-step countdown timer blocks repeated code requests and shows the
 * seconds left on the code button.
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
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.timer.HSHTimer;
import com.jallevel.core.common.timer.OnHSHTimerListener;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.ShareUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.jpush.utils.JPushClient;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.CommonApi;
import com.jallevel.yijianapp.api.LoginApi;
import com.jallevel.yijianapp.classes.activities.TeacterClassListActivity;
import com.jallevel.yijianapp.main.activities.MainActivity;

import java.util.Hashtable;
import java.util.Map;

public class BindPhoneActivity extends BaseActivity {
    @BindView(R.id.txt_phone)
    EditText txtPhone;
    @BindView(R.id.txt_password)
    EditText txtPassword;
    @BindView(R.id.txt_password2)
    EditText txtPassword2;
    @BindView(R.id.txt_code)
    EditText txtCode;

    @BindView(R.id.btn_code)
    Button btnCode;

    /**
     * Replaced in parseParameters by the caller's profile map. onRegister reads the keys auth,
     * openid, gender, iconurl and name from it.
     */
    private Map mapData = new Hashtable();

    private HSHTimer timer = null;

    @Override
    protected String getActivityStringTitle() {
        return "绑定手机";
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        this.setContentView(R.layout.login_bind_phone_activity);
        ButterKnife.bind(this);

        txtPassword.setTypeface(Typeface.DEFAULT);
        txtPassword.setTransformationMethod(new PasswordTransformationMethod());

        txtPassword2.setTypeface(Typeface.DEFAULT);
        txtPassword2.setTransformationMethod(new PasswordTransformationMethod());

        // The timer is created once here. onCode starts it and onDestroy resets it.
        this.timer = new HSHTimer(0, 1000, 60);
        this.timer.setOnTimerListener(new OnHSHTimerListener() {
            @Override
            public void onTime(HSHTimer sender) {
                // Shows the seconds remaining as 60 minus the ticks so far. After 5 ticks the
                // button reads "55秒获取".
                btnCode.setText(String.format("%d秒获取", 60 - sender.getCount()));
            }

            @Override
            public void onComplete(HSHTimer sender) {
                // When the countdown finishes, the button is restored to its blue background and
                // original text, and new code requests are accepted again.
                btnCode.setBackgroundResource(R.drawable.shape_blue_radius_4);
                btnCode.setText("获取验证码");
            }
        });
    }

    @Override
    protected void parseParameters(Object object) {
        this.mapData = (Map) object;

        this.mapData.get("auth").toString();
    }

    @OnClick(R.id.btn_code)
    public void onCode() {
        // While the countdown runs, a new code request is ignored. This keeps a second SMS from
        // being sent within the 60 ticks.
        if (timer.isRunning()) {
            return;
        }

        if (getText(txtPhone).length() == 0) {
            showMsg("手机号码不能为空！");
            return;
        }

        CommonApi.getPhoneCode(getContext(), getText(txtPhone), new OnActionListener() {
            @Override
            public void onSuccess(String object, Object response) {
                // The countdown starts only after the server accepts the code request. A failed
                // request leaves the button usable.
                btnCode.setBackgroundResource(R.drawable.shape_gray_radius_4);
                timer.reset();
                timer.start();
            }
        });
    }

    @OnClick(R.id.btn_register)
    public void onRegister() {
        // A true result from the shared field validation stops registration before any network
        // call.
        if (ObjectUtil.validateAll(getContext(), getWindow().getDecorView())) {
            return;
        }

        if (!getText(txtPassword).equals(getText(txtPassword2))) {
            showMsg("两次密码不一致！");
            return;
        }

        String openid = StringUtil.getTrim(this.mapData.get("openid"));
        String uid = StringUtil.getTrim(this.mapData.get("openid"));
        String gender = StringUtil.getTrim(this.mapData.get("gender"));
        String icon = StringUtil.getTrim(this.mapData.get("iconurl"));
        String nickname = StringUtil.getTrim(this.mapData.get("name"));

        // The auth value picks the provider. The exact string "qq" uses the QQ calls, and any
        // other value goes to WeChat. If the key is missing, toString on null throws.
        if ("qq".equals(this.mapData.get("auth").toString())) {
            LoginApi.registerByQQ(getContext(), uid, getText(txtPhone), getText(txtPassword), getText(txtCode), gender, icon, nickname, new OnActionListener() {
                @Override
                public void onSuccess(String object, Object response) {
                    // Registration alone does not sign the user in. A successful register is
                    // followed by the matching login call, which supplies the session data.
                    loginByQQ(uid);
                }
            });
        } else {
            LoginApi.registerByWechat(getContext(), openid, getText(txtPhone), getText(txtPassword), getText(txtCode), gender, icon, nickname, new OnActionListener() {
                @Override
                public void onSuccess(String object, Object response) {
                    loginByWechat(openid);
                }
            });
        }
    }

    private void loginByQQ(String uid) {
        LoginApi.loginByQQ(getContext(), uid, new OnActionListener() {
            @Override
            public void onSuccess(String object, Object response) {
                saveSession(response);
            }
        });
    }

    private void loginByWechat(String openid) {
        LoginApi.loginByWechat(getContext(), openid, new OnActionListener() {
            @Override
            public void onSuccess(String object, Object response) {
                saveSession(response);
            }
        });
    }

    private void saveSession(Object response) {
        // The login response is expected to be a map whose "entity" entry is the user map and
        // whose "token" entry is the auth token.
        Map mapUser = (Map) ((Map) response).get("entity");

        Session.put(Session.SESSION_USER, mapUser);
        ShareUtil.putValue(getContext(), "token", "token", StringUtil.getTrim(((Map) response).get("token")));
        // The session user is stored first, so Session.getUserId here and Session.getUserType
        // below read the user that just logged in.
        JPushClient.getInstance(getContext()).registerJPush(getContext(), 1, Session.getUserId());

        // reLaunch goes to the teacher class list for teacher accounts and to the main screen for
        // all others.
        NavigatorUtil.reLaunch(getContext(), Session.getUserType() == Session.USER_TYPE_TEACHER ? TeacterClassListActivity.class : MainActivity.class);
    }

    @Override
    protected void onDestroy() {
        // The timer is reset before the activity is destroyed, so its callbacks do not keep
        // touching this activity's button.
        if (timer != null) {
            timer.reset();
        }
        super.onDestroy();
    }
}
