/* Stand-in for the WeChat SDK (com.tencent.mm.sdk), which Maven Central does not serve in this package: see openapi/WXAPIFactory. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
