/*
 * Looks up the scan service through the shared ServiceContext and creates a main-looper Handler
 * whose handleMessage passes scan results to a ScanListener. ScannerCallback posts to the
 * package-visible handler field, so results reach the listener on the main thread. Connection
 * happens only in the constructor and only when the context is bound.
 */
package com.renletro.service;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renletro.api.ScanListener;
import com.renletro.api.Scanner;
import com.renletro.core.ServiceLocator;
import com.renletro.exception.ServiceException;
import com.renletro.scan.IScanService;
import com.renletro.scan.ScanServiceStub;

public final class ScannerManager
  implements Handler.Callback, Scanner
{
  private ScanListener resultListener;
  private IScanService scannerService;
  /**
   * Package-visible for ScannerCallback; it stays null when the service lookup fails.
   */
  Handler handler = null;
  private ScannerCallback callback = new ScannerCallback(this);
  private ServiceContext serviceManager = (ServiceContext) ServiceContext.getInstance();
  
  protected ScannerManager()
    throws ServiceException
  {
    if (this.serviceManager.isBound()) {
      connect();
    }
  }
  
  private void connect()
  {
    ServiceLocator locator = this.serviceManager.getServiceLocator();
    try
    {
      IBinder binder = locator.getService("service_scan");
      if (binder != null)
      {
        this.scannerService = ScanServiceStub.asInterface(binder);
        this.handler = null;
        this.handler = new Handler(Looper.getMainLooper(), this);
      }
      else
      {
        // Lookup failures, here and in the catch below, are reported through the context, not
        // thrown.
        this.serviceManager.reportError(String.format("不支持 %s能力！", new Object[] { "Scanner" }));
      }
    }
    catch (RemoteException e)
    {
      ThrowableExtension.printStackTrace(e);
      this.serviceManager.reportError(e.getMessage());
    }
  }
  
  @Override
  public boolean handleMessage(Message message)
  {
    // Results are dropped while no listener is set; obj must be a String.
    if (this.resultListener != null) {
      this.resultListener.onScanResult(message.arg1, (String)message.obj);
    }
    return false;
  }
}
