/*
 * Handles a network error by passing its text to the callback, when one was supplied, and then
 * filing a login report through the helper. The report is sent whether or not there is a callback.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.CheckFaceLoginCallback;
import jd.wjlogin_sdk.util.network.OnErrorListener;

public final class CheckFaceLoginErrorNotifier
  implements OnErrorListener
{
  final CheckFaceLoginCallback callback;
  final WJLoginHelper helper;
  
  CheckFaceLoginErrorNotifier(WJLoginHelper helper, CheckFaceLoginCallback callback)
  {
    this.helper = helper;
    this.callback = callback;
  }
  
  @Override
  public final void onError(String error)
  {
    if (this.callback != null) {
      this.callback.onError(error);
    }
    // No other notifier in this package reports the pair 15, 6, so the report stays separable from
    // the other face requests that use 15.
    this.helper.loginReport((byte)-1, (short)15, (short)6);
  }
}
