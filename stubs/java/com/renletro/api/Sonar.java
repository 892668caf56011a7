/* Stand-in for the POS device SDK's Sonar (device sonar API): not available here. */
package com.renletro.api;

public interface Sonar {
}
