/*
 * Hosts the task-publishing pager and its row of tab buttons, and adapts both to the session's
 * user type. The constructor builds all five fragments up front, and getCount and getItem then
 * choose which of them the pager shows. Teachers get three pages (work, listen, test paper) and
 * other users get two, and for parents position 0 is the parents' fragment. Tab clicks move the
 * pager, and onPageSelected restyles the buttons for the current page, which keeps the pager
 * position and the button highlight in step.
 */
package com.jallevel.yijianapp.tasks.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.ViewStackActivity;
import com.jallevel.core.common.utils.Session;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.tasks.fragments.ParentsWorkTaskFragment;
import com.jallevel.yijianapp.tasks.fragments.PubilshTestPageFragment;
import com.jallevel.yijianapp.tasks.fragments.PublishTaskFragment;

public class PublishTaskActivity extends ViewStackActivity {

    /**
     * These three PublishTaskFragment pages differ only by the number given to newInstance: work
     * 0, custom 1, listen 2; the user type decides which of them appears at a position.
     */
    private  PublishTaskFragment workFragment;
    private  PublishTaskFragment listenFragment;
    private  PublishTaskFragment customFragment;
    private  PubilshTestPageFragment testPageFragment;
    private ParentsWorkTaskFragment parentsWorkTaskFragment;

    @BindView(R.id.tab_buttons)
    LinearLayout tabButtons;
    @BindView(R.id.btn_work)
    Button btnWork;
    @BindView(R.id.btn_custom)
    Button btnCustom;
    @BindView(R.id.btn_testPaper)
    Button btnTestPaper;

    /**
     * Runs before any session check, so every fragment exists even if the current user type never
     * shows it.
     */
    public PublishTaskActivity() {
        workFragment = PublishTaskFragment.newInstance(0);
        listenFragment = PublishTaskFragment.newInstance(2);
        customFragment = PublishTaskFragment.newInstance(1);

        parentsWorkTaskFragment = ParentsWorkTaskFragment.newInstance(0);
        testPageFragment = new PubilshTestPageFragment();
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.tasks_publish_task_activity);
        super.createContentView(savedInstanceState);
        // Binding runs after setContentView because the bindings look the views up in the window's
        // decor view.
        ButterKnife.bind(this);
        // user type 2: teacher
        if (Session.getUserType() == Session.USER_TYPE_TEACHER)
        {
            btnCustom.setText("听写任务");
            btnTestPaper.setVisibility(View.VISIBLE);
        }
        else
        {
            btnCustom.setText("自定义任务");
            btnCustom.setBackgroundResource(R.drawable.tab_button_end_shape_disable);
        }

    }

    @Override
    protected String getActivityStringTitle() {
        return "发布任务";
    }

    @Override
    protected int getViewPagerId() {
        return R.id.publish_task_viewpager;
    }

    @Override
    public int getCount() {
        // Must agree with getItem and the buttons: with 3 pages, position 2 (the test paper) can
        // be reached only by teachers.
        return Session.getUserType() == Session.USER_TYPE_TEACHER ? 3 : 2;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position)
        {
            case 0:
                // For example, a parent at position 0 gets parentsWorkTaskFragment and a teacher
                // gets workFragment; positions outside the switch leave fragment as null.
                fragment = Session.getUserType() == Session.USER_TYPE_PARENT ? parentsWorkTaskFragment : workFragment;
                break;

            case 1:
                // Teachers see listenFragment (newInstance(2)) as the second page; everyone else
                // sees customFragment (newInstance(1)).
                fragment = Session.getUserType() == Session.USER_TYPE_TEACHER ? listenFragment : customFragment;
                break;

            case 2:
                fragment = testPageFragment;
                break;
        }
        return fragment;
    }

    @OnClick(R.id.btn_work)
    public void onWork() {
        // Each button jumps straight to its page; the button styling comes from onPageSelected,
        // not from here.
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.btn_custom)
    public void onCustom() {
        viewPager.setCurrentItem(1);
    }

    @OnClick(R.id.btn_testPaper)
    public void onTestPaer() {
        viewPager.setCurrentItem(2);
    }

    @Override
    public void onPageSelected(int position) {
        // The active tab gets white text and its non-disable shape, and the others get grey text
        // (#b0b3bf) and the _disable shapes. Teachers use begin, center and end shapes across
        // three buttons; other users use begin and end, because btnCustom is their last button.
        super.onPageSelected(position);

        switch (position)
        {
            case 0:
                if (Session.getUserType() == Session.USER_TYPE_TEACHER) {
                    btnWork.setTextColor(Color.parseColor("#ffffff"));
                    btnWork.setBackgroundResource(R.drawable.tab_button_begin_shape);
                    btnCustom.setTextColor(Color.parseColor("#b0b3bf"));
                    btnCustom.setBackgroundResource(R.drawable.tab_button_center_shape_disable);
                    btnTestPaper.setTextColor(Color.parseColor("#b0b3bf"));
                    btnTestPaper.setBackgroundResource(R.drawable.tab_button_end_shape_disable);
                }
                else
                {
                    btnCustom.setTextColor(Color.parseColor("#b0b3bf"));
                    btnCustom.setBackgroundResource(R.drawable.tab_button_end_shape_disable);
                    btnWork.setTextColor(Color.parseColor("#ffffff"));
                    btnWork.setBackgroundResource(R.drawable.tab_button_begin_shape);
                }
                break;

            case 1:
                if (Session.getUserType() == Session.USER_TYPE_TEACHER) {
                    btnWork.setTextColor(Color.parseColor("#b0b3bf"));
                    btnWork.setBackgroundResource(R.drawable.tab_button_begin_shape_disable);
                    btnCustom.setTextColor(Color.parseColor("#ffffff"));
                    btnCustom.setBackgroundResource(R.drawable.tab_button_center_shape);
                    btnTestPaper.setTextColor(Color.parseColor("#b0b3bf"));
                    btnTestPaper.setBackgroundResource(R.drawable.tab_button_end_shape_disable);
                }
                else
                {
                    btnWork.setTextColor(Color.parseColor("#b0b3bf"));
                    btnWork.setBackgroundResource(R.drawable.tab_button_begin_shape_disable);
                    btnCustom.setTextColor(Color.parseColor("#ffffff"));
                    btnCustom.setBackgroundResource(R.drawable.tab_button_end_shape);
                }
                break;

            // There is no user-type check here because position 2 exists only when getCount
            // returns 3, that is, for teachers.
            case 2:
                btnWork.setTextColor(Color.parseColor("#b0b3bf"));
                btnWork.setBackgroundResource(R.drawable.tab_button_begin_shape_disable);
                btnCustom.setTextColor(Color.parseColor("#b0b3bf"));
                btnCustom.setBackgroundResource(R.drawable.tab_button_center_shape_disable);
                btnTestPaper.setTextColor(Color.parseColor("#ffffff"));
                btnTestPaper.setBackgroundResource(R.drawable.tab_button_end_shape);
                break;
        }
    }
}
