package com.jallevel.yijianapp.main;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallevel.yijianapp.AppTestCase;

import org.junit.Test;

public class HomeProbeTest extends AppTestCase {
    static void dump(View v, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = v.getId() > 0 ? safeName(v) : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + t + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }
    static String safeName(View v) { try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "?"; } }

    @Test
    public void probe() {
        Activity a = login("13800000001", "123456");
        for (int i = 0; i < 50; i++) { waitFor("x", () -> true); try { Thread.sleep(50);} catch (Exception e) {} }
        dump(a.getWindow().getDecorView(), "");
        Activity c = login("20000002", "123456");
        for (int i = 0; i < 50; i++) { waitFor("x", () -> true); try { Thread.sleep(50);} catch (Exception e) {} }
        dump(c.getWindow().getDecorView(), "");
    }
}
