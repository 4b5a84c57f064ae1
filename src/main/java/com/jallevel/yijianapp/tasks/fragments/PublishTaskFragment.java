/*
 * Builds a list of pending tasks from a form and then publishes the whole list at once. The
 * taskType argument picks the form: 0 and 2 use cascading popups (subject, then teaching aid, then
 * chapter, knowledge point or page range), and 1 uses only a free start/end time. Popup selections
 * write into shared fields (subjectId, teach_assist_id, knowledge_id, selectType, startPage,
 * endPage), and each selection can trigger the next network fetch: the subject load picks the
 * first subject and fetches its aids, and an aid pick fetches its chapters or knowledge points.
 * onAddTask validates the form, appends one Hashtable row to the list adapter and clears the form.
 * onPublishTask sends all rows, either straight to the parent user's child or, after a
 * class-selection screen, to the chosen classes.
 */
package com.jallevel.yijianapp.tasks.fragments;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.entity.MultiItemEntity;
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
import com.jallevel.yijianapp.api.AiCorrectApi;
import com.jallevel.yijianapp.api.PadTaskApi;
import com.jallevel.yijianapp.api.TaskApi;
import com.jallevel.yijianapp.listen.layout.MyScrollView;
import com.jallevel.yijianapp.notes.entity.KnowledgeEntity;
import com.jallevel.yijianapp.notes.popuplayout.PopupLayout;
import com.jallevel.yijianapp.tasks.activities.SelectClassActivity;
import com.jallevel.yijianapp.tasks.adapter.PublishChapterExpandableAdapter;
import com.jallevel.yijianapp.tasks.entity.PublishTaskChapterChildExpandableEntity;
import com.jallevel.yijianapp.tasks.entity.PublishTaskChapterExpandableEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * List screen whose inherited adapter holds the rows added by onAddTask; setView renders each row,
 * and onPublishTask sends and then clears them.
 */
public class PublishTaskFragment extends ListFragment {

    @BindView(R.id.custom_task_tv_end_time) TextView tvCustomEndTime;
    @BindView(R.id.custom_task_tv_start_time) TextView tvCustomStartTime;
    @BindView(R.id.task_tv_start_time) TextView tvStartTime;
    @BindView(R.id.task_tv_end_time) TextView tvEndTime;
    @BindView(R.id.task_content) EditText editTaskContent;

    @BindView(R.id.publish_task_btn_publish_task) Button btnPublishTask;
    @BindView(R.id.publish_task_ll_choose) LinearLayout publishTaskLlChoose;
    @BindView(R.id.layout_custom_times) LinearLayout layoutCustomTimes;
    @BindView(R.id.publish_task_ll_choose_knowledge) LinearLayout publishTaskllChooseKnowledge;
    @BindView(R.id.publish_task_ll_page_num) LinearLayout publishTaskllpagenum;
    @BindView(R.id.publish_task_et_choose_subject) TextView publishTaskEtChooseSubject;
    @BindView(R.id.publish_task_et_choose_lesson) TextView publishTaskEtChooseLesson;
    @BindView(R.id.publish_task_et_choose_knowledge) TextView publishTaskEtChooseKnowledge;
    @BindView(R.id.publish_task_ll_mission_type) LinearLayout publishTaskLlMissionType; //任务类型
    @BindView(R.id.publish_task_et_mission_type) TextView publishTaskEtMissionType;
    @BindView(R.id.publish_task_et_start_pageNumber) TextView publishTaskEtStartPageNumber;
    @BindView(R.id.publish_task_et_end_pageNumber) TextView publishTaskEtEndPageNumber;

    @BindView(R.id.publish_task_scrollview) MyScrollView scrollview;

    /**
     * Created once in createContentView; none of these popups is built when taskType is 1, and
     * selectTypePopupLayout is built only when taskType is 0.
     */
    PopupLayout popupLayout; //选择科目弹窗
    PopupLayout enknowledgePopupLayout;//英语知识点弹窗
    PopupLayout kyosukePopupLayout;//教辅弹窗
    PopupLayout cnknowledgePopupLayout;//语文知识点弹窗
    PopupLayout selectTypePopupLayout;//选择类型弹窗

    DropDownMenuAdapter dropDownMenuAdapter;    //科目
    DropDownMenuAdapter kyosukeDownMenuAdapter;   //教辅
    DropDownMenuAdapter englistkonwAdapter;     //英语知识点
    DropDownMenuAdapter selectTypeDownMenuAdapter; //选择类型

    /**
     * Wraps multiItemEntityArrayList, so refilling that list in place and notifying this adapter
     * updates the chapter or knowledge tree.
     */
    PublishChapterExpandableAdapter publishChapterExpandableAdapter; //章节

    /**
     * Bound to dropDownMenuAdapter; index i here matches index i of classMapList, which supplies
     * the subject id.
     */
    List<String> classNameList = new ArrayList<>(); //科目名称列表
    List<Map> classMapList = new ArrayList<>(); //科目id列表

    /**
     * Bound to kyosukeDownMenuAdapter and refilled in place, so the adapter keeps seeing the same
     * list; index i matches kyMapList.
     */
    List<String> kyNameList = new ArrayList<>(); //教辅名称列表
    List<Map> kyMapList = new ArrayList<>();    //教辅id列表

    /**
     * Bound to englistkonwAdapter; index i matches enKMapList, which supplies the knowledge id on
     * a pick.
     */
    List<String> enKNameList = new ArrayList<>();   //英语知识点名称列表
    List<Map> enKMapList = new ArrayList<>();   //英语知识点id列表

