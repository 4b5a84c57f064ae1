// Stand-in for the WeChat open SDK com.tencent.mm.opensdk.modelbase.BaseResp: a reply from WeChat (errCode 0 = done,
// -1 = failed, -2 = user cancelled).
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public int errCode;
    public String errStr;
}
