/*
 * Fetches a single message by id, or a page of messages, by posting to "appMessageAction" through
 * HTTPAction. The page call uses a Hashtable, but its only values are autoboxed ints, so a null
 * can never reach it.
 */
package com.jallevel.yijianapp.api;

import android.app.Activity;
import android.content.Context;

import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.OnActionListener;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class MessageApi {
    public static void getMessage(Context context, String appMessageId, final OnActionListener onActionListener){

        Map<String, Object> params = new HashMap<>();
        // appMessageId is sent as message_id; a HashMap is used here, so a null id does not throw.
        params.put("message_id", appMessageId);
        HTTPAction.postAction((Activity)context, "appMessageAction", "getMessage", params, onActionListener);
    }

    public static void getMessagePage(Context context, int start, int limit, final OnActionListener onActionListener){
        Map<String, Object> params = new Hashtable<>();
        params.put("start", start);
        params.put("limit", limit);
        HTTPAction.postAction((Activity)context, "appMessageAction", "getMessagePage", params, onActionListener);
    }
}
