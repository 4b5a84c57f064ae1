/*
 * Robolectric tests that a tab switched away from and back to shows its content again. One covers
 * the child's subject tabs on the dictation screen; the other covers a user's dictation-check
 * tabs. waitWords polls the check pager's current page until its list is shown and has children.
 */
package com.jallevel.yijianapp.listen;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.jallevel.yijianapp.AppTestCase;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.listen.activities.CheckListenActivity;
import com.jallevel.yijianapp.listen.activities.ListenActivity;
import com.jallevel.yijianapp.listen.utils.SPUtils;
import com.jallevel.yijianapp.main.HomeTest;
import com.midera.tqlpencomm.PenCommAgent;

import org.junit.Test;

import java.time.Duration;

import static com.jallevel.yijianapp.main.PagerTest.page;
import static com.jallevel.yijianapp.main.PagerTest.tapText;
import static com.jallevel.yijianapp.main.PagerTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 听写 and 听写检查: a tab left and opened again shows its page again. */
public class PagerTest extends AppTestCase {

    /** Waits until the shown page of 听写检查 lists its words. */
    private static void waitWords(Activity check) {
        waitFor("the words", () -> {
            // Each poll advances the main looper by 50 ms so layout and loading can proceed. page
            // then picks the pager's current page, whose list must be both shown and populated.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            ListView words = page(check.getWindow().getDecorView(), R.id.listen_check_listen_viewpager).findViewById(R.id.page_list_view);
            return words.isShown() && words.getChildCount() > 0;
        });
    }

    @Test
    public void dictationSubjectTabsComeBack() {
        Activity main = login("20000002", "123456");
        HomeTest.waitForText(main, "(孩子端)");
        SPUtils.put(main, "2_penAddress", PenCommAgent.penAddress);
        click(main, R.id.work_fragment_tv_dictation);
        // Answers the dictation button's started-for-result activity with RESULT_OK so the listen
        // screen opens.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Activity listen = waitForNext(main);
        assertEquals(ListenActivity.class, listen.getClass());
        waitText(listen, R.id.listen_activity_viewpager, "第一单元");
        View tabs = listen.findViewById(R.id.listen_activity_gtl);
        tapText(tabs, "英文");
        waitText(listen, R.id.listen_activity_viewpager, "Unit 1 Hello!");
        // Returning to the first tab must show its first unit again, not an empty page.
        tapText(tabs, "语文");
        waitText(listen, R.id.listen_activity_viewpager, "第一单元");
    }

    @Test
    public void dictationCheckTabsComeBack() {
        Activity main = login("13800000001", "123456");
        touch(HomeTest.row(main, "听写检查"));
        Activity check = waitForNext(main);
        assertEquals(CheckListenActivity.class, check.getClass());
        View tabs = check.findViewById(R.id.listen_check_listen_gtl);
        waitWords(check);
        // Visits the statistics tab, then returns to details. The word list must repopulate on
        // that page.
        tapText(tabs, "听写统计");
        tapText(tabs, "听写详情");
        waitWords(check);
    }
}
