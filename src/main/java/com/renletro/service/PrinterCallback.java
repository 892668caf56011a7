/*
 * Passes each result from the remote print service to PrinterBase.postResult, which queues it for
 * the listener on the main thread.
 */
package com.renletro.service;

import android.os.RemoteException;

import com.renletro.print.PrintCallbackStub;

public class PrinterCallback
  extends PrintCallbackStub
{
  final PrinterBase printer;
  
  PrinterCallback(PrinterBase printer)
  {
    this.printer = printer;
  }
  
  @Override
  public void onResult(int resultCode, String text)
    throws RemoteException
  {
    this.printer.postResult(resultCode, text);
  }
}
