/* Stand-in for the POS device SDK's ServiceInvoker (device service-invoke API): not available here. */
package com.renletro.api;

public interface ServiceInvoker {
}
