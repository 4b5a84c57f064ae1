package com.jallevel.core.common.controls.form;

/**
 * 表单控件接口，form按name取值、赋值
 */
public interface IProperty {
	/**
	 * @return 控件name，在form中作为json的key
	 */
	String getName();

	/**
	 * @return 控件值
	 */
	Object getValue();

	/**
	 * 设置控件的值
	 * @param o 值
	 */
	void setValue(Object o);
}
