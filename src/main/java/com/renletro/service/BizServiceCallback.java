/*
 * Receives calls from the business service and passes them to BizServiceManager.sendToHandler: a
 * text goes out as message 1 with arg1 0, and a list as message 0 with its count in arg1.
 */
package com.renletro.service;

import android.os.RemoteException;

import com.renletro.biz.BizCallbackStub;

import java.util.List;

public class BizServiceCallback
  extends BizCallbackStub
{
  final BizServiceManager manager;
  
  BizServiceCallback(BizServiceManager manager)
  {
    this.manager = manager;
  }
  
  @Override
  public void onString(String text)
    throws RemoteException
  {
    this.manager.sendToHandler(1, text, 0);
  }
  
  @Override
  public void onList(List list, int count)
    throws RemoteException
  {
    this.manager.sendToHandler(0, list, count);
  }
}
