package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.FaceLoginCallback;
import jd.wjlogin_sdk.util.network.OnErrorListener;

/**
 * Face login error path. Its 15/7 code pair sets it apart from the other face notifiers, which use
 * 15/4, 15/5 and 15/6.
 */
public final class FaceLoginErrorNotifier
  implements OnErrorListener
{
  final FaceLoginCallback callback;
  final WJLoginHelper helper;
  
  FaceLoginErrorNotifier(WJLoginHelper paramWJLoginHelper, FaceLoginCallback paramFaceLoginCallback)
  {
    this.helper = paramWJLoginHelper;
    this.callback = paramFaceLoginCallback;
  }
  
  @Override
  public final void onError(String paramString)
  {
    FaceLoginCallback localFaceLoginCallback = this.callback;
    if (localFaceLoginCallback != null) {
      localFaceLoginCallback.onError(paramString);
    }
    this.helper.loginReport((byte)-1, (short)15, (short)7);
  }
}
