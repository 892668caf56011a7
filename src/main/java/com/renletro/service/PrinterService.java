/*
 * PrinterBase subclass whose service binder is looked up under the service_print key.
 */
package com.renletro.service;

import com.renletro.api.Printer;

public final class PrinterService
  extends PrinterBase
  implements Printer
{
  PrinterService() {}
  
  @Override
  String getServiceName()
  {
    return "service_print";
  }
}
