/*
 * Lists the current child's classes and lets the user join one by invite code or quit one.
 * createContentView builds the invite-code popup and loads the classes for Session.getChildId(),
 * handing the response to the inherited list handler, which fills each row through setView.
 * Quitting, and joining once its dialog is confirmed, both call loadingData again to refresh the
 * list. A join request is sent only when the session's user type is a child; other users get a
 * message instead.
 */
package com.jallevel.yijianapp.classes.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.ListActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.form.HSHEditText;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.CLassesApi;
import com.jallevel.yijianapp.notes.popuplayout.PopupLayout;

import java.util.Map;

public class StudentClassListActivity extends ListActivity {
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.class_studentclass_list_activity);
        // The layout is set before the parent's setup and before ButterKnife.bind, which looks up
        // tv_add_class in it.
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);
        createInputPop();
        loadingData();
    }

    /**
     * Each call sends a fresh request and replaces the list with its result on success.
     */
    public void loadingData(){
        CLassesApi.childGetClassList(getContext(), Session.getChildId(),new OnActionListener(){
            @Override
            public void onSuccess(String msg, Object obj) {
                onPostCallback(obj);
            }
        });
    }


    @Override
    protected void setView(View view, final Map item) {
        Button btn_classes_item=view.findViewById(R.id.btn_classes_item);
        Button btn_classes_detail=view.findViewById(R.id.btn_classes_detail);
        HSHTextView class_text_teacher_name=view.findViewById(R.id.class_text_teacher_name);
        HSHTextView class_text_class_num=view.findViewById(R.id.class_text_class_num);
        // The row layout carries more controls than this list uses: the item button, teacher name
        // and class count are hidden, and the detail button is relabelled as the quit action.
        btn_classes_item.setVisibility(View.GONE);
        class_text_teacher_name.setVisibility(View.GONE);
        class_text_class_num.setVisibility(View.GONE);
        btn_classes_detail.setText("退出班级");
        btn_classes_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgUtil.conform(getContext(), "您确定要退出班级吗？", new Callback() {
                    @Override
                    public void onCallback(Object o) {
                        // The class id comes from the row's app_class_id through
                        // StringUtil.getString, and the child id is read from the session at click
                        // time.
                        CLassesApi.childQuitClass(getContext(), Session.getChildId(), StringUtil.getString(item.get("app_class_id")), new OnActionListener() {
                            @Override
                            public void onSuccess(String msg, Object obj) {
                                loadingData();
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    protected String getActivityStringTitle() {
        return "我的班级";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.classes_mian_fargment_item;
    }

    @OnClick(R.id.tv_add_class)
    public void onViewClicked() {
        // createContentView builds the popup before any click can arrive, so this check only
        // guards a click made before that.
        if(popupInputLayout!=null){
            popupInputLayout.show(PopupLayout.POSITION_CENTER);
        }
    }

    PopupLayout popupInputLayout;
    private void createInputPop() {
        // The shared input dialog is retitled to ask for a class invite code; the field keeps its
        // txt_student_no id.
        View root = View.inflate(getContext(), R.layout.common_dialog_inputtext, null);
        final HSHEditText txtStudentNo=root.findViewById(R.id.txt_student_no);
        HSHTextView btn_determine=root.findViewById(R.id.btn_determine);
        ((TextView) root.findViewById(R.id.txt_title)).setText("请输入班级邀请码");
        ((HSHTextView) root.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupInputLayout.hide();
            }
        });
        btn_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text sends nothing; in every case the popup hides right after, without
                // waiting for a response.
                if (!TextUtils.isEmpty(txtStudentNo.getText())) {
                    if(Session.getUserType()==Session.USER_TYPE_CHILD){
                        CLassesApi.joinClassByInviteNo(getContext(), txtStudentNo.getValue().toString(), new OnActionListener() {
                            @Override
                            public void onSuccess(String msg, Object obj) {
                                txtStudentNo.setText("");
                                // The response object's text is appended to the message, and the
                                // list reloads only from this dialog's callback, not at once.
                                MsgUtil.conform(getContext(), "已加入" + obj.toString(), new Callback() {
                                    @Override
                                    public void onCallback(Object o) {
                                        loadingData();
                                    }
                                });
                            }
                        });
                    }else{
                        // For non-child users no request is made at all.
                        MsgUtil.showMsg(getContext(),"只有小孩才能加入班级");
                    }
                }
                popupInputLayout.hide();
            }
        });
        popupInputLayout = PopupLayout.init(getContext(), root);
        popupInputLayout.setUseRadius(true);
        popupInputLayout.setWidth(245, true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(popupInputLayout!=null){
            popupInputLayout.dismiss();
        }
    }
}
