/*
 * Checks that lists inside view pagers come back after their tab is left and reopened, for parent,
 * child and teacher homes and the order list, and that the task pages follow a switched child.
 * page finds the pager child standing still, rows gathers the data maps of lists under a view, and
 * waitRow and waitText poll that page. teacherHome and unfollow navigate by climbing from a shown
 * text to a known parent id.
 */
package com.jallevel.yijianapp.main;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jallevel.core.common.adapter.PageAdapter;
import com.jallevel.yijianapp.AppTestCase;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.mine.activities.OrderActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Tabs and pagers: a tab left and opened again shows its list again, and a child switch reaches 我的任务. */
public class PagerTest extends AppTestCase {

    /**
     * The page that the pager `pagerId` (the first under `root`) shows once it stands still. A pager's
     * smooth scroll moves on each drawn frame, which the test host does not draw, so frames are
     * stepped here as drawing would.
     */
    public static View page(View root, int pagerId) {
        ViewPager vp = root.findViewById(pagerId);
        View[] shown = new View[1];
        waitFor("a page standing in " + root.getResources().getResourceEntryName(pagerId), () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // computeScroll is called by hand to move a smooth scroll one step, as a drawn frame
            // would.
            vp.computeScroll();
            for (int i = 0; shown[0] == null && i < vp.getChildCount(); i++) {
                View c = vp.getChildAt(i);
                // A child counts only with nonzero width and a left edge at the scroll offset, so
                // an unmeasured child at 0 cannot match a pager at scroll 0.
                shown[0] = c.getWidth() > 0 && c.getLeft() == vp.getScrollX() ? c : null;
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    /** The rows' data of the lists under `v` that show rows. */
    public static List<Map> rows(View v) {
        List<Map> all = new ArrayList<>();
        // A list counts only when it has attached rows, so adapter data not yet on screen adds
        // nothing.
        if (v instanceof AbsListView && ((AbsListView) v).getChildCount() > 0) {
            ListAdapter ad = ((AbsListView) v).getAdapter();
            // Wrappers such as header adapters are peeled off until the inner adapter; only a
            // PageAdapter's current page result is taken.
            while (ad instanceof WrapperListAdapter) {
                ad = ((WrapperListAdapter) ad).getWrappedAdapter();
            }
            if (ad instanceof PageAdapter) {
                all.addAll((List<Map>) ((PageAdapter) ad).getPage().getResult());
            }
        } else if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof BaseQuickAdapter
                && ((RecyclerView) v).getChildCount() > 0) {
            all.addAll(((BaseQuickAdapter) ((RecyclerView) v).getAdapter()).getData());
        } else if (v instanceof ViewGroup) {
            // Recursing into every child makes lists nested anywhere under v count, so a page with
            // two lists returns both lists' rows together.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all.addAll(rows(((ViewGroup) v).getChildAt(i)));
            }
        }
        return all;
    }

    /** Waits until the shown page of `pagerId` lists a row whose `key` is `value` (any row for a null value). */
    public static void waitRow(Activity a, int pagerId, String key, String value) {
        waitFor(key + " " + value + " on the shown page", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View p = page(a.getWindow().getDecorView(), pagerId);
            // A null value accepts any row, which waits only for the list to load; otherwise the
            // key's value is compared as a string, so numeric fields such as order_no match too.
            return p != null && p.isShown() && rows(p).stream().anyMatch(m -> value == null || value.equals(String.valueOf(m.get(key))));
        });
    }

