/*
 * A manager opens training management, finds the report entry still under development, and adds
 * then removes a teacher. The add form first refuses an empty name, then a phone number already in
 * the list; with a new number it returns to the list, which shows the new teacher next to the
 * existing one. Removing the new teacher leaves the existing one in place.
 */
package com.jallevel.yijianapp.mine;

import android.app.Activity;
import android.view.View;

import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.mine.activities.AddTeacherActivity;
import com.jallevel.yijianapp.mine.activities.TeacherManagerActivity;
import com.jallevel.yijianapp.mine.activities.TrainManagerActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class TeacherManagerTest extends Screens {

    @Test
    public void managerAddsAndRemovesATeacher() {
        login("13800000003", "123456");
        Activity train = open(TrainManagerActivity.class);
        click(train, R.id.linear_report);
        waitForToast("正在开发中");
        click(train, R.id.linear_teacher);
        Activity list = waitForNext(train);
        assertEquals(TeacherManagerActivity.class, list.getClass());
        waitShown(list, "张老师");

        click(list, R.id.btn_edit);
        Activity add = waitForNext(list);
        assertEquals(AddTeacherActivity.class, add.getClass());
        click(add, R.id.btn_add);
        waitForToast("姓名不能为空！");
        type(add, R.id.txt_name, "周老师");
        type(add, R.id.txt_phone, "13800000004");
        click(add, R.id.btn_add);
        waitForToast("该老师已在列表中");
        type(add, R.id.txt_phone, "13800000061");
        click(add, R.id.btn_add);
        waitShown(list, "周老师");
        assertNotNull(shown(list, "张老师"));

        // The name's grandparent is the row whose right text removes the teacher.
        View row = (View) shown(list, "周老师").getParent().getParent();
        touch(row.findViewById(R.id.right_text));
        waitFor("the removed teacher to leave the list", () -> shown(list, "周老师") == null);
        assertNotNull(shown(list, "张老师"));
    }
}
