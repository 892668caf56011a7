/*
 * Handles a network error by passing its text to the OnCommonCallback, if set, and then reporting
 * it through the helper. The class differs from CommonFailureNotifier only in the codes it
 * reports.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.network.OnErrorListener;

public final class CommonFailureNotifierB
  implements OnErrorListener
{
  final OnCommonCallback callback;
  final WJLoginHelper helper;
  
  CommonFailureNotifierB(WJLoginHelper helper, OnCommonCallback callback)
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
    this.helper.loginReport((byte)-1, (short)5, (short)4);
  }
}
