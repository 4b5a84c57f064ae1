package com.jallevel.yijianapp.broadcast;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 极光推送自定义接收器
 */
public class JPushReceiver extends JPushMessageReceiver {
}
