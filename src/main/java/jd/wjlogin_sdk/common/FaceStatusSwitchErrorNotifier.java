/*
 * Handles a network error by forwarding its text to the FaceStatusSwitchCallback, if present, and
 * then filing a login report through the helper. The report runs even with a null callback.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.FaceStatusSwitchCallback;
import jd.wjlogin_sdk.util.network.OnErrorListener;

public final class FaceStatusSwitchErrorNotifier
  implements OnErrorListener
{
  final FaceStatusSwitchCallback callback;
  final WJLoginHelper helper;
  
  FaceStatusSwitchErrorNotifier(WJLoginHelper helper, FaceStatusSwitchCallback callback)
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
    // Differs from FaceStatusSwitchFailureNotifier only in this second code: 4 here, 5 there.
    this.helper.loginReport((byte)-1, (short)15, (short)4);
  }
}
