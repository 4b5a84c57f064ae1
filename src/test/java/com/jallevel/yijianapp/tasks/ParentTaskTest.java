/*
 * Runs parent scenarios end to end across three logins. A parent publishes a homework that the
 * child then opens as a parent task, and the parent then sees it as unfinished. The parent also
 * filters the task history by status, approves a finished task, and opens two kinds of messages.
 * Rows are read as maps through TaskNewsTest. Pager and drawer moves are stepped frame by frame
 * until they settle.
 */
package com.jallevel.yijianapp.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jallevel.core.common.utils.Session;
import com.jallevel.yijianapp.AppTestCase;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.tasks.activities.FamilyTaskDetailActivity;
import com.jallevel.yijianapp.tasks.activities.MyTaskNewsActivity;
import com.jallevel.yijianapp.tasks.activities.TaskDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

/**
 * Native graphics mode makes Robolectric draw the screens; settle relies on that drawing to step
 * the slides.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParentTaskTest extends AppTestCase {

    /** 弹出层 popup 的列表 list 中点显示该文字的一行（加载框会盖在弹出层上，故不取 latestDialog） */
    static void pickRow(Dialog popup, int list, String text) {
        // The find and the touch both run inside the wait, so the pick is retried until the row
        // appears and is touched once.
        waitFor("row " + text, () -> {
            View row = find(popup.findViewById(list), text);
            if (row != null) {
                touch(row);
            }
            return row != null;
        });
    }

    @Test
    public void parentPublishesHomework() {
        Activity main = login("13800000001", "123456");
        // Publishing waits until the session has a current child.
        waitFor("current child", () -> Session.get(Session.CURRENT_CHILD) != null);
        click(main, R.id.btn_publish);
        Activity pub = waitForNext(main);
        snap(pub, "publish_task_parent");
        ViewPager vp = pub.findViewById(R.id.publish_task_viewpager);
        // The first pager page's view is taken through the adapter's getItem(0).
        View f = ((FragmentPagerAdapter) vp.getAdapter()).getItem(0).getView();
        // Choosing a lesson before a subject is refused with a toast.
        touch(f.findViewById(R.id.publish_task_ll_choose_lesson));
        waitForToast("请先选择科目");
        touch(f.findViewById(R.id.publish_task_ll_choose_task));
        pickRow(latestDialog(), R.id.recycler_work_classnote, "语文");
        touch(f.findViewById(R.id.publish_task_ll_choose_lesson));
        Dialog lesson = latestDialog();
        // The same lesson dialog drills down through three levels: edition, then volume, then
        // lesson. Each pick replaces the list with the next level.
        pickRow(lesson, R.id.recycler_work_version, "人教版");
        pickRow(lesson, R.id.recycler_work_version, "三年级下册");
        pickRow(lesson, R.id.recycler_work_version, "燕子");
        assertEquals("燕子", ((TextView) f.findViewById(R.id.publish_task_et_choose_lesson)).getText().toString());
        touch(f.findViewById(R.id.task_tv_start_time));
        PublishTaskTest.pick();
        touch(f.findViewById(R.id.task_tv_end_time));
        PublishTaskTest.pick();
        touch(f.findViewById(R.id.publish_task_btn_add_task));
        // Drains the main looper so adding the task is done before publish is touched.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        touch(f.findViewById(R.id.publish_task_btn_publish_task));
        waitForToast("发布成功");

        // Logs in as the child account to see the published task.
        Activity child = login("20000002", "123456");
        click(child, R.id.layout_news);
        Activity news = waitForNext(child);
        TaskNewsTest.open(news, "title", "语文 燕子");
        Activity task = waitForNext(news);
        assertEquals(TaskDetailActivity.class, task.getClass());
        waitFor("parent task", () -> "家长任务".equals(text(task, R.id.tv_title)));
        // The creation time reads as date and minute, for example 2024-05-01 08:30.
        assertTrue(text(task, R.id.tv_create_time).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        // A parent task shows the second finish button, not the go-to-homework row.
        assertTrue(task.findViewById(R.id.btn_finish_2).isShown());
        assertFalse(task.findViewById(R.id.linear_finish_go).isShown());
        snap(news, "task_news_child");
        snap(task, "task_detail_parent");

        // Back as the parent, the same task opens the family detail screen with no finish button.
        Activity parent = login("13800000001", "123456");
        click(parent, R.id.layout_news);
        Activity pnews = waitForNext(parent);
        TaskNewsTest.open(pnews, "title", "语文 燕子");
        Activity mine = waitForNext(pnews);
        assertEquals(FamilyTaskDetailActivity.class, mine.getClass());
        waitFor("unfinished", () -> "未完成".equals(text(mine, R.id.tv_status)));
        assertEquals("语文 燕子", text(mine, R.id.tv_title));
        assertFalse(mine.findViewById(R.id.btn_finish).isShown());
        snap(mine, "task_detail_family");
    }

    /** 抽屉与翻页的滑动要逐帧画出（截屏即画一帧），直到它停下 */
    private static void settle(Activity a, String name, java.util.function.BooleanSupplier done) {
        waitFor(name, () -> {
            // Each round advances 20 ms and snaps a frame, so an ongoing slide keeps moving until
            // done returns true.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            snap(a, name);
            return done.getAsBoolean();
        });
    }

    /** 在任务消息的筛选抽屉中选一个状态并确定 */
    private static void filter(Activity news, String status) {
        // Opens the drawer from the end side, picks the status, confirms, and then waits for the
        // drawer to close before the list is checked.
        click(news, R.id.layout_filter);
        DrawerLayout drawer = news.findViewById(R.id.draw_work);
        settle(news, "task_news_filter", () -> drawer.isDrawerOpen(Gravity.END));
        touch(find(news.findViewById(R.id.hsh_radio_group_status), status));
        click(news, R.id.btn_confirm);
        settle(news, "task_news_history", () -> !drawer.isDrawerOpen(Gravity.END));
    }

    /**
     * The rows' data maps from the page's task list, without their keys.
     */
    private static java.util.Collection<java.util.Map> rows(View page) {
        return TaskNewsTest.items(TaskNewsTest.list(page)).values();
    }

    /** 列表不空，且每行都已完成（老师已批改的老师任务读作 4），家长审核与否为 pass */
    private static boolean all(View page, String pass) {
        // is_complete must be "1" or "4", and is_pass must equal pass. For example, a row with
        // is_complete 4 and is_pass 0 passes when pass is "0".
        return !rows(page).isEmpty() && rows(page).stream().allMatch(m -> "14".contains(String.valueOf(m.get("is_complete"))) && pass.equals(String.valueOf(m.get("is_pass"))));
    }

    private static boolean has(View page, String title) {
        return rows(page).stream().anyMatch(m -> title.equals(m.get("title")));
    }

    @Test
    public void parentFiltersTasksAndJudgesOnlyAnAnswerRequest() {
        Activity main = login("13800000001", "123456");
        click(main, R.id.layout_news);
        Activity news = waitForNext(main);
        assertEquals("今天", text(news, R.id.tab_tv_today));
        click(news, R.id.tv_yestoday);
        ViewPager vp = news.findViewById(R.id.viewpager_task_pager);
        // A scrollX of exactly one page width means the pager has settled on yesterday's page.
        settle(news, "task_news_yesterday", () -> vp.getScrollX() == vp.getWidth());
        View yesterday = ((MyTaskNewsActivity) news).getItem(1).getView();
        waitFor("no task yesterday", () -> yesterday.findViewById(R.id.none_data_view).isShown());
        assertEquals("暂无数据", ((TextView) yesterday.findViewById(R.id.tv_no_data)).getText().toString());
        click(news, R.id.tv_history);
        settle(news, "task_news_history", () -> vp.getScrollX() == 2 * vp.getWidth());
        View history = ((MyTaskNewsActivity) news).getItem(2).getView();
        // More than three rows are awaited so that tasks of each kind are present before
        // filtering.
        waitFor("task rows of each kind", () -> rows(history).size() > 3);
        snap(news, "task_news_kinds");
        filter(news, "待检查");
        // Under 待检查, every row is finished but not approved, and 数学 口算练习 is among them.
        waitFor("finished, not approved", () -> all(history, "0") && has(history, "数学 口算练习"));
        TaskNewsTest.open(history, "title", "数学 口算练习");
        Activity check = waitForNext(news);
        waitFor("awaiting check", () -> "待检查".equals(text(check, R.id.tv_status)));
        click(check, R.id.btn_finish);
        waitForToast("审核完成");
        // Approving the task removes it from the 待检查 list; it then appears under 已完成 with is_pass
        // 1.
        waitFor("approved one gone", () -> all(history, "0") && !has(history, "数学 口算练习"));
        filter(news, "已完成");
        waitFor("approved", () -> all(history, "1") && has(history, "数学 口算练习"));

        click(news, R.id.btn_news);
        // Page 3 is the messages page; the pager must slide three widths before it settles.
        settle(news, "task_news_messages", () -> vp.getScrollX() == 3 * vp.getWidth());
        View page = ((MyTaskNewsActivity) news).getItem(3).getView();
        TaskNewsTest.open(page, "title", "开通解析会员");
        Activity vip = waitForNext(news);
        waitFor("vip message", () -> "去购买".equals(text(vip, R.id.btn_finish)));
        // A membership message offers 去购买 and hides the judgment buttons.
        assertFalse(vip.findViewById(R.id.work_check_line_judgment).isShown());
        snap(news, "task_news_messages");
        TaskNewsTest.open(page, "title", "查看答案申请");
        Activity ask = waitForNext(news);
        waitFor("answer request", () -> ask.findViewById(R.id.work_check_line_judgment).isShown());
        TextView agree = ask.findViewById(R.id.work_check_btn_correct);
        // The agree button must have real size, not just be marked visible.
        assertTrue(agree.getWidth() > 0 && agree.getHeight() > 0);
        assertEquals("同意", agree.getText().toString());
        assertEquals("查看作业", text(ask, R.id.btn_finish));
        snap(ask, "message_answer_request");
    }
}
