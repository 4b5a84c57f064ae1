/*
 * Wraps the "appVipAction" server action for membership: listing packages, loading the membership
 * home data and buying a package, each for a child id given by the caller. Each method builds a
 * HashMap and posts it through HTTPAction, and results come back through the listener.
 */
package com.jallevel.yijianapp.api;

import android.app.Activity;
import android.content.Context;

import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.OnActionListener;

import java.util.HashMap;
import java.util.Map;

public class VipApi {

    /**
     * 获取会员套餐
     *
     * @param context
     * @param childId
     * @param onActionListener
     */
    public static void getVipPackage(Context context, String childId, String type, OnActionListener onActionListener) {
        // A HashMap, not the Hashtable most other api classes use, so a null type or childId is
        // stored in the map instead of throwing; what gets sent for it is up to HTTPAction.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", type);
        params.put("child_id", childId);
        HTTPAction.postAction((Activity) context, "appVipAction", "getVipPackage", params, onActionListener);
    }

    /**
     * 获取会员信息首页
     * @param context
     * @param childId
     * @param onActionListener
     */
    public static void getVipIndex(Context context, String childId, OnActionListener onActionListener) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("child_id", childId);
        // getVipIndex is the one method in this class that passes the boolean flag, set to false,
        // to postAction.
        HTTPAction.postAction((Activity) context, "appVipAction", "getVipIndex", params, false, onActionListener);
    }

    /**
     * 购买VIP套餐
     * @param context
     * @param packageId
     * @param onActionListener
     */
    public static void buyVipPackage(Context context, String childId,String packageId, String payType, OnActionListener onActionListener) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("child_id", childId);
        params.put("package_id", packageId);
        // packageId and payType pass through unchecked, so choosing a valid pair is left to the
        // caller.
        params.put("pay_type", payType);
        HTTPAction.postAction((Activity) context, "appVipAction", "buyVipPackage", params, onActionListener);
    }
}
