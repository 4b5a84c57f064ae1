/*
 * Checks the core helpers that the screens rely on, running against the stub server that
 * AppTestCase starts. It covers which reply codes HTTPAction hands to a caller and when it calls
 * onFail. It also covers how validateAll walks a form, how Page merges and replaces its results,
 * and file uploads through HttpConnectionAsyncTask. Answers arrive on the main looper, so each
 * check waits with waitFor.
 */
package com.jallevel.core.common;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jallevel.core.common.controls.form.HSHEditText;
import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.NewOnActionListener;
import com.jallevel.core.common.net.NewOnPostListener;
import com.jallevel.core.common.net.Page;
import com.jallevel.core.common.tasks.HttpConnectionAsyncTask;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.yijianapp.AppTestCase;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.login.activities.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CoreRulesTest extends AppTestCase {

    @Test
    public void httpActionHandsOnOnlyTheCallersCodesAndShowsMsgOtherwise() {
        Activity activity = open(LoginActivity.class);
        Map<String, Object> params = new HashMap<>();
        params.put("phone", "13800000004");
        params.put("password", "wrong");
        String[] got = new String[1];
        // With no list of accepted codes, the refused login only shows its message as a toast and
        // never reaches the callback, so got[0] must still be null afterwards.
        HTTPAction.postAction(activity, "appLoginAction", "login", params, (code, data) -> got[0] = code);
        waitForToast("账号或密码错误");
        assertNull(got[0]);
        // Here "0" and "10001" are declared as the caller's codes, so the same refusal, code
        // 10001, is now handed to the callback instead of being toasted.
        HTTPAction.postCodeAction(activity, "appLoginAction", "login", params, new String[]{"0", "10001"}, (code, data) -> got[0] = code);
        waitFor("the refused login handed on", () -> got[0] != null);
        assertEquals("10001", got[0]);
    }

    @Test
    public void httpActionTellsTheCallerWhenAReplyCannotBeUsed() {
        Activity activity = open(LoginActivity.class);
        Map<String, Object> params = new HashMap<>();
        params.put("phone", "13800000001");
        params.put("password", "123456");
        boolean[] failed = new boolean[2];
        // onSuccess throws a ClassCastException on purpose; the test passes only if HTTPAction
        // catches that and calls onFail.
        HTTPAction.postAction(activity, "appLoginAction", "login", params, false, new NewOnActionListener() {
            @Override
            public void onSuccess(String code, Object data) {
                // Reads a list where the reply holds an object, so this throws.
                ((java.util.List) data).size();
            }

            @Override
            public void onFail() {
                failed[0] = true;
            }
        });
        waitFor("the caller told that its reply failed", () -> failed[0]);
        String[] body = new String[1];
        // The test expects this address to fail with a 404, so onFail must run and onSuccess must
        // not.
        HTTPAction.post(activity, "http://files.example/upload/none.png", new Hashtable(), params, false, new NewOnPostListener() {
            @Override
            public void onSuccess(Object result) {
                body[0] = String.valueOf(result);
            }

            @Override
            public void onFail() {
                failed[1] = true;
            }
        });
        waitFor("the caller told of the 404", () -> failed[1]);
        assertNull(body[0]);
    }

    @Test
    public void validatorsStopAtTheFirstEmptyOrMalformedField() {
        Activity activity = open(LoginActivity.class);
        // Both fields share these attributes: required, shown as 手机号 in messages, and validated
        // with vtype 1, which the messages show is a phone-number format.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.blank, "false")
                .addAttribute(R.attr.validateName, "手机号").addAttribute(R.attr.vtype, "1").build();
        HSHEditText phone = new HSHEditText(activity, attrs);
        HSHEditText other = new HSHEditText(activity, attrs);
        LinearLayout form = new LinearLayout(activity);
        form.addView(phone);
        form.addView(other);
        // Only the second field is filled, so the empty first field must be the one reported; the
        // form is checked in child order. validateAll returns true when it stopped at a field and
        // false when all passed.
        other.setText("13800000001");
        assertTrue(ObjectUtil.validateAll(activity, form));
        assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());
        // Seven digits is not empty but fails the format check, which gives the second message.
        phone.setText("1380000");
        assertTrue(ObjectUtil.validateAll(activity, form));
        assertEquals("手机号格式不正确！", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000002");
        assertFalse(ObjectUtil.validateAll(activity, form));
    }

    @Test
    public void pageAppendsUntilTheLastPage() {
        // Page one of two holds a and b, so a next page exists. Page two is parsed with true,
        // which appends c and reaches totalPages 2, so there is no next page. The one-argument
        // parsePage replaces the results, bringing the size back to 2.
        Page page = new Page();
        Map<String, Object> first = new HashMap<>();
        first.put("result", Arrays.asList("a", "b"));
        first.put("totalCount", 3);
        first.put("totalPages", 2);
        page.setPageNo(1);
        page.parsePage(first);
        assertTrue(page.hasNextPage());
        Map<String, Object> second = new HashMap<>();
        second.put("result", Arrays.asList("c"));
        second.put("totalCount", 3);
        second.put("totalPages", 2);
        page.setPageNo(2);
        page.parsePage(second, true);
        assertEquals(Arrays.asList("a", "b", "c"), page.getResult());
        assertFalse(page.hasNextPage());
        page.parsePage(first);
        assertEquals(2, page.getResult().size());
    }

    @Test
    public void uploadsMarkTheLastBlockOfAFileOfWholeBlocks() throws Exception {
        // The file is 2 * 1024 * 1024 zero bytes, a size the test treats as a whole number of
        // blocks, so its last block is also a full one.
        File file = new File(open(LoginActivity.class).getCacheDir(), "two-mib.png");
        java.nio.file.Files.write(file.toPath(), new byte[2 * 1024 * 1024]);
        String[] got = new String[2];
        // The single and list uploads run side by side, and each writes only its own slot of got.
        new HttpConnectionAsyncTask().uploadFile("app", file.getPath(), done(got, 0));
        new HttpConnectionAsyncTask().uploadFiles("app", Arrays.asList(file.getPath()), done(got, 1));
        waitFor("both uploads", () -> got[0] != null && got[1] != null);
        // onError also writes into got, so this relPath check is what tells a success from an
        // error; on failure the reply itself is the assertion message.
        assertTrue(got[0], got[0].contains("relPath"));
        assertTrue(got[1], got[1].contains("relPath"));
    }

    /**
     * Both onSuccess and onError fill slot i, so the wait ends on either outcome; the progress
     * callbacks are ignored.
     */
    static HttpConnectionAsyncTask.OnProgressListener done(String[] got, int i) {
        return new HttpConnectionAsyncTask.OnProgressListener() {
            public void onIndexProgress(Integer index, Integer count, Integer p) {
            }

            public void onProgress(Integer progress) {
            }

            public void onSuccess(String result) {
                got[i] = result;
            }

            public void onError(String err) {
                got[i] = err;
            }
        };
    }
}
