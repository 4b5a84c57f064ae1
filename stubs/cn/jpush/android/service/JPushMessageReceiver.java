// Stand-in for JPush SDK cn.jpush.android.service.JPushMessageReceiver: the SDK's callback receiver the app subclasses;
// the app overrides no callback, so a broadcast to it has nothing to dispatch.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
