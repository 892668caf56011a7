package com.jd.b2b.component.eventobject;

import com.weltetia.common.utils.HttpGroup;

/**
 * Hands a request that failed for want of a login to the login screen, which sends it again after
 * the login.
 */
public class EventHttpRequest {
    public HttpGroup.HttpRequest httpRequest;

    public EventHttpRequest(HttpGroup.HttpRequest httpRequest) {
        this.httpRequest = httpRequest;
    }
}
