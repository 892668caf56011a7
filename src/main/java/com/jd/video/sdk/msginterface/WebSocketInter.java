/*
 * Keeps one WebSocket connection to a chat server whose host, port and protocol come from an HTTP
 * locate lookup, with a built-in host and port used when that lookup fails. Registration stores
 * the credentials, creates a retry Handler and posts one retry message. The Handler either starts
 * the lookup on a new thread, while host or port is still empty, or calls startConn. The observer
 * forwards open, text and close events to the MsgCallback and schedules delayed retries after
 * failed closes. The Handler thread, the lookup threads and the observer all read and write the
 * host, port, retry counter and connecting flags.
 */
package com.jd.video.sdk.msginterface;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.weltetia.common.MyApplication;

import de.tavendo.autobahn.WebSocket;
import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketConnectionHandler;
import de.tavendo.autobahn.WebSocketException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebSocketInter {

    /**
     * The user's pin is appended to the end of this string by the Handler when no "message_host"
     * preference is set.
     */
    private static final String WEBSOCKET_ADDRESS = "https://chat.example/locate?clientType=ANDROID_LIVE&pin=";
    private String loginappid;
    private String clientVersion;
    private String mPin;
    private String wskey;

    /**
     * Host and port stay empty until a locate response or the fallback fills them, and the Handler
     * checks that emptiness to choose between a lookup and a connect.
     */
    private String mPort = "";
    private String mHost = "";
    // 默认websoket 地址
    private String mDefaultHost = "dd2-ws.example";
    /**
     * The fallback host and port are copied into mHost and mPort whenever the lookup fails or its
     * response cannot be parsed.
     */
    private String mDefaultPort = "80";

    /**
     * startConn uses wss when this contains "ssl" in any case, and ws otherwise.
     */
    private String mProtocol = "";
    protected static final String TAG = WebSocketInter.class.getSimpleName();
    private MsgCallback mCallback = null;
    /**
     * The same connection object is reused for every reconnect attempt.
     */
    private final WebSocket mConnection = new WebSocketConnection();

    Handler handler;
    private String resultData = "";
    /**
     * The only message type the retry Handler acts on.
     */
    private final int RETRY_MESSAGE_TYPE = 0xFE;
    // 重连间隔
    private final static int OVER_TIME = 3 * 1000;
    /**
     * Lets a failure schedule only one delayed retry until the Handler runs again; only the
     * Handler's connect branch sets it back to true.
     */
    private boolean is_retry_status = true;
    // 重连计数
    private int retry_cnt = 0;
    // 重连最大次数
    private final int MAX_RETRY_CNT = 10;
    /**
     * Set right after connect() is called, and cleared on open, text, close and connect failure;
     * startConn does not connect while it is true.
     */
    private boolean mConnecting = false;

    private WebSocketConnectionHandler observer = new WebSocketConnectionHandler() {
        @Override
        public void onOpen() {

            Log.i(TAG, "websocket connected");
            try {
                if (null == WebSocketInter.this) {
                    return;
                }
                if (null != handler) {
                    // A successful open cancels any queued retry, so the Handler does not start a
                    // second connection.
                    handler.removeMessages(RETRY_MESSAGE_TYPE);
                }

                if (mCallback != null) {
                    mCallback.onConnected(mConnection);
                }

                retry_cnt = 0;
                mConnecting = false;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTextMessage(String payload) {
            JSONObject object = null;
            try {
                if (null == WebSocketInter.this) {
                    return;
                }

                // Blank payloads, including the literal "null", are ignored; a payload that is not
                // valid JSON throws, is caught here, and never reaches the callback.
                if (isNotBlank(payload)) {
                    if (mCallback != null) {
                        object = new JSONObject(payload);
                        mCallback.onMessage(object);
                    }

                    mConnecting = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClose(WebSocketCloseNotification code, String reason) {
            // Stays 0 for any close code not listed below, and that 0 is passed on to the
            // callback.
            int retCode = 0;
            try {
                if (null == WebSocketInter.this) {
                    return;
                }

                switch (code) {
                    case CANNOT_CONNECT:
                        retCode = 1;
                        break;
                    case CONNECTION_LOST:
                        retCode = 2;
                        break;
                    case PROTOCOL_ERROR:
                        retCode = 3;
                        break;
                    case INTERNAL_ERROR:
                        retCode = 4;
                        break;
                    case SERVER_ERROR:
                        retCode = 5;
                        break;
                    case RECONNECT:
                        retCode = 6;
                        break;
                }

                Log.i(TAG, "Connection lost. code=" + code + "reason=" + reason);
                // Codes 1 to 5 schedule one retry after 3000 ms; code 6 (RECONNECT) and 0 cancel
                // queued retries. For example, CONNECTION_LOST gives 2, clears the flag and posts
                // a retry in 3 s; a second close before that retry runs schedules nothing more.
                if (retCode != 0 && retCode != 6) {
                    if (true == is_retry_status) {
                        is_retry_status = false;
                        if (null != handler) {
                            handler.removeMessages(RETRY_MESSAGE_TYPE);
                            handler.sendEmptyMessageDelayed(RETRY_MESSAGE_TYPE, OVER_TIME);
                        }
                    }
                } else {
                    if (null != handler) {
                        handler.removeMessages(RETRY_MESSAGE_TYPE);
                    }

                }

                mConnecting = false;

                if (mCallback != null) {
                    mCallback.onClose(retCode, reason);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    public WebSocketInter() {
    }

    /**
     * 注册间接
     */
    public void WebSockRegister(String wskey, String pin, String loginappid, String version, MsgCallback call) {
        // A non-blank pin is URL-encoded, and a blank one is replaced by a random UUID. The
        // callback and loginappid are stored after the first message is queued. When this is
        // called on the Handler's thread, that message runs only after this method returns.
        try {
            this.wskey = wskey;
            if (isNotBlank(pin)) {
                try {
                    mPin = URLEncoder.encode(pin, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                //没有USER，直接用UUID
                mPin = UUID.randomUUID().toString();
            }
            clientVersion = version;
            createRetryHanlder();
            handler.sendEmptyMessage(RETRY_MESSAGE_TYPE);
            this.mCallback = call;
            this.loginappid = loginappid;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭Socket连接
     */
    public void WebSockUnRegister(boolean bCallBack) {
        // Passing true clears the callback, so no later events reach the caller.
        if (bCallBack) {
            this.mCallback = null;
        }

        if (mConnection != null && mConnection.isConnected()) {
            mConnection.disconnect();
        }

        // Dropping the queued retry and resetting the counters stops any further automatic
        // reconnects.
        if (null != handler) {
            handler.removeMessages(RETRY_MESSAGE_TYPE);
        }

        retry_cnt = 0;
        mConnecting = false;
    }

    /**
     * 发送字符串到socket
     */
    public void WebSocksendTxtMsg(String message) {
        // A send made while the socket is not connected is dropped without an error.
        if (mConnection != null && mConnection.isConnected()) {
            mConnection.sendTextMessage(message);
        }
    }

    public void WebSocksendBinaryMsg(byte[] message) {

        if (mConnection != null && mConnection.isConnected()) {
            mConnection.sendBinaryMessage(message);
        }
    }

    private void startConn() {
        String uri;
        if ((mProtocol.toLowerCase().indexOf("ssl")) != -1) {
            uri = ("wss://" + mHost + ":" + mPort + "?client=android&clientVersion=" + clientVersion + "&loginappid=" + loginappid);
        } else {
            uri = ("ws://" + mHost + ":" + mPort + "?client=android&clientVersion=" + clientVersion + "&loginappid=" + loginappid);
        }
        // 优先使用wskey
        if (isNotBlank(wskey)) {
            uri += "&wskey=" + wskey;
        } else {
            uri += "&pin=" + mPin;
        }

        // wskey 不写入日志
        Log.i(TAG, "Connecting to " + (isNotBlank(wskey) ? uri.replace(wskey, "***") : uri));

        URI buri = null;
        try {
            buri = new URI(uri);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // The socket connects only when the URI parsed, clientVersion and loginappid are non-blank
        // and no connect is in progress. Otherwise this returns without scheduling a retry.
        if (buri != null && isNotBlank(clientVersion) && isNotBlank(loginappid) && !mConnecting) {
            try {
                this.mConnection.connect(buri, observer);
                mConnecting = true;

            } catch (WebSocketException e) {
                mConnecting = false;
                Log.d(TAG, "exception" + e.toString());

                // A synchronous connect failure uses the same single-retry gating as onClose.
                if (true == is_retry_status) {
                    is_retry_status = false;
                    if (null != handler) {
                        handler.removeMessages(RETRY_MESSAGE_TYPE);
                        handler.sendEmptyMessageDelayed(RETRY_MESSAGE_TYPE, OVER_TIME);
                    }
                }
            }
        }
    }

    private boolean isNotBlank(String str) {
        // Treats null, the empty string and "null" (in any case) as blank.
        return str != null && !"".equals(str) && !"null".equalsIgnoreCase(str);
    }

    private void getURLResponse(final String address) {
        // Each lookup runs on its own new thread. Host and port are written there, and reConnect
        // hands control back to the Handler.
        new Thread() {

            @Override
            public void run() {

                HttpURLConnection urlConnection = null;
                InputStream in = null;
                Log.i(TAG, "getURLResponse address=" + address);
                try {

                    URL url = new URL(address);
                    urlConnection = (HttpURLConnection) url
                            .openConnection();
                    urlConnection.setDoInput(true);
                    urlConnection.setDoOutput(true);
                    urlConnection.setUseCaches(false);
                    urlConnection.setRequestMethod("GET");

                    urlConnection.setInstanceFollowRedirects(true);
                    // 连接超时 3 秒
                    urlConnection.setConnectTimeout(3000);

                    urlConnection.connect();
                    int httpCode = urlConnection.getResponseCode();
                    //相应成功了
                    if (httpCode == 200) {
                        String line;
                        //得到响应流
                        in = urlConnection.getInputStream();

                        InputStreamReader isr = new InputStreamReader(in, "utf-8");
                        BufferedReader br = new BufferedReader(isr);
                        while ((line = br.readLine()) != null) {
                            resultData += line;
                        }
                        getwebsocketAddr(resultData);
                    } else {
                        mHost = mDefaultHost;
                        mPort = mDefaultPort;
                        reConnect();

                    }

                } catch (MalformedURLException e) {
                    mHost = mDefaultHost;
                    mPort = mDefaultPort;
                    reConnect();
                    e.printStackTrace();
                } catch (IOException e) {
                    mHost = mDefaultHost;
                    mPort = mDefaultPort;
                    reConnect();
                    e.printStackTrace();
                } catch (Exception e) {
                    mHost = mDefaultHost;
                    mPort = mDefaultPort;
                    reConnect();
                    e.printStackTrace();
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        }.start();
    }

    /**
     * Reads the first entry of the "tcp" array: its port, its first IP and its protocol. A missing
     * key or an empty array throws and falls into the fallback path. This runs on the lookup
     * thread, so startConn is called from there.
     */
    private void getwebsocketAddr(String resultData) {

        JSONObject jsonObject = null;
        JSONArray jsonArray = null;
        try {
            jsonObject = new JSONObject(resultData);
            jsonArray = jsonObject.getJSONArray("tcp");
            if (null != jsonArray) {
                mPort = jsonArray.getJSONObject(0).getString("port");
                mHost = jsonArray.getJSONObject(0).getJSONArray("ips").getString(0);
                mProtocol = jsonArray.getJSONObject(0).getString("protocol");
                // 此时应该尝试启动连接了
                if (!mConnection.isConnected()) {
                    Log.i(TAG, "begin to connect websocket");
                    startConn();
                }

            }
        } catch (Exception ex) {
            Log.w(TAG, "Problem JSONException", ex);
            mHost = mDefaultHost;
            mPort = mDefaultPort;
            reConnect();
            ex.printStackTrace();
        }

    }

    private void createRetryHanlder() {

        // The no-argument Handler binds to the looper of the thread that calls WebSockRegister.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == RETRY_MESSAGE_TYPE) {
                    // If host or port is empty, another lookup is started and the retry counter
                    // does not change; otherwise the message counts as a connect attempt.
                    if (!mPort.isEmpty() && !mHost.isEmpty()) {
                        Log.i(TAG, "retry(" + retry_cnt + ")host=" + mHost + " port=" + mPort);
                        // When retry_cnt is 9, one more attempt runs and the counter becomes 10.
                        // The next message takes the else branch, resets the counter and clears
                        // the flag, so later closes stop scheduling retries until reConnect posts
                        // one.
                        if (!mConnection.isConnected() && retry_cnt < MAX_RETRY_CNT) { // 如果不是建立状态，并且未达到最大次数，尝试重连
                            startConn();
                            retry_cnt++;
                            is_retry_status = true;
                        } else {
                            handler.removeMessages(RETRY_MESSAGE_TYPE);
                            retry_cnt = 0;
                            is_retry_status = false;
                        }
                    } else {
                        Log.i(TAG, "retry get url address(" + retry_cnt + ")" + locateAddress() + mPin);
                        // 在这里去尝试获取WEBSOCK 地址
                        getURLResponse(locateAddress() + mPin);
                    }
                }
                super.handleMessage(msg);
            }
        };

    }

    /** The locate service: on the "message_host" of the "live" settings when one is set. */
    private static String locateAddress() {
        // The preference is read again on every call, so a changed "message_host" takes effect at
        // the next lookup.
        String host = MyApplication.getInstance().getSharedPreferences("live", Context.MODE_PRIVATE)
                .getString("message_host", null);
        return host == null ? WEBSOCKET_ADDRESS : "https://" + host + "/locate?clientType=ANDROID_LIVE&pin=";
    }

    public void reConnect() {
        // Replaces any queued retry with one that runs now; nothing happens before WebSockRegister
        // has created the Handler.
        if (null != handler) {
            handler.removeMessages(RETRY_MESSAGE_TYPE);
            handler.sendEmptyMessage(RETRY_MESSAGE_TYPE);
        }
    }

    public boolean isConnect() {
        return mConnection.isConnected();
    }
}
