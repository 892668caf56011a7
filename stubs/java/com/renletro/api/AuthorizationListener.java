/* Stand-in for the POS device SDK's AuthorizationListener (device authorization result listener): not available here. */
package com.renletro.api;

public interface AuthorizationListener {
    void onResult(int result);
}
