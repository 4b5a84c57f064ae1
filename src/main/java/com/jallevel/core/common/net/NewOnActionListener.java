/*
 * Action listener that is also told when a request or its reply fails.
 */
package com.jallevel.core.common.net;

/**
 * HTTPAction回调
 */
public interface NewOnActionListener extends OnActionListener{

    public void onFail();

}
