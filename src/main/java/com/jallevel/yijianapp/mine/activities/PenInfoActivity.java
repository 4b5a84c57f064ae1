/*
 * Dialog-style screen that names a smart pen and sets its password before binding it by address.
 * The address comes in through parseParameters; saving sends the address, name and password to
 * CommonApi.bindPen and, on success, closes while returning the address. Leaving by back or the
 * close control asks for confirmation and finishes without returning a value.
 */
package com.jallevel.yijianapp.mine.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.form.HSHEditText;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.CommonApi;

public class PenInfoActivity extends DialogActivity {

    /**
     * Pen address received as this screen's parameter; it is sent with the bind request and
     * returned when binding succeeds.
     */
    String pendaddress;
    @BindView(R.id.edit_penname)
    HSHEditText editPenname;
    @BindView(R.id.edit_pwd)
    HSHEditText editPwd;
    @BindView(R.id.btn_save)
    Button btnSave;

    @Override
    protected void parseParameters(Object parameter) {
        pendaddress = (String)parameter;
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.mine_pen_info_activity);
        ButterKnife.bind(this);
    }

    @Override
    protected String getActivityStringTitle() {
        return "设置笔信息";
    }

    @OnClick(R.id.btn_save)
    public void onViewClicked() {
        // Both fields must be non-empty; if either is empty, no request is sent and only a warning
        // appears.
        if(!getText(editPenname).equals("")&&!getText(editPwd).equals("")){
            CommonApi.bindPen(getContext(), pendaddress, getText(editPenname), getText(editPwd), new OnActionListener(){
                @Override
                public void onSuccess(String action, Object data) {
                    MsgUtil.showToastSuccess(getContext(), "绑定成功！", new Callback() {
                        @Override
                        public void onCallback(Object data) {
                            // Returns the pen address to the opener only after the success toast
                            // ends.
                            closeActivity(pendaddress);
                        }
                    });
                }
            });

        }else {
            MsgUtil.showMsg(getContext(), "名称或密码不能为空");
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key takes the same confirmation path as the title bar's back control.
        onBack(null);
    }

    @Override
    protected void onBack(View view) {
        MsgUtil.conform(getContext(), "您还未设置好智能笔的信息，现在退出将无法连接该智能", new Callback() {
            @Override
            public void onCallback(Object data) {
                // finish() is used here rather than closeActivity(pendaddress), so leaving without
                // binding returns no address.
                finish();
            }
        });
    }

}
