/*
 * Walks a teacher through the shipping address list: the empty state, the save checks in the order
 * the form makes them, a region picked from a popup, then adding, editing and deleting one
 * address. Each step returns to the list to check what it now shows.
 */
package com.jallevel.yijianapp.mall;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.mall.activities.AddressActivity;
import com.jallevel.yijianapp.mall.activities.AddressDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends Shop {

    @Test
    public void teacherAddsEditsAndDeletesAnAddress() {
        login("13800000003", "123456");
        Activity list = open(AddressActivity.class);
        waitFor("the empty list", () -> list.findViewById(R.id.none_data_view).getVisibility() == View.VISIBLE);
        click(list, R.id.tv_new_address);
        Activity form = waitForNext(list);
        assertEquals(AddressDetailActivity.class, form.getClass());
        assertEquals("新建收货地址", text(form, R.id.txt_title));
        // Each field is filled just enough to reach the next message: no consignee, then a phone
        // too short for the format check, then no region.
        click(form, R.id.tv_save);
        waitForToast("收货人不能为空！");
        type(form, R.id.edt_name, "李老师");
        type(form, R.id.edt_phone, "1380000");
        click(form, R.id.tv_save);
        waitForToast("手机号码格式不正确！");
        type(form, R.id.edt_phone, "13800000003");
        type(form, R.id.edt_address, "学府路 1 号");
        click(form, R.id.tv_save);
        waitForToast("请选择所在地区");
        click(form, R.id.txt_province_city_area);
        // The region picker is a popup window taken from the application's shadow; confirming
        // without changing it gives the region the next assert expects.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        press(find(picker.getContentView(), "确定"));
        assertEquals("北京市 北京市 东城区", text(form, R.id.txt_province_city_area));
        click(form, R.id.tv_save);
        waitForToast("新增成功");
        // The list joins the region parts without spaces before the street, unlike the form field
        // above.
        waitShown(list, "北京市北京市东城区学府路 1 号");

        press(row(list, "李老师").findViewById(R.id.iv_edit));
        Activity edit = waitForNext(list);
        assertEquals("修改收货地址", text(edit, R.id.txt_title));
        assertEquals("13800000003", text(edit, R.id.edt_phone));
        type(edit, R.id.edt_address, "学府路 2 号");
        click(edit, R.id.tv_save);
        waitForToast("修改成功");
        waitShown(list, "北京市北京市东城区学府路 2 号");

        press(find(row(list, "李老师"), "删除"));
        // A freshly opened list must show the empty view again, proving the delete reached the
        // server.
        Activity again = open(AddressActivity.class);
        waitFor("the empty list", () -> again.findViewById(R.id.none_data_view).getVisibility() == View.VISIBLE);
    }
}
