/*
 * Wraps one private SharedPreferences file named "share_data". put picks a typed setter from the
 * runtime type of the value and stores anything else as String.valueOf. get picks a typed getter
 * from the type of the default value, so the default must have the same type as the stored value.
 * Writes use apply, which saves asynchronously.
 */
package com.jallevel.yijianapp.listen.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取：按值（取值时按默认值）的类型存取，其他类型按字符串保存
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, including null, is stored as text; a null value is saved as the
            // string "null".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * The default picks the getter: reading a stored Integer with a "" default makes
     * SharedPreferences throw ClassCastException.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // With a null default, a missing key returns null.
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    public static void remove(Context context, String key) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
