package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnNeedImageCodeCallBack;
import jd.wjlogin_sdk.util.network.OnResponseListener;

/**
 * Forwards the image code requirement response to WJLoginHelper, together with the request-time
 * string and the callback.
 */
public final class NeedImageCodeDispatcher
  implements OnResponseListener
{
  final OnNeedImageCodeCallBack callback;
  final WJLoginHelper helper;
  final String value;
  
  NeedImageCodeDispatcher(WJLoginHelper paramWJLoginHelper, String paramString, OnNeedImageCodeCallBack paramOnNeedImageCodeCallBack)
  {
    this.helper = paramWJLoginHelper;
    this.value = paramString;
    this.callback = paramOnNeedImageCodeCallBack;
  }
  
  @Override
  public final void onResponse(String paramString)
  {
    WJLoginHelper.access$7300(this.helper, paramString, this.value, this.callback);
  }
}
