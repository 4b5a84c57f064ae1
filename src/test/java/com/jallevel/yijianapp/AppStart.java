/*
 * Starts the stub server and the launcher activity. It then gives the app ten rounds of simulated
 * main-looper time, following every screen the app opens, so the last one reached becomes current.
 * That screen's texts are printed, and the screen and any dialogs open over it are drawn into one
 * bitmap, which is written out as a PNG.
 */
package com.jallevel.yijianapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallevel.yijianapp.start.activities.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host (README): starts the server stand-in, then the launcher activity under
 * Robolectric, lets the app run its own flow until it settles on a screen, prints that screen's
 * visible texts and saves it as target/start.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer.start();
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next;
        // Twenty rounds of 500 ms give the app about 10 s of looper time to pass its start screen
        // and whatever screens follow.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Drains every intent the current activity has started. Each one becomes the new
            // current activity, so later rounds poll that one.
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                // An intent with no component points outside the app; it is printed and skipped,
                // and the same activity is polled again.
                if (next.getComponent() == null) {
                    System.out.println("(opens outside the app: " + next.getAction() + ")");
                    continue;
                }
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(cls, next).setup().get();
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        printTexts(root);
        // Bitmap.createBitmap throws when the width or height is zero, so the decor view must
        // already be laid out after setup.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // dialogs the screen shows over itself (e.g. the privacy prompt on the first start)
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View d = dialog.getWindow().getDecorView();
            // Dismissed dialogs, and dialogs whose window was never laid out, are left out of both
            // the printout and the image.
            if (dialog.isShowing() && d.getWidth() > 0) {
                System.out.println("-- dialog --");
                printTexts(d);
                // Dims the whole screen with translucent black (alpha 0x60) before drawing the
                // dialog over it.
                canvas.drawARGB(0x60, 0, 0, 0);
                canvas.save();
                // Centres the dialog on the screen; for example, a root 1080 wide with a dialog
                // 900 wide gives an x offset of 90.
                canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
                d.draw(canvas);
                // Restoring the canvas undoes the translate, so the next dialog is positioned from
                // the origin again.
                canvas.restore();
            }
        }
        // The path is relative to the working directory the command runs in.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth first and skips any view that is not VISIBLE, together with all its
     * children. A TextView with empty text prints its hint instead, and nothing is printed when
     * both are empty.
     */
    private static void printTexts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) {
                System.out.println(s);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
