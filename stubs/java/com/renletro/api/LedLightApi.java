/* Stand-in for the POS device SDK's LedLightApi (device LED API): not available here. */
package com.renletro.api;

public interface LedLightApi {
}
