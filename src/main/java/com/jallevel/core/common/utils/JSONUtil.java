/*
 * Wraps one shared Gson instance. Parsing turns JSON text into nested LinkedHashMap and ArrayList
 * subclasses whose toString prints JSON again, with whole numbers as Integer or Long instead of
 * Gson's default Double. Assets are read through FileUtil.readText. parseProvinceCityArea flattens
 * the province file into three parallel lists that callers index by province and city position.
 */
package com.jallevel.core.common.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberStrategy;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON工具（Gson），对象解析为可修改的Map/List，整数解析为Integer（超出范围为Long），其余数字为Double
 */
public class JSONUtil {
	/** 省市区数据文件（assets） */
	public static final String PROVINCE_FILE = "province.json";

	/**
	 * HTML escaping is off, so characters such as <, > and = stay literal in printed JSON.
	 */
	private static final Gson gson = new GsonBuilder()
			.disableHtmlEscaping()
			.setObjectToNumberStrategy(new ToNumberStrategy() {
				@Override
				public Number readNumber(JsonReader in) throws IOException {
					String s = in.nextString();
					// Up to 18 digits always fit in a long, so parseLong cannot overflow. 42
					// becomes Integer 42, 3000000000 becomes a Long, and 1.5, 1e3 or a 19-digit
					// value becomes a Double.
					if (s.matches("-?\\d{1,18}")) {
						long l = Long.parseLong(s);
						if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) {
							return (int) l;
						}
						return l;
					}
					return Double.parseDouble(s);
				}
			})
			.create();

	/**
	 * JSON对象字符串转Map，空内容返回空Map
	 */
	public static Map<String, Object> parseJSONToMap(String json) {
		Map<String, Object> map = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
		}.getType());
		// Gson returns null for empty input, which becomes an empty map; any other result is
		// rebuilt by printable.
		return map == null ? new JSONMap() : (Map<String, Object>) printable(map);
	}

	/**
	 * JSON数组字符串转List（元素为Map、List、String、Number或Boolean），空内容返回空List
	 */
	public static List parseJSONToList(String json) {
		List list = gson.fromJson(json, new TypeToken<List<Object>>() {
		}.getType());
		return list == null ? new JSONList() : (List) printable(list);
	}

	/** 解析出的Map/List（含嵌套）换成打印为JSON的Map/List，调用方可再解析其toString() */
	private static Object printable(Object value) {
		// Rebuilds recursively: each nested map or list is copied into a JSONMap or JSONList, keys
		// become strings, and other values pass through unchanged.
		if (value instanceof Map) {
			Map<String, Object> map = new JSONMap();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				map.put(String.valueOf(e.getKey()), printable(e.getValue()));
			}
			return map;
		}
		if (value instanceof List) {
			List<Object> list = new JSONList();
			for (Object o : (List<?>) value) {
				list.add(printable(o));
			}
			return list;
		}
		return value;
	}

	/**
	 * LinkedHashMap keeps the insertion order, so printing gives the keys in the order they were
	 * parsed.
	 */
	private static class JSONMap extends LinkedHashMap<String, Object> {
		@Override
		public String toString() {
			return gson.toJson(this);
		}
	}

	private static class JSONList extends ArrayList<Object> {
		@Override
		public String toString() {
			return gson.toJson(this);
		}
	}

	/**
	 * 对象转JSON字符串
	 */
	public static String toJSONString(Object object) {
		return gson.toJson(object);
	}

	/**
	 * 从assets读取省市区三级数据
	 * <p>
	 * 文件格式：[{"name":"省","city":[{"name":"市","area":["区",...]}]}]
	 */
	public static void parseProvinceCityArea(Context context, ArrayList<String> provinces,
											 ArrayList<ArrayList<String>> cities, ArrayList<ArrayList<ArrayList<String>>> areas) {
		// The file must follow the format above: each province needs a city array and each city an
		// area array for these casts and loops.
		for (Object p : parseJSONToList(readAsset(context, PROVINCE_FILE))) {
			Map province = (Map) p;
			provinces.add(StringUtil.getTrim(province.get("name")));
			ArrayList<String> cityNames = new ArrayList<>();
			ArrayList<ArrayList<String>> cityAreas = new ArrayList<>();
			for (Object c : (List) province.get("city")) {
				Map city = (Map) c;
				cityNames.add(StringUtil.getTrim(city.get("name")));
				ArrayList<String> areaNames = new ArrayList<>();
				for (Object a : (List) city.get("area")) {
					areaNames.add(StringUtil.getTrim(a));
				}
				cityAreas.add(areaNames);
			}
			// The city names and area lists are added in the same pass, so the three outputs stay
			// aligned and areas.get(i).get(j) belongs to cities.get(i).get(j).
			cities.add(cityNames);
			areas.add(cityAreas);
		}
	}

	/**
	 * 读取assets中的文本文件（UTF-8）
	 */
	static String readAsset(Context context, String fileName) {
		try {
			return FileUtil.readText(context.getAssets().open(fileName));
		} catch (IOException e) {
			LogUtil.e(e.getMessage());
			// A missing asset is logged and read as empty text, which then parses to an empty map
			// or list.
			return "";
		}
	}
}
