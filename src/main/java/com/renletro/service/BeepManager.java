/*
 * Obtains the beep service binder once at construction, and only when the platform reports ready.
 * Otherwise, or when the binder is missing, beepService stays null. A missing binder or a
 * RemoteException from the lookup goes to the platform's error reporting rather than being thrown.
 */
package com.renletro.service;

import android.os.IBinder;
import android.os.RemoteException;

import com.renletro.api.Beeper;
import com.renletro.beep.BeepService;
import com.renletro.beep.BeepServiceStub;
import com.renletro.core.ServiceManager;
import com.renletro.exception.ServiceException;

public final class BeepManager implements Beeper {
    private BeepService beepService;
    private Platform platform = (Platform) Platform.getInstance();

    /* package */ BeepManager()
            throws ServiceException {
        if (platform.isReady()) {
            init();
        }
    }

    private void init()
            throws ServiceException {
        ServiceManager serviceManager = platform.getServiceManager();
        try {
            IBinder binder = serviceManager.getService("service_beep");
            if (binder != null) {
                beepService = BeepServiceStub.asInterface(binder);
            } else {
                platform.reportError(String.format("不支持 %s能力！", new Object[]{"BeepManager"}));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            platform.reportError(e.getMessage());
        }
    }
}
