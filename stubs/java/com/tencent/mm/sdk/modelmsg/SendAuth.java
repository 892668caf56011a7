/* Stand-in for the WeChat SDK (com.tencent.mm.sdk), which Maven Central does not serve in this package: see openapi/WXAPIFactory. */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return 1;
        }
    }
}
