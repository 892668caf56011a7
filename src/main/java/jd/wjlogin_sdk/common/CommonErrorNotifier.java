package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.network.OnErrorListener;

/**
 * OnCommonCallback error listener that reports code pair 4/2. Otherwise it matches the other
 * common error notifiers.
 */
public final class CommonErrorNotifier
  implements OnErrorListener
{
  final OnCommonCallback callback;
  final WJLoginHelper helper;
  
  CommonErrorNotifier(WJLoginHelper paramWJLoginHelper, OnCommonCallback paramOnCommonCallback)
  {
    this.helper = paramWJLoginHelper;
    this.callback = paramOnCommonCallback;
  }
  
  @Override
  public final void onError(String paramString)
  {
    OnCommonCallback localOnCommonCallback = this.callback;
    if (localOnCommonCallback != null) {
      localOnCommonCallback.onError(paramString);
    }
    this.helper.loginReport((byte)-1, (short)4, (short)2);
  }
}
