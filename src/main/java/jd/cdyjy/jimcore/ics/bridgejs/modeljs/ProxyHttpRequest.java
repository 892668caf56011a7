package jd.cdyjy.jimcore.ics.bridgejs.modeljs;

import java.util.Map;

/**
 * httpRequest: an HTTP request that the app makes for the page.
 */
public class ProxyHttpRequest extends ModelJsBase {
    public String url;
    public String method;
    public String h5Info;
    public Map<String, String> data;
}
