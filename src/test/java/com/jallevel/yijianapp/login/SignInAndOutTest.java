/*
 * Covers two sign-out paths. A teacher binds a new QQ id to an existing teacher phone, enters a
 * class, logs out and signs back in with QQ alone. A parent logs out, and the next parent, who has
 * no child, must see nothing of the first child or task history. tap climbs from a text to an
 * ancestor that has a click listener, and taskPage picks the task pager child aligned with the
 * pager's scroll.
 */
package com.jallevel.yijianapp.login;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.jallevel.core.common.utils.Session;
import com.jallevel.yijianapp.AppTestCase;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.classes.activities.TeacterClassListActivity;
import com.jallevel.yijianapp.login.activities.BindPhoneActivity;
import com.jallevel.yijianapp.login.activities.LoginActivity;
import com.jallevel.yijianapp.main.activities.MainActivity;
import com.jallevel.yijianapp.main.activities.TeacherMainActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** 教师用QQ登录、退出登录后换一个家长登录 */
public class SignInAndOutTest extends AppTestCase {

    /** Taps the text: the click lands on it or on the first of its parents that takes clicks. */
    private static void tap(Activity a, String text) {
        waitShown(a, text);
        View v = shown(a, text);
        // Text inside a row often has no listener of its own; the climb stops at the first
        // ancestor with one, or at the top when the parent is no longer a View.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        touch(v);
    }

    /** The page of 我的任务 that is on screen. */
    private static View taskPage(Activity home) {
        ViewPager pager = home.findViewById(R.id.viewpager_task_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A ViewPager lays its pages side by side, so the page in view is the one whose left
            // edge equals the horizontal scroll; null means none is aligned yet.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void teacherSignsInWithQQAndLandsOnTheClassList() {
        UMShareAPI.setProfile(SHARE_MEDIA.QQ, "teacher-qq-" + System.nanoTime(), "李老师", "");
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.btn_qq);
        Activity bind = waitForNext(login);
        assertEquals(BindPhoneActivity.class, bind.getClass());
        // Binding to an existing teacher phone makes the QQ account that teacher, so the result is
        // the class list, not MainActivity.
        type(bind, R.id.txt_phone, "13800000003");
        click(bind, R.id.btn_code);
        waitFor("短信", () -> StubServer.lastSmsCode("13800000003") != null);
        type(bind, R.id.txt_code, StubServer.lastSmsCode("13800000003"));
        type(bind, R.id.txt_password, "123456");
        type(bind, R.id.txt_password2, "123456");
        click(bind, R.id.btn_register);
        Activity classes = waitForNext(bind);
        assertEquals(TeacterClassListActivity.class, classes.getClass());
        tap(classes, "进入班级");
        Activity home = waitForNext(classes);
        assertEquals(TeacherMainActivity.class, home.getClass());

        // 退出登录后用已绑定的QQ直接登录：同样先到班级列表
        click(home, R.id.btn_mine);
        click(home, R.id.img_mine_setting);
        Activity setting = waitForNext(home);
        click(setting, R.id.btn_exit);
        // The QQ id is bound by now, so the QQ button skips the bind screen.
        Activity again = next(setting);
        click(again, R.id.btn_qq);
        Activity list = waitForNext(again);
        assertEquals(TeacterClassListActivity.class, list.getClass());
        waitShown(list, "进入班级");
        snap(list, "teacher_qq_class_list");
    }

    @Test
    public void afterLogOutAnotherParentSeesNoneOfTheOldChild() {
        // The fresh account registered here is the second parent, with no child.
        String phone = AccountTest.register("123456");
        Activity home = login("13800000001", "123456");
        waitShown(home, "王小明");
        click(home, R.id.btn_juexi);
        click(home, R.id.tv_history);
        waitShown(home, "语文 2 花的学校");
        click(home, R.id.btn_mine);
        click(home, R.id.img_mine_setting);
        Activity setting = waitForNext(home);
        click(setting, R.id.btn_exit);
        Activity login = next(setting);
        assertEquals(LoginActivity.class, login.getClass());

        type(login, R.id.txt_phone, phone);
        type(login, R.id.txt_password, "123456");
        click(login, R.id.btn_login);
        Activity other = waitForNext(login);
        assertEquals(MainActivity.class, other.getClass());
        waitFor("the no-child screen", () -> other.findViewById(R.id.layout_no_child).isShown());
        click(other, R.id.btn_juexi);
        click(other, R.id.tv_history);
        // taskPage can be null while the pager moves, so it is checked before its list's
        // visibility is read.
        waitFor("the empty 历史 list", () -> taskPage(other) != null
                && taskPage(other).findViewById(R.id.page_list_view).getVisibility() == View.GONE);
        assertNull(shown(other, "王小明"));
        assertNull(shown(other, "语文 2 花的学校"));
        // Besides the screen, the session must hold neither the first parent's current child nor
        // the jx_vip_status key.
        assertNull(Session.get(Session.CURRENT_CHILD));
        assertNull(Session.get("jx_vip_status"));
        snap(other, "other_parent_tasks");
    }
}
