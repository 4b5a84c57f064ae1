/*
 * Walks the Mine tab's help screens and the business cooperation form through the Screens helpers.
 * One test opens tutorials, the FAQ and one answer, contact details and the about page from
 * settings, each started from the same home screen. The other test checks the form's checks in
 * order: an empty name, the organisation name after switching the applicant type, the phone
 * format, and finally a success toast that closes the form.
 */
package com.jallevel.yijianapp.mine;

import android.app.Activity;

import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.mine.activities.AboutUsActivity;
import com.jallevel.yijianapp.mine.activities.BusinessActivity;
import com.jallevel.yijianapp.mine.activities.CommonProblemDetails;
import com.jallevel.yijianapp.mine.activities.ContactUsActivity;
import com.jallevel.yijianapp.mine.activities.UseTutorialActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MineHelpTest extends Screens {

    @Test
    public void tutorialsFaqContactAndAbout() {
        Activity home = mine("13800000001");
        click(home, R.id.line_mine_usetutorial);
        Activity tutorials = waitForNext(home);
        assertEquals(UseTutorialActivity.class, tutorials.getClass());
        waitShown(tutorials, "如何连接智能笔");

        // Each entry is clicked on the home screen without closing the screen opened before it.
        click(home, R.id.line_mine_commonproblem);
        Activity faq = waitForNext(home);
        waitShown(faq, "账号问题");
        snap(faq, "mine_faq");
        tap(faq, "忘记密码怎么办");
        Activity detail = waitForNext(faq);
        assertEquals(CommonProblemDetails.class, detail.getClass());
        // Only the opening words of the answer are checked.
        assertTrue(text(detail, R.id.mine_text).startsWith("在登录页点“忘记密码”"));

        click(home, R.id.line_mine_contactus);
        Activity contact = waitForNext(home);
        assertEquals(ContactUsActivity.class, contact.getClass());
        waitShown(contact, "客服电话：400-800-0000");

        click(home, R.id.img_mine_setting);
        Activity setting = waitForNext(home);
        snap(setting, "mine_settings");
        click(setting, R.id.line_sett_aboutus);
        Activity about = waitForNext(setting);
        assertEquals(AboutUsActivity.class, about.getClass());
        waitShown(about, "版本：1.0");
    }

    @Test
    public void businessApplicationChecksItsFields() {
        Activity home = mine("13800000001");
        click(home, R.id.line_mine_businesscooperation);
        Activity form = waitForNext(home);
        assertEquals(BusinessActivity.class, form.getClass());
        click(form, R.id.btn_edit);
        waitForToast("姓名不能为空！");
        // Switching to the organisation type relabels the name field, and its empty-field message
        // changes with it.
        click(form, R.id.tv_company);
        assertEquals("机构名称", text(form, R.id.txt_name));
        click(form, R.id.btn_edit);
        waitForToast("机构名称不能为空！");
        type(form, R.id.et_name, "星火教育");
        // A seven-digit number fails the format check, and the eleven-digit one below passes.
        type(form, R.id.et_phone, "1380000");
        click(form, R.id.btn_edit);
        waitForToast("手机号码格式不正确！");
        type(form, R.id.et_phone, "13900000009");
        click(form, R.id.btn_edit);
        // The success toast carries its own view, so toastShows searches that view; the form
        // closes at the same time.
        waitFor("提交成功 and the form closing", () -> toastShows("提交成功") && form.isFinishing());
    }
}
