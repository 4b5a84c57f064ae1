/*
 * Loads a JSON dictionary file from assets into a static map keyed by group, and looks up entries
 * in a group's list of p_key/p_value maps. getList reads the file on demand if it has not been
 * read yet and an application context is available.
 */
package com.jallevel.core.common.utils;

import android.content.Context;

import com.jallevel.core.common.application.HSHApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 字典工具：从assets的字典文件读取 {分组: [{p_key, p_value}, ...]}，按分组缓存
 */
public class AssetsUtil {
	/** 字典文件（assets） */
	public static final String KEY_VALUE_FILE = "key_value.json";
	private static Map<String, Object> keyValues = null;

	/**
	 * 读取并缓存字典文件
	 */
	public static synchronized void parseKeyValueFile(Context context) {
		keyValues = JSONUtil.parseJSONToMap(JSONUtil.readAsset(context, KEY_VALUE_FILE));
	}

	/**
	 * 获取分组的字典列表（按文件顺序），分组不存在返回空列表
	 */
	public static List getList(String group) {
		if (keyValues == null && HSHApplication.getContextObject() != null) {
			// 未经启动页读取时（如从通知直接打开页面）按需读取
			parseKeyValueFile(HSHApplication.getContextObject());
		}
		Object list = keyValues == null ? null : keyValues.get(group);
		// A missing group, or one whose value is not a JSON array, yields a new empty list, so
		// callers can loop without checks.
		return list instanceof List ? (List) list : new ArrayList();
	}

	/**
	 * 获取分组中指定key的名称，没有返回""
	 */
	public static String getValueOfKey(String group, String key) {
		for (Object o : getList(group)) {
			Map map = (Map) o;
			// Both sides are compared after getTrim, and the first match wins; every element of
			// the group must be a map for this cast.
			if (StringUtil.getTrim(map.get("p_key")).equals(StringUtil.getTrim(key))) {
				return StringUtil.getTrim(map.get("p_value"));
			}
		}
		return "";
	}
}
