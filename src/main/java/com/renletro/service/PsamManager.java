/*
 * Connects to the PSAM service through the shared ServiceContext and registers this client's info
 * with it. The connection is made only in the constructor and only when the context is bound. A
 * missing binder or a failed registration is reported through the context rather than thrown.
 */
package com.renletro.service;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renletro.api.Psam;
import com.renletro.core.ServiceLocator;
import com.renletro.exception.ServiceException;
import com.renletro.psam.IPsamService;
import com.renletro.psam.PsamServiceStub;

public final class PsamManager
  implements Psam
{
  private IPsamService psamService;
  private ServiceContext serviceManager = (ServiceContext) ServiceContext.getInstance();
  
  PsamManager()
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
      IBinder binder = locator.getService("service_psam");
      if (binder != null)
      {
        this.psamService = PsamServiceStub.asInterface(binder);
        // psamService is assigned before this call, so it remains set even if registration throws.
        this.psamService.register(this.serviceManager.getClientInfo());
      }
      else
      {
        this.serviceManager.reportError(String.format("不支持 %s能力！", new Object[] { "PsamManager" }));
      }
    }
    catch (RemoteException e)
    {
      ThrowableExtension.printStackTrace(e);
      this.serviceManager.reportError(e.getMessage());
    }
  }
}
