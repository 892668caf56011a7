/*
 * Handles a network error by giving its text to the OnNeedImageCodeCallBack, when present, and
 * then reporting it through the helper. A null callback skips only the notification step.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnNeedImageCodeCallBack;
import jd.wjlogin_sdk.util.network.OnErrorListener;

public final class NeedImageCodeErrorNotifier
  implements OnErrorListener
{
  final OnNeedImageCodeCallBack callback;
  final WJLoginHelper helper;
  
  NeedImageCodeErrorNotifier(WJLoginHelper helper, OnNeedImageCodeCallBack callback)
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
    // The code pair 4, 8 is used only by this notifier in this package.
    this.helper.loginReport((byte)-1, (short)4, (short)8);
  }
}
