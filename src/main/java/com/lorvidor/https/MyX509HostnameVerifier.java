/*
 * Wraps Apache HttpClient's BrowserCompatHostnameVerifier and passes each of the four verify
 * overloads straight to it, so hostname matching follows that verifier's rules while the object
 * can be handed out under its own type.
 */
package com.lorvidor.https;

import java.io.IOException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;

public class MyX509HostnameVerifier implements X509HostnameVerifier {
    /**
     * One delegate is created for each instance and shared by all four overloads.
     */
    private final X509HostnameVerifier delegate = new BrowserCompatHostnameVerifier();

    @Override
    public void verify(String host, SSLSocket ssl) throws IOException {
        delegate.verify(host, ssl);
    }

    @Override
    public void verify(String host, X509Certificate cert) throws SSLException {
        delegate.verify(host, cert);
    }

    @Override
    public void verify(String host, String[] cns,
                       String[] subjectAlts) throws SSLException {
        delegate.verify(host, cns, subjectAlts);
    }

    @Override
    public boolean verify(String host, SSLSession sslSession) {
        return delegate.verify(host, sslSession);
    }
}
