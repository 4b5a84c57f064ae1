package com.jallevel.yijianapp.start;

import android.app.Activity;
import android.os.Looper;

import com.jallevel.yijianapp.AppTestCase;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.login.activities.LoginActivity;
import com.jallevel.yijianapp.start.activities.StartActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartActivityTest extends AppTestCase {

    @Test
    public void splashOpensLoginAndLeavesTheBackStack() {
        StartActivity start = open(StartActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Activity login = next(start);
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(start.isFinishing());
        assertEquals("登录", text(login, R.id.btn_login));
    }
}
