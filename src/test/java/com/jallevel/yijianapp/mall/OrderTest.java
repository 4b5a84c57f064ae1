/*
 * Tests the order flow from buying in the mall to the order lists behind the Mine tab, using the
 * Shop helpers plus a few of its own. A parent buys at once, must pick an address before paying,
 * and both payment ways fail here, so the order stays in the unpaid tab where it is then
 * cancelled. A second test confirms receipt of a shipped order and asks for a refund on a paid
 * one. OrderActivity keeps one page per tab in a ViewPager, and tab() reads whichever page is
 * current, so it must be called again after each tab switch.
 */
package com.jallevel.yijianapp.mall;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.mall.activities.AddressActivity;
import com.jallevel.yijianapp.mall.activities.SubmitOrderActivity;
import com.jallevel.yijianapp.mine.activities.OrderActivity;
import com.jallevel.yijianapp.mine.activities.OrderDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class OrderTest extends Shop {

    /** Logs in and opens My orders from the Mine tab's entry `entry`. */
    static OrderActivity orders(String entry) {
        // Each call logs in and opens a new OrderActivity, so its lists load anew and show changes
        // made since the last call.
        Activity home = login("13800000001", "123456");
        click(home, R.id.btn_mine);
        tap(home, entry);
        return (OrderActivity) waitForNext(home);
    }

    /** The shown tab's list. */
    static View tab(OrderActivity orders) {
        // Takes the pager's current page index and returns the view of the item OrderActivity
        // gives for that index, which holds that tab's list.
        return orders.getItem(((ViewPager) orders.findViewById(R.id.viewpager_home_pager)).getCurrentItem()).getView();
    }

    /** Opens the order of a row by tapping it. */
    static Activity detail(OrderActivity orders, View row) {
        // The row's parent is its ListView, which tapRow needs in order to perform a list item
        // click rather than a plain view click.
        ListView list = (ListView) row.getParent();
        tapRow(list, row);
        Activity order = waitForNext(orders);
        assertEquals(OrderDetailActivity.class, order.getClass());
        return order;
    }

    /**
     * Reads a TextView by id under any view, so it works inside a list row as well as on a whole
     * screen.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void parentBuysNowPaysAndTheOrderStaysUnpaid() {
        Activity home = mall("13800000001");
        tapRow(home, "三年级语文点阵作业本");
        Activity detail = waitForNext(home);
        waitFor("the price", () -> text(detail, R.id.tv_price).equals("¥12.50"));
        click(detail, R.id.tv_add);
        // One add makes the count 2, so the order shows 2 × ¥12.50 = ¥25.00.
        click(detail, R.id.fl_buy);
        Activity submit = waitForNext(detail);
        assertEquals(SubmitOrderActivity.class, submit.getClass());
        assertEquals("¥25.00", text(submit, R.id.tv_price));
        click(submit, R.id.tv_pay);
        waitForToast("请选择收货地址");

        // The prompt text's grandparent is the clickable address bar that opens the address
        // picker.
        press((View) shown(submit, "请选择收货地址").getParent().getParent());
        Activity pick = waitForNext(submit);
        assertEquals(AddressActivity.class, pick.getClass());
        // Picking a row closes the picker and fills the address on the submit screen, which is
        // read next.
        press(row(pick, "王芳").findViewById(R.id.content));
        assertEquals("广东省深圳市南山区科技园南路 88 号 3 栋 501", text(submit, R.id.tv_full_address));
        type(submit, R.id.tv_message, "周末送货");
        // With no way chosen, paying goes through WeChat and fails without its client; switching
        // to Alipay reaches a payment that reports itself cancelled.
        click(submit, R.id.tv_pay);
        waitForToast("请先安装微信客户端");
        click(submit, R.id.tv_ali_pay);
        click(submit, R.id.tv_pay);
        waitForToast("支付已取消");

        OrderActivity orders = orders("待付款");
        View r = row(tab(orders), "三年级语文点阵作业本");
        // The row's first child holds the order number at index 0 and the status at index 1; the
        // number is kept to check later that the cancelled order has left the tab.
        String no = ((TextView) ((ViewGroup) ((ViewGroup) r).getChildAt(0)).getChildAt(0)).getText().toString();
        assertEquals("待付款", ((TextView) ((ViewGroup) ((ViewGroup) r).getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals("立即付款", text(r, R.id.btn_pay));
        // Paying again from the list fails the same way, so the order stays unpaid.
        press(r.findViewById(R.id.btn_pay));
        waitForToast("支付已取消");
        Activity order = detail(orders, r);
        // The message typed on the submit screen was saved with the order.
        waitShown(order, "留言：周末送货");
        assertEquals("取消订单", text(order, R.id.btn_cancel));
        click(order, R.id.btn_cancel);
        confirm();
        waitForToast("已取消订单");
        OrderActivity again = orders("待付款");
        // Waiting for a seeded unpaid order proves the new list has loaded before the cancelled
        // one is checked as absent.
        waitFor("the unpaid orders", () -> find(tab(again), "订单号：202403061900006002") != null);
        assertNull(find(tab(again), no));
    }

    @Test
    public void parentConfirmsReceiptAndAsksForRefund() {
        OrderActivity orders = orders("待收货");
        // In the to-receive tab the row's btn_pay button confirms receipt, and it asks for
        // confirmation first.
        press(row(tab(orders), "订单号：202403021030006001").findViewById(R.id.btn_pay));
        confirm();
        waitForToast("已确认收货");
        waitFor("the order to leave the tab", () -> find(tab(orders), "订单号：202403021030006001") == null);
        // Once this order leaves, the tab has no rows left and shows its empty-data text.
        waitFor("the empty tab's text", () -> find(tab(orders), "暂无数据") != null);
        snap(orders, "orders_none_to_receive");

        // Switching to the paid tab changes the pager's current page, so tab() now reads that
        // list.
        click(orders, R.id.tv_paid);
        Activity order = detail(orders, row(tab(orders), "订单号：202403071200006003"));
        waitShown(order, "三年级数学点阵作业本");
        assertEquals("申请退款", text(order, R.id.btn_cancel));
        click(order, R.id.btn_cancel);
        confirm();
        waitForToast("已申请退款");
        // After the refund request the order appears in the after-sales tab marked as refunding.
        click(orders, R.id.tv_after);
        assertNotNull(find(row(tab(orders), "订单号：202403071200006003"), "退款中"));
    }
}
