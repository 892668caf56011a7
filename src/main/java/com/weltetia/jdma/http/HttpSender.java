/*
 * Sends one request over HttpURLConnection on the calling thread, and reports the outcome through
 * the callback before send returns. A 2xx answer goes to onSuccess with its body; otherwise
 * onFailure gets a timeout, TLS, network or generic exception. After either, onComplete runs when
 * the callback also implements HttpErrorCallback.
 */
package com.weltetia.jdma.http;

import com.weltetia.jdma.http.entity.HttpResponse;
import com.weltetia.jdma.http.entity.request.HttpRequest;
import com.weltetia.jdma.http.exception.HttpException;
import com.weltetia.jdma.http.exception.HttpNetworkException;
import com.weltetia.jdma.http.exception.HttpSslException;
import com.weltetia.jdma.http.exception.HttpTimeoutException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.Map;

/**
 * Sends a report request and waits for the answer: the callback has run when send returns.
 */
public class HttpSender {
    /**
     * Used for both connecting and reading, so a stalled server can hold the calling thread for up
     * to 15 seconds in each phase.
     */
    private static final int TIMEOUT_MS = 15000;

    public void send(HttpRequest request, HttpCallback callback) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(request.method);
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // Set after the caller's headers, so it replaces any Content-Type they gave.
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            // The body is sent as UTF-8, matching the charset named in the header.
            out.write(request.body.getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            // Integer division keeps the hundreds digit: 204 gives 2 and passes, while 404 or 500
            // becomes an IOException and is reported as a network failure.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            callback.onSuccess(new HttpResponse(code, body.toString("UTF-8")));
        } catch (SocketTimeoutException e) {
            // Caught before IOException because it is a subclass of it; in the other order,
            // timeouts would be reported as network errors.
            callback.onFailure(new HttpTimeoutException(e));
        } catch (IOException e) {
            Throwable cause = e.getCause();
            // A security exception as the cause marks a TLS setup failure; any other I/O error,
            // including a non-2xx code, is a network failure.
            callback.onFailure(cause instanceof GeneralSecurityException ? new HttpSslException(cause) : new HttpNetworkException(e));
        } catch (RuntimeException e) {
            // Runtime errors, such as a null body, still reach the callback as a plain
            // HttpException.
            callback.onFailure(new HttpException(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // In finally, so onComplete runs after onSuccess or onFailure on every path.
            if (callback instanceof HttpErrorCallback) {
                ((HttpErrorCallback) callback).onComplete();
            }
        }
    }
}
