/*
 * Product search, product detail and shopping-cart requests posted through HTTPAction to
 * "appProductAction" or "appCartAction". getProductPage builds a Hashtable, so its arguments must
 * be non-null, while the other methods use HashMap, which accepts null values. Nothing is stored
 * between calls.
 */
package com.jallevel.yijianapp.api;

import android.app.Activity;
import android.content.Context;

import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.OnActionListener;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class MallApi {

    public static void getProductPage(final Context context, int start, int limit, String gradeType, String toolType, String versionType, String searchKey, final OnActionListener onActionListener){

        Map params = new Hashtable();
        params.put("start", start);
        params.put("limit", limit);
        // Each single filter string becomes an array: an empty string sends an empty array, any
        // other value a one-element array. For example gradeType "" gives grade_types [] and
        // gradeType "7" gives ["7"]. A null filter throws NullPointerException at equals.
        if(gradeType.equals("")){
            params.put("grade_types", new String[0]);
        }
        else{
            params.put("grade_types", new String[]{gradeType});
        }
        if(toolType.equals("")){
            params.put("tool_types", new String[0]);
        }
        else{
            params.put("tool_types", new String[]{toolType});
        }
        if(versionType.equals("")){
            params.put("version_types", new String[0]);
        }
        else{
            params.put("version_types", new String[]{versionType});
        }

        params.put("keyword", searchKey);
        // The Java method name differs from the server method, which is "getSearchProductPage".
        HTTPAction.postAction((Activity) context, "appProductAction", "getSearchProductPage", params, onActionListener);
    }

    public static void getProductItemDetail(final Context context, String appProductId, final OnActionListener onActionListener){
        Map<String, Object> params = new HashMap();
        params.put("app_product_id", appProductId);
        HTTPAction.postAction((Activity)context, "appProductAction", "getProductItemDetail", params, onActionListener);
    }

    public static void addCart(final Context context, String appProductId, String quantity, final OnActionListener onActionListener){

        Map<String, Object> params = new HashMap();
        params.put("app_product_id", appProductId);
        // quantity is a String here but an int in editCart, so the two requests carry different
        // value types under the same key.
        params.put("quantity", quantity);
        HTTPAction.postAction((Activity)context, "appCartAction", "saveCart", params, onActionListener);
    }

    public static void editCart(final Context context, String appCartId, int quantity, final OnActionListener onActionListener){
        Map<String, Object> params = new HashMap();
        params.put("app_cart_id", appCartId);
        params.put("quantity", quantity);
        // editCart alone uses the overload with the code list {"0"} and the flag false, unlike the
        // other cart calls.
        HTTPAction.postAction((Activity)context, "appCartAction", "editCart", params, new String[]{"0"}, false, onActionListener);
    }

    public static void deleteCart(final Context context, String[] appCartIds, final OnActionListener onActionListener){
        Map<String, Object> params = new HashMap();
        // Every cart id in the array is deleted in one request.
        params.put("app_cart_ids", appCartIds);
        HTTPAction.postAction((Activity)context, "appCartAction", "deleteCart", params, onActionListener);
    }

    public static void getCartPage(final Context context, int start, int limit, final OnActionListener onActionListener){
        Map<String, Object> params = new HashMap();
        params.put("start", start);
        params.put("limit", limit);
        HTTPAction.postAction((Activity)context, "appCartAction", "getCartPage", params, onActionListener);
    }
}
