/*
 * Turns the biz service's remote callbacks into main-thread messages for BizServiceInvoker.
 * Results become code 0 carrying {className, content, data}, and status updates become code 1
 * carrying {isSuccess, message}. The array order must match the indexes handleMessage reads, and
 * nothing is posted while the owner's handler is null.
 */
package com.renletro.service;

import android.os.Message;
import android.os.RemoteException;

import com.renletro.biz.BizInvokeCallbackStub;

public class BizInvokeCallback extends BizInvokeCallbackStub {
    final BizServiceInvoker owner;

    /* package */BizInvokeCallback(BizServiceInvoker owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String className, String content, byte[] data) throws RemoteException {
        if (owner.handler != null) {
            Message message = owner.handler.obtainMessage(0);
            message.obj = new Object[]{className, content, data};
            owner.handler.sendMessage(message);
        }
    }

    @Override
    public void onStatus(boolean isSuccess, String message) throws RemoteException {
        if (owner.handler != null) {
            Message waitMsg = owner.handler.obtainMessage(1);
            waitMsg.obj = new Object[]{isSuccess, message};
            owner.handler.sendMessage(waitMsg);
        }
    }

}
