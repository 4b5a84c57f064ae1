/*
 * Calls for managing the children a user follows, each posted to appUserAction through HTTPAction.
 * addChild forwards a map the caller built, unchanged, as the saveChild request. The other calls
 * build a Hashtable, which throws NullPointerException on a null argument.
 */
package com.jallevel.yijianapp.api;

import android.app.Activity;
import android.content.Context;

import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.OnActionListener;

import java.util.Hashtable;
import java.util.Map;

public class ChildrenApi {

    /**
     * 多孩子添加孩子
     */
    public static void addChild(Context context, Map<String,Object> params, OnActionListener onActionListener){
        // The caller owns the params map and must supply every field saveChild needs, since
        // nothing is added here.
        HTTPAction.postAction((Activity) context,"appUserAction", "saveChild",params,onActionListener);
    }

    /**
     * 获取所有关注孩子列表
     */
    public static void getChilds(Context context, OnActionListener onActionListener){
        // Sends an empty parameter map, so the list is not narrowed by anything supplied here.
        Map<String, Object> params = new Hashtable<>();
        HTTPAction.postAction((Activity) context,"appUserAction", "getChilds",params,onActionListener);
    }

    /**
     * 添加孩子
     */
    public static void joinChild(Context context,String invite_no,OnActionListener onActionListener){
        Map<String, Object> params = new Hashtable<>();
        params.put("invite_no",invite_no);
        HTTPAction.postAction((Activity) context,"appUserAction", "joinChildFollows",params,onActionListener);
    }

    /**
     * 删除孩子
     */
    public static void removeFollowChild(Context context,String child_id,OnActionListener onActionListener){
        Map<String, Object> params = new Hashtable<>();
        params.put("child_id",child_id);
        HTTPAction.postAction((Activity) context,"appUserAction", "removeFollowChild",params,onActionListener);
    }
}
