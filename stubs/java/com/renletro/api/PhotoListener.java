/* Stand-in for the POS device SDK's PhotoListener (device camera result listener): not available here. */
package com.renletro.api;

public interface PhotoListener {
    void onPhotoResult(int resultCode, byte[] photo, String text);
}
