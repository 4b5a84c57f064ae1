/*
 * Exercises the teacher's report screens. These are the homework and test-paper reports, a
 * student's report, the explanation page, the dictation, error-book and knowledge-point reports,
 * and the class error book. Shared helpers log the teacher into the class, scroll a RecyclerView
 * until a row with given text is attached, match rows already on screen, and build the paper
 * report's extras. Each test chains screens with waitForNext, compares the shown texts with fixed
 * expected values, and saves screenshots with snap.
 */
package com.jallevel.yijianapp.report;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.classes.ClassesTest;
import com.jallevel.yijianapp.errorbook.activities.StudentErrorBookActivity;
import com.jallevel.yijianapp.errorbook.activities.TeacherErrorBookActivity;
import com.jallevel.yijianapp.listen.activities.TeacherCheckListenActivity;
import com.jallevel.yijianapp.main.fragments.StatisticalReportChildFragment;
import com.jallevel.yijianapp.report.activities.ReportExplainActivity;
import com.jallevel.yijianapp.report.activities.ReportFormErrorActivity;
import com.jallevel.yijianapp.report.activities.ReportFormListenActivity;
import com.jallevel.yijianapp.report.activities.ReportFormNoteActivity;
import com.jallevel.yijianapp.report.activities.ReportFormPaperActivity;
import com.jallevel.yijianapp.report.activities.StudentReportFormActivity;
import com.jallevel.yijianapp.work.WorkTestCase;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric's native graphics mode draws the views for real rather than through stubs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportTest extends WorkTestCase {

    /** 老师登录并进入三年级一班，返回老师首页 */
    static Activity teacherHome() {
        // The account is the teacher one that every test in this class uses.
        Activity list = login("13800000003", "123456");
        waitFor("class list", () -> ClassesTest.indexOf(list, "三年级一班") >= 0);
        // The index is looked up again once the wait has passed, so the row touched is the one now
        // holding 三年级一班.
        touch(ClassesTest.row(list, ClassesTest.indexOf(list, "三年级一班")).findViewById(R.id.btn_classes_item));
        return waitForNext(list);
    }

    /** 列表中显示 text 的那一行（把列表逐行滚过去，直到它显示在屏上） */
    static View row(RecyclerView rv, int id, String text) {
        View[] found = new View[1];
        waitFor("row " + text, () -> {
            // The adapter is re-checked on every pass because it may still be unset while the data
            // loads. The outer loop ends as soon as a row matches.
            for (int p = 0; rv.getAdapter() != null && p < rv.getAdapter().getItemCount() && found[0] == null; p++) {
                rv.scrollToPosition(p);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                // After scrolling, position p need not be child p, so every attached child is
                // checked; if several match, the last one wins.
                for (int i = 0; i < rv.getChildCount(); i++) {
                    TextView t = rv.getChildAt(i).findViewById(id);
                    if (t != null && t.isShown() && text.equals(t.getText().toString())) {
                        found[0] = rv.getChildAt(i);
                    }
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The row of the list showing `text` in `id`, as the screen lays it out (not laid out by hand). */
    static View shownRow(ViewGroup list, int id, String text) {
        View[] found = new View[1];
        waitFor("row " + text + " on screen", () -> {
            // Only attached children are scanned and nothing is scrolled, so the row must already
            // be on screen. The instanceof check skips rows whose id resolves to a view that is
            // not a TextView.
            for (int i = 0; i < list.getChildCount(); i++) {
                View t = list.getChildAt(i).findViewById(id);
                if (t instanceof TextView && t.isShown() && text.equals(((TextView) t).getText().toString())) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the shown `text` under `root` as a finger would. */
    static void tapText(View root, String text) {
        // find runs again after the wait, so the view touched is the one present now.
        waitFor("\"" + text + "\" shown", () -> find(root, text) != null);
        touch(find(root, text));
    }

    /**
     * The id must name a TextView under v, or the cast or the getText call throws.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Starts the paper report straight from extras. Callers pass task type "1" for the test-paper
     * report and "0" for the homework report.
     */
    static Activity paper(String task, String type) {
        Map<String, Object> m = new HashMap<>();
        m.put("app_task_id", task);
        m.put("task_type", type);
        m.put("title", "报告");
        return start(ReportFormPaperActivity.class, m);
    }

    @Test
    public void teacherOpensHomeworkReportFromStatisticsAndAStudentsReport() {
        Activity home = teacherHome();
        click(home, R.id.btn_juexi);
        // A one-slot holder, so the wait lambda can publish the fragment it finds.
        StatisticalReportChildFragment[] tab = new StatisticalReportChildFragment[1];
        // While the report pager is not yet in the window, null is passed and child treats it as
        // not found. Once it exists, the activity's support fragments are searched.
        waitFor("the homework statistics", () -> (tab[0] = child(home.getWindow().getDecorView().findViewById(R.id.report_task_viewpager) == null ? null
                : ((android.support.v4.app.FragmentActivity) home).getSupportFragmentManager().getFragments().toArray(new Fragment[0]))) != null);
        RecyclerView rv = tab[0].getView().findViewById(R.id.recycler_work_classnote);
        touch(row(rv, R.id.text_calss_title, "语文 报告练习").findViewById(R.id.btn_classes_detail));
        Activity report = waitForNext(home);
        assertEquals(ReportFormPaperActivity.class, report.getClass());
        // "1/2" reads as one of two students submitted; the wait lasts until the report's data has
        // arrived.
        waitFor("the numbers", () -> text(report, R.id.report_text_numberofstudent).equals("1/2"));
        assertEquals("2", text(report, R.id.report_text_numberofquestions));
        assertEquals("2:05", text(report, R.id.report_text_max_time));
        // A homework report hides the maximum-score field and shows no 最高分 label at all.
        assertFalse(report.findViewById(R.id.report_text_max_score).isShown());
        assertNull(shown(report, "最高分"));
        RecyclerView scores = report.findViewById(R.id.recycler_report_student);
        // A student who has not submitted shows 未提交 in the time column instead of a time.
        assertEquals("未提交", text(shownRow(scores, R.id.report_text_username, "刘小红"), R.id.report_text_time));
        View wang = shownRow(scores, R.id.report_text_username, "王小明");
        assertEquals("1/2", text(wang, R.id.report_text_grade));
        assertEquals("2:05/1:02", text(wang, R.id.report_text_time));
        snap(report, "report_homework");
        // The row is matched on screen again right before the touch.
        touch(shownRow(scores, R.id.report_text_username, "王小明").findViewById(R.id.report_line_item));
        Activity student = waitForNext(report);
        assertEquals(StudentReportFormActivity.class, student.getClass());
        waitFor("the level", () -> text(student, R.id.report_text_level).equals("A"));
        assertEquals("1/2", text(student, R.id.report_text_numberofstudent));
        assertEquals("字迹工整", text(student, R.id.report_text_comment));
        snap(student, "report_student");
    }

    /**
     * Depth-first search for the first StatisticalReportChildFragment whose arguments hold type 0
     * and whose view exists. A null array yields null.
     */
    static StatisticalReportChildFragment child(Fragment[] fs) {
        if (fs == null) {
            return null;
        }
        for (Fragment f : fs) {
            // A matching fragment must carry arguments, since getInt is called on them directly.
            if (f instanceof StatisticalReportChildFragment && f.getArguments().getInt("type") == 0 && f.getView() != null) {
                return (StatisticalReportChildFragment) f;
            }
            // Nested fragments are searched only under fragments that are added, because only
            // those are used as hosts here.
            StatisticalReportChildFragment c = f.isAdded() ? child(f.getChildFragmentManager().getFragments().toArray(new Fragment[0])) : null;
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void teacherOpensTestPaperReportAndTheExplanation() {
        login("13800000003", "123456");
        // Task 9502 with type "1" opens a test paper, so the score fields appear, unlike in the
        // homework report.
        Activity report = paper("9502", "1");
        waitFor("the scores", () -> text(report, R.id.report_text_max_score).equals("35"));
        assertEquals("22.50", text(report, R.id.report_text_avg_score));
        assertEquals("10", text(report, R.id.report_text_min_score));
        RecyclerView scores = report.findViewById(R.id.recycler_report_student);
        assertEquals("35/40", text(shownRow(scores, R.id.report_text_username, "王小明"), R.id.report_text_grade));
        View liu = shownRow(scores, R.id.report_text_username, "刘小红");
        // 已补交 appears where a submission time would otherwise be shown.
        assertEquals("已补交", text(liu, R.id.report_text_time));
        assertTrue(report.findViewById(R.id.report_text_max_score).isShown());
        snap(report, "report_paper");
        touch(liu.findViewById(R.id.report_line_item));
        Activity student = waitForNext(report);
        // For a test paper, the student report's level field shows a score such as "10分" rather
        // than a letter grade.
        waitFor("the score", () -> text(student, R.id.report_text_level).equals("10分"));
        // 讲解：作业 9501 的第2题全班 1 人做错
        Activity homework = paper("9501", "0");
        click(homework, R.id.text_explain);
        Activity explain = waitForNext(homework);
        assertEquals(ReportExplainActivity.class, explain.getClass());
        // "1/1" means the explanation banner has exactly one page, the wrongly answered question.
        waitFor("the page", () -> text(explain, R.id.work_checkwork_tv_banner_text).equals("1/1"));
        snap(explain, "report_explain");
        // The draw layout of the banner's first page; its last child is the mark that is tapped.
        ViewGroup box = ((ViewGroup) explain.findViewById(R.id.work_checkwork_banner)).getChildAt(0).findViewById(R.id.drawlayout);
        tap(box.getChildAt(box.getChildCount() - 1), 20, 45);
        RecyclerView names = latestDialog().getWindow().getDecorView().findViewById(R.id.recy_user_list);
        // The dialog lists one name, matching the single student who got question 2 wrong.
        assertEquals(1, names.getAdapter().getItemCount());
    }

    @Test
    public void teacherOpensDictationReportAndOneStudentsDictation() {
        login("13800000003", "123456");
        // The dictation report is started with the task id as its only argument.
        Activity report = start(ReportFormListenActivity.class, "9503");
        waitFor("the counts", () -> text(report, R.id.report_text_numberofstudent).equals("1/3"));
        assertEquals("生字错误率", text(report, R.id.text_title_item_top));
        RecyclerView users = report.findViewById(R.id.report_form_listen_student_recycler);
        assertEquals("未提交", text(shownRow(users, R.id.report_text_username, "刘小红"), R.id.report_text_time));
        View wang = shownRow(users, R.id.report_text_username, "王小明");
        assertEquals("2/3", text(wang, R.id.report_text_time));
        // No 标题 text is shown anywhere on the dictation report.
        assertNull(shown(report, "标题"));
        snap(report, "report_listen");
        touch(wang.findViewById(R.id.report_line_item));
        Activity student = waitForNext(report);
        ListView list = student.findViewById(R.id.page_list_view);
        // More than four rows means the student's dictation entries have loaded; the last one is
        // then opened.
        waitFor("the errors", () -> list.getAdapter() != null && list.getAdapter().getCount() > 4);
        touch(ClassesTest.shownRow(list, list.getAdapter().getCount() - 1).findViewById(R.id.work_mian_constraint));
        Activity check = waitForNext(student);
        assertEquals(TeacherCheckListenActivity.class, check.getClass());
        waitFor("the answers", () -> find(check.getWindow().getDecorView(), "答案：荒野") != null);
        // Each answer shown carries its word, so no view shows the bare 答案： label.
        assertNull(find(check.getWindow().getDecorView(), "答案："));
        snap(check, "report_listen_check");
    }

    @Test
    public void teacherOpensErrorBookAndNoteReports() {
        teacherHome();
        Activity errors = start(ReportFormErrorActivity.class, "2");
        waitFor("the assist", () -> text(errors, R.id.text_subject).equals("数学 口算天天练"));
        ListView rows = errors.findViewById(R.id.page_list_view);
        waitFor("the students", () -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 2);
        Map<String, String> rates = new HashMap<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row for each position, so rows
            // scrolled out of view are also read. Rows without text_class_grade are skipped.
            View r = rows.getAdapter().getView(i, null, rows);
            if (r.findViewById(R.id.text_class_grade) != null) {
                // Maps the error-count text, such as 错题数量：2, to the rate that row shows in
                // img_classes_delete.
                rates.put(text(r, R.id.text_class_grade), text(r, R.id.img_classes_delete));
            }
        }
        assertEquals("50%", rates.get("错题数量：2"));
        assertEquals("100%", rates.get("错题数量：0"));
        // Tapping the subject opens the drop-down menu, and picking an entry must close it.
        click(errors, R.id.text_subject);
        assertTrue(errors.findViewById(R.id.dropDownMenu).isShown());
        snap(errors, "report_error_book_menu");
        tapText(errors.findViewById(R.id.recycler_work_classnote), "数学 口算天天练");
        assertFalse(errors.findViewById(R.id.dropDownMenu).isShown());
        // After the menu closes, the student list is visible again at full height, more than 400
        // px.
        assertTrue(rows.isShown() && rows.getHeight() > 400);
        Activity notes = start(ReportFormNoteActivity.class, "2");
        waitFor("the knowledge", () -> text(notes, R.id.text_subject).equals("两位数乘法"));
        ListView nr = notes.findViewById(R.id.page_list_view);
        waitFor("the students", () -> nr.getAdapter() != null && nr.getAdapter().getCount() >= 2);
        Map<String, String> seen = new HashMap<>();
        for (int i = 0; i < nr.getAdapter().getCount(); i++) {
            View r = nr.getAdapter().getView(i, null, nr);
            // Rows without a username view are skipped; each kept row maps a student's name to
            // that student's completion text.
            if (r.findViewById(R.id.img_classes_username) != null) {
                seen.put(text(r, R.id.img_classes_username), text(r, R.id.img_classes_delete));
            }
        }
        assertEquals("已完成", seen.get("刘小红"));
        assertEquals("未完成", seen.get("王小明"));
        // No row carries an empty name.
        assertNull(seen.get(""));
        assertFalse(notes.findViewById(R.id.dropDownMenu).isShown());
        snap(notes, "report_note");
        // 语文 has two 教辅 and two knowledge points: the header follows the pick
        Activity chinese = start(ReportFormErrorActivity.class, "1");
        waitFor("the first assist", () -> text(chinese, R.id.text_subject).equals("课课练 三年级下 语文"));
        click(chinese, R.id.text_subject);
        tapText(chinese.findViewById(R.id.recycler_work_classnote), "课课练 三年级上");
        assertEquals("课课练 三年级上", text(chinese, R.id.text_subject));
        snap(chinese, "report_error_book_picked");
        Activity points = start(ReportFormNoteActivity.class, "1");
        waitFor("the first knowledge", () -> text(points, R.id.text_subject).equals("古诗三首"));
        click(points, R.id.text_subject);
        tapText(points.findViewById(R.id.recycler_work_classnote), "燕子");
        assertEquals("燕子", text(points, R.id.text_subject));
        snap(points, "report_note_picked");
    }

    @Test
    public void teacherOpensTheClassErrorBookAndAStudentsBook() {
        teacherHome();
        Activity book = open(TeacherErrorBookActivity.class);
        // A non-empty subject text means the subjects have loaded before the menu is used.
        waitFor("the subjects", () -> !text(book, R.id.text_subject).isEmpty());
        assertFalse(book.findViewById(R.id.dropDownMenu).isShown());
        click(book, R.id.text_subject);
        tapText(book.findViewById(R.id.recycler_work_classnote), "数学");
        ListView rows = book.findViewById(R.id.page_list_view);
        waitFor("a student's row", () -> rows.getChildCount() > 0 && rows.getChildAt(0).isShown());
        View row = rows.getChildAt(0);
        assertTrue(find(row, "王小明") != null || find(row, "刘小红") != null);
        assertTrue(text(row, R.id.text_class_grade).startsWith("最新订正时间"));
        snap(book, "teacher_error_book");
        click(book, R.id.text_filter);
        // The filter panel gets 500 ms to appear before the screenshot is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        snap(book, "teacher_error_book_filter");
        click(book, R.id.correct_fragment_btn_determine);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The first row must be shown with a non-zero height before tapRow is called, so the tap
        // lands on a laid-out row.
        waitFor("the row after filtering", () -> rows.getChildCount() > 0 && rows.getChildAt(0).isShown() && rows.getChildAt(0).getHeight() > 0);
        tapRow(rows, rows.getChildAt(0));
        Activity student = waitForNext(book);
        assertEquals(StudentErrorBookActivity.class, student.getClass());
    }
}
