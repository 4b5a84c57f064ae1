/*
 * Pages through the students' notes for one subject and knowledge point, with a horizontal strip
 * of student names above the pages. parseParameters reads the ids and starting position sent by
 * TeacherClassNoteActivity and requests the user list. The callback refreshes the name strip and
 * posts a message to MyHandler, which builds one ClassNoteFragment per student, installs a new
 * FragAdapter and jumps to the starting page. Tapping a name pages to that student if they
 * submitted a note; swiping updates the strip's highlight and item.
 */
package com.jallevel.yijianapp.notes.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.ClassNoteApi;
import com.jallevel.yijianapp.errorbook.adapter.FragAdapter;
import com.jallevel.yijianapp.notes.adapter.CheckNoteStudentAdapter;
import com.jallevel.yijianapp.notes.entity.UserNoteItemEntity;
import com.jallevel.yijianapp.notes.fragment.ClassNoteFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 老师看到的详情（跟着学生名字上半部分滑动,下半部分是试卷）
 */
public class TeacherNotePaperActivity extends DialogActivity {

    @BindView(R.id.work_checkwork_rc_student_name)
    RecyclerView workCheckworkRcStudentName;
    @BindView(R.id.error_book_detail_viewpage)
    ViewPager errorBookDetailViewpage;

