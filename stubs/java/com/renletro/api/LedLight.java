/* Stand-in for the POS device SDK's LedLight (device LED API): not available here. */
package com.renletro.api;

public interface LedLight {
}
