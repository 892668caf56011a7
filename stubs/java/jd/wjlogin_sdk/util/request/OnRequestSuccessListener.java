/* Stand-in for the sign-in service SDK (wjlogin): an answer of the service, as text. */
package jd.wjlogin_sdk.util.request;

public interface OnRequestSuccessListener {
    void onSuccess(String response);
}
