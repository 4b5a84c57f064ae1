/*
 * Builds request parameters for address operations and posts each one to appAddressAction through
 * HTTPAction, which reports the result to the caller's listener. Add and edit both call
 * saveAddress and differ only in the map the caller supplies. The context must be an Activity, or
 * the cast throws ClassCastException.
 */
package com.jallevel.yijianapp.api;

import android.app.Activity;
import android.content.Context;

import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.OnActionListener;

import java.util.HashMap;
import java.util.Map;

public class AddressApi {

    public static void getMyAddressPage(Context context,int start, int limit, OnActionListener onActionListener){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("start",start);
        params.put("limit",limit);
        HTTPAction.postAction((Activity) context,"appAddressAction", "getMyAddressPage",params,onActionListener);
    }

    public static void addAddress(Context context,Map params,OnActionListener onActionListener){
        HTTPAction.postAction((Activity) context,"appAddressAction", "saveAddress",params,onActionListener);
    }

    public static void editAddress(Context context,Map params,OnActionListener onActionListener){
        HTTPAction.postAction((Activity) context,"appAddressAction", "saveAddress",params,onActionListener);
    }

    public static void deleteAddress(Context context,String address, OnActionListener onActionListener){
        Map<String, Object> params = new HashMap<String, Object>();
        // The single id goes into a one-element String array under app_address_ids, so one call
        // deletes exactly one address.
        params.put("app_address_ids", new String[]{address});
        HTTPAction.postAction((Activity) context,"appAddressAction", "deleteAddress",params,onActionListener);
    }
}
