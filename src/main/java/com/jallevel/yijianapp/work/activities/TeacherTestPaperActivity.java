/*
 * Shows one student's test paper at a time for teacher marking, with a horizontal strip of student
 * names above a pager of paper pages. parseParameters takes the passed rows and starting index,
 * then getChlid fetches the task's current child-work list, refills studentList and getMap with
 * the same rows, and posts a message that MyHandler uses to rebuild one TeacherTestPaperFragment
 * per row that has an app_work_id. Because rows without a work id get no page, pageOf and rowOf
 * convert between row indexes and page indexes. Swipes and name taps keep item and work_id on the
 * row in view. The complete button opens a popup that submits that row's total score and a
 * comment, then reloads the list.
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
import com.jallevel.yijianapp.work.fragment.TeacherTestPaperFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TeacherTestPaperActivity extends DialogActivity {
    @BindView(R.id.error_book_detail_viewpage)
    ViewPager errorBookDetailViewpage;

    @BindView(R.id.work_checkwork_rc_student_name)
    RecyclerView workCheckworkRcStudentName;


    /**
     * Adapter for the name strip; its ischeck field holds the row index drawn as selected.
     */
    private CheckWorkStudentAdapter checkWorkStudentAdapter;
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Rows shown in the name strip; after each load it holds the same rows as getMap, which is why
     * rowOf can count getMap and then index this list.
     */
    List<Map> studentList = new ArrayList<>();
    String[] arrTime = {"A+", "A", "A-", "B+", "B", "B-", "C+", "C", "C-"};
    /**
     * item is a row index into getMap and studentList, not a page index; pageOf(item) gives its
     * page.
     */
    private int item, level = 0;
    /**
     * Starts as the list passed in parseParameters and is refilled on each load; pageOf and rowOf
     * count its rows that have an app_work_id.
     */
    List<Map> getMap = new ArrayList<>();
    /**
     * work_id is the paper in view and is sent with the comment and score requests; task_id is
     * taken once from the starting row and used for every reload.
     */
    String work_id, task_id;

    /**
     * Uses the looper of the thread that constructs the activity, so MyHandler runs page rebuilds
     * on that thread.
     */
    Looper looper = Looper.myLooper();
    MyHandler myHandler = new MyHandler(looper);
    /**
     * The scoring popup currently open; each call to initCommentPop replaces it.
     */
    PopupLayout completePopupLayout;
    /**
     * Kept so the previous listener can be removed before a new one is added on each rebuild.
     */
    ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Only messages with arg1 == 1 do anything: they rebuild every page from getMap and restore
     * the pager to the current row.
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
                // Cleared first so a reload replaces the old pages instead of appending to them.
                fragments.clear();
                for (int i = 0; i < getMap.size(); i++) {
                    // Rows without an app_work_id get no page; later rows still get one.
                    if (getMap.get(i).get("app_work_id") == null) continue;
                    fragments.add(TeacherTestPaperFragment.newInstance(StringUtil.getString(getMap.get(i).get("app_work_id")), StringUtil.getString(getMap.get(i).get("app_task_id"))));
                }
                // Empties the fragment manager's lists of added and active fragments before the
                // new adapter is set.
                claerAdapte();
                FragAdapter adapter = new FragAdapter(getSupportFragmentManager(), fragments);
                errorBookDetailViewpage.setAdapter(adapter);

                // Removing the old listener before adding the new one keeps exactly one registered
                // after repeated loads.
                errorBookDetailViewpage.removeOnPageChangeListener(pageChangeListener);
                pageChangeListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // Maps the page position to its row in studentList, as pages are built
                        // in row order.
                        int row = rowOf(position);
                        work_id = StringUtil.getTrim(studentList.get(row).get("app_work_id"));
                        // Moves the strip highlight to the row shown by the new page.
                        checkWorkStudentAdapter.ischeck = row;
                        checkWorkStudentAdapter.notifyDataSetChanged();
                        item = row;
                    }

                    @Override
                    public void onPageScrollStateChanged(int positionOffset) {

                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }
                };
                errorBookDetailViewpage.addOnPageChangeListener(pageChangeListener);
                // A limit equal to the page count keeps every page's fragment alive, so getSocre
                // can read the score from whichever page is current.
                errorBookDetailViewpage.setOffscreenPageLimit(fragments.size());
                //viewPage 定位到指定item
                errorBookDetailViewpage.setCurrentItem(pageOf(item), false);
            }
        }
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.work_teacher_test_paper_activity);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void parseParameters(Object o) {
        // Expects a map with "mapList", a list of row maps, and "itemNmu", an Integer row index.
        // An out-of-range index throws IndexOutOfBoundsException, and a non-Integer throws
        // ClassCastException.
        Map map = (Map) o;
        getMap = (List) map.get("mapList");
        item = (int) map.get("itemNmu");
        work_id = StringUtil.getString(getMap.get(item).get("app_work_id"));
        task_id = StringUtil.getString(getMap.get(item).get("app_task_id"));
        getChlid();
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        workCheckworkRcStudentName.setLayoutManager(manager);
        checkWorkStudentAdapter = new CheckWorkStudentAdapter(studentList);
        // A tapped row with an empty work id shows a "student has not resubmitted the paper" toast
        // and leaves the page as it is. Otherwise the pager jumps to that row's page, and item and
        // the highlight update through onPageSelected only if the page actually changes.
        checkWorkStudentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String rowWorkId = StringUtil.getTrim(studentList.get(position).get("app_work_id"));
                if (rowWorkId.equals("")) {
                    MsgUtil.showToastFailure(getContext(), "该学生还未补交试卷");
                } else {
                    work_id = rowWorkId;
                    errorBookDetailViewpage.setCurrentItem(pageOf(position), false);
                }
                checkWorkStudentAdapter.notifyDataSetChanged();
            }
        });
        workCheckworkRcStudentName.setAdapter(checkWorkStudentAdapter);
    }

    private void getChlid() {
        // Reloads every child work of the task. The page rebuild is posted through myHandler
        // rather than done here, so it runs on the handler's looper.
        AiCorrectApi.getWorkChildList(getContext(), StringUtil.getTrim(task_id), new OnActionListener() {
            @Override
            public void onSuccess(String tag, Object obj) {
                studentList.clear();
                studentList.addAll((List<Map>) obj);
                checkWorkStudentAdapter.notifyDataSetChanged();
                // Mirrors the new rows into getMap so page and row mapping uses the same order as
                // the strip.
                getMap.clear();
                getMap.addAll(studentList);
                Message message = myHandler.obtainMessage();
                message.arg1 = 1;
                message.sendToTarget();
            }
        });
    }

    /**
     * Builds a fresh scoring popup for work_id. Preset comments load asynchronously into the list,
     * and tapping one copies its "comment" text into the edit box and marks it selected.
     */
    public void initCommentPop() {
        View inflate = View.inflate(getContext(), R.layout.work_test_paper_of_teacher_alter, null);
        final EditText taskContent = inflate.findViewById(R.id.task_content);
        RecyclerView recyclerView = inflate.findViewById(R.id.recycler_comment);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        List<Map> makePapersList = new ArrayList<>();
        TecaherMarkPapersAdapter tecaherMarkPapersAdapter = new TecaherMarkPapersAdapter(getContext(), makePapersList);
        recyclerView.setAdapter(tecaherMarkPapersAdapter);
        //网络请求获取评语
        WorkApi.getWorkCommentList(getContext(), work_id, new OnActionListener() {
            @Override
            public void onSuccess(String tag, Object obj) {
                makePapersList.clear();
                makePapersList.addAll((List<Map>) obj);
                tecaherMarkPapersAdapter.notifyDataSetChanged();
            }
        });
        tecaherMarkPapersAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                taskContent.setText(StringUtil.getTrim(makePapersList.get(position).get("comment")));
                tecaherMarkPapersAdapter.ischeck = position;
                tecaherMarkPapersAdapter.notifyDataSetChanged();
            }
        });
        //查看总分
        final double allScore = getSocre();
        TextView socreAllText = inflate.findViewById(R.id.text_test_score);
        socreAllText.setText("" + allScore);
        TextView textflinish = inflate.findViewById(R.id.text_flinsh);
        TextView textcancel = inflate.findViewById(R.id.text_cancel);
        textflinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击完成，提交老师给的成绩和评语
                WorkApi.reviewWorkScore(getContext(), work_id, allScore + "", "", taskContent.getText().toString(), new OnActionListener() {
                    @Override
                    public void onSuccess(String tag, Object obj) {
                        // On success it closes the popup and reloads the list, which rebuilds the
                        // pages so the new status appears.
                        completePopupLayout.dismiss();
                        getChlid();
                         MsgUtil.showToastSuccess(getContext(),"批改完成");
                    }
                });
            }
        });
        textcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                completePopupLayout.dismiss();
            }
        });
        // A new PopupLayout wraps the inflated view on every call; the field keeps only the latest
        // one.
        completePopupLayout = PopupLayout.init(getContext(), inflate);
        completePopupLayout.setUseRadius(false);
        completePopupLayout.show();


    }

    private double getSocre() {
        // item's page indexes fragments, so this needs the pages to be built. An empty list throws
        // IndexOutOfBoundsException.
        TeacherTestPaperFragment testPaperFragment = (TeacherTestPaperFragment) fragments.get(pageOf(item));
        double v = testPaperFragment.getAllSocre();
        return v;
    }


    /**
     * Counts the rows before row that have an app_work_id, stopping at the end of getMap. Example:
     * ids [A, null, C] and row 2 give page 1; any row past the end gives the total page count.
     */
    private int pageOf(int row) {
        int page = 0;
        for (int i = 0; i < row && i < getMap.size(); i++) {
            if (getMap.get(i).get("app_work_id") != null) page++;
        }
        return page;
    }

    /**
     * Returns the index of the (page+1)-th row with an app_work_id. Example: ids [null, A, B] and
     * page 1 return row 2. If there are fewer such rows, page itself is returned unchanged.
     */
    private int rowOf(int page) {
        for (int i = 0, count = 0; i < getMap.size(); i++) {
            if (getMap.get(i).get("app_work_id") != null && count++ == page) return i;
        }
        return page;
    }

    /**
     * Adds one equally weighted RadioButton per label, with id equal to the label's index so a
     * checked id maps back to the list. Sizes are in dp, and the empty StateListDrawable hides the
     * radio circle.
     */
    private void createRadioButton(List<String> list, HSHRadioGroup timeGroup, int widthB, int heightB) {
        for (int i = 0; i < list.size(); i++) {
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(getIntValue(widthB), getIntValue(heightB), 1F);
            params.setMargins(getIntValue(10), getIntValue(25), 0, 0);
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setBackgroundResource(R.drawable.work_classnote_radiobutton_background);
            radioButton.setText(list.get(i));
            radioButton.setId(i);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setTextColor(getResources().getColorStateList(R.color.radiobutton_textcolor));
            radioButton.setButtonDrawable(new StateListDrawable());
            timeGroup.addView(radioButton, params);
        }
    }

    /**
     * Converts dp to pixels using the screen density and truncates the fraction; at density 2.0,
     * 10 dp becomes 20 px.
     */
    private int getIntValue(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());

    }

    @OnClick(R.id.check_of_teacher_complete)
    public void completeWorkCheck() {
        //点击完成按钮，弹出批改窗口
        if (pageOf(item) >= fragments.size()) {
            return;
        }
        if (StringUtil.getTrim(work_id).equals("")) {
            MsgUtil.showToastFailure(getContext(), "该学生还未补交试卷");
            return;
        }
        // Closes any popup left open so only one is shown at a time.
        if (completePopupLayout != null) {
            completePopupLayout.dismiss();
        }
        initCommentPop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myHandler != null) {
            // Drops any rebuild message still queued, so it cannot run after the activity is
            // destroyed.
            myHandler.removeCallbacksAndMessages(null);

        }
    }

    @Override
    protected void onBack(View v) {
        // Both the title-bar back and the system back key close through closeActivity.
        closeActivity();
    }

    @Override
    public void onBackPressed() {
        onBack(null);
    }


    /**
     * Runs only when an adapter is already set, so only on reloads. It uses reflection to clear
     * the support FragmentManager's private mAdded list and mActive SparseArray. If a field is
     * absent or of another type, the exception is printed and the remaining steps are skipped.
     */
    public void claerAdapte() {

        if (errorBookDetailViewpage.getAdapter() != null) {
            Class<?> aClass = getSupportFragmentManager().getClass();
            try {
                Field mAdded = aClass.getDeclaredField("mAdded");
                mAdded.setAccessible(true);
                ArrayList<Fragment> arrayList = (ArrayList<Fragment>) mAdded.get(getSupportFragmentManager());
                arrayList.clear();
                Field mActive = aClass.getDeclaredField("mActive");
                mActive.setAccessible(true);
                SparseArray<Fragment> sparseArray = (SparseArray<Fragment>) mActive.get(getSupportFragmentManager());
                sparseArray.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected String getActivityStringTitle() {
        return "检查试卷";
    }


}