    /**
     * An empty string means nothing is chosen yet; onChooseLesson and the page and type handlers
     * test for it before opening their popups.
     */
    private String subjectId = ""; //科目id
    private String teach_assist_id = ""; //教辅id
    private String subjectText = "";//科目名称
    /**
     * Holds a knowledge id for taskType 2, or a chapter id for taskType 0 with selectType 0, since
     * both trees store their id through setApp_knowledge_id.
     */
    private String knowledge_id = "";//知识点id
    ArrayList<MultiItemEntity> multiItemEntityArrayList = new ArrayList<>();//数据源

    /**
     * pageNumList holds page_id values and showpageNumList the matching show_page_id values at the
     * same index; the picker shows the second list, and startPage/endPage store entries of the
     * first.
     */
    List<Integer> pageNumList = new ArrayList<>();//页码列表
    List<Integer> showpageNumList = new ArrayList<>();//对外显示页码列表

    /**
     * -1 marks "not picked"; onAddTask rejects a page-mode row while either bound is still -1.
     */
    private int startPage = -1;//开始页码 默认值-1
    private int endPage = -1;//结束页码 默认值-1


    List<KnowledgeEntity> knowledgeEntityList = new ArrayList<>(); //知识点列表

    /**
     * Read from the arguments in onCreate and fixed for the life of the fragment; it decides which
     * popups exist and which validation and publish branch runs.
     */
    private int taskType = 0; //0：作业 1：任务 2：听写
    /**
     * Set from the type popup's row index; clearText and a subject change reset the popup's
     * highlight, and clearText also resets this field to -1.
     */
    private int selectType = -1;//作业选择类型 0:章节 1：页码

    /**
     * Filled with the display size in pixels in createContentView.
     */
    private int mHeight;
    private int mWidth;

