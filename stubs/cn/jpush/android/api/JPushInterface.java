// Stand-in for JPush SDK cn.jpush.android.api.JPushInterface: keeps the registration (init, alias = user id) and lets
// a run or a test push to it: JPushInterface.deliver(context, alias, alert, extrasJson, opened) sends the app the
// NOTIFICATION_RECEIVED broadcast, then NOTIFICATION_OPENED when opened (a tap on the notification), with EXTRA_ALERT
// and EXTRA_EXTRA (e.g. {"type":"message","data_id":"1"}); it returns false and sends nothing when push is not
// initialised or alias is not the registered one.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean inited;
    private static String alias;

    public static void init(Context context) {
        inited = true;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static String getAlias() {
        return alias;
    }

    public static boolean deliver(Context context, String alias, String alert, String extras, boolean opened) {
        if (!inited || alias == null || !alias.equals(JPushInterface.alias)) {
            return false;
        }
        send(context, ACTION_NOTIFICATION_RECEIVED, alert, extras);
        if (opened) {
            send(context, ACTION_NOTIFICATION_OPENED, alert, extras);
        }
        return true;
    }

    private static void send(Context context, String action, String alert, String extras) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_ALERT, alert);
        intent.putExtra(EXTRA_EXTRA, extras);
        context.sendBroadcast(intent);
    }
}
