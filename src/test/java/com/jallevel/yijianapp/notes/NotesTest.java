/*
 * Tests the note screens of children, parents and teachers against seeded data, including notes
 * made from stored pen strokes. list unwraps the pull-to-refresh list, and rows and rowOf build
 * each adapter row afresh and match a TextView by id and exact text, so they also see rows off
 * screen. choose finds a text in a list that may sit in the activity or in a showing dialog and
 * taps it. The pen tests store dots in PenCommAgent and save the pen address under the user's key
 * before starting an upload. The tests wait on what screens show, advancing the main looper where
 * the work runs on delayed posts.
 */
package com.jallevel.yijianapp.notes;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallevel.yijianapp.AppTestCase;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.classes.ClassesTest;
import com.jallevel.yijianapp.errorbook.ErrorBookTest;
import com.jallevel.yijianapp.listen.utils.SPUtils;
import com.jallevel.yijianapp.notes.activities.ClassNoteActivity;
import com.jallevel.yijianapp.notes.activities.ClassNoteDataUploadActivity;
import com.jallevel.yijianapp.notes.activities.ClassNoteDetailsActivity;
import com.jallevel.yijianapp.notes.activities.TeacherClassNoteActivity;
import com.jallevel.yijianapp.notes.activities.TeacherNotePaperActivity;
import com.midera.tqlpencomm.Dot;
import com.midera.tqlpencomm.PenCommAgent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.jallevel.yijianapp.bluetooth.PenUploadTest.serviceRuns;
import static com.jallevel.yijianapp.bluetooth.PenUploadTest.shows;
import static com.jallevel.yijianapp.bluetooth.PenUploadTest.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15 filter the notes, J16 upload notes written with the pen (or handed on by the homework upload), J17 set a note's subject and knowledge point, J18 the teacher checks them. */
public class NotesTest extends AppTestCase {

    static ListView list(Activity a) {
        View v = a.findViewById(R.id.page_list_view);
        // Some screens wrap the list in a PullToRefreshListView and others use a plain ListView;
        // either way the inner ListView is returned.
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    /** The rows (as the list draws them) showing `text` in the view `id`. */
    static List<View> rows(Activity a, int id, String text) {
        List<View> found = new ArrayList<>();
        ListView lv = list(a);
        // A list whose adapter is still null gives an empty result.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            View r = lv.getAdapter().getView(i, null, lv);
            TextView t = r == null ? null : r.findViewById(id);
            if (t != null && t.getText().toString().equals(text)) {
                found.add(r);
            }
        }
        return found;
    }

