/*
 * Drives the login screens end to end: password logins for three accounts that land on different
 * home activities, the server and form error toasts, the save-password box surviving a log-out,
 * and the QQ and WeChat flow. In that flow an unseen social id is bound to a new phone and then
 * signs in without binding. Each test reads the current user back from Session or from the profile
 * page, so the asserts check which user the server now answers for.
 */
package com.jallevel.yijianapp.login;

import android.app.Activity;

import com.jallevel.core.common.utils.Session;
import com.jallevel.yijianapp.AppTestCase;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.classes.activities.TeacterClassListActivity;
import com.jallevel.yijianapp.login.activities.BindPhoneActivity;
import com.jallevel.yijianapp.login.activities.LoginActivity;
import com.jallevel.yijianapp.main.activities.MainActivity;
import com.jallevel.yijianapp.mine.activities.ModifyInfoActivity;
import com.jallevel.yijianapp.mine.activities.SettingActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class LoginActivityTest extends AppTestCase {

    @Test
    public void parentAndTeacherReachTheirHomes() {
        // The Session name is checked straight after the first login, while that account is still
        // current; the second account also reaches MainActivity, and the third reaches the teacher
        // class list.
        assertEquals(MainActivity.class, login("13800000001", "123456").getClass());
        assertEquals("王芳", Session.getUserName());
        assertEquals(MainActivity.class, login("20000002", "123456").getClass());
        assertEquals(TeacterClassListActivity.class, login("13800000003", "123456").getClass());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.txt_phone, "13800000001");
        type(login, R.id.txt_password, "bad");
        click(login, R.id.btn_login);
        waitForToast("账号或密码错误");
        // A refused login leaves no following screen, so the user stays on the login form.
        assertNull(next(login));
    }

    @Test
    public void emptyFieldShowsTheFormMessage() {
        LoginActivity login = open(LoginActivity.class);
        // The phone is checked before the password, so the empty form shows the phone message and
        // only a filled phone reaches the password message.
        click(login, R.id.btn_login);
        waitForToast("账号不能为空！");
        type(login, R.id.txt_phone, "13800000001");
        click(login, R.id.btn_login);
        waitForToast("密码不能为空！");
        assertNull(next(login));
    }

    @Test
    public void rememberedPasswordFillsTheFormAfterLogOut() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.txt_phone, "13800000001");
        type(login, R.id.txt_password, "123456");
        // Ticking the save-password box before logging in is what makes the login screen after
        // log-out refill both fields.
        click(login, R.id.login_check_savepwd);
        click(login, R.id.btn_login);
        waitForNext(login);
        SettingActivity setting = open(SettingActivity.class);
        click(setting, R.id.btn_exit);
        Activity again = next(setting);
        assertEquals(LoginActivity.class, again.getClass());
        assertNull(Session.get(Session.SESSION_USER));
        assertEquals("13800000001", text(again, R.id.txt_phone));
        assertEquals("123456", text(again, R.id.txt_password));
        // 另一账号不记住密码登录：之后的请求是它自己的
        type(again, R.id.txt_phone, "13800000004");
        click(again, R.id.btn_login);
        waitForNext(again);
        assertEquals("张老师", userNameOnProfile());
    }

    @Test
    public void unknownSocialAccountBindsAPhoneThenSignsInDirectly() {
        login("13800000001", "123456");
        for (SHARE_MEDIA platform : new SHARE_MEDIA[]{SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN}) {
            // The nano-time suffix gives each run and platform an openid the server has not seen,
            // so the click must lead to the bind screen.
            String openId = platform + "-" + System.nanoTime();
            UMShareAPI.setProfile(platform, openId, platform == SHARE_MEDIA.QQ ? "QQ新用户" : "微信新用户", "");
            LoginActivity login = open(LoginActivity.class);
            click(login, platform == SHARE_MEDIA.QQ ? R.id.btn_qq : R.id.btn_wechat);
            Activity bind = waitForNext(login);
            assertEquals(BindPhoneActivity.class, bind.getClass());
            String phone = AccountTest.newPhone();
            type(bind, R.id.txt_phone, phone);
            click(bind, R.id.btn_code);
            waitFor("短信", () -> StubServer.lastSmsCode(phone) != null);
            type(bind, R.id.txt_code, StubServer.lastSmsCode(phone));
            type(bind, R.id.txt_password, "123456");
            type(bind, R.id.txt_password2, "123456");
            click(bind, R.id.btn_register);
            assertEquals(MainActivity.class, waitForNext(bind).getClass());
            assertEquals(platform == SHARE_MEDIA.QQ ? "QQ新用户" : "微信新用户", userNameOnProfile());
            // 已绑定的 openid 直接登录
            Session.remove(Session.SESSION_USER);
            login = open(LoginActivity.class);
            click(login, platform == SHARE_MEDIA.QQ ? R.id.btn_qq : R.id.btn_wechat);
            assertEquals(MainActivity.class, waitForNext(login).getClass());
            assertEquals(phone, Session.getUserNo());
        }
    }

    /** 我的资料页显示的姓名（服务端当前用户） */
    static String userNameOnProfile() {
        ModifyInfoActivity profile = open(ModifyInfoActivity.class);
        // The name field fills only after the profile loads, so it is read once it is non-empty.
        waitFor("资料", () -> text(profile, R.id.txt_name).length() > 0);
        return text(profile, R.id.txt_name);
    }
}
