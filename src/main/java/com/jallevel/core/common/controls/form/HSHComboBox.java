/*
 * Drop-down style text view whose options are maps loaded by AssetsUtil.getList for the key
 * attribute. Each option's valueField entry is its value and its labelField entry is its display
 * text. setValue searches dataProvider for the first option whose value string matches the input,
 * stores it as selectedItem and shows its label with an optional prefix and suffix. getValue reads
 * valueField back from selectedItem. clear empties and nulls both, so later setValue calls match
 * nothing until dataProvider is assigned again.
 */
package com.jallevel.core.common.controls.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.Log;

import com.jallevel.core.common.utils.AssetsUtil;
import com.jallevel.yijianapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 从assets文件夹中读取key对应json文件的下拉框控件继承AppCompatTextView实现IProperty
 */
public class HSHComboBox extends AppCompatTextView implements IProperty {
	public HSHComboBox(Context context) {
		super(context);
	}

	public HSHComboBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.custom);
		name = a.getString(9);
		key = a.getString(3);
		valueField = a.getString(13);
		labelField = a.getString(4);
		// Missing or empty field attributes fall back to "p_key" and "p_value", so option maps
		// must use those keys unless the layout names others.
		if ( valueField == null || valueField.equals("") ) {
			valueField = "p_key";
		}
		if ( labelField == null || labelField.equals("") ) {
			labelField = "p_value";
		}
		// With no key, dataProvider stays the empty list and setValue can never find a match.
		if ( key != null && !key.equals("") ) {
			dataProvider = AssetsUtil.getList(key);
		}

		labelBefore = a.getString(6);
		// An empty string means no label, which setValue tests before decorating the text.
		if ( labelBefore == null ) {
			labelBefore = "";
		}
		// The prefix text size defaults to 9 and is applied in dp by the AbsoluteSizeSpan in
		// getBeforeLabel.
		labelBeforeTextsize = a.getInteger(7, 9);
		labelAfter = a.getString(5);
		if ( labelAfter == null ) {
			labelAfter = "";
		}
		a.recycle();
	}

	private String labelAfter;
	private String labelBefore;
	private int labelBeforeTextsize;
	/**
	 * 获取存在dataProvider中的selectedItem
	 */
	public java.util.Map selectedItem = null;
	/**
	 * 选择框选项
	 */
	public List dataProvider = new ArrayList();
	private String name;
	/**
	 * assets文件夹中json文件key
	 */
	private String key;
	/**
	 * 选项值字段名 默认 "p_key"
	 */
	private String valueField;
	/**
	 * 选项标签字段名 默认 "p_value"
	 */
	private String labelField;

    /**
	 * 获取selectedItem
     * @return  {@link Map}类型
     */
	public java.util.Map getSelectedItem() {
		return selectedItem;
	}

    /**
	 * 设置selectItem， 并更新控件text
     * @param map   selectedItem
     */
	public void setSelectedItem(java.util.Map map) {
		this.selectedItem = map;
		// Unlike setValue, this shows the bare label with no prefix, suffix or hint change.
		this.setText("" + map.get(labelField));
	}

    /**
	 * 获取选中valueField值
     * @return  valueField对应值
     */
	@Override
	public Object getValue() {
		// Null when nothing is selected; otherwise the raw valueField entry, not its string form.
		return selectedItem == null ? null : selectedItem.get(valueField);
	}

    /**
	 * 设置value 并更新text
     * @param o 绑定的value值
     */
	@Override
	public void setValue(Object o) {
		Log.i("XYComboBox", "value:\t\t" + o);
		if ( dataProvider != null ) {
			for ( Object obj : dataProvider ) {
				Map map = (Map)obj;
				// Both sides are compared as strings, so an Integer option value 1 matches input 1
				// or "1"; a null input becomes "null".
				if ( map.get(valueField).toString().equals("" + o) ) {
					selectedItem = map;
					this.setText("" + map.get(labelField));
					this.setHint("");
					if ( labelBefore.equals("") == false ) {
						// The prefix is rebuilt from plain text first and the suffix appended
						// after, so labelBefore "$", label "Ten" and labelAfter " each" give "$Ten
						// each" with only "$" resized.
						this.setText(getBeforeLabel(this.getText().toString(), labelBefore, labelBeforeTextsize));
					}
					if ( labelAfter.equals("") == false ) {
						this.setText(TextUtils.concat(this.getText(), labelAfter));
					}
					// Stops at the first match, so later options with the same value are never
					// selected.
					break;
				}
			}
		}
	}

    /**
	 * spannableStringBuilder生成
     * @param source    源字符串
     * @param append    添加字符串
     * @param textsize  文字大小
     * @return  {@link android.text.SpannableStringBuilder}
     */
	private SpannableStringBuilder getBeforeLabel(String source, String append, int textsize) {
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		// The prefix goes first. With append "No." and source "5", the span covers indices 0 to 3.
		spannableStringBuilder.append(append);
		spannableStringBuilder.append(String.valueOf(source));
		// The span covers the prefix only, which takes textsize.
		spannableStringBuilder
			.setSpan(new AbsoluteSizeSpan(textsize, true), 0,
			append.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		return spannableStringBuilder;
	}

    /**
	 * 获取name属性
     * @return  name值 在form中作为json的key
     */
	@Override
	public String getName() {
		return name;
	}

    /**
	 * 置空dataProvider与selectedItem
     */
	public void clear() {
		if ( dataProvider != null ) {
			dataProvider.clear();
			// Once dataProvider is null, setValue skips its loop entirely.
			dataProvider = null;
		}
		if ( selectedItem != null ) {
			// This empties the map object itself, so any other holder of the same map instance
			// also sees it empty.
			selectedItem.clear();
			selectedItem = null;
		}
		setText("");
	}
}
