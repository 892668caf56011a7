/*
 * Connects to the business service through the shared ServiceContext, registers the client info
 * and a BizServiceCallback, and turns what the service pushes into listener calls. The callback
 * feeds sendToHandler, which queues messages on a Handler bound to the main looper. handleMessage
 * then calls the listener on the main thread: message 0 carries a list and a count, and message 1
 * carries a text. Connection happens only in the constructor and only when the context is bound;
 * otherwise the handler stays null and pushed data is logged and dropped.
 */
package com.renletro.service;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renletro.api.BizService;
import com.renletro.api.BizServiceListener;
import com.renletro.biz.BizServiceStub;
import com.renletro.biz.IBizService;
import com.renletro.core.ServiceLocator;
import com.renletro.exception.ServiceException;

import java.util.List;

public final class BizServiceManager
  implements Handler.Callback, BizService
{
  private BizServiceListener bizListener;
  private IBizService bizService;
  /**
   * Created together with the manager, so the same callback object is the one registered on
   * connect.
   */
  private BizServiceCallback callback = new BizServiceCallback(this);
  private Handler handler = null;
  private ServiceContext serviceManager = (ServiceContext) ServiceContext.getInstance();
  
  BizServiceManager()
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
      IBinder binder = locator.getService("service_biz_provider");
      if (binder != null)
      {
        this.bizService = BizServiceStub.asInterface(binder);
        if (this.bizService != null)
        {
          // Client info and callback are registered together. The handler exists before register,
          // so results sent during registration reach it.
          this.handler = null;
          this.handler = new Handler(Looper.getMainLooper(), this);
          this.bizService.register(this.serviceManager.getClientInfo(), this.callback);
        }
      }
      else
      {
        // No binder is found under this name: the error is reported through the context and the
        // manager stays unconnected.
        this.serviceManager.reportError(String.format("不支持 %s能力！", new Object[] { "ServiceManager" }));
      }
    }
    catch (RemoteException e)
    {
      ThrowableExtension.printStackTrace(e);
      // A failed registration is reported the same way, though bizService and handler are already
      // set by then.
      this.serviceManager.reportError(e.getMessage());
    }
  }
  
  final void sendToHandler(int what, Object obj, int arg1)
  {
    if (this.handler != null)
    {
      Message message = this.handler.obtainMessage(what);
      message.what = what;
      message.obj = obj;
      message.arg1 = arg1;
      this.handler.sendMessage(message);
      return;
    }
    // Without a handler the payload is lost and there is no retry.
    Log.e("ServiceManager", "缺少Handler！");
  }
  
  // The listener that gets the lists and texts the business service pushes.
  public void setBizListener(BizServiceListener listener)
  {
    this.bizListener = listener;
  }
  
  @Override
  public boolean handleMessage(Message message)
  {
    if (this.bizListener != null)
    {
      switch (message.what)
      {
      case 0: 
        this.bizListener.onServiceList((List)message.obj, message.arg1);
        break;
      case 1: 
        this.bizListener.onServiceMessage((String)message.obj);
        break;
      default: 
        break;
      }
      message.obj = null;
    }
    else
    {
      // Messages that arrive before a listener is set are logged and dropped, not kept for later.
      Log.e("ServiceManager", "缺少回调对象！");
    }
    // Returning false lets the Handler's own handleMessage run as well.
    return false;
  }
}
