package com.jallevel.yijianapp.classes;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jallevel.core.common.utils.Session;
import com.jallevel.yijianapp.AppTestCase;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.classes.activities.AddClassActivity;
import com.jallevel.yijianapp.classes.activities.ClassDetailsActivity;
import com.jallevel.yijianapp.main.activities.TeacherMainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassesTest extends AppTestCase {

    /** 列表的第 i 行（如用户看到的那样由列表的 adapter 画出） */
    public static View row(Activity a, int i) {
        View v = a.findViewById(R.id.page_list_view);
        ListView lv = v instanceof PullToRefreshBase ? (ListView) ((PullToRefreshBase) v).getRefreshableView() : (ListView) v;
        return lv.getAdapter().getView(i, null, lv);
    }

    public static int rows(Activity a) {
        View v = a.findViewById(R.id.page_list_view);
        ListView lv = v instanceof PullToRefreshBase ? (ListView) ((PullToRefreshBase) v).getRefreshableView() : (ListView) v;
        return lv.getAdapter().getCount();
    }

    /** 找到 root 下显示该文字的控件并点击 */
    public static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int indexOf(Activity a, String name) {
        for (int i = 0; i < rows(a); i++) {
            View r = row(a, i), t = r.findViewById(R.id.class_text_name);
            if (name.equals(((TextView) (t != null ? t : r.findViewById(R.id.task_select_class_name))).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    public static void confirm() {
        latestDialog().findViewById(R.id.btn_alert_ok).performClick();
    }

    @Test
    public void teacherCopiesInviteCodeAndEntersClass() {
        Activity list = login("13800000003", "123456");
        waitFor("class list", () -> indexOf(list, "三年级一班") >= 0);
        snap(list, "classes_list");
        View r = row(list, indexOf(list, "三年级一班"));
        r.findViewById(R.id.class_text_invite_no).performClick();
        waitForToast("邀请码已复制");
        ClipboardManager cm = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("C8H2N5", cm.getPrimaryClip().getItemAt(0).getText().toString());
        r.findViewById(R.id.btn_classes_item).performClick();
        Activity home = waitForNext(list);
        assertEquals(TeacherMainActivity.class, home.getClass());
        assertEquals("1", Session.getClassesId());
        waitFor("class name in header", () -> "三年级一班".equals(text(home, R.id.tv_type_class)));
    }

    @Test
    public void teacherCreatesClassManagesRosterAndDismissesIt() {
        Activity list = login("13800000003", "123456");
        waitFor("class list", () -> rows(list) > 0);
        click(list, R.id.btn_add_class);
        Activity add = waitForNext(list);
        assertEquals(AddClassActivity.class, add.getClass());
        click(add, R.id.btn_class_add);
        waitForToast("班级名称不能为空！");
        type(add, R.id.edit_classes_name, "四年级二班");
        click(add, R.id.btn_class_add);
        waitForToast("科目不能为空");
        click(add, R.id.line_classes_selectsubject);
        assertTrue(clickText(latestDialog().getWindow().getDecorView(), "数学"));
        assertEquals("数学", text(add, R.id.text_class_subject));
        click(add, R.id.line_classes_grade);
        Activity grade = waitForNext(add);
        assertTrue(clickText(grade.getWindow().getDecorView(), "四年级"));
        assertEquals("四年级", text(add, R.id.text_class_grade));
        click(add, R.id.line_classes_address);
        PopupWindow pw = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(clickText(pw.getContentView(), "确定"));
        type(add, R.id.edit_classes_address_deilt, "实验小学");
        click(add, R.id.btn_class_add);
        waitForToast("创建成功");
        waitFor("new class in list", () -> indexOf(list, "四年级二班") >= 0);

        row(list, indexOf(list, "四年级二班")).findViewById(R.id.btn_classes_detail).performClick();
        Activity detail = waitForNext(list);
        assertEquals(ClassDetailsActivity.class, detail.getClass());
        click(detail, R.id.btn_class_add_student);
        View pop = latestDialog().getWindow().getDecorView();
        ((TextView) pop.findViewById(R.id.txt_student_no)).setText("20000005");
        pop.findViewById(R.id.btn_determine).performClick();
        waitForToast("邀请成功");
        waitFor("student in roster", () -> rows(detail) == 1 && "刘小红".equals(((TextView) row(detail, 0).findViewById(R.id.text_user_name)).getText().toString()));
        assertEquals("三年级", ((TextView) row(detail, 0).findViewById(R.id.text_class_grade)).getText().toString());
        snap(detail, "classes_details");
        pop.findViewById(R.id.btn_determine).performClick();
        ((TextView) pop.findViewById(R.id.txt_student_no)).setText("99999999");
        pop.findViewById(R.id.btn_determine).performClick();
        waitForToast("学生账号不存在");

        row(detail, 0).findViewById(R.id.line_classes_delete).performClick();
        confirm();
        waitForToast("移除成功");
        waitFor("empty roster", () -> rows(detail) == 0);

        click(detail, R.id.btn_class_delete_class);
        confirm();
        waitFor("detail closed", detail::isFinishing);
        waitFor("class gone", () -> indexOf(list, "四年级二班") < 0);
    }
}
