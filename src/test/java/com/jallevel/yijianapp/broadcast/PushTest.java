/*
 * Checks what happens when a push is delivered to the app and tapped. JPushInterface.deliver hands
 * over a title and a JSON extra holding a type and a data_id, and opened picks up the activity the
 * app starts in response. A task push for a logged-in parent must land on that task's detail. A
 * message push after log-out goes through the offline-message screen, which either signs in again
 * with the saved password and shows the message, or falls back to the login screen. One test also
 * checks that QQ sign-in sets the push alias.
 */
package com.jallevel.yijianapp.broadcast;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.jallevel.core.common.utils.Session;
import com.jallevel.yijianapp.AppTestCase;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.login.activities.LoginActivity;
import com.jallevel.yijianapp.mine.activities.SettingActivity;
import com.jallevel.yijianapp.tasks.activities.MessageDetailActivity;
import com.jallevel.yijianapp.tasks.activities.OfflineMessageActivity;
import com.jallevel.yijianapp.tasks.activities.TaskDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push is delivered through the JPush stand-in to the alias the login registered, and the user taps it. */
public class PushTest extends AppTestCase {

    /** Waits until the tapped notification opens a screen, and starts it. */
    static Activity opened(Application app) throws ClassNotFoundException {
        // The one-slot array lets the lambda below store the intent it found, because a lambda can
        // only capture effectively final locals.
        Intent[] i = new Intent[1];
        // getNextStartedActivity consumes the started intent, so the poll keeps the one it saw
        // instead of asking again.
        waitFor("the screen the push opens", () -> (i[0] = shadowOf(app).getNextStartedActivity()) != null);
        // Robolectric does not launch started activities by itself, so the class named in the
        // intent's component is built with that intent and run through setup.
        return Robolectric.buildActivity(Class.forName(i[0].getComponent().getClassName()).asSubclass(Activity.class), i[0]).setup().get();
    }

    @Test
    public void loggedInParentTapsATaskPushAndSeesTheTask() throws Exception {
        login("13800000001", "123456");
        Application app = RuntimeEnvironment.getApplication();
        // deliver's result must be true; the JSON type picks the screen that opens and data_id
        // picks the record it shows.
        assertTrue(JPushInterface.deliver(app, "1", "新的听写任务", "{\"type\":\"task_work_publish\",\"data_id\":\"5411\"}", true));
        Activity task = opened(app);
        assertEquals(TaskDetailActivity.class, task.getClass());
        waitFor("the teacher's task", () -> "老师任务".equals(text(task, R.id.tv_title)));
    }

    @Test
    public void qqSignInRegistersForPushToo() {
        // The QQ profile is set before the button is pressed so that sign-in receives this openid;
        // alias 5 is expected to be registered after it.
        UMShareAPI.setProfile(SHARE_MEDIA.QQ, "push-qq-openid", "刘小红", "");
        click(open(LoginActivity.class), R.id.btn_qq);
        waitFor("the push registration", () -> "5".equals(JPushInterface.getAlias()));
        // Puts the demo QQ profile back so later sign-ins get it again.
        UMShareAPI.setProfile(SHARE_MEDIA.QQ, "demo-qq-openid", "QQ用户", "");
    }

    @Test
    public void loggedOutParentTapsAPushAndIsLoggedInAgain() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.txt_phone, "13800000001");
        type(login, R.id.txt_password, "123456");
        // Ticking save-password is what lets the offline screen sign in again later; the last test
        // leaves it unticked and ends on the login screen.
        click(login, R.id.login_check_savepwd);
        click(login, R.id.btn_login);
        Activity home = waitForNext(login);
        click(home, R.id.btn_mine);
        click(home, R.id.img_mine_setting);
        Activity setting = waitForNext(home);
        click(setting, R.id.btn_exit);
        assertEquals(LoginActivity.class, next(setting).getClass());

        Application app = RuntimeEnvironment.getApplication();
        assertTrue(JPushInterface.deliver(app, "1", "欢迎使用", "{\"type\":\"message\",\"data_id\":\"5301\"}", true));
        Activity offline = opened(app);
        assertEquals(OfflineMessageActivity.class, offline.getClass());
        Activity message = waitForNext(offline);
        assertEquals(MessageDetailActivity.class, message.getClass());
        waitFor("the message", () -> text(message, R.id.tv_content).startsWith("欢迎使用智能作业"));
        assertEquals("欢迎使用", text(message, R.id.tv_title));
        // A session user exists again, so the saved credentials were used.
        assertNotNull(Session.get(Session.SESSION_USER));
        // The offline screen only routes: it finishes itself once it has handed over.
        assertTrue(offline.isFinishing());
        snap(message, "push_after_log_out");
    }

    @Test
    public void aPushTappedAfterLogOutWithoutASavedPasswordOpensTheLoginScreen() throws Exception {
        login("13800000001", "123456");
        SettingActivity setting = open(SettingActivity.class);
        click(setting, R.id.btn_exit);
        next(setting);
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(JPushInterface.deliver(app, "1", "欢迎使用", "{\"type\":\"message\",\"data_id\":\"5301\"}", true));
        Activity offline = opened(app);
        // With no saved password there is nothing to sign in with, so the route ends at the login
        // screen.
        assertEquals(LoginActivity.class, waitForNext(offline).getClass());
        assertTrue(offline.isFinishing());
    }
}
