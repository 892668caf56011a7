/* Stand-in for the sign-in service SDK (wjlogin): callback type of WJLoginHelper, answered like OnCommonCallback. */
package jd.wjlogin_sdk.common.listener;

public interface FaceStatusSwitchCallback extends OnCommonCallback {
}
