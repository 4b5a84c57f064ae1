/*
 * Drives pen binding as a user would. row waits for the scan to list a pen and returns its row as
 * shown on screen. inDialog polls the open dialogs for a view, and the dialog helpers type into or
 * tap that view. The first test binds, connects and renames the pen in range. The second binds a
 * pen through the API, resets its password with the SMS code the stub server records, and connects
 * with the new password.
 */
package com.jallevel.yijianapp.bluetooth;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.yijianapp.AppTestCase;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.CommonApi;
import com.jallevel.yijianapp.bluetooth.activities.SelectedDeviceActivity;
import com.jallevel.yijianapp.listen.utils.SPUtils;
import com.jallevel.yijianapp.mine.activities.BluePenPassswordActivty;
import com.jallevel.yijianapp.mine.activities.PenInfoActivity;
import com.midera.tqlpencomm.PenCommAgent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

import static com.jallevel.yijianapp.classes.ClassesTest.buttonsInside;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J11, J31, J32: bind the pen in range, connect it with its password, rename it, reset its password by SMS. */
public class PenBindTest extends AppTestCase {

    /** Row `i` of the pen list as the list shows it on screen, once the scan has found the pen. */
    static View row(Activity sel, int i) {
        ListView list = sel.findViewById(R.id.page_list_view);
        // Scan results reach the adapter later on, so row i exists only once the count passes i.
        waitFor("the pen in the list", () -> list.getAdapter().getCount() > i);
        return com.jallevel.yijianapp.classes.ClassesTest.shownRow(list, i);
    }

    static void rowClick(View row, int id) {
        touch(row.findViewById(id));
    }

    /** The showing dialog that holds the view `id`. */
    static View inDialog(int id) {
        View[] v = new View[1];
        // Every showing dialog is checked on each poll; when several hold the id, the last one in
        // the shown list wins.
        waitFor("a dialog with " + id, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) {
                    v[0] = d.findViewById(id);
                }
            }
            return v[0] != null;
        });
        return v[0];
    }

    static void dialogType(int id, String text) {
        ((TextView) inDialog(id)).setText(text);
    }

    static void dialogClick(int id) {
        // touch fails the test unless the view is shown and has a size, so a view in a dialog that
        // is hidden or not laid out cannot be tapped.
        touch(inDialog(id));
    }

    @Test
    public void bindConnectAndRename() {
        login("13800000001", "123456");
        // The address the pen agent reports for the pen in range, used as the expected MAC and as
        // the stored value.
        String pen = PenCommAgent.penAddress;
        SelectedDeviceActivity sel = open(SelectedDeviceActivity.class);
        View row = row(sel, 0);
        assertEquals("MAC地址：" + pen, ((TextView) row.findViewById(R.id.selected_device_activity_hshtv_address)).getText().toString());
        rowClick(row, R.id.selected_device_activity_hshtv_connect);
        Activity info = waitForNext(sel);
        assertTrue(info instanceof PenInfoActivity);
        // Saving with empty name and password must be refused with a toast before the fields are
        // filled in.
        click(info, R.id.btn_save);
        waitForToast("名称或密码不能为空");
        type(info, R.id.edit_penname, "小明的笔");
        type(info, R.id.edit_pwd, "2468");
        click(info, R.id.btn_save);
        // A successful bind closes the selection screen and stores the pen's address under the key
        // 1_penAddress.
        waitFor("the pen bound", () -> sel.isFinishing());
        assertEquals(pen, SPUtils.get(sel, "1_penAddress", ""));

        // 再次进入：已保存的笔在第一行，连接要输入笔密码
        SelectedDeviceActivity again = open(SelectedDeviceActivity.class);
        // The row is fetched again on every poll, since the list may rebuild its views; a saved
        // pen shows 默认 on its connect button once it is found.
        waitFor("the saved pen found", () -> "默认".equals(((TextView) row(again, 0).findViewById(R.id.selected_device_activity_hshtv_connect)).getText().toString()));
        rowClick(row(again, 0), R.id.selected_device_activity_hshtv_connect);
        // The first connect uses a wrong password and must be refused; the second uses 2468, the
        // password set at binding.
        dialogType(R.id.txt_pwd, "1111");
        dialogClick(R.id.btn_determine);
        waitForToast("笔密码错误");
        dialogType(R.id.txt_pwd, "2468");
        dialogClick(R.id.btn_determine);
        waitForToast("连接成功！");
        assertTrue(again.isFinishing());

        // 点笔名：输密码后连接笔、改名
        SelectedDeviceActivity third = open(SelectedDeviceActivity.class);
        waitFor("the saved pen found", () -> "默认".equals(((TextView) row(third, 0).findViewById(R.id.selected_device_activity_hshtv_connect)).getText().toString()));
        // Tapping the name column instead of the connect button also asks for the password, then
        // opens the rename popup, whose input is txt_student_no.
        rowClick(row(third, 0), R.id.selected_device_activity_hshtv_name);
        dialogType(R.id.txt_pwd, "2468");
        dialogClick(R.id.btn_determine);
        waitFor("the name popup", () -> latestDialog().findViewById(R.id.txt_student_no) != null);
        snap(latestDialog().getWindow().getDecorView(), "pen_name_popup");
        buttonsInside(latestDialog().getWindow().getDecorView());
        dialogType(R.id.txt_student_no, "王小明的笔");
        dialogClick(R.id.btn_determine);
        waitForToast("修改成功");
    }

    @Test
    public void resetPasswordBySms() {
        Activity main = login("13800000001", "123456");
        String pen = "D8:0B:CB:60:00:0C";
        boolean[] bound = {false};
        // Binds a second pen straight through the API, skipping the scan screen; the flag lets
        // waitFor know the reply has arrived.
        CommonApi.bindPen(main, pen, "备用笔", "1357", new OnActionListener() {
            @Override
            public void onSuccess(String m, Object data) {
                bound[0] = true;
            }
        });
        waitFor("the pen bound", () -> bound[0]);

        // Storing the address makes the selection screen treat this pen as the saved one; the
        // right_text of its row opens the password reset.
        SPUtils.put(main, "1_penAddress", pen);
        SelectedDeviceActivity sel = open(SelectedDeviceActivity.class);
        rowClick(row(sel, 0), R.id.right_text);
        BluePenPassswordActivty reset = (BluePenPassswordActivty) waitForNext(sel);
        waitFor("the code sent", () -> text(reset, R.id.txt_desc).equals("验证码已发送到手机138****0001"));
        click(reset, R.id.btn_edit);
        waitForToast("新密码不能为空！");
        type(reset, R.id.txt_password, "9753");
        // Picks a code that surely differs from the last one sent: 111111 if the last was 000000,
        // otherwise 000000.
        type(reset, R.id.txt_code, "000000".equals(StubServer.lastSmsCode("13800000001")) ? "111111" : "000000");
        click(reset, R.id.btn_edit);
        waitForToast("验证码错误或已失效");
        type(reset, R.id.txt_code, StubServer.lastSmsCode("13800000001"));
        click(reset, R.id.btn_edit);
        waitFor("the password reset", reset::isFinishing);

        boolean[] connected = {false};
        // A connect that succeeds with 9753 shows that the server now holds the reset password.
        CommonApi.connentionPen(main, pen, "9753", new OnActionListener() {
            @Override
            public void onSuccess(String m, Object data) {
                connected[0] = true;
            }
        });
        waitFor("the new password accepted", () -> connected[0]);
    }
}
