/*
 * Lets a teacher invite students into one class, either by typing a student number into an input
 * popup or by opening a share popup inflated from a QR-code layout. createContentView builds both
 * popups through initView, and parseParameters stores the class id. The two annotated buttons only
 * show the matching popup. Leaving by back or onBack fires the caller's callback with null and
 * finishes.
 */
package com.jallevel.yijianapp.classes.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.controls.form.HSHEditText;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.CLassesApi;
import com.jallevel.yijianapp.notes.popuplayout.PopupLayout;

public class InviteStudentsActivity extends DialogActivity {

    /**
     * Set from the launch argument and read by addStudent when the confirm button is clicked, not
     * when the popup is built.
     */
    private String classesId;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.classes_invite_students_activity);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void parseParameters(Object args) {
        // Unlike ClassDetailsActivity, the argument is not trimmed, and a null argument throws
        // NullPointerException here.
        classesId = args.toString();
    }

    @OnClick(R.id.btn_invite_student)
    public void onInviteBtn() {
        popupInputLayout.show(PopupLayout.POSITION_CENTER);
    }

    @OnClick(R.id.btn_invite_share)
    public void onShareBtn() {
        popupShareLayout.show(PopupLayout.POSITION_CENTER);
    }

    private void initView() {
        createInputPop();
        createSharePop();
    }

    PopupLayout popupShareLayout;
    private void createSharePop() {
        // The share popup only displays the inflated layout: no listeners are wired in it and no
        // height is set, only transparency, rounded corners and a width.
        View shareview=View.inflate(this,R.layout.classes_invite_students_qrcode,null);
        popupShareLayout=PopupLayout.init(this,shareview);
        popupShareLayout.setUseRadius(true);
        popupShareLayout.setTransparent(true);
        popupShareLayout.setWidth(376,true);
    }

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
                // Empty input sends nothing; in either case the popup hides right after, without
                // waiting for the response.
                if (!TextUtils.isEmpty(getText(txtStudentNo))) {
                    CLassesApi.addStudent(getContext(), classesId, txtStudentNo.getValue().toString(), new OnActionListener() {
                        @Override
                        public void onSuccess(String msg, Object obj) {
                            // On success only the field is cleared; this screen holds no member
                            // list, so nothing is reloaded.
                            MsgUtil.showToastSuccess(getContext(), "邀请成功");
                            txtStudentNo.setText("");
                        }
                    });
                }
                popupInputLayout.hide();
            }
        });
        popupInputLayout = PopupLayout.init(this, root);
        popupInputLayout.setUseRadius(true);
        popupInputLayout.setHeight(170, true);
        popupInputLayout.setWidth(245, true);
    }

    @Override
    protected void onBack(View view) {
        // Null tells the caller only that the screen closed; onBackPressed routes the back key
        // here too.
        callback.onCallback(null);
        finish();
    }

    @Override
    public void onBackPressed() {
        onBack(null);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        popupInputLayout.dismiss();
    }

    @Override
    protected String getActivityStringTitle() {
        return "邀请学生";
    }
}
