package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.network.OnResponseListener;

/**
 * Holds three request-time strings for an OnCommonCallback request. They reach WJLoginHelper after
 * the response, in constructor order.
 */
public final class CommonParamsDispatcher
  implements OnResponseListener
{
  final OnCommonCallback callback;
  final WJLoginHelper helper;
  final String value;
  final String value2;
  final String value3;
  
  CommonParamsDispatcher(WJLoginHelper paramWJLoginHelper, String paramString1, String paramString2, String paramString3, OnCommonCallback paramOnCommonCallback)
  {
    this.helper = paramWJLoginHelper;
    this.value = paramString1;
    this.value2 = paramString2;
    this.value3 = paramString3;
    this.callback = paramOnCommonCallback;
  }
  
  @Override
  public final void onResponse(String paramString)
  {
    WJLoginHelper.access$6000(this.helper, paramString, this.value, this.value2, this.value3, this.callback);
  }
}
