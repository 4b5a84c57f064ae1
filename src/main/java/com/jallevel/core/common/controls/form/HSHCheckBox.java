/*
 * Form check box whose value is a fixed string taken from its layout attributes. setValue checks
 * the box only when the incoming value, passed through StringUtil.getTrim, equals that string.
 * getValue returns the fixed string whatever the checked state, so callers must read isChecked to
 * know whether it is selected.
 */
package com.jallevel.core.common.controls.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;

/**
 * 继承AppCompatCheckBox实现IProperty的控件，本框架中用于form选择框<br>
 * 中间传递value的类型为String
 */
public class HSHCheckBox extends AppCompatCheckBox implements IProperty {
	public HSHCheckBox(Context context) {
		super(context);
	}

	public HSHCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);

		// name comes from styleable index 9 and value from index 12; the one-argument constructor
		// leaves both null.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.custom);
		name = a.getString(9);
		value = a.getString(12);
		a.recycle();
	}

	private String name;
	private String value;

    /**
	 * 获取控件的值
     * @return  控件值
     */
	@Override
	public Object getValue() {
		return value;
	}

    /**
	 * 设置控件的值
     * @param o 值
     */
	@Override
	public void setValue(Object o) {
		if ( value.equals(StringUtil.getTrim(o)) ) {
			setChecked(true);
		}
		else {
			setChecked(false);
		}

	}

    /**
	获取name属性
     * @return  返回属性xml中name值 在form中作为json的key
     */
	@Override
	public String getName() {
		return name;
	}
}
