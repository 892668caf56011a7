/* Stand-in for the WeChat SDK (com.tencent.mm.sdk), which Maven Central does not serve in this package: see openapi/WXAPIFactory. */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
