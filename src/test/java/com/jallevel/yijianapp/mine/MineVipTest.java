/*
 * Checks what the Mine tab offers to each user type and that buying a VIP card grants nothing when
 * payment fails. A parent sees the user card and the order entries but no teacher entry, while a
 * child account sees its class entry and none of the parent or teacher entries and can open its
 * profile. In the VIP flow, a card is chosen, both payment ways fail, and a reloaded VIP list
 * still offers to open the same membership.
 */
package com.jallevel.yijianapp.mine;

import android.app.Activity;

import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.mine.activities.BecomeVipActivity;
import com.jallevel.yijianapp.mine.activities.OrderActivity;
import com.jallevel.yijianapp.mine.activities.VipListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class MineVipTest extends Screens {

    @Test
    public void hubShowsTheUserAndTheEntriesOfItsType() {
        Activity home = mine("13800000001");
        waitFor("the user card", () -> text(home, R.id.text_mine_usernmae).equals("王芳"));
        assertEquals("13800000001", text(home, R.id.text_mine_phone));
        // shown gives null when no view shows the text.
        assertNull("a parent has no teacher entry", shown(home, "培训管理"));
        tap(home, "待付款");
        Activity orders = waitForNext(home);
        assertEquals(OrderActivity.class, orders.getClass());
        waitShown(orders, "立即付款");
        snap(orders, "mine_orders");

        // Logging in again as a child gives a home screen with a different set of entries.
        Activity child = mine("20000002");
        waitFor("the user card", () -> text(child, R.id.text_mine_usernmae).equals("王小明"));
        assertNotNull(shown(child, "我的班级"));
        for (String hidden : new String[]{"待付款", "商务洽谈", "联系我们", "会员中心", "培训管理"}) {
            assertNull(hidden, shown(child, hidden));
        }
        click(child, R.id.text_mine_usernmae);
        Activity profile = waitForNext(child);
        waitFor("the profile", () -> "王小明".equals(text(profile, R.id.txt_name)));
        snap(profile, "mine_profile");
    }

    @Test
    public void vipPurchaseDoesNotGoThroughAndGrantsNothing() {
        Activity home = mine("13800000001");
        tap(home, "会员中心");
        Activity list = waitForNext(home);
        assertEquals(VipListActivity.class, list.getClass());
        // The states load after the screen opens; the learning membership can be opened, and the
        // answer membership has expired.
        waitFor("the VIP states", () -> text(list, R.id.tv_vip_learn).equals("立即开通"));
        assertEquals("已过期", text(list, R.id.tv_vip_answer));

        click(list, R.id.tv_vip_learn);
        Activity buy = waitForNext(list);
        assertEquals(BecomeVipActivity.class, buy.getClass());
        // The buy page shows a user other than the logged-in parent, with the not-opened status.
        assertEquals("王小明", text(buy, R.id.mine_become_vip_tv_username));
        assertEquals("未开通", text(buy, R.id.mine_become_vip_tv_status));
        waitShown(buy, "学习会员年卡");
        // The first card's ¥50.00 is selected when the page opens, and tapping the year card
        // changes the amount to ¥398.00.
        assertEquals("¥50.00", text(buy, R.id.mine_become_vip_tv_pay_amount));
        snap(buy, "become_vip");
        tap(buy, "学习会员年卡");
        assertEquals("¥398.00", text(buy, R.id.mine_become_vip_tv_pay_amount));

        // WeChat fails without its client, and after switching to Alipay the payment reports
        // itself cancelled.
        click(buy, R.id.mine_become_vip_btn_purchase_vip);
        waitForToast("请先安装微信客户端");
        click(buy, R.id.mine_become_vip_alipay);
        click(buy, R.id.mine_become_vip_btn_purchase_vip);
        waitForToast("支付已取消");

        // A fresh list still offers to open the membership, so the failed payment granted nothing.
        Activity again = open(VipListActivity.class);
        waitFor("the VIP states", () -> text(again, R.id.tv_vip_learn).equals("立即开通"));
    }
}
