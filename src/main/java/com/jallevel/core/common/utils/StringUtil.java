/*
 * String helpers used across the utilities. getTrim is the common normalizer: null, "null" and
 * "undefined" become "", and the numeric converters build on it. Blank or unparseable input
 * becomes 0 instead of an exception.
 */
package com.jallevel.core.common.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	/**
	 *当字符串长度超过len时，截取len长度，使用“...”符号代替
	 * @param str
	 * @param len
	 * @return
	 */  
	public static String getLengthText(String str, int len) {
		// For example, ("abcdef", 3) gives "abc...", so the result can be len + 3 characters long.
		// A null str throws NullPointerException.
		if (str.length() > len)
			return str.substring(0, len) + "...";
		else
			return str;
	}

	/**
	 * 字符串为空使用指定字符填充
	 * 
	 * @param value
	 * @param fillValue
	 * @return
	 */
	public static String emptyFillValue(String value, String fillValue) {

		// Only "" is replaced. Whitespace-only text is returned unchanged, and null throws
		// NullPointerException.
		if (value.isEmpty()) {
			return fillValue;
		}

		return value;
	}
	/**
	 * 判断字符串是否为空
	 */
	public static boolean isNull(String str){
		// Whitespace-only strings count as non-empty here.
		if(str == null){
			return true;
		}else{
			if(str.equals("")){
				return true;
			}
		}
		return false;
	}
	public static String getTrim(Object o){
		// The check happens before trimming, so " null " is not matched and comes back as "null".
		// For non-String objects, o.equals("null") generally returns false.
		if(o == null || o.equals("null") || o.equals("undefined")){
			o = "";
		}
		return o.toString().trim();
	}
	public static String getString(Object o){
		if(o == null || o.equals("null") || o.equals("undefined")){
			o = "";
		}
		return o.toString();
	}
	public static String getFilterSymbol(Object o){
		if(o == null || o.equals("null") || o.equals("undefined")){
			o = "";
		}
		String str = o.toString();
		// Removes the listed ASCII and full-width punctuation. Letters, digits, spaces,
		// underscores, hyphens and backslashes are kept.
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("");
	}
	public static int toInt(Object o){
		String s = StringUtil.getTrim(o);
		if(s.equals("")){
			return 0;
		}
		try{
			// Decimals and out-of-range values also return 0. For example, "12.5" and "3000000000"
			// both give 0.
			return Integer.parseInt(s);
		}catch(Exception e){
			return 0;
		}
	}
	public static long toLong(Object o){
		String s = StringUtil.getTrim(o);
		if(s.equals("")){
			return 0l;
		}
		try{
			return Long.parseLong(s);
		}catch(Exception e){
			return 0l;
		}
	}
	public static float toFloat(Object o){
		String s = StringUtil.getTrim(o);
		if(s.equals("")){
			return 0f;
		}
		try{
			// Float.parseFloat accepts exponent forms, so "1e3" gives 1000.0.
			return Float.parseFloat(s);
		}catch(Exception e){
			return 0f;
		}
	}
	public static String getHttp(String url,String prefix){
		// Anything already starting with "http", including "https", is returned as is. Otherwise
		// the fixed file host and prefix are put in front of it.
		if(!url.startsWith("http")){
			url = "http://files.example/"+prefix+url;
		}
		return url;
	}
	public static boolean equals(Object a,Object b){
		
		// Compares by toString(), so 1 and "1" are equal. A null on either side gives false,
		// including when both are null.
		if(a == null){
			return false;
		}
		if(b == null){
			return false;
		}
		if(a.toString().equals(b.toString())){
			return true;
		}else{
			return false;
		}
	}
}
