/*
 * Drives the parent's homework-checking screen for work 9001 through the shared WorkTestCase
 * helpers. check() starts CheckWorkActivity with a row map as its intent data and returns it once
 * the banner reads 1/1. The single test marks the one shown question right, then reopens the
 * screen and finds it gone from the default strip. It then switches the strip to show both
 * questions and checks that a wrong mark stays on its question when another question is tapped
 * before the server answers. The test waits for the toast count to grow as its sign that each mark
 * has been answered.
 */
package com.jallevel.yijianapp.work;

import android.view.ViewGroup;

import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.work.activities.CheckWorkActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class CheckWorkActivityTest extends WorkTestCase {

    /**
     * Both keys go into the intent as JSON under BaseActivity.DATA (see WorkTestCase.start). The
     * banner reaching "1/1" is taken as the sign that the single page has loaded.
     */
    private static CheckWorkActivity check(String workId, String type) {
        Map<String, Object> row = new HashMap<>();
        row.put("app_work_id", workId);
        row.put("task_type", type);
        CheckWorkActivity a = start(CheckWorkActivity.class, row);
        waitFor("the pages", () -> text(a, R.id.work_checkwork_tv_banner_text).equals("1/1"));
        return a;
    }

    @Test
    public void parentMarksAWrongAnswerRight() {
        login("13800000001", "123456");
        CheckWorkActivity a = check("9001", "0");
        assertEquals("语文 第二单元 第5课 铺满金色巴掌的水泥道", text(a, R.id.work_checkwork_tv_class_title));
        assertEquals(1, rows(a.findViewById(R.id.work_checkwork_hsh_horizontal_listview)));
        assertEquals("C", text(a, R.id.work_check_tv_correct_answer));
        snap(a, "check_work_parent");
        click(a, R.id.work_check_btn_correct);
        waitForToast("操作成功！");
        // After the correct mark, the reopened screen lists no question in the default strip. The
        // exchange icon then switches to all questions, which here is 2.
        CheckWorkActivity again = check("9001", "0");
        assertEquals(0, rows(again.findViewById(R.id.work_checkwork_hsh_horizontal_listview)));
        click(again, R.id.work_check_iv_exchange);
        assertEquals(2, rows(again.findViewById(R.id.work_checkwork_hsh_horizontal_listview)));
        // 第1题 marked wrong, and 第2题 tapped before the server answers: the mark stays on 第1题
        ViewGroup strip = (ViewGroup) ((ViewGroup) again.findViewById(R.id.work_checkwork_hsh_horizontal_listview)).getChildAt(0);
        // The count is read before the two clicks, so the wait below can only end on a toast shown
        // after them.
        int toasts = ShadowToast.shownToastCount();
        again.findViewById(R.id.work_check_btn_mistake).performClick();
        strip.getChildAt(1).findViewById(R.id.work_check_hshcb_subject).performClick();
        waitFor("the mark", () -> ShadowToast.shownToastCount() > toasts);
        // Back in the default strip, one question is listed again and its answer is 水泥道. This
        // shows the wrong mark landed on 第1题 and not on the 第2题 tapped right after.
        click(again, R.id.work_check_iv_exchange);
        assertEquals(1, rows(again.findViewById(R.id.work_checkwork_hsh_horizontal_listview)));
        assertEquals("水泥道", text(again, R.id.work_check_tv_correct_answer));
        click(again, R.id.work_check_btn_correct);
        // toasts + 1 requires a second toast after the count was read, which is the one for this
        // correct mark.
        waitFor("第1题 right again", () -> ShadowToast.shownToastCount() > toasts + 1);
    }
}
