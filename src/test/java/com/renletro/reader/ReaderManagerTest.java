/*
 * Checks that the reader manager fetches its server list from a management server over a socket
 * and keeps it, and that it refuses when the server answers with a failure status. A helper starts
 * a one-shot loopback server on its own thread. That server captures the request it receives and
 * answers with a given status and service list. The test drives the manager's option chain against
 * that port, then reads back both the in-memory list and the copy written to shared preferences.
 */
package com.renletro.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.renletro.apdu.ApduCommand;
import com.renletro.apdu.ParamCommand;
import com.renletro.json.JsonArray;
import com.renletro.json.JsonObject;
import com.renletro.transport.StreamTransport;

import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReaderManagerTest {
    /** The management server on this machine answers one request with the given status and services. */
    private static ServerSocket manager(final byte status, final JsonArray services, final ApduCommand[] seen) throws Exception {
        // Port 0 lets the system pick a free port, which the test reads back through getLocalPort;
        // the caller owns the socket and must close it.
        final ServerSocket server = new ServerSocket(0);
        new Thread() {
            @Override
            public void run() {
                // Only one connection is accepted, and exceptions are swallowed, so a broken
                // exchange shows up only as failed assertions on the client side.
                try (Socket socket = server.accept()) {
                    StreamTransport transport = StreamTransport.fromSocket(socket, null, null);
                    seen[0] = transport.receive();
                    ParamCommand reply = new ParamCommand().put("SERVICES", services);
                    reply.setCommand((byte) 0x02).setStatus(status);
                    transport.send(reply);
                } catch (Exception ignored) {
                }
            }
        }.start();
        return server;
    }

    @Test
    public void fetchesAndKeepsTheServerListOrRefusesOnAuthFailure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The service singleton is created with the context here, before the no-argument
        // getInstance calls below use it.
        ReaderManagerService.getInstance(context);
        JsonArray services = new JsonArray();
        services.add(new JsonObject().set("IP", "127.0.0.1").set("PORT", 7001).set("MANAGE_PORT", 7002));
        ApduCommand[] seen = new ApduCommand[1];
        ServerSocket server = manager((byte) 0, services, seen);

        int status = ReaderManager.getInstance().setOption("127.0.0.1", server.getLocalPort())
                .setOption("shop", "secret").getStatus();

        assertEquals(0, status);
        assertEquals("shop", ((ParamCommand) seen[0]).get("ACCESS_ACCOUNT"));
        ReaderServerInfo saved = (ReaderServerInfo) ReaderManagerService.getInstance().getServerList().get(0);
        assertEquals("127.0.0.1", saved.getName());
        assertEquals(7001, saved.getPriority());
        assertEquals(7002, saved.getPort());
        String kept = context.getSharedPreferences(ReaderManagerService.SERVER_LIST_PREF, 0)
                .getString(ReaderManagerService.SERVER_KEY, "");
        assertTrue(kept, kept.contains("\"mport\":7002"));
        server.close();

        server = manager((byte) 1, new JsonArray(), seen);
        // A status byte of 1 from the server comes back from getStatus as -2.
        assertEquals(-2, ReaderManager.getInstance().setOption("127.0.0.1", server.getLocalPort()).getStatus());
        server.close();
    }
}
