/* Stand-in for com.renletro.transport.TransportConfig (the reader SDK's link settings): not available here. */
package com.renletro.transport;

public class TransportConfig {
}
