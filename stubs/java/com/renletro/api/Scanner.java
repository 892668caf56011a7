/* Stand-in for the POS device SDK's Scanner (device scanner API): not available here. */
package com.renletro.api;

public interface Scanner {
}
