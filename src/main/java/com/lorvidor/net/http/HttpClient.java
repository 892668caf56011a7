/*
 * Sends signed POST requests to a gateway with OkHttp and reports each result to an
 * onRequestListener. execute2 stores the request's params in the static field and then rebuilds
 * and installs the global OkHttp client through initClient, so that the client's cookie jar turns
 * those params into cookies. post then builds the URL from the host preference and functionId,
 * with a form body of body, guid, sign and device fields. handleResponse treats a JSON reply whose
 * code is 0 as success, and treats everything else, including transport errors and unparseable
 * text, as failure. The other helpers build semicolon query strings, GET-style URLs with
 * parameters, proxied connections and full stream reads.
 */
package com.lorvidor.net.http;

import android.net.Proxy;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lorvidor.api.JdPushApiManager;
import com.lorvidor.https.MyX509HostnameVerifier;
import com.lorvidor.https.MyX509TrustManager;
import com.lorvidor.https.PushCA;
import com.lorvidor.utils.PushPreferenceUtil;
import com.weltetia.common.utils.MD5;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

public class HttpClient {

    /**
     * 日志标签
     */
    private static final String TAG = "HttpClient";

    /**
     * Static and shared by every instance: execute2 sets it, and initClient captures the current
     * map in the cookie jar of the client it builds.
     */
    public static HashMap<String, String> params = new HashMap<String, String>();

