package com.jallevel.yijianapp.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jallevel.core.common.utils.Session;
import com.jallevel.yijianapp.AppTestCase;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.tasks.activities.TaskDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParentTaskTest extends AppTestCase {

    /** 弹出层 popup 的列表 list 中点显示该文字的一行（下一级晚到时先重新布局；加载框会盖在弹出层上，故不取 latestDialog） */
    static void pickRow(Dialog popup, int list, String text) {
        waitFor("row " + text, () -> {
            RecyclerView rv = popup.findViewById(list);
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 4000);
            View row = find(rv, text);
            return row != null && row.performClick();
        });
    }

    @Test
    public void parentPublishesHomework() {
        Activity main = login("13800000001", "123456");
        waitFor("current child", () -> Session.get(Session.CURRENT_CHILD) != null);
        click(main, R.id.btn_publish);
        Activity pub = waitForNext(main);
        ViewPager vp = pub.findViewById(R.id.publish_task_viewpager);
        View f = ((FragmentPagerAdapter) vp.getAdapter()).getItem(0).getView();
        f.findViewById(R.id.publish_task_ll_choose_lesson).performClick();
        waitForToast("请先选择科目");
        f.findViewById(R.id.publish_task_ll_choose_task).performClick();
        pickRow(latestDialog(), R.id.recycler_work_classnote, "语文");
        f.findViewById(R.id.publish_task_ll_choose_lesson).performClick();
        Dialog lesson = latestDialog();
        pickRow(lesson, R.id.recycler_work_version, "人教版");
        pickRow(lesson, R.id.recycler_work_version, "三年级下册");
        pickRow(lesson, R.id.recycler_work_version, "燕子");
        assertEquals("燕子", ((TextView) f.findViewById(R.id.publish_task_et_choose_lesson)).getText().toString());
        f.findViewById(R.id.task_tv_start_time).performClick();
        PublishTaskTest.pick();
        f.findViewById(R.id.task_tv_end_time).performClick();
        PublishTaskTest.pick();
        f.findViewById(R.id.publish_task_btn_add_task).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        f.findViewById(R.id.publish_task_btn_publish_task).performClick();
        waitForToast("发布成功");

        Activity child = login("20000002", "123456");
        click(child, R.id.layout_news);
        Activity news = waitForNext(child);
        TaskNewsTest.open(news, "title", "语文 燕子");
        Activity task = waitForNext(news);
        assertEquals(TaskDetailActivity.class, task.getClass());
        waitFor("parent task", () -> "家长任务".equals(text(task, R.id.tv_title)));
    }
}
