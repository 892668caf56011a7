/* Stand-in for the POS device SDK's AuthorizationManager (device authorization API): not available here. */
package com.renletro.api;

public interface AuthorizationManager {
}
