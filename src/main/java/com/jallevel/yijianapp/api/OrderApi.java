/*
 * Product-order requests (create, pay, list, view, cancel, confirm and refund), each posted
 * through HTTPAction to "appProductOrderAction". Every method builds a new HashMap, so null
 * arguments go out as null values instead of throwing as they would with a Hashtable. Payment
 * identifies the order by order_no, while detail, cancel, confirm and refund use
 * app_product_order_id.
 */
package com.jallevel.yijianapp.api;

import android.app.Activity;
import android.content.Context;

import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.OnActionListener;

import java.util.HashMap;
import java.util.Map;

public class OrderApi {

    public static void createProductOrder(Context context,
                                          String appUserAddressId,
                                          Map condition,
                                          String remark,
                                          String type,
                                          OnActionListener onActionListener){
        Map<String, Object> params = new HashMap();
        params.put("app_user_address_id", appUserAddressId);
        // The condition map is put in as the caller's own object; changes to it before the request
        // is serialized would be sent.
        params.put("condition", condition);
        params.put("remark", remark);
        params.put("type", type);
        // outPayParams is always sent as an empty string; no caller can set it.
        params.put("outPayParams", "");
        HTTPAction.postAction((Activity)context, "appProductOrderAction", "createProductOrder", params, onActionListener);
    }

    public static void payProductOrder(Context context, String orderNo, OnActionListener onActionListener){
        Map<String, Object> params = new HashMap();
        params.put("order_no", orderNo);
        HTTPAction.postAction((Activity)context, "appProductOrderAction", "payProductOrder", params, onActionListener);
    }
    public static void getMyPorductOrderPage(Context context, int start, int limit, String[] orderStatus, OnActionListener onActionListener){
        Map<String, Object> params = new HashMap();
        params.put("start", start);
        params.put("limit", limit);
        // The orderStatus array is sent under the key status; the server method name
        // "getMyPorductOrderPage" is spelled the same as this Java method.
        params.put("status", orderStatus);
        HTTPAction.postAction((Activity)context, "appProductOrderAction", "getMyPorductOrderPage", params, onActionListener);
    }

    public static void getProductOrderDetail(Context context, String appProductOrderId, OnActionListener onActionListener){
        Map<String, Object> params = new HashMap();
        params.put("app_product_order_id", appProductOrderId);
        HTTPAction.postAction((Activity)context, "appProductOrderAction", "getProductOrderDetail", params, onActionListener);
    }

    public static void cancelProductOrder(Context context, String appProductOrderId, OnActionListener onActionListener){
        Map<String, Object> params = new HashMap();
        params.put("app_product_order_id", appProductOrderId);
        HTTPAction.postAction((Activity)context, "appProductOrderAction", "cancelProductOrder", params, onActionListener);
    }

    public static void confirmProductOrder(Context context, String appProductOrderId, OnActionListener onActionListener){
        Map<String, Object> params = new HashMap();
        params.put("app_product_order_id", appProductOrderId);
        HTTPAction.postAction((Activity)context, "appProductOrderAction", "confirmProductOrder", params, onActionListener);
    }

    /**
     * Shares its one-key request shape with cancelProductOrder and confirmProductOrder; only the
     * server method name differs.
     */
    public static void refundProductOrder(Context context, String appProductOrderId, OnActionListener onActionListener){
        Map<String, Object> params = new HashMap();
        params.put("app_product_order_id", appProductOrderId);
        HTTPAction.postAction((Activity)context, "appProductOrderAction", "refundProductOrder", params, onActionListener);
    }
}
