/*
 * Maps each public API interface to its implementation class and hands out one instance per
 * interface. getInstance creates the factory on first use. getService creates an implementation
 * through its no-argument constructor on first request and returns the cached object afterwards.
 * Neither method synchronizes, so both expect calls from one thread at a time.
 */
package com.renletro.service;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renletro.api.AuthorizationManager;
import com.renletro.api.Beeper;
import com.renletro.api.BizService;
import com.renletro.api.Channel;
import com.renletro.api.DeviceModule;
import com.renletro.api.LedLight;
import com.renletro.api.MagneticCardReader;
import com.renletro.api.PhotoCapture;
import com.renletro.api.Printer;
import com.renletro.api.Psam;
import com.renletro.api.Scanner;
import com.renletro.api.ServiceInvoker;
import com.renletro.api.ServiceProvider;
import com.renletro.api.Sonar;

import java.util.HashMap;

public final class ServiceFactory
{
  private static ServiceFactory instance = null;
  /**
   * Maps each interface class to its created instance; only getService fills it.
   */
  private final HashMap instances = new HashMap<>();
  /**
   * Maps each interface class to its implementation class. Each implementation needs a no-argument
   * constructor reachable from this package for newInstance.
   */
  private final HashMap implementations = new HashMap<>();
  
  private ServiceFactory()
  {
    this.implementations.put(ServiceProvider.class, BizServiceProvider.class);
    this.implementations.put(Beeper.class, BeepManager.class);
    this.implementations.put(LedLight.class, LedLightManager.class);
    this.implementations.put(AuthorizationManager.class, AuthorizationManagerImp.class);
    this.implementations.put(Sonar.class, SonarManager.class);
    this.implementations.put(ServiceInvoker.class, BizServiceInvoker.class);
    this.implementations.put(BizService.class, BizServiceManager.class);
    this.implementations.put(Psam.class, PsamManager.class);
    this.implementations.put(MagneticCardReader.class, MagneticReader.class);
    this.implementations.put(DeviceModule.class, DeviceModuleImpl.class);
    this.implementations.put(Printer.class, PrinterService.class);
    this.implementations.put(PhotoCapture.class, PhotographManager.class);
    this.implementations.put(Scanner.class, ScannerManager.class);
    this.implementations.put(Channel.class, DataChannel.class);
  }
  
  static final ServiceFactory getInstance()
  {
    if (instance == null) {
      instance = new ServiceFactory();
    }
    return instance;
  }
  
  // Creates the implementation of the given interface once and caches it
  final Object getService(Class type)
  {
    Object service = this.instances.get(type);
    if (service == null)
    {
      Class implementation = (Class)this.implementations.get(type);
      try
      {
        // An unknown interface or a constructor that throws, such as one raising ServiceException,
        // leaves nothing cached and returns null. The next call then tries again.
        service = implementation.newInstance();
        this.instances.put(type, service);
      }
      catch (Exception e)
      {
        ThrowableExtension.printStackTrace(e);
      }
    }
    return service;
  }
}
