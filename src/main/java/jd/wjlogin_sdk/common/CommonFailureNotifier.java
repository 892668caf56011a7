/*
 * Handles a network error by forwarding its text to the OnCommonCallback, if one exists, and then
 * asking the helper to file a login report. The null check means a missing callback skips only the
 * notification.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.network.OnErrorListener;

public final class CommonFailureNotifier
  implements OnErrorListener
{
  final OnCommonCallback callback;
  final WJLoginHelper helper;
  
  CommonFailureNotifier(WJLoginHelper helper, OnCommonCallback callback)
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
    // The code pair 3, 1 is the only use of first code 3 among these notifiers.
    this.helper.loginReport((byte)-1, (short)3, (short)1);
  }
}
