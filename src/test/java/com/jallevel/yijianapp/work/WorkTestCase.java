package com.jallevel.yijianapp.work;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.core.common.utils.JSONUtil;
import com.jallevel.yijianapp.AppTestCase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Opens a screen with the intent data its caller passes, and taps on a marking page. */
public abstract class WorkTestCase extends AppTestCase {

    public static <T extends Activity> T start(Class<T> cls, Object data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        intent.putExtra(BaseActivity.DATA, JSONUtil.toJSONString(Collections.singletonMap(BaseActivity.DATA, data)));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Taps the page at dot coordinates (x, y) of a 116 x 164 dot page. */
    public static void tap(View page, int x, int y) {
        float px = x * page.getLayoutParams().width / 116f, py = y * page.getLayoutParams().height / 164f;
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0));
    }

    /** Rows shown by an HSHHorizontalListView (the topic strip). */
    public static int rows(View strip) {
        return ((ViewGroup) ((ViewGroup) strip).getChildAt(0)).getChildCount();
    }
}
