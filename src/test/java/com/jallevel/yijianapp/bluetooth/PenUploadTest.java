/*
 * Writes a page of offline strokes into the pen agent, then runs the check flow from the work
 * screen. The flow opens the upload screen, which reads the strokes, marks them and saves the
 * work. The test then checks the new top row of the work list and the marked answers fetched
 * through CheckWorkApi. serviceRuns must come before the flow so that binding the pen service gets
 * a real binder.
 */
package com.jallevel.yijianapp.bluetooth;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.yijianapp.AppTestCase;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.CheckWorkApi;
import com.jallevel.yijianapp.bluetooth.services.BluetoothLEService;
import com.jallevel.yijianapp.listen.utils.SPUtils;
import com.midera.tqlpencomm.Dot;
import com.midera.tqlpencomm.PenCommAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12: the parent's child writes on a workbook page offline; the upload screen fetches, marks and saves it. */
public class PenUploadTest extends AppTestCase {

    /** Android's binding of the app's pen service (bindService answers with its binder). */
    public static void serviceRuns() {
        // Without this registration Robolectric has no binder to answer the app's bindService, so
        // the upload screen would never reach the pen service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BluetoothLEService.class),
                Robolectric.setupService(BluetoothLEService.class).onBind(null));
    }

    /** One stroke from (x, y) moved by (dx, dy) in code units on a page, written at minute `min`. */
    public static void stroke(List<Dot> dots, int book, int page, double x, double y, double dx, double dy, int min) {
        // Strokes are placed min minutes apart on one time base; for example, strokes at minutes 2
        // and 17 are 15 minutes apart. The three dots of a stroke are 100 ms apart.
        long t = System.currentTimeMillis() - 1262275200000L - 3600000L + min * 60000L;
        // The three points are the start, the midpoint and the end of the move.
        double[][] pts = {{x, y}, {x + dx / 2, y + dy / 2}, {x + dx, y + dy}};
        for (int i = 0; i < 3; i++) {
            Dot d = new Dot();
            d.x = (int) pts[i][0];
            // Splits a coordinate into whole units and hundredths. For 22.53, x or y is 22, and
            // (22.53 - 22) * 100 is 53.0000000000001, which round brings to 53.
            d.fx = (int) Math.round((pts[i][0] - d.x) * 100);
            d.y = (int) pts[i][1];
            d.fy = (int) Math.round((pts[i][1] - d.y) * 100);
            d.force = 100;
            d.BookID = book;
            d.PageID = page;
            d.timelong = t + i * 100;
            // The stroke is marked pen down, then move, then pen up.
            d.type = i == 0 ? Dot.DotType.PEN_DOWN : i == 1 ? Dot.DotType.PEN_MOVE : Dot.DotType.PEN_UP;
            dots.add(d);
        }
    }

    static List<Map> rows(Activity main) {
        // Reads the adapter's data list rather than the row views, so rows not yet drawn are seen
        // too.
        return ((BaseQuickAdapter) ((RecyclerView) main.findViewById(R.id.page_list_view)).getAdapter()).getData();
    }

    public static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof AdapterView && ((AdapterView) v).getAdapter() != null) {
            for (int i = 0; i < ((AdapterView) v).getAdapter().getCount(); i++) {
                // Builds every item's view from the adapter with no view to reuse, so items the
                // list has not laid out are searched too.
                if (shows(((AdapterView) v).getAdapter().getView(i, null, (ViewGroup) v), text)) {
                    return true;
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void offlineHomeworkIsMarkedAndReachesTheChildsList() {
        Activity main = login("13800000001", "123456");
        SPUtils.put(main, "1_penAddress", PenCommAgent.penAddress);
        serviceRuns();
        // 「56」 and 「B」 in the two boxes of page 4901 (Hwr: a stroke moved 0.53 down is "5"), a stray "7" outside both,
        // a 15-minute pause before 「B」 (a break) and a 40-minute one after it (not a break)
        List<Dot> dots = new ArrayList<>();
        stroke(dots, 4900, 4901, 25, 22, 0, 0.53, 0);
        stroke(dots, 4900, 4901, 30, 22, 0, 0.54, 1);
        stroke(dots, 4900, 4901, 80, 100, 0, 0.55, 2);
        stroke(dots, 4900, 4901, 25, 42, 0, 0.66, 17);
        stroke(dots, 4900, 4901, 90, 150, 0, 0.01, 57);
        PenCommAgent.store(dots);

        click(main, R.id.work_fragment_tv_check);
        // The screen the check button starts is answered at once with RESULT_OK without being run,
        // which lets the work screen go on to the upload screen.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
        Activity upload = waitForNext(main);
        waitFor("the upload to finish", () -> {
            // Each poll advances the looper 500 ms, so work the app posts with a delay also runs
            // while the wait goes on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return upload.isFinishing() && "表内乘法".equals(rows(main).get(0).get("lesson"));
        });
        assertTrue(shows(main.findViewById(R.id.page_list_view), "表内乘法"));
        Map work = rows(main).get(0);
        assertEquals("表内乘法", work.get("lesson"));
        // Only the 15-minute pause counts; the 40-minute one does not, so break_times is 1.
        assertEquals("1", work.get("break_times"));
        Map<String, String> fills = new HashMap<>();
        // Collects every question's user_fill and answer_state across all pages of the saved work.
        CheckWorkApi.getWork(main, String.valueOf(work.get("app_work_id")), new OnActionListener() {
            @Override
            public void onSuccess(String m, Object data) {
                for (Object p : (List) data) {
                    for (Object q : (List) ((Map) p).get("question")) {
                        fills.put(String.valueOf(((Map) q).get("user_fill")), String.valueOf(((Map) q).get("answer_state")));
                    }
                }
            }
        });
        // Only the two boxed answers are expected; the stray 7 must not become an answer.
        waitFor("the work", () -> fills.size() == 2);
        assertEquals("1", fills.get("56"));
        assertEquals("1", fills.get("B"));
    }
}
