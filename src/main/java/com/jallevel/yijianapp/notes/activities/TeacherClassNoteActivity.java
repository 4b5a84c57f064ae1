/*
 * Shows a teacher which students submitted notes for the current class, filtered first by subject
 * and then by knowledge point. Creation fetches the class's subjects, then the first subject's
 * knowledge points, then the first knowledge point's user list into dataList, which the inherited
 * list adapter renders through setView. Both header texts share one drop-down (popList,
 * dropDownMenuAdapter); clossesItem records which header opened it, so a pick is applied to the
 * subject or to the knowledge point. Tapping a row that has a note opens TeacherNotePaperActivity
 * with the chosen subject, knowledge id and row position.
 */
package com.jallevel.yijianapp.notes.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.ListActivity;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.core.common.controls.popup.lib.DropDownMenuAdapter;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.AiCorrectApi;
import com.jallevel.yijianapp.api.ClassNoteApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 老师查看的班级笔记Activity
 */
public class TeacherClassNoteActivity extends ListActivity {
    @BindView(R.id.dropDownMenu)
    DropDownMenuView dropDownMenu;
    @BindView(R.id.text_subject)
    TextView textsubject;//科目
    @BindView(R.id.text_knowledge)
    TextView textKnowledge;//知识点
    @BindView(R.id.recycler_work_classnote)
    RecyclerView recycler_work_classnote;

    /**
     * Backing list for the inherited adapter; callbacks clear and refill it in place, so the
     * adapter keeps seeing the same object.
     */
    List<Map> dataList = new ArrayList<>();
    /**
     * Filled in the same order as classMapList, so an index picked in the menu addresses both
     * lists.
     */
    List<String> classNameList=new ArrayList<>();//科目名
    List<Map> classMapList=new ArrayList<>();//科目数据
    List<Map> knowledgeMapList=new ArrayList<>();//知识点数据
    List<String> knowledgeStringList=new ArrayList<>();//知识点名称
    /**
     * Refilled from classNameList or knowledgeStringList each time a header opens the menu, so the
     * one adapter serves both choices.
     */
    List<String> popList=new ArrayList<>();//弹出的数据源

