/* Stand-in for the sign-in service SDK (wjlogin): a request that got no answer. */
package jd.wjlogin_sdk.util.request;

public interface OnRequestErrorListener {
    void onError(String error);
}
