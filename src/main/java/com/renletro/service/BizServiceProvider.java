/*
 * Looks up the same service_biz_invoke binder as BizServiceInvoker but only wraps it, with no
 * handler and no callback registration. The lookup happens once in the constructor, only when the
 * platform is ready and supported. Otherwise, or when no binder is found, service stays null. A
 * RemoteException is reported through the platform, not thrown.
 */
package com.renletro.service;

import android.os.IBinder;
import android.os.RemoteException;

import com.renletro.api.BizProvider;
import com.renletro.biz.BizService;
import com.renletro.biz.BizServiceStub;
import com.renletro.core.ServiceManager;

public final class BizServiceProvider implements BizProvider {
    private BizService service;
    private Platform platform = (Platform) Platform.getInstance();

    /* package */BizServiceProvider() {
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
                } else {
                    platform.reportError(String.format("不支持 %s能力！", new Object[]{"BizServiceProvder"}));
                }
            } catch (RemoteException re) {
                re.printStackTrace();
                platform.reportError(re.getMessage());
            }
        }
    }
}
