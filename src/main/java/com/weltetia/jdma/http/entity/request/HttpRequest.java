package com.weltetia.jdma.http.entity.request;

import java.util.HashMap;

/** A request as RequestBuilder made it. */
public class HttpRequest {
    public String url;
    public String method = "POST";
    public HashMap<String, String> headers = new HashMap<>();
    public String body = "";
}
