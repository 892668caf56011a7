/*
 * Builds a RequestQueue around a RequestExecutor, making a blocking HttpURLConnection one when the
 * caller passes none. That executor opens the request's URL and applies the caller's socket
 * factory to https. It sends the body on POST, then gathers status, body and the first value of
 * each header into a NetworkResponse. Any exception on the way becomes status 0 with an empty body
 * and no headers, so failure shows as a status, not a throw.
 */
package com.jd.live.videoplayer.toolbox;

import android.content.Context;

import com.jd.live.videoplayer.errors.NetworkResponse;
import com.jd.live.videoplayer.errors.Request2;
import com.jd.live.videoplayer.errors.RequestExecutor;
import com.jd.live.videoplayer.errors.RequestQueue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Makes the request queue; without an executor of the caller's, requests go over HttpURLConnection
 * (https through the given socket factory). A failed connection answers with status 0.
 */
public class Volley {

    public static RequestQueue newRequestQueue(Context context, RequestExecutor executor, final SSLSocketFactory sslSocketFactory) {
        if (executor == null) {
            executor = new RequestExecutor() {
                @Override
                public NetworkResponse execute(Request2<?> request) {
                    HttpURLConnection connection = null;
                    try {
                        connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                        // With a null factory, https connections keep the default socket factory.
                        if (connection instanceof HttpsURLConnection && sslSocketFactory != null) {
                            ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
                        }
                        // Ten seconds each, in milliseconds; running past either throws and ends
                        // in the status 0 answer.
                        connection.setConnectTimeout(10000);
                        connection.setReadTimeout(10000);
                        // Method code 1 is sent as POST and every other code as GET.
                        connection.setRequestMethod(request.getMethod() == 1 ? "POST" : "GET");
                        byte[] body = request.getBody();
                        // Only POST writes a body; for GET the getBody result is fetched but not
                        // used.
                        if (request.getMethod() == 1) {
                            connection.setDoOutput(true);
                            connection.setRequestProperty("Content-Type", request.getBodyContentType());
                            OutputStream out = connection.getOutputStream();
                            try {
                                if (body != null) out.write(body);
                            } finally {
                                out.close();
                            }
                        }
                        int status = connection.getResponseCode();
                        // From status 400 up, the body sits in the error stream, which is null
                        // when the server sent none; getInputStream would throw there instead.
                        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                        ByteArrayOutputStream data = new ByteArrayOutputStream();
                        if (in != null) {
                            try {
                                byte[] buffer = new byte[4096];
                                for (int n; (n = in.read(buffer)) > 0; ) data.write(buffer, 0, n);
                            } finally {
                                in.close();
                            }
                        }
                        Map<String, String> headers = new HashMap<String, String>();
                        // The status line comes under a null key and is skipped; of a header with
                        // several values only the first is kept.
                        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                            if (header.getKey() != null) headers.put(header.getKey(), header.getValue().get(0));
                        }
                        connection.disconnect();
                        return new NetworkResponse(status, data.toByteArray(), headers);
                    } catch (Exception e) {
                        // Status 0 stands for a connection, timeout or I/O failure. StringRequest
                        // turns the empty body into "", while JsonRequest fails to parse it.
                        return new NetworkResponse(0, new byte[0], new HashMap<String, String>());
                    } finally {
                        // Runs after success and failure alike, so the connection is let go even
                        // when an exception cut the steps short.
                        if (connection != null) connection.disconnect();
                    }
                }
            };
        }
        return new RequestQueue(executor);
    }
}
