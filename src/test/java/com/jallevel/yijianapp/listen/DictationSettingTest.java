/*
 * Holds two Robolectric tests of the dictation pages. The first records every data source
 * ShadowMediaPlayer asks about and gives each one second of audio. It then changes the play
 * interval and repeat count in the settings screen and advances the main looper clock to count the
 * plays. The second fetches dictation work 5501 through ListenApi and opens CheckListenActivity
 * with an extras map. It then reads the statistics tab's report URL and its error list, row by
 * row. idle is the shared clock step.
 */
package com.jallevel.yijianapp.listen;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jallevel.yijianapp.AppTestCase;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.ListenApi;
import com.jallevel.yijianapp.listen.activities.CheckListenActivity;
import com.jallevel.yijianapp.listen.activities.DictationActivity;
import com.jallevel.yijianapp.listen.activities.ListenActivity;
import com.jallevel.yijianapp.listen.fragment.ListenGeneralSituationFragment;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import static com.jallevel.yijianapp.listen.DictationTest.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17: the play settings govern how each word is played; J19: a dictation's error statistics. */
public class DictationSettingTest extends AppTestCase {

    @Test
    public void playSettingsGovernHowAWordIsPlayed() {
        login("20000002", "123456");
        List<String> plays = new ArrayList<>();
        // The provider runs once for each data source the player is given, so the size of plays
        // counts the times a word is loaded. MediaInfo(1000, 0) makes each one last 1000 ms and
        // prepare at once.
        ShadowMediaPlayer.setMediaInfoProvider(s -> {
            plays.add(s.toString());
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        ListenActivity listen = open(ListenActivity.class);
        clickText(listen, "第一单元");
        clickText(listen, "1 大青树下的小学");
        DictationActivity dictation = (DictationActivity) waitForNext(listen);
        waitFor("the words", () -> text(dictation, R.id.listen_dictation_title).startsWith("语文("));
        // The defaults are a 3 s interval and 3 plays.
        assertEquals("当前每隔3秒播放1次，共播放3次", text(dictation, R.id.listen_dictation_play_tip));

        click(dictation, R.id.listen_dictation_setting);
        Activity setting = waitForNext(dictation);
        click(setting, R.id.listen_dictation_ll_play_internal);
        clickText(setting, "2s");
        click(setting, R.id.listen_fragment_ll_play_time);
        clickText(setting, "2次");
        assertEquals("2次", text(setting, R.id.listen_dictation_play_times));
        // Going back must refresh the tip on the dictation screen without reopening it.
        setting.onBackPressed();
        assertEquals("当前每隔2秒播放1次，共播放2次", text(dictation, R.id.listen_dictation_play_tip));

        // 每个读音 1 秒：0 秒第一遍，隔 2 秒（3 秒时）第二遍，之后不再播放
        click(dictation, R.id.listen_dictation_play_iv_play);
        // At 2.5 s only the first play (0–1 s) has happened. At 3.5 s the second (starting at 3 s)
        // has too. After 10 more seconds the count stays 2. Both entries are equal, so one word
        // was repeated rather than the next word played.
        idle(2500);
        assertEquals(1, plays.size());
        idle(1000);
        assertEquals(2, plays.size());
        idle(10000);
        assertEquals(2, plays.size());
        assertEquals(plays.get(0), plays.get(1));
    }

    @Test
    public void errorStatisticsOfADictation() {
        Activity main = login("20000002", "123456");
        // 与孩子作业列表的听写行（WorkFragmentAdapter）一样：先取逐题结果再打开
        ListenApi.getDictationWork(main, "5501", (a, v) -> {
            Map<String, Object> m = new Hashtable<>();
            m.put("questionsAllList", v);
            m.put("urlList", new ArrayList<>());
            m.put("workid", "5501");
            m.put("subject", "语文");
            NavigatorUtil.openActivity(main, CheckListenActivity.class, m);
        });
        Activity check = waitForNext(main);
        assertTrue(check instanceof CheckListenActivity);
        clickText(check, "听写统计");
        View page = null;
        // Keeps the view of the last ListenGeneralSituationFragment found. If there is none, page
        // stays null and the lookups below throw.
        for (Fragment f : ((FragmentActivity) check).getSupportFragmentManager().getFragments()) {
            page = f instanceof ListenGeneralSituationFragment ? f.getView() : page;
        }
        assertEquals("http://reports.example/h5/page/report/dictationReport.jsp?work_id=5501",
                ((WebView) page.findViewById(R.id.webview)).getUrl());
        ListView list = page.findViewById(R.id.page_list_view);
        // Rows after the header views only appear once the error data has loaded.
        waitFor("the errors", () -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        List<String> rows = new ArrayList<>();
        // Rows with an answer view become "answer error-count". Others, such as section titles,
        // contribute their title text.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View r = list.getAdapter().getView(i, null, list);
            TextView answer = r.findViewById(R.id.listen_listen_review_item_tv_answer);
            rows.add(answer == null ? ((TextView) r.findViewById(R.id.listen_listen_review_item_title)).getText().toString()
                    : answer.getText() + " " + ((TextView) r.findViewById(R.id.listen_listen_review_item_tv_error_times)).getText());
        }
        // 本次写错的两词；以前写错的（如「绒球花」）在「历史错误」下
        assertEquals("[今日错误, 笛声 错1次, 互相 错1次, 历史错误]", rows.subList(0, 4).toString());
        assertTrue(rows.stream().anyMatch(r -> r.startsWith("绒球花 错")));
    }

    /**
     * Advances the main looper's clock by ms, running every task that falls due on the way.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
