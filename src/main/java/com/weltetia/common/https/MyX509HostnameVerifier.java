/*
 * Hands every hostname check (for a socket, a certificate, name lists or a session) to one
 * BrowserCompatHostnameVerifier. Each overload therefore throws SSLException or returns false
 * exactly as that verifier's browser-compatible matching rules decide.
 */
package com.weltetia.common.https;

import java.io.IOException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;

/**
 * 按浏览器兼容规则校验主机名
 */
public class MyX509HostnameVerifier implements X509HostnameVerifier {
    /**
     * A single static delegate is shared by all instances, so creating many verifiers costs
     * nothing extra.
     */
    private static final X509HostnameVerifier DELEGATE = new BrowserCompatHostnameVerifier();

    public MyX509HostnameVerifier() {
    }

    public void verify(String host, SSLSocket ssl) throws IOException {
        DELEGATE.verify(host, ssl);
    }

    public void verify(String host, X509Certificate cert) throws SSLException {
        DELEGATE.verify(host, cert);
    }

    public void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
        DELEGATE.verify(host, cns, subjectAlts);
    }

    public boolean verify(String s, SSLSession sslSession) {
        return DELEGATE.verify(s, sslSession);
    }


}
