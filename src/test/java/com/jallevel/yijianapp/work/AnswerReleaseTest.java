/*
 * Drives the answer-request flow across three logins: the child opens a work item and sees the
 * pending request, the parent approves it from a news message, and the child's reopened work then
 * shows the answer. openPoems scrolls the child's home RecyclerView until the work title is laid
 * out and taps the row's container view. tapRow finds a shown ListView row by its data title and
 * sends press and release events to its list, as a finger would.
 */
package com.jallevel.yijianapp.work;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jallevel.core.common.adapter.PageAdapter;
import com.jallevel.yijianapp.AppTestCase;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.tasks.activities.MessageDetailActivity;
import com.jallevel.yijianapp.work.activities.CheckWorkActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 小孩申请看答案，家长在消息里同意，小孩再打开作业就看到答案 */
public class AnswerReleaseTest extends AppTestCase {

    /** 小孩在首页作业列表里点开「古诗三首」，等题目出来 */
    private static CheckWorkActivity openPoems(Activity main) {
        RecyclerView list = main.findViewById(R.id.page_list_view);
        // More than one item must be loaded before scrolling starts.
        waitFor("work rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        View v = null;
        // A RecyclerView lays out only rows near the screen, so each position is scrolled to and
        // the looper run before searching for the title.
        for (int i = 0; v == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            v = find(list, "古诗三首");
        }
        // The search hits the title text view; walking up its parents reaches the row container
        // that handles the tap.
        while (v.getId() != R.id.work_mian_constraint) {
            v = (View) v.getParent();
        }
        touch(v);
        CheckWorkActivity check = (CheckWorkActivity) waitForNext(main);
        // The banner reads 1/1 once the single question has loaded.
        waitFor("the question", () -> text(check, R.id.work_checkwork_tv_banner_text).equals("1/1"));
        return check;
    }

    /** The shown row of a shown list whose data has this title; null if none. */
    private static View row(View v, String title) {
        // Hidden ListViews are skipped, so a list on a page that is not shown cannot match.
        if (v instanceof ListView && v.isShown()) {
            ListView lv = (ListView) v;
            ListAdapter ad = lv.getAdapter();
            // Headers are counted before unwrapping because child positions include them.
            int headers = ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getHeadersCount() : 0;
            ad = ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
            // Only a PageAdapter's data is read; any other list falls through to the search of its
            // children.
            for (int i = 0; ad instanceof PageAdapter && i < lv.getChildCount(); i++) {
                // For example, with one header and the first visible position at 0, child 0 is the
                // header at -1 and is skipped, and child 1 is data item 0.
                int at = lv.getFirstVisiblePosition() + i - headers;
                if (at >= 0 && at < ad.getCount() && title.equals(((Map) ((PageAdapter) ad).getDataItem(at)).get("title"))) {
                    return lv.getChildAt(i);
                }
            }
        }
        // Children are searched depth-first in order, and the first match is returned.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = row(((ViewGroup) v).getChildAt(i), title);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** Taps the row as a finger does: a press and a release on it, handled by its list. */
    private static void tapRow(Activity a, String title) {
        View[] r = new View[1];
        waitFor("row " + title, () -> (r[0] = row(a.getWindow().getDecorView(), title)) != null);
        // A row with no size could not receive a tap at its center, so it fails here with a clear
        // message.
        assertTrue("no size: " + r[0], r[0].getWidth() > 0 && r[0].getHeight() > 0);
        View list = (View) r[0].getParent();
        // getLeft and getTop are relative to the list, so the center is in the list's coordinates;
        // for a row at left 0, width 400, top 120, height 80, the tap lands at 200, 160.
        float x = r[0].getLeft() + r[0].getWidth() / 2f, y = r[0].getTop() + r[0].getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up are 50 ms apart at one point, so the list treats them as a tap on that row
        // rather than a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // 500 ms of looper time lets the list's click handling run and start the message screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void childSeesTheAnswerTheParentReleased() {
        CheckWorkActivity asked = openPoems(login("20000002", "123456"));
        // Opening the work as the child shows that a request is already waiting for the parent.
        waitShown(asked, "已申请查看答案，等待家长同意");

        Activity parent = login("13800000001", "123456");
        click(parent, R.id.layout_news);
        Activity news = waitForNext(parent);
        click(news, R.id.btn_news);
        tapRow(news, "查看答案申请");
        Activity message = waitForNext(news);
        assertEquals(MessageDetailActivity.class, message.getClass());
        // The message must name the request before approval is sent.
        waitFor("the request", () -> text(message, R.id.tv_content).equals("王小明申请查看作业第2题的答案"));
        click(message, R.id.work_check_btn_correct);
        waitForToast("操作成功");

        CheckWorkActivity check = openPoems(login("20000002", "123456"));
        // After approval the reopened work must show the answer field with 鸟, and the waiting
        // notice must be gone.
        waitFor("the released answer", () -> check.findViewById(R.id.work_check_tv_correct_answer).isShown()
                && text(check, R.id.work_check_tv_correct_answer).equals("鸟"));
        assertNull(shown(check, "已申请查看答案，等待家长同意"));
        snap(check, "answer_released");
    }
}
