package com.jallevel.yijianapp.broadcast;

import cn.jpush.android.service.JCommonService;

/**
 * 极光守护进程
 */
public class JPushService extends JCommonService {
}
