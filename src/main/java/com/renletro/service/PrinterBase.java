/*
 * Base for print devices: a subclass names the service through getServiceName, and this class
 * connects, sends images and routes results. connect looks the service up, registers the client
 * info and creates a main-looper Handler. setResultListener installs the PrinterCallback on the
 * service. That callback and printImage's error paths both go through postResult to the handler,
 * and handleMessage gives the code and text to the listener on the main thread. printImage and
 * setResultListener each call reconnectIfNeeded first, so a dead service is looked up again before
 * use.
 */
package com.renletro.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renletro.api.PrintDevice;
import com.renletro.api.PrintListener;
import com.renletro.api.PrintMode;
import com.renletro.core.ServiceLocator;
import com.renletro.exception.ServiceException;
import com.renletro.print.IPrintService;
import com.renletro.print.PrintServiceStub;

import java.io.ByteArrayOutputStream;

public abstract class PrinterBase
  implements Handler.Callback, PrintDevice
{
  /**
   * Null until connect succeeds; it is reset to null when registration fails or the binder is
   * found dead.
   */
  IPrintService printService;
  private PrintListener resultListener;
  private Handler handler = null;
  private PrinterCallback callback = new PrinterCallback(this);
  ServiceContext serviceManager = (ServiceContext) ServiceContext.getInstance();
  
  protected PrinterBase()
    throws ServiceException
  {
    if (this.serviceManager.isBound()) {
      connect();
    }
  }
  
  private static Bitmap toGrayscale(Bitmap bitmap)
  {
    int height = bitmap.getHeight();
    // RGB_565 has no alpha, so transparent source pixels end up as the white fill drawn below.
    Bitmap grayBitmap = Bitmap.createBitmap(bitmap.getWidth(), height, Bitmap.Config.RGB_565);
    Canvas canvas = new Canvas(grayBitmap);
    Paint paint = new Paint();
    ColorMatrix colorMatrix = new ColorMatrix();
    colorMatrix.setSaturation(0.0F);
    paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    // The saturation-0 filter removes all color from the drawn image.
    canvas.drawColor(Color.WHITE);
    canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
    return grayBitmap;
  }
  
  private static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight)
  {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    Matrix matrix = new Matrix();
    // Takes separate x and y factors. printImage keeps the aspect ratio, so 768x1000 to 384x500
    // uses 0.5 for both.
    matrix.postScale((float) newWidth / width, (float) newHeight / height);
    return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
  }
  
  private void connect()
    throws ServiceException
  {
    ServiceLocator locator = this.serviceManager.getServiceLocator();
    try
    {
      IBinder binder = locator.getService(getServiceName());
      if (binder != null)
      {
        this.printService = PrintServiceStub.asInterface(binder);
        if (this.printService != null) {
          this.printService.register(this.serviceManager.getClientInfo());
        }
        this.handler = null;
        this.handler = new Handler(Looper.getMainLooper(), this);
      }
      else
      {
        this.serviceManager.reportError(String.format("不支持 %s能力！", new Object[] { "Printer" }));
      }
    }
    catch (RemoteException e)
    {
      // Clearing the service makes reconnectIfNeeded treat it as missing, retry the lookup and
      // report it unavailable.
      this.printService = null;
      ThrowableExtension.printStackTrace(e);
      this.serviceManager.reportError(e.getMessage());
    }
  }
  
  void postResult(int resultCode, String text)
  {
    // Without a handler, results are lost, including printImage's errors. what stays 0; only arg1
    // and obj matter to handleMessage.
    if (this.handler != null)
    {
      Message message = this.handler.obtainMessage();
      message.arg1 = resultCode;
      message.obj = text;
      this.handler.sendMessage(message);
    }
  }
  
  @Override
  public void setResultListener(PrintListener listener)
  {
    this.resultListener = listener;
    // Reconnecting first sends the callback to a live service. A RemoteException is only printed,
    // and the listener stays set either way.
    reconnectIfNeeded();
    if (this.printService != null) {
      try
      {
        this.printService.setCallback(this.callback);
      }
      catch (RemoteException e)
      {
        ThrowableExtension.printStackTrace(e);
      }
    }
  }
  
  // Scales the image down to at most 384 pixels wide, converts it to grayscale and sends it as PNG
  @Override
  public void printImage(byte[] image, PrintMode mode)
  {
    if (image == null)
    {
      // A null image is reported as a failure without contacting the service.
      postResult(0, "打印内容为空！ ");
    }
    else
    {
      reconnectIfNeeded();
      // If the service is still missing, nothing is posted here; reconnectIfNeeded has already
      // reported it unavailable when the context is bound.
      if (this.printService != null) {
        try
        {
          BitmapFactory.Options options = new BitmapFactory.Options();
          options.inPreferredConfig = Bitmap.Config.RGB_565;
          options.inPurgeable = true;
          options.inInputShareable = true;
          // Undecodable bytes give a null bitmap, and the exception that follows is caught and
          // posted as code 0.
          Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length, options);
          Bitmap scaledBitmap;
          if (bitmap.getWidth() > 384)
          {
            // The height keeps the aspect ratio using integer division: 1000 * 384 / 768 = 500.
            scaledBitmap = scaleBitmap(bitmap, 384, bitmap.getHeight() * 384 / bitmap.getWidth());
            bitmap.recycle();
          }
          else
          {
            scaledBitmap = bitmap;
          }
          Bitmap grayBitmap = toGrayscale(scaledBitmap);
          // When no scaling happened, this recycles the decoded bitmap itself, after the gray copy
          // has been drawn.
          scaledBitmap.recycle();
          ByteArrayOutputStream stream = new ByteArrayOutputStream();
          grayBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
          byte[] png = stream.toByteArray();
          stream.close();
          // The mode travels as its ordinal, so the order of the PrintMode constants is part of
          // what the service receives. A null mode ends in the catch below.
          this.printService.printImage(png, mode.ordinal());
        }
        catch (DeadObjectException e)
        {
          ThrowableExtension.printStackTrace(e);
          // A dead service is posted as a failure, and the next call's reconnectIfNeeded looks it
          // up again.
          postResult(0, "服务异常，请稍后调用！ " + e.getMessage());
        }
        catch (Exception e)
        {
          ThrowableExtension.printStackTrace(e);
          postResult(0, "调用函数printImage异常！ " + e.getMessage());
        }
      }
    }
  }
  
  abstract String getServiceName();
  
  void reconnectIfNeeded()
  {
    if (this.serviceManager.isBound())
    {
      if (this.printService != null)
      {
        IBinder binder = this.printService.asBinder();
        // A live, pingable binder is reused; otherwise the service is dropped and looked up again.
        // An unbound context leaves everything as it is.
        if ((binder.isBinderAlive()) && (binder.pingBinder())) {
          return;
        }
      }
      this.printService = null;
      connect();
      if (this.printService == null) {
        this.serviceManager.reportUnavailable(getClass().getName());
      }
    }
  }
  
  @Override
  public boolean handleMessage(Message message)
  {
    if (this.resultListener != null) {
      this.resultListener.onPrintResult(message.arg1, (String)message.obj);
    }
    return false;
  }
}
