/*
 * Tests the review papers reached from the error book's review popup. One test scans a printed
 * paper's code, marks its questions right or wrong, reads the saved marks back and deletes the
 * paper. The other builds a paper from the chosen questions, then saves and shares it.
 * reviewOption opens a popup option by its text, book logs in and waits for the first rows, and
 * mark touches a row's radio button once the row is on screen. Results are checked back on the
 * paper list, where a row's status changes from unmarked to marked.
 */
package com.jallevel.yijianapp.errorbook;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jallevel.yijianapp.AppTestCase;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.errorbook.layout.CorrectDataDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.szx.simplescanner.zbar.ZBarScannerView;

import static com.jallevel.yijianapp.errorbook.ErrorBookTest.find;
import static com.jallevel.yijianapp.errorbook.ErrorBookTest.row;
import static com.jallevel.yijianapp.errorbook.ErrorBookTest.rowOf;
import static com.jallevel.yijianapp.errorbook.ErrorBookTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5, J6: review papers built from the error book, scanned and marked. */
public class PaperTest extends AppTestCase {

    /** The error book's review pop-up option with this text */
    static Activity reviewOption(Activity book, String text) {
        click(book, R.id.work_errorbook_tv_review);
        // The review popup is the latest PopupWindow, and tapping an option starts the screen this
        // method returns.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text);
        return waitForNext(book);
    }

    static Activity book(String phone) {
        Activity main = login(phone, "123456");
        click(main, R.id.work_fragment_tv_mistakes);
        Activity book = waitForNext(main);
        // Returns only after the book's first rows have loaded.
        waitFor("rows", () -> rowOf(book, "语文 第一单元 古诗三首") >= 0);
        return book;
    }

    /** The row the list draws on screen showing this text */
    static View drawn(Activity a, String text) {
        ListView rows = ErrorBookTest.list(a);
        // Only the attached children are searched, so the row must be on screen; the result is
        // null otherwise.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (find(rows.getChildAt(i), text) != null) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    static String text(Dialog d, int id) {
        // Throws if the id does not name a TextView in that dialog.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Marks row i of the marking screen 对 or 错 as a finger would. */
    static void mark(Activity correct, int i, int button) {
        ListView list = (ListView) correct.findViewById(R.id.page_list_view);
        // shownRow scrolls the row on screen first, so the touch reaches a radio button that is
        // laid out.
        RadioButton rb = com.jallevel.yijianapp.classes.ClassesTest.shownRow(list, i).findViewById(button);
        rb.setPressed(true);
        touch(rb);
    }

    @Test
    public void childScansAPrintedPaperMarksItAndDeletesIt() {
        Activity papers = reviewOption(book("20000002"), "批改试卷");
        waitFor("papers", () -> rowOf(papers, "古诗三首复习") >= 0);
        assertTrue(find(row(papers, rowOf(papers, "古诗三首复习")), "未批改") != null);
        // 扫卷上的二维码（相机权限已给）
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(papers, R.id.correct_paper_iv_scan);
        Activity scan = waitForNext(papers);
        snap(scan, "scan");
        // deliver must return true; the scan screen then closes, and the marking screen opens for
        // that paper.
        assertTrue(ZBarScannerView.deliver("4901"));
        waitFor("scan closes", scan::isFinishing);
        // The marking screen is looked for as the next screen after the paper list.
        Activity correct = waitForNext(papers);
        ListView list = (ListView) correct.findViewById(R.id.page_list_view);
        waitFor("questions", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("语文复习卷", text(correct, R.id.txt_title));
        assertTrue(find(list.getAdapter().getView(0, null, list), "第1题，第2空") != null);
        mark(correct, 0, R.id.error_book_radiobtn_correct_right);
        mark(correct, 1, R.id.error_book_radiobtn_correct_bad);
        click(correct, R.id.correct_btn_done);
        // Finishing the marking shows a CorrectDataDialog as the latest dialog.
        waitFor("the report", () -> latestDialog() instanceof CorrectDataDialog && latestDialog().isShowing());
        click(correct, R.id.img_back);
        // Back on the list, the paper's status changes from unmarked to marked once the rows
        // reload.
        waitFor("marked", () -> rowOf(papers, "古诗三首复习") >= 0
                && find(row(papers, rowOf(papers, "古诗三首复习")), "已批改") != null);
        // 查看详情：保存的对错
        snap(papers, "correct_papers");
        // drawn returns the attached view, so the details button touched is one on screen.
        tap(drawn(papers, "古诗三首复习"), "查看详情");
        Activity again = waitForNext(papers);
        ListView list2 = (ListView) again.findViewById(R.id.page_list_view);
        waitFor("questions", () -> list2.getAdapter() != null && list2.getAdapter().getCount() == 2);
        // Adapter views show the saved marks: row 0 right and row 1 wrong, as marked above.
        assertTrue(((RadioButton) list2.getAdapter().getView(0, null, list2).findViewById(R.id.error_book_radiobtn_correct_right)).isChecked());
        assertTrue(((RadioButton) list2.getAdapter().getView(1, null, list2).findViewById(R.id.error_book_radiobtn_correct_bad)).isChecked());
        // Finishing the details screen returns to the paper list without a back press.
        again.finish();
        // 长按进入编辑，勾选并删除
        ListView rows = ErrorBookTest.list(papers);
        // A long press on the on-screen row switches the list into edit mode.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (find(rows.getChildAt(i), "古诗三首复习") != null) {
                rows.getChildAt(i).performLongClick();
            }
        }
        assertEquals(View.VISIBLE, papers.findViewById(R.id.correct_paper_ll_edit).getVisibility());
        View box = row(papers, rowOf(papers, "古诗三首复习")).findViewById(R.id.correct_paper_hsh_checkbox);
        box.setPressed(true);
        touch(box);
        click(papers, R.id.correct_paper_tv_delete);
        waitForToast("删除成功");
        waitFor("deleted", () -> rowOf(papers, "古诗三首复习") < 0);
    }

