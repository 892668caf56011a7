/* Stand-in for the POS device SDK's ServiceProvider (device service-provider API): not available here. */
package com.renletro.api;

public interface ServiceProvider {
}
