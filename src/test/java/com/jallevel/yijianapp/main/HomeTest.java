/*
 * Checks the home screen for parent and child accounts: the name and class shown, which pager page
 * each bottom button selects, work rows that open check screens, the Bluetooth prompt before the
 * pen and dictation features, and the task history badge. The public helpers poll the view tree
 * while stepping the paused main looper, so posted loads and layouts get time to run. Started
 * activities are read as intents from Robolectric's shadow rather than launched.
 */
package com.jallevel.yijianapp.main;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallevel.yijianapp.AppTestCase;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.listen.activities.CheckListenActivity;
import com.jallevel.yijianapp.listen.activities.ListenActivity;
import com.jallevel.yijianapp.listen.utils.SPUtils;
import com.jallevel.yijianapp.main.activities.MainActivity;
import com.jallevel.yijianapp.tasks.activities.PublishTaskActivity;
import com.jallevel.yijianapp.work.activities.CheckWorkActivity;
import com.jallevel.yijianapp.work.activities.DataUploadBluePenActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestCase {

    /** Waits until `a` shows `text` (letting layout frames run), and returns that view. */
    public static View waitForText(Activity a, String text) {
        // The one-slot array lets the lambda pass the found view out, since a lambda may only
        // capture effectively final locals.
        View[] f = new View[1];
        waitFor("text " + text, () -> {
            // Each poll runs 50 ms of main looper time, so posted layout and load callbacks finish
            // before the tree is searched.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return (f[0] = find(a.getWindow().getDecorView(), text)) != null;
        });
        return f[0];
    }

    /** Waits until `from` starts an activity of class `cls`, and returns its intent. */
    public static Intent waitForStart(Activity from, Class<?> cls) {
        Intent[] i = new Intent[1];
        // Each poll takes the next started intent off the shadow's queue, so intents for other
        // classes are consumed and skipped until one names cls.
        waitFor("start of " + cls.getSimpleName(), () -> (i[0] = shadowOf(from).getNextStartedActivity()) != null
                && i[0].getComponent() != null && i[0].getComponent().getClassName().equals(cls.getName()));
        return i[0];
    }

    /** Scrolls the work list until a row shows `text`, and returns that row. */
    public static View row(Activity main, String text) {
        RecyclerView list = main.findViewById(R.id.page_list_view);
        waitFor("work rows", () -> list.getAdapter().getItemCount() > 1);
        View v = null;
        // Rows are bound only when scrolled into view, so each position is scrolled to and laid
        // out before searching; if no row shows the text, v stays null and the climb below throws.
        for (int i = 0; v == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            v = find(list, text);
        }
        // Climbs from the matched text to the row's root layout, so the touch reaches the row's
        // click handling.
        while (v.getId() != R.id.work_mian_constraint) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void parentSeesTabsAndChildWorksAndOpensOne() {
        Activity main = login("13800000001", "123456");
        waitForText(main, "王小明");
        assertEquals("三年级", text(main, R.id.tv_type_class));
        waitForText(main, "(家长端)");
        waitFor("task news badge", () -> main.findViewById(R.id.tv_tip_num).getVisibility() == View.VISIBLE);

        touch(row(main, "试卷批改"));
        // The data extra is a JSON string whose nested data map must carry the tapped row's work
        // id, tying the row to what CheckWorkActivity receives.
        assertEquals("3002", ((java.util.Map) ((java.util.Map) com.jallevel.core.common.utils.JSONUtil.parseJSONToMap(
                waitForStart(main, CheckWorkActivity.class).getStringExtra("data"))).get("data")).get("app_work_id"));
        touch(row(main, "听写检查"));
        waitForStart(main, CheckListenActivity.class);

        ViewPager pager = main.findViewById(R.id.viewpager_home_pager);
        snap(main, "main_parent");
        click(main, R.id.btn_juexi);
        // For the parent, btn_juexi selects page 1, btn_mall page 2 and btn_mine page 3.
        assertEquals(1, pager.getCurrentItem());
        waitForText(main, "我的任务");
        click(main, R.id.btn_mall);
        assertEquals(2, pager.getCurrentItem());
        click(main, R.id.btn_mine);
        assertEquals(3, pager.getCurrentItem());
        click(main, R.id.btn_publish);
        waitForStart(main, PublishTaskActivity.class);
    }

    @Test
    public void childSeesOwnWorksWithoutMallOrPublish() {
        Activity main = login("20000002", "123456");
        assertTrue(main instanceof MainActivity);
        waitForText(main, "(孩子端)");
        assertEquals("王小明", text(main, R.id.work_fragment_tv_username));
        row(main, "作业批改");
        assertEquals(View.GONE, main.findViewById(R.id.btn_mall).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btn_publish).getVisibility());
        click(main, R.id.btn_juexi);
        snap(main, "main_child_tasks");
        click(main, R.id.btn_count);
        // With mall and publish gone for the child, the order differs: btn_count selects page 1
        // and btn_juexi page 2.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager_home_pager)).getCurrentItem());
        click(main, R.id.btn_juexi);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager_home_pager)).getCurrentItem());
    }

    /** Answers the Bluetooth-enable request that the last tap made. */
    private static void bluetooth(Activity main, int result) {
        // Takes the request the last tap made for a result, and checks that it asks to enable
        // Bluetooth. It feeds back result and idles the looper so the activity's result handling
        // runs.
        Intent req = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, req.getAction());
        shadowOf(main).receiveResult(req, result, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void penAndDictationEntriesCheckThePen() {
        Activity main = login("13800000001", "123456");
        waitForText(main, "王小明");
        click(main, R.id.work_fragment_tv_check);
        // A cancelled request shows the failure toast and starts nothing; the accepted one below,
        // with no stored pen address, opens the pen upload screen.
        bluetooth(main, Activity.RESULT_CANCELED);
        waitForToast("打开蓝牙失败，请手动打开");
        click(main, R.id.work_fragment_tv_check);
        bluetooth(main, Activity.RESULT_OK);
        waitForStart(main, DataUploadBluePenActivity.class);

        // A pen address stored under 1_penAddress that the app refuses gives the unauthorised-pen
        // toast; the second address passes and opens the upload screen.
        SPUtils.put(main, "1_penAddress", "AA:BB:CC:00:00:01");
        click(main, R.id.work_fragment_tv_check);
        bluetooth(main, Activity.RESULT_OK);
        waitForToast("未经授权的笔，请联系客服");
        SPUtils.put(main, "1_penAddress", "D8:0B:CB:00:00:55");
        click(main, R.id.work_fragment_tv_check);
        bluetooth(main, Activity.RESULT_OK);
        waitForStart(main, DataUploadBluePenActivity.class);

        click(main, R.id.work_fragment_tv_dictation);
        bluetooth(main, Activity.RESULT_OK);
        waitForStart(main, ListenActivity.class);
    }

    @Test
    public void myTasksByDayWithUnfinishedBadges() throws Exception {
        Activity main = login("20000002", "123456");
        waitForText(main, "(孩子端)");
        click(main, R.id.btn_juexi);
        waitForText(main, "我的任务");
        assertEquals(View.GONE, main.findViewById(R.id.tv_jx).getVisibility());
        View history = main.findViewById(R.id.tab_tv_history);
        // The tab keeps its badge text in a private tipsText field, read by reflection; the wait
        // passes once it parses to a count above zero.
        java.lang.reflect.Field tips = history.getClass().getDeclaredField("tipsText");
        tips.setAccessible(true);
        waitFor("history badge", () -> {
            try {
                return tips.get(history) != null && Integer.parseInt((String) tips.get(history)) > 0;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        click(main, R.id.tv_history);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager_task_pager)).getCurrentItem());
        waitForText(main, "语文 2 花的学校");
    }
}
