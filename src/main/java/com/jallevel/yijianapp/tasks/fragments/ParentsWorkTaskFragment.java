/*
 * Collects homework tasks into a local list and publishes them together, in one of two modes fixed
 * by the "taskType" argument. In regular mode (0) the user picks a subject from a popup, walks a
 * lesson tree fetched level by level through ClassNoteApi, and sets a start and end time. In
 * custom mode (1) only the custom time pair and the content text are used. onAddTask checks the
 * inputs, appends one Hashtable row to the ListFragment adapter and empties the form.
 * onPublishTask sends every row through TaskApi, either to the session's child or to classes
 * picked in SelectClassActivity, and empties the list once the server reports success.
 */
package com.jallevel.yijianapp.tasks.fragments;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.controls.popup.lib.DropDownMenuAdapter;
import com.jallevel.core.common.fragments.ListFragment;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.DateUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.ClassNoteApi;
import com.jallevel.yijianapp.api.TaskApi;
import com.jallevel.yijianapp.errorbook.utils.CommUtils;
import com.jallevel.yijianapp.listen.layout.MyScrollView;
import com.jallevel.yijianapp.notes.adapter.ClassNoteVersionsAdapter;
import com.jallevel.yijianapp.notes.entity.KnowledgeEntity;
import com.jallevel.yijianapp.notes.popuplayout.PopupLayout;
import com.jallevel.yijianapp.tasks.activities.SelectClassActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 家长作业任务
 */
public class ParentsWorkTaskFragment extends ListFragment {
	
    @BindView(R.id.publish_task_scrollview)
    MyScrollView scrollview;
    @BindView(R.id.publish_task_ll_choose)
    LinearLayout publishTaskLlChoose;
    @BindView(R.id.publish_task_et_choose_subject)
    TextView publishTaskEtChooseSubject;
    @BindView(R.id.publish_task_et_choose_lesson)
    TextView publishTaskEtChooseLesson;
    @BindView(R.id.task_tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.task_tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.task_content)
    EditText editTaskContent;
    @BindView(R.id.layout_custom_times)
    LinearLayout layoutCustomTimes;
    @BindView(R.id.custom_task_tv_start_time)
    TextView tvCustomStartTime;
    @BindView(R.id.custom_task_tv_end_time)
    TextView tvCustomEndTime;
    @BindView(R.id.publish_task_btn_publish_task)
    Button btnPublishTask;

    //选择科目弹出页面
    PopupLayout popupLayout;
    List<String> classNameList = new ArrayList<>();
    DropDownMenuAdapter dropDownMenuAdapter;
    private TabLayout tabLayout;
    //选择版本
    PopupLayout lessonPopupLayout;
    ClassNoteVersionsAdapter classNoteVersionsAdapter;
    /**
     * Subject ids, matched by index to classNameList; both are filled from the same asset key, so
     * an index picked in the subject popup selects the name and the id at once.
     */
    List<String> classIdList = new ArrayList<>();
    private String subjectId = "";          //选中的科目ID
    private String lessionId = "123";           //选中的章节id
    private String subjectText = "";        //选中的科目值
    private String lessionText = "";        //选中的章节值
    List<KnowledgeEntity> knowledgeEntityList = new ArrayList<>();
    /**
     * Depth of the lesson drill-down: 0 at the top level, raised by one per lesson tap and used as
     * the tab index to select.
     */
    private int setCheck = 0;
    private int mHeight, mWidth;             //屏幕的宽和高
    private int taskType = 0;                //任务类型（0代表常规任务，1代表自定义任务）
    
    /**
     * Builds the fragment with its mode in the arguments Bundle, so the mode is restored by
     * onCreate when the system recreates the fragment.
     */
    public static ParentsWorkTaskFragment newInstance(int taskType) {
    	ParentsWorkTaskFragment fragment = new ParentsWorkTaskFragment();
    	Bundle args = new Bundle();
    	args.putInt("taskType", taskType);
    	fragment.setArguments(args);
    	return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Without arguments taskType stays 0, so a fragment created without newInstance behaves as
    	// a regular task form.
    	if(getArguments() != null) {
    		taskType = getArguments().getInt("taskType");
    	}
    }
    
    @Override
    protected int getContentViewId() {
        return R.layout.tasks_parents_task_fragment;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.tasks_publish_task_fragment_item;
    }

