/*
 * Drives the error-book revise flow for one English question under Robolectric. It first asks to
 * revise with no pen bound and expects a bind prompt that opens another screen. It then stores a
 * pen address and routes bindService for BluetoothLEService to a service built in the test, so the
 * app and the test share one service whose pen status can be polled. Strokes are fed through
 * PenCommAgent.write: one cancelled, then one saved. After the question is rated, the reopened
 * book must show the new state. The static helpers inDialog, revise and stroke are
 * package-visible.
 */
package com.jallevel.yijianapp.errorbook;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jallevel.yijianapp.AppTestCase;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.bluetooth.services.BluetoothLEService;
import com.jallevel.yijianapp.listen.utils.SPUtils;
import com.midera.tqlpencomm.Dot;
import com.midera.tqlpencomm.PenCommAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.jallevel.yijianapp.errorbook.ErrorBookTest.confirm;
import static com.jallevel.yijianapp.errorbook.ErrorBookTest.englishBook;
import static com.jallevel.yijianapp.errorbook.ErrorBookTest.find;
import static com.jallevel.yijianapp.errorbook.ErrorBookTest.row;
import static com.jallevel.yijianapp.errorbook.ErrorBookTest.rowOf;
import static com.jallevel.yijianapp.errorbook.ErrorBookTest.tap;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4: the child re-does an error question with the smart pen, then rates it. */
public class ReviseTest extends AppTestCase {

    /** A view with this id in a showing dialog (the app's pop-ups are dialogs) */
    static View inDialog(int id) {
        // A one-element array lets the lambda store its result, because a lambda can only capture
        // effectively final locals.
        View[] v = new View[1];
        // The label uses the id's resource entry name, so a timeout names the view that never
        // appeared.
        waitFor("a pop-up with " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), () -> {
            // Every shown dialog is scanned and a later match overwrites an earlier one. A view
            // that exists but is not shown, or sits in a dialog that is no longer showing, never
            // counts.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null && d.findViewById(id).isShown()) {
                    v[0] = d.findViewById(id);
                }
            }
            return v[0] != null;
        });
        return v[0];
    }

    /** The detail's 查看订正 with Bluetooth allowed: the revise screen */
    static Activity revise(Activity detail) {
        // The click starts an activity. getNextStartedActivity takes that intent, and
        // receiveResult answers it with RESULT_OK and no data, as if the user allowed Bluetooth.
        click(detail, R.id.error_book_detail_btn_view_revise);
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK, null);
        return waitForNext(detail);
    }

    /** A short pen stroke at height y of the revise page */
    static List<Dot> stroke(int y) {
        // Builds three dots at x = 30, 35 and 40 on one row y, each with force 100, typed down,
        // move and up, so the pad receives one complete stroke.
        List<Dot> dots = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Dot d = new Dot();
            d.x = 30 + i * 5;
            d.y = y;
            d.force = 100;
            d.type = i == 0 ? Dot.DotType.PEN_DOWN : i == 1 ? Dot.DotType.PEN_MOVE : Dot.DotType.PEN_UP;
            dots.add(d);
        }
        return dots;
    }

    @Test
    public void childRevisesWithThePenAndRatesTheQuestion() {
        Activity book = englishBook("20000002");
        touch(row(book, rowOf(book, "英语 Unit 1 Animals")));
        Activity detail = waitForNext(book);
        // An empty correct-answer text means the detail's data has not loaded yet, so revising
        // earlier would act on a blank question.
        waitFor("the detail", () -> !text(detail, R.id.error_book_detail_tv_correct_answer).isEmpty());
        // 没绑笔：先去绑定
        Activity first = revise(detail);
        // With no pen address stored, revising shows this confirm dialog. Confirming must open a
        // further screen, which is finished so that the detail is on top again.
        confirm("请先选择您的智能笔绑定");
        assertTrue(next(first) != null);
        first.finish();

        // Storing PenCommAgent.penAddress under "2_penAddress" is what makes the second revise go
        // on past the bind prompt.
        SPUtils.put(detail, "2_penAddress", PenCommAgent.penAddress);
        // setComponentNameAndServiceForBindService makes the app's bindService receive this
        // instance's binder, so the service the test polls is the one the app drives.
        BluetoothLEService service = Robolectric.setupService(BluetoothLEService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BluetoothLEService.class), service.onBind(null));
        Activity revise = revise(detail);
        waitFor("the pen linked", service::getPenStatus);
        // 先在下半部写一笔再取消：这一笔不算
        tap(revise.findViewById(R.id.error_book_revise_recycle), "开始订正");
        View cancel = inDialog(R.id.btn_cancel);
        // Strokes are only written once the pad's view pager has a height above 100, so the dots
        // land on a laid-out page.
        waitFor("the pad laid out", () -> cancel.getRootView().findViewById(R.id.error_book_online_viewpager).getHeight() > 100);
        PenCommAgent.write(stroke(100));
        // The condition holds at once; the call only gives the drawing its chance to run.
        waitFor("the dots drawn", () -> true);
        touch(cancel);
        tap(revise.findViewById(R.id.error_book_revise_recycle), "开始订正");
        View save = inDialog(R.id.btn_save);
        waitFor("the pad laid out", () -> save.getRootView().findViewById(R.id.error_book_online_viewpager).getHeight() > 100);
        // 在订正页的上半部写一笔：只传上半页一张
        PenCommAgent.write(stroke(30));
        waitFor("the dots drawn", () -> true);
        touch(save);
        RecyclerView grid = revise.findViewById(R.id.error_book_revise_recycle);
        // Saving adds the revise image, which brings the grid's adapter to two items.
        waitFor("the revise image", () -> grid.getAdapter().getItemCount() == 2);
        touch(inDialog(R.id.error_book_revise_radio_smil));
        RecyclerView reasons = (RecyclerView) inDialog(R.id.recycler_work_classnote);
        waitFor("reasons", () -> reasons.getChildCount() > 0);
        tap(reasons, "计算错误");
        // The toast confirms that the rating and the chosen reason were stored.
        waitForToast("设置成功");

        // 错题本重新打开：已订正、掌握、新原因
        Activity again = englishBook("20000002");
        View r = row(again, rowOf(again, "英语 Unit 1 Animals"));
        // The reopened row must show the revised mark, the mastered rating and the reason chosen
        // above, which proves the change outlived the revise screen.
        assertTrue(find(r, "已订正") != null && find(r, "掌握") != null && find(r, "计算错误") != null);
    }
}
