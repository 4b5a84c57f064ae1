/*
 * Presents the grades from the "user.grade" asset list as radio buttons and returns the one the
 * user taps. initView registers the checked-change listener, then createRadioButton adds one
 * button per entry, labelled with p_value and tagged with p_key. The first check passes a map with
 * grade_id and grade_name to the inherited callback and finishes, so each visit yields one choice.
 */
package com.jallevel.yijianapp.classes.activities;

import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.core.common.utils.AssetsUtil;
import com.jallevel.yijianapp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectGradeActivity extends BaseActivity {

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.classes_addclass_select_activity);
        ButterKnife.bind(this);
        initView();
    }

    @BindView(R.id.hshradiogroup_grade)
    HSHRadioGroup radioGroupGrade;

    private void initView() {
        List list = AssetsUtil.getList("user.grade");
        radioGroupGrade.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The button is found through the group's checked id; grade_id is the tag joined
                // with "", so a null p_key arrives as the string "null".
                Map map = new HashMap();
                RadioButton button = findViewById(radioGroup.getCheckedRadioButtonId());
                map.put("grade_id", button.getTag() + "");
                map.put("grade_name", button.getText().toString());
                callback.onCallback(map);
                finish();
            }
        });
        createRadioButton(list, radioGroupGrade);
    }

    private void createRadioButton(List list, HSHRadioGroup radioGroupGrade) {
        for (int i = 0; i < list.size(); i++) {
            // Each button is 138 by 43 dp with a 30 dp top and left margin, converted to pixels by
            // getIntValue.
            RadioGroup.LayoutParams radiobuttonLayout = new RadioGroup.LayoutParams(getIntValue(138), getIntValue(43));
            radiobuttonLayout.setMargins(getIntValue(30), getIntValue(30), 0, 0);

            RadioButton radioButton = new RadioButton(this);
            radioButton.setBackgroundResource(R.drawable.radiobutton_select_bg_blue);
            radioButton.setText(((Map) list.get(i)).get("p_value") + "");
            radioButton.setTag(((Map) list.get(i)).get("p_key"));
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setTextColor(getResources().getColorStateList(R.color.radiobutton_check_white));
            // An empty state list draws nothing, which hides the standard radio circle so that
            // only the background drawable shows the checked state.
            radioButton.setButtonDrawable(new StateListDrawable());
            radioGroupGrade.addView(radioButton, radiobuttonLayout);
        }
    }

    /**
     * Converts dp to pixels and truncates toward zero: at density 1.5, 43 dp gives 64.5, which
     * becomes 64.
     */
    private int getIntValue(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected String getActivityStringTitle() {
        return "请选择年级";
    }

}
