package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.network.OnResponseListener;

/**
 * Another OnCommonCallback response listener. It routes to a different WJLoginHelper entry point
 * than the other common dispatchers.
 */
public final class CommonDispatcher
  implements OnResponseListener
{
  final OnCommonCallback callback;
  final WJLoginHelper helper;
  final String value;
  
  CommonDispatcher(WJLoginHelper paramWJLoginHelper, String paramString, OnCommonCallback paramOnCommonCallback)
  {
    this.helper = paramWJLoginHelper;
    this.value = paramString;
    this.callback = paramOnCommonCallback;
  }
  
  @Override
  public final void onResponse(String paramString)
  {
    WJLoginHelper.access$8700(this.helper, paramString, this.value, this.callback);
  }
}
