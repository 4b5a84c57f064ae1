package com.jallevel.yijianapp.login;

import android.app.Activity;

import com.jallevel.core.common.utils.Session;
import com.jallevel.yijianapp.AppTestCase;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.classes.activities.TeacterClassListActivity;
import com.jallevel.yijianapp.login.activities.LoginActivity;
import com.jallevel.yijianapp.main.activities.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class LoginActivityTest extends AppTestCase {

    @Test
    public void parentAndTeacherReachTheirHomes() {
        assertEquals(MainActivity.class, login("13800000001", "123456").getClass());
        assertEquals("王芳", Session.getUserName());
        assertEquals(TeacterClassListActivity.class, login("13800000003", "123456").getClass());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.txt_phone, "13800000001");
        type(login, R.id.txt_password, "bad");
        click(login, R.id.btn_login);
        waitForToast("账号或密码错误");
        assertNull(next(login));
    }
}