    /** Waits until the shown page of `pagerId` shows `text`. */
    public static void waitText(Activity a, int pagerId, String text) {
        waitFor(text + " on the shown page", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View p = page(a.getWindow().getDecorView(), pagerId);
            return p != null && p.isShown() && find(p, text) != null;
        });
    }

    /** Taps the shown text `text` under `root` (or the clickable view holding it). */
    public static void tapText(View root, String text) {
        View v = find(root, text);
        // Unlike tap in SignInAndOutTest, this climbs to the first clickable ancestor rather than
        // one holding a listener.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        touch(v);
    }

    /** The badge number of a tab (empty when none shows). */
    static String badge(Activity a, int id) throws Exception {
        View v = a.findViewById(id);
        java.lang.reflect.Field show = v.getClass().getDeclaredField("showTips");
        java.lang.reflect.Field tips = v.getClass().getDeclaredField("tipsText");
        show.setAccessible(true);
        tips.setAccessible(true);
        // An empty string means the badge is hidden, whatever tipsText holds; a shown badge with
        // null tipsText gives "null".
        return (Boolean) show.get(v) ? String.valueOf(tips.get(v)) : "";
    }

    /** Logs the teacher in and enters 三年级一班. */
    public static Activity teacherHome() {
        Activity classes = login("13800000003", "123456");
        View name = HomeTest.waitForText(classes, "三年级一班");
        // Climbs from the class name until an ancestor contains btn_classes_item, so the button
        // pressed belongs to that class's row.
        while (name.findViewById(R.id.btn_classes_item) == null) {
            name = (View) name.getParent();
        }
        touch(name.findViewById(R.id.btn_classes_item));
        return waitForNext(classes);
    }

    /** Deletes the child row showing `name` on the switch-children screen, through its swipe menu. */
    private static void unfollow(Activity sw, String name) {
        View row = HomeTest.waitForText(sw, name);
        // The swipe row root holds right_text, which opens a confirm dialog; idling after its OK
        // button lets the delete run before returning.
        while (row.getId() != R.id.childen_easyswipe) {
            row = (View) row.getParent();
        }
        touch(row.findViewById(R.id.right_text));
        touch(latestDialog().findViewById(R.id.btn_alert_ok));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void parentHomeTabsComeBackWithTheirLists() {
        Activity main = login("13800000001", "123456");
        HomeTest.waitForText(main, "王小明");
        click(main, R.id.btn_juexi);
        click(main, R.id.tv_history);
        waitRow(main, R.id.viewpager_task_pager, "title", "语文 2 花的学校");
        click(main, R.id.btn_home);
        click(main, R.id.btn_juexi);
        waitRow(main, R.id.viewpager_task_pager, "title", "语文 2 花的学校");
        click(main, R.id.btn_mall);
        waitRow(main, R.id.viewpager_home_pager, "name", "智能点阵笔");
        click(main, R.id.btn_mine);
        click(main, R.id.btn_mall);
        waitRow(main, R.id.viewpager_home_pager, "name", "智能点阵笔");
        click(main, R.id.btn_home);
        waitRow(main, R.id.viewpager_home_pager, "title", null);
        snap(main, "pager_parent_home");
    }

    @Test
    public void childHomeTasksComeBack() {
        Activity main = login("20000002", "123456");
        HomeTest.waitForText(main, "(孩子端)");
        click(main, R.id.btn_juexi);
        click(main, R.id.tv_history);
        waitRow(main, R.id.viewpager_task_pager, "title", "语文 2 花的学校");
        click(main, R.id.btn_home);
        click(main, R.id.btn_mine);
        click(main, R.id.btn_juexi);
        waitRow(main, R.id.viewpager_task_pager, "title", "语文 2 花的学校");
    }

    @Test
    public void myTasksFollowTheChildSwitchedTo() throws Exception {
        Activity main = login("13800000001", "123456");
        HomeTest.waitForText(main, "王小明");
        click(main, R.id.btn_juexi);
        click(main, R.id.tv_history);
        waitRow(main, R.id.viewpager_task_pager, "title", "语文 课课练 第1页");
        // The badge before the switch is kept so the later wait can prove it changed to the other
        // child's count.
        String before = badge(main, R.id.tab_tv_history);

        click(main, R.id.btn_home);
        click(main, R.id.work_fragment_tv_username);
        Activity sw = waitForNext(main);
        click(sw, R.id.switch_children_invite_code);
        Activity input = waitForNext(sw);
        type(input, R.id.input_invite_code_et, "P3W9X2");
        click(input, R.id.input_invite_code_btn_join);
        // Joining by invite code adds the second child to the switch list; touching the row two
        // levels above its name selects it, and the switch screen then finishes.
        touch(((View) HomeTest.waitForText(sw, "刘小红").getParent().getParent()));
        waitFor("switch closed", sw::isFinishing);

        click(main, R.id.btn_juexi);
        waitRow(main, R.id.viewpager_task_pager, "title", "语文 第一课 课后练习");
        // The first child's row must be gone and the badge shown and different, so the test does
        // not pass on stale data.
        waitFor("刘小红's tasks only", () -> rows(page(main.getWindow().getDecorView(), R.id.viewpager_task_pager))
                .stream().noneMatch(m -> "语文 课课练 第1页".equals(m.get("title"))));
        waitFor("刘小红's badge", () -> {
            try {
                return !badge(main, R.id.tab_tv_history).isEmpty() && !before.equals(badge(main, R.id.tab_tv_history));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        snap(main, "pager_my_tasks_switched");

        click(main, R.id.btn_home);
        click(main, R.id.work_fragment_tv_username);
        Activity sw2 = waitForNext(main);
        // Removing the joined child undoes the invite, so the parent account keeps only its first
        // child.
        unfollow(sw2, "刘小红");
    }

    @Test
    public void teacherHomeAndStatisticsTabsComeBack() {
        Activity home = teacherHome();
        waitRow(home, R.id.viewpager_home_pager, "title", null);
        click(home, R.id.btn_mall);
        waitRow(home, R.id.viewpager_home_pager, "name", "智能点阵笔");
        click(home, R.id.btn_mine);
        click(home, R.id.btn_home);
        click(home, R.id.btn_mine);
        click(home, R.id.btn_mall);
        waitRow(home, R.id.viewpager_home_pager, "name", "智能点阵笔");

        click(home, R.id.btn_juexi);
        View tabs = home.findViewById(R.id.listen_activity_gtl);
        // The statistics tabs are found by their text in listen_activity_gtl; switching tabs away
        // and back, or going through btn_complex and btn_task, must each bring the list back.
        touch(find(tabs, "听写"));
        waitRow(home, R.id.listen_activity_viewpager, "title", "语文听写 1 大青树下的小学");
        touch(find(tabs, "笔记"));
        touch(find(tabs, "听写"));
        waitRow(home, R.id.listen_activity_viewpager, "title", "语文听写 1 大青树下的小学");
        click(home, R.id.btn_complex);
        click(home, R.id.btn_task);
        waitRow(home, R.id.listen_activity_viewpager, "title", "语文听写 1 大青树下的小学");
        // A second of looper time lets pending loads and animations finish before the snapshot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        snap(home, "pager_teacher_statistics");
    }

    @Test
    public void orderTabsComeBack() {
        Activity home = login("13800000001", "123456");
        click(home, R.id.btn_mine);
        click(home, R.id.tv_all_order);
        OrderActivity orders = (OrderActivity) waitForNext(home);
        waitRow(orders, R.id.viewpager_home_pager, "order_no", "202403061900006002");
        click(orders, R.id.tv_after);
        click(orders, R.id.tv_all);
        waitRow(orders, R.id.viewpager_home_pager, "order_no", "202403061900006002");
    }
}
