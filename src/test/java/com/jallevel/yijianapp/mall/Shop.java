package com.jallevel.yijianapp.mall;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jallevel.yijianapp.AppTestCase;
import com.jallevel.yijianapp.R;

import org.robolectric.shadows.ShadowToast;

/** The mall tests' base: finds what a user sees by its text, and reads the app's messages and dialogs. */
abstract class Shop extends AppTestCase {

    /** Logs in and opens the mall tab. */
    static Activity mall(String phone) {
        Activity home = login(phone, "123456");
        click(home, R.id.btn_mall);
        waitShown(home, "智能点阵笔");
        return home;
    }

    static void tap(Activity a, String text) {
        waitShown(a, text);
        press(shown(a, text));
    }

    /** Clicks a view and lets the app answer (ButterKnife takes no second click before that). */
    static void press(View v) {
        touch(v);
    }

    /** The row (a child of the list) that shows `text`. */
    static View row(Activity a, String text) {
        return row(a.getWindow().getDecorView(), text);
    }

    static View row(View root, String text) {
        waitFor("\"" + text + "\" in a list", () -> find(root, text) != null);
        View v = find(root, text);
        while (!(v.getParent() instanceof android.widget.AbsListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the list or grid row that shows `text`, as a finger does. */
    static void tapRow(Activity a, String text) {
        tapRow(a.getWindow().getDecorView(), text);
    }

    static void tapRow(View root, String text) {
        View r = row(root, text);
        android.widget.AbsListView list = (android.widget.AbsListView) r.getParent();
        tapRow(list, r);
    }

    /** Answers the latest confirm dialog with its OK button. */
    static void confirm() {
        touch(latestDialog().findViewById(R.id.btn_alert_ok));
    }
}