    /** The position of the first row showing `text` in the view `id`. */
    static int rowOf(Activity a, int id, String text) {
        ListView lv = list(a);
        // This loop has no null-adapter check, so call it only once the list has loaded; -1 means
        // no row matches.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View r = lv.getAdapter().getView(i, null, lv);
            TextView t = r == null ? null : r.findViewById(id);
            if (t != null && t.getText().toString().equals(text)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps `text` in a drop-down or pop-up list (`id`) that is showing. */
    static void choose(Activity a, int id, String text) {
        // The one-element array lets the lambda hand back the found view, because a lambda can
        // only capture effectively final locals.
        View[] at = new View[1];
        waitFor("「" + text + "」 to choose", () -> {
            View list = a.findViewById(id);
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Each showing dialog that holds the id replaces the candidate, so the last such
                // dialog wins over the activity's own view.
                list = d.isShowing() && d.findViewById(id) != null ? d.findViewById(id) : list;
            }
            // The list must be shown, so a hidden drop-down is never tapped; the match is stored
            // for the touch below.
            return list.isShown() && (at[0] = find(list, text)) != null;
        });
        touch(at[0]);
    }

    static boolean page(Activity a, String text) {
        // The banner is the detail screen's page pager, and the search is limited to it.
        return shows(a.findViewById(R.id.class_note_banner), text);
    }

    @Test
    public void filterTheNotes() {
        login("20000005", "123456");
        ClassNoteActivity notes = open(ClassNoteActivity.class);
        waitFor("her notes", () -> rows(notes, R.id.work_classnote_item_subject, "语文 燕子").size() == 1
                && rows(notes, R.id.work_classnote_item_subject, "语文 古诗三首").size() == 1);
        // Opens the filter drawer from its label.
        ErrorBookTest.openDrawer(notes, R.id.text_filter, R.id.draw_work);
        RadioGroup knowledge = notes.findViewById(R.id.hshradiogroup_knowledge);
        waitFor("the knowledge points", () -> ClassesTest.clickText(knowledge, "燕子"));
        snap(notes, "classnote_filter");
        click(notes, R.id.classnote_btn_determine);
        // Waits for the other lesson to disappear, which means the filter has been applied, before
        // counting.
        waitFor("only the notes on 燕子", () -> rows(notes, R.id.work_classnote_item_subject, "语文 古诗三首").isEmpty());
        assertEquals(1, rows(notes, R.id.work_classnote_item_subject, "语文 燕子").size());
        // The adapter count includes the pull-to-refresh header and footer rows, so they are
        // subtracted to leave the single note.
        assertEquals(1, list(notes).getAdapter().getCount() - list(notes).getHeaderViewsCount() - list(notes).getFooterViewsCount());
        click(notes, R.id.text_subject);
        // Choosing another subject lists its notes, so the note under the earlier knowledge point
        // drops out.
        choose(notes, R.id.recycler_work_classnote, "数学");
        waitFor("only the maths notes", () -> rows(notes, R.id.work_classnote_item_subject, "数学 两位数乘法").size() == 1);
        assertTrue(rows(notes, R.id.work_classnote_item_subject, "语文 燕子").isEmpty());
        assertEquals("数学", text(notes, R.id.text_subject));
    }

    @Test
    public void uploadNotesWrittenWithThePen() {
        login("20000002", "123456");
        ClassNoteActivity notes = open(ClassNoteActivity.class);
        serviceRuns();
        // 没绑笔：先去绑定
        click(notes, R.id.txt_right_text);
        // The started activity is handed an OK result at once, so the flow goes on to its next
        // screen.
        shadowOf(notes).receiveResult(shadowOf(notes).getNextStartedActivity(), Activity.RESULT_OK, null);
        Activity first = waitForNext(notes);
        waitFor("the bind prompt", () -> shows(latestDialog().getWindow().getDecorView(), "请先选择您的智能笔绑定"));
        // This screen is closed before the retry with a bound pen.
        first.finish();

        // Stores the pen address under this user's key, so the second try counts as bound.
        SPUtils.put(notes, "2_penAddress", PenCommAgent.penAddress);
        List<Dot> dots = new ArrayList<>();
        // Two strokes are stored as the pen's saved data for the upload to read.
        stroke(dots, 100, 5, 30, 40, 20, 10, 0);
        stroke(dots, 100, 5, 30, 60, 20, 0, 1);
        PenCommAgent.store(dots);
        click(notes, R.id.txt_right_text);
        shadowOf(notes).receiveResult(shadowOf(notes).getNextStartedActivity(), Activity.RESULT_OK, null);
        Activity upload = waitForNext(notes);
        assertTrue(upload instanceof ClassNoteDataUploadActivity);
        snap(upload, "note_upload");
        Activity[] detail = new Activity[1];
        waitFor("the saved note", () -> {
            // The upload runs on delayed posts, so each check advances the main looper 500 ms
            // before looking for the next screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return (detail[0] = next(upload)) != null;
        });
        assertTrue(detail[0] instanceof ClassNoteDetailsActivity);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The new note is dated today, has no subject and one page.
        assertTrue(page(detail[0], "时间:" + today) && page(detail[0], "暂未设置科目"));
        assertEquals("1/1", text(detail[0], R.id.work_class_note_tv_banner_text));
    }

    @Test
    public void notePagesFromTheHomeworkUploadAreSavedAsNotes() {
        Activity main = login("13800000001", "123456");
        ClassNoteActivity before = open(ClassNoteActivity.class);
        waitFor("his notes", () -> rows(before, R.id.work_classnote_item_subject, "语文 古诗三首").size() > 0);
        // Seeded notes without a subject already exist, so the count before the upload is kept and
        // the upload should add exactly one.
        int unset = rows(before, R.id.work_classnote_item_subject, "暂未设置科目 ").size();
        SPUtils.put(main, "1_penAddress", PenCommAgent.penAddress);
        serviceRuns();
        List<Dot> dots = new ArrayList<>();
        stroke(dots, 100, 7, 30, 40, 20, 10, 0);
        PenCommAgent.store(dots);
        // The homework check entry on the main screen starts the upload, which hands the note
        // pages on to the note upload screen.
        click(main, R.id.work_fragment_tv_check);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
        Activity upload = waitForNext(main);
        Activity[] notes = new Activity[1];
        waitFor("the note upload", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Once found, notes[0] is kept, so next(upload) is not asked again.
            return notes[0] != null || (notes[0] = next(upload)) != null;
        });
        assertTrue(notes[0] instanceof ClassNoteDataUploadActivity);
        waitFor("the note saved", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // The note upload screen finishes itself once saving is done.
            return notes[0].isFinishing();
        });
        ClassNoteActivity after = open(ClassNoteActivity.class);
        waitFor("the new note", () -> rows(after, R.id.work_classnote_item_subject, "暂未设置科目 ").size() == unset + 1);
    }

    @Test
    public void setANotesSubjectAndKnowledgePoint() {
        login("20000002", "123456");
        ClassNoteActivity notes = open(ClassNoteActivity.class);
        waitFor("his notes", () -> rows(notes, R.id.work_classnote_item_subject, "语文 古诗三首").size() > 0);
        int unset = rows(notes, R.id.work_classnote_item_subject, "暂未设置科目 ").size();
        int poems = rows(notes, R.id.work_classnote_item_subject, "语文 古诗三首").size();
        // shownRow gives the real on-screen row for that position, so the touch goes through the
        // list; rowOf must find the row, or the position is -1.
        touch(ClassesTest.shownRow(list(notes), rowOf(notes, R.id.work_classnote_item_subject, "暂未设置科目 ")).findViewById(R.id.work_classnote_item_relative));
        Activity detail = waitForNext(notes);
        waitFor("the note", () -> page(detail, "时间:"));
        click(detail, R.id.btn_modify_account);
        choose(detail, R.id.recycler_work_classnote, "语文");
        waitFor("the subject set", () -> page(detail, "语文"));
        click(detail, R.id.btn_modify_knowledge_points);
        // A knowledge point is picked in three levels: edition, volume, then lesson.
        choose(detail, R.id.recycler_work_version, "人教版");
        choose(detail, R.id.recycler_work_version, "三年级下册");
        choose(detail, R.id.recycler_work_version, "古诗三首");
        waitFor("the knowledge point set", () -> page(detail, "古诗三首"));

        ClassNoteActivity again = open(ClassNoteActivity.class);
        // One note moved from no subject to the lesson, so that lesson gains one and the
        // no-subject count drops by one.
        waitFor("the note under 语文 古诗三首", () -> rows(again, R.id.work_classnote_item_subject, "语文 古诗三首").size() == poems + 1);
        assertEquals(unset - 1, rows(again, R.id.work_classnote_item_subject, "暂未设置科目 ").size());
    }

    @Test
    public void teacherChecksTheClassNotes() {
        Activity classes = login("13800000003", "123456");
        waitFor("class list", () -> ClassesTest.indexOf(classes, "三年级一班") >= 0);
        // The teacher enters the class first, and the teacher notes screen is opened after that.
        touch(ClassesTest.row(classes, ClassesTest.indexOf(classes, "三年级一班")).findViewById(R.id.btn_classes_item));
        TeacherClassNoteActivity notes = open(TeacherClassNoteActivity.class);
        // The subject label fills in after loading, so the test waits before opening its
        // drop-down.
        waitFor("the subjects", () -> !text(notes, R.id.text_subject).isEmpty());
        click(notes, R.id.text_subject);
        choose(notes, R.id.recycler_work_classnote, "语文");
        waitFor("the knowledge points", () -> !text(notes, R.id.text_knowledge).isEmpty());
        click(notes, R.id.text_knowledge);
        choose(notes, R.id.recycler_work_classnote, "燕子");
        waitFor("who handed in on 燕子", () -> {
            if (!"燕子".equals(text(notes, R.id.text_knowledge))) {
                // 语文's knowledge points arrived after the tap and put back the first one: choose again, as a user would
                click(notes, R.id.text_knowledge);
                choose(notes, R.id.recycler_work_classnote, "燕子");
            }
            // The student who handed in shows the submit time in the grade field, and the other is
            // marked as not submitted.
            return rows(notes, R.id.img_classes_username, "刘小红").size() == 1 && rows(notes, R.id.img_classes_username, "王小明").size() == 1
                    && ((TextView) rows(notes, R.id.img_classes_username, "刘小红").get(0).findViewById(R.id.text_class_grade)).getText().toString().startsWith("2024-03-09");
        });
        View done = rows(notes, R.id.img_classes_username, "刘小红").get(0);
        assertEquals("2024-03-09 09:00:00", ((TextView) done.findViewById(R.id.text_class_grade)).getText().toString());
        assertTrue(shows(rows(notes, R.id.img_classes_username, "王小明").get(0), "未提交"));
        // tapRow with the list and the on-screen row performs a list item click, which opens that
        // student's note.
        tapRow(list(notes), ClassesTest.shownRow(list(notes), rowOf(notes, R.id.img_classes_username, "刘小红")));
        Activity paper = waitForNext(notes);
        assertTrue(paper instanceof TeacherNotePaperActivity);
        waitFor("her note", () -> shows(paper.findViewById(R.id.error_book_detail_viewpage), "时间:2024-03-09 09:00:00"));
        // Switching to a student who has not handed in gives a toast instead of a note.
        choose(paper, R.id.work_checkwork_rc_student_name, "王小明");
        waitForToast("该学生还未提交笔记");
    }
}
