/*
 * Teacher home screen: a view pager with four fixed pages (teacher work, teacher report, mall,
 * mine) and a bottom bar of four image buttons kept in step with it. A tap goes through onClick to
 * onLinearClick, which picks the page index and moves the pager; a swipe reaches onPageSelected,
 * which marks the matching button. The work fragment is created with an empty class id, and
 * parseParameters later writes the received id into that fragment's argument bundle. On a start
 * where no "flag_is_first" value is stored, a privacy popup asks for acceptance, and declining
 * exits the process.
 */
package com.jallevel.yijianapp.main.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.ViewStackActivity;
import com.jallevel.core.common.controls.button.HSHImageButton;
import com.jallevel.core.common.utils.ShareUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.main.fragments.AnalyzeFragment;
import com.jallevel.yijianapp.main.fragments.MallFragment;
import com.jallevel.yijianapp.main.fragments.MineFragment;
import com.jallevel.yijianapp.main.fragments.StatisticalReportFragment;
import com.jallevel.yijianapp.main.fragments.TeacherReportFragment;
import com.jallevel.yijianapp.main.fragments.TeacherWorkFragment;
import com.jallevel.yijianapp.mine.activities.OnPricyActivity;
import com.jallevel.yijianapp.notes.popuplayout.PopupLayout;
import com.jallevel.yijianapp.tasks.activities.PublishTaskActivity;

public class TeacherMainActivity extends ViewStackActivity {

    @BindView(R.id.btn_home)
    HSHImageButton btnHome;
    @BindView(R.id.btn_juexi)
    HSHImageButton btnJuexi;
    @BindView(R.id.btn_mall)
    HSHImageButton btnMall;
    @BindView(R.id.btn_mine)
    HSHImageButton btnMine;

    /**
     * Index of the page shown; set by both taps and swipes.
     */
    private int currentView = 0;

    /**
     * Still "" when the field initializer below runs, so the work fragment starts with an empty
     * id.
     */
    private String classesId = "";

    private AnalyzeFragment analyzeFragment = new AnalyzeFragment();
    private MallFragment mallFragment = new MallFragment();
    private MineFragment mineFragment = new MineFragment();
    private StatisticalReportFragment statisticalReportFragment = new StatisticalReportFragment();
    private TeacherReportFragment teacherReportFragment = new TeacherReportFragment();
    /**
     * Built once; parseParameters updates this same instance's arguments rather than making a new
     * fragment.
     */
    private TeacherWorkFragment teacherWorkFragment = TeacherWorkFragment.newInstance(classesId);


    @Override
    public int getCount() {
        // Always four pages, with no dependence on user type.
        return 4;
    }

    @Override
    protected void parseParameters(Object parameter) {
        // A parameter that is not a String throws ClassCastException here.
        classesId = (String) parameter;
        // Runs after createContentView: the id goes to the pager's fragment, not a new one.
        teacherWorkFragment.getArguments().putString("classesId", classesId);
    }

    @Override
    protected int getViewPagerId() {
        return R.id.viewpager_home_pager;
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.main_teacther_activity);
        // The layout has to be set before ButterKnife.bind, which looks the views up in it.
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // Translucent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        btnHome.setOnClickListener(this);
        btnJuexi.setOnClickListener(this);
        btnMall.setOnClickListener(this);
        btnMine.setOnClickListener(this);
        // Starts on page 0 with the home button selected to match.
        viewPager.setCurrentItem(0);

        btnHome.setSelected(true);
        // The first page's fragment loads its data as soon as it is created.
        teacherWorkFragment.setAutoLoadAfterCreate(true);

        // The popup appears only while nothing is stored under this key; accepting it stores
        // "true", so later starts skip it.
        if (null == ShareUtil.getValue(getContext(), "flag_is_first", "flag_is_first"))
            initPrivacyPop();

    }

    /**
     * Opens the publish screen with no session checks, unlike MainActivity.onPublish.
     */
    @OnClick(R.id.btn_publish)
    public void onPublish() {
        openActivity(PublishTaskActivity.class);
    }
    @OnClick(R.id.teacher_mian_back)
    public void onBackClick() {
        // The back view just closes this activity.
        finish();
    }
    @Override
    public void onClick(View view) {
        if (view instanceof HSHImageButton) {
            this.onLinearClick(view);
        }
    }

    /**
     * A direct mapping: home 0, juexi 1, mall 2, mine 3, in the same order as getItem and
     * onPageSelected.
     */
    private void onLinearClick(View view) {
        Log.e("onLinearClick", "1");
        switch (view.getId()) {
            case R.id.btn_home: {
                currentView = 0;
                break;
            }
            case R.id.btn_juexi: {
                currentView = 1;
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
        // false switches pages without the scroll animation.
        viewPager.setCurrentItem(currentView, false);
    }

    /**
     * Clears all four buttons and selects the one whose index equals position.
     */
    @Override
    public void onPageSelected(int position) {
        Log.e("onPageSelected", position + "");
        currentView = position;

        btnHome.setSelected(false);
        btnJuexi.setSelected(false);
        btnMall.setSelected(false);
        btnMine.setSelected(false);

        if (position == 0) {
            btnHome.setSelected(true);
        }

        if (position == 1) {
            btnJuexi.setSelected(true);
        }

        if (position == 2) {
            btnMall.setSelected(true);
        }

        if (position == 3) {
            btnMine.setSelected(true);
        }
    }

    /**
     * Position 0 and anything outside 1 to 3 give the teacher work fragment.
     */
    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            return teacherReportFragment;
        } else if (position == 2) {
            return mallFragment;
        } else if (position == 3) {
            return mineFragment;
        } else {
            return teacherWorkFragment;
        }
    }

    /**
     * Builds a centred popup from the privacy layout. Cancel dismisses it and ends the process, OK
     * stores the flag and dismisses it, and tapping the text opens the privacy policy screen
     * without closing the popup.
     */
    private void initPrivacyPop() {
        View privacy = View.inflate(getContext(), R.layout.main_privacy_policy_dialog, null);
        PopupLayout popupLayout = PopupLayout.init(getContext(), privacy);
        popupLayout.setUseRadius(true);
        popupLayout.setCancelable(false);

        TextView tv_alert_content = privacy.findViewById(R.id.tv_alert_content);
        // The policy title is coloured blue through an HTML font tag, but the tap listener below
        // sits on the whole text view, not only on that title.
        tv_alert_content.setText(Html.fromHtml("本应用非常重视用户隐私政策并严格遵守相关的法律规定。请您仔细阅读" + "<font  color=\"blue\">" + "《隐私政策》" + "</font>" + "后再继续使用。如果您继续使用我们的服务，表示您已经充分阅读和理解我们协议的全部内容。"));
        TextView btn_alert_cancel = privacy.findViewById(R.id.btn_alert_cancel);
        TextView btn_alert_ok = privacy.findViewById(R.id.btn_alert_ok);

        btn_alert_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the activity finishes and System.exit ends the
                // process.
                popupLayout.dismiss();
                finish();
                System.exit(0);
            }
        });
        btn_alert_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-null value would skip the popup on later starts, since createContentView
                // only checks for null.
                ShareUtil.putValue(getContext(), "flag_is_first", "flag_is_first", "true");
                popupLayout.dismiss();
            }
        });
        tv_alert_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(OnPricyActivity.class);
            }
        });
        popupLayout.show(PopupLayout.POSITION_CENTER);
    }

}