    @Override
    protected void setView(int position, View view) {
        TextView tvTime = (TextView) view.findViewById(R.id.publish_task_tv_time);
        TextView tvTaskNo = (TextView) view.findViewById(R.id.tv_task_no);
        HSHTextView tvTitle = (HSHTextView) view.findViewById(R.id.publish_task_tv_title);
        // Rows are the Hashtables built in onAddTask, so the keys read here are the ones that
        // method puts.
        Map item = (Map) adapter.getDataItem(position);
        // Regular rows put the subject text in front of the stored title; custom rows show the
        // trimmed title, which is the content text as typed and may be empty.
        if(taskType == 0) {
        	tvTitle.setText(item.get("subject_text") + " " + item.get("title"));
        }else {
        	tvTitle.setText(StringUtil.getTrim(item.get("title")));
        }
        // The number comes from the list position, padded to three digits: position 0 shows 001,
        // position 11 shows 012, and a position of 999 or more prints unpadded.
        tvTaskNo.setText("任务编号：" + String.format("%03d", position+1));
        tvTime.setText("任务期限：" + item.get("start_time") + " ~ " +item.get("end_time"));
    }

    @Override
    public void onLoadingData() {
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup viewgroup) {
    	super.createContentView(inflater, viewgroup);
         //获取屏幕的高宽
        WindowManager windowManager = (WindowManager) getContext().getSystemService(getContext().WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        // getRealSize needs API 17; the KITKAT check keeps older devices on getSize.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // include navigation bar
            display.getRealSize(point);
        } else {
            // exclude navigation bar
            display.getSize(point);
        }
        // mHeight must be set before initLessonPop runs, because that popup takes its height from
        // it.
        mHeight = point.y;
        mWidth = point.x;
        classNameList.addAll(CommUtils.getTheListOfAssetsUtilName("task.subject_type"));
        classIdList.addAll(CommUtils.getTheListOfAssetsUtilId("task.subject_type"));
        
        // Only regular mode builds the two popups, so popupLayout, lessonPopupLayout and tabLayout
        // stay null in custom mode, where their layout block is hidden.
        if(taskType == 0) {
        	publishTaskLlChoose.setVisibility(View.VISIBLE);
        	layoutCustomTimes.setVisibility(View.GONE);
        	initSubjectPop("科目",classNameList);
            initLessonPop("课时");
        }else {
        	publishTaskLlChoose.setVisibility(View.GONE);
        	layoutCustomTimes.setVisibility(View.VISIBLE);
        }
        // Parents publish straight away; other users first go on to choose classes, hence the
        // different button label.
        btnPublishTask.setText(Session.getUserType() == Session.USER_TYPE_PARENT ? "发布任务" : "下一步");
    }

    //选择科目
    @OnClick({R.id.publish_task_ll_choose_subject, R.id.publish_task_et_choose_subject})
    public void onChooseTask() {
        popupLayout.show();
    }

    //选择课时
    @OnClick({R.id.publish_task_et_choose_lesson, R.id.publish_task_ll_choose_lesson })
    public void onChooseLesson() {
            // Lessons are loaded per subject, so without a subjectId there is nothing to show in
            // the lesson popup.
            if (subjectId.equals("")) {
                MsgUtil.showMsg(getContext(), "请先选择科目");
                return;
            }
        lessonPopupLayout.show();
    }

