package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.WXLoginCallback;
import jd.wjlogin_sdk.util.network.OnResponseListener;

/**
 * Forwards the WX login response to WJLoginHelper, together with the string captured at request
 * time and the callback.
 */
public final class WXLoginDispatcher
  implements OnResponseListener
{
  final WXLoginCallback callback;
  final WJLoginHelper helper;
  final String value;
  
  WXLoginDispatcher(WJLoginHelper paramWJLoginHelper, String paramString, WXLoginCallback paramWXLoginCallback)
  {
    this.helper = paramWJLoginHelper;
    this.value = paramString;
    this.callback = paramWXLoginCallback;
  }
  
  @Override
  public final void onResponse(String paramString)
  {
    WJLoginHelper.access$8200(this.helper, paramString, this.value, this.callback);
  }
}
