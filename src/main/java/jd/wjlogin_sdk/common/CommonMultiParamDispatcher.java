package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.network.OnResponseListener;

/**
 * Keeps four request-time strings for an OnCommonCallback request and forwards them once the
 * response arrives.
 */
public final class CommonMultiParamDispatcher
  implements OnResponseListener
{
  final OnCommonCallback callback;
  final WJLoginHelper helper;
  final String value;
  final String value2;
  final String value3;
  final String value4;
  
  CommonMultiParamDispatcher(WJLoginHelper paramWJLoginHelper, String paramString1, String paramString2, String paramString3, String paramString4, OnCommonCallback paramOnCommonCallback)
  {
    this.helper = paramWJLoginHelper;
    this.value = paramString1;
    this.value2 = paramString2;
    this.value3 = paramString3;
    this.value4 = paramString4;
    this.callback = paramOnCommonCallback;
  }
  
  @Override
  public final void onResponse(String paramString)
  {
    // All five leading arguments are Strings, so a reordering would still compile. Keep the order
    // value, value2, value3, value4.
    WJLoginHelper.access$5900(this.helper, paramString, this.value, this.value2, this.value3, this.value4, this.callback);
  }
}
