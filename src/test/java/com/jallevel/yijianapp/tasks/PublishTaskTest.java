/*
 * Robolectric UI tests that drive the teacher's task-publishing flow through the real activities:
 * log in, open the publish page, fill a tab's times, subject and teaching aid, add the task, pick
 * a class and its students, and publish. The static helpers are also called from TaskNewsTest,
 * which uses teacherHome and pick. Each helper expects the screen the previous step left behind:
 * tab must run on the publish activity and ends by opening the lesson chooser, and toStudents is
 * called after a task has been added. One test then logs in as the child to check the published
 * paper's detail page, and another deletes its own task from the refreshed teacher home.
 */
package com.jallevel.yijianapp.tasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jallevel.yijianapp.AppTestCase;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.tasks.activities.PublishTaskActivity;
import com.jallevel.yijianapp.tasks.activities.SelectClassActivity;
import com.jallevel.yijianapp.tasks.activities.SelectStudentActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static com.jallevel.yijianapp.classes.ClassesTest.clickText;
import static com.jallevel.yijianapp.classes.ClassesTest.indexOf;
import static com.jallevel.yijianapp.classes.ClassesTest.row;
import static com.jallevel.yijianapp.classes.ClassesTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Robolectric's native graphics mode draws views with real rendering rather than stubs, which the
 * snap calls in these tests depend on for their images.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTaskTest extends AppTestCase {

    /** 选择器对话框点“确定” */
    static void pick() {
        // Accepts the picker with whatever value it opened on; teacherPublishesTestPaper relies on
        // the end-time picker opening on today's date.
        touch(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** 在弹出的选择列表中点一项（列表数据晚到时，等它重新布局） */
    static void choose(String text) {
        // Each time the condition is checked, the main looper first runs 20 ms of queued work, so
        // a list whose data arrives late can be laid out before clickText searches the dialog
        // again.
        waitFor(text, () -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return clickText(latestDialog().getWindow().getDecorView(), text);
        });
    }

    /** 老师登录、进入三年级一班，回到老师首页 */
    static Activity teacherHome() {
        // Logging in with these credentials lands on a list that must contain 三年级一班; tapping that
        // row's item button opens the screen this helper returns.
        Activity list = login("13800000003", "123456");
        waitFor("class list", () -> indexOf(list, "三年级一班") >= 0);
        touch(row(list, indexOf(list, "三年级一班")).findViewById(R.id.btn_classes_item));
        return waitForNext(list);
    }

    /** 选班级、全选学生、发布 */
    static void toStudents(Activity pub, View frag) {
        // The publish button on the tab's fragment leads to class selection; the same class is
        // then checked and exactly two student rows are expected before selecting all.
        touch(frag.findViewById(R.id.publish_task_btn_publish_task));
        Activity cls = waitForNext(pub);
        waitFor("classes", () -> indexOf(cls, "三年级一班") >= 0);
        CheckBox cb = row(cls, indexOf(cls, "三年级一班")).findViewById(R.id.task_select_class_checkbox);
        // The checkbox is marked pressed before the touch, in the same way
        // teacherPublishesHomeworkByPage does it.
        cb.setPressed(true);
        touch(cb);
        click(cls, R.id.select_class_tv_next);
        Activity stu = waitForNext(cls);
        // The class is expected to hold exactly two students; select-all is tapped only after both
        // rows are present.
        waitFor("students", () -> rows(stu) == 2);
        click(stu, R.id.select_student_hshcb_select_all);
        click(stu, R.id.select_student_tv_publish);
        waitForToast("发布成功");
    }

    /** 发布页第 i 个标签页的视图，先填好时间（默认选中第一个科目） */
    static View tab(Activity pub, int button, int i) {
        click(pub, button);
        android.support.v4.view.ViewPager vp = pub.findViewById(R.id.publish_task_viewpager);
        // The pager adapter's fragment at index i supplies the tab's root view; callers pass 1 for
        // the custom tab and 2 for the test-paper tab.
        View f = ((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(i).getView();
        touch(f.findViewById(R.id.task_tv_start_time));
        pick();
        touch(f.findViewById(R.id.task_tv_end_time));
        pick();
        // The first subject fills in asynchronously, so the lesson chooser is opened only after
        // the field reads 语文.
        waitFor("subject", () -> "语文".equals(((TextView) f.findViewById(R.id.publish_task_et_choose_subject)).getText().toString()));
        // Opens the lesson chooser; the caller picks an entry from the dialog this leaves showing.
        touch(f.findViewById(R.id.publish_task_ll_choose_lesson));
        return f;
    }

    /** 弹出层列表中显示该文字的一行 */
    static void clickRow(String text) {
        // A one-element array lets the lambda store the row it found so it can be touched after
        // waitFor returns.
        View[] row = new View[1];
        waitFor("row " + text, () -> {
            android.support.v7.widget.RecyclerView rv = latestDialog().findViewById(R.id.recycler_work_classnote);
            for (int i = 0; i < rv.getChildCount(); i++) {
                // If several children contain the text, the last one wins, and a match from an
                // earlier check stays in the array even if a later check finds none.
                row[0] = find(rv.getChildAt(i), text) != null ? rv.getChildAt(i) : row[0];
            }
            return row[0] != null;
        });
        touch(row[0]);
    }

    @Test
    public void teacherPublishesDictation() {
        Activity home = teacherHome();
        click(home, R.id.btn_publish);
        Activity pub = waitForNext(home);
        View f = tab(pub, R.id.btn_custom, 1);
        // Choosing a dictation aid on the custom tab fills in the lesson but still leaves the
        // knowledge point empty.
        waitFor("dictation aids", () -> clickText(latestDialog().getWindow().getDecorView(), "人教版三上听写"));
        // Adding a task before a knowledge point is chosen must be refused with the 请选择章节知识点
        // toast.
        touch(f.findViewById(R.id.publish_task_btn_add_task));
        waitForToast("请选择章节知识点");
        touch(f.findViewById(R.id.publish_task_ll_choose_knowledge));
        // The knowledge list has two levels: the unit row opens its lessons, and the lesson row
        // sets the field checked below.
        clickRow("第一单元");
        clickRow("1 大青树下的小学");
        assertEquals("1 大青树下的小学", ((TextView) f.findViewById(R.id.publish_task_et_choose_knowledge)).getText().toString());
        snap(pub, "publish_task_dictation");
        touch(f.findViewById(R.id.publish_task_btn_add_task));
        toStudents(pub, f);
    }

    @Test
    public void teacherPublishesTestPaper() {
        Activity home = teacherHome();
        click(home, R.id.btn_publish);
        Activity pub = waitForNext(home);
        View f = tab(pub, R.id.btn_testPaper, 2);
        waitFor("papers", () -> clickText(latestDialog().getWindow().getDecorView(), "第一单元测试卷"));
        assertEquals("第一单元测试卷", ((TextView) f.findViewById(R.id.publish_task_et_choose_lesson)).getText().toString());
        // The end-time picker was accepted without change in tab, so the field must show today's
        // date as returned by DateUtil.
        assertEquals(com.jallevel.core.common.utils.DateUtil.getNowDateString(), ((TextView) f.findViewById(R.id.task_tv_end_time)).getText().toString());
        snap(pub, "publish_task_testpaper");
        touch(f.findViewById(R.id.publish_task_btn_add_task));
        toStudents(pub, f);

        // Switches to the child account, whose news list must now contain the paper under subject
        // plus paper name.
        Activity child = login("20000002", "123456");
        click(child, R.id.layout_news);
        Activity news = waitForNext(child);
        TaskNewsTest.open(news, "title", "语文 第一单元测试卷");
        Activity task = waitForNext(news);
        waitFor("teacher task", () -> "老师任务".equals(text(task, R.id.tv_title)));
        // A teacher task shows only the go-to-complete button; both finish buttons must be hidden.
        assertTrue(task.findViewById(R.id.work_mian_constraint).isShown());
        assertEquals("任务图片", text(task, R.id.work_fragment_item_tv_type));
        assertEquals("去完成", text(task, R.id.btn_go));
        assertTrue(task.findViewById(R.id.btn_go).isShown());
        assertFalse(task.findViewById(R.id.btn_finish).isShown());
        assertFalse(task.findViewById(R.id.btn_finish_2).isShown());
        snap(task, "task_detail_teacher");
    }

    @Test
    public void teacherPublishesHomeworkByPage() {
        Activity home = teacherHome();
        click(home, R.id.btn_publish);
        Activity pub = waitForNext(home);
        assertEquals(PublishTaskActivity.class, pub.getClass());
        // Publishing with no tasks added is refused with 请添加任务, and adding with no times is
        // refused with 请选择作业开始时间.
        click(pub, R.id.publish_task_btn_publish_task);
        waitForToast("请添加任务");
        click(pub, R.id.publish_task_btn_add_task);
        waitForToast("请选择作业开始时间");
        choosePageTask(pub);
        // The page numbers load after the task type is chosen, so each check reopens the
        // start-page picker and accepts it until the field is no longer empty.
        waitFor("pages", () -> {
            click(pub, R.id.publish_task_et_start_pageNumber);
            pick();
            return !text(pub, R.id.publish_task_et_start_pageNumber).isEmpty();
        });
        waitFor("end page", () -> {
            click(pub, R.id.publish_task_et_end_pageNumber);
            pick();
            return !text(pub, R.id.publish_task_et_end_pageNumber).isEmpty();
        });
        // With the pickers accepted at their first value, the end page is 1.
        assertEquals("1", text(pub, R.id.publish_task_et_end_pageNumber));
        // A successful add clears the form, which is seen as an empty start time; adding again at
        // once hits the start-time check.
        click(pub, R.id.publish_task_btn_add_task);
        assertEquals("", text(pub, R.id.task_tv_start_time));
        click(pub, R.id.publish_task_btn_add_task);
        waitForToast("请选择作业开始时间");
        // a second page task without pages picked: the first task's pages must not be taken again
        choosePageTask(pub);
        click(pub, R.id.publish_task_btn_add_task);
        // With times, subject, aid and type chosen but no pages, adding is refused with 请输入页码.
        waitForToast("请输入页码");
        snap(pub, "publish_task_teacher");

        click(pub, R.id.publish_task_btn_publish_task);
        Activity cls = waitForNext(pub);
        assertEquals(SelectClassActivity.class, cls.getClass());
        // Going on without a checked class is refused with 请选择班级 before any class is chosen.
        click(cls, R.id.select_class_tv_next);
        waitForToast("请选择班级");
        waitFor("classes", () -> rows(cls) > 0);
        CheckBox cb = row(cls, indexOf(cls, "三年级一班")).findViewById(R.id.task_select_class_checkbox);
        cb.setPressed(true);
        touch(cb);
        click(cls, R.id.select_class_tv_next);
        Activity stu = waitForNext(cls);
        assertEquals(SelectStudentActivity.class, stu.getClass());
        waitFor("students", () -> rows(stu) == 2);
        // Publishing with no students selected is refused; after select-all the total reads 共2人
        // and publishing succeeds.
        click(stu, R.id.select_student_tv_publish);
        waitForToast("所选人数不能为空");
        click(stu, R.id.select_student_hshcb_select_all);
        assertEquals("共2人", text(stu, R.id.select_student_tv_total));
        click(stu, R.id.select_student_tv_publish);
        waitForToast("发布成功");

        // A fresh teacher login shows the home list that should now start with the task just
        // published.
        Activity again = teacherHome();
        android.support.v7.widget.RecyclerView rv = again.findViewById(R.id.page_list_view);
        // Waiting for laid-out children as well as adapter items ensures getChildAt(0) below
        // returns a real row view.
        waitFor("task list", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
        View first = rv.getChildAt(0);
        assertEquals("语文 课课练 三年级上", ((TextView) first.findViewById(R.id.text_calss_title)).getText().toString());
        // The check at the end reads this same data list object, so it passes only once the
        // app_task_id captured from the first row is no longer in it.
        java.util.List<java.util.Map> data = ((com.chad.library.adapter.base.BaseQuickAdapter) rv.getAdapter()).getData();
        Object id = data.get(0).get("app_task_id");
        touch(first.findViewById(R.id.text_class_delete));
        // The delete button asks for confirmation; the task is removed only after the dialog's OK
        // is touched.
        touch(latestDialog().findViewById(R.id.btn_alert_ok));
        waitFor("task deleted", () -> data.stream().noneMatch(m -> id.equals(m.get("app_task_id"))));
    }

    /** Times, 语文, 课课练 三年级上 and the 页码 type; the pages are left to the caller. */
    private void choosePageTask(Activity pub) {
        // Both times are accepted at their picker defaults before subject, teaching aid and task
        // type are chosen in that order.
        click(pub, R.id.task_tv_start_time);
        pick();
        click(pub, R.id.task_tv_end_time);
        pick();
        click(pub, R.id.publish_task_ll_choose_task);
        choose("语文");
        click(pub, R.id.publish_task_ll_choose_lesson);
        // The teaching-aid dialog fills in asynchronously, so the click is repeated until the
        // entry exists.
        waitFor("teaching aids", () -> clickText(latestDialog().getWindow().getDecorView(), "课课练 三年级上"));
        click(pub, R.id.publish_task_ll_mission_type);
        choose("页码");
    }
}
