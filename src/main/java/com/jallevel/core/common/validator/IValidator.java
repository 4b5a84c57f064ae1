package com.jallevel.core.common.validator;

/**
 * 可验证控件接口
 */
public interface IValidator {

	/**
	 * 是否允许为空
	 */
	public boolean getBlank();

	/**
	 * 验证名称（提示用）
	 */
	public String getVName();

	/**
	 * 验证类型，见 {@link Validators}
	 */
	public int getVType();
}
