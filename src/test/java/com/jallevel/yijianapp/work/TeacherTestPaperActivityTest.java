/*
 * Marks test paper 9002 as the teacher, then logs in as the parent and opens work 9003 to see the
 * saved score. paper() opens the child list with task_type 1 and returns the chosen student's
 * marking screen. The test checks that flipping 第2题 moves the total from 10.0 to 30.0 and that the
 * finish popup carries 30.0. As the parent, it checks that the screen shows 试卷得分：30分 and that the
 * judgment row is gone.
 */
package com.jallevel.yijianapp.work;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.work.activities.CheckWorkActivity;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static com.jallevel.yijianapp.work.TeacherCheckWorkActivityTest.childList;
import static com.jallevel.yijianapp.work.TeacherCheckWorkActivityTest.children;
import static com.jallevel.yijianapp.work.TeacherCheckWorkActivityTest.latestPopup;
import static com.jallevel.yijianapp.work.TeacherCheckWorkActivityTest.page;
import static org.junit.Assert.assertEquals;

public class TeacherTestPaperActivityTest extends WorkTestCase {

    /**
     * Logs in itself, so each call starts as the teacher. row is the student row tapped, and
     * page(check, row, 1) later expects the pager on that same index.
     */
    private static Activity paper(int row) {
        login("13800000003", "123456");
        Activity list = childList("9002", "1");
        ListView rows = children(list);
        tapRow(rows, com.jallevel.yijianapp.classes.ClassesTest.shownRow(rows, row));
        return waitForNext(list);
    }

    @Test
    public void teacherScoresAPaperAndTheParentSeesTheScore() {
        Activity check = paper(0);
        // 完成 tapped at once, before the students' pages have loaded: nothing opens, no crash
        check.findViewById(R.id.check_of_teacher_complete).performClick();
        View page = page(check, 0, 1);
        snap(check, "teacher_test_paper");
        assertEquals("试卷总分：10.0分", ((TextView) page.findViewById(R.id.text_test_score)).getText().toString());
        // 第2题（20分）错 → 对
        ViewGroup draw = ((ViewGroup) page.findViewById(R.id.work_checkwork_banner)).getChildAt(0).findViewById(R.id.drawlayout);
        // Flipping 第2题 (20 points) from wrong to right adds its 20 to the shown total: 10.0 + 20 =
        // 30.0.
        tap(draw.getChildAt(draw.getChildCount() - 1), 50, 50);
        waitFor("the new total", () -> ((TextView) page.findViewById(R.id.text_test_score)).getText().toString().equals("试卷总分：30.0分"));
        click(check, R.id.check_of_teacher_complete);
        assertEquals("30.0", ((TextView) latestPopup().findViewById(R.id.text_test_score)).getText().toString());
        touch(latestPopup().findViewById(R.id.text_flinsh));
        waitForToast("批改完成");

        // Switches user within the same test. The parent opens work 9003 with task_type 3 and
        // expects the same 30 points, shown without a decimal.
        login("13800000001", "123456");
        Map<String, Object> row = new HashMap<>();
        row.put("app_work_id", "9003");
        row.put("task_type", "3");
        CheckWorkActivity mine = start(CheckWorkActivity.class, row);
        waitFor("the score", () -> text(mine, R.id.text_test_score).equals("试卷得分：30分"));
        assertEquals(View.GONE, mine.findViewById(R.id.work_check_line_judgment).getVisibility());
    }
}
