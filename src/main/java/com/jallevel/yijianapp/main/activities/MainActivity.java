/*
 * Home screen with four pages in a view pager and a bottom bar of image buttons; the page set
 * depends on Session.getUserType. A tap on the bar goes through onClick to onLinearClick, which
 * maps the button to a page index in currentView and moves the pager without animation. A swipe
 * arrives in onPageSelected, which recomputes which button looks selected. getItem picks each
 * position's fragment by user type, createContentView hides the buttons that don't apply, and two
 * back presses within 1500 ms shut down the thread pool and end the process.
 */
package com.jallevel.yijianapp.main.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.ViewStackActivity;
import com.jallevel.core.common.controls.button.HSHImageButton;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.main.fragments.AnalyzeFragment;
import com.jallevel.yijianapp.main.fragments.MallFragment;
import com.jallevel.yijianapp.main.fragments.MineFragment;
import com.jallevel.yijianapp.main.fragments.MyMissionFragment;
import com.jallevel.yijianapp.main.fragments.TodoImageFragment;
import com.jallevel.yijianapp.main.fragments.WorkFragment;
import com.jallevel.yijianapp.tasks.activities.PublishTaskActivity;
import com.jallevel.yijianapp.work.utils.ThreadPoolManager;

public class MainActivity extends ViewStackActivity {

    /**
     * Two back presses must fall within this many milliseconds for the app to exit.
     */
    public static final long MAX_DOUBLE_BACK_DURATION = 1500;

    @BindView(R.id.btn_home)
    HSHImageButton btnHome;
    @BindView(R.id.btn_juexi)
    HSHImageButton btnJuexi;
    @BindView(R.id.btn_mall)
    HSHImageButton btnMall;
    @BindView(R.id.btn_mine)
    HSHImageButton btnMine;
    @BindView(R.id.btn_count)
    HSHImageButton btnCount;

    @BindView(R.id.btn_publish_bg)
    LinearLayout btnPublishBg;
    @BindView(R.id.btn_publish)
    LinearLayout btnPublish;

    /**
     * Index of the page being shown; written by both the tap and swipe handlers.
     */
    private int currentView = 0;

    /**
     * Each fragment is made once, and getItem hands out these same instances for its positions.
     */
    private WorkFragment workFragment = new WorkFragment();
    private AnalyzeFragment analyzeFragment = new AnalyzeFragment();
    private MyMissionFragment myMissionFragment = new MyMissionFragment();
    private MallFragment mallFragment = new MallFragment();
    private MineFragment mineFragment = new MineFragment();
    private TodoImageFragment todoImageFragment = new TodoImageFragment();

    /**
     * Time of the last back press that showed the exit prompt; starting at 0 means the first press
     * always prompts, since the gap is far above 1500.
     */
    private long lastBackKeyDownTick = 0;

    @Override
    public int getCount() {
        // Four pages for every user type; only what positions 1 and 2 hold changes with the type.
        return 4;
    }

    @Override
    protected int getViewPagerId() {
        return R.id.viewpager_home_pager;
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.main_main_activity);
        // The layout has to be set before ButterKnife.bind, which looks the views up in it.
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // Translucent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // The activity itself is the listener, and onClick forwards only HSHImageButton views.
        btnHome.setOnClickListener(this);
        btnJuexi.setOnClickListener(this);
        btnMall.setOnClickListener(this);
        btnMine.setOnClickListener(this);
        btnCount.setOnClickListener(this);
        viewPager.setCurrentItem(0);

        btnHome.setSelected(true);
        // The first page's fragment loads its data as soon as it is created.
        workFragment.setAutoLoadAfterCreate(true);

