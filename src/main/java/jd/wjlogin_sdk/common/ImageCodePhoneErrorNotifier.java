/*
 * Handles a network error by passing its text to the CheckImageCodeAndPhoneNumCallBack, when set,
 * and then calling the helper's loginReport. A null callback skips only the notification, not the
 * report.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.CheckImageCodeAndPhoneNumCallBack;
import jd.wjlogin_sdk.util.network.OnErrorListener;

public final class ImageCodePhoneErrorNotifier
  implements OnErrorListener
{
  final CheckImageCodeAndPhoneNumCallBack callback;
  final WJLoginHelper helper;
  
  ImageCodePhoneErrorNotifier(WJLoginHelper helper, CheckImageCodeAndPhoneNumCallBack callback)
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
    // Of the notifiers here, only this one reports the pair 4, 3.
    this.helper.loginReport((byte)-1, (short)4, (short)3);
  }
}
