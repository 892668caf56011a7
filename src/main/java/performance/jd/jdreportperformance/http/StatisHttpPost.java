/*
 * Holds one request's settings, fixed by the constructor and the setters before execute is called.
 * execute opens a fresh connection for each attempt and stops at the first 200. responseData is
 * written only on success, so after a failed execute it still holds an earlier call's answer, or
 * null.
 */
package performance.jd.jdreportperformance.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One request to the monitor server, tried up to the given number of times. execute() gives 0
 * when the server answered 200 (its body is then in getResponseData()), 1 otherwise.
 */
public class StatisHttpPost {
    private final int connectTimeout;
    private final int readTimeout;
    private final int attempts;
    private final String requestCharset;
    private final boolean post;
    private String url;
    /**
     * Empty by default, so a POST made without setPostData sends a zero-length body.
     */
    private byte[] postData = new byte[0];
    private byte[] responseData;

    public StatisHttpPost(int connectTimeout, int readTimeout, int attempts, String requestCharset,
                          String responseCharset, boolean post) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.attempts = attempts;
        this.requestCharset = requestCharset;
        this.post = post;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPostData(byte[] postData) {
        this.postData = postData;
    }

    public byte[] getResponseData() {
        return responseData;
    }

    public int execute() {
        // An attempts value of zero or less skips the loop and returns 1 without making any
        // request.
        for (int attempt = 0; attempt < attempts; attempt++) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(connectTimeout);
                connection.setReadTimeout(readTimeout);
                // With post false the connection makes a plain GET and postData is ignored.
                if (post) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "text/plain; charset=" + requestCharset);
                    OutputStream out = connection.getOutputStream();
                    out.write(postData);
                    out.close();
                }
                // A non-200 status is not an exception; it falls through to the next attempt just
                // as a failure does.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                    responseData = body.toByteArray();
                    return 0;
                }
            } catch (Exception e) {
                // tried again below, up to the number of attempts
            } finally {
                // Each attempt disconnects its own connection. For example, with attempts 3 and a
                // server that answers 500, 500 and then 200, three requests are made and execute
                // returns 0.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        // Reached only after every attempt has failed; no delay separates the attempts.
        return 1;
    }
}
