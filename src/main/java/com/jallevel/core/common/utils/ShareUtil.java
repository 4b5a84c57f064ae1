/*
 * Wraps SharedPreferences, always opened in MODE_PRIVATE. SPname chooses the preferences file.
 * Every write stores the value as a String and ends with a synchronous commit(), whose boolean
 * result is ignored. The constants are key names for callers to pass.
 */
package com.jallevel.core.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;

public class ShareUtil {
	public static final String FLAG_SETTING = "setting";
	public static final String FLAG_IS_FIRST = "flag_is_first";
	public static final String USER_PHONE = "phone";
	public static final String USER_TOKEN = "token";
	// 用户名字
	public static final String USER_NAME = "name";
	public static final String USER_PASSWORD = "password";
	public static final String USER_TYPE = "usertype";
	public static final String USER_NO = "no";

	/**
	 * 
	 * 保存数据
	 * 
	 * @param keys
	 *            键组
	 * 
	 * @param values
	 *            值组
	 * 
	 */
	public static void commit(Context con, String SPname, String[] keys,
			String[] values) {
		SharedPreferences sharedPreferences = con.getSharedPreferences(SPname,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		// Writes keys[i] together with values[i]. If values is shorter than keys, an
		// ArrayIndexOutOfBoundsException is thrown before commit, so nothing is saved. Extra
		// values are ignored.
		for (int i = 0; i < keys.length; i++) {
			edit.putString(keys[i], values[i]);
		}
		edit.commit();
	}

	// 获取存储的所有数据
	public static Map<String, ?> getValue(Context con, String SPname) {
		SharedPreferences sharedPreferences = con.getSharedPreferences(SPname,
				Context.MODE_PRIVATE);
		return sharedPreferences.getAll();
	}

	/**
	 * 
	 * 保存数据
	 * 
	 * @param objectMapKeyValue
	 *            键值对
	 * 
	 */
	public static void commitAll(Context con, String SPname,
			Map<?, ?> objectMapKeyValue) {
		SharedPreferences sharedPreferences = con.getSharedPreferences(SPname,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		for (Map.Entry<?, ?> entry : objectMapKeyValue.entrySet()) {
			// Keys and values go through String.valueOf, so a null value is stored as the text
			// "null", not removed.
			edit.putString(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
		}
		edit.commit();
	}

	// 根据key值获取存储数据
	public static String getValue(Context con, String SPname, String key) {
		// A null context is only logged. The next call still throws NullPointerException.
		if (con == null) {
			Log.i("contextget", "context.................................");
		}
		SharedPreferences sharedPreferences = con.getSharedPreferences(SPname,
				Context.MODE_PRIVATE);
		// Returns null when the key is absent.
		return sharedPreferences.getString(key, null);
	}

	// 清空所有数据
	public static void clearAll(Context con, String SPname) {
		SharedPreferences sharedPreferences = con.getSharedPreferences(SPname,
				Context.MODE_PRIVATE);
		sharedPreferences.edit().clear().commit();
	}

	// 根据key值清空数据
	public static void clearValue(Context con, String SPname, String key) {
		SharedPreferences sharedPreferences = con.getSharedPreferences(SPname,
				Context.MODE_PRIVATE);
		sharedPreferences.edit().remove(key).commit();
	}

	// 根据key值存入数据
	@SuppressLint("NewApi")
	public static void putValue(Context con, String SPname, String key,
			String value) {
		SharedPreferences sharedPreferences = con.getSharedPreferences(SPname,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putString(key, value);
		edit.commit();
	}
}
