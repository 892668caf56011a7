/*
 * Makes one HTTP request on each run() call and reports the outcome through two optional
 * listeners. run first calls putUrlSubjoins and putBodies, so a subclass can finish mUrl and fill
 * the form body through putPostBody. It then opens the connection, sends a URL-encoded body for
 * POST and reads the whole answer as UTF-8 text. A 3xx answer goes to the redirect listener, a 200
 * is parsed with Gson into the type given to the constructor and passed to both onSuccess methods,
 * any other status goes to onResult, and exceptions go to onException or, for a socket timeout, to
 * onTimeout first.
 */
package jd.cdyjy.jimcore.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import jd.cdyjy.jimcore.ics.utils.GsonFactory;

/**
 * One HTTP request of the chat core (mUrl, mMethod), run on an executor. Subclasses add form
 * fields; the JSON answer is read into the given type and handed to the listeners.
 */
public abstract class HttpTaskRunner<T> implements Runnable {
    protected String mUrl;
    protected String mMethod = "GET";
    /**
     * This is the target type for Gson when the answer is a 200, and it can be a parameterized
     * Type.
     */
    private final Type mType;
    /**
     * LinkedHashMap keeps the fields in the order they were put, so the body is encoded in that
     * order.
     */
    private final Map<String, String> mPostBodies = new LinkedHashMap<String, String>();
    private OnEventListener<T> mListener;
    private OnTimeOutOrRedirectListener mTimeOutOrRedirectListener;

    public interface OnEventListener<T> {
        void onException(Exception e);

        void onResult(int responseCode, String responseContent, String url);

        void onSuccess(T response, int responseCode, String responseContent, String url);

        void onSuccess(T response);
    }

    public interface OnTimeOutOrRedirectListener {
        void onRedirect(int statusCode, String content, String originalUrl);

        void onTimeout(int statusCode, String content, String originalUrl);
    }

    public HttpTaskRunner(Type type) {
        mType = type;
    }

    public void setOnEventListener(OnEventListener<T> listener) {
        mListener = listener;
    }

    public void setOnTimeOutOrRedirectListener(OnTimeOutOrRedirectListener listener) {
        mTimeOutOrRedirectListener = listener;
    }

    /**
     * Called at the start of run, before mUrl is read, so a subclass can set or extend the URL
     * here.
     */
    public abstract void putUrlSubjoins();

    public void putBodies() {
    }

    protected void putPostBody(String key, String value) {
        mPostBodies.put(key, value);
    }

    /**
     * Builds key=value pairs joined by &, with each side URL-encoded as UTF-8, and a null value
     * becomes an empty value. For example, a=1 and b="x y" give a=1&b=x+y.
     */
    private static String encode(Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "utf-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "utf-8"));
        }
        return sb.toString();
    }

    @Override
    public void run() {
        // Read before the hooks so the timeout handler has a URL even if a hook throws, then read
        // again after them to pick up their changes.
        String url = mUrl;
        HttpURLConnection conn = null;
        try {
            putUrlSubjoins();
            putBodies();
            url = mUrl;
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Redirects are not followed, so 3xx codes reach the redirect listener instead of
            // being handled by the connection.
            conn.setInstanceFollowRedirects(false);
            conn.setRequestMethod(mMethod);
            if ("POST".equals(mMethod)) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(encode(mPostBodies).getBytes("utf-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            // For status 400 and above the body comes from getErrorStream, which can be null, and
            // the content then stays empty.
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    content.write(buffer, 0, n);
                }
                in.close();
            }
            String text = content.toString("utf-8");
            // For example, a 302 goes only to onRedirect and is dropped when no redirect listener
            // is set, a 404 goes to onResult, and a 200 is parsed.
            if (code >= 300 && code < 400) {
                if (mTimeOutOrRedirectListener != null) {
                    mTimeOutOrRedirectListener.onRedirect(code, text, url);
                }
            } else if (code == HttpURLConnection.HTTP_OK) {
                T result = GsonFactory.getInstance().formJson(text, mType);
                if (mListener != null) {
                    // Both overloads are called, the detailed one first, so a listener is told of
                    // the success twice in different forms.
                    mListener.onSuccess(result, code, text, url);
                    mListener.onSuccess(result);
                }
            } else if (mListener != null) {
                mListener.onResult(code, text, url);
            }
        } catch (SocketTimeoutException e) {
            if (mTimeOutOrRedirectListener != null) {
                // Status 0 marks that no answer arrived; the event listener hears of the timeout
                // only when no timeout listener is set.
                mTimeOutOrRedirectListener.onTimeout(0, e.toString(), url);
            } else if (mListener != null) {
                mListener.onException(e);
            }
        } catch (Exception e) {
            // Exceptions thrown inside a listener's own callbacks are caught here as well and
            // passed to onException.
            if (mListener != null) {
                mListener.onException(e);
            }
        } finally {
            // The connection is released whether the request succeeded or failed.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
