/* Stand-in for the sign-in service SDK (wjlogin): a request that got no answer. */
package jd.wjlogin_sdk.util.network;

public interface OnErrorListener {
    void onError(String error);
}
