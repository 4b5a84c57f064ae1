// 代替 Android-PickerView 的 OptionsPickerView:最多三列联动的条件选择框
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private NumberPicker wheel1, wheel2, wheel3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    /** 第二、三列按前一列选中项联动,可为 null */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    @Override
    protected View createContentView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        wheel1 = addWheel(layout);
        wheel2 = addWheel(layout);
        wheel3 = addWheel(layout);
        fill(wheel1, options1Items);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                linkWheel2();
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                linkWheel3();
            }
        });
        linkWheel2();
        return layout;
    }

    private NumberPicker addWheel(LinearLayout layout) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setWrapSelectorWheel(false);
        layout.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private void linkWheel2() {
        int i1 = wheel1.getValue();
        fill(wheel2, options2Items == null || i1 >= options2Items.size() ? null : options2Items.get(i1));
        linkWheel3();
    }

    private void linkWheel3() {
        int i1 = wheel1.getValue(), i2 = wheel2.getValue();
        List<List<T>> third = options3Items == null || i1 >= options3Items.size() ? null : options3Items.get(i1);
        fill(wheel3, third == null || i2 >= third.size() ? null : third.get(i2));
    }

    /** 用列表项的文字填一列,空列隐藏 */
    private static void fill(NumberPicker wheel, List<?> items) {
        int size = items == null ? 0 : items.size();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(size - 1, 0));
        wheel.setValue(0);
        wheel.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        if (size > 0) {
            String[] labels = new String[size];
            for (int i = 0; i < size; i++) {
                // Labels use toString only; the library shows an IPickerViewData item's
                // getPickerViewText instead.
                labels[i] = String.valueOf(items.get(i));
            }
            wheel.setDisplayedValues(labels);
        }
    }

    @Override
    protected void onSubmit(View v) {
        if (listener != null && options1Items != null && !options1Items.isEmpty()) {
            listener.onOptionsSelect(wheel1.getValue(),
                    wheel2.getVisibility() == View.VISIBLE ? wheel2.getValue() : 0,
                    wheel3.getVisibility() == View.VISIBLE ? wheel3.getValue() : 0, v);
        }
    }
}
