/*
 * Drives the mall screens end to end under Robolectric through the Shop base's helpers, acting on
 * views by their shown text as a user would and checking screens and toasts against the seeded
 * goods. The first test narrows the goods list by keyword search and then by the category filter
 * in an end-side drawer. The second follows a teacher from the class list into the mall, through a
 * product page whose count is capped by stock, into the cart and an order. The third totals
 * checked cart rows, settles them, and checks that count changes and a deletion are saved.
 */
package com.jallevel.yijianapp.mall;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.main.activities.TeacherMainActivity;
import com.jallevel.yijianapp.mall.activities.MallDetailActivity;
import com.jallevel.yijianapp.mall.activities.ShopCarActivity;
import com.jallevel.yijianapp.mall.activities.SubmitOrderActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MallTest extends Shop {

    @Test
    public void parentBrowsesSearchesAndFiltersGoods() {
        Activity home = mall("13800000001");
        waitShown(home, "点阵笔替换笔芯（10 支装）");
        click(home, R.id.btn_search);
        // With the keyword field still empty, search is refused with a prompt toast and the list
        // stays as it was.
        waitForToast("请输入搜索关键字");
        type(home, R.id.edt_keyword, "数学");
        click(home, R.id.btn_search);
        // Waiting for the pen to drop out, rather than for the notebook to appear, makes sure the
        // checks below read the filtered list and not the full one still on screen.
        waitFor("the search result", () -> shown(home, "智能点阵笔") == null);
        waitShown(home, "三年级数学点阵作业本");

        type(home, R.id.edt_keyword, "点阵");
        click(home, R.id.btn_search);
        waitShown(home, "智能点阵笔");
        DrawerLayout filter = home.findViewById(R.id.draw_search);
        press(filter.findViewById(R.id.tv_filter));
        // Robolectric draws no frames: the drawer slides as each frame's draw moves it
        for (int i = 0; i < 20 && !filter.isDrawerOpen(Gravity.END); i++) {
            // Each pass advances the clock 50 ms before the drawer computes its scroll, so the
            // slide makes progress. The loop stops after 20 passes, about one simulated second,
            // whether or not the drawer has opened.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            filter.computeScroll();
        }
        // Confirming the notebook category should leave only notebook goods, so the refill pack
        // checked at the end must be gone as well.
        tap(home, "点阵本");
        click(home, R.id.btn_confirm);
        waitFor("the filtered goods", () -> shown(home, "智能点阵笔") == null);
        waitShown(home, "三年级语文点阵作业本");
        assertNull(shown(home, "点阵笔替换笔芯（10 支装）"));
    }

    @Test
    public void teacherViewsProductAddsToCartAndBuysNow() {
        Activity list = login("13800000003", "123456");
        // A teacher lands on a class list first, and entering a class opens the teacher home that
        // holds the mall tab.
        press(row(list, "三年级一班").findViewById(R.id.btn_classes_item));
        Activity home = waitForNext(list);
        assertEquals(TeacherMainActivity.class, home.getClass());
        click(home, R.id.btn_mall);
        tapRow(home, "三年级数学点阵作业本");
        Activity detail = waitForNext(home);
        assertEquals(MallDetailActivity.class, detail.getClass());
        // The price loads after the screen opens, so the test waits for it before reading the
        // count, which starts at 1.
        waitFor("the price", () -> text(detail, R.id.tv_price).equals("¥12.50"));
        assertEquals("1", text(detail, R.id.tv_count));
        click(detail, R.id.tv_add);
        click(detail, R.id.tv_add);
        click(detail, R.id.tv_add);
        assertEquals("4", text(detail, R.id.tv_count));
        // Three taps took the count from 1 to 4, which the stock refuses; one reduce to 3 is then
        // accepted.
        click(detail, R.id.fl_add_car);
        waitForToast("超过库存最大数量");
        click(detail, R.id.tv_reduce);
        click(detail, R.id.fl_add_car);
        waitForToast("已添加购物车");

        // Buy now carries the current count of 3 into the order, so 3 × ¥12.50 = ¥37.50, and with
        // ¥0.00 freight the total equals the subtotal.
        click(detail, R.id.fl_buy);
        Activity submit = waitForNext(detail);
        assertEquals(SubmitOrderActivity.class, submit.getClass());
        waitShown(submit, "三年级数学点阵作业本");
        assertEquals("¥37.50", text(submit, R.id.tv_price));
        assertEquals("运费：¥0.00", text(submit, R.id.tv_freight));
        assertEquals("共3件，合计：¥37.50", text(submit, R.id.tv_total));
        snap(submit, "mall_submit_order");

        // The home screen is still alive under the detail and submit screens, and its header icon
        // inside the search drawer opens the cart.
        press(home.findViewById(R.id.draw_search).findViewById(R.id.img_right_icon));
        Activity cart = waitForNext(home);
        View r = row(cart, "三年级数学点阵作业本");
        // The add to cart above stored 3 units, and the cart row shows that count.
        assertEquals("3", ((android.widget.TextView) r.findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void parentChangesCountsSettlesAndDeletesInCart() {
        Activity home = mall("13800000001");
        click(home, R.id.img_right_icon);
        Activity cart = waitForNext(home);
        assertEquals(ShopCarActivity.class, cart.getClass());
        View r = row(cart, "点阵笔替换笔芯（10 支装）");
        // No row is checked yet, so settling is refused.
        click(cart, R.id.tv_settle);
        waitForToast("请选择商品");
        press(r.findViewById(R.id.checkbox));
        // Checking only the refill row gives ¥6.00, and one add gives ¥9.00, so each unit costs
        // ¥3.00 and the row held 2 before (2 × 3 = 6, 3 × 3 = 9); the settle label counts the 3
        // units.
        assertEquals("合计：￥6.00", text(cart, R.id.tv_total_price));
        press(r.findViewById(R.id.tv_add));
        assertEquals("合计：￥9.00", text(cart, R.id.tv_total_price));
        assertEquals("去结算(3)", text(cart, R.id.tv_settle));
        click(cart, R.id.tv_settle);
        Activity submit = waitForNext(cart);
        waitShown(submit, "点阵笔替换笔芯（10 支装）");
        assertEquals("¥9.00", text(submit, R.id.tv_price));

        // A freshly opened cart reloads its rows, so the count of 3 must have been saved and not
        // only shown.
        Activity again = open(ShopCarActivity.class);
        View r2 = row(again, "点阵笔替换笔芯（10 支装）");
        assertEquals("3", ((android.widget.TextView) r2.findViewById(R.id.tv_count)).getText().toString());
        press(find(r2, "删除"));
        waitFor("the row to go", () -> shown(again, "点阵笔替换笔芯（10 支装）") == null);
        // Another fresh cart proves the deletion was saved and that the empty-data view shows when
        // no rows remain.
        Activity last = open(ShopCarActivity.class);
        waitFor("the empty cart", () -> last.findViewById(R.id.none_data_view).getVisibility() == View.VISIBLE);
        assertNull(shown(last, "点阵笔替换笔芯（10 支装）"));
    }
}