    //添加任务
    @OnClick(R.id.publish_task_btn_add_task)
    public void onAddTask() {
        // The placeholder text replaces only the content value; in custom mode the title still
        // takes the raw text, which may be empty.
        String content = editTaskContent.getText().length() == 0 ? "无备注说明" : editTaskContent.getText().toString();
        
        // Each mode checks only its own visible fields; the first missing value shows a message
        // and stops the add without touching the list.
        if(taskType == 0) {
        	if (StringUtil.getTrim(tvStartTime.getText()).equals("")) {
                MsgUtil.showMsg(getContext(),"请选择作业开始时间");
                return;
            }
            if (StringUtil.getTrim(tvEndTime.getText()).equals("")) {
                MsgUtil.showMsg(getContext(),"请选择作业结束时间");
                return;
            }
            if (publishTaskEtChooseSubject.getText().length() == 0) {
                MsgUtil.showMsg(getContext(), "请选择科目");
                return;
            }
            if (publishTaskEtChooseLesson.getText().length() == 0) {
                MsgUtil.showMsg(getContext(), "请选择课时");
                return;
            }
        }else {
        	if (StringUtil.getTrim(tvCustomStartTime.getText()).equals("")) {
                MsgUtil.showMsg(getContext(),"请选择任务开始时间");
                return;
            }
            if (StringUtil.getTrim(tvCustomEndTime.getText()).equals("")) {
                MsgUtil.showMsg(getContext(),"请选择任务结束时间");
                return;
            }
        }
        
        // A fresh Hashtable per row; all values put here are non-null strings, which Hashtable
        // requires.
        Map map = new Hashtable<>();
        map.put("content", content);
        if(taskType == 0) {
        	map.put("start_time", tvStartTime.getText().toString());
            map.put("end_time", tvEndTime.getText().toString());
            map.put("subject_type", subjectId);
            map.put("subject_text", subjectText);
            map.put("knowledge_id", lessionId);
            map.put("lession_text", lessionText);
            // The title is the two chooser texts joined by a space, read before clearText empties
            // them.
            map.put("title", publishTaskEtChooseSubject.getText() + " " + publishTaskEtChooseLesson.getText());
        }else {
        	map.put("start_time", tvCustomStartTime.getText().toString());
        	map.put("end_time", tvCustomEndTime.getText().toString());
        	map.put("title", editTaskContent.getText().toString());
        }
        // The new row is added to the adapter's backing list and the list height is recomputed so
        // it shows inside the scroll view.
        adapter.getList().add(map);
        adapter.notifyDataSetChanged();
        setListViewHeightOnChildren();
        clearText();
    }

    /**
     * Only the text views are emptied; subjectId, lessionId and their texts keep the last choice,
     * but the empty chooser views make onAddTask ask for a subject and lesson again for the next
     * regular row.
     */
    private void clearText() {
    	editTaskContent.setText("");
    	tvCustomEndTime.setText("");
    	tvCustomStartTime.setText("");
        tvStartTime.setText("");
        tvEndTime.setText("");
        publishTaskEtChooseSubject.setText("");
        publishTaskEtChooseLesson.setText("");
    }

    //发布任务
    @OnClick(R.id.publish_task_btn_publish_task)
    public void onPublishTask() {
        // Publishing needs at least one row added through onAddTask.
        if (adapter.getCount() == 0) {
            MsgUtil.showMsg(getContext(), "请添加任务");
            return;
        }
        if (Session.getUserType() == Session.USER_TYPE_PARENT) {                           //家长用户
            if(taskType == 0) {
                // A parent publishes to the single child held in Session; regular rows go through
                // getRequestRows so the display-only keys are dropped from the request.
                TaskApi.publishWorkTask(getContext(), Arrays.asList(Session.getChildId()), getRequestRows(), new OnActionListener() {
                    @Override
                    public void onSuccess(String key, Object obj) {
                        MsgUtil.showToastSuccess(getContext(), "发布成功");
                        adapter.clear();
                        setListViewHeightOnChildren();
                    }
                });
            }else {
            	// Custom rows are sent as the adapter's own list; those rows never carry
            	// subject_text or lession_text, so nothing needs stripping.
            	TaskApi.publishCustomTask(getContext(), Arrays.asList(Session.getChildId()), adapter.getList(), new OnActionListener() {
                    @Override
                    public void onSuccess(String key, Object obj) {
                        MsgUtil.showToastSuccess(getContext(), "发布成功");
                        adapter.clear();
                        setListViewHeightOnChildren();
                    }
                });
            }
        } else {                                                //老师用户
            // SelectClassActivity returns the chosen class ids through the callback, and the
            // publish request is sent only after that return.
            NavigatorUtil.openActivity(getContext(), SelectClassActivity.class, new Callback() {
                @Override
                public void onCallback(Object data) {
                    // This local list of chosen class ids hides the field of the same name that
                    // holds subject ids.
                    List<String> classIdList = (List)data;
                    List<Map> list = getRequestRows();
                    OnActionListener listener = new OnActionListener() {
                        @Override
                        public void onSuccess(String key, Object obj) {
                            MsgUtil.showToastSuccess(getContext(), "发布成功");
                            adapter.clear();
                            setListViewHeightOnChildren();
                        }
                    };
                    // Unlike the parent branch, both task types here send copies from
                    // getRequestRows.
                    if(taskType == 0) {
                        TaskApi.publishWorkTask(getContext(), classIdList, list, listener);
                    }else {
                        TaskApi.publishCustomTask(getContext(), classIdList, list, listener);
                    }
                }
            });
        }
    }