    DropDownMenuAdapter dropDownMenuAdapter;//弹出选择的Adapter
    /**
     * Index of the chosen subject in classMapList; it preselects the menu row and supplies the
     * subject id when a row is opened.
     */
    int subjectIsCheck=0;
    /**
     * Index of the chosen knowledge point in knowledgeMapList; it is reset to 0 whenever the
     * subject changes.
     */
    int knowledgeIsCheck=0;
    /**
     * 0 while the subject menu is in use and 1 for the knowledge menu; both changeTextColor and
     * the pick callback branch on it.
     */
    int clossesItem=0;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.teacher_class_note_activity);
        super.createContentView(savedInstanceState);
        // Binding must follow setContentView so the views exist, and it must precede initData,
        // whose setup touches dropDownMenu and the recycler.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        adapter.setList(dataList);
        adapter.notifyDataSetChanged();
        // Runs before the request so that dropDownMenuAdapter exists when the subject callback
        // notifies it.
        createClassNamePop();

        AiCorrectApi.getScreenSubjectList(getContext(), Session.getClassesId(), new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object data) {
                classMapList = (List<Map>) data;
                for (Map info : classMapList) {
                    classNameList.add(StringUtil.getTrim(info.get("subject")));
                }
                // With no subjects the header text and list stay as they were, and no knowledge
                // request is made.
                if (classMapList.size() == 0) {
                    return;
                }
                //调用知识点接口
                getNoteKnowledgeList(StringUtil.getString(classMapList.get(0).get("app_class_subject_id")));
                textsubject.setText(classNameList.get(0));
                dropDownMenuAdapter.notifyDataSetChanged();
            }
        });
    }
    //根据科目获取知识点getNoteKnowledgeList
    private void getNoteKnowledgeList(String subject) {
        ClassNoteApi.getNoteKnowledgeList(getContext(), subject, new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object o) {
                knowledgeMapList= (List<Map>) o;
                knowledgeStringList.clear();
                // With no knowledge points the header shows a placeholder, the user list is
                // emptied, and no user-list request follows.
                if (knowledgeMapList.size() == 0) {
                    textKnowledge.setText("暂无知识点");
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    return;
                }
                for (Map info : knowledgeMapList) {
                    knowledgeStringList.add(StringUtil.getTrim(info.get("app_knowledge_name")));
                }
                textKnowledge.setText(knowledgeStringList.get(0));
                // The first knowledge point becomes the default, which matches the
                // knowledgeIsCheck reset to 0 in the subject pick.
                getNoteUserList(subject,StringUtil.getString(knowledgeMapList.get(0).get("app_knowledge_id")));
            }
        });
    }

    //根据知识点查看回答列表接口
    private void getNoteUserList(String subject,String konwledge_id) {
        ClassNoteApi.getNoteUserList(getContext(), subject, konwledge_id, new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object o) {
                dataList.clear();
                dataList.addAll((List<Map>)o );
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void setView(View v, Map info) {
        // The label is used only to mark a row as not yet submitted.
        TextView imgDeleteView = (TextView) v.findViewById(R.id.img_classes_delete);//判断是否提交
        HSHTextView gradeTextview = (HSHTextView) v.findViewById(R.id.text_class_grade);//显示时间
        imgDeleteView.setVisibility(View.GONE);
        // A row whose app_note_id reads as empty is shown as "未提交"; rows with a note keep the
        // label hidden.
        if (StringUtil.getString(info.get("app_note_id")).equals("")){
            imgDeleteView.setVisibility(View.VISIBLE);
            imgDeleteView.setText("未提交");
        }else {
            imgDeleteView.setVisibility(View.GONE);
        }
        gradeTextview.setText(StringUtil.getTrim(info.get("create_date")));
    }
    @Override
    protected int getItemLayoutId() {
        return R.layout.work_classnote_teacher_item;
    }

    private void changeTextColor(Drawable dr ,int colorId){
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first, or the arrow would have no area.
        dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
        // Only the header that last opened the menu gets the new color and arrow.
        if (clossesItem == 0) {
            textsubject.setTextColor(getResources().getColor(colorId));
            textsubject.setCompoundDrawables(null, null, dr, null);
        } else if (clossesItem == 1) {
            textKnowledge.setTextColor(getResources().getColor(colorId));
            textKnowledge.setCompoundDrawables(null, null, dr, null);
        }

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows without a note ignore taps. The row position becomes the detail screen's starting
        // page, and the ids come from the current selection indices.
        if(!StringUtil.getString(dataList.get(position).get("app_note_id")).equals("")){
            Map<String,Object> map=new HashMap<>();
            map.put("subject",StringUtil.getString(classMapList.get(subjectIsCheck).get("app_class_subject_id")));
            map.put("konwledge_id",StringUtil.getString(knowledgeMapList.get(knowledgeIsCheck).get("app_knowledge_id")));
            map.put("itemNmu",position);
            openActivity(TeacherNotePaperActivity.class,map);
        }

    }
    /**
     * Despite its name, this wires the menu's open/close styling, the recycler that lists the menu
     * options, and the handler for a picked option.
     */
    private void createClassNamePop() {
        dropDownMenu.setopenChangeListenter(new DropDownMenuView.openChange() {
            @Override
            public void setoOpenChange(boolean isOpen) {
                Drawable dr;
                // Opening shows the pressed arrow and highlight color; closing restores the normal
                // arrow and black text.
                if (isOpen) {
                    dr = getResources().getDrawable(R.drawable.ic_wrongbook_dropdown_pressed);
                    changeTextColor(dr, R.color.work_check_text);
                } else {
                    dr = getResources().getDrawable(R.drawable.ic_wrongbook_dropdown_normal);
                    changeTextColor(dr, R.color.work_textblack);
                }
            }
        });
        // recycler_work_classnote holds the drop-down options (it receives dropDownMenuAdapter
        // below), not the note list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_work_classnote.setLayoutManager(layoutManager);
        dropDownMenuAdapter = new DropDownMenuAdapter(popList);
        dropDownMenuAdapter.ischeck = 0;
        dropDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int position) {
                dropDownMenu.close();
                if (clossesItem == 0) {
                    textsubject.setText(classNameList.get(position));
                    subjectIsCheck=position;
                    // Picking a subject reloads its knowledge points, which in turn reloads the
                    // user list for the first of them.
                    getNoteKnowledgeList( StringUtil.getString(classMapList.get(position).get("app_class_subject_id")));//点击科目时重新获取知识点
                    knowledgeIsCheck=0;
                } else if (clossesItem == 1) {
                    textKnowledge.setText(knowledgeStringList.get(position));
                    knowledgeIsCheck=position;
                    //点击Item时调用回答列表接口
                    getNoteUserList(StringUtil.getString(classMapList.get(subjectIsCheck).get("app_class_subject_id")), StringUtil.getString(knowledgeMapList.get(position).get("app_knowledge_id")));
                }

            }
        });
        recycler_work_classnote.setAdapter(dropDownMenuAdapter);//设置到adapter
    }
    @OnClick(R.id.text_subject)
    public void onSubjectDropDownMenu() {
        // A tap while the menu is open only closes it. Otherwise the options are loaded, the
        // current subject is highlighted, and the menu opens.
        if (!dropDownMenu.isOpen()) {
            clossesItem = 0;
            popList.clear();
            popList.addAll( classNameList);
            dropDownMenuAdapter.ischeck = subjectIsCheck;
            dropDownMenuAdapter.notifyDataSetChanged();
            dropDownMenu.open();
        } else {
            dropDownMenu.close();
        }
    }
    @OnClick(R.id.text_knowledge)
    public void onKnowledgeDropDownMenu() {
        if (!dropDownMenu.isOpen()) {
            // Marks the knowledge menu as active before opening, so a pick updates the knowledge
            // point rather than the subject.
            clossesItem = 1;
            popList.clear();
            popList.addAll(knowledgeStringList);
            dropDownMenuAdapter.ischeck = knowledgeIsCheck;
            dropDownMenuAdapter.notifyDataSetChanged();
            dropDownMenu.open();
        } else {
            dropDownMenu.close();
        }
    }

    @Override
    protected String getActivityStringTitle() {
        return "学霸记笔记";
    }
}
