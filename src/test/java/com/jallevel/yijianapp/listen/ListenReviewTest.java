/*
 * Robolectric tests of error review and the teacher's dictation statistics. The first opens
 * review, filters it by a date range in a drawer and starts a review dictation. The second reaches
 * a review task from the news history and checks it lists only that task's words, even after the
 * drawer filter is confirmed. The third logs in as a teacher and opens a class's statistics and a
 * task's report. frames saves snapshots while the looper advances; clickIn is a public helper that
 * taps a button inside the row showing a name.
 */
package com.jallevel.yijianapp.listen;

import android.app.Activity;
import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jallevel.yijianapp.AppTestCase;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.listen.activities.DictationActivity;
import com.jallevel.yijianapp.listen.activities.ListenActivity;
import com.jallevel.yijianapp.listen.activities.ListenReviewActivity;
import com.jallevel.yijianapp.listen.activities.TeacherListenStatisticsActivity;
import com.jallevel.yijianapp.tasks.TaskNewsTest;

import org.junit.Test;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static com.jallevel.yijianapp.bluetooth.PenUploadTest.shows;
import static com.jallevel.yijianapp.main.PagerTest.page;
import static com.jallevel.yijianapp.main.PagerTest.waitRow;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18: review the words written wrong and dictate them again; J20: the teacher's dictation statistics. */
public class ListenReviewTest extends AppTestCase {

    @Test
    public void reviewErrorsAndListenAgain() {
        login("20000002", "123456");
        ListenActivity listen = open(ListenActivity.class);
        snap(listen, "listen");
        click(listen, R.id.listen_tv_review);
        Activity review = waitForNext(listen);
        click(review, R.id.text_listen_review_subject);
        snap(review, "listen_review_subjects");
        click(review, R.id.text_listen_review_subject);
        click(review, R.id.text_listen_review_filter);
        // 抽屉随画面一帧帧滑出，滑出后才能点其中的按钮
        DrawerLayout drawer = review.findViewById(R.id.draw_listen);
        // The drawer opens through animation frames, so the date fields are typed only after
        // isDrawerOpen holds.
        frames(review, "listen_review_filter", () -> drawer.isDrawerOpen(GravityCompat.END));
        type(review, R.id.error_book_starttime, "2024-03-01");
        type(review, R.id.error_book_endtime, "2024-03-31");
        click(review, R.id.error_book_btn_determine);
        // Both words must show after filtering, which proves the date range was applied.
        waitFor("the words written wrong", () -> shows(review.getWindow().getDecorView(), "绒球花")
                && shows(review.getWindow().getDecorView(), "笛声"));
        // Confirming closes the drawer. Waiting until it is no longer visible keeps the next click
        // from landing on the drawer.
        frames(review, "listen_review", () -> !drawer.isDrawerVisible(GravityCompat.END));
        click(review, R.id.listen_detail_listen_again);
        Activity again = waitForNext(review);
        assertTrue(again instanceof DictationActivity);
        waitFor("the review dictation", () -> text(again, R.id.listen_dictation_title).equals("语文(复习听写)"));
    }

    @Test
    public void aReviewTaskListsOnlyItsDictationsWords() {
        Activity main = login("20000002", "123456");
        click(main, R.id.layout_news);
        Activity news = waitForNext(main);
        click(news, R.id.tv_history);
        waitRow(news, R.id.viewpager_task_pager, "title", "复习听写 2 花的学校");
        // page returns the pager's current page, and the task row is opened by its title there.
        TaskNewsTest.open(page(news.getWindow().getDecorView(), R.id.viewpager_task_pager), "title", "复习听写 2 花的学校");
        Activity task = waitForNext(news);
        waitFor("the system task", () -> "系统任务".equals(text(task, R.id.tv_title)));
        click(task, R.id.btn_go);
        Activity review = waitForNext(task);
        assertTrue(review instanceof ListenReviewActivity);
        waitFor("the task's words", () -> shows(review.getWindow().getDecorView(), "笛声") && shows(review.getWindow().getDecorView(), "互相"));
        // A word written wrong in another dictation must not be listed for this task.
        assertFalse(shows(review.getWindow().getDecorView(), "绒球花"));
        snap(review, "listen_review_task");
        // 抽屉里「确定」筛选后，仍只列这次任务的字词
        click(review, R.id.text_listen_review_filter);
        DrawerLayout drawer = review.findViewById(R.id.draw_listen);
        frames(review, "listen_review_task_filter", () -> drawer.isDrawerOpen(GravityCompat.END));
        // The task's words are already on screen before filtering, so their text cannot show a
        // reload. The data-set observer flags the adapter's onChanged instead.
        boolean[] reloaded = {false};
        ((ListView) review.findViewById(R.id.page_list_view)).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                reloaded[0] = true;
            }
        });
        click(review, R.id.error_book_btn_determine);
        waitFor("the filtered words", () -> reloaded[0]);
        assertTrue(shows(review.getWindow().getDecorView(), "笛声"));
        assertFalse(shows(review.getWindow().getDecorView(), "绒球花"));
    }

    @Test
    public void teacherSeesDictationStatistics() {
        // This login is a teacher account, whose first screen lists classes.
        Activity classes = login("13800000003", "123456");
        waitFor("the class", () -> clickIn(classes.getWindow().getDecorView(), R.id.btn_classes_item, "三年级一班"));
        Activity stats = open(TeacherListenStatisticsActivity.class);
        waitFor("the dictation tasks", () -> shows(stats.getWindow().getDecorView(), "语文听写")
                && shows(stats.getWindow().getDecorView(), "作业人数：1/2"));
        waitFor("", () -> clickIn(stats.getWindow().getDecorView(), R.id.btn_classes_detail, "作业人数：1/2"));
        Activity report = waitForNext(stats);
        waitFor("the task's report", () -> shows(report.getWindow().getDecorView(), "1 大青树下的小学"));
    }

    /** Lets the screen draw frame after frame (as a drawer slides) until `done` holds; saves the last one. */
    private static void frames(Activity a, String png, BooleanSupplier done) {
        // Each poll advances the main looper by 50 ms and saves a snapshot under the same name.
        // The file left behind is the frame at which done first held, or the last one tried.
        waitFor(png, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            snap(a, png);
            return done.getAsBoolean();
        });
    }

    /** Taps the view `id` of the row on screen that shows `name`. */
    public static boolean clickIn(View v, int id, String name) {
        // findViewById searches v's whole subtree, but a match counts only when it is a direct
        // child of v and v shows name. So only the row holding both the button and the name
        // qualifies, not an ancestor of many rows.
        View b = v.findViewById(id);
        if (b != null && b.getParent() == v && shows(v, name)) {
            touch(b);
            return true;
        }
        // Depth-first over children, stopping at the first successful tap; returns false when no
        // row matches.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickIn(((ViewGroup) v).getChildAt(i), id, name)) {
                    return true;
                }
            }
        }
        return false;
    }
}
