/*
 * Lets a teacher page through and grade the handed-in work of every student in one task.
 * parseParameters takes the list and the chosen index, sets `work_id` and `task_id`, builds the
 * grading popup and loads the student list. Each load posts a message to `myHandler`, which
 * rebuilds one pager page per student with a non-null `app_work_id`. `pageIndexOf` and
 * `studentIndexOf` keep the student strip, the pager, `work_id` and `item` in step. The complete
 * button opens the popup, which sends a grade, a comment and a flag, then reloads the list.
 */
package com.jallevel.yijianapp.work.activities;

import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.AiCorrectApi;
import com.jallevel.yijianapp.api.WorkApi;
import com.jallevel.yijianapp.errorbook.adapter.FragAdapter;
import com.jallevel.yijianapp.notes.popuplayout.PopupLayout;
import com.jallevel.yijianapp.work.adapter.CheckWorkStudentAdapter;
import com.jallevel.yijianapp.work.adapter.TecaherMarkPapersAdapter;
import com.jallevel.yijianapp.work.fragment.TeacherCheckWorkFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 老师检查作业
 */
public class TeacherCheckWorkActivity extends DialogActivity {
    @BindView(R.id.error_book_detail_viewpage)
    ViewPager errorBookDetailViewpage;
    /**
     * The work being graded; it is sent by correctWork and changed by strip clicks and page
     * selection.
     */
    String work_id;
    @BindView(R.id.work_checkwork_rc_student_name)
    RecyclerView workCheckworkRcStudentName;
    private CheckWorkStudentAdapter checkWorkStudentAdapter;

    /**
     * Task whose student list getChlid fetches.
     */
    String task_id;
    PopupLayout completePopupLayout;
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Backs the horizontal student adapter; after each load it holds the same entries as getMap.
     */
    List<Map> studentList = new ArrayList<>();

