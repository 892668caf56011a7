/*
 * Handles a network error by giving its text to the OnCommonCallback, if one is set, and then
 * calling the helper's loginReport with fixed codes. The report does not depend on the callback
 * being present.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.network.OnErrorListener;

public final class CommonActionErrorNotifier
  implements OnErrorListener
{
  final OnCommonCallback callback;
  final WJLoginHelper helper;
  
  CommonActionErrorNotifier(WJLoginHelper helper, OnCommonCallback callback)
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
    // Shares the first code, 4, with several other notifiers here; only the second code, 5, tells
    // them apart.
    this.helper.loginReport((byte)-1, (short)4, (short)5);
  }
}
