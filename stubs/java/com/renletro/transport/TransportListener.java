/* Stand-in for com.renletro.transport.TransportListener (the reader SDK's link listener): not available here. */
package com.renletro.transport;

public interface TransportListener {
}
