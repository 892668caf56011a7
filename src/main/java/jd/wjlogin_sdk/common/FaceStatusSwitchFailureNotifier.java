/*
 * Does the same work as FaceStatusSwitchErrorNotifier: it notifies the callback when one exists,
 * then reports through the helper. It sends second code 5 instead of 4.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.FaceStatusSwitchCallback;
import jd.wjlogin_sdk.util.network.OnErrorListener;

public final class FaceStatusSwitchFailureNotifier
  implements OnErrorListener
{
  final FaceStatusSwitchCallback callback;
  final WJLoginHelper helper;
  
  FaceStatusSwitchFailureNotifier(WJLoginHelper helper, FaceStatusSwitchCallback callback)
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
    this.helper.loginReport((byte)-1, (short)15, (short)5);
  }
}
