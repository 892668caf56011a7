/*
 * Obtains the LED service binder once in the constructor, and only when the platform is ready.
 * With no ready platform or no binder, service stays null. A missing binder or a RemoteException
 * is handed to the platform's error reporting rather than thrown.
 */
package com.renletro.service;

import android.os.IBinder;
import android.os.RemoteException;

import com.renletro.api.LedLightApi;
import com.renletro.core.ServiceManager;
import com.renletro.exception.ServiceException;
import com.renletro.led.LedService;
import com.renletro.led.LedServiceStub;

public final class LedLightManager implements LedLightApi {
    private LedService service;
    private Platform platform = (Platform) Platform.getInstance();

    /* package */ LedLightManager() {
        if (platform.isReady()) {
            init();
        }
    }

    private void init()
            throws ServiceException {
        ServiceManager serviceManager = platform.getServiceManager();
        try {
            IBinder binder = serviceManager.getService("service_leds");
            if (binder != null) {
                service = LedServiceStub.asInterface(binder);
            } else {
                platform.reportError(String.format("不支持 %s能力！", new Object[]{"LedLightManager"}));
            }
        } catch (RemoteException re) {
            re.printStackTrace();
            platform.reportError(re.getMessage());
        }
    }
}
