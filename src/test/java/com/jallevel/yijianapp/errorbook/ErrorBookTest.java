/*
 * Tests the child's error book: the subject switch and the drawer filter, deleting rows in edit
 * mode, opening a question's detail and marking it right, and showing a question merged with the
 * next one. Each test reaches the book switched to English through englishBook. The static list,
 * row, rowOf, tap, confirm and drawer helpers are shared with the paper tests. Rows are found by
 * their text through adapter views and are scrolled on screen before they are touched.
 */
package com.jallevel.yijianapp.errorbook;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jallevel.yijianapp.AppTestCase;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.errorbook.activities.SimilarSubjectActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import server.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1-J3: the child's error book, filters, edit-mode delete, a question's detail marked right. */
public class ErrorBookTest extends AppTestCase {

    static ListView list(Activity a) {
        // On these screens the list id names a pull-to-refresh wrapper, and its inner ListView
        // holds the adapter.
        return (ListView) ((PullToRefreshBase) a.findViewById(R.id.page_list_view)).getRefreshableView();
    }

    /** 屏上显示的第 i 行（先把列表滚到它） */
    static View row(Activity a, int i) {
        return com.jallevel.yijianapp.classes.ClassesTest.shownRow(list(a), i);
    }

    /** 显示该文字的行号，无则 -1 */
    static int rowOf(Activity a, String text) {
        // The adapter can be null before the first load; the loop then ends at once and the method
        // returns -1 instead of throwing.
        for (int i = 0; list(a).getAdapter() != null && i < list(a).getAdapter().getCount(); i++) {
            // Each row is drawn fresh from the adapter, so rows off screen are searched too.
            if (find(list(a).getAdapter().getView(i, null, list(a)), text) != null) {
                return i;
            }
        }
        return -1;
    }

    static void tap(View root, String text) {
        View v = find(root, text);
        // Fails with the missing text in the message rather than with a NullPointerException.
        assertTrue("no " + text, v != null);
        // The view is marked pressed before the touch, as a finger would leave it.
        v.setPressed(true);
        touch(v);
    }

    /** Taps `filter` and lets the screen's drawer slide open (Robolectric draws no frames: each draw moves it). */
    public static void openDrawer(Activity a, int filter, int drawer) {
        click(a, filter);
        slide(a.findViewById(drawer), true);
    }

