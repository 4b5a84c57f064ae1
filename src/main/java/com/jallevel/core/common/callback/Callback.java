package com.jallevel.core.common.callback;

/**
 * 通用回调接口
 */
public interface Callback {

    /**
     * 回调
     *
     * @param data 回传数据
     */
    public void onCallback(Object data);

}
