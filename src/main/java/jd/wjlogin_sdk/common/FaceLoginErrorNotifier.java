/*
 * Handles a network error by forwarding its text to the FaceLoginCallback, if one exists, and then
 * reporting through the helper. The report is sent even when no callback was given.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.FaceLoginCallback;
import jd.wjlogin_sdk.util.network.OnErrorListener;

public final class FaceLoginErrorNotifier
  implements OnErrorListener
{
  final FaceLoginCallback callback;
  final WJLoginHelper helper;
  
  FaceLoginErrorNotifier(WJLoginHelper helper, FaceLoginCallback callback)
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
    // Uses first code 15, like the other face notifiers here; second code 7 identifies this one.
    this.helper.loginReport((byte)-1, (short)15, (short)7);
  }
}
