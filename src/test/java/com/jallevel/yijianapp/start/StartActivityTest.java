package com.jallevel.yijianapp.start;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.jallevel.yijianapp.AppTestCase;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.login.activities.LoginActivity;
import com.jallevel.yijianapp.mine.activities.OnPricyActivity;
import com.jallevel.yijianapp.start.activities.StartActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartActivityTest extends AppTestCase {

    @Test
    public void splashOpensLoginAndLeavesTheBackStack() {
        StartActivity start = open(StartActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        snap(start, "start");
        assertTrue(start.findViewById(R.id.img_start).isShown());
        assertFalse(start.findViewById(R.id.pb_start_activity_progress).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Activity login = next(start);
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(start.isFinishing());
        assertEquals("登录", text(login, R.id.btn_login));
    }

    @Test
    public void privacyPromptOnFirstStartOpensThePolicyAndIsNotShownAgain() {
        LoginActivity login = open(LoginActivity.class);
        Dialog prompt = latestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.tv_alert_content).performClick();
        Activity policy = next(login);
        assertEquals(OnPricyActivity.class, policy.getClass());
        assertEquals("隐私政策", text(policy, R.id.txt_title));
        assertEquals("http://privacy.example/ys.html", ((WebView) policy.findViewById(R.id.webview)).getUrl());
        prompt.findViewById(R.id.btn_alert_ok).performClick();
        assertFalse(prompt.isShowing());
        open(LoginActivity.class);
        assertSame(prompt, latestDialog());
    }
}
