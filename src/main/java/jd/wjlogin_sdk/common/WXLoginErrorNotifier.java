/*
 * Handles a network error by passing its text to the WXLoginCallback, when set, and then reporting
 * through the helper. The report also runs when no callback was supplied.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.WXLoginCallback;
import jd.wjlogin_sdk.util.network.OnErrorListener;

public final class WXLoginErrorNotifier
  implements OnErrorListener
{
  final WXLoginCallback callback;
  final WJLoginHelper helper;
  
  WXLoginErrorNotifier(WJLoginHelper helper, WXLoginCallback callback)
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
    // The code pair 5, 1 is used by no other notifier in this package.
    this.helper.loginReport((byte)-1, (short)5, (short)1);
  }
}
