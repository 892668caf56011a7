/*
 * Registers this app with the biz service and forwards its results and status updates to a
 * BizInvokeListener on the main thread. Setup runs only when the platform is both ready and
 * supported. The handler exists before register so that BizInvokeCallback can post to it. Any
 * exception during setup, not only RemoteException, is printed and reported through the platform.
 */
package com.renletro.service;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.renletro.api.BizInvokeListener;
import com.renletro.api.BizInvoker;
import com.renletro.biz.BizService;
import com.renletro.biz.BizServiceStub;
import com.renletro.core.ServiceManager;

public final class BizServiceInvoker implements Handler.Callback, BizInvoker {
    Handler handler = null;
    private BizService service;
    private BizInvokeListener listener;
    private BizInvokeCallback callback = new BizInvokeCallback(this);
    private Platform platform = (Platform) Platform.getInstance();

    protected BizServiceInvoker() {
        if (platform.isReady()) {
            init();
        }
    }

    private void init() {
        if (platform.isSupported()) {
            ServiceManager serviceManager = platform.getServiceManager();
            try {
                IBinder binder = serviceManager.getService("service_biz_invoke");
                if (binder != null) {
                    service = BizServiceStub.asInterface(binder);
                    handler = new Handler(Looper.getMainLooper(), this);
                    // The callback is registered under the platform's app id.
                    service.register(platform.getAppId(), callback);
                } else {
                    platform.reportError(String.format("不支持 %s能力！", new Object[]{"BizServiceInvoker"}));
                }
            } catch (Exception e) {
                e.printStackTrace();
                platform.reportError(e.getMessage());
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages without an object are ignored, and codes other than 0 and 1 pass through the
        // switch with no effect.
        if (msg != null && msg.obj != null)
            switch (msg.what) {
                case 0: {
                    Object[] objs = (Object[]) msg.obj;
                    String className = (String) objs[0];
                    String content = (String) objs[1];
                    byte[] data = (byte[]) objs[2];
                    if (listener != null)
                        listener.onResult(className, content, data);
                    break;
                }
                case 1: {
                    Object[] objs = (Object[]) msg.obj;
                    // Unboxes the Boolean posted by onStatus, so a null in that slot would throw
                    // NullPointerException.
                    boolean isSuccess = (Boolean) objs[0];
                    String message = (String) objs[1];
                    if (listener != null)
                        listener.onStatus(isSuccess, message);
                    break;
                }
            }
        // Returning false leaves the Handler's own handleMessage to run too.
        return false;
    }
}
