/*
 * Business-inquiry form where the user picks organisation or individual, enters a name and a phone
 * number, and submits. The two radio handlers keep one option checked and relabel the name field
 * to match. onSubmit validates the window's fields, then sends type "1" for organisation or "0"
 * for individual together with the two entered values. The screen closes after the success toast.
 */
package com.jallevel.yijianapp.mine.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.form.HSHEditText;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.CommonApi;

public class BusinessActivity extends BaseActivity {

    @BindView(R.id.tv_company)
    RadioButton tvCompany;
    @BindView(R.id.tv_personal)
    RadioButton tvPersonal;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.et_name)
    HSHEditText editName;
    @BindView(R.id.et_phone)
    HSHEditText editPhone;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.mine_business_activity);
        ButterKnife.bind(this);
    }

    @Override
    protected String getActivityStringTitle() {
        return "商务洽谈";
    }

    @OnClick(R.id.tv_company)
    public void onCheckCompany(View v) {
        // Checks one option and unchecks the other by hand. It then changes the label, the hint
        // and the setVName value together, so every text tied to the name field matches the
        // choice.
        tvCompany.setChecked(true);
        tvPersonal.setChecked(false);
        txtName.setText("机构名称");
        editName.setHint("请输入机构名称");
        editName.setVName("机构名称");
    }

    @OnClick(R.id.tv_personal)
    public void onCheckPersonal(View v) {
        tvCompany.setChecked(false);
        tvPersonal.setChecked(true);
        txtName.setText("姓名");
        editName.setHint("请输入姓名");
        editName.setVName("姓名");
    }

    @OnClick(R.id.btn_edit)
    public void onSubmit(View v) {

        // A true result from validateAll stops the submission before the request.
        if (ObjectUtil.validateAll(getContext(), getWindow().getDecorView())) {
            return;
        }

        // Reads the checked state at submit time: company checked gives "1", and anything else
        // gives "0", including when neither option was tapped.
        String type = tvCompany.isChecked() ? "1" : "0";
        CommonApi.applyPartner(getContext(), type, getText(editName), getText(editPhone), new OnActionListener() {
            @Override
            public void onSuccess(String method, Object result) {
                MsgUtil.showToastSuccess(getContext(), "提交成功", new Callback() {
                    @Override
                    public void onCallback(Object result) {
                        finish();
                    }
                });
            }
        });
    }
}
