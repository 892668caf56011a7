package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.network.OnResponseListener;

/**
 * OnCommonCallback response listener holding one request-time string. It routes to a WJLoginHelper
 * entry point separate from CommonDispatcher's.
 */
public final class CommonActionDispatcher
  implements OnResponseListener
{
  final OnCommonCallback callback;
  final WJLoginHelper helper;
  final String value;
  
  CommonActionDispatcher(WJLoginHelper paramWJLoginHelper, String paramString, OnCommonCallback paramOnCommonCallback)
  {
    this.helper = paramWJLoginHelper;
    this.value = paramString;
    this.callback = paramOnCommonCallback;
  }
  
  @Override
  public final void onResponse(String paramString)
  {
    WJLoginHelper.access$8800(this.helper, paramString, this.value, this.callback);
  }
}
