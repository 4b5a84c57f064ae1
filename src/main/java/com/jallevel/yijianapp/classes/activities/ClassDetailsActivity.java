/*
 * Shows the members of one class as a list and lets the teacher add a student by number, remove a
 * student or dismiss the class. parseParameters stores the class id and fetches the members
 * through CLassesApi.getClassChild, and the response goes to the inherited onPostCallback, which
 * fills each row through setView. A successful add or remove calls loadClassList again so the list
 * matches the server. A dismissal and any back navigation both end in onBack, which fires the
 * caller's callback with null and then finishes.
 */
package com.jallevel.yijianapp.classes.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.ListActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.form.HSHEditText;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.AssetsUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.CLassesApi;
import com.jallevel.yijianapp.notes.popuplayout.PopupLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClassDetailsActivity extends ListActivity {

    /**
     * Trimmed id of the class being shown; every API call here sends it, so parseParameters must
     * run before any button acts.
     */
    private String classesId;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // The layout is set before ButterKnife.bind, which looks up the delete-class and
        // add-student buttons in it, and before the popup is inflated.
        setContentView(R.layout.classes_details_activity);
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);
        createInputPop();
    }

    @Override
    protected void parseParameters(Object args) {
        // Parsing the id also starts the first load, so the list stays empty until the parameters
        // arrive.
        classesId = StringUtil.getTrim(args);
        loadClassList();
    }

    private void loadClassList() {
        CLassesApi.getClassChild(getContext(), classesId, new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object obj) {
                // The response object is passed on unchanged to the inherited list handler, which
                // renders the rows through setView.
                onPostCallback(obj);
            }
        });
    }

    /**
     * Single input dialog reused for every add-student request; it is built once in
     * createContentView and shown by onAddStudent.
     */
    PopupLayout popupInputLayout;
    private void createInputPop() {
        View root = View.inflate(this, R.layout.common_dialog_inputtext, null);
        final HSHEditText txtStudentNo=root.findViewById(R.id.txt_student_no);
        HSHTextView btn_determine=root.findViewById(R.id.btn_determine);
        ((HSHTextView) root.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupInputLayout.hide();
            }
        });
        btn_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank input sends nothing, but the hide call below runs either way, so a request
                // goes out only for non-empty text.
                if (!TextUtils.isEmpty(getText(txtStudentNo))) {
                    CLassesApi.addStudent(getContext(), classesId, txtStudentNo.getValue().toString(), new OnActionListener() {
                        @Override
                        public void onSuccess(String msg, Object obj) {
                            // On success the field is cleared so the next opening starts empty,
                            // and the members are fetched again to show the new student.
                            MsgUtil.showToastSuccess(getContext(), "邀请成功");
                            txtStudentNo.setText("");
                            loadClassList();
                        }
                    });
                }
                // Runs as soon as the request is queued, so the popup closes without waiting for
                // the server.
                popupInputLayout.hide();
            }
        });
        popupInputLayout = PopupLayout.init(this, root);
        popupInputLayout.setUseRadius(true);
        popupInputLayout.setHeight(170, true);
        popupInputLayout.setWidth(245, true);
    }

    @OnClick(R.id.btn_class_delete_class)
    public void onDeleteClass() {
        // The class is dismissed only from the confirm callback; on success onBack notifies the
        // caller and closes this screen.
        MsgUtil.conform(getContext(), "提示", "你确定要解散班级吗？", new Callback() {
            @Override
            public void onCallback(Object o) {
                CLassesApi.dismissClass(getContext(), classesId, new OnActionListener() {
                    @Override
                    public void onSuccess(String msg, Object obj) {
                        onBack(null);
                    }
                });
            }
        });
    }

    @Override
    protected void onBack(View view) {
        // Passes null, so the caller learns only that this screen closed, not what changed.
        callback.onCallback(null);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Routes the hardware back key through onBack so the caller is notified on that exit too.
        onBack(null);
    }

    @OnClick(R.id.btn_class_add_student)
    public void onAddStudent() {
        popupInputLayout.show(PopupLayout.POSITION_CENTER);
    }

    @Override
    protected void setView(View view, Map item) {
        HSHTextView text_grade=view.findViewById(R.id.text_class_grade);
        TextView text_no=view.findViewById(R.id.text_no);
        // The row's grade_id is compared with equals against each p_key in the "user.grade" list,
        // so the two must match in type as well as value; with no match the grade text is left
        // unchanged, and since the loop never breaks, the last match wins if keys repeat.
        List list=AssetsUtil.getList("user.grade");
        for (int i = 0; i < list.size(); i++) {
            Map grade= (Map) list.get(i);
            if(item.get("grade_id")!=null && item.get("grade_id").equals(grade.get("p_key"))){
                text_grade.setText(grade.get("p_value").toString());
            }
        }
        LinearLayout line_classes_delete=view.findViewById(R.id.line_classes_delete);
        line_classes_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgUtil.conform(getContext(), "提示", "你确定要将该学生移出班级吗？", new Callback() {
                    @Override
                    public void onCallback(Object o) {
                        // removeStudent takes a list of user ids; here it holds only this row's
                        // app_user_id.
                        List userIds=new ArrayList();
                        userIds.add(item.get("app_user_id").toString());
                        CLassesApi.removeStudent(getContext(),classesId,userIds,new OnActionListener() {
                            @Override
                            public void onSuccess(String msg, Object obj) {
                                MsgUtil.showToastSuccess(getContext(),"移除成功");
                                loadClassList();
                            }
                        });
                    }
                });
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        popupInputLayout.dismiss();
    }

    @Override
    protected String getActivityStringTitle() {
        return "班级详情";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.classes_details_activity_item;
    }
}
