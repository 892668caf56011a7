/*
 * Keeps one binder proxy per subclass, looked up by serviceName through the shared ServiceContext
 * and reused while its binder is alive. Lookup failures are logged through reportError.
 */
package com.renletro.service;

import android.os.IBinder;
import android.os.RemoteException;

import com.renletro.core.ServiceLocator;
import com.renletro.print.ILatticePrintService;
import com.renletro.print.LatticePrintServiceStub;

/**
 * Looks the subclass's binder service up by name, again whenever it has died.
 */
public abstract class ServiceConnector {
    ILatticePrintService service;
    private final ServiceContext serviceManager = (ServiceContext) ServiceContext.getInstance();

    abstract String serviceName();

    void connect() {
        if (service != null && service.asBinder().isBinderAlive()) {
            return;
        }
        // Cleared first, so a dead or missing service leaves it null, never stale.
        service = null;
        ServiceLocator locator = serviceManager.getServiceLocator();
        try {
            IBinder binder = locator.getService(serviceName());
            if (binder != null) {
                service = LatticePrintServiceStub.asInterface(binder);
            } else {
                // A null binder means the registry lacks the service; the message names
                // LatticePrint whatever serviceName returns.
                serviceManager.reportError(String.format("不支持 %s能力！", new Object[]{"LatticePrint"}));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            serviceManager.reportError(e.getMessage());
        }
    }

    void onError(int resultCode, String message) {
        serviceManager.reportError(resultCode + " " + message);
    }
}
