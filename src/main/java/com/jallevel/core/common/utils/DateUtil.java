/*
 * Turns dates into strings and strings into dates, mainly with yyyy-MM-dd and yyyy-MM-dd HH:mm:ss.
 * It also adds days or months, compares date strings and builds a relative-age text. Every call
 * creates its own SimpleDateFormat, so no formatter is shared between threads.
 */
package com.jallevel.core.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具，日期统一为 yyyy-MM-dd，时间为 yyyy-MM-dd HH:mm:ss
 */
public class DateUtil {
	public static final String DATE_FORMAT = "yyyy-MM-dd";
	public static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	/** to_date 依次尝试的格式 */
	private static final String[] PARSE_FORMATS = {DATETIME_FORMAT, "yyyy-MM-dd HH:mm", DATE_FORMAT, "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

	/**
	 * 日期转字符串（yyyy-MM-dd），null 返回""
	 */
	public static String getDateString(Date date) {
		return getDateString(date, DATE_FORMAT);
	}

	/**
	 * 日期按格式转字符串，null 返回""
	 */
	public static String getDateString(Date date, String format) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(format, Locale.CHINA).format(date);
	}

	/**
	 * 日期按格式转字符串
	 */
	public static String to_char(Date date, String format) {
		return getDateString(date, format);
	}

	/**
	 * 字符串转日期，支持 yyyy-MM-dd [HH:mm[:ss]]，无法解析返回 null
	 */
	public static Date to_date(String str) {
		String s = StringUtil.getTrim(str);
		for (String format : PARSE_FORMATS) {
			SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
			// Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
			// into the next year.
			sdf.setLenient(false);
			try {
				return sdf.parse(s);
			} catch (ParseException e) {
				// 尝试下一个格式
			}
		}
		return null;
	}

	/**
	 * 当前日期（yyyy-MM-dd）
	 */
	public static String getCurrentTime() {
		return getDateString(new Date());
	}

	/**
	 * 当前日期（yyyy-MM-dd）
	 */
	public static String getNowDateString() {
		return getDateString(new Date());
	}

	/**
	 * 当前时间戳字符串（yyyyMMddHHmmss），用于文件名
	 */
	public static String getDatetimeString() {
		return getDateString(new Date(), "yyyyMMddHHmmss");
	}

	/**
	 * 距今 days 天的日期（负数为之前），yyyy-MM-dd
	 */
	public static String getOldDate(int days) {
		return getDateString(dateIncreaseByDay(new Date(), days));
	}

	/**
	 * 日期加减天数
	 */
	public static Date dateIncreaseByDay(Date date, int days) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Calendar.add carries into the month and year, so adding 1 day to the last day of a month
		// gives the first day of the next.
		cal.add(Calendar.DATE, days);
		return cal.getTime();
	}

	/**
	 * 日期加减月数
	 */
	public static Date dateIncreaseByMonth(Date date, int months) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// When the target month is shorter, the day is clamped, so the 31st plus one month lands
		// on the last day of that month.
		cal.add(Calendar.MONTH, months);
		return cal.getTime();
	}

	/**
	 * 比较两个日期字符串
	 *
	 * @return 1 第一个晚于第二个，-1 早于，0 相同或任一无法解析
	 */
	public static int compare_date(String date1, String date2) {
		Date d1 = to_date(date1);
		Date d2 = to_date(date2);
		if (d1 == null || d2 == null) {
			return 0;
		}
		// signum reduces compareTo to exactly -1, 0 or 1.
		return Integer.signum(d1.compareTo(d2));
	}

	/**
	 * 毫秒时间戳转时间字符串（yyyy-MM-dd HH:mm:ss）
	 */
	public static String stampToDate(long stamp) {
		return getDateString(new Date(stamp), DATETIME_FORMAT);
	}

	/**
	 * 距今时长描述：刚刚 / n分钟前 / n小时前 / n天前，超过30天显示日期
	 */
	public static String getDiffTime(Date date) {
		// Elapsed whole seconds: 7500 is under 86400, so the text is 7500 / 3600 = 2 hours ago. A
		// future date gives a negative value and falls into the just-now case.
		long diff = (System.currentTimeMillis() - date.getTime()) / 1000;
		if (diff < 60) {
			return "刚刚";
		} else if (diff < 3600) {
			return diff / 60 + "分钟前";
		} else if (diff < 86400) {
			return diff / 3600 + "小时前";
		} else if (diff < 86400L * 30) {
			return diff / 86400 + "天前";
		}
		return getDateString(date);
	}

	/**
	 * 距今时长描述，无法解析时原样返回
	 */
	public static String getDiffTimeStr(String str) {
		Date date = to_date(str);
		// Text that does not parse is returned as getTrim gives it, never null.
		return date == null ? StringUtil.getTrim(str) : getDiffTime(date);
	}
}
