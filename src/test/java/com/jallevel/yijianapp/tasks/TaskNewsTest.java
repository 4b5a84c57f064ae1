/*
 * Robolectric tests of the teacher home tabs, report and correction screens, the task news lists,
 * and a custom task that a parent publishes, the child finishes and the parent confirms. The
 * static helpers work from list data rather than view text: items maps each data row of a ListView
 * to the position its view occupies, and data gathers the data of every BaseQuickAdapter
 * RecyclerView with a given id under a root. open finds the row whose field equals a value through
 * items and taps the shown row at that position, so the position offset chosen in items must match
 * how the list numbers its rows. PublishTaskTest and AnswerReleaseTest-style flows reuse open and
 * the shared teacher login.
 */
package com.jallevel.yijianapp.tasks;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jallevel.core.common.utils.Session;
import com.jallevel.yijianapp.AppTestCase;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.tasks.activities.FamilyTaskDetailActivity;
import com.jallevel.yijianapp.tasks.activities.MyTaskNewsActivity;
import com.jallevel.yijianapp.tasks.activities.TaskDetailActivity;
import com.jallevel.yijianapp.tasks.activities.TeacherTaskNewsActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskNewsTest extends AppTestCase {

    static ListView list(Activity a) {
        // Searches the whole window, so any page_list_view in the activity's view tree can match.
        return list(a.getWindow().getDecorView());
    }

    static ListView list(View root) {
        View v = root.findViewById(R.id.page_list_view);
        // The pull-to-refresh wrapper carries the id, but rows and adapter belong to the ListView
        // inside it; a bare ListView is returned as is.
        return v instanceof PullToRefreshBase ? (ListView) ((PullToRefreshBase) v).getRefreshableView() : (ListView) v;
    }

    /** 列表各行的数据，键为行在 ListView 中的位置 */
    static Map<Integer, Map> items(ListView lv) {
        // A linked map keeps adapter order, so the first value is the first data row; the teacher
        // test reads its first row this way.
        Map<Integer, Map> all = new java.util.LinkedHashMap<>();
        android.widget.ListAdapter ad = lv.getAdapter();
        // Header views wrap the data adapter; unwrapping gives the real count and items without
        // header entries.
        if (ad instanceof android.widget.HeaderViewListAdapter) {
            ad = ((android.widget.HeaderViewListAdapter) ad).getWrappedAdapter();
        }
        for (int i = 0; i < ad.getCount(); i++) {
            // PageAdapter items are read through getDataItem; any other adapter goes through
            // getItem, and rows that are not maps are skipped.
            Object o = ad instanceof com.jallevel.core.common.adapter.PageAdapter ? ((com.jallevel.core.common.adapter.PageAdapter) ad).getDataItem(i) : ad.getItem(i);
            if (o instanceof Map) {
                // 真实的下拉刷新列表在数据上方有一行头部，TaskFragment 按 position - 1 取数据
                all.put(i + (ad instanceof com.jallevel.core.common.adapter.PageAdapter ? 1 : lv.getHeaderViewsCount()), (Map) o);
            }
        }
        return all;
    }

    static java.util.Collection<Map> items(Activity a) {
        return items(list(a)).values();
    }

    /** 点开列表中 key 为 value 的一行（等它出现） */
    static void open(Activity a, String key, String value) {
        open(a.getWindow().getDecorView(), key, value);
    }

    public static void open(View root, String key, String value) {
        ListView lv = list(root);
        // A one-element array carries the found position out of the lambda; it stays -1 only if
        // waitFor returns without a match.
        int[] at = {-1};
        waitFor("row " + value, () -> {
            for (Map.Entry<Integer, Map> e : items(lv).entrySet()) {
                // String.valueOf lets a numeric field match a string value, for example an id
                // stored as a number.
                if (value.equals(String.valueOf(e.getValue().get(key)))) {
                    at[0] = e.getKey();
                    return true;
                }
            }
            return false;
        });
        // The key found above is a list position, which shownRow turns into the row view that is
        // then tapped.
        tapRow(lv, com.jallevel.yijianapp.classes.ClassesTest.shownRow(lv, at[0]));
    }

    /** root 下某 id 的所有 RecyclerView 的数据 */
    static List<Map> data(View root, int id) {
        List<Map> all = new ArrayList<>();
        // A view contributes only if its id matches and its adapter is a BaseQuickAdapter; the
        // walk still continues into its children, so nested lists with the same id are all
        // gathered.
        if (root.getId() == id && root instanceof RecyclerView && ((RecyclerView) root).getAdapter() instanceof BaseQuickAdapter) {
            all.addAll(((BaseQuickAdapter) ((RecyclerView) root).getAdapter()).getData());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.addAll(data(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return all;
    }

    /** app_task_user_id 那一行的任务图标 */
    static int icon(ListView lv, String taskUser) {
        int[] i = {-1};
        // The last row whose app_task_user_id matches wins; if none matches the position stays -1.
        items(lv).forEach((k, m) -> i[0] = taskUser.equals(String.valueOf(m.get("app_task_user_id"))) ? k : i[0]);
        ImageView v = com.jallevel.yijianapp.classes.ClassesTest.shownRow(lv, i[0]).findViewById(R.id.item_icon);
        // The shadow reports the resource id the drawable was created from, which the test
        // compares with R.drawable constants.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    static boolean has(List<Map> rows, String title) {
        // Comparing from the title side means rows with no title simply do not match.
        return rows.stream().anyMatch(m -> title.equals(m.get("title")));
    }

    @Test
    public void teacherHomeTabsReportsAndTaskNews() {
        Activity home = PublishTaskTest.teacherHome();
        waitFor("class tasks", () -> has(data(home.findViewById(R.id.page_list_view), R.id.page_list_view), "语文 课课练 三年级上"));
        // The badge must be visible and hold a positive integer with no leading zero, such as 3 or
        // 12.
        waitFor("task news count", () -> home.findViewById(R.id.tv_tip_num).getVisibility() == View.VISIBLE
                && text(home, R.id.tv_tip_num).matches("[1-9]\\d*"));
        snap(home, "teacher_home");
        click(home, R.id.btn_juexi);
        assertTrue(home.findViewById(R.id.btn_juexi).isSelected());
        View reports = home.getWindow().getDecorView();
        // Both report lists share one RecyclerView id, so data collects from every list under the
        // window and each title must appear somewhere.
        waitFor("report lists", () -> has(data(reports, R.id.recycler_work_classnote), "语文听写 1 大青树下的小学")
                && has(data(reports, R.id.recycler_work_classnote), "语文错题统计报表"));
        snap(home, "teacher_statistics");
        click(home, R.id.btn_complex);
        // The comprehensive button moves the report pager to page 1; the looper is then run for
        // 500 ms so the page settles before the snapshot.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.report_task_viewpager)).getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        snap(home, "teacher_comprehensive");
        click(home, R.id.btn_mine);
        // The mine button selects home pager page 3; the home button returns to the page whose
        // dictation and check buttons are tapped next.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.viewpager_home_pager)).getCurrentItem());
        click(home, R.id.btn_home);

        click(home, R.id.work_fragment_tv_dictation);
        Activity stats = waitForNext(home);
        waitShown(stats, "语文听写 1 大青树下的小学");
        // The statistics page must not show a 标题 label.
        assertEquals(null, shown(stats, "标题"));
        snap(stats, "teacher_listen_statistics");

        click(home, R.id.work_fragment_tv_check);
        Activity check = waitForNext(home);
        String today = com.jallevel.core.common.utils.DateUtil.getNowDateString();
        // At least one row must start on a day other than today, so the later time filter has
        // something to remove.
        waitFor("work to correct", () -> items(check).stream().anyMatch(m -> !String.valueOf(m.get("start_time")).startsWith(today)));
        snap(check, "teacher_ai_correct");
        click(check, R.id.text_parent_subject);
        View[] paper = new View[1];
        waitFor("the drop-down", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The drop-down entry counts only once it is shown with a real height, since touching
            // a zero-height view would miss.
            return (paper[0] = shown(check, "试卷")) != null && paper[0].getHeight() > 0;
        });
        snap(check, "teacher_ai_correct_menu");
        touch(paper[0]);
        // After choosing 试卷 every remaining row must have task_type "1", and the list must not be
        // empty.
        waitFor("papers only", () -> !items(check).isEmpty() && items(check).stream().allMatch(m -> "1".equals(String.valueOf(m.get("task_type")))));
        assertEquals("试卷", text(check, R.id.text_parent_subject));
        assertEquals(View.GONE, check.findViewById(R.id.dropDownMenu).getVisibility());
        click(check, R.id.text_parent_filter);
        DrawerLayout drawer = check.findViewById(R.id.correct_drawer);
        // Robolectric draws no frames: the drawer slides as each frame's draw moves it
        for (int i = 0; i < 20 && !drawer.isDrawerOpen(Gravity.END); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        // The radio group's second child is chosen; after confirming, every row must start with
        // today's date.
        touch(((ViewGroup) check.findViewById(R.id.hshradiogroup_time)).getChildAt(1));
        snap(check, "teacher_ai_correct_filter");
        click(check, R.id.correct_fragment_btn_determine);
        waitFor("today's work only", () -> items(check).stream().allMatch(m -> String.valueOf(m.get("start_time")).startsWith(today)));

        click(home, R.id.layout_news);
        Activity news = waitForNext(home);
        assertEquals(TeacherTaskNewsActivity.class, news.getClass());
        ListView lv = list(news);
        waitFor("teacher's tasks", () -> !items(lv).isEmpty());
        // 同一任务：已批改的（3003）灰色，已提交未批改的（3004）橙色
        assertEquals(R.drawable.ic_task_teacher_gray, icon(lv, "3003"));
        assertEquals(R.drawable.ic_task_teacher_orange, icon(lv, "3004"));
        snap(news, "teacher_task_news");
        // The first value follows list order because items keeps adapter order.
        Map first = items(lv).values().iterator().next();
        open(news, "app_task_user_id", String.valueOf(first.get("app_task_user_id")));
        Activity detail = waitForNext(news);
        assertEquals(FamilyTaskDetailActivity.class, detail.getClass());
        // The detail page's title must equal the title taken from the news row that was opened.
        waitFor("task detail", () -> String.valueOf(first.get("title")).equals(text(detail, R.id.tv_title)));
    }

    @Test
    public void parentPublishesCustomTaskChildFinishesParentConfirms() {
        Activity main = login("13800000001", "123456");
        // Publishing waits until the session holds a current child.
        waitFor("current child", () -> Session.get(Session.CURRENT_CHILD) != null);
        click(main, R.id.btn_publish);
        Activity pub = waitForNext(main);
        ViewPager vp = pub.findViewById(R.id.publish_task_viewpager);
        click(pub, R.id.btn_custom);
        // Index 1 is the custom tab; its fragment view supplies the fields below.
        View custom = ((FragmentPagerAdapter) vp.getAdapter()).getItem(1).getView();
        // Adding is checked in order: start time first, then end time; each missing one is refused
        // with its own toast.
        touch(custom.findViewById(R.id.publish_task_btn_add_task));
        waitForToast("请选择任务开始时间");
        touch(custom.findViewById(R.id.custom_task_tv_start_time));
        PublishTaskTest.pick();
        assertEquals(com.jallevel.core.common.utils.DateUtil.getNowDateString(), ((TextView) custom.findViewById(R.id.custom_task_tv_start_time)).getText().toString());
        touch(custom.findViewById(R.id.publish_task_btn_add_task));
        waitForToast("请选择任务结束时间");
        touch(custom.findViewById(R.id.custom_task_tv_end_time));
        PublishTaskTest.pick();
        ((TextView) custom.findViewById(R.id.task_content)).setText("整理书包");
        touch(custom.findViewById(R.id.publish_task_btn_add_task));
        // On the parent's custom tab, publishing succeeds straight from this page without a class
        // or student step.
        touch(custom.findViewById(R.id.publish_task_btn_publish_task));
        waitForToast("发布成功");

        Activity child = login("20000002", "123456");
        click(child, R.id.layout_news);
        Activity news = waitForNext(child);
        assertEquals(MyTaskNewsActivity.class, news.getClass());
        open(news, "title", "整理书包");
        snap(news, "task_news_custom");
        Activity todo = waitForNext(news);
        assertEquals(TaskDetailActivity.class, todo.getClass());
        waitFor("custom task", () -> "自定义任务".equals(text(todo, R.id.tv_title)));
        // The child's finish button marks the task done, and the parent's copy then shows 待检查.
        click(todo, R.id.btn_finish_2);
        waitForToast("操作成功");

        Activity parent = login("13800000001", "123456");
        click(parent, R.id.layout_news);
        Activity pnews = waitForNext(parent);
        open(pnews, "title", "整理书包");
        Activity check = waitForNext(pnews);
        waitFor("awaiting check", () -> "待检查".equals(text(check, R.id.tv_status)));
        click(check, R.id.btn_finish);
        waitForToast("审核完成");

        click(pnews, R.id.btn_news);
        // Only the view of pager fragment 3 is searched, so a list on another news page with the
        // same id is not matched.
        open(((MyTaskNewsActivity) pnews).getItem(3).getView(), "title", "开通解析会员");
        Activity msg = waitForNext(pnews);
        waitFor("message", () -> "去购买".equals(text(msg, R.id.btn_finish)));
        assertEquals("王小明想开通解析会员，查看作业每道题的答案解析。", text(msg, R.id.tv_content));
        click(msg, R.id.btn_finish);
        // The message's buy button must open BecomeVipActivity.
        assertEquals(com.jallevel.yijianapp.mine.activities.BecomeVipActivity.class, waitForNext(msg).getClass());
    }
}
