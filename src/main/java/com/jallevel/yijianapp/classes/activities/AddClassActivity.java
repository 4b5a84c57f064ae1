/*
 * Gathers the fields for a new class (name, subject, grade, region and detailed address) and sends
 * them with CLassesApi.saveClass. Subjects come from the "task.subject_type" asset entries, shown
 * in a popup list. The grade comes back from SelectGradeActivity's result, and the region from a
 * three-level province, city and area picker that JSONUtil fills. The selection callbacks set the
 * shown text and the hidden ids (textClassGradeID, subjectID) together, and onCreateClass checks
 * the texts before sending the ids.
 */
package com.jallevel.yijianapp.classes.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.form.HSHEditText;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.controls.popup.HSHOptionsPopupWindow;
import com.jallevel.core.common.controls.popup.lib.DropDownMenuAdapter;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.AssetsUtil;
import com.jallevel.core.common.utils.JSONUtil;
import com.jallevel.core.common.utils.LogUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.CLassesApi;
import com.jallevel.yijianapp.notes.popuplayout.PopupLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddClassActivity extends DialogActivity {

    @BindView(R.id.text_class_grade)
    HSHTextView textClassGrade;
    @BindView(R.id.text_school_address)
    HSHTextView schoolAddress;
    @BindView(R.id.text_class_subject)
    HSHTextView textClassSubject;

    @BindView(R.id.edit_classes_name)
    HSHEditText textClassName;
    @BindView(R.id.edit_classes_address_deilt)
    HSHEditText textAddressDeilt;


    /**
     * Raw list of asset maps; for each entry, initView puts p_value into classNameList and p_key
     * into classIdList at the same index.
     */
    private List listSubject = new ArrayList<>();
    /**
     * Subject names shown in the popup; index i here matches index i in classIdList.
     */
    List<String> classNameList = new ArrayList<>();
    List<String> classIdList = new ArrayList<>();
    PopupLayout popupLayoutClass;
    DropDownMenuAdapter dropDownMenuAdapter;

    /**
     * Set only by the grade callback, together with the grade text.
     */
    private String textClassGradeID;
    /**
     * Set only when a subject is picked in the popup, together with the subject text.
     */
    private String subjectID;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.classes_addclass_activity);
        ButterKnife.bind(this);
        // initPopup creates opw, which onAddressClick needs; initView builds the subject popup
        // that onSelectSubject shows.
        initView();
        initPopup();
    }

    private void initView() {
        initClassNamePop();
        listSubject = AssetsUtil.getList("task.subject_type");
        for (int i = 0; i < listSubject.size(); i++) {
            // Appending "" turns a missing value into the text "null" instead of throwing.
            classNameList.add(((Map) listSubject.get(i)).get("p_value") + "");
            classIdList.add(((Map) listSubject.get(i)).get("p_key") + "");
        }
    }

    @Override
    protected String getActivityStringTitle() {
        return "创建班级";
    }

    @OnClick(R.id.line_classes_selectsubject)
    public void onSelectSubject() {
        popupLayoutClass.show();
    }


    /**
     * 选择年级
     */
    @OnClick(R.id.line_classes_grade)
    public void onGradeClick() {
        openActivity(SelectGradeActivity.class, new Callback() {
            @Override
            public void onCallback(Object data) {
                // data 为选择的年级
                // grade_name 年级名称
                // grade_id   年级ID
                if (data != null) {
                    // Expects a Map holding grade_name and grade_id; an exception from the cast or
                    // from toString is caught and ignored.
                    try {
                        Map map = (Map) data;
                        textClassGrade.setText(map.get("grade_name").toString());
                        textClassGradeID = map.get("grade_id").toString();
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    private HSHOptionsPopupWindow opw;

    /**
     * 选择地址
     */
    @OnClick(R.id.line_classes_address)
    public void onAddressClick(View view) {
        // Hides the keyboard so it does not cover the picker, which is shown at the bottom of the
        // window.
        closeKeyBord();
        // Tapping the row toggles the picker: it opens if hidden and closes if it is already
        // showing.
        if (!opw.isShowing()) {
            opw.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else {
            opw.dismiss();
        }
    }

    /**
     * 创建班级
     */
    @OnClick(R.id.btn_class_add)
    public void onCreateClass(View view) {
        // If validateAll returns true, submitting stops here; the checks below cover the three
        // fields that are filled by picking.
        if (ObjectUtil.validateAll(getContext(), getWindow().getDecorView())) {
            return;
        }
        if (TextUtils.isEmpty(textClassSubject.getText())) {
            MsgUtil.showMsg(getContext(), "科目不能为空");
            return;
        }
        if (TextUtils.isEmpty(textClassGrade.getText())) {
            MsgUtil.showMsg(getContext(), "年级不能为空");
            return;
        }
        if (TextUtils.isEmpty(schoolAddress.getText())) {
            MsgUtil.showMsg(getContext(), "位置不能为空");
            return;
        }
        // The region text has the form "province city area", as set in onOptionsSelect, so
        // splitting "P C A" on spaces gives P, C and A as separate values. The hidden grade and
        // subject ids are sent, not the text shown for them.
        CLassesApi.saveClass(getContext(), getText(textClassName), textClassGradeID, subjectID, getText(schoolAddress).split(" ")[0].trim(), getText(schoolAddress).split(" ")[1].trim(), getText(schoolAddress).split(" ")[2].trim(), getText(textAddressDeilt), new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object obj) {
                // The screen closes only after the success toast's callback runs.
                MsgUtil.showToastSuccess(getContext(), "创建成功", new Callback() {
                    @Override
                    public void onCallback(Object data) {
                        closeActivity();
                    }
                });
            }
        });
    }


    private void initClassNamePop() {
        View view = View.inflate(this, R.layout.work_classnote_activity_detail_popwindow, null);
        // The cancel text hides the popup and leaves the current subject unchanged.
        popupLayoutClass = PopupLayout.init(this, view);
        popupLayoutClass.setUseRadius(false);
        TextView text_class_tile = (TextView) view.findViewById(R.id.text_class_title);
        text_class_tile.setText("科目");
        LinearLayoutManager managerClass = new LinearLayoutManager(this);
        managerClass.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_work_classnote);
        recyclerView.setLayoutManager(managerClass);
        view.findViewById(R.id.text_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupLayoutClass.hide();
            }
        });
        dropDownMenuAdapter = new DropDownMenuAdapter(classNameList);
        dropDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int extra) {
                textClassSubject.setText(classNameList.get(extra));
                subjectID = classIdList.get(extra);
                popupLayoutClass.hide();
            }
        });
        recyclerView.setAdapter(dropDownMenuAdapter);
    }


    /**
     * 初始化地址选择器
     */
    private void initPopup() {

        // 初始化popwindow
        opw = new HSHOptionsPopupWindow(AddClassActivity.this);
        opw.setOnoptionsSelectListener(new HSHOptionsPopupWindow.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The indices go into the nested lists: options2Items[p] holds the cities of
                // province p, and options3Items[p][c] holds the areas of city c. For example, (1,
                // 0, 2) gives province 1, its first city and that city's third area.
                province = options1Items.get(options1);
                city = options2Items.get(options1).get(option2);
                area = options3Items.get(options1).get(option2).get(options3);
                schoolAddress.setText(province + " " + city + " " + area);
            }
        });

        // 初始化城市数据
        JSONUtil.parseProvinceCityArea(getContext(), options1Items, options2Items, options3Items);
        LogUtil.d(JSONUtil.toJSONString(options1Items));
        LogUtil.d(JSONUtil.toJSONString(options2Items));
        LogUtil.d(JSONUtil.toJSONString(options3Items));

        JSONUtil.toJSONString(options3Items);

        // 三级联动效果
        opw.setPicker(options1Items, options2Items, options3Items, true);
        // The picker starts on the first province, city and area.
        opw.setSelectOptions(0, 0, 0);
    }

    /**
     * Parts of the last picked region; only onOptionsSelect writes them.
     */
    private String province;
    private String city;
    private String area;
    /**
     * Filled by JSONUtil.parseProvinceCityArea in initPopup before they are given to the picker.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    final int SELECTFRADE = 200;
}
