/*
 * Opens one homework's paper report from the teacher's home screen. It checks that the report's
 * first tab still shows a student's row after switching to 测评 and back. The page, tap and wait
 * helpers come from the main package's PagerTest, and each step waits on what the previous step
 * opened.
 */
package com.jallevel.yijianapp.report;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jallevel.yijianapp.AppTestCase;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.report.activities.ReportFormPaperActivity;

import org.junit.Test;

import java.time.Duration;

import static com.jallevel.yijianapp.main.PagerTest.page;
import static com.jallevel.yijianapp.main.PagerTest.tapText;
import static com.jallevel.yijianapp.main.PagerTest.teacherHome;
import static com.jallevel.yijianapp.main.PagerTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A homework report's 成绩 and 测评 tabs: a tab left and opened again shows its page again. */
public class PagerTest extends AppTestCase {

    @Test
    public void reportTabsComeBack() {
        Activity home = teacherHome();
        click(home, R.id.btn_juexi);
        RecyclerView list = page(home.getWindow().getDecorView(), R.id.listen_activity_viewpager).findViewById(R.id.recycler_work_classnote);
        // A one-slot array lets the lambda below store the row it finds, because a lambda may only
        // capture effectively final locals.
        View[] row = new View[1];
        waitFor("the homework row", () -> {
            // Scrolls one position at a time and idles the main looper 50 ms, so each row is laid
            // out before find searches it. The loop stops at the first hit; an empty adapter
            // leaves row[0] null and the condition false.
            for (int i = 0; row[0] == null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                row[0] = find(list, "语文 报告练习");
            }
            return row[0] != null;
        });
        View r = row[0];
        // find returns a view inside the row, so this climbs the parents until one of them holds
        // the detail button.
        while (r.findViewById(R.id.btn_classes_detail) == null) {
            r = (View) r.getParent();
        }
        touch(r.findViewById(R.id.btn_classes_detail));
        Activity report = waitForNext(home);
        assertEquals(ReportFormPaperActivity.class, report.getClass());
        waitText(report, R.id.report_activity_viewpager, "王小明");
        View tabs = report.findViewById(R.id.report_activity_gtl);
        // Leaving for 测评 and coming back to 成绩 is the round trip under test; the same student must
        // appear again.
        tapText(tabs, "测评");
        tapText(tabs, "成绩");
        waitText(report, R.id.report_activity_viewpager, "王小明");
    }
}
