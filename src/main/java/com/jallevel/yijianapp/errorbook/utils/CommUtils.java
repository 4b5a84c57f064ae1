/*
 * Turns an AssetsUtil dictionary list into parallel string lists of names or ids, all through
 * getField. The filtered pair drops the same entries, those with a blank p_key, so index i of the
 * name list matches index i of the id list; the unfiltered pair lines up in the same way.
 */
package com.jallevel.yijianapp.errorbook.utils;

import com.jallevel.core.common.utils.AssetsUtil;
import com.jallevel.core.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 字典列表工具：把 AssetsUtil 的 {p_key,p_value} 列表拆成按字典顺序对齐的名称列表和 id 列表
 */
public class CommUtils {

    /**
     * 名称列表（去掉 p_key 为空的“全部/不限”项）
     */
    public static List<String> getTheListOfAssetsUtilName(String key) {
        return getField(key, "p_value", false);
    }

    /**
     * id 列表，与名称列表逐项对应
     */
    public static List<String> getTheListOfAssetsUtilId(String key) {
        return getField(key, "p_key", false);
    }

    /**
     * 字典里全部项的名称
     */
    public static List<String> getTheListOfAssetsUtilNameAll(String key) {
        return getField(key, "p_value", true);
    }

    /**
     * 字典里全部项的 id
     */
    public static List<String> getTheListOfAssetsUtilIdAll(String key) {
        return getField(key, "p_key", true);
    }

    private static List<String> getField(String key, String field, boolean all) {
        List<String> result = new ArrayList<>();
        List list = AssetsUtil.getList(key);
        // A missing dictionary yields an empty list, not null.
        if (list == null) {
            return result;
        }
        for (Object o : list) {
            Map map = (Map) o;
            // The test reads p_key even when the requested field is p_value, which keeps names and
            // ids aligned.
            if (!all && StringUtil.getTrim(map.get("p_key")).equals("")) {
                continue;
            }
            result.add(StringUtil.getTrim(map.get(field)));
        }
        return result;
    }
}
