/*
 * Holds the pieces of one gateway request. HttpClient uses functionId as the URL path, signs and
 * sends body, and turns params into cookies. The other fields are values stored and returned
 * without any checks.
 */
package com.lorvidor.net.http;

import java.util.HashMap;

public class HttpRequest {

    /**
     * 是否启用
     */
    private boolean enabled;

    /**
     * 请求url
     */
    private String url;

    /**
     * GW接口functionID
     */
    private String functionId;

    /**
     * 请求的请求头
     */
    private HashMap<String, String> headers;

    /**
     * 请求的请求体
     */
    private String body;

    /**
     * 请求完成的回调接口
     */
    private onRequestListener listener;

    /**
     * Kept by reference in setParams and again in HttpClient.execute2, so changes made to this map
     * after execute2 still show in the cookies that its client sends.
     */
    private HashMap<String,String> params;


    /**
     *
     * @param enabled true-启用
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 设置本次请求的url
     * @param url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 设置GW接口的ID
     * @param functionId
     */
    public void setFunctionId(String functionId) {
        // Used as the last path segment of the request URL, and a null functionId is written there
        // as "null".
        this.functionId = functionId;
    }

    public String getFunctionId() {
        return functionId;
    }

    /**
     * 设置请求头
     * @param headers
     */
    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    /**
     * 设置请求体
     * @param body
     */
    public void setBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    /**
     * 设置请求完成的回调方法
     * @param listener
     */
    public void setListener(onRequestListener listener) {
        this.listener = listener;
    }

    public onRequestListener getListener() {
        return listener;
    }


    public void setParams(HashMap<String, String> params) {
        // The caller's map is stored itself, not a copy.
        this.params = params;
    }

    public HashMap<String, String> getParams() {
        return params;
    }


}
