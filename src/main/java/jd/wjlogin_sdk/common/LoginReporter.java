package jd.wjlogin_sdk.common;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import jd.wjlogin_sdk.util.ClientConfig;
import jd.wjlogin_sdk.util.ContextHolder;
import jd.wjlogin_sdk.util.DataEncoder;
import jd.wjlogin_sdk.util.DeviceUtil;
import jd.wjlogin_sdk.util.network.HttpRequest;
import jd.wjlogin_sdk.util.network.UrlConfig;

/**
 * Builds a TLV report packet and posts it to the login_report URL. Any exception is caught and
 * printed, so callers never see a failure.
 */
public final class LoginReporter
{
  private static long lastReportTime = 0L;
  private static int reportCount = 0;
  
  public static void reportLogin(short paramShort, String paramString)
  {
    try
    {
      long l = System.currentTimeMillis();
      // Milliseconds since the previous report, or 0 when there has been none
      int i = lastReportTime == 0L ? 0 : (int)(l - lastReportTime);
      // This is incremented before use, so the first report carries sequence 1.
      reportCount += 1;
      TlvPacket localTlvPacket = new TlvPacket();
      localTlvPacket.setHead(TlvHelper.createHead((short)256, paramShort, ClientConfig.getInstance().getAppId(), reportCount));
      TlvHelper.addTlv0x4(localTlvPacket, null);
      TlvHelper.addClientInfo(localTlvPacket, ClientConfig.getInstance().getAppId(), DeviceUtil.getDeviceInfo(ContextHolder.getContext()));
      TlvHelper.addMessage(localTlvPacket, paramString);
      TlvHelper.addTiming(localTlvPacket, i, (byte)0);
      TlvHelper.addExtra(localTlvPacket, "");
      // The time is taken after the packet is built, so the next interval starts here rather than
      // at entry.
      lastReportTime = System.currentTimeMillis();
      HttpRequest localHttpRequest = new HttpRequest(1, UrlConfig.getUrl("login_report", 0), ContextHolder.getContext());
      localHttpRequest.setBody(DataEncoder.encode(localTlvPacket.toBytes()));
      localHttpRequest.execute();
      return;
    }
    catch (Exception localException)
    {
      ThrowableExtension.printStackTrace(localException);
    }
  }
}
