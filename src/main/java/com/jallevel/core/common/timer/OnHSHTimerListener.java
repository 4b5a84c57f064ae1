package com.jallevel.core.common.timer;

/**
 * 计时器监听（在界面线程回调）
 */
public interface OnHSHTimerListener {

    /**
     * 每次计时
     */
    public void onTime(HSHTimer timer);

    /**
     * 计时完成
     */
    public void onComplete(HSHTimer timer);
}
