package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.CheckFaceLoginCallback;
import jd.wjlogin_sdk.util.network.OnResponseListener;

/**
 * Keeps the request-time string and the callback until the face login check responds, then
 * forwards all of them to WJLoginHelper.
 */
public final class CheckFaceLoginDispatcher
  implements OnResponseListener
{
  final CheckFaceLoginCallback callback;
  final WJLoginHelper helper;
  final String value;
  
  CheckFaceLoginDispatcher(WJLoginHelper paramWJLoginHelper, String paramString, CheckFaceLoginCallback paramCheckFaceLoginCallback)
  {
    this.helper = paramWJLoginHelper;
    this.value = paramString;
    this.callback = paramCheckFaceLoginCallback;
  }
  
  @Override
  public final void onResponse(String paramString)
  {
    // The response and the stored value share a type, so keep their order.
    WJLoginHelper.access$6300(this.helper, paramString, this.value, this.callback);
  }
}
