/*
 * Looks up the sonar service through the shared ServiceContext and creates a main-looper Handler
 * that hands sonar data to a SonarListener. The handler field is package-visible, and a
 * SonarCallback is created with this manager. handleMessage expects each message's obj to be a
 * byte array. Connection happens only in the constructor and only when the context is bound.
 */
package com.renletro.service;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renletro.api.Sonar;
import com.renletro.api.SonarListener;
import com.renletro.core.ServiceLocator;
import com.renletro.exception.ServiceException;
import com.renletro.sonar.ISonarService;
import com.renletro.sonar.SonarServiceStub;

public final class SonarManager
  implements Handler.Callback, Sonar
{
  private SonarListener resultListener;
  private ISonarService sonarService;
  /**
   * Null until connect finds a binder.
   */
  Handler handler = null;
  private SonarCallback callback = new SonarCallback(this);
  private ServiceContext serviceManager = (ServiceContext) ServiceContext.getInstance();
  
  protected SonarManager()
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
      IBinder binder = locator.getService("service_sonar");
      if (binder != null)
      {
        this.sonarService = SonarServiceStub.asInterface(binder);
        this.handler = null;
        this.handler = new Handler(Looper.getMainLooper(), this);
      }
      else
      {
        // A missing binder or a RemoteException is reported through the context, not thrown.
        this.serviceManager.reportError(String.format("不支持 %s能力！", new Object[] { "Sonar" }));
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
    // Data is dropped while no listener is set.
    if (this.resultListener != null) {
      this.resultListener.onSonarData((byte[])message.obj);
    }
    return false;
  }
}
