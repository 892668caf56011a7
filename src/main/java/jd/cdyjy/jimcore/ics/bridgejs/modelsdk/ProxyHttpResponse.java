package jd.cdyjy.jimcore.ics.bridgejs.modelsdk;

/**
 * The answer to an HTTP request that the app made for the chat page.
 */
public class ProxyHttpResponse extends ModelSdkBase {
    public String requestId;
    public int status;
    public String response;
    public String headers;

    public ProxyHttpResponse(String requestId, int status, String response, String headers) {
        super("httpResponse", status);
        this.requestId = requestId;
        this.status = status;
        this.response = response;
        this.headers = headers;
    }
}
