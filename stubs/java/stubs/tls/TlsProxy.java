// Stand-in for the https hosts that the chat code names (the template server, the picture upload), the push
// client's gateway, the analytics reports' host and the sign-in service's pages, which can't be had here: the JVM's proxy on 127.0.0.1. A CONNECT tunnel is answered and its TLS
// ended here with a self-signed certificate, made at start with the JDK's keytool for the host names
// the code names and 127.0.0.1 (the live message server's https /locate, see secure); the decrypted requests, and the plain-http requests sent to the proxy, go on to
// the back-end stand-in, which answers them.
package stubs.tls;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class TlsProxy {
    /** The https hosts the chat, push, analytics and sign-in code name: its certificate covers them. */
    static final String[] HOSTS = {"cdn.example", "templates.example", "upload.example", "analytics.example", "gateway.example",
            "login.example", "passport.example"};
    public static final String PASSWORD = "stand-in";

    private final ServerSocket server;
    private final SSLSocketFactory tls;
    /** The key store with the certificate, which a client trusts as its trust store. */
    public final File keyStore;
    /** The back end's port, where each request goes on. */
    public volatile int backendPort;

    private TlsProxy(int backendPort) throws Exception {
        this.backendPort = backendPort;
        // one certificate a JVM, which each proxy started in it (one a test class loader) shares
        keyStore = new File(System.getProperty("java.io.tmpdir"), "tls-stand-in-" + ProcessHandle.current().pid() + ".p12");
        keyStore.deleteOnExit();
        if (!keyStore.exists()) {
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keyalg", "RSA", "-keysize", "2048", "-alias", "stand-in", "-dname", "CN=stand-in",
                    "-ext", "SAN=dns:" + String.join(",dns:", HOSTS) + ",ip:127.0.0.1", "-validity", "30", "-storetype", "PKCS12",
                    "-keystore", keyStore.getPath(), "-storepass", PASSWORD)
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool made no certificate");
            }
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        tls = context.getSocketFactory();
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    }

    /** A client's TLS context that trusts the certificate, for clients that don't read the trust store setting. */
    public SSLContext trusting() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            store.load(in, PASSWORD.toCharArray());
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trust.getTrustManagers(), null);
        return context;
    }

    /** Answers, as the server, the TLS of a connection whose first bytes (consumed) were read already. */
    public Socket secure(final Socket socket, InputStream consumed) throws IOException {
        final InputStream joined = new java.io.SequenceInputStream(consumed, socket.getInputStream());
        Socket read = new Socket() {
            @Override
            public InputStream getInputStream() {
                return joined;
            }

            @Override
            public OutputStream getOutputStream() throws IOException {
                return socket.getOutputStream();
            }

            @Override
            public boolean isConnected() {
                return true;
            }

            @Override
            public synchronized void close() throws IOException {
                socket.close();
            }
        };
        SSLSocket secure = (SSLSocket) tls.createSocket(read, "127.0.0.1", socket.getPort(), true);
        secure.setUseClientMode(false);
        return secure;
    }

    /** Starts the proxy on a free port of 127.0.0.1, handing requests on to the back end's port. */
    public static TlsProxy start(int backendPort) throws Exception {
        final TlsProxy proxy = new TlsProxy(backendPort);
        daemon(() -> {
            while (true) {
                try {
                    final Socket client = proxy.server.accept();
                    daemon(() -> proxy.serve(client));
                } catch (IOException e) {
                    return;
                }
            }
        });
        return proxy;
    }

    public int getPort() {
        return server.getLocalPort();
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task, "tls-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    private void serve(Socket client) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b;
            while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n") && (b = in.read()) != -1) {
                head.write(b);
            }
            Socket backend = new Socket("127.0.0.1", backendPort);
            if (head.toString("ISO-8859-1").startsWith("CONNECT ")) {
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                // the tunnel's far end: this side answers the handshake as the named host
                SSLSocket secure = (SSLSocket) tls.createSocket(client, "127.0.0.1", client.getPort(), true);
                secure.setUseClientMode(false);
                client = secure;
            } else {
                backend.getOutputStream().write(head.toByteArray());
            }
            final Socket from = client;
            daemon(() -> pipe(from, backend));
            pipe(backend, from);
        } catch (IOException e) {
            close(client);
        }
    }

    /** Copies what one side sends to the other until it ends, then closes both. */
    private static void pipe(Socket source, Socket target) {
        try {
            InputStream in = source.getInputStream();
            OutputStream out = target.getOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // the other side closed
        }
        close(source);
        close(target);
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