    /**
     * Stores mark under "taskType"; onCreate reads it back, and a fragment built without arguments
     * keeps the default 0.
     */
    public static PublishTaskFragment newInstance(int mark) {
        PublishTaskFragment fragment = new PublishTaskFragment();
        Bundle args = new Bundle();
        args.putInt("taskType", mark);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tasks_publish_task_fragment;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.tasks_publish_task_fragment_item;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 when the key is missing, so a bundle without "taskType" behaves
            // like taskType 0.
            taskType = getArguments().getInt("taskType");
        }
    }

    /**
     * Fills one row view from the map at position: the title, a task number formatted as %03d of
     * position + 1 (position 4 shows 005, position 999 shows 1000), and "start_time ~ end_time".
     */
    @Override
    protected void setView(int position, View view) {
        //任务期限
        TextView tvEndTime = (TextView) view.findViewById(R.id.publish_task_tv_time);
        //任务编号
        TextView tvTaskNo = (TextView) view.findViewById(R.id.tv_task_no);
        //课堂任务内容
        HSHTextView tvTaskContent = (HSHTextView) view.findViewById(R.id.publish_task_tv_title);

        // Each item is a map built by onAddTask; for taskType 0 and 2 its title is "subject aid",
        // and for taskType 1 it is the remark text.
        Map currMap = (Map) adapter.getDataItem(position);

        if (taskType == 0 || taskType == 2) {
            tvTaskContent.setText(StringUtil.getTrim(currMap.get("title")));
        } else if (taskType == 1) {
            tvTaskContent.setText(StringUtil.getTrim(currMap.get("title")));
        }

        //任务编号，默认三位数
        tvTaskNo.setText("任务编号：" + String.format("%03d", position + 1));

        //任务期限
        tvEndTime.setText("任务期限：" + currMap.get("start_time") + " ~ " + currMap.get("end_time"));
    }

    /**
     * After the base view is created, records the screen size and shows the section and builds the
     * popups for the current taskType.
     */
    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        super.createContentView(inflater, container);
        //获取屏幕尺寸
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point sizePoint = new Point();
        // getRealSize reports the full display including system bars; older devices fall back to
        // getSize, which reports only the area available to the app.
        if (Build.VERSION.SDK_INT >= 19) {
            display.getRealSize(sizePoint);
        } else {
            display.getSize(sizePoint);
        }

        mHeight = sizePoint.y;
        mWidth = sizePoint.x;

        // taskType 0 builds all five popups; initSubjectPop also starts the subject fetch, whose
        // result can call the teaching-aid loader that uses kyosukeDownMenuAdapter.
        if (taskType == 0) {
            publishTaskLlChoose.setVisibility(View.VISIBLE);
            layoutCustomTimes.setVisibility(View.GONE);

            initSubjectPop("科目");
            initLessonPop("教辅");
            initSelectType("类型");
            initChinesePop("请选择知识点");
            initEngllishPop("请选择知识点");

        } else if (taskType == 2) {
            // taskType 2 shows the knowledge row directly and hides type and page rows, so
            // initSelectType is not called and selectTypeDownMenuAdapter stays null in this mode.
            publishTaskLlMissionType.setVisibility(View.GONE);//隐藏选择类型
            publishTaskLlChoose.setVisibility(View.VISIBLE);
            layoutCustomTimes.setVisibility(View.GONE);
            publishTaskllpagenum.setVisibility(View.GONE);
            publishTaskllChooseKnowledge.setVisibility(View.VISIBLE);
            initChinesePop("请选择知识点");
            initEngllishPop("请选择知识点");
            initSubjectPop("科目");
            initLessonPop("教辅");
        } else if (taskType == 1) {
            // taskType 1 uses only the custom time rows and the content field, so no popup is
            // created.
            publishTaskLlChoose.setVisibility(View.GONE);
            layoutCustomTimes.setVisibility(View.VISIBLE);
        }

        // Parent users publish from this screen; other users go on to SelectClassActivity, so the
        // button reads as a next step.
        btnPublishTask.setText(Session.getUserType()== Session.USER_TYPE_PARENT ? "发布任务" : "下一步");
    }


    /**
     * 获取页码
     *
     */
    private void initPage() {
        // Loads the page list of the current teaching aid and refills both page lists in place;
        // each entry's page_id and show_page_id go through Integer.parseInt, so a non-numeric
        // value throws inside the callback.
        TaskApi.getScreenPageList(getContext(), teach_assist_id, new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object data) {
                List<Map> list = (List<Map>) data;
                pageNumList.clear();
                showpageNumList.clear();
                for (Map map : list) {
                    int pageNumId = Integer.parseInt(StringUtil.getString(map.get("page_id")));
                    int showPage = Integer.parseInt(StringUtil.getString(map.get("show_page_id")));
                    pageNumList.add(pageNumId);
                    showpageNumList.add(showPage);
                }

            }
        });
    }

    /**
     * 我要选择科目
     */
    @OnClick({R.id.publish_task_et_choose_subject, R.id.publish_task_tv_choose_subject})
    public void onChooseTask() {
        // popupLayout exists only when taskType is 0 or 2.
        popupLayout.show();
    }

    /**
     * 我要选择教辅
     */
    @OnClick({R.id.publish_task_et_choose_lesson, R.id.publish_task_tv_choose_lesson})
    public void onChooseLesson() {
        // subjectId is filled by the first subject load or by a pick, so this guard only fires
        // before subjects arrive.
        if (subjectId.equals("")) {
            MsgUtil.showMsg(getContext(), "请先选择科目");
            return;
        }

        kyosukePopupLayout.show();
    }

    /**
     * 选择页码
     */
    @OnClick({R.id.publish_task_et_start_pageNumber, R.id.publish_task_et_end_pageNumber})
    public void onPageTextClick(View v) {
        // Requires a teaching aid because the page lists come from initPage for that aid; the
        // lists can still be empty if that fetch has not returned.
        if (teach_assist_id.equals("")) {
            MsgUtil.showMsg(getContext(), "请先选择教辅");
            return;
        }
        // The display list goes to the picker; setPageNum maps the chosen index back through
        // pageNumList.
        if (v.getId() == R.id.publish_task_et_start_pageNumber) {
            setPageNum(showpageNumList, 0);
        } else {
            setPageNum(showpageNumList, 1);
        }
    }

    /**
     * 选择页码或章节
     */
    @OnClick({R.id.publish_task_et_mission_type})
    public void selectType() {
        // The chapter/page choice depends on the chosen aid, so the type popup is blocked until
        // teach_assist_id is set.
        if (teach_assist_id.equals("")) {
            MsgUtil.showMsg(getContext(), "请先选择教辅");
            return;
        }

        selectTypePopupLayout.show();
    }

    @OnClick(R.id.publish_task_et_choose_knowledge)
    public void onOpenKnowledge() {
        // Checks the displayed aid name rather than teach_assist_id; a subject change clears this
        // text, so the knowledge popup is blocked again until a new aid is picked.
        if (publishTaskEtChooseLesson.getText().toString().equals("")) {
            MsgUtil.showMsg(getContext(), "请先选择教辅");
            return;
        }

        // English uses a flat list of names, and every other subject uses the expandable chapter
        // tree.
        if (subjectText.equals("英语")) {
            enknowledgePopupLayout.show();
        } else {
            cnknowledgePopupLayout.show();
        }
    }

    /**
     * Runs the checks in order and stops at the first failure with a message, then snapshots the
     * form into a new row and resets the form.
     */
    @OnClick(R.id.btn_add_task)
    public void onAddTask() {

        //备注内容
        String remarkText;
        // An empty content field is replaced with a fixed remark so the row always carries content
        // text.
        if (editTaskContent.getText().length() == 0) {
            remarkText = "无备注说明";
        } else {
            remarkText = editTaskContent.getText().toString();
        }

        if (taskType == 0 || taskType == 2) {
            if (StringUtil.getTrim(tvStartTime.getText()).equals("")) {
                MsgUtil.showMsg(getContext(), "请选择作业开始时间");
                return;
            }

            if (StringUtil.getTrim(tvEndTime.getText()).equals("")) {
                MsgUtil.showMsg(getContext(), "请选择作业结束时间");
                return;
            }

            // These checks read the displayed texts, which clearText empties, so the user must
            // pick again before the next row even though subjectId and teach_assist_id keep their
            // old values.
            if (publishTaskEtChooseSubject.getText().length() == 0) {
                MsgUtil.showMsg(getContext(), "请选择科目");
                return;
            }

            if (publishTaskEtChooseLesson.getText().length() == 0) {
                MsgUtil.showMsg(getContext(), "请选择教辅");
                return;
            }

            if (taskType == 2) {
                if (publishTaskEtChooseKnowledge.getText().length() == 0) {
                    MsgUtil.showMsg(getContext(), "请选择章节知识点");
                    return;
                }
            }

            // Any selectType other than 0, including -1 when no type was picked, falls into the
            // page checks.
            if (taskType == 0) {
                if (selectType == 0) {
                    if (publishTaskEtChooseKnowledge.getText().length() == 0) {
                        MsgUtil.showMsg(getContext(), "请选择章节知识点");
                        return;
                    }
                } else {
                    if (startPage == -1 || endPage == -1) {
                        MsgUtil.showMsg(getContext(), "请输入页码");
                        return;
                    }
                    // Compares page_id values, not the displayed page numbers; with startPage 40
                    // and endPage 38 the row is refused.
                    if (endPage < startPage) {
                        MsgUtil.showMsg(getContext(), "结束页码不能小于起始页");
                        return;
                    }

                }
            }

        } else if (taskType == 1) {
            // taskType 1 needs only both custom times; content can be empty and becomes the fixed
            // remark.
            if (StringUtil.getTrim(tvCustomStartTime.getText()).equals("")) {
                MsgUtil.showMsg(getContext(), "请选择任务开始时间");
                return;
            }
            if (StringUtil.getTrim(tvCustomEndTime.getText()).equals("")) {
                MsgUtil.showMsg(getContext(), "请选择任务结束时间");
                return;
            }
        }


        // Hashtable throws NullPointerException on a null value, so every value put into the row
        // must be non-null.
        Map<String, Object> hashMap = new Hashtable<String, Object>();
        hashMap.put("content", remarkText);

        if (taskType == 0 || taskType == 2) {
            hashMap.put("start_time", tvStartTime.getText().toString());
            hashMap.put("end_time", tvEndTime.getText().toString());
            hashMap.put("class_id", Session.getClassesId());
            hashMap.put("class_subject_id", subjectId);
            hashMap.put("teach_assist_id", teach_assist_id);
            // The title joins the subject and aid names with one space, for example "Math
            // Workbook".
            hashMap.put("title", publishTaskEtChooseSubject.getText() + " " + publishTaskEtChooseLesson.getText());

            if (taskType == 2) {
                hashMap.put("knowledge_id", knowledge_id);
            } else if (taskType == 0) {
                // push_type carries selectType as an Integer: 0 sends chapter_id, anything else
                // sends the page array.
                hashMap.put("push_type", selectType);
                if (selectType == 0) {
                    hashMap.put("chapter_id", knowledge_id);
                } else {
                    // For startPage 3 and endPage 5 this stores the String array ["3","4","5"].
                    hashMap.put("page", getDataList(startPage, endPage));
                }
            }
        } else if (taskType == 1) {
            hashMap.put("start_time", tvCustomStartTime.getText().toString());
            hashMap.put("end_time", tvCustomEndTime.getText().toString());
            hashMap.put("title", editTaskContent.getText().toString());
        }

        // The row is added to the adapter's own list; notifying and then recomputing the list
        // height lets the list show every row inside the scroll view.
        adapter.getList().add(hashMap);
        adapter.notifyDataSetChanged();
        //动态调整 ListView 高度
        setListViewHeightOnChildren();
        //清除所有编辑框的文字信息
        clearText();

    }

    /**
     * @param start_num 页码开始 参数1
     * @param end_num   页码结束 参数2
     * @return 页码列表
     */
    private String[] getDataList(int start_num, int end_num) {
        // Builds a comma-joined string of every integer from start_num to end_num inclusive and
        // splits it back into strings; for 3 and 5 it builds "3,4,5" and returns three entries.
        // onAddTask calls it only after checking that end_num is not below start_num.
        String pageList = "";
        for (int i = start_num; i <= end_num; i++) {
            if (i == end_num) {
                pageList += i;
            } else {
                pageList += i + ",";
            }
        }
        return pageList.split(",");
    }

    //清除所有的文字
    private void clearText() {
        // Empties every visible field and resets selectType, startPage and endPage; subjectId,
        // teach_assist_id, knowledge_id and the loaded popup lists are kept.
        editTaskContent.setText("");
        tvCustomEndTime.setText("");
        tvCustomStartTime.setText("");
        tvStartTime.setText("");
        tvEndTime.setText("");
        publishTaskEtStartPageNumber.setText("");
        publishTaskEtEndPageNumber.setText("");

        publishTaskEtChooseSubject.setText("");
        publishTaskEtChooseLesson.setText("");
        publishTaskEtChooseKnowledge.setText("");
        publishTaskEtMissionType.setText("");
        selectType = -1;
        startPage = -1;
        endPage = -1;
        // Only taskType 0 hides the knowledge and page rows again and resets the type popup's
        // checked index; in taskType 2 the knowledge row stays visible and that adapter does not
        // exist.
        if (taskType == 0) {
            publishTaskllChooseKnowledge.setVisibility(View.GONE);
            publishTaskllpagenum.setVisibility(View.GONE);
            selectTypeDownMenuAdapter.ischeck = -1;
        }
    }

    /**
     * 发布任务
     */
    @OnClick(R.id.publish_task_btn_publish_task)
    public void onPublishTask() {
        // Refuses to publish an empty list.
        if (adapter.getCount() == 0) {
            MsgUtil.showMsg(getContext(), "请添加任务");
            return;
        }

        // Parent users send the rows for the single child from Session, wrapped in a one-item
        // list.
        if (Session.getUserType()== Session.USER_TYPE_PARENT) {
            if (taskType == 0) {
                //发布作业
                List<Map> list = adapter.getList();
                // Removes these keys in place from each row, so the adapter's own rows change
                // before they are sent.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).remove("subject_text");
                    list.get(i).remove("lession_text");
                }
                // Rows are cleared and the list height recomputed only inside onSuccess, so the
                // list keeps its rows until a success arrives.
                TaskApi.publishWorkTask(getContext(), Arrays.asList(Session.getChildId()), adapter.getList(), new OnActionListener() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        MsgUtil.showToastSuccess(getContext(), "发布成功");
                        adapter.clear();
                        setListViewHeightOnChildren();
                    }
                });
            } else {
                //发布自定义通知任务
                TaskApi.publishCustomTask(getContext(), Arrays.asList(Session.getChildId()), adapter.getList(), new OnActionListener() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        MsgUtil.showToastSuccess(getContext(), "发布成功");
                        adapter.clear();
                        setListViewHeightOnChildren();
                    }
                });
            }

        } else {
            //发布给多个班级的作业
            NavigatorUtil.openActivity(getContext(), SelectClassActivity.class, new Callback() {
                @Override
                public void onCallback(Object data) {
                    // SelectClassActivity hands back the chosen class ids as a list of strings,
                    // and every row is published to each of them.
                    List<String> selectClassIds = (List<String>) data;
                    List<Map> list = adapter.getList();
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).remove("subject_text");
                        list.get(i).remove("lession_text");
                    }
                    // taskType 0 rows go to the pad homework call and taskType 2 rows to the
                    // dictation call.
                    if (taskType == 0) {
                        //发布平板作业
                        PadTaskApi.publishWorkTask(getContext(), selectClassIds, adapter.getList(), new OnActionListener() {
                            @Override
                            public void onSuccess(String msg, Object data) {
                                MsgUtil.showToastSuccess(getContext(), "发布成功");
                                adapter.clear();
                                setListViewHeightOnChildren();
                            }
                        });
                    } else if (taskType == 2) {
                        PadTaskApi.createDictationTask(getContext(), selectClassIds, adapter.getList(), new OnActionListener() {
                            @Override
                            public void onSuccess(String msg, Object data) {
                                MsgUtil.showToastSuccess(getContext(), "发布成功");
                                adapter.clear();
                                setListViewHeightOnChildren();
                            }
                        });
                    }
                }
            });
        }

    }

    /**
     * 语文知识点
     */
    private void initChinesePop(String title) {
        // Each pick from the expandable tree hands back the child entity; its id becomes
        // knowledge_id and its title fills the knowledge field.
        View checkClassView = View.inflate(getContext(), R.layout.work_classnote_activity_detail_popwindow, null);
        cnknowledgePopupLayout = PopupLayout.init(getContext(), checkClassView);
        cnknowledgePopupLayout.setUseRadius(false);
        LinearLayoutManager mTrainingLayoutManager = new LinearLayoutManager(getContext());
        mTrainingLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        TextView textView = (TextView) checkClassView.findViewById(R.id.text_class_title);
        textView.setText(title);
        RecyclerView classView = (RecyclerView) checkClassView.findViewById(R.id.recycler_work_classnote);
        classView.setLayoutManager(mTrainingLayoutManager);
        TextView textViewCancle = (TextView) checkClassView.findViewById(R.id.text_cancel);
        textViewCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cnknowledgePopupLayout.hide();
            }
        });
        // The adapter shares multiItemEntityArrayList, which is later refilled by the chapter or
        // knowledge fetch rather than replaced.
        publishChapterExpandableAdapter = new PublishChapterExpandableAdapter(multiItemEntityArrayList);
        publishChapterExpandableAdapter.setOnClickCheckBoxListener(new PublishChapterExpandableAdapter.OnClickCheckBoxListener() {
            @Override
            public void onChecked(PublishTaskChapterChildExpandableEntity checBoxId) {
                // For taskType 0 this id is a chapter id from generateData; for taskType 2 it is a
                // knowledge id from getListData.
                knowledge_id = checBoxId.getApp_knowledge_id();
                publishTaskEtChooseKnowledge.setText(checBoxId.getTitle());
                cnknowledgePopupLayout.hide();
            }
        });
        classView.setAdapter(publishChapterExpandableAdapter);
    }

    /**
     * 英语知识点
     */
    private void initEngllishPop(String title) {
        View checkClassView = View.inflate(getContext(), R.layout.work_classnote_activity_detail_popwindow, null);
        enknowledgePopupLayout = PopupLayout.init(getContext(), checkClassView);
        enknowledgePopupLayout.setUseRadius(false);
        LinearLayoutManager mTrainingLayoutManager = new LinearLayoutManager(getContext());
        mTrainingLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        TextView textView = (TextView) checkClassView.findViewById(R.id.text_class_title);
        textView.setText(title);
        RecyclerView classView = (RecyclerView) checkClassView.findViewById(R.id.recycler_work_classnote);
        classView.setLayoutManager(mTrainingLayoutManager);
        TextView textViewCancle = (TextView) checkClassView.findViewById(R.id.text_cancel);
        textViewCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enknowledgePopupLayout.hide();
            }
        });

        // Backed by enKNameList, filled by either the chapter or the knowledge fetch when the
        // subject text equals "英语".
        englistkonwAdapter = new DropDownMenuAdapter(enKNameList);
        classView.setAdapter(englistkonwAdapter);

        englistkonwAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int i) {
                // Reads "app_knowledge_id" from the map at the tapped index of enKMapList, which
                // lines up with enKNameList.
                knowledge_id = StringUtil.getString(enKMapList.get(i).get("app_knowledge_id"));
                publishTaskEtChooseKnowledge.setText(enKNameList.get(i));
                enknowledgePopupLayout.hide();
            }
        });
    }

    /**
     * 科目popupWindow
     */
    private void initSubjectPop(String title) {
        // Builds the subject popup and immediately loads the subject list for the class id in
        // Session.
        View checkClassView = View.inflate(getContext(), R.layout.work_classnote_activity_detail_popwindow, null);
        popupLayout = PopupLayout.init(getContext(), checkClassView);
        popupLayout.setUseRadius(false);
        LinearLayoutManager mTrainingLayoutManager = new LinearLayoutManager(getContext());
        mTrainingLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        TextView textView = (TextView) checkClassView.findViewById(R.id.text_class_title);
        textView.setText(title);
        RecyclerView classView = (RecyclerView) checkClassView.findViewById(R.id.recycler_work_classnote);
        classView.setLayoutManager(mTrainingLayoutManager);
        TextView textViewCancle = (TextView) checkClassView.findViewById(R.id.text_cancel);
        textViewCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupLayout.hide();
            }
        });

        dropDownMenuAdapter = new DropDownMenuAdapter(classNameList);
        classView.setAdapter(dropDownMenuAdapter);

        // On success, the first subject becomes the default choice and its teaching aids are
        // loaded, so the form starts with a subject filled in.
        AiCorrectApi.getScreenSubjectList(getContext(), Session.getClassesId(), new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object data) {
                // Assigning a new list here is fine because only the name list is bound to the
                // adapter. The name list is cleared and refilled in place, so it stays aligned
                // with classMapList.
                classMapList = (List<Map>) data;
                classNameList.clear();
                for (Map map : classMapList) {
                    classNameList.add(StringUtil.getTrim(map.get("subject")));
                }
                // Index 0 is read without a size check, so an empty subject list throws here.
                subjectId = StringUtil.getTrim(classMapList.get(0).get("app_class_subject_id")); //第一个默认看为选中项

                publishTaskEtChooseSubject.setText(classNameList.get(0));
                subjectText = classNameList.get(0);
                // ischeck marks which row the popup shows as selected; 0 matches the default
                // subject set just above.
                dropDownMenuAdapter.ischeck = 0;
                dropDownMenuAdapter.notifyDataSetChanged();

                //加载默认科目的教辅列表
                if (taskType == 0) {
                    getScreenTeachAssistList(subjectId);
                } else if (taskType == 2) {
                    getScreenDictationTeachAssistList(subjectId);
                }
            }
        });

        dropDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int i) {
                // A subject pick resets everything that depends on it: aid text, knowledge id and
                // text, aid highlight and type choice, then reloads the aids for the new subject.
                publishTaskEtChooseSubject.setText(classNameList.get(i));
                publishTaskEtChooseLesson.setText("");

                subjectText = classNameList.get(i);
                subjectId = StringUtil.getTrim(classMapList.get(i).get("app_class_subject_id"));
                popupLayout.hide();
                knowledge_id = "";
                // kyosukeDownMenuAdapter exists here because initLessonPop runs in both modes that
                // build this popup.
                kyosukeDownMenuAdapter.ischeck = -1;
                publishTaskEtChooseKnowledge.setText("");  //切换科目时清空选择的知识点
                // Null in taskType 2, where initSelectType never runs.
                if (selectTypeDownMenuAdapter != null) selectTypeDownMenuAdapter.ischeck = -1; //重置默认选项
                publishTaskEtMissionType.setText("");  //切换科目时清空选择类型

                //加载该科目的教辅列表
                if (taskType == 0) {
                    getScreenTeachAssistList(subjectId);
                } else if (taskType == 2) {
                    getScreenDictationTeachAssistList(subjectId);
                }
            }

        });
    }

    /**
     * 选择类型popupWindow
     */
    private void initSelectType(String title) {
        // Builds the fixed two-option type popup; the tapped row index becomes selectType.
        View checkClassView = View.inflate(getContext(), R.layout.work_classnote_activity_detail_popwindow, null);
        selectTypePopupLayout = PopupLayout.init(getContext(), checkClassView);
        selectTypePopupLayout.setUseRadius(false);
        LinearLayoutManager mTrainingLayoutManager = new LinearLayoutManager(getContext());
        mTrainingLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        TextView textView = (TextView) checkClassView.findViewById(R.id.text_class_title);
        textView.setText(title);
        RecyclerView classView = (RecyclerView) checkClassView.findViewById(R.id.recycler_work_classnote);
        classView.setLayoutManager(mTrainingLayoutManager);
        TextView textViewCancle = (TextView) checkClassView.findViewById(R.id.text_cancel);
        textViewCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTypePopupLayout.hide();
            }
        });

        selectTypeDownMenuAdapter = new DropDownMenuAdapter(Arrays.asList("章节", "页码"));
        classView.setAdapter(selectTypeDownMenuAdapter);

        selectTypeDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int i) {
                selectTypePopupLayout.hide();
                // 0 shows the chapter row and 1 shows the page rows; page mode also refetches the
                // page list for the current aid each time it is picked.
                selectType = i;
                switch (i) {
                    case 0:
                        publishTaskllChooseKnowledge.setVisibility(View.VISIBLE);//显示章节按钮
                        publishTaskllpagenum.setVisibility(View.GONE);//隐藏页码按钮
                        publishTaskEtMissionType.setText("章节");
                        break;
                    case 1:
                        publishTaskllChooseKnowledge.setVisibility(View.GONE);//隐藏章节按钮
                        publishTaskllpagenum.setVisibility(View.VISIBLE);//显示页码按钮
                        publishTaskEtMissionType.setText("页码");

                        initPage();//初始化页码
                        break;
                    default:
                        break;
                }

            }
        });
    }


    /**
     * 教辅Popwin
     */
    private void initLessonPop(String title) {
        // Builds the teaching-aid popup over kyNameList; a pick sets teach_assist_id and loads the
        // chapter or knowledge tree for the current mode.
        View checkClassView = View.inflate(getContext(), R.layout.work_classnote_activity_detail_popwindow, null);
        kyosukePopupLayout = PopupLayout.init(getContext(), checkClassView);
        kyosukePopupLayout.setUseRadius(false);
        LinearLayoutManager mTrainingLayoutManager = new LinearLayoutManager(getContext());
        mTrainingLayoutManager.setOrientation(OrientationHelper.VERTICAL); //垂直布局
        TextView textView = (TextView) checkClassView.findViewById(R.id.text_class_title);
        textView.setText(title);
        RecyclerView classView = (RecyclerView) checkClassView.findViewById(R.id.recycler_work_classnote);
        classView.setLayoutManager(mTrainingLayoutManager);
        TextView textViewCancle = (TextView) checkClassView.findViewById(R.id.text_cancel);
        textViewCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kyosukePopupLayout.hide();
            }
        });

        kyosukeDownMenuAdapter = new DropDownMenuAdapter(kyNameList);
        classView.setAdapter(kyosukeDownMenuAdapter);

        kyosukeDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int i) {
                // The id comes from kyMapList at the same index as the tapped name.
                teach_assist_id = StringUtil.getTrim(kyMapList.get(i).get("app_teach_assist_id"));
                publishTaskEtChooseLesson.setText(kyNameList.get(i));
                // The old knowledge choice belongs to the previous aid, so its text and id are
                // cleared before the new tree loads.
                publishTaskEtChooseKnowledge.setText("");
                knowledge_id = "";
                if (taskType == 2) {
                    getDictationTeachAssisTotalKnowledge(teach_assist_id);
                } else if (taskType == 0) {
                    getTeachAssisTotalKnowledge(teach_assist_id);
                }
                kyosukePopupLayout.hide();
            }
        });
    }

    //获取教辅列表
    public void getScreenTeachAssistList(String class_subject_id) {
        // Replaces the kyMapList reference but refills kyNameList in place, because only the name
        // list is bound to the adapter; both stay aligned by index.
        PadTaskApi.getScreenTeachAssistList(getContext(), class_subject_id, new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object data) {
                kyMapList = (List<Map>) data;

                kyNameList.clear();
                for (Map map : kyMapList) {
                    kyNameList.add(StringUtil.getTrim(map.get("name")));
                }

                kyosukeDownMenuAdapter.notifyDataSetChanged();
            }
        });
    }


    //获取听写教辅列表
    public void getScreenDictationTeachAssistList(String class_subject_id) {
        // Same flow as getScreenTeachAssistList, using the dictation aid list for taskType 2.
        PadTaskApi.getScreenDictationTeachAssistList(getContext(), class_subject_id, new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object data) {
                kyMapList = (List<Map>) data;

                kyNameList.clear();
                for (Map map : kyMapList) {
                    kyNameList.add(StringUtil.getTrim(map.get("name")));
                }

                kyosukeDownMenuAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 选择作业教辅获取章节目录
     */
    public void getTeachAssisTotalKnowledge(String teach_assist_id) {
        // The parameter shadows the field of the same name. The response must be a map whose
        // "child" value is a list of chapter maps.
        PadTaskApi.getTeachAssisTotalChapter(getContext(), teach_assist_id, new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object data) {
                // Any exception is caught and dropped; the lists may already be cleared when a
                // cast or a missing child key fails, leaving the popup empty.
                try {
                    // English fills the flat name list from chapter names; other subjects rebuild
                    // the tree through generateData.
                    if (subjectText.equals("英语")) {
                        enKMapList.clear();
                        enKNameList.clear();

                        enKMapList.addAll((List<Map>) ((Map) data).get("child"));
                        for (Map map : enKMapList) {
                            enKNameList.add(StringUtil.getString(map.get("app_teach_assist_chapter_name")));
                        }
                        englistkonwAdapter.notifyDataSetChanged();
                    } else {
                        multiItemEntityArrayList.clear();
                        multiItemEntityArrayList.addAll(generateData((List<Map>) ((Map) data).get("child")));
                        publishChapterExpandableAdapter.notifyDataSetChanged();

                    }

                } catch (Exception e) {
                    //数据格式异常时忽略
                }

            }

        });
    }


    /**
     * 选择听写教辅获取知识点目录
     */
    public void getDictationTeachAssisTotalKnowledge(String teach_assist_id) {
        // Dictation variant: English names come from "app_knowledge_name" and other subjects go
        // through getListData. No exception is caught here.
        PadTaskApi.getDictationTeachAssisTotalKnowledge(getContext(), teach_assist_id, new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object data) {
                if (subjectText.equals("英语")) {
                    enKMapList.clear();
                    enKNameList.clear();

                    enKMapList.addAll((List<Map>) ((Map) data).get("child"));
                    for (Map map : enKMapList) {
                        enKNameList.add(StringUtil.getString(map.get("app_knowledge_name")));
                    }
                    englistkonwAdapter.notifyDataSetChanged();
                } else {
                    multiItemEntityArrayList.clear();
                    multiItemEntityArrayList.addAll(getListData((List<Map>) ((Map) data).get("child")));
                    publishChapterExpandableAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /********************************
     * 自定义通知任务选择时间
     ****************************************/
    @OnClick(R.id.custom_task_ll_start_time)
    public void onCustomStartTime() {
        // group 0 edits the custom-task times and group 1 the homework times; index 0 is start and
        // 1 is end.
        setDateTime(0, 0);
    }

    @OnClick(R.id.custom_task_ll_end_time)
    public void onCustomEndTime() {
        setDateTime(0, 1);
    }

    /******************************
     * 作业选择时间
     *************************************/
    @OnClick(R.id.task_ll_start_time)
    public void onStartTime() {
        setDateTime(1, 0);
    }

    @OnClick(R.id.task_ll_end_time)
    public void onEndTime() {
        setDateTime(1, 1);
    }

    /**
     * 选择页码
     *
     * @param datas 页码
     * @param page  1：结束页 0：开始页
     */
    private void setPageNum(final List<Integer> datas, final int page) {
        // Shows an options picker over the displayed page numbers; the chosen index maps back
        // through pageNumList to store a page_id.
        final OptionsPickerView build = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (page == 0) {
                    publishTaskEtStartPageNumber.setText(datas.get(options1) + "");
                    // A new start page also clears the end page, so an end chosen for an older
                    // start cannot stay.
                    startPage = pageNumList.get(options1);
                    publishTaskEtEndPageNumber.setText("");//开始页改变时把结束页置为空
                    endPage = -1;//默认空
                } else {
                    // An end can only be picked after a start is shown.
                    if (TextUtils.isEmpty(publishTaskEtStartPageNumber.getText())) {
                        MsgUtil.showMsg(getContext(), "请先选择起始页");
                        return;
                    }
                    // Compares displayed numbers: with start shown as 12, picking 10 shows the
                    // message and leaves the end field unchanged.
                    if (datas.get(options1) < Integer.parseInt(StringUtil.getString(publishTaskEtStartPageNumber.getText()))) {
                        MsgUtil.showMsg(getContext(), "结束页不能小于开始页");
                    } else {
                        publishTaskEtEndPageNumber.setText(datas.get(options1) + "");
                        endPage = pageNumList.get(options1);
                    }
                }
            }
        }).build();
        // One column only; the second and third option lists are null.
        build.setPicker(datas, null, null);
        build.show();
    }

    /**
     * 展示时间选择器
     *
     * @param group 0：自定义通知任务 1：作业
     * @param index 0：开始时间 1：结束时间
     */
    private void setDateTime(final int group, final int index) {
        // Shows a time picker and writes the formatted date into the field chosen by group and
        // index.
        new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The order check runs after either field changes. Moving the start past an
                // existing end clears the end again.
                switch (group) {
                    case 0:
                        if (index == 0) {
                            //开始时间
                            tvCustomStartTime.setText(DateUtil.getDateString(date));
                        } else {
                            //结束时间
                            if (TextUtils.isEmpty(tvCustomStartTime.getText())) {
                                MsgUtil.showMsg(getContext(), "请先选择开始时间");
                                return;
                            }
                            tvCustomEndTime.setText(DateUtil.getDateString(date));
                        }

                        //条件：结束时间必须大等于开始时间
                        if (DateUtil.compare_date(tvCustomStartTime.getText().toString(), tvCustomEndTime.getText().toString())
                                == 1) {
                            //结束时间小于开始时间
                            MsgUtil.showMsg(getContext(), "结束时间不得小于开始时间");
                            tvCustomEndTime.setText("");
                        }

                        break;
                    case 1:
                        if (index == 0) {
                            //开始时间
                            tvStartTime.setText(DateUtil.getDateString(date));
                        } else {
                            //结束时间
                            if (TextUtils.isEmpty(tvStartTime.getText())) {
                                MsgUtil.showMsg(getContext(), "请先选择开始时间");
                                return;
                            }
                            tvEndTime.setText(DateUtil.getDateString(date));
                        }
                        //条件：结束时间必须大等于开始时间
                        if (DateUtil.compare_date(tvStartTime.getText().toString(), tvEndTime.getText().toString())
                                == 1) {
                            //结束时间小于开始时间
                            MsgUtil.showMsg(getContext(), "结束时间不得小于开始时间");
                            tvEndTime.setText("");
                        }
                        break;

                }

            }
        }).build().show();
    }


    //将教辅章节数据转换为可展开列表项
    private ArrayList<MultiItemEntity> generateData(List<Map> data) {
        // Turns each top-level chapter map into a parent entity with its name and id, and each map
        // in its "child" list into a child entity under it.
        int lv0Count = data.size();
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < lv0Count; i++) {
            PublishTaskChapterExpandableEntity fruit = new PublishTaskChapterExpandableEntity();
            fruit.setTitle(StringUtil.getTrim(data.get(i).get("app_teach_assist_chapter_name")));
            fruit.setApp_knowledge_id(StringUtil.getTrim(data.get(i).get("app_teach_assist_chapter_id")));
            List<Map> value = (List<Map>) data.get(i).get("child");
            // A chapter without "child" is added as a parent with no children.
            if (value == null) {
                res.add(fruit);
                continue;
            }

            for (int i1 = 0; i1 < value.size(); i1++) {
                PublishTaskChapterChildExpandableEntity person = new PublishTaskChapterChildExpandableEntity();
                // Children call toString directly, so a missing name or id throws
                // NullPointerException, which the catch in getTeachAssisTotalKnowledge absorbs.
                person.setTitle(value.get(i1).get("app_teach_assist_chapter_name").toString());
                person.setApp_knowledge_id(value.get(i1).get("app_teach_assist_chapter_id").toString());
                //子章节添加到父章节下
                fruit.addSubItem(person);

            }
            res.add(fruit);
        }
        return res;

    }

    //将听写知识点数据转换为可展开列表项
    private ArrayList<MultiItemEntity> getListData(List<Map> data) {
        // Same shape as generateData for dictation data: the parent id comes from
        // "app_knowledge_parent_id" and each child uses its "app_knowledge_name" and
        // "app_knowledge_id".
        int lv0Count = data.size();
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < lv0Count; i++) {
            PublishTaskChapterExpandableEntity fruit = new PublishTaskChapterExpandableEntity();
            fruit.setTitle(StringUtil.getTrim(data.get(i).get("app_knowledge_name")));
            fruit.setApp_knowledge_id(StringUtil.getTrim(data.get(i).get("app_knowledge_parent_id")));
            List<Map> value = (List<Map>) data.get(i).get("child");
            // A parent without "child" is still added, as a parent with no children.
            if (value == null) {
                res.add(fruit);
                continue;
            } else {
                for (int i1 = 0; i1 < value.size(); i1++) {
                    PublishTaskChapterChildExpandableEntity person = new PublishTaskChapterChildExpandableEntity();
                    person.setTitle(value.get(i1).get("app_knowledge_name").toString());
                    person.setApp_knowledge_id(value.get(i1).get("app_knowledge_id").toString());
                    //子知识点添加到父知识点下
                    fruit.addSubItem(person);

                }
                res.add(fruit);
            }


        }
        return res;

    }

    /**
     * Rows come only from onAddTask, so this load hook does nothing.
     */
    @Override
    public void onLoadingData() {
    }
}
