/*
 * Connects to the data service and delivers its callbacks on the main thread. The constructor runs
 * init when the platform is ready. init wraps the binder, creates the handler and registers a
 * DataChannelCallback, whose pushed text handleMessage passes to the listener. Codes 0 and 1 carry
 * a DataCallback and a result string and go to that callback's onSuccess or onError.
 */
package com.renletro.service;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.renletro.api.DataCallback;
import com.renletro.api.DataChannelApi;
import com.renletro.api.DataListener;
import com.renletro.core.DataService;
import com.renletro.core.DataServiceStub;
import com.renletro.core.ServiceManager;
import com.renletro.exception.ServiceException;

public final class DataChannel implements Handler.Callback, DataChannelApi {
    Handler handler = null;
    private DataService service;
    private DataListener listener;
    private boolean initialized = false;
    private Platform platform = (Platform) Platform.getInstance();

    protected DataChannel()
            throws ServiceException {
        if (platform.isReady()) {
            init();
        }
    }

    /* package */

    void init()
            throws ServiceException {
        if (platform.isSupported() && !initialized) {
            ServiceManager serviceManager = platform.getServiceManager();
            try {
                IBinder binder = serviceManager.getService("service_biz");
                if (binder != null) {
                    service = DataServiceStub.asInterface(binder);
                    // The handler is created before this call, so data arriving during registration
                    // reaches it.
                    handler = null;
                    handler = new Handler(Looper.getMainLooper(), this);
                    service.register(platform.getAppId(), new DataChannelCallback(this));
                    // Set only once register has returned, so a missing binder or a
                    // RemoteException leaves it false and a later call to init tries again. After
                    // a success, repeated calls do nothing.
                    initialized = true;
                } else {
                    platform.reportError(String.format("不支持 %s能力！", new Object[]{"DataChannel"}));
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                platform.reportError(e.getMessage());
            }
        }

    }

    /** The listener that gets the texts the device's data service pushes (code 2). */
    public void setListener(DataListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean handleMessage(Message msg) {
        String message;
        DataCallback call = null;
        switch (msg.what) {
            case 0:
                Object[] objs = (Object[]) msg.obj;
                // A null obj is logged instead of dispatched. objs[0] may itself be null, in which
                // case the string is dropped.
                if (objs != null) {
                    call = (DataCallback) objs[0];
                    message = (String) objs[1];
                    if (call != null) call.onSuccess(message);
                } else {
                    Log.e("Weipos", "缺少回调类和结果！");
                }
                // Only code 0 clears obj after use.
                msg.obj = null;
                break;
            case 1:
                objs = (Object[]) msg.obj;
                if (objs != null) {
                    call = (DataCallback) objs[0];
                    message = (String) objs[1];
                    if (call != null) call.onError(message);
                } else {
                    Log.e("Weipos", "缺少回调类和结果！");
                }
                break;
            case 2:
                // Code 2 carries the decoded string alone, with no per-call callback.
                message = (String) msg.obj;
                if (listener != null) listener.onText(message);
        }
        // Returning false lets the Handler's own handleMessage run afterwards.
        return false;
    }
}
