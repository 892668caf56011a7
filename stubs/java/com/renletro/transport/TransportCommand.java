/*
 * Stand-in for the reader SDK's registration step of a link (com.renletro.transport.TransportCommand):
 * registers the device over the link, given the server's key command, and gives the result code.
 */
package com.renletro.transport;

import com.renletro.command.KeyValueCommand;

public interface TransportCommand {
    int register(StreamTransport transport, KeyValueCommand serverKey);
}