    /**
     * Copies of the task rows for a publish request. subject_text and lession_text feed only the
     * row titles in setView, so they are left out of the copies.
     */
    private List<Map> getRequestRows() {
        List<Map> list = new ArrayList<>();
        for (Map row : (List<Map>) adapter.getList()) {
            // Each row is copied before keys are removed, so the adapter rows keep subject_text
            // for setView after the request is built.
            Map copy = new Hashtable(row);
            copy.remove("subject_text");
            copy.remove("lession_text");
            list.add(copy);
        }
        return list;
    }

    /**
     * The parameter has the same name as the field and is the same list when called from
     * createContentView; the click handler reads it for the name and the classIdList field for the
     * id.
     */
    private void initSubjectPop(String title, final List<String> classNameList) {
        View contentView = View.inflate(getContext(), R.layout.work_classnote_activity_detail_popwindow, null);
        popupLayout =
                PopupLayout.init(getContext(), contentView);
        popupLayout.setUseRadius(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        TextView titleTextView = (TextView) contentView.findViewById(R.id.text_class_title);
        titleTextView.setText(title);
        RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.recycler_work_classnote);
        rv.setLayoutManager(layoutManager);

        TextView cancelTv = (TextView) contentView.findViewById(R.id.text_cancel);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupLayout.hide();
            }
        });

        // Each subject name becomes one row of the popup list, and the tapped row's index comes
        // back as checkedId.
        dropDownMenuAdapter = new DropDownMenuAdapter(classNameList);


        rv.setAdapter(dropDownMenuAdapter);
        dropDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int checkedId) {
                // A new subject clears any lesson chosen for the previous one.
                publishTaskEtChooseSubject.setText(classNameList.get(checkedId));
                publishTaskEtChooseLesson.setText("");
                subjectText = classNameList.get(checkedId);
                subjectId = classIdList.get(checkedId);
                popupLayout.hide();
                // Loading with an empty knowledge id fetches the top lesson level; the tab and
                // depth are reset with it so the drill-down restarts for the new subject.
                getData("");
                // tabLayout is assigned in initLessonPop, which runs right after this method, so
                // it exists by the time a subject can be tapped.
                tabLayout.getTabAt(0).select();
                setCheck = 0;
            }
        });
    }
    private void initLessonPop(String title) {
        View contentView = View.inflate(getContext(), R.layout.work_classnote_activity_details_expandable, null);
        lessonPopupLayout =
                PopupLayout.init(getContext(), contentView);
        lessonPopupLayout.setUseRadius(false);
        // The lesson popup takes 70 percent of the screen height, for example 1344 pixels on a
        // 1920-pixel screen.
        lessonPopupLayout.setHeight((int) (mHeight*0.7),false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tabLayout = (TabLayout) contentView.findViewById(R.id.Tab_tablayout);
        // The adapter holds knowledgeEntityList itself, so getData refills that list in place and
        // only has to notify the adapter.
        classNoteVersionsAdapter = new ClassNoteVersionsAdapter(knowledgeEntityList);
        classNoteVersionsAdapter.setOnClickMyCheckbox(new ClassNoteVersionsAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int checkedId) {
                setCheck ++;
                // With setCheck starting at 0, the first tap makes it 1 and loads the next level,
                // and the second makes it 2; for subjectId "2" that second tap picks the lesson,
                // otherwise a third tap, at 3, does.
                if(setCheck == 3||(setCheck == 2&&subjectId.equals("2"))) {
                    lessonPopupLayout.hide();
                    publishTaskEtChooseLesson.setText(knowledgeEntityList.get(checkedId).getApp_knowledge_name());
                    lessionId = knowledgeEntityList.get(checkedId).getApp_knowledge_id();
                    lessionText = knowledgeEntityList.get(checkedId).getApp_knowledge_name();
                    // After a pick the depth drops back by one, so another tap on the same last
                    // level picks again instead of loading deeper.
                    setCheck --;
                }else {
                    // Moves the tab to the new depth, sets the adapter's ischeck to -1 and loads
                    // the children of the tapped entry.
                    tabLayout.getTabAt(setCheck).select();
                    classNoteVersionsAdapter.ischeck = -1;
                    getData(knowledgeEntityList.get(checkedId).getApp_knowledge_id());
                }
            }
        });
        RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.recycler_work_version);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(classNoteVersionsAdapter);


        TextView cancelTv = (TextView) contentView.findViewById(R.id.text_cancel);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel restarts the drill-down at the top level with the first tab selected.
                getData("");
                tabLayout.getTabAt(0).select();
                setCheck = 0;
            }
        });
        TextView textTitle = (TextView) contentView.findViewById(R.id.title);
        textTitle.setText(title);
    }
    /**
     * An empty app_knowledge_id asks for the top level of the current subject; any other id asks
     * for the children of that entry, always for the session child's grade.
     */
    private void getData(String app_knowledge_id){
        ClassNoteApi.getNoteKnowledge(getContext(), Session.getChildGradeId(), subjectId, app_knowledge_id, new OnActionListener() {
            @Override
            public void onSuccess(String key, Object obj) {
                // The list is replaced, not appended to, so the popup shows only the level just
                // loaded.
                knowledgeEntityList.clear();
                List<Map> knowledgeArray = (List) obj;
                for (Map json : knowledgeArray) {
                    KnowledgeEntity knowledgeEntity = new KnowledgeEntity();
                    // Each returned map needs non-null app_knowledge_id and app_knowledge_name,
                    // since both are turned into strings with toString.
                    knowledgeEntity.setApp_knowledge_id(json.get("app_knowledge_id").toString());
                    knowledgeEntity.setApp_knowledge_name(json.get("app_knowledge_name").toString());
                    knowledgeEntityList.add(knowledgeEntity);
                }
                if (classNoteVersionsAdapter != null) {
                    classNoteVersionsAdapter.notifyDataSetChanged();
                }
            }
        });

    }
    
    /**
     * group 0 addresses the custom time pair, group 1 the regular pair; index 0 is the start and
     * index 1 the end.
     */
    @OnClick(R.id.custom_task_tv_start_time)
    public void onCustomStartTime() {
    	setDateTime(0, 0);
    }
    
    @OnClick(R.id.custom_task_tv_end_time)
    public void onCustomEndTime() {
    	setDateTime(0, 1);
    }

    @OnClick(R.id.task_tv_start_time)
    public void onStartTime() {
    	setDateTime(1, 0);
    }
    
    @OnClick(R.id.task_tv_end_time)
    public void onEndTime() {
    	setDateTime(1, 1);
    }
    
    /**
     * Opens a date picker preset to now; the chosen date is written to the text view selected by
     * group and index.
     */
    private void setDateTime(final int group, final int index) {
    	TimePickerView timePickerView = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
            	switch(group) {
            	case 0:
            		if(index == 0) {
            			tvCustomStartTime.setText(DateUtil.getDateString(date));
            		}else {
	            		// An end time needs a start time first; without one the picked date is
	            		// dropped.
	            		if (TextUtils.isEmpty(tvCustomStartTime.getText())) {
	                        MsgUtil.showMsg(getContext(), "请先选择开始时间");
	                        return;
	                    }
	                    tvCustomEndTime.setText(DateUtil.getDateString(date));
            		}
            		
            		// When compare_date returns 1 for the start and end text, the end time is
            		// cleared and the user must pick it again.
            		if (DateUtil.compare_date(tvCustomStartTime.getText().toString(), tvCustomEndTime.getText().toString()) == 1) {
                        MsgUtil.showMsg(getContext(), "结束时间不得小于开始时间");
                        tvCustomEndTime.setText("");
                        return;
                    }
            		
            		break;
            	case 1:
            		if(index == 0) {
            			tvStartTime.setText(DateUtil.getDateString(date));
            		}else {
	            		if (TextUtils.isEmpty(tvStartTime.getText())) {
	                        MsgUtil.showMsg(getContext(), "请先选择开始时间");
	                        return;
	                    }
	                    tvEndTime.setText(DateUtil.getDateString(date));
            		}
            		
            		// The same check as in group 0, applied to the regular pair so both modes
            		// enforce it the same way.
            		if (DateUtil.compare_date(tvStartTime.getText().toString(), tvEndTime.getText().toString()) == 1) {
                        MsgUtil.showMsg(getContext(), "结束时间不得小于开始时间");
                        tvEndTime.setText("");
                        return;
                    }
            	}
            }
        }).build();
        
        timePickerView.setDate(Calendar.getInstance());
        timePickerView.show();
    }
}
