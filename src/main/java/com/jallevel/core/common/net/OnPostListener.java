package com.jallevel.core.common.net;

/**
 * HTTP POST回调
 */
public interface OnPostListener {

    /**
     * 请求成功
     *
     * @param result 返回的原始内容
     */
    public void onSuccess(Object result);

}
