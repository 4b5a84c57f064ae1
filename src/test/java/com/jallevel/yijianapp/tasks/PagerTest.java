/*
 * Checks that the task-news and publish screens keep their pages when the user leaves a tab and
 * comes back. It covers the parent's task news, the teacher's task news and the teacher's publish
 * screen. Each test clicks tab buttons in turn and uses the main package's waitRow or page helpers
 * to confirm the expected page or row is shown again.
 */
package com.jallevel.yijianapp.tasks;

import android.app.Activity;

import com.jallevel.yijianapp.AppTestCase;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.main.HomeTest;
import com.jallevel.yijianapp.tasks.activities.MyTaskNewsActivity;
import com.jallevel.yijianapp.tasks.activities.PublishTaskActivity;
import com.jallevel.yijianapp.tasks.activities.TeacherTaskNewsActivity;

import org.junit.Test;

import static com.jallevel.yijianapp.main.PagerTest.page;
import static com.jallevel.yijianapp.main.PagerTest.teacherHome;
import static com.jallevel.yijianapp.main.PagerTest.waitRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 任务消息, the teacher's task news and 发布任务: a tab left and opened again shows its page again. */
public class PagerTest extends AppTestCase {

    @Test
    public void taskNewsHistoryTappedStraightToLoadsAndTabsComeBack() {
        // The parent account, whose home screen shows the child 王小明 once it has loaded.
        Activity main = login("13800000001", "123456");
        HomeTest.waitForText(main, "王小明");
        click(main, R.id.layout_news);
        Activity news = waitForNext(main);
        assertEquals(MyTaskNewsActivity.class, news.getClass());
        // History is opened straight away, without visiting the other tabs first, and must still
        // load its rows.
        click(news, R.id.tv_history);
        waitRow(news, R.id.viewpager_task_pager, "title", "语文 2 花的学校");
        snap(news, "pager_task_news_history");
        // Leaving for yesterday and returning to history must show the same task row again.
        click(news, R.id.tv_yestoday);
        click(news, R.id.tv_history);
        waitRow(news, R.id.viewpager_task_pager, "title", "语文 2 花的学校");
        click(news, R.id.btn_news);
        waitRow(news, R.id.viewpager_task_pager, "title", "开通解析会员");
        click(news, R.id.btn_task);
        // The task button always moves the pager back to its first page, whatever tab was open
        // before.
        assertEquals(0, ((android.support.v4.view.ViewPager) news.findViewById(R.id.viewpager_task_pager)).getCurrentItem());
        assertTrue(page(news.getWindow().getDecorView(), R.id.viewpager_task_pager).isShown());
        click(news, R.id.btn_news);
        waitRow(news, R.id.viewpager_task_pager, "title", "开通解析会员");
    }

    @Test
    public void teacherTaskNewsTabsComeBack() {
        Activity home = teacherHome();
        click(home, R.id.layout_news);
        Activity news = waitForNext(home);
        assertEquals(TeacherTaskNewsActivity.class, news.getClass());
        // The task page is waited on first, then the news page, then the task page again after the
        // switch back.
        waitRow(news, R.id.viewpager_task_pager, "title", null);
        click(news, R.id.btn_news);
        waitRow(news, R.id.viewpager_task_pager, "title", "系统通知");
        click(news, R.id.btn_task);
        waitRow(news, R.id.viewpager_task_pager, "title", null);
        snap(news, "pager_teacher_task_news");
    }

    @Test
    public void teacherPublishTabsComeBack() {
        Activity home = teacherHome();
        click(home, R.id.btn_publish);
        Activity pub = waitForNext(home);
        assertEquals(PublishTaskActivity.class, pub.getClass());
        // Going through test paper, custom and back to homework, the homework page's publish
        // button must still be shown.
        click(pub, R.id.btn_testPaper);
        click(pub, R.id.btn_custom);
        click(pub, R.id.btn_work);
        assertTrue(page(pub.getWindow().getDecorView(), R.id.publish_task_viewpager).findViewById(R.id.publish_task_btn_publish_task).isShown());
        click(pub, R.id.btn_testPaper);
        assertTrue(page(pub.getWindow().getDecorView(), R.id.publish_task_viewpager).isShown());
    }
}
