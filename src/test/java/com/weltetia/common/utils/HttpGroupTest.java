/*
 * Checks HttpGroup against a local HTTP server whose address is written into the "addressURL"
 * settings before each test. The tests cover the path and body sent and how answers reach a
 * listener's onEnd or onError on the main thread. They also check that a request still queued when
 * its screen is destroyed is dropped. A sign-in answer must open the login screen, and the request
 * goes out again when login triggers it. The server answers 500 for paths ending in "broken" and a
 * code "3" body for paths ending in "signin".
 */
package com.weltetia.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.jd.b2b.activity.GuideActivity;
import com.jd.b2b.login.LoginActivity;
import com.weltetia.common.config.Configuration;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** HttpGroup sends a functionId request to the host the "addressURL" setting names. */
@RunWith(RobolectricTestRunner.class)
public class HttpGroupTest {
    private HttpServer server;
    /**
     * seen holds only the latest request, as path, a space, then the decoded body; paths keeps
     * every path and requests counts them, all written from the server side.
     */
    private final AtomicReference<String> seen = new AtomicReference<String>();
    private final AtomicInteger requests = new AtomicInteger();
    private final List<String> paths = new CopyOnWriteArrayList<String>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) {
                try {
                    InputStream in = exchange.getRequestBody();
                    // The body is URL-decoded so it can be compared as plain text, e.g.
                    // body={"skuId":"100","ready":1}.
                    String body = URLDecoder.decode(new String(IOUtil.readAsBytes(in, null), "UTF-8"), "UTF-8");
                    seen.set(exchange.getRequestURI().getPath() + " " + body);
                    paths.add(exchange.getRequestURI().getPath());
                    boolean fail = exchange.getRequestURI().getPath().endsWith("broken");
                    // The count rises before the answer is written, so a poller can see it before
                    // the client has read the reply.
                    requests.incrementAndGet();
                    byte[] answer = (exchange.getRequestURI().getPath().endsWith("signin") ? "{\"code\":\"3\"}"
                            : "{\"code\":\"0\",\"data\":{\"total\":3,\"name\":null}}").getBytes("UTF-8");
                    // A failing path still gets the normal body; only the status turns to 500.
                    exchange.sendResponseHeaders(fail ? 500 : 200, answer.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(answer);
                    out.close();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        server.start();
        Context app = RuntimeEnvironment.getApplication();
        // The address is host and port with no scheme. It is committed before Configuration.init,
        // which is expected to read it.
        app.getSharedPreferences("addressURL", Context.MODE_PRIVATE).edit()
                .putString("addressURL", "127.0.0.1:" + server.getAddress().getPort())
                .putBoolean("isHttp", true).commit();
        Configuration.init(app);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static class Listener implements HttpGroup.OnCommonListener {
        /**
         * Counted down by whichever of onEnd or onError runs, so one latch wait covers both
         * outcomes.
         */
        final CountDownLatch done = new CountDownLatch(1);
        HttpGroup.HttpResponse response;
        HttpGroup.HttpError error;

        public void onReady(HttpGroup.HttpSettingParams params) {
            // Adds a ready field to every request, which is why the expected body carries
            // "ready":1.
            params.putJsonParam("ready", 1);
        }

        boolean onMainThread;

        public void onEnd(HttpGroup.HttpResponse response) {
            this.response = response;
            onMainThread = android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
            done.countDown();
        }

        public void onError(HttpGroup.HttpError error) {
            this.error = error;
            done.countDown();
        }
    }

    private Listener send(String functionId) throws Exception {
        return send(functionId, new HttpGroup.HttpGroupaAsynPool(new HttpGroup.HttpGroupSetting()), false);
    }

    private Listener send(String functionId, HttpGroup group, boolean notifyUser) throws Exception {
        Listener listener = new Listener();
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setFunctionId(functionId);
        setting.putJsonParam("skuId", "100");
        setting.setNotifyUser(notifyUser);
        setting.setListener(listener);
        group.add(setting);
        // the answer is handed over on the main thread
        for (int i = 0; i < 200 && listener.done.getCount() > 0; i++) {
            listener.done.await(50, TimeUnit.MILLISECONDS);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(0, listener.done.getCount());
        return listener;
    }

    @Test
    public void functionRequestReachesTheConfiguredHostAndParsesTheAnswer() throws Exception {
        Listener listener = send("one.cart");
        // The body holds both the setting's skuId and the field onReady added.
        assertEquals("/one.cart body={\"skuId\":\"100\",\"ready\":1}", seen.get());
        JSONObjectProxy data = listener.response.getJSONObject().getJSONObjectOrNull("data");
        assertEquals(Integer.valueOf(3), data.getIntOrNull("total"));
        // A JSON null reads as null, and a missing key falls back to the given default.
        assertEquals(null, data.getStringOrNull("name"));
        assertEquals("none", data.getStringOrNull("missing", "none"));
        // the screens' listeners change their views in onEnd
        assertTrue(listener.onMainThread);
    }

    @Test
    public void serverFailureReachesOnError() throws Exception {
        Listener listener = send("one.broken");
        assertNotNull(listener.error);
        assertEquals(HttpGroup.HttpError.RESPONSE_CODE, listener.error.getErrorCode());
        assertEquals(500, listener.error.getResponseCode());
    }

    @Test
    public void requestWaitingWhenItsScreenIsDestroyedIsNotSent() throws Exception {
        // Held until the screen is destroyed, so the four running requests stay blocked in onReady
        // meanwhile.
        final CountDownLatch busy = new CountDownLatch(1);
        HttpGroup other = new HttpGroup.HttpGroupaAsynPool(new HttpGroup.HttpGroupSetting());
        Listener[] running = new Listener[4];
        // The test relies on these four blocked requests taking the workers that would send the
        // screen's request, so that request is still queued when the screen goes away.
        for (int i = 0; i < running.length; i++) {
            running[i] = new Listener() {
                @Override
                public void onReady(HttpGroup.HttpSettingParams params) {
                    try {
                        busy.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            };
            HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
            setting.setFunctionId("one.cart");
            setting.setListener(running[i]);
            other.add(setting);
        }
        ActivityController<GuideActivity> screen = Robolectric.buildActivity(GuideActivity.class).setup();
        Listener waiting = new Listener();
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setFunctionId("one.waiting");
        setting.setListener(waiting);
        // Added to the screen's own pool; the screen then goes through pause, stop and destroy
        // before any worker is freed.
        screen.get().getHttpGroupaAsynPool().add(setting);
        screen.pause().stop().destroy();
        busy.countDown();
        for (Listener listener : running) {
            for (int i = 0; i < 200 && listener.done.getCount() > 0; i++) {
                listener.done.await(50, TimeUnit.MILLISECONDS);
                ShadowLooper.idleMainLooper();
            }
        }
        // Extra time after the running requests finish, so a request still kept would have had
        // time to reach the server before the check.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertTrue(paths.toString(), paths.contains("/one.cart") && !paths.contains("/one.waiting"));
        assertEquals(1, waiting.done.getCount());
    }

    @Test
    public void signInAnswerOpensLoginAndTheRequestGoesAgainAfterSigningIn() throws Exception {
        GuideActivity screen = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // notifyUser is set so the sign-in answer leads to the login screen; send still returns
        // only after onEnd or onError ran.
        send("one.signin", screen.getHttpGroupaAsynPool(), true);
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        int before = requests.get();
        // The static request held by the login screen goes out again through
        // needConnectionHandler. The loop polls up to 100 rounds of 50 ms, about 5 seconds, for
        // the server count to move.
        LoginActivity.httpRequest.needConnectionHandler();
        for (int i = 0; i < 100 && requests.get() == before; i++) {
            Thread.sleep(50);
        }
        // Exactly one new request reached the server: the repeated one.
        assertEquals(before + 1, requests.get());
    }
}
