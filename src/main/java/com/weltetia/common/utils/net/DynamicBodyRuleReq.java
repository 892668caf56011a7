/*
 * Rule that matches a connection only when its request body is identical to the registered body
 * and the base rule also matches the URL.
 */
package com.weltetia.common.utils.net;

import java.net.MalformedURLException;

public class DynamicBodyRuleReq extends BaseUrlRuleReq {
    public DynamicBodyRuleReq(CombineSetting.CombineUnit combineUnit, String reqId, 
                String functionId, String protocolAndHostAndPort, String originBody)
                throws MalformedURLException {
        super(combineUnit, reqId, functionId, protocolAndHostAndPort, originBody);
    }
    
    @Override
    public boolean match(MappingURLConnection urlConn) {
        // The body comparison runs first, so the URL check happens only for an identical body.
        return getReqBody().equals(urlConn.getReqBody()) && super.match(urlConn.getURL());
    }
}
