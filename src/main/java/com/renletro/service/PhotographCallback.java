/*
 * Turns the photograph service's result into one message (what 0) for PhotographManager's handler,
 * with the final result code in arg1. For code 1 it reads the photo file at the given path into a
 * byte array and then deletes the file. A null path, a missing file or a read error lowers the
 * code to 0 and puts an error text in obj instead. Any other code passes the path string through
 * unchanged as obj.
 */
package com.renletro.service;

import android.os.Message;
import android.os.RemoteException;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renletro.photograph.PhotographCallbackStub;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.http.util.ByteArrayBuffer;

public class PhotographCallback
  extends PhotographCallbackStub
{
  /**
   * Used for its package-visible handler; while that handler is null, results are dropped.
   */
  final PhotographManager manager;
  
  PhotographCallback(PhotographManager manager)
  {
    this.manager = manager;
  }
  
  // On success (1) the photo file is read into the message and deleted afterwards
  @Override
  public void onResult(int resultCode, String path)
    throws RemoteException
  {
    if (this.manager.handler != null)
    {
      Message message = this.manager.handler.obtainMessage(0);
      message.arg1 = resultCode;
      if (resultCode == 1)
      {
        if (path != null)
        {
          File file = new File(path);
          if (file.exists())
          {
            // Grows as chunks are appended, so the file size need not be known in advance.
            ByteArrayBuffer buffer = new ByteArrayBuffer(0);
            FileInputStream stream = null;
            try
            {
              stream = new FileInputStream(file);
              byte[] chunk = new byte[1024];
              for (;;)
              {
                int read = stream.read(chunk);
                // read returns -1 at end of file; 0 is also treated as the end.
                if (read <= 0) {
                  break;
                }
                buffer.append(chunk, 0, read);
              }
              // Set only after the whole file is read, so a partial photo never reaches the
              // listener.
              message.obj = buffer.toByteArray();
            }
            catch (Exception e)
            {
              // A read error becomes code 0 with an error text.
              ThrowableExtension.printStackTrace(e);
              message.arg1 = 0;
              message.obj = "照片读取失败！";
            }
            finally
            {
              if (stream != null) {
                try
                {
                  stream.close();
                }
                catch (IOException e)
                {
                  ThrowableExtension.printStackTrace(e);
                }
              }
              // The file is deleted only when reading succeeded.
              if (message.arg1 == 1) {
                file.delete();
              }
            }
          }
          else
          {
            message.arg1 = 0;
            message.obj = "照片文件不存在！";
          }
        }
        else
        {
          message.arg1 = 0;
          message.obj = "照片保存失败！";
        }
      }
      else
      {
        // For these codes the path string travels as obj, and PhotographManager hands it on as the
        // text.
        message.obj = path;
      }
      this.manager.handler.sendMessage(message);
    }
  }
}
