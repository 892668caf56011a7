/*
 * Sends one numbered login report per call, built as a TlvPacket from a head, client and device
 * info, the message and the time since the previous report. The packet bytes are encoded and
 * posted to the login_report URL. The two static fields are shared by every call.
 */
package jd.wjlogin_sdk.common;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import jd.wjlogin_sdk.util.ClientConfig;
import jd.wjlogin_sdk.util.ContextHolder;
import jd.wjlogin_sdk.util.DataEncoder;
import jd.wjlogin_sdk.util.DeviceUtil;
import jd.wjlogin_sdk.util.network.HttpRequest;
import jd.wjlogin_sdk.util.network.UrlConfig;

public final class LoginReporter
{
  private static long lastReportTime = 0L;
  private static int reportCount = 0;
  
  public static void reportLogin(short command, String message)
  {
    try
    {
      long now = System.currentTimeMillis();
      // Milliseconds since the previous report, or 0 when there has been none
      int elapsed = lastReportTime == 0L ? 0 : (int)(now - lastReportTime);
      // The count is raised before the head is built, so the first report carries 1. It also stays
      // raised if a later step throws.
      reportCount += 1;
      TlvPacket packet = new TlvPacket();
      packet.setHead(TlvHelper.createHead((short)256, command, ClientConfig.getInstance().getAppId(), reportCount));
      TlvHelper.addTlv0x4(packet, null);
      TlvHelper.addClientInfo(packet, ClientConfig.getInstance().getAppId(), DeviceUtil.getDeviceInfo(ContextHolder.getContext()));
      TlvHelper.addMessage(packet, message);
      TlvHelper.addTiming(packet, elapsed, (byte)0);
      TlvHelper.addExtra(packet, "");
      // Recorded after the packet is built, so the next call measures from this point. For
      // example, a stamp at 1000 ms followed by a call at 1500 ms gives 500.
      lastReportTime = System.currentTimeMillis();
      HttpRequest request = new HttpRequest(1, UrlConfig.getUrl("login_report", 0), ContextHolder.getContext());
      request.setBody(DataEncoder.encode(packet.toBytes()));
      request.execute();
      return;
    }
    catch (Exception e)
    {
      // Failures are only printed, so the caller never learns that a report was lost.
      ThrowableExtension.printStackTrace(e);
    }
  }
}
