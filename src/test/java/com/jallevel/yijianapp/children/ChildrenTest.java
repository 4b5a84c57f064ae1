/*
 * Drives the parent's switch-children screen from end to end: adding a child with a grade and a
 * picked photo, switching the home screen to that child, following a child by invite code, and
 * inviting a relative by WeChat or SMS. Each test reaches the screen through openSwitch. Rows are
 * removed with delete, which goes through the row's swipe menu and then the confirm dialog. The
 * adapter count that waitForRows reads is the sign that a server change has come back to the list.
 */
package com.jallevel.yijianapp.children;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jallevel.core.common.controls.form.HSHFormImageView;
import com.jallevel.core.common.utils.Session;
import com.jallevel.yijianapp.AppTestCase;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.children.activities.SwitchChildrenActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import static com.jallevel.yijianapp.main.HomeTest.find;
import static com.jallevel.yijianapp.start.StartActivityTest.snapDialog;
import static com.jallevel.yijianapp.main.HomeTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChildrenTest extends AppTestCase {

    /** Logs in as the demo parent and opens the switch-children screen from the home header. */
    private static Activity openSwitch(Activity[] main) {
        // The home activity goes into the caller's one-slot array so the test can keep using it
        // after the switch screen closes.
        main[0] = login("13800000001", "123456");
        // Waiting for the current child's name in the header means user data has loaded before the
        // header is tapped.
        waitForText(main[0], "王小明");
        click(main[0], R.id.work_fragment_tv_username);
        Activity sw = waitForNext(main[0]);
        assertTrue(sw instanceof SwitchChildrenActivity);
        return sw;
    }

    /**
     * Counts the adapter's items, not the views on screen, so rows scrolled out of sight still
     * count.
     */
    private static void waitForRows(Activity sw, int n) {
        waitFor(n + " children", () -> ((ListView) sw.findViewById(R.id.page_list_view)).getAdapter().getCount() == n);
    }

    /** Deletes the row showing `name` through its swipe menu and the confirm dialog. */
    private static void delete(Activity sw, String name) {
        View row = waitForText(sw, name);
        // The name text sits inside the swipe layout; climbing through the parents until the id
        // matches finds the row whose right-hand menu holds the delete control.
        while (row.getId() != R.id.childen_easyswipe) {
            row = (View) row.getParent();
        }
        touch(row.findViewById(R.id.right_text));
        // The confirm dialog is captured before it is answered.
        snapDialog(latestDialog(), "alert_dialog");
        touch(latestDialog().findViewById(R.id.btn_alert_ok));
        // Idling the main looper runs the queued delete work before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addChildWithGradeAndPhotoThenSwitchToItAndRemoveIt() throws Exception {
        Activity[] main = new Activity[1];
        Activity sw = openSwitch(main);
        waitForRows(sw, 1);
        delete(sw, "王小明");
        // With only one child the delete is refused, and the toast says the last child cannot be
        // removed.
        waitForToast("最后一个小孩无法删除");

        click(sw, R.id.switch_children_add_children);
        Activity add = waitForNext(sw);
        assertEquals("添加小孩信息", text(add, R.id.txt_title));
        // Pressing add before the fields are filled checks that the name check comes first and the
        // grade check second.
        click(add, R.id.btn_add);
        waitForToast("姓名不能为空！");
        type(add, R.id.txt_name, "王小丽");
        type(add, R.id.txt_password, "654321");
        click(add, R.id.btn_add);
        waitForToast("年级不能为空！");

        click(add, R.id.txt_grade);
        Activity grade = waitForNext(add);
        assertTrue(((TextView) waitForText(grade, "一年级")).getCurrentTextColor() != Color.WHITE);
        snap(grade, "select_grade");
        touch(waitForText(grade, "二年级"));
        assertTrue(grade.isFinishing());
        assertEquals("二年级", text(add, R.id.txt_grade));

        // An 8x8 PNG in a temp file is enough for the picker to return a readable image.
        File photo = File.createTempFile("head", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(add, R.id.header_icon);
        // The header icon starts the picker for a result; that result is fed back by hand, with
        // the file's URI as its data.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        HSHFormImageView head = add.findViewById(R.id.header_icon);
        // The form image view holds a non-empty value only once the photo has been handled.
        waitFor("uploaded head photo", () -> head.getValue() != null && !head.getValue().toString().isEmpty());

        click(add, R.id.btn_add);
        waitFor("add screen closed", add::isFinishing);
        waitForRows(sw, 2);
        // The row view is two parents above the name text; touching it selects that child and
        // closes the screen.
        touch(((View) waitForText(sw, "王小丽").getParent().getParent()));
        waitFor("switch closed", sw::isFinishing);
        assertEquals("王小丽", text(main[0], R.id.work_fragment_tv_username));
        assertEquals("二年级", text(main[0], R.id.tv_type_class));
        View works = main[0].findViewById(R.id.page_list_view);
        waitFor("the new child's empty homework", () -> find(works, "暂无数据") != null);
        snap(main[0], "new_child_home");
        assertFalse(Session.getChildId().isEmpty());
        // The head icon stored in the session is a server path that begins with app/.
        assertTrue(Session.getChildHeadIcon().startsWith("app/"));

        click(main[0], R.id.work_fragment_tv_username);
        Activity sw2 = waitForNext(main[0]);
        waitForRows(sw2, 2);
        delete(sw2, "王小丽");
        waitForRows(sw2, 1);
        // find searches the whole window and returns null once no view shows the name.
        assertNull(find(sw2.getWindow().getDecorView(), "王小丽"));
    }

    @Test
    public void followChildByInviteCodeThenUnfollow() {
        Activity sw = openSwitch(new Activity[1]);
        click(sw, R.id.switch_children_invite_code);
        Activity input = waitForNext(sw);
        click(input, R.id.input_invite_code_btn_join);
        waitForToast("请输入邀请码");
        // A six-character code that matches nothing gets the invalid-code toast.
        type(input, R.id.input_invite_code_et, "AAAAAA");
        click(input, R.id.input_invite_code_btn_join);
        waitForToast("邀请码无效");
        type(input, R.id.input_invite_code_et, "P3W9X2");
        click(input, R.id.input_invite_code_btn_join);
        waitFor("invite screen closed", input::isFinishing);
        // A valid code adds a second row to the list the switch screen is still showing.
        waitForRows(sw, 2);
        delete(sw, "刘小红");
        waitForRows(sw, 1);
    }

    @Test
    public void inviteRelativeByWechatOrSms() {
        Activity sw = openSwitch(new Activity[1]);
        waitForRows(sw, 1);
        snap(sw, "children_switch");
        click(sw, R.id.switch_children_invite_relative);
        Activity invite = waitForNext(sw);
        assertEquals("K7Q2M8", text(invite, R.id.invite_relative_tv_invite_code));
        click(invite, R.id.invite_relative_btn_wechat);
        // ShareAction.last holds the last share built, so its platform and web link can be read
        // back; the link carries the parent id and the child id.
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.last.platform);
        assertTrue(((UMWeb) ShareAction.last.media).url.endsWith("inviteFollowChild.jsp?parent_id=1&child_id=2"));
        click(invite, R.id.invite_relative_btn_phone);
        // The SMS button starts an ACTION_SENDTO intent whose sms_body carries the same code shown
        // on screen.
        Intent sms = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("关注邀请码：K7Q2M8", sms.getStringExtra("sms_body"));
    }
}
