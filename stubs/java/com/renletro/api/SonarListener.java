/* Stand-in for the POS device SDK's SonarListener (device sonar listener): not available here. */
package com.renletro.api;

public interface SonarListener {
    void onSonarData(byte[] data);
}
