/*
 * Decodes each data push from the service as UTF-8 text and posts it as code 2 to the owning
 * DataChannel's main-thread handler, where it reaches the listener. Pushes arriving while the
 * handler is null are discarded. A null array throws NullPointerException from the String
 * constructor.
 */
package com.renletro.service;

import android.os.Message;
import android.os.RemoteException;

import com.renletro.core.DataCallbackStub;

import java.io.UnsupportedEncodingException;

public class DataChannelCallback extends DataCallbackStub {
    final DataChannel owner;

    /* package */DataChannelCallback(DataChannel owner) {
        this.owner = owner;
    }

    @Override
    public void onData(byte[] data) throws RemoteException {
        try {
            String message = new String(data, "UTF-8");
            if (owner.handler != null) {
                Message waitMsg = owner.handler.obtainMessage(2);
                waitMsg.obj = message;
                owner.handler.sendMessage(waitMsg);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }
}