    @Test
    public void childBuildsSavesAndSharesAReviewPaper() {
        Activity book = book("20000002");
        Activity group = reviewOption(book, "组卷复习");
        waitFor("rows", () -> rowOf(group, "语文 第一单元 古诗三首") >= 0);
        snap(group, "group_review");
        click(group, R.id.work_group_review_tv_start_group_review);
        // With nothing chosen, starting the review opens no screen.
        assertNull("nothing chosen", next(group));
        click(group, R.id.work_group_review_hshcb_select_all);
        click(group, R.id.work_group_review_tv_start_group_review);
        Activity paper = waitForNext(group);
        LinearLayout cards = paper.findViewById(R.id.work_errorbook_start_group_line);
        // Select-all chose the book's questions, so two or more cards are expected.
        waitFor("question cards", () -> cards.getChildCount() >= 2);
        // 保存：名称为空时提示
        click(paper, R.id.work_errorbook_start_group_review_btn_save);
        Dialog save = latestDialog();
        // Saving with an empty name is refused with a toast, and the dialog stays open for the
        // name.
        touch(save.findViewById(R.id.save_dialog_btn_ok));
        waitForToast("请输入名称");
        ((TextView) save.findViewById(R.id.save_dialog_et_name)).setText("古诗复习卷");
        touch(save.findViewById(R.id.save_dialog_btn_ok));
        ErrorBookTest.confirm("保存成功！是否前往分享？");
        // After a successful save the save button is disabled.
        assertFalse(paper.findViewById(R.id.work_errorbook_start_group_review_btn_save).isEnabled());
        // 分享到微信，选 jpg：卷面图片
        ShareAction.last = null;
        touch(latestDialog().findViewById(R.id.share_dialog_ll_wechat));
        assertEquals("请选择分享文件类型", text(latestDialog(), R.id.tv_alert_content));
        // The file-type alert is answered with its cancel button, which leads to an image share.
        touch(latestDialog().findViewById(R.id.btn_alert_cancel));
        waitFor("the shared image", () -> ShareAction.last != null && ShareAction.last.media instanceof UMImage);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.last.platform);
        // The shared bitmap must be more than one pixel tall, so the paper was actually drawn.
        assertTrue(((UMImage) ShareAction.last.media).bitmap.getHeight() > 1);
        // 批改试卷列表里有这份卷子
        paper.finish();
        group.finish();
        Activity papers = reviewOption(book, "批改试卷");
        waitFor("the saved paper", () -> rowOf(papers, "古诗复习卷") >= 0);
        // A newly saved paper starts out unmarked.
        assertTrue(find(row(papers, rowOf(papers, "古诗复习卷")), "未批改") != null);
    }
}
