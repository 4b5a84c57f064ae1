package com.jallevel.core.common.activity;

/**
 * 页面销毁时需要释放资源的控件接口
 */
public interface IDestory {

    /**
     * 页面销毁
     */
    public void onDestory();
}
