/*
 * Receives authorization results from the remote service and posts each one as code 0, with the
 * result in arg1, to its owner's main-thread handler, where AuthorizationManagerImp.handleMessage
 * passes it on. Results arriving while the owner has no handler are dropped.
 */
package com.renletro.service;

import android.os.Message;
import android.os.RemoteException;

import com.renletro.authorize.AuthorizationCallbackStub;

public class AuthorizationCallback extends AuthorizationCallbackStub {
    final AuthorizationManagerImp owner;

    AuthorizationCallback(AuthorizationManagerImp owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int result) throws RemoteException {
        if (owner.handler != null) {
            Message message = owner.handler.obtainMessage(0);
            message.arg1 = result;
            owner.handler.sendMessage(message);
        }
    }

}
