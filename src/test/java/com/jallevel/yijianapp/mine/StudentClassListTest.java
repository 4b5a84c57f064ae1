/*
 * Tests a child's class list: joining by invite code through a popup, confirming through dialogs,
 * quitting a class, and refusing bad codes and non-child users. join fills the invite popup and
 * presses its button, and confirm waits for a dialog with the given text before pressing OK, so
 * each action that raises a dialog is followed by the matching confirm.
 */
package com.jallevel.yijianapp.mine;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.classes.activities.StudentClassListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class StudentClassListTest extends Screens {

    /** Types the code into the invite popup and confirms it. */
    private static void join(Activity list, String code) {
        click(list, R.id.tv_add_class);
        Dialog popup = latestDialog();
        // Makes sure the latest dialog is the invite popup before typing into it.
        assertEquals("请输入班级邀请码", ((TextView) popup.findViewById(R.id.txt_title)).getText().toString());
        ((TextView) popup.findViewById(R.id.txt_student_no)).setText(code);
        // The code is set directly on the field, so no keyboard input is simulated.
        touch(popup.findViewById(R.id.btn_determine));
    }

    private static void confirm(String message) {
        // Waiting for this text makes OK land on the intended dialog and not on an older one.
        waitFor("the dialog " + message, () -> dialogShows(message));
        touch(latestDialog().findViewById(R.id.btn_alert_ok));
    }

    @Test
    public void childJoinsAClassByCodeAndQuitsIt() {
        Activity home = mine("20000005");
        // Even without a chosen picture, the header has a background drawable to show.
        assertNotNull(home.findViewById(R.id.img_mine_header).getBackground());
        snap(home, "mine_no_head_icon");
        click(home, R.id.line_mine_invitationcode);
        Activity list = waitForNext(home);
        assertEquals(StudentClassListActivity.class, list.getClass());
        waitShown(list, "三年级一班");
        // The class name's parent row also holds the class's creation date.
        assertEquals("2024-03-01", ((TextView) ((View) shown(list, "三年级一班").getParent()).findViewById(R.id.text_create_time)).getText().toString());
        snap(list, "student_class_list");
        assertNull(shown(list, "四年级二班"));

        join(list, "M6N7P8");
        confirm("已加入四年级二班");
        waitShown(list, "四年级二班");

        // The row's detail button quits the class, asking for confirmation first.
        touch(((View) shown(list, "四年级二班").getParent()).findViewById(R.id.btn_classes_detail));
        confirm("您确定要退出班级吗？");
        waitFor("the class to go", () -> shown(list, "四年级二班") == null);
        assertNotNull(shown(list, "三年级一班"));
    }

    @Test
    public void joiningChecksCodeAndUser() {
        login("20000005", "123456");
        Activity list = open(StudentClassListActivity.class);
        join(list, "");
        // Two joins in a row, and only the unknown code's toast is checked.
        join(list, "ZZZZZZ");
        waitForToast("邀请码无效");

        // The same code is refused for a parent, because only children may join.
        login("13800000001", "123456");
        Activity parent = open(StudentClassListActivity.class);
        join(parent, "M6N7P8");
        waitForToast("只有小孩才能加入班级");
    }
}
