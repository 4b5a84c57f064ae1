/*
 * Tests the app's first screens. The splash screen hands off to login and leaves the back stack.
 * The privacy prompt, shown when login opens, links to the policy page and is not shown anew on a
 * later start. Time is advanced by idling the main looper for set spans, and snapDialog renders a
 * dialog's window for a screenshot.
 */
package com.jallevel.yijianapp.start;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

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
        // After 1000 ms the splash image shows with its progress bar hidden; the login screen has
        // not opened yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        snap(start, "start");
        assertTrue(start.findViewById(R.id.img_start).isShown());
        assertFalse(start.findViewById(R.id.pb_start_activity_progress).isShown());
        // Another 1100 ms, 2100 ms in all, passes the point where the splash starts the login
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Activity login = next(start);
        assertEquals(LoginActivity.class, login.getClass());
        // The splash finishes itself, so going back from login does not return to it.
        assertTrue(start.isFinishing());
        assertEquals("登录", text(login, R.id.btn_login));
        snap(login, "login");
    }

    @Test
    public void privacyPromptOnFirstStartOpensThePolicyAndIsNotShownAgain() {
        LoginActivity login = open(LoginActivity.class);
        Dialog prompt = latestDialog();
        assertTrue(prompt.isShowing());
        snapDialog(prompt, "login_privacy");
        assertEquals("同意", ((TextView) prompt.findViewById(R.id.btn_alert_ok)).getText().toString());
        // Touching the prompt's text, not its button, opens the privacy policy screen.
        touch(prompt.findViewById(R.id.tv_alert_content));
        Activity policy = next(login);
        assertEquals(OnPricyActivity.class, policy.getClass());
        assertEquals("隐私政策", text(policy, R.id.txt_title));
        // The policy page loads its fixed policy URL into the WebView.
        assertEquals("http://privacy.example/ys.html", ((WebView) policy.findViewById(R.id.webview)).getUrl());
        touch(prompt.findViewById(R.id.btn_alert_ok));
        assertFalse(prompt.isShowing());
        open(LoginActivity.class);
        // Opening login again leaves the same dialog as the latest one, so no second prompt was
        // created.
        assertSame(prompt, latestDialog());
    }

    /** Saves what a dialog shows as target/screens/{name}.png, to be looked at. */
    public static void snapDialog(Dialog d, String name) {
        // Drains the main looper first, so the dialog is laid out before its decor view is
        // captured.
        shadowOf(Looper.getMainLooper()).idle();
        snap(d.getWindow().getDecorView(), name);
    }
}