        // Child accounts get the count and juexi buttons but no mall or publish button; other
        // accounts get mall and publish but no count button.
        if (Session.getUserType() == Session.USER_TYPE_CHILD) {
            btnJuexi.setVisibility(View.VISIBLE);
            btnMall.setVisibility(View.GONE);

            btnPublish.setVisibility(View.GONE);
            btnPublishBg.setVisibility(View.GONE);

        } else {
            btnPublish.setVisibility(View.VISIBLE);
            btnPublishBg.setVisibility(View.VISIBLE);

            btnCount.setVisibility(View.GONE);
        }
    }

    /**
     * Parents need a current child in the session before publishing, child accounts publish
     * directly, and any other user type does nothing.
     */
    @OnClick(R.id.btn_publish)
    public void onPublish() {
        if (Session.getUserType() == Session.USER_TYPE_PARENT) {
            if (Session.get(Session.CURRENT_CHILD) == null) {
                MsgUtil.showMsg(getContext(), "请先添加小孩！");
                return;
            }
            openActivity(PublishTaskActivity.class);
        } else if (Session.getUserType() == Session.USER_TYPE_CHILD) {
            openActivity(PublishTaskActivity.class);
        }
    }

    @Override
    public void onClick(View view) {
        if (view instanceof HSHImageButton) {
            this.onLinearClick(view);
        }
    }

    /**
     * Maps each button to a pager index: count 1, home 0, juexi 2 for a child and 1 otherwise,
     * mall 2, mine 3. This matches getItem; for example, a child tapping juexi lands on index 2,
     * which holds myMissionFragment. Afterwards only the tapped button is marked selected.
     */
    private void onLinearClick(View view) {
        Log.e("onLinearClick", "1");
        switch (view.getId()) {
            case R.id.btn_count: {
                currentView = 1;
                break;
            }

            case R.id.btn_home: {
                currentView = 0;
                break;
            }
            case R.id.btn_juexi: {
                if (Session.getUserType() == Session.USER_TYPE_CHILD) {
                    currentView = 2;
                } else {
                    currentView = 1;
                }
                break;
            }
            case R.id.btn_mall: {
                currentView = 2;
                break;
            }
            case R.id.btn_mine: {
                currentView = 3;
                break;
            }
        }

        btnHome.setSelected(false);
        btnJuexi.setSelected(false);
        btnMall.setSelected(false);
        btnMine.setSelected(false);

        ((HSHImageButton) view).setSelected(true);
        // false moves straight to the page without the scroll animation.
        viewPager.setCurrentItem(currentView, false);
    }

    /**
     * Clears all five buttons, then selects the one for the page with the same type-dependent
     * mapping as onLinearClick: page 1 is count for a child and juexi otherwise, and page 2 is
     * juexi for a child and mall otherwise.
     */
    @Override
    public void onPageSelected(int position) {
        Log.e("onPageSelected", position + "");
        currentView = position;

        btnHome.setSelected(false);
        btnJuexi.setSelected(false);
        btnMall.setSelected(false);
        btnMine.setSelected(false);
        btnCount.setSelected(false);

        if (position == 0) {
            btnHome.setSelected(true);
        }

        if (position == 1) {
            if (Session.getUserType() == Session.USER_TYPE_CHILD) {
                btnCount.setSelected(true);
            } else {
                btnJuexi.setSelected(true);
            }
        }

        if (position == 2) {
            if (Session.getUserType() == Session.USER_TYPE_CHILD) {
                btnJuexi.setSelected(true);
            } else {
                btnMall.setSelected(true);
            }
        }

        if (position == 3) {
            btnMine.setSelected(true);
        }
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            if (Session.getUserType() == Session.USER_TYPE_CHILD) {
                return todoImageFragment;
            } else {
                return myMissionFragment;
            }
        } else if (position == 2) {
            if (Session.getUserType() == Session.USER_TYPE_CHILD) {
                return myMissionFragment;
            } else {
                return mallFragment;
            }
        } else if (position == 3) {
            return mineFragment;
        } else {
            return workFragment;
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms after one at 9000 ms is 1000 ms apart, within 1500, so the
        // app exits; at 12000 ms it would prompt again and restart the window.
        long currentTick = System.currentTimeMillis();
        if (currentTick - lastBackKeyDownTick > MAX_DOUBLE_BACK_DURATION) {
            MsgUtil.showMsg(getContext(), "再按一次退出应用");

            lastBackKeyDownTick = currentTick;
        } else {
            // 移除所有线程
            ThreadPoolManager.newInstance().shutdown();
            finish();
            // System.exit ends the whole process, not only this activity.
            System.exit(0);
        }
    }
}