    private CheckNoteStudentAdapter checkWorkStudentAdapter;//名字的适配器
    List<Fragment> fragments = new ArrayList<>();
    List<Map> studentList = new ArrayList<>();//根据传过来的科目和知识点id得到的所有考生数据
    String subject;//传过来的科目
    String konwledge_id;//传过来的知识点id
    private int item;//点击名字的位置，用来给adapter画选中
    /**
     * Captured while the activity is being constructed, so MyHandler handles its messages on that
     * thread's looper.
     */
    Looper looper = Looper.myLooper();
    MyHandler myHandler = new MyHandler(looper);

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.teacher_note_paper_activity);
        ButterKnife.bind(this);
        initView();
    }
    @Override
    protected void parseParameters(Object object) {
        Map map = (Map) object;
        // Unboxes the row position that the list screen put under "itemNmu"; the key must match
        // the sender's spelling.
        item = (int) map.get("itemNmu");//拿到名字的位置，用来给adapter选中
        subject = StringUtil.getString(map.get("subject"));
        konwledge_id = StringUtil.getString(map.get("konwledge_id"));
        getChlid();//获取数据
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        workCheckworkRcStudentName.setLayoutManager(layoutManager);
        // Shares studentList, so refilling that list and notifying is enough to redraw the names.
        checkWorkStudentAdapter = new CheckNoteStudentAdapter(studentList);
        checkWorkStudentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //判断是否提交了笔记 如果没有 弹出提示框
                if (StringUtil.getString(studentList.get(position).get("app_note_id")).equals("")) {
                    MsgUtil.showToastFailure(getContext(),"该学生还未提交笔记");//该学生未提交笔记
                } else {
                    // false jumps straight to the page with no scroll animation.
                    errorBookDetailViewpage.setCurrentItem(position, false);
                }
                // Runs in both branches, so the strip redraws even when only a toast was shown.
                checkWorkStudentAdapter.notifyDataSetChanged();
            }
        });
        workCheckworkRcStudentName.setAdapter(checkWorkStudentAdapter);
    }
    //根据知识点查看回答列表接口
    private void getChlid() {
        ClassNoteApi.getNoteUserList(getContext(), subject, konwledge_id, new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object o) {
                studentList.clear();
                studentList.addAll((List<Map>) o);
                checkWorkStudentAdapter.notifyDataSetChanged();
                //执行这个Handler将数据展示出来
                Message message = myHandler.obtainMessage();
                message.arg1 = 1;
                message.sendToTarget();
            }
        });
    }
    //笔记已Fragment展示出来的handler
    class MyHandler extends Handler {
        public MyHandler() {
        }

        public MyHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1) {
                fragments.clear();
                //将所有笔记生成一个ClassNoteFragment加载到viewpage中
                for (int i = 0; i < studentList.size(); i++) {
                    // Stops at the first student whose app_note_id is null. Pages then cover only
                    // the leading students up to that point, and page i matches studentList index
                    // i only within that run.
                    if (studentList.get(i).get("app_note_id") == null) {
                        break;
                    }
                    // Each fragment receives a one-element list holding that student's note.
                    List<UserNoteItemEntity> userNodeItemList = new ArrayList<>();
                    UserNoteItemEntity userNoteItemEntity = new UserNoteItemEntity();
                    userNoteItemEntity.setDelete_time(StringUtil.getString(studentList.get(i).get("delete_time")));
                    userNoteItemEntity.setSubject_type(StringUtil.getString(studentList.get(i).get("subject_type")));
                    userNoteItemEntity.setApp_user_id(StringUtil.getString(studentList.get(i).get("app_user_id")));
                    userNoteItemEntity.setThumb(StringUtil.getString(studentList.get(i).get("thumb")));
                    userNoteItemEntity.setUser_id(StringUtil.getString(studentList.get(i).get("user_id")));
                    userNoteItemEntity.setUser_name(StringUtil.getString(studentList.get(i).get("user_name")));
                    userNoteItemEntity.setApp_note_id(StringUtil.getString(studentList.get(i).get("app_note_id")));
                    userNoteItemEntity.setCreate_date(StringUtil.getString(studentList.get(i).get("create_date")));
                    userNoteItemEntity.setKnowledge_id(StringUtil.getString(studentList.get(i).get("knowledge_id")));
                    userNoteItemEntity.setApp_knowledge_name(StringUtil.getString(studentList.get(i).get("app_knowledge_name")));
                    userNoteItemEntity.setIs_delete(StringUtil.getString(studentList.get(i).get("is_delete")));
                    userNodeItemList.add(userNoteItemEntity);
                    fragments.add(ClassNoteFragment.newInstance(userNodeItemList));//生成一个Fragment
                }

                // Runs before the new adapter is set, so fragments registered under the previous
                // adapter are dropped from the fragment manager.
                claerAdapte();

                FragAdapter checkWorkDeatailAdapter =new FragAdapter(getSupportFragmentManager(),fragments);
                errorBookDetailViewpage.setAdapter(checkWorkDeatailAdapter);
                errorBookDetailViewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        //定位到切换到的选项卡，将其改为被选中状态
                        checkWorkStudentAdapter.ischeck = position;
                        checkWorkStudentAdapter.notifyDataSetChanged();
                        item = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // A limit equal to the page count keeps every note fragment alive instead of
                // recreating it on swipe.
                errorBookDetailViewpage.setOffscreenPageLimit(fragments.size());
                // ViewPager clamps the index to the available pages, so a starting position beyond
                // the built pages lands on the last one.
                errorBookDetailViewpage.setCurrentItem(item, false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myHandler != null) {
            // Drops any pending rebuild message so fragments are not built after the activity is
            // destroyed.
            myHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onBack(View view) {
        closeActivity();
    }

    @Override
    public void onBackPressed() {
        // Back presses take the same closeActivity path as the toolbar back button.
        onBack(null);
    }

    @Override
    protected String getActivityStringTitle() {
        return "笔记详情";
    }
    /**
     * Reaches into the support FragmentManager by reflection and empties its mAdded list and
     * mActive array. It does nothing while the pager has no adapter. getDeclaredField searches
     * only the runtime class itself, and any failure is printed and leaves both collections as
     * they were.
     */
    public void claerAdapte() {
        if (errorBookDetailViewpage.getAdapter() != null) {
            @SuppressWarnings("rawtypes")
            Class cls = getSupportFragmentManager().getClass();
            try {
                Field fs = cls.getDeclaredField("mAdded");
                fs.setAccessible(true);
                ((ArrayList<?>) fs.get(getSupportFragmentManager())).clear();
                fs = cls.getDeclaredField("mActive");
                fs.setAccessible(true);
                ((SparseArray<?>) fs.get(getSupportFragmentManager())).clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
