/*
 * Connects to the photograph service, installs a PhotographCallback on it, and delivers photo
 * results to a PhotoListener on the main thread. The callback posts results through the
 * package-visible handler. handleMessage splits obj into photo bytes or a text before calling the
 * listener with the code from arg1. Connection happens only in the constructor and only when the
 * context is bound.
 */
package com.renletro.service;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renletro.api.PhotoCapture;
import com.renletro.api.PhotoListener;
import com.renletro.core.ServiceLocator;
import com.renletro.exception.ServiceException;
import com.renletro.photograph.IPhotographService;
import com.renletro.photograph.PhotographServiceStub;

public final class PhotographManager
  implements Handler.Callback, PhotoCapture
{
  private IPhotographService photoService;
  private PhotoListener resultListener;
  /**
   * Package-visible for PhotographCallback. It is created in connect before setCallback, so a
   * result sent right after registration finds it.
   */
  Handler handler = null;
  private PhotographCallback callback = new PhotographCallback(this);
  private ServiceContext serviceManager = (ServiceContext) ServiceContext.getInstance();
  
  protected PhotographManager()
    throws ServiceException
  {
    if (this.serviceManager.isBound()) {
      connect();
    }
  }
  
  private void connect()
    throws ServiceException
  {
    ServiceLocator locator = this.serviceManager.getServiceLocator();
    try
    {
      IBinder binder = locator.getService("service_photograph");
      if (binder != null)
      {
        this.photoService = PhotographServiceStub.asInterface(binder);
        this.handler = null;
        this.handler = new Handler(Looper.getMainLooper(), this);
        this.photoService.setCallback(this.callback);
      }
      else
      {
        this.serviceManager.reportError(String.format("不支持 %s能力！", new Object[] { "Photograph" }));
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
    String text = null;
    // Results are dropped while no listener is set.
    if (this.resultListener != null)
    {
      byte[] photo;
      // A byte[] means a photo; a String is an error text or, for codes other than 1, the path.
      // Anything else, such as null, passes both photo and text as null.
      if ((message.obj instanceof byte[]))
      {
        photo = (byte[])message.obj;
      }
      else if ((message.obj instanceof String))
      {
        text = (String)message.obj;
        photo = null;
      }
      else
      {
        photo = null;
      }
      this.resultListener.onPhotoResult(message.arg1, photo, text);
    }
    return false;
  }
}
