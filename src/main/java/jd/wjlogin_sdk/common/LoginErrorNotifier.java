/*
 * Handles a login network error by notifying the OnLoginCallback, if set, and then reporting
 * through the helper.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.util.network.OnErrorListener;

public final class LoginErrorNotifier
  implements OnErrorListener
{
  final OnLoginCallback callback;
  final WJLoginHelper helper;
  final String value;
  
  /**
   * Unlike the other notifiers, this constructor takes the callback before the string.
   */
  LoginErrorNotifier(WJLoginHelper helper, OnLoginCallback callback, String value)
  {
    this.helper = helper;
    this.callback = callback;
    this.value = value;
  }
  
  @Override
  public final void onError(String error)
  {
    if (this.callback != null) {
      this.callback.onError(error);
    }
    // Unlike the other notifiers, this one uses the loginReport overload with a leading String,
    // passing in the stored value.
    this.helper.loginReport(this.value, (byte)-1, (short)2, (short)6);
  }
}
