package com.jallevel.yijianapp.mine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jallevel.yijianapp.AppTestCase;
import com.jallevel.yijianapp.R;

import org.robolectric.shadows.ShadowToast;

/** The Mine tests' base: opens the Mine tab and finds what a user sees on a screen by its text. */
abstract class Screens extends AppTestCase {

    /** Logs in (a teacher enters the first class) and opens the Mine tab; returns the home screen. */
    static Activity mine(String phone) {
        Activity first = login(phone, "123456");
        if (first.findViewById(R.id.btn_mine) == null) {
            tap(first, "进入班级");
        }
        Activity home = first.findViewById(R.id.btn_mine) == null ? waitForNext(first) : first;
        click(home, R.id.btn_mine);
        waitFor("the Mine tab", () -> shown(home, "常见问题") != null);
        return home;
    }

    /** True when the latest dialog is showing this text. */
    static boolean dialogShows(String text) {
        return latestDialog() != null && latestDialog().isShowing() && find(latestDialog().getWindow().getDecorView(), text) != null;
    }

    /** True when the latest toast (the app's success toast carries its own view) shows this text. */
    static boolean toastShows(String text) {
        Toast t = ShadowToast.getLatestToast();
        return t != null && t.getView() != null && find(t.getView(), text) != null;
    }

    /** Taps the text: the click lands on it or on the first of its parents that takes clicks. */
    static void tap(Activity a, String text) {
        waitShown(a, text);
        View v = shown(a, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        touch(v);
    }
}
