/*
 * Holds Robolectric tests of a child's dictation. clickText finds a view showing some text and
 * taps its nearest clickable ancestor; other listen tests reuse it. The pen test binds a pen,
 * starts the service through serviceRuns and gives five audio URLs one second each. It then writes
 * a stroke set per word with PenCommAgent.write, presses next after each, and expects the result
 * screen. The two English tests cover the word/sentence switch, and pressing next on a
 * one-sentence unit with no pen.
 */
package com.jallevel.yijianapp.listen;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallevel.yijianapp.AppTestCase;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.listen.activities.CheckListenActivity;
import com.jallevel.yijianapp.listen.activities.DictationActivity;
import com.jallevel.yijianapp.listen.activities.ListenActivity;
import com.jallevel.yijianapp.listen.utils.SPUtils;
import com.midera.tqlpencomm.Dot;
import com.midera.tqlpencomm.PenCommAgent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static com.jallevel.yijianapp.bluetooth.PenUploadTest.serviceRuns;
import static com.jallevel.yijianapp.bluetooth.PenUploadTest.shows;
import static com.jallevel.yijianapp.bluetooth.PenUploadTest.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17, J19: the child picks a lesson, hears each word, writes it with the pen and gets the result page. */
public class DictationTest extends AppTestCase {

    /** Clicks the clickable view that shows `text` (or its clickable parent). */
    public static void clickText(Activity a, String text) {
        // A one-element array lets the lambda keep the found view across polls.
        View[] v = new View[1];
        waitFor("「" + text + "」 on screen", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Showing dialogs are searched before the activity, and the first dialog match is
                // kept, so text in a pop-up wins over the same text behind it.
                if (d.isShowing() && v[0] == null) {
                    v[0] = find(d.getWindow().getDecorView(), text);
                }
            }
            // The activity window is searched only when no dialog matched. The assignment inside
            // the condition stores that result for use after the wait.
            return v[0] != null || (v[0] = find(a.getWindow().getDecorView(), text)) != null;
        });
        View c = v[0];
        // Climbs the parents until one is clickable or has a click listener, or the next parent is
        // not a View. In that last case the topmost view reached is touched.
        while (!c.hasOnClickListeners() && !c.isClickable() && c.getParent() instanceof View) {
            c = (View) c.getParent();
        }
        touch(c);
        // The condition holds at once; the call only lets the click's effects run.
        waitFor("", () -> true);
    }

    @Test
    public void dictateALessonWithThePen() {
        Activity main = login("20000002", "123456");
        SPUtils.put(main, "2_penAddress", PenCommAgent.penAddress);
        serviceRuns();
        // Ids 5104 to 5108 inclusive give five URLs, one per word of the five-word loop below,
        // each 1000 ms long.
        for (int i = 5104; i <= 5108; i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://files.example/upload/audio/listen/" + i + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        click(main, R.id.work_fragment_tv_dictation);
        // Answers the activity started by the dictation button with RESULT_OK, as the pen check
        // would.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
        Activity listen = waitForNext(main);
        assertTrue(listen instanceof ListenActivity);
        clickText(listen, "第一单元");
        clickText(listen, "1 大青树下的小学");
        DictationActivity dictation = (DictationActivity) waitForNext(listen);
        waitFor("the words", () -> text(dictation, R.id.listen_dictation_title).startsWith("语文("));
        snap(dictation, "listen_dictation");
        // Before any answer the screen shows its word label and an early-finish button but no
        // marking.
        assertNotNull(shown(dictation, "词语"));
        assertNull(shown(dictation, "对"));
        assertNotNull(shown(dictation, "提前结束"));

        click(dictation, R.id.listen_dictation_play_iv_play);
        // Pressing next before writing anything must be refused with this toast.
        click(dictation, R.id.listen_dictation_play_iv_next);
        waitForToast("听写笔迹不能为空");
        // 「早晨」 写对（Hwr：首末点横移 0.26、纵移 0.89 为「早」），其余四个写成 A
        for (int i = 0; i < 5; i++) {
            List<Dot> dots = new ArrayList<>();
            if (i == 0) {
                stroke(dots, 0, 7, 10, 10, 0.26, 0.89, 0);
                stroke(dots, 0, 7, 20, 10, 0.26, 2.16, 0);
            } else {
                stroke(dots, 0, 7, 10, 20 + i * 10, 0, 0.65, 0);
            }
            PenCommAgent.write(dots);
            waitFor("", () -> true);
            click(dictation, R.id.listen_dictation_play_iv_next);
            // A showing ProgressDialog means the word is still being checked. Waiting for none
            // keeps each next press from racing the previous check.
            waitFor("the word checked", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        }
        Activity result = waitForNext(dictation);
        assertTrue(result instanceof CheckListenActivity);
        // The result page must list the one word written correctly.
        waitFor("the result", () -> shows(result.getWindow().getDecorView(), "早晨"));
        snap(result, "listen_check_listen");
        click(result, R.id.img_back);
        assertTrue(result.isFinishing());
    }

    @Test
    public void englishDictationSwitchesBetweenWordsAndSentences() {
        login("20000002", "123456");
        ListenActivity listen = open(ListenActivity.class);
        clickText(listen, "英文");
        clickText(listen, "Unit 1 Hello!");
        DictationActivity dictation = (DictationActivity) waitForNext(listen);
        waitFor("the words", () -> text(dictation, R.id.listen_dictation_title).startsWith("英语("));
        assertEquals("单词", text(dictation, R.id.listen_dictation_tv_left));
        click(dictation, R.id.listen_dictation_rel_right);
        // 0xFF0088FF is an opaque ARGB colour that marks the right-hand tab as selected.
        assertEquals(0xFF0088FF, ((TextView) dictation.findViewById(R.id.listen_dictation_tv_right)).getCurrentTextColor());
        click(dictation, R.id.listen_dictation_iv_switch_language);
        snap(dictation, "listen_dictation_english");
    }

    @Test
    public void nextOnTheOnlySentenceWithoutAPenChecksTheAnswer() {
        login("20000002", "123456");
        ListenActivity listen = open(ListenActivity.class);
        clickText(listen, "英文");
        clickText(listen, "Unit 2 Colours");
        DictationActivity dictation = (DictationActivity) waitForNext(listen);
        waitFor("the words", () -> text(dictation, R.id.listen_dictation_title).startsWith("英语("));
        // 没绑笔；句型只有一句，「下一题」就是交卷
        click(dictation, R.id.listen_dictation_rel_right);
        click(dictation, R.id.listen_dictation_play_iv_next);
        // With only one sentence, next submits the dictation. The test only needs the check's
        // progress dialog to close.
        waitFor("the answer checked", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }
}
