/*
 * Checks that data a device service pushes through the callback registered by an app-side client
 * reaches the listener set on that client. Each test puts a service object, built in the test,
 * into the service locator under a name. It then builds the client, whose construction is expected
 * to look the service up and register a callback. The service object keeps that callback, so the
 * test can push data through it directly. The tests idle the main looper before checking, so any
 * delivery posted there has run.
 */
package com.renletro.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;

import com.renletro.api.BizServiceListener;
import com.renletro.biz.BizCallbackStub;
import com.renletro.biz.BizInvokeCallbackStub;
import com.renletro.biz.BizServiceStub;
import com.renletro.biz.IBizService;
import com.renletro.core.DataCallbackStub;
import com.renletro.core.DataService;
import com.renletro.core.DataServiceStub;
import com.renletro.core.ServiceLocator;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the device's services push through the callback the app registered reaches the listener the app set. */
@RunWith(RobolectricTestRunner.class)
public class DeviceServiceDataTest {
    @Test
    public void dataChannelHandsPushedTextToItsListener() throws Exception {
        // One-slot array, so the anonymous service can hand the registered callback back to the
        // test method.
        final DataCallbackStub[] registered = new DataCallbackStub[1];
        DataService device = new DataService() {
            final Binder binder = new Binder();

            {
                // Attaching the object under the stub's descriptor lets a local interface query on
                // this binder return the object itself, so no cross-process proxy is involved.
                binder.attachInterface(this, DataServiceStub.DESCRIPTOR);
            }

            @Override
            public void register(String appId, DataCallbackStub callback) {
                registered[0] = callback;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
        ServiceLocator.addService("service_biz", device.asBinder());
        final List<String> texts = new ArrayList<>();
        // The test relies on building the channel to register its callback with the service found
        // under "service_biz"; otherwise registered[0] stays null and the push below throws.
        DataChannel channel = new DataChannel();
        channel.setListener(texts::add);

        registered[0].onData("paid 12.50".getBytes(StandardCharsets.UTF_8));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("paid 12.50"), texts);
    }

    @Test
    public void businessServiceHandsPushedListAndTextToItsListener() throws Exception {
        final BizCallbackStub[] registered = new BizCallbackStub[1];
        IBizService device = new IBizService() {
            final Binder binder = new Binder();

            {
                binder.attachInterface(this, BizServiceStub.DESCRIPTOR);
            }

            @Override
            public void register(String clientInfo, BizCallbackStub callback) {
                registered[0] = callback;
            }

            @Override
            public void register(String appId, BizInvokeCallbackStub callback) {
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
        ServiceLocator.addService("service_biz_provider", device.asBinder());
        final List<Object> heard = new ArrayList<>();
        // As above, building the manager must register a BizCallbackStub with the service under
        // "service_biz_provider" before the pushes below.
        BizServiceManager manager = new BizServiceManager();
        manager.setBizListener(new BizServiceListener() {
            @Override
            public void onServiceList(List list, int count) {
                heard.add(list);
                heard.add(count);
            }

            @Override
            public void onServiceMessage(String message) {
                heard.add(message);
            }
        });

        registered[0].onList(Arrays.asList("pay", "refund"), 2);
        registered[0].onString("ready");
        shadowOf(Looper.getMainLooper()).idle();
        // The list and count arrive through onServiceList and the text through onServiceMessage,
        // in the order they were pushed.
        assertEquals(Arrays.asList(Arrays.asList("pay", "refund"), 2, "ready"), heard);
    }
}
