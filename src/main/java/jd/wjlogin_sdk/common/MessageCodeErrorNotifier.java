/*
 * Handles a network error by passing its text to the OnGetMessageCodeCallback, when present, and
 * then filing a login report through the helper. The report is sent even without a callback.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnGetMessageCodeCallback;
import jd.wjlogin_sdk.util.network.OnErrorListener;

public final class MessageCodeErrorNotifier
  implements OnErrorListener
{
  final OnGetMessageCodeCallback callback;
  final WJLoginHelper helper;
  
  MessageCodeErrorNotifier(WJLoginHelper helper, OnGetMessageCodeCallback callback)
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
    // The code pair 4, 4 belongs only to this notifier here.
    this.helper.loginReport((byte)-1, (short)4, (short)4);
  }
}
