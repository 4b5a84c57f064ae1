/*
 * Covers the teacher's class screens: the class list with its copyable invite code, entering a
 * class, creating a class through its form, adding and removing a student, and dismissing the
 * class. The static helpers read list rows by position, either by drawing them through the adapter
 * or by scrolling the real list, and the error-book tests reuse them. Native graphics mode gives
 * text real measured sizes, which buttonsInside relies on when it compares button heights with
 * line heights.
 */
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

    static ListView list(Activity a) {
        View v = a.findViewById(R.id.page_list_view);
        // The list id can name a pull-to-refresh wrapper or a plain ListView; the wrapper's inner
        // ListView is the one that holds the adapter and the rows.
        return v instanceof PullToRefreshBase ? (ListView) ((PullToRefreshBase) v).getRefreshableView() : (ListView) v;
    }

    /** 列表在屏幕上显示的第 i 行（先把列表滚到这一行） */
    public static View row(Activity a, int i) {
        return shownRow(list(a), i);
    }

    /** 列表在屏幕上显示的第 i 行：不在屏上时先滚过去 */
    public static View shownRow(android.widget.AbsListView lv, int i) {
        // Pending layout runs first so that child positions are current.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Children are indexed from the first visible position, so row i is child i minus that
        // position; null means the row is off screen.
        View r = lv.getChildAt(i - lv.getFirstVisiblePosition());
        // A row cut off at the top or the bottom also counts as not shown, so a touch always
        // targets a fully visible row.
        if (r == null || r.getTop() < 0 || r.getBottom() > lv.getHeight()) {
            lv.setSelection(i);
            // 100 ms of looper time lets the selection scroll and lay out again before the child
            // is looked up.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        // Scrolling has changed the first visible position, so the offset is computed again; this
        // returns null if the row is still not laid out.
        return lv.getChildAt(i - lv.getFirstVisiblePosition());
    }

    /** 第 i 行的内容（由列表的 adapter 画出，只用来读） */
    static View drawn(Activity a, int i) {
        // A fresh adapter view reflects the data even for rows off screen, but it is not attached,
        // so it is only read and never touched.
        return list(a).getAdapter().getView(i, null, list(a));
    }

    public static int rows(Activity a) {
        return list(a).getAdapter().getCount();
    }

    /** 找到 root 下显示该文字的控件并点击（它须显示在屏上） */
    public static boolean clickText(View root, String text) {
        // The search is depth-first: the first TextView whose whole text equals the string is
        // touched, and the search stops there.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            touch(root);
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // Returning false lets the caller assert that a matching view existed.
        return false;
    }

    public static int indexOf(Activity a, String name) {
        for (int i = 0; i < rows(a); i++) {
            View r = drawn(a, i), t = r.findViewById(R.id.class_text_name);
            // Class-list rows show the name in class_text_name, and other layouts fall back to
            // task_select_class_name, so the helper serves either layout.
            if (name.equals(((TextView) (t != null ? t : r.findViewById(R.id.task_select_class_name))).getText().toString())) {
                return i;
            }
        }
        // -1 means no row matched; callers compare the result with 0.
        return -1;
    }

    /** 确定 and 取消 of the input popup lie whole (as tall as their text needs) inside the popup's height. */
    public static void buttonsInside(View pop) {
        for (int id : new int[] {R.id.btn_determine, R.id.btn_cancel}) {
            TextView b = pop.findViewById(id);
            int[] at = new int[2];
            // at[1] is the button's top in the dialog window's coordinates, which can be compared
            // with the decor view's height.
            b.getLocationInWindow(at);
            // A button counts as whole when it is shown and is at least one text line plus its top
            // and bottom padding tall.
            assertTrue("whole", b.isShown() && b.getHeight() >= b.getLineHeight() + b.getPaddingTop() + b.getPaddingBottom());
            assertTrue("inside the popup", at[1] + b.getHeight() <= pop.getHeight());
        }
    }

    public static void confirm() {
        // Presses OK on the latest dialog; this confirms both the student removal and the class
        // dismissal.
        touch(latestDialog().findViewById(R.id.btn_alert_ok));
    }

    @Test
    public void teacherCopiesInviteCodeAndEntersClass() {
        Activity list = login("13800000003", "123456");
        waitFor("class list", () -> indexOf(list, "三年级一班") >= 0);
        snap(list, "classes_list");
        View r = row(list, indexOf(list, "三年级一班"));
        // The row comes from row, not drawn, because the invite code inside it is touched next.
        assertEquals("2024-03-01", ((TextView) r.findViewById(R.id.text_create_time)).getText().toString());
        touch(r.findViewById(R.id.class_text_invite_no));
        waitForToast("邀请码已复制");
        ClipboardManager cm = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        // Touching the invite code puts it on the clipboard as the first item of the primary clip.
        assertEquals("C8H2N5", cm.getPrimaryClip().getItemAt(0).getText().toString());
        touch(r.findViewById(R.id.btn_classes_item));
        Activity home = waitForNext(list);
        assertEquals(TeacherMainActivity.class, home.getClass());
        // Entering the class stores its id in the session, and the teacher home's header then
        // shows the class name.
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
        // The form checks the name first and the subject second, each with its own toast.
        click(add, R.id.btn_class_add);
        waitForToast("班级名称不能为空！");
        type(add, R.id.edit_classes_name, "四年级二班");
        click(add, R.id.btn_class_add);
        waitForToast("科目不能为空");
        click(add, R.id.line_classes_selectsubject);
        // The subject choices are in a dialog, so the text is searched in that dialog's window.
        assertTrue(clickText(latestDialog().getWindow().getDecorView(), "数学"));
        assertEquals("数学", text(add, R.id.text_class_subject));
        click(add, R.id.line_classes_grade);
        Activity grade = waitForNext(add);
        assertTrue(clickText(grade.getWindow().getDecorView(), "四年级"));
        assertEquals("四年级", text(add, R.id.text_class_grade));
        click(add, R.id.line_classes_address);
        // The address picker is a PopupWindow rather than a dialog, so it is taken from the
        // application's shadow.
        PopupWindow pw = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(clickText(pw.getContentView(), "确定"));
        type(add, R.id.edit_classes_address_deilt, "实验小学");
        click(add, R.id.btn_class_add);
        waitForToast("创建成功");
        waitFor("new class in list", () -> indexOf(list, "四年级二班") >= 0);

        touch(row(list, indexOf(list, "四年级二班")).findViewById(R.id.btn_classes_detail));
        Activity detail = waitForNext(list);
        assertEquals(ClassDetailsActivity.class, detail.getClass());
        click(detail, R.id.btn_class_add_student);
        // The add-student input is the latest dialog; its decor view is kept and reused for the
        // later adds.
        View pop = latestDialog().getWindow().getDecorView();
        snap(pop, "classes_add_student");
        buttonsInside(pop);
        ((TextView) pop.findViewById(R.id.txt_student_no)).setText("20000005");
        touch(pop.findViewById(R.id.btn_determine));
        waitForToast("邀请成功");
        // Once the invite succeeds the roster has exactly one row, showing the student's name and
        // grade.
        waitFor("student in roster", () -> rows(detail) == 1 && "刘小红".equals(((TextView) row(detail, 0).findViewById(R.id.text_user_name)).getText().toString()));
        assertEquals("三年级", ((TextView) row(detail, 0).findViewById(R.id.text_class_grade)).getText().toString());
        snap(detail, "classes_details");
        click(detail, R.id.btn_class_add_student);
        touch(pop.findViewById(R.id.btn_determine));
        click(detail, R.id.btn_class_add_student);
        ((TextView) pop.findViewById(R.id.txt_student_no)).setText("99999999");
        touch(pop.findViewById(R.id.btn_determine));
        // An unknown student number gets its own toast.
        waitForToast("学生账号不存在");

        // Each roster row has its own delete control, which asks for confirmation first.
        touch(row(detail, 0).findViewById(R.id.line_classes_delete));
        confirm();
        waitForToast("移除成功");
        waitFor("empty roster", () -> rows(detail) == 0);

        click(detail, R.id.btn_class_delete_class);
        confirm();
        // Dismissing the class closes the detail screen, and the class then drops out of the list.
        waitFor("detail closed", detail::isFinishing);
        waitFor("class gone", () -> indexOf(list, "四年级二班") < 0);
    }
}
