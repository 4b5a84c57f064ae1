/*
 * Form text input that also carries validation settings. The constructor reads the text type,
 * validation type and name, the blank flag, and the date and money patterns from layout
 * attributes. setValue formats the incoming object according to textType. getValue returns the
 * current text as a string in every mode. getVType, getVName and getBlank expose the validation
 * settings through IValidator.
 */
package com.jallevel.core.common.controls.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.jallevel.core.common.utils.DateUtil;
import com.jallevel.core.common.validator.IValidator;
import com.jallevel.yijianapp.R;

import java.text.DecimalFormat;
import java.util.Date;

/**
 * 继承AppCompatEditText实现IProperty,的控件，本框架中用于form文本框，<br>
 * 支持以下输入<br>
 * TEXT 文本<br>
 * NUM 数字<br>
 * MONEY 金额<br>
 * DATE 日期<br>
 * DATETIME 时间<br>
 * <p>
 * 可自定义金额和日期类型格式化格式
 */
public class HSHEditText extends AppCompatEditText implements IProperty, IValidator {
	/**
	 * 文本
	 */
	public static final int TEXT = 0;
	/**
	 * 数字
	 */
	public static final int NUM = 1;
	/**
	 * 金钱
	 */
	public static final int MONEY = 2;
	/**
	 * 日期
	 */
	public static final int DATE = 3;
	/**
	 * 时间
	 */
	public static final int DATETIME = 4;
	private boolean blank;
	private String moneyFormat;
	private String dateFormat;
	private String name;
	private int textType;
	private int vtype;
	private String validateName;

	/**
	 * Built in code, every attribute stays unset: textType is TEXT, blank is false, and the names
	 * and patterns are null.
	 */
	public HSHEditText(Context context) {
		super(context);
	}

	public HSHEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.custom);
		// textType defaults to TEXT, vtype to 0 and blank to true, so inflated fields allow empty
		// input unless the layout says otherwise.
		textType = a.getInt(11, TEXT);
		vtype = a.getInt(15, 0);
		dateFormat = a.getString(1);
		validateName = a.getString(14);
		blank = a.getBoolean(0, true);

		// Normalised to empty so getVName does not return null for views inflated from a layout.
		if ( validateName == null ) {
			validateName = "";
		}

		if ( dateFormat == null || dateFormat.equals("") ) {
			dateFormat = "yyyy-MM-dd";
		}
		moneyFormat = a.getString(8);
		if ( moneyFormat == null || moneyFormat.equals("") ) {
			// The default pattern "#.0" gives one decimal place with no forced integer digit, so
			// 12.345 shows as "12.3" and 0.5 as ".5".
			moneyFormat = "#.0";
		}
		name = a.getString(9);
		a.recycle();
	}

    /**
	 * 获取控件的值
     * @return  控件值
     */
	@Override
	public Object getValue() {
		return getText().toString();
	}

    /**
	 * 设置控件的值
     * @param o 值
     */
	@Override
	public void setValue(Object o) {
		switch ( textType ) {
			case TEXT:
			case NUM:
				// TEXT and NUM both show the string form; a null value shows "null".
				setText("" + o);
				break;
			case MONEY:
				DecimalFormat decimalFormat = new DecimalFormat(moneyFormat);
				// The value goes through its string form and Double.parseDouble, so numeric
				// strings and Number objects both work; non-numeric input throws
				// NumberFormatException.
				setText(decimalFormat.format(Double.parseDouble("" + o)));
				break;
			case DATE:
			case DATETIME:
				// The cast requires a Date object; any other type throws ClassCastException.
				setText(DateUtil.to_char((Date)o, dateFormat));
				break;
			// An unknown textType leaves the text unchanged.
			default:
				break;
		}
	}

    /**
	 * 获取name属性
     * @return  返回属性xml中name值 在form中作为json的key
     */
	@Override
	public String getName() {
		return name;
	}

    /**
	 * 获取验证类型
     * @return  验证类型
     */
	@Override
	public int getVType() {
		return vtype;
	}

    /**
	 * 获取验证名
     * @return  验证名称
     */
	@Override
	public String getVName() {
		return validateName;
	}

    /**
	 * 是否允许为空
     * @return  {@code true} 允许为空 {@code false} 不允许
     */
	@Override
	public boolean getBlank() {
		return blank;
	}

    /**
	 * 设置verifytext
     * @param vName verifytext
     */
	public void setVName(String vName) {
		this.validateName = vName;
	}
}
