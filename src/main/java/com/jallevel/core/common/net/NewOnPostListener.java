/*
 * Post listener that is also told of network failures and non-2xx replies.
 */
package com.jallevel.core.common.net;

/**
 * HTTPAction回调
 */
public interface NewOnPostListener extends OnPostListener{

    public void onFail();

}
