/*
 * Connects to the authorization service and relays its results to an AuthorizationListener on the
 * main thread. When the platform is ready, the constructor calls init, which looks up the binder,
 * creates the handler and then registers an AuthorizationCallback. That callback posts each result
 * to the handler, and handleMessage hands it to the listener. A missing binder or a
 * RemoteException is reported through the platform instead of being thrown.
 */
package com.renletro.service;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.renletro.api.AuthorizationListener;
import com.renletro.api.AuthorizationManager;
import com.renletro.authorize.AuthorizationService;
import com.renletro.authorize.AuthorizationServiceStub;
import com.renletro.core.ServiceManager;
import com.renletro.exception.ServiceException;

public final class AuthorizationManagerImp implements Handler.Callback, AuthorizationManager {
    Handler handler = null;
    private AuthorizationService service;
    private AuthorizationCallback listener = new AuthorizationCallback(this);
    private Platform platform = (Platform) Platform.getInstance();
    private AuthorizationListener callback;
    private String dialogAction = "weipos.intent.action.authorize_dialog";
    private String authorPath = "/sdcard/author/";

    protected AuthorizationManagerImp()
            throws ServiceException {
        Log.i("AuthorizationManagerImp", "create AuthorizationManagerImp");
        if (platform.isReady()) {
            init();
        }
    }

    private void init() {
        Log.i("AuthorizationManagerImp", "init AuthorizationManagerImp");
        ServiceManager serviceManager = platform.getServiceManager();
        try {
            IBinder binder = serviceManager.getService("service_authorize");
            if (binder != null) {
                service = AuthorizationServiceStub.asInterface(binder);
                handler = null;
                // Created before register so that a result delivered during registration already
                // has a handler to post to.
                handler = new Handler(Looper.getMainLooper(), this);
                service.register(listener);
            } else {
                platform.reportError(String.format("不支持 %s能力！", new Object[]{"AuthorizationManager"}));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            platform.reportError(e.getMessage());
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (callback != null) {
            callback.onResult(msg.arg1);
        }
        // Returning false lets the Handler's own handleMessage run as well, which does nothing for
        // a plain Handler.
        return false;
    }
}
