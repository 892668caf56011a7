/*
 * Handles a network error by forwarding its text to the TencentLoginCallback, if one exists, and
 * then filing a login report through the helper. The report is made either way.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.TencentLoginCallback;
import jd.wjlogin_sdk.util.network.OnErrorListener;

public final class TencentLoginErrorNotifier
  implements OnErrorListener
{
  final TencentLoginCallback callback;
  final WJLoginHelper helper;
  
  TencentLoginErrorNotifier(WJLoginHelper helper, TencentLoginCallback callback)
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
    // Shares first code 5 with WXLoginErrorNotifier and CommonFailureNotifierB; second code 7 is
    // unique to this notifier.
    this.helper.loginReport((byte)-1, (short)5, (short)7);
  }
}