    /**
     * Grade labels; radio button ids equal their indexes, so level indexes this array directly.
     */
    String[] arrTime = new String[]{"A+", "A", "A-", "B+", "B", "B-", "C+", "C", "C-"};
    /**
     * Index of the checked grade; 0 (`"A+"`) is sent if no button was ever checked.
     */
    private int level=0;
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.work_work_detail_activity);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Index of the current student in getMap, used to restore the page after each rebuild.
     */
    private int item;
    @Override
    protected void parseParameters(Object object) {
        // Expects a Map with a List<Map> under "mapList" and an int under "itemNmu"; a missing key
        // or wrong type fails with a cast or null exception.
        Map objectMap = (Map) object;
        // getMap now refers to the caller's list itself, so the later clear and addAll in getChlid
        // change that list.
        getMap = (List<Map>) objectMap.get("mapList");
        item = (int) objectMap.get("itemNmu");
        work_id= StringUtil.getString(getMap.get(item).get("app_work_id"));
        task_id=StringUtil.getString(getMap.get(item).get("app_task_id"));
        // work_id must already be set here, because initCommentPop loads the comment presets for
        // it.
        initCommentPop();
        getChlid();

    }


    private void initView() {
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        // The student names scroll horizontally above the pager.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
         workCheckworkRcStudentName.setLayoutManager(linearLayoutManager);
        checkWorkStudentAdapter = new CheckWorkStudentAdapter(studentList);
         checkWorkStudentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // An empty app_work_id means the student has not handed in work, so neither the
                // pager nor work_id is changed.
                String selectedWorkId = StringUtil.getTrim(studentList.get(position).get("app_work_id"));
               if(selectedWorkId.equals("")){
                   MsgUtil.showToastFailure(getContext(),"该学生还未补交作业");
               }else {
                work_id = selectedWorkId;
                // Pages exist only for students with app_work_id, so the student position is
                // mapped to its page index.
                errorBookDetailViewpage.setCurrentItem(pageIndexOf(position), false);
               }
               // The strip is refreshed even when the student has no work and the page stays put.
               checkWorkStudentAdapter.notifyDataSetChanged();

            }
        });
         workCheckworkRcStudentName.setAdapter(checkWorkStudentAdapter);
    }

    /**
     * Fetches the task's students; also called after each successful correctWork to refresh the
     * strip and pages.
     */
    private void getChlid() {

        AiCorrectApi.getWorkChildList(getContext(), StringUtil.getTrim(task_id), new OnActionListener() {
            @Override
            public void onSuccess(String tag, Object o) {
                studentList.clear();
                studentList.addAll((List<Map>) o);
                checkWorkStudentAdapter.notifyDataSetChanged();
                // getMap is refilled in place from the fresh list, so page mapping uses the same
                // order as studentList.
                getMap.clear();
                getMap.addAll(studentList);
                // The page rebuild is handed to myHandler through a message with arg1 1, the only
                // value handleMessage acts on.
                Message message = myHandler.obtainMessage();
                message.arg1 = 1;
                message.sendToTarget();
            }
        });
    }

    /**
     * Builds the grading popup once: preset comments, grade buttons, a no-work checkbox, free text
     * and finish/cancel.
     */
    public void initCommentPop() {
        View view = View.inflate(getContext(), R.layout.work_check_work_of_teacher_alter, null);
        HSHRadioGroup hshradiogroup_score = view.findViewById(R.id.hshradiogroup_score);
        EditText task_content = view.findViewById(R.id.task_content);
        CheckBox work_check_nowork = view.findViewById(R.id.work_check_nowork);
        RecyclerView recycler_comment = view.findViewById(R.id.recycler_comment);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_comment.setLayoutManager(linearLayoutManager1);
        List<Map> makePapersList = new ArrayList<>();
        final TecaherMarkPapersAdapter tecaherMarkPapersAdapter = new TecaherMarkPapersAdapter(getContext(), makePapersList);
        recycler_comment.setAdapter(tecaherMarkPapersAdapter);


        // The presets are loaded only for the work_id current at build time and are not reloaded
        // when work_id changes.
        WorkApi.getWorkCommentList(getContext(), work_id, new OnActionListener() {
            @Override
            public void onSuccess(String tag, Object o) {
                makePapersList.clear();
                makePapersList.addAll(((List<Map>) o));
                tecaherMarkPapersAdapter.notifyDataSetChanged();
            }
        });
        tecaherMarkPapersAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a preset copies its "comment" text into the editable field and
                // highlights that row.
                task_content.setText(StringUtil.getTrim(makePapersList.get(position).get("comment")));
                tecaherMarkPapersAdapter.ischeck=position;
                tecaherMarkPapersAdapter.notifyDataSetChanged();
            }
        });
        TextView text_flinsh = view.findViewById(R.id.text_flinsh);
        TextView text_cancel = view.findViewById(R.id.text_cancel);
        text_flinsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is hidden before the request, so it closes whether or not the request
                // succeeds.
                completePopupLayout.hide();
                // Sends the current work_id, `arrTime[level]` as the grade, an empty string, the
                // typed comment, and 1 if the no-work box is checked or 0 otherwise; for example,
                // after checking "B", level is 4 and "B" is sent.
                WorkApi.correctWork(getContext(), work_id,  arrTime[level], "", task_content.getText().toString(), work_check_nowork.isChecked()?1:0, new OnActionListener() {
                    @Override
                    public void onSuccess(String tag, Object o) {
                        getChlid();
                        MsgUtil.showToastSuccess(getContext(), "批改完成");
                    }
                });
            }
        });
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                completePopupLayout.hide();
            }
        });
        // Each grade button is 99 by 30 dp.
        createRadioButton(Arrays.asList(arrTime), hshradiogroup_score, 99, 30);
        hshradiogroup_score.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked id is the button's index, because createRadioButton set each id to
                // i.
                level = i;
            }
        });

        completePopupLayout = PopupLayout.init(getContext(), view);

        completePopupLayout.setUseRadius(false);
    }


    /**
     * Adds one weighted RadioButton per label with id set to the label's index, sizes converted
     * from dp, and margins of 10 dp left and 25 dp top.
     */
    private void createRadioButton(List<String> time, HSHRadioGroup hshradiogroup_score, int mWidth, int mHight) {
        for (int i = 0; i < time.size(); i++) {
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(getIntValue(mWidth), getIntValue(mHight), 1);
            layoutParams.setMargins(getIntValue(10), getIntValue(25), 0, 0);
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setBackgroundResource(R.drawable.work_classnote_radiobutton_background);
            radioButton.setText(time.get(i));
            radioButton.setId(i);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setTextColor(getResources().getColorStateList(R.color.radiobutton_textcolor));
            // An empty StateListDrawable hides the radio circle so that only the background
            // drawable shows state.
            radioButton.setButtonDrawable(new StateListDrawable());
            hshradiogroup_score.addView(radioButton, layoutParams);

        }

    }

    /**
     * Converts dp to pixels for the current density and truncates; for example, 10 dp at density
     * 2.0 gives 20 px.
     */
    private int getIntValue(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Counts the students before studentIndex whose app_work_id is non-null, which is that
     * student's page position. For [w1, null, w3, w4], pageIndexOf(3) is 2.
     */
    private int pageIndexOf(int studentIndex) {
        int page = 0;
        for (int i = 0; i < studentIndex && i < getMap.size(); i++) {
            if (getMap.get(i).get("app_work_id") != null) {
                page++;
            }
        }
        return page;
    }

    /**
     * Inverse of pageIndexOf: returns the index of the page-th student with a non-null
     * app_work_id. For [w1, null, w3, w4], page 1 gives 2. If there are too few such students, the
     * page number itself is returned.
     */
    private int studentIndexOf(int page) {
        int count = 0;
        for (int i = 0; i < getMap.size(); i++) {
            if (getMap.get(i).get("app_work_id") != null) {
                if (count == page) {
                    return i;
                }
                count++;
            }
        }
        return page;
    }


    @OnClick({R.id.check_of_teacher_complete})
    public void completeWorkCheck() {
        // Only shows the popup; grading starts from its finish button.
        completePopupLayout.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending rebuild messages are dropped so that handleMessage does not touch the pager
        // after destroy.
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onBack(View viw) {
        closeActivity();
    }

    @Override
    public void onBackPressed() {
        // The hardware back key takes the same path as the toolbar back action and closes the
        // activity.
        onBack(null);
    }
    /**
     * 用于fragment刷新切换
     */
    public void claerAdapte() {
        // Runs only when the pager already has an adapter, that is, on a rebuild after a later
        // load.
        if (errorBookDetailViewpage.getAdapter() != null) {
            // Empties the support FragmentManager's private mAdded list and mActive SparseArray by
            // reflection before a new FragAdapter is set. If either field is absent or of another
            // type, the exception is printed and nothing else changes.
            Class cls = getSupportFragmentManager().getClass();
            try {
                Field mAdded = cls.getDeclaredField("mAdded");
                mAdded.setAccessible(true);
                ArrayList mAddedFragments = (ArrayList) mAdded.get(getSupportFragmentManager());
                mAddedFragments.clear();
                Field mActive = cls.getDeclaredField("mActive");
                mActive.setAccessible(true);
                SparseArray mActiveFragments = (SparseArray) mActive.get(getSupportFragmentManager());
                mActiveFragments.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected String getActivityStringTitle() {
        return "检查作业";
    }


    /**
     * Captured at construction, so myHandler handles messages on the looper of the thread that
     * created the activity.
     */
    Looper looper = Looper.myLooper();
    MyHandler myHandler = new MyHandler(looper);
    /**
     * Replaced by the caller's list in parseParameters; holds the same students as studentList
     * after each load.
     */
    List<Map> getMap = new ArrayList<>();
    /**
     * Kept so that the previous listener can be removed before a new one is added on each rebuild.
     */
    ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * 用于页面更新
     */
    class MyHandler extends Handler {

        public MyHandler() {
        }

        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1) {
                //查询到的
                fragments.clear();
                // Pages are added in list order, skipping entries without app_work_id, which is
                // the same rule pageIndexOf and studentIndexOf count by.
                for (int i = 0; i < getMap.size(); i++) {
                    if(getMap.get(i).get("app_work_id")!=null){
                        fragments.add(TeacherCheckWorkFragment.newInstance(StringUtil.getString(getMap.get(i).get("app_work_id")), StringUtil.getString(getMap.get(i).get("app_task_id"))));
                    }else {
                        // Students without app_work_id get no page; later students still get one.
                        continue;
                    }
                }
                //清除之前的adapter
                claerAdapte();
                FragAdapter fragAdapter = new FragAdapter(getSupportFragmentManager(), fragments);
                errorBookDetailViewpage.setAdapter(fragAdapter);
                errorBookDetailViewpage.removeOnPageChangeListener(pageChangeListener);
                pageChangeListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Page position is mapped to its student index in studentList, matching
                        // the order in which pages were built.
                        int student = studentIndexOf(position);
                        // Page selection makes that student's work the one that correctWork will
                        // grade and highlights the student in the strip.
                        work_id = StringUtil.getTrim(studentList.get(student).get("app_work_id"));
                        checkWorkStudentAdapter.ischeck=student;
                        checkWorkStudentAdapter.notifyDataSetChanged();
                        item = student;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                };
                errorBookDetailViewpage.addOnPageChangeListener(pageChangeListener);
                // A limit equal to the number of students keeps every page alive, since there are
                // never more pages than students.
                errorBookDetailViewpage.setOffscreenPageLimit(studentList.size());
                // Reopens the student from parseParameters on the first load and the last selected
                // student after a reload.
                errorBookDetailViewpage.setCurrentItem(pageIndexOf(item), false);
            }
        }
    }

}
