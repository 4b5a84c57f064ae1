/*
 * Checks a non-empty field value against the pattern picked by the field's vtype and returns
 * either an empty string or a message to append to the field's name.
 */
package com.jallevel.core.common.validator;

import java.util.regex.Pattern;

/**
 * 表单验证
 * <p>
 * vtype：0 不验证，1 手机号，2 数字，3 邮箱，4 身份证号
 */
public class Validators {
	public static final int NONE = 0;
	public static final int PHONE = 1;
	public static final int NUMBER = 2;
	public static final int EMAIL = 3;
	public static final int IDCARD = 4;

	/**
	 * 验证控件的值
	 *
	 * @return 验证通过返回""，否则返回接在验证名称后的提示
	 */
	public static String validate(IValidator validator, String value) {
		// 空值由是否允许为空单独判断
		if (value == null || value.equals("")) {
			return "";
		}
		// NONE and any unknown vtype pass. ID numbers pass as 17 digits plus a digit or X, or as
		// 15 digits; for NUMBER, -3.5 passes while 3. fails.
		switch (validator.getVType()) {
			case PHONE:
				return Pattern.matches("^1\\d{10}$", value) ? "" : "格式不正确！";
			case NUMBER:
				return Pattern.matches("^-?\\d+(\\.\\d+)?$", value) ? "" : "必须为数字！";
			case EMAIL:
				return Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", value) ? "" : "格式不正确！";
			case IDCARD:
				return Pattern.matches("^\\d{17}[\\dXx]$|^\\d{15}$", value) ? "" : "格式不正确！";
			default:
				return "";
		}
	}
}
