/*
 * Tests a child's class notes: the list, deleting a note, setting a note's subject, and the
 * knowledge-point button asking for a subject first. lists() has the adapter build every row
 * afresh and compares its subject label exactly, so it also finds rows scrolled off screen. A
 * label ends in a space when no knowledge point follows the subject. The last test builds the
 * detail screen from two pages read out of the list's started intents, so that a page without a
 * subject comes after one with a subject.
 */
package com.jallevel.yijianapp.notes;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.core.common.utils.JSONUtil;
import com.jallevel.yijianapp.AppTestCase;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.notes.activities.ClassNoteActivity;
import com.jallevel.yijianapp.notes.activities.ClassNoteDetailsActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static com.jallevel.yijianapp.bluetooth.PenUploadTest.shows;
import static com.jallevel.yijianapp.listen.DictationTest.clickText;
import static com.jallevel.yijianapp.listen.ListenReviewTest.clickIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: 刘小红 browses and deletes her class notes; J17: she sets a note's subject. */
public class ClassNoteTest extends AppTestCase {

    /** A row of the note list shows exactly `text` under its picture. */
    static boolean lists(Activity a, String text) {
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.page_list_view)).getRefreshableView();
        // Before the first load the adapter can be null, so the loop returns false and waitFor
        // tries again.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Passing no recycled view makes the adapter inflate a new row for that position.
            TextView t = row == null ? null : row.findViewById(R.id.work_classnote_item_subject);
            if (t != null && t.getText().toString().equals(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void browseAndDelete() {
        login("20000005", "123456");
        ClassNoteActivity notes = open(ClassNoteActivity.class);
        waitFor("her notes", () -> lists(notes, "语文 古诗三首") && lists(notes, "数学 ") && lists(notes, "暂未设置科目 "));
        // clickIn taps the close icon in the row showing that text, and the assertion requires
        // that row to be found.
        assertTrue(clickIn(notes.findViewById(R.id.page_list_view), R.id.img_item_close, "数学 "));
        waitFor("the note deleted", () -> !lists(notes, "数学 "));
    }

    @Test
    public void setANotesSubject() {
        login("20000005", "123456");
        ClassNoteActivity notes = open(ClassNoteActivity.class);
        // Retried until the row exists and the tap lands.
        waitFor("her notes", () -> clickIn(notes.findViewById(R.id.page_list_view), R.id.work_classnote_item_relative, "暂未设置科目 "));
        Activity detail = waitForNext(notes);
        assertTrue(detail instanceof ClassNoteDetailsActivity);
        waitFor("the note", () -> shows(detail.getWindow().getDecorView(), "时间:2024-03-08 10:00:00"));
        click(detail, R.id.btn_modify_knowledge_points);
        // Without a subject, the knowledge point cannot be set yet.
        waitForToast("请先设置科目");
        click(detail, R.id.btn_modify_account);
        clickText(detail, "英语");
        waitFor("the subject set", () -> shows(detail.getWindow().getDecorView(), "英语"));
        // Reopening the list checks that the subject was saved, so the note is now listed under
        // it.
        ClassNoteActivity reloaded = open(ClassNoteActivity.class);
        waitFor("the note listed under 英语", () -> lists(reloaded, "英语 "));
        assertEquals(false, lists(reloaded, "暂未设置科目 "));
    }

    @Test
    public void aPageWithoutSubjectAsksForOneAfterAPageWithOne() {
        login("20000005", "123456");
        ClassNoteActivity notes = open(ClassNoteActivity.class);
        waitFor("her notes", () -> lists(notes, "语文 古诗三首") && lists(notes, "暂未设置科目 "));
        List<Object> pages = new ArrayList<>();
        for (String text : new String[] {"语文 古诗三首", "暂未设置科目 "}) {
            assertTrue(clickIn(notes.findViewById(R.id.page_list_view), R.id.work_classnote_item_relative, text));
            // Each tap starts the detail screen; the intent's DATA extra is JSON whose DATA list
            // holds that note's page, and its first item is kept.
            Intent shown = shadowOf(notes).getNextStartedActivity();
            pages.add(((List) JSONUtil.parseJSONToMap(shown.getStringExtra(BaseActivity.DATA)).get(BaseActivity.DATA)).get(0));
        }
        // The detail starts with both pages, the one with a subject first, so paging to the second
        // shows a page without a subject after one with.
        ClassNoteDetailsActivity detail = com.jallevel.yijianapp.work.WorkTestCase.start(ClassNoteDetailsActivity.class, pages);
        ((ViewPager) detail.findViewById(R.id.class_note_banner)).setCurrentItem(1);
        // The banner counter reads 2/2 once page index 1 is current.
        waitFor("the second page", () -> text(detail, R.id.work_class_note_tv_banner_text).equals("2/2"));
        click(detail, R.id.btn_modify_knowledge_points);
        waitForToast("请先设置科目");
    }
}
