/*
 * Runs a teacher (login 13800000003) through marking task 9001. The teacher opens the class's
 * child list, picks a student, marks a question, changes a box mark on the paper image, chooses a
 * comment and finishes. The child list is then reopened to check that the student's row reads 已批改
 * and that the page still opens. The static helpers children, childList, page and latestPopup are
 * also imported by TeacherTestPaperActivityTest, so changing their waits affects both tests.
 */
package com.jallevel.yijianapp.work;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.work.activities.TeacherCheckWorkActivity;
import com.jallevel.yijianapp.work.activities.TeacherWorkChildListActivity;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class TeacherCheckWorkActivityTest extends WorkTestCase {

    /** The child list of task 9001 (opened as CorrectFragment does), waiting for its rows. */
    static ListView children(Activity a) {
        ListView list = a.findViewById(R.id.page_list_view);
        waitFor("the students", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return list;
    }

    /**
     * task_type is passed through as given: "0" for this homework test, and "1" when
     * TeacherTestPaperActivityTest opens task 9002.
     */
    static Activity childList(String task, String type) {
        Map<String, Object> data = new HashMap<>();
        data.put("task_id", task);
        data.put("classesName", "三年级一班");
        data.put("task_type", type);
        return start(TeacherWorkChildListActivity.class, data);
    }

    /** The marking page of the student in row `row`, once its questions are shown. */
    static View page(Activity a, int row, int rows) {
        ViewPager pager = a.findViewById(R.id.error_book_detail_viewpage);
        waitFor("the student's page", () -> pager.getAdapter() != null && pager.getCurrentItem() == row
                && ((FragmentPagerAdapter) pager.getAdapter()).getItem(row).getView() != null);
        View v = ((FragmentPagerAdapter) pager.getAdapter()).getItem(row).getView();
        waitFor("the questions", () -> rows(v.findViewById(R.id.work_checkwork_hsh_horizontal_listview)) == rows);
        return v;
    }

    @Test
    public void teacherMarksAStudentsHomework() {
        login("13800000003", "123456");
        Activity list = childList("9001", "0");
        ListView rows = children(list);
        // Row 1 is opened here, so page(check, 1, 1) below expects the pager on item 1 with one
        // question in the strip.
        tapRow(rows, com.jallevel.yijianapp.classes.ClassesTest.shownRow(rows, 1));
        Activity check = waitForNext(list);
        View page = page(check, 1, 1);
        snap(check, "teacher_check_work");
        touch(page.findViewById(R.id.work_check_btn_correct));
        waitForToast("操作成功！");
        touch(page.findViewById(R.id.work_check_iv_exchange));
        waitFor("all questions", () -> rows(page.findViewById(R.id.work_checkwork_hsh_horizontal_listview)) == 2);
        // 第2题的方框：对 → 半对 → 错
        View box = ((android.view.ViewGroup) page.findViewById(R.id.work_checkwork_banner)).getChildAt(0).findViewById(R.id.drawlayout);
        // The last child of the draw layout is taken as the page surface. WorkTestCase.tap scales
        // dot (20, 45) by the page's layout size; for a page 580 wide, x = 20 * 580 / 116 = 100
        // px.
        tap(((android.view.ViewGroup) box).getChildAt(((android.view.ViewGroup) box).getChildCount() - 1), 20, 45);
        click(check, R.id.check_of_teacher_complete);
        RecyclerView comments = latestPopup().findViewById(R.id.recycler_comment);
        // The list must hold 4 comments and have laid out more than one child, because child 1 is
        // touched next.
        waitFor("the comments", () -> comments.getAdapter().getItemCount() == 4 && comments.getChildCount() > 1);
        touch(comments.getChildAt(1).findViewById(R.id.check_of_teacher_comment));
        touch(latestPopup().findViewById(R.id.text_flinsh));
        waitForToast("批改完成");
        Activity again = childList("9001", "0");
        ListView rows2 = children(again);
        // getView(1, null, rows2) builds row 1 afresh from the adapter, so the check does not
        // depend on which rows are on screen. The status text sits in the view with id
        // img_classes_delete.
        waitFor("the marked row", () -> "已批改".equals(((TextView) rows2.getAdapter().getView(1, null, rows2).findViewById(R.id.img_classes_delete)).getText().toString()));
        tapRow(rows2, com.jallevel.yijianapp.classes.ClassesTest.shownRow(rows2, 1));
        page(waitForNext(again), 1, 1);
    }

    /**
     * Gives the decor view of the most recent dialog, so that views inside the popup can be found
     * by id.
     */
    static View latestPopup() {
        return latestDialog().getWindow().getDecorView();
    }
}
