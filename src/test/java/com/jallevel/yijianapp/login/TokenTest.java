package com.jallevel.yijianapp.login;

import android.app.Activity;

import com.jallevel.core.common.utils.ShareUtil;
import com.jallevel.yijianapp.AppTestCase;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.main.activities.MainActivity;
import com.jallevel.yijianapp.tasks.activities.MyTaskNewsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The server refuses a request with no token or one it does not know, but for the signed-out ones, and the screen shows its msg. */
public class TokenTest extends AppTestCase {

    @Test
    public void aScreenWithNoTokenOrAStaleOneIsRefused() {
        Activity home = login("13800000001", "123456");
        // The token the app keeps is lost: the next screen asks with none.
        ShareUtil.clearValue(home, "token", "token");
        click(home, R.id.layout_news);
        assertEquals(MyTaskNewsActivity.class, waitForNext(home).getClass());
        waitForToast("请先登录");

        // A token kept from an earlier server session is not known to this one.
        ShareUtil.putValue(home, "token", "token", "0123456789abcdef0123456789abcdef");
        click(home, R.id.layout_news);
        waitForNext(home);
        waitForToast("登录已失效，请重新登录");

        // With none, 我的 is refused its VIP state too (appVipAction.getVipIndex reads no user); logging in is answered.
        ShareUtil.clearValue(home, "token", "token");
        click(home, R.id.btn_mine);
        waitForToast("请先登录");
        assertEquals(MainActivity.class, login("13800000001", "123456").getClass());
    }
}
