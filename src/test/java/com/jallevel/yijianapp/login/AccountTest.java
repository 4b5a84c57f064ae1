/*
 * Robolectric tests of registration, password reset and settings, each on a freshly registered
 * account. register walks the sign-up form through its mismatch and wrong-code errors before
 * succeeding, reading the SMS code from StubServer. The tests then log in, reset the password
 * through the forgot-password flow, or change the password, edit the profile and log out.
 */
package com.jallevel.yijianapp.login;

import android.app.Activity;
import android.widget.RadioGroup;

import com.jallevel.core.common.utils.Session;
import com.jallevel.yijianapp.AppTestCase;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.login.activities.LoginActivity;
import com.jallevel.yijianapp.login.activities.RegisterActivity;
import com.jallevel.yijianapp.login.activities.SetPasswordActivity;
import com.jallevel.yijianapp.main.activities.MainActivity;
import com.jallevel.yijianapp.mine.activities.ChangePasswordActivity;
import com.jallevel.yijianapp.mine.activities.ModifyInfoActivity;
import com.jallevel.yijianapp.mine.activities.SettingActivity;

import org.junit.Test;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** 注册、忘记密码、设置（修改密码、我的资料）；各用新注册的账号 */
public class AccountTest extends AppTestCase {

    /**
     * Starts at a random value from 10,000,000 to 89,999,999 and counts up. Each phone is "139"
     * plus eight digits, and numbers never repeat within a run.
     */
    private static final AtomicInteger SEQ = new AtomicInteger(10000000 + new Random().nextInt(80000000));

    static String newPhone() {
        return "139" + SEQ.getAndIncrement();
    }

    /** 在注册页获取短信验证码并注册，返回手机号 */
    static String register(String password) {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.btn_register);
        Activity reg = next(login);
        assertEquals(RegisterActivity.class, reg.getClass());
        String phone = newPhone();
        type(reg, R.id.txt_phone, phone);
        click(reg, R.id.btn_code);
        // The code is read only after StubServer has recorded one for this phone, since it is
        // typed in later.
        waitFor("短信", () -> StubServer.lastSmsCode(phone) != null);
        type(reg, R.id.txt_password, password);
        // A mismatched confirmation and the code "x" are entered first. The mismatch is reported
        // before the code error, so each message is checked in turn.
        type(reg, R.id.txt_password2, password + "x");
        type(reg, R.id.txt_code, "x");
        click(reg, R.id.btn_register);
        waitForToast("两次密码不一致！");
        type(reg, R.id.txt_password2, password);
        click(reg, R.id.btn_register);
        waitForToast("验证码错误或已失效");
        type(reg, R.id.txt_code, StubServer.lastSmsCode(phone));
        click(reg, R.id.btn_register);
        // A successful registration finishes the activity, which is the only sign of success
        // waited on.
        waitFor("注册成功", reg::isFinishing);
        return phone;
    }

    @Test
    public void registerWithSmsCodeThenLogIn() {
        String phone = register("123456");
        assertEquals(MainActivity.class, login(phone, "123456").getClass());
        assertEquals(phone, Session.getUserNo());
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() {
        String phone = register("123456");
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.txt_forget_pwd);
        Activity forget = next(login);
        click(forget, R.id.btn_next);
        waitForToast("账号不能为空！");
        type(forget, R.id.txt_phone, phone);
        click(forget, R.id.btn_next);
        Activity set = waitForNext(forget);
        assertEquals(SetPasswordActivity.class, set.getClass());
        // The masked phone keeps the first 3 and last 4 digits, for example 13912345678 becomes
        // 139****5678.
        assertEquals("验证码已发送到" + phone.substring(0, 3) + "****" + phone.substring(7), text(set, R.id.txt_desc));
        type(set, R.id.txt_code, StubServer.lastSmsCode(phone));
        type(set, R.id.txt_password, "654321");
        type(set, R.id.txt_password2, "654321");
        click(set, R.id.btn_edit);
        assertEquals(LoginActivity.class, waitForNext(set).getClass());
        assertEquals(MainActivity.class, login(phone, "654321").getClass());
    }

    @Test
    public void settingsChangePasswordEditProfileAndLogOut() {
        String phone = register("123456");
        login(phone, "123456");
        SettingActivity setting = open(SettingActivity.class);
        click(setting, R.id.line_sett_changepwd);
        Activity change = next(setting);
        assertEquals(ChangePasswordActivity.class, change.getClass());
        // The change-password screen sends a code on opening, so this text is waited for before
        // the code is read.
        waitFor("验证码已发送", () -> text(change, R.id.txt_desc).startsWith("验证码已发送到手机"));
        click(change, R.id.btn_edit);
        // An empty new password is rejected before any code is checked.
        waitForToast("新密码不能为空！");
        type(change, R.id.txt_password, "111111");
        type(change, R.id.txt_password2, "111111");
        type(change, R.id.txt_code, StubServer.lastSmsCode(phone));
        click(change, R.id.btn_edit);
        waitFor("修改密码成功", change::isFinishing);

        ModifyInfoActivity profile = open(ModifyInfoActivity.class);
        waitFor("资料", () -> text(profile, R.id.txt_name).length() > 0);
        type(profile, R.id.txt_name, "赵新");
        click(profile, R.id.btn_edit);
        waitForToast("年级不能为空！");
        click(profile, R.id.txt_grade);
        Activity grade = next(profile);
        RadioGroup grades = grade.findViewById(R.id.hshradiogroup_grade);
        // Picks the third grade button; the grade screen needs no further confirmation here.
        touch(grades.getChildAt(2));
        click(profile, R.id.btn_edit);
        waitFor("保存", profile::isFinishing);
        ModifyInfoActivity again = open(ModifyInfoActivity.class);
        waitFor("资料", () -> text(again, R.id.txt_name).equals("赵新"));
        // The grade saved must match what the reopened profile shows.
        assertEquals(text(profile, R.id.txt_grade), text(again, R.id.txt_grade));

        SettingActivity out = open(SettingActivity.class);
        click(out, R.id.btn_exit);
        Activity loggedOut = next(out);
        assertEquals(LoginActivity.class, loggedOut.getClass());
        // The password was never saved, so the new one is not kept either.
        assertEquals("", text(loggedOut, R.id.txt_password));
        // Logging out clears the session user.
        assertNull(Session.get(Session.SESSION_USER));
        // Only the changed password logs in after logout.
        assertEquals(MainActivity.class, login(phone, "111111").getClass());
    }
}