    /**
     * 处理请求接口返回的Response
     *
     * @param response
     */
    public void handleResponse(onRequestListener reqListener, String response) {
        // Here -1 stands for a missing or null code, so {} or {"code":null} go to onFailure, while
        // {"code":0,...} goes to onSuccess with the whole raw text. A non-JSON reply or a
        // non-numeric code throws JSONException and ends in onFailure. So does any exception
        // thrown by onSuccess itself, because the call sits inside the try.
        int code = -1;
        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject jObject = new JSONObject(response);
                code = jObject.isNull("code") ? -1 : jObject.getInt("code");
                if (code == 0) {
                    Log.i("AutoReceiver", response + "---onResponse");
                    reqListener.onSuccess(response);
                } else {
                    reqListener.onFailure();
                }
            } else {
                reqListener.onFailure();
            }

        } catch (Exception e) {
            reqListener.onFailure();
        }
    }

    /**
     * 把请求参数数据集拼接成 key=value;key=value 形式的字符串
     *
     * @param httpRequest
     * @return
     */
    private String buildQueryString(HttpRequest httpRequest) {
        // Joins the entries in the map's iteration order with ';' and no encoding, e.g. {a=1, b=2}
        // may give "a=1;b=2". The counter i keeps a separator off the last entry. A null request
        // or an empty map gives "".
        String query = "";
        if (httpRequest == null) {
            return query;
        }
        Map<String, String> params = httpRequest.getParams();
        if (null == params || params.size() == 0) {
            // 无参请求
            return query;
        }
        StringBuffer sb = new StringBuffer();
        int i = 0;
        int size = params.size();
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            // Prints every pair to standard output as it goes.
            System.out.println("Key = " + entry.getKey() + ", Value = "
                    + entry.getValue());
            sb.append(entry.getKey() + "=" + entry.getValue());
            i++;
            if (i < size) {
                sb.append(";");
            }
        }
        query = sb.toString();
        return query;
    }

    /**
     * 拼接带请求体和设备信息参数的完整请求url
     *
     * @param httpRequest
     * @return
     */
    private String buildFullUrl(HttpRequest httpRequest) {

        StringBuffer body = new StringBuffer();
        HashMap<String, String> params = new HashMap<String, String>();
        // The host comes from the http_address_key preference and falls back to gateway.example
        // when that preference is empty.
        String baseServer = PushPreferenceUtil.getString("http_address_key");
        String operatorServer = "gateway.example";
        if (!TextUtils.isEmpty(baseServer)) {
            operatorServer = baseServer;
        }

        if (httpRequest != null) {
            // A null request leaves both the base and the map empty, so appendParams returns "".
            body.append("https://" + operatorServer + "/");
            body.append(httpRequest.getFunctionId()).append("?");
            try {
                String bodyString = httpRequest.getBody();
                bodyString = TextUtils.isEmpty(bodyString) ? "" : bodyString;
                // The body is stored decoded, and appendParams writes values as they are, so the
                // URL carries the decoded text.
                params.put("body", URLDecoder.decode(bodyString, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                ThrowableExtension.printStackTrace(e);
            }
            // 添加设备信息
            HttpParams.collectDeviceParams(params, JdPushApiManager.getContext());
        }
        return appendParams(body.toString(), params);
    }

    /**
     * 拼接网络请求参数
     *
     * @param url
     * @param parameters
     * @return
     */
    public String appendParams(String url, Map<String, String> parameters) {
        if (parameters != null) {
            final Set<String> names = parameters.keySet();
            if (names != null) {
                if (!names.isEmpty()) {
                    final StringBuilder result = new StringBuilder(url);
                    final int paramsPoi = url.indexOf("?");
                    if (paramsPoi == -1) {
                        result.append("?");
                    } else {
                        final String params = url.substring(paramsPoi + 1);
                        if (!TextUtils.isEmpty(params) && !params.endsWith("&")) {
                            result.append("&");
                        }
                    }
                    final Iterator<String> iterator = names.iterator();
                    while (iterator.hasNext()) {
                        final String name = iterator.next();
                        final String value = parameters.get(name);
                        result.append(name).append("=").append(value);
                        if (iterator.hasNext()) {
                            result.append("&");
                        }
                    }
                    url = result.toString();
                }
            }
        }
        return url;
    }

    /**
     * 根据网络代理来设置连接的代理
     *
     * @param url
     * @param proxyType :网络代理设置类型
     * @return HttpURLConnection
     * @throws IOException
     */
    public static final HttpURLConnection openConnection(URL url, int proxyType)
            throws IOException {
        HttpURLConnection connection;
        // 移动代理
        String proxyHost = Proxy.getDefaultHost();
        // Proxy type 1 uses the system's default HTTP proxy host and port, but only when a default
        // host is set. Any other type, or no host, opens a direct connection.
        if (1 == proxyType && proxyHost != null) {
            java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP,
                    new InetSocketAddress(Proxy.getDefaultHost(),
                            Proxy.getDefaultPort()));
            connection = (HttpURLConnection) url.openConnection(proxy);
        } else {
            connection = (HttpURLConnection) url.openConnection();
        }
        return connection;
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1, so it blocks until the stream
     * ends. The stream is left open for the caller to close.
     */
    private byte[] readStream(DataInputStream dis) throws IOException {
        // 通过内存流读取输入流中的字节
        byte[] bt = new byte[4096];
        ByteArrayOutputStream outStream = new ByteArrayOutputStream(bt.length);
        int numBytesRead = 0;
        while ((numBytesRead = dis.read(bt)) != -1) {
            outStream.write(bt, 0, numBytesRead);
        }
        return outStream.toByteArray();
    }

    /* ============================= okhttp =========================== */

    /**
     * okhttp
     *
     * @param httpRequest
     */
    public void execute2(HttpRequest httpRequest, onRequestListener reqListener) {
        // Stored before post runs because initClient captures this static map for the cookie jar
        // of the client used by the call.
        params = httpRequest.getParams();
        // A new client is built and installed globally on every call, replacing the one that any
        // earlier request used.
        initClient();
        // The logged URL has no query, because the parameters go in the POST body.
        Log.d(TAG, "okhttp initClient, request functionId --->> " + httpRequest.getFunctionId() + " , url --->>" + buildBaseUrl(httpRequest));
        post(httpRequest, reqListener);

    }

    /**
     * 拼接网络请求
     *
     * @param httpRequest
     * @return
     */
    private String buildBaseUrl(HttpRequest httpRequest) {
        StringBuffer sb = new StringBuffer();

        HashMap<String, String> params = new HashMap<String, String>();
        String baseServer = PushPreferenceUtil.getString("http_address_key");
        String operatorServer = "gateway.example";
        if (!TextUtils.isEmpty(baseServer)) {
            operatorServer = baseServer;
        }
        if (httpRequest != null) {
            sb.append("https://" + operatorServer + "/");
            sb.append(httpRequest.getFunctionId());
        }
        return sb.toString();
    }

    /**
     * 构建签名的请求参数
     *
     * @param request
     * @return
     */
    private HashMap<String, String> buildSignedParams(HttpRequest request) {
        StringBuffer sb = new StringBuffer();
        HashMap<String, String> params = new HashMap<String, String>();
        String body = request.getBody();
        try {
            params.put("body", body);
            String guid = UUID.randomUUID().toString();
            params.put("guid", guid);
            // The sign is MD5.MD5Encode of the body's MD5.MD5Encode digest followed by a fixed
            // salt string and a fresh random UUID. Two calls with the same body therefore give
            // different guid and sign values. The device fields are added after this, so they are
            // not part of the signed text.
            String xtlsign = MD5.MD5Encode(MD5.MD5Encode(body, "") + "SIGN_SALT_PLACEHOLDER" + guid, "");
            params.put("sign", xtlsign);
            // 添加设备信息
            HttpParams.collectDeviceParams(params, JdPushApiManager.getContext());
        } catch (Exception e) {
            // Any exception, including one from collecting the device fields, is only printed, and
            // the map is returned with whatever entries were set before it.
            ThrowableExtension.printStackTrace(e);
        }
        return params;
    }

    /**
     * 发起网络请求
     *
     * @param request
     */
    private void post(HttpRequest request, final onRequestListener reqListener) {
        // The URL carries only the function path. The form body comes from buildSignedParams and
        // is encoded by encodeParams, and the call uses the client that initClient installed, with
        // results delivered through the callback.
        String url = buildBaseUrl(request);
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"))
                .addHeader("Referer", "vendor.example")
                .content(encodeParams(buildSignedParams(request)))
                .build()
                .execute(new StringCallback() {

                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 // Errors reported by OkHttpUtils go straight to onFailure without
                                 // reaching handleResponse.
                                 reqListener.onFailure();
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 deliverResponse(response, id);
                             }

                             public void deliverResponse(String response, int id) {
                                 handleResponse(reqListener, response);
                             }
                         }

                );
    }

    /**
     * 转码
     *
     * @param params
     * @return
     */
    private String encodeParams(Map<String, String> params) {
        // Only body is URL-encoded, and only when isEncoder is not already "1". A successful
        // encode then sets isEncoder to "1", which is itself sent as a field, so a map passed
        // twice is not encoded twice. E.g. a body of {"a":1} becomes %7B%22a%22%3A1%7D. An empty
        // body leaves isEncoder unset. All other values are joined raw as key=value with '&' in
        // the map's key order.
        String encodeData = "";
        if (params != null) {
            try {
                if (!params.containsKey("isEncoder") || params.get("isEncoder").isEmpty() || !params.get("isEncoder").equals("1")) {
                    final String body = URLEncoder.encode(params.get("body"), "utf-8");
                    if (!TextUtils.isEmpty(body)) {
                        params.put("body", body);
                        params.put("isEncoder", "1");
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            // The keys are copied to a list before the loop, and the loop then reads the map by
            // key.
            List<String> keys = new ArrayList<String>(params.size());
            keys.addAll(params.keySet());
            for (String key : keys) {
                if (encodeData.equals("")) {
                    encodeData += key + "=" + params.get(key);
                } else {
                    encodeData += "&" + key + "=" + params.get(key);
                }
            }
        }
        return encodeData;
    }

    /**
     * 重要：需要使用自己的证书
     */
    public void initClient() {
        try {
            // Trust comes from the CA supplied by PushCA, wrapped in MyX509TrustManager. The same
            // trust manager goes to both the SSL context and the OkHttp builder, so the socket
            // factory and the client agree on which certificates they accept.
            MyX509TrustManager x509TrustManager = new MyX509TrustManager(PushCA.getInstance().getCa());
            // Captured now by reference. This client's jar reads this map object and not later
            // values of the static field, so execute2 must set params before calling initClient.
            final HashMap<String, String> requestParams = params;
            TrustManager[] trustManagers = {x509TrustManager};
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .sslSocketFactory(sslContext.getSocketFactory(), x509TrustManager)
                    .hostnameVerifier(new MyX509HostnameVerifier())
                    .cookieJar(new CookieJar() {
                        // Filled by saveFromResponse, keyed by host, with each new list replacing
                        // the old one. loadForRequest builds its cookies only from requestParams
                        // and does not read this store.
                        private final HashMap<String, List<Cookie>> cookieStore = new HashMap();

                        @Override
                        public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
                            cookieStore.put(httpUrl.host(), list);
                        }

                        @Override
                        public List<Cookie> loadForRequest(HttpUrl httpUrl) {
                            // Each entry of the params captured in initClient becomes a cookie that expires 5
                            // seconds from now, scoped to this request's host and path. Null or
                            // empty names and values become "".
                            List<Cookie> cookies = new ArrayList<>();
                            try {
                                // A null or empty map gives no cookies.
                                if (requestParams != null && requestParams.size() > 0) {
                                    Set<String> keys = requestParams.keySet();
                                    for (String name : keys) {
                                        String value = requestParams.get(name);
                                        Cookie cookie2 = new Cookie.Builder()
                                                .name(TextUtils.isEmpty(name) ? "" : name)
                                                .value(TextUtils.isEmpty(value) ? "" : value)
                                                .expiresAt(System.currentTimeMillis() + 5 * 1000)
                                                .domain(httpUrl.host())
                                                .path(httpUrl.encodedPath())
                                                .build();
                                        cookies.add(cookie2);
                                    }
                                }
                            } catch (Exception e) {
                                // A failure partway through returns the cookies built so far.
                                ThrowableExtension.printStackTrace(e);
                            }
                            return cookies;
                        }
                    })
                    .build();
            // Replaces the shared OkHttpUtils client. If any exception occurs above, the previous
            // client stays in place.
            OkHttpUtils.initClient(okHttpClient);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

}
