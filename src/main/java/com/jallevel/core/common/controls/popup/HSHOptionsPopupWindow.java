/*
 * Shows three NumberPickers under a cancel/confirm bar in a full-width popup. setPicker stores the
 * three option levels and selects 0, 0, 0. Selection cascades through setSelectOptions,
 * updateSecond and updateThird; each loads one wheel and passes its clamped value down. With
 * linkage, turning the first wheel reloads the second and third at index 0, and turning the second
 * reloads the third. Confirm reports the three wheel values, which are indexes into the lists
 * shown.
 */
package com.jallevel.core.common.controls.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 三级联动选择弹出窗(如省市区)，点"确定"回调三个选中序号
 */
public class HSHOptionsPopupWindow extends PopupWindow {
    private final NumberPicker[] pickers = new NumberPicker[3];
    private ArrayList<String> options1Items;
    private ArrayList<ArrayList<String>> options2Items;
    private ArrayList<ArrayList<ArrayList<String>>> options3Items;
    private boolean linkage;
    private OnOptionsSelectListener optionsSelectListener;

    public HSHOptionsPopupWindow(Activity activity) {
        super(activity);
        // 15 dp converted to pixels for the current screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, activity.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(activity);
        TextView cancel = createButton(activity, "取消", padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView submit = createButton(activity, "确定", padding);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionsSelectListener != null) {
                    // A hidden wheel still reports its value, which is 0 because it holds only a
                    // blank entry.
                    optionsSelectListener.onOptionsSelect(pickers[0].getValue(), pickers[1].getValue(), pickers[2].getValue());
                }
                dismiss();
            }
        });
        bar.addView(cancel);
        // The weighted spacer takes the free width, pushing confirm to the right end.
        bar.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(activity);
        for (int i = 0; i < 3; i++) {
            pickers[i] = new NumberPicker(activity);
            // Stops the picker's text field from taking focus, so the keyboard does not open to
            // edit values.
            pickers[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // One blank entry keeps each wheel valid before setPicker supplies data.
            setValues(pickers[i], null);
            wheels.addView(pickers[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        pickers[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage) {
                    // Lower wheels restart at index 0 under the newly chosen item.
                    updateSecond(newVal, 0, 0);
                }
            }
        });
        pickers[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage) {
                    // Reads the first wheel from the picker, so the third wheel is looked up under
                    // the current first choice.
                    updateThird(pickers[0].getValue(), newVal, 0);
                }
            }
        });
        root.addView(wheels);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private static TextView createButton(Activity activity, String text, int padding) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    /**
     * 设置选项
     *
     * @param options1Items 第一级
     * @param options2Items 第二级，options2Items.get(i)为第一级第i项下的选项
     * @param options3Items 第三级，options3Items.get(i).get(j)为第二级第j项下的选项
     * @param linkage       是否联动，不联动时第二、三级固定显示第一组
     */
    public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items,
                          ArrayList<ArrayList<ArrayList<String>>> options3Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        this.linkage = linkage;
        pickers[1].setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        pickers[2].setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        setSelectOptions(0, 0, 0);
    }

    /**
     * 设置选中项
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        setValues(pickers[0], options1Items);
        // With wrapping off, NumberPicker clamps out-of-range values, so the value is read back
        // before being passed down. For example, asking for 7 out of 5 items selects 4.
        pickers[0].setValue(option1);
        updateSecond(pickers[0].getValue(), option2, option3);
    }

    private void updateSecond(int option1, int option2, int option3) {
        // A first index with no group, or a missing options2Items, yields null and a single blank
        // entry.
        setValues(pickers[1], get(options2Items, linkage ? option1 : 0));
        pickers[1].setValue(option2);
        updateThird(option1, pickers[1].getValue(), option3);
    }

    private void updateThird(int option1, int option2, int option3) {
        List<ArrayList<String>> third = get(options3Items, linkage ? option1 : 0);
        // Example with linkage: first 2 and second 1 load options3Items.get(2).get(1). Without
        // linkage the same choice loads options3Items.get(0).get(0).
        setValues(pickers[2], get(third, linkage ? option2 : 0));
        pickers[2].setValue(option3);
    }

    private static <T> T get(List<T> list, int index) {
        // Returns null rather than throwing for a null list or an out-of-range index.
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    private static void setValues(NumberPicker picker, List<String> list) {
        // A null or empty list becomes one blank entry, since the wheel's max would otherwise drop
        // below its min.
        String[] values = list == null || list.isEmpty() ? new String[]{""} : list.toArray(new String[0]);
        // 先清空显示值再改范围，否则范围大于显示值个数会出错
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // Wrapping stays off so the first and last items are the ends of the wheel, which also
        // makes setValue clamp.
        picker.setWrapSelectorWheel(false);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    /**
     * 点"确定"时回调三级选中序号
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