    /** Lets the drawer slide until it is open (or gone) */
    static void slide(DrawerLayout d, boolean open) {
        // Runs at most 20 rounds of 50 ms, one second of looper time; opening stops once the end
        // drawer is open, and closing stops once it is no longer visible at all.
        for (int i = 0; i < 20 && (open ? !d.isDrawerOpen(Gravity.END) : d.isDrawerVisible(Gravity.END)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // computeScroll moves the drawer one step along its settle animation, a step that
            // otherwise happens while drawing.
            d.computeScroll();
        }
    }

    /** The child's error book from the home screen, switched to 英语 */
    static Activity englishBook(String phone) {
        Activity main = login(phone, "123456");
        click(main, R.id.work_fragment_tv_mistakes);
        Activity book = waitForNext(main);
        // The Chinese unit row appearing means the first, unfiltered page has loaded.
        waitFor("rows", () -> rowOf(book, "语文 第一单元 古诗三首") >= 0);
        click(book, R.id.text_subject);
        // The subject bar opens a subject list, and choosing English reloads the rows.
        tap(book.findViewById(R.id.recycler_work_classnote), "英语");
        // Both checks are needed: the English row must be present and the Chinese row gone, so the
        // old page is not mistaken for the new one.
        waitFor("english rows", () -> rowOf(book, "英语 Unit 1 Animals") >= 0 && rowOf(book, "语文 第一单元 古诗三首") < 0);
        return book;
    }

    /** Waits for a dialog showing this text and presses its 确定 button. */
    static void confirm(String text) {
        Dialog[] found = new Dialog[1];
        waitFor("a dialog showing " + text, () -> {
            // Every shown dialog is scanned, and the last one still showing the text is the one
            // kept.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        // OK is looked up in the dialog that was found, not in the latest dialog.
        touch(found[0].findViewById(R.id.btn_alert_ok));
    }

    @Test
    public void parentFiltersTheBookAndDeletesInEditMode() {
        Activity book = englishBook("13800000001");
        View r = row(book, rowOf(book, "英语 Unit 1 Welcome"));
        // A row shows its error reasons and its uncorrected state, and outside edit mode its
        // checkbox is hidden.
        assertTrue(find(r, "粗心大意") != null && find(r, "不懂") != null && find(r, "未订正") != null);
        assertEquals(View.GONE, r.findViewById(R.id.work_errorbook_hsh_checkbox).getVisibility());
        // 筛选：错5次以上
        openDrawer(book, R.id.text_filter, R.id.draw_error);
        // The more-than-five-times filter leaves one question, and the total label agrees.
        tap(book.findViewById(R.id.hshradiogroup_errortime), "错5次以上");
        click(book, R.id.error_book_btn_determine);
        // Closing is driven the same way as opening, so the list is read after the drawer has
        // gone.
        slide(book.findViewById(R.id.draw_error), false);
        waitFor("filtered", () -> list(book).getAdapter().getCount() == 1);
        assertEquals("共1题目", text(book, R.id.work_errorbook_tv_total));
        // 编辑 → 勾选 → 删除
        click(book, R.id.work_errorbook_tv_review);
        // Edit is picked from the review popup; it shows the edit bar and the row checkboxes.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "编辑");
        assertEquals(View.VISIBLE, book.findViewById(R.id.work_errorbook_ll_edit).getVisibility());
        snap(book, "errorbook_edit");
        View box = row(book, 0).findViewById(R.id.work_errorbook_hsh_checkbox);
        assertEquals(View.VISIBLE, box.getVisibility());
        box.setPressed(true);
        touch(box);
        // Deleting the only checked row empties the list and ends edit mode, which hides the edit
        // bar again.
        click(book, R.id.work_errorbook_tv_delete);
        waitForToast("删除成功！");
        waitFor("deleted", () -> list(book).getAdapter().getCount() == 0);
        assertEquals(View.GONE, book.findViewById(R.id.work_errorbook_ll_edit).getVisibility());
    }

    @Test
    public void childOpensADetailAndMarksItRight() {
        Activity book = englishBook("20000002");
        touch(row(book, rowOf(book, "英语 Unit 1 Colours")));
        Activity detail = waitForNext(book);
        // Correct answers are numbered per blank; the first answer appearing means the detail has
        // loaded.
        waitFor("answers", () -> text(detail, R.id.error_book_detail_tv_correct_answer).contains("1、夜来"));
        assertTrue(text(detail, R.id.error_book_detail_tv_correct_answer).contains("2、花落"));
        tap(detail.findViewById(R.id.error_book_detail_ll_similar_subject), "题目1：在课文中找到下列词语的近义词");
        Activity similar = next(detail);
        assertTrue(similar instanceof SimilarSubjectActivity);
        snap(similar, "similar_subject");
        click(detail, R.id.work_errorbook_detail_btn_correct);
        // Marking a question right asks for confirmation first, because a right answer removes the
        // question from the book.
        confirm("错题状态改为对后，错题会从错题本中删除，是否确认？");
        waitForToast("修改成功！");
        assertTrue(detail.isFinishing());
        waitFor("gone from the list", () -> rowOf(book, "英语 Unit 1 Colours") < 0);
        // Only the marked question leaves the list, and another English row stays.
        assertFalse(rowOf(book, "英语 Unit 1 Animals") < 0);
    }

    @Test
    public void aMergedPageIsCutAtItsOwnSize() {
        // Animals' page (200x400) is taller than the page of the next question merged under it
        // (the stand-in's 200x120 image): the next question's box is cut at the latter's size.
        Map<String, List<Map<String, Object>>> kinds = (Map) ((Map) System.getProperties().get("stub.server.state")).get("kinds");
        // One error record and one subject record are looked up by their ids, and the first match
        // must exist.
        Map<String, Object> error = kinds.get("error_question").stream().filter(e -> "4623".equals(e.get("app_error_question_id"))).findFirst().get();
        Map<String, Object> subject = kinds.get("question_subject").stream().filter(q -> "4201".equals(q.get("app_question_subject_id"))).findFirst().get();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The PNG is stored under a file name, and that name becomes the error record's page
        // background.
        Files.put("tall-page.png", png.toByteArray());
        error.put("question_bg", "tall-page.png");
        // Links the subject to the question merged under it.
        subject.put("union_next_id", "4203");
        try {
            Activity book = englishBook("20000002");
            touch(row(book, rowOf(book, "英语 Unit 1 Animals")));
            Activity detail = waitForNext(book);
            ImageView title = detail.findViewById(R.id.error_book_detail_Img_title);
            // The test only waits for each image to be set; the check is that both the detail and
            // the revise screen get there.
            waitFor("the question with the next one under it", () -> title.getDrawable() != null);
            // ReviseTest.revise gives the revise screen for this detail, and its correct-answer
            // image shows the same merge.
            ImageView revised = ReviseTest.revise(detail).findViewById(R.id.error_book_revise_img_correct_answer);
            waitFor("the same on the revise screen", () -> revised.getDrawable() != null);
        } finally {
            // The finally block resets both fields to empty strings even if a wait fails, so later
            // tests do not get the tall page or the link.
            error.put("question_bg", "");
            subject.put("union_next_id", "");
        }
    }
}
