package com.jallevel.yijianapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jallevel.yijianapp.login.activities.LoginActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the server stand-in runs (one per JVM), and a test acts as a user
 * does: opens screens, types, clicks, and waits for the server's answers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void startServer() throws Exception {
        StubServer.start();
        // ButterKnife takes one click at a time and reopens through a runnable posted to the
        // clicked view; a screen an earlier test left behind may never run it. Each test starts
        // as a fresh app start does, with the guard open.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Runs the main looper until the condition holds (the app's HTTP answers arrive on it). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** Starts the activity that `from` opened last, as Android would; null when it opened none. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until `from` opens another activity, and starts it. */
    public static Activity waitForNext(Activity from) {
        Activity[] found = new Activity[1];
        waitFor("the next screen after " + from.getClass().getSimpleName(), () -> (found[0] = next(from)) != null);
        return found[0];
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        touch(v);
    }

    /** Taps the view as a finger can: only when it is shown and has a size. */
    public static void touch(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("not shown: " + v, v.isShown());
        assertTrue("no size: " + v, v.getWidth() > 0 && v.getHeight() > 0);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row the list shows, as a finger taps it: the list answers with its item click. */
    public static void tapRow(AbsListView list, View row) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("not a row the list shows: " + row, row.getParent() == list && row.isShown());
        assertTrue("no size: " + row, row.getWidth() > 0 && row.getHeight() > 0);
        int at = list.getPositionForView(row);
        list.performItemClick(row, at, list.getItemIdAtPosition(at));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves what the screen shows as target/screens/{name}.png, to be looked at. */
    public static void snap(Activity a, String name) {
        snap(a.getWindow().getDecorView(), name);
    }

    /** Saves what a window's root view (an activity's or a dialog's) shows as target/screens/{name}.png. */
    public static void snap(View root, String name) {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The shown view whose text is `text`, searched under `v`; null if none. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** The shown view of the screen whose text is `text`; null if none. */
    public static View shown(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    /** Waits until the screen shows `text`. */
    public static void waitShown(Activity a, String text) {
        waitFor("\"" + text + "\" on " + a.getClass().getSimpleName(), () -> shown(a, text) != null);
    }

    /** Waits for a toast with this text (MsgUtil's success and failure toasts have their own layout). */
    public static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()) || customToast(text));
    }

    private static boolean customToast(String text) {
        Toast toast = ShadowToast.getLatestToast();
        View v = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.t_text);
        return v instanceof TextView && text.equals(((TextView) v).getText().toString());
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Logs in on the login screen as a user would, and returns the screen it opens. */
    public static Activity login(String phone, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.txt_phone, phone);
        type(login, R.id.txt_password, password);
        click(login, R.id.btn_login);
        return waitForNext(login);
    }
}
