/*
 * Login screen: it restores any saved phone and password into the fields, shows a privacy popup
 * until the user accepts it, requests location, storage and camera permissions on API 23 and up,
 * and offers to open notification settings when notifications are off. Password login goes through
 * LoginApi.login. QQ and WeChat login first fetch platform info through UMShareAPI, then call the
 * matching LoginApi method with the returned openid. A successful login stores the user entity in
 * Session and the token through ShareUtil, registers JPush with the session user id, and opens a
 * screen chosen by user_type. Activity results are forwarded to UMShareAPI for the third-party
 * authorization flow.
 */
package com.jallevel.yijianapp.login.activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.text.Html;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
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
import com.jallevel.core.common.utils.PermissionUtils;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.ShareUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.jpush.utils.JPushClient;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.LoginApi;
import com.jallevel.yijianapp.classes.activities.TeacterClassListActivity;
import com.jallevel.yijianapp.main.activities.MainActivity;
import com.jallevel.yijianapp.mine.activities.OnPricyActivity;
import com.jallevel.yijianapp.notes.popuplayout.PopupLayout;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginActivity extends BaseActivity {

    /**
     * These fields are filled by LoginActivity_ViewBinding when ButterKnife.bind runs, and they
     * are null again after unbind.
     */
    @BindView(R.id.txt_phone)
    EditText txtPhone;
    @BindView(R.id.txt_password)
    EditText txtPassword;
    @BindView(R.id.login_check_savepwd)
    CheckBox loginCheckSavepwd;

    /**
     * True on Android 6.0 (API 23) and later, where dangerous permissions must be requested at
     * runtime; only then does createContentView ask for them.
     */
    private static boolean checkSDK(){
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
    }
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.login_login_activity);
        ButterKnife.bind(this);

        // flag_is_first is written only when the popup's confirm button is tapped, so the popup
        // comes back on every launch until the user accepts.
        Object saveData = ShareUtil.getValue(this.getContext(), "flag_is_first", "flag_is_first");
        if (saveData==null){
            initPrivacyPop();
        }
        //设置字体
        txtPassword.setTypeface(Typeface.DEFAULT);
        //设置显示为点号
        txtPassword.setTransformationMethod(new PasswordTransformationMethod());

        //读取缓存的账号密码
        String phone = StringUtil.getTrim(ShareUtil.getValue(getContext(), "phone", "phone"));
        // These values are written only after a successful login with the save box checked; an
        // empty result leaves the field with its layout default.
        String passwoed = StringUtil.getTrim(ShareUtil.getValue(getContext(), "password", "password"));
        if (!phone.equals("")){
            txtPhone.setText(phone);
        }
        if (!passwoed.equals("")){
            txtPassword.setText(passwoed);
        }

        // The denied callback finishes this activity, so a refusal closes the login screen, while
        // granted needs no action.
        if (checkSDK()) {
            String permissionsText = "5.0之后使用蓝牙需要位置权限";
            String[] permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
            };
            PermissionUtils.requestPermissions(this, permissions, 1, permissionsText, new PermissionUtils.OnPermissionResult() {
                @Override
                public void denied(int permission) {
                    LoginActivity.this.finish();
                }

                @Override
                public void granted(int permission) {

                }
            });
        }

        // This runs on every creation, so the prompt returns each time until notifications are
        // enabled.
        checkNotifySetting();
    }

    @Override
    public void onStart() {
        super.onStart();
        // btnLeft comes from BaseActivity; it is hidden on every start, not once, so it stays
        // hidden after returning from another screen.
        btnLeft.setVisibility(View.GONE);
    }

    /**
     * Shows a confirm dialog only when NotificationManagerCompat reports notifications disabled;
     * confirming tries to open this app's notification settings.
     */
    private void checkNotifySetting(){
        boolean isOpened = NotificationManagerCompat.from(this).areNotificationsEnabled();

        if(!isOpened){
            MsgUtil.conform(getContext(), "检测到通知权限未打开，请前往设置打开，以便获得消息的及时推送", new Callback() {
                @Override
                public void onCallback(Object result) {
                    try {
                        // The package and uid go in under both the Settings keys and the plain
                        // app_package/app_uid keys, which older Android releases read, and the uid
                        // is also put under the channel-id key.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                        intent.putExtra("android.media.tv.extra.CHANNEL_ID", getApplicationInfo().uid);

                        intent.putExtra("app_package", getPackageName());
                        intent.putExtra("app_uid", getApplicationInfo().uid);

                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", LoginActivity.this.getPackageName(), null));

                        startActivity(intent);
                    }
                }
            });
        }
    }

    @OnClick(R.id.btn_login)
    public void onLogin() {
        // Login runs only when validateAll returns false, the same result that RegisterActivity
        // treats as passing.
        if (!ObjectUtil.validateAll(getContext(), getWindow().getDecorView())) {
            LoginApi.login(getContext(), getText(txtPhone), getText(txtPassword), new OnActionListener() {
                @Override
                public void onSuccess(String tag, Object obj) {
                    //------------保存当前登录用户信息--------------
                    Session.put(Session.SESSION_USER, ((Map) obj).get("entity"));
                    // The response is cast to a Map whose entity map holds token and user_type;
                    // that same entity was just stored as the session user.
                    Map map = (Map) ((Map) obj).get("entity");
                    //登录成功缓存账号密码
                    if (loginCheckSavepwd.isChecked()){
                        ShareUtil.putValue(getContext(), "phone", "phone", txtPhone.getText().toString());
                        ShareUtil.putValue(getContext(), "password", "password", txtPassword.getText().toString());
                    }
                    ShareUtil.putValue(getContext(), "token", "token", StringUtil.getTrim(map.get("token")));

                    // For example, user_type "0" or "1" opens MainActivity and "2" opens
                    // TeacterClassListActivity. Any other number opens nothing, but the activity
                    // still finishes below, and a non-numeric value throws NumberFormatException.
                    switch (Integer.parseInt(map.get("user_type").toString())){
                        case 0:
                            openActivity(MainActivity.class);
                            break;
                        case 1:
                            openActivity(MainActivity.class);
                            break;
                        case 2:
                            openActivity(TeacterClassListActivity.class);
                            break;
                    }


                    // This runs after the session user and the token have been stored for this
                    // login.
                    JPushClient.getInstance(LoginActivity.this.getContext()).registerJPush(LoginActivity.this.getContext(), 1, Session.getUserId());


                    LoginActivity.this.finish();
                }
            });
        }
    }

    @OnClick(R.id.btn_register)
    public void onRegister() {
        openActivity(RegisterActivity.class);
    }

    @OnClick(R.id.txt_forget_pwd)
    public void onForgetPassword() {
        openActivity(ForgetPasswordActivity.class);
    }

    /**
     * qq登录
     */
    @OnClick(R.id.btn_qq)
    public void qqLogin(View v) {
        authorization(SHARE_MEDIA.QQ);
    }

    /**
     * 微信登录
     */
    @OnClick(R.id.btn_wechat)
    public void weiXinLogin(View v) {
        authorization(SHARE_MEDIA.WEIXIN);
    }

    /**
     * 新浪微博登录
     */
    public void sinaLogin(View v) {
        authorization(SHARE_MEDIA.SINA);
    }

    /**
     * The platform profile arrives asynchronously in the listener. onComplete tags the map with an
     * auth type and sends QQ to loginByQQ; any other platform takes the WeChat branch.
     */
    private void authorization(SHARE_MEDIA platform) {
        UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.d(TAG, "onStart 授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
                Log.d(TAG, "onComplete 授权完成");
                if (platform == SHARE_MEDIA.QQ) {// qq 登录
                    // The auth entry stays in the map, which is passed on to BindPhoneActivity
                    // when that path is taken.
                    map.put("auth", "qq");//类型
                    loginByQQ(map);
                } else//微信登录
                {
                    map.put("auth", "wechat");//类型
                    loginByWechat(map);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.d(TAG, "onError 授权失败");
                // getAppName returns an empty name for platforms other than QQ and WeChat, so the
                // message is then just the status text.
                showMsg(getAppName(share_media) + "授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.d(TAG, "onCancel 授权取消");
                showMsg(getAppName(share_media) + "授权取消");
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs this result to complete the authorization started in authorization().
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public String getAppName(SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.QQ) {
            return "QQ";
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            return "微信";
        }
        return "";
    }

    private void loginByQQ(final Map map) {
        // The openid is joined with an empty string, so a missing openid is sent as the text
        // "null".
        LoginApi.loginByQQ(getContext(), map.get("openid") + "", new OnActionListener() {
            @Override
            public void onSuccess(String tag, Object obj) {
                // This is the only tag handled specially: the whole platform map, auth included,
                // goes to BindPhoneActivity, and any other tag is treated as a completed login.
                if (tag.equals("50024"))//该qq没有绑定手机号
                {
                    openActivity(BindPhoneActivity.class, map);
                } else {
                    saveSession(obj);
                }
            }
        });
    }

    private void loginByWechat(final Map map) {
        LoginApi.loginByWechat(getContext(), map.get("openid") + "", new OnActionListener() {
            @Override
            public void onSuccess(String tag, Object obj) {
                // This is the same flow as loginByQQ, with 50023 as the special tag.
                if (tag.equals("50023"))//该微信没有绑定手机号
                {
                    openActivity(BindPhoneActivity.class, map);
                } else {
                    saveSession(obj);
                }
            }
        });
    }

    /**
     * This is the success path shared by QQ and WeChat login. Unlike password login, it reads
     * token from the top-level response, not from the entity, and it navigates with
     * NavigatorUtil.reLaunch instead of openActivity followed by finish. An unknown user_type
     * navigates nowhere.
     */
    private void saveSession(Object obj) {
        Map rsMap = (Map) obj;
        Map map = (Map) rsMap.get("entity");
        Session.put(Session.SESSION_USER, map);

        ShareUtil.putValue(getContext(), "token", "token", StringUtil.getTrim(rsMap.get("token")));
        JPushClient.getInstance(getContext()).registerJPush(getContext(), 1, Session.getUserId());

        // For example, an entity with user_type "2" relaunches into TeacterClassListActivity.
        int userType = Integer.parseInt(((Map) rsMap.get("entity")).get("user_type").toString());
        switch (userType) {
            case 0:
                NavigatorUtil.reLaunch(getContext(), MainActivity.class);
                break;
            case 1:
                NavigatorUtil.reLaunch(getContext(), MainActivity.class);
                break;
            case 2:
                NavigatorUtil.reLaunch(getContext(), TeacterClassListActivity.class);
                break;
        }
    }

    /**
     * 隐私协议弹框
     */
    private void initPrivacyPop() {
        View contentView1 = View.inflate(LoginActivity.this.getContext(), R.layout.main_privacy_policy_dialog, null);
        final PopupLayout popupLayout = PopupLayout.init(LoginActivity.this.getContext(), contentView1);

        popupLayout.setUseRadius(true);
        // Because the popup cannot be cancelled, the user must tap one of its two buttons.
        popupLayout.setCancelable(false);
        TextView textView = contentView1.findViewById(R.id.tv_alert_content);
        textView.setText(Html.fromHtml("本应用非常重视用户隐私政策并严格遵守相关的法律规定。" +
                "请您仔细阅读<font  color=\"blue\">《隐私政策》</font>后再继续使用。如果您继续使用我们的服务，表示您已经充分阅读和理解我们协议的全部内容。"));
        TextView cancelInfo = contentView1.findViewById(R.id.btn_alert_cancel);
        TextView sureInfo = contentView1.findViewById(R.id.btn_alert_ok);
        cancelInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupLayout.dismiss();
                LoginActivity.this.finish();
                // Cancelling ends the whole process with System.exit(0), not just this screen.
                System.exit(0);
            }
        });
        sureInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once any non-null value is stored here, createContentView skips the popup on
                // later launches.
                ShareUtil.putValue(LoginActivity.this.getContext(), "flag_is_first", "flag_is_first", "true");
                popupLayout.dismiss();
            }
        });
        // Tapping anywhere on the text, not only on the highlighted title, opens OnPricyActivity.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivity.this.openActivity(OnPricyActivity.class);
            }
        });
        popupLayout.show(PopupLayout.POSITION_CENTER);
    }

    @Override
    protected String getActivityStringTitle() {
        return "登录";
    }
}
