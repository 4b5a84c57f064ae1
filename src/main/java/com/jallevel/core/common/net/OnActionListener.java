package com.jallevel.core.common.net;

/**
 * HTTPAction回调
 */
public interface OnActionListener {

    /**
     * 请求成功
     *
     * @param code 返回码
     * @param data 返回数据
     */
    public void onSuccess(String code, Object data);

}
