package com.jd.b2b.host;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before each test's new app is set up, the last app's requests still running end (the app's request pool, the
 * calls of the push service's OkHttp client, and the sign-in helper's threads). Their answers,
 * posted to the main thread, are then cleared with the last app's messages; otherwise one posted while the new app
 * is being made ran there before the app existed.
 */
public class LastAppRequestsEnd implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            java.lang.reflect.Field pool = com.weltetia.common.utils.HttpGroup.class.getDeclaredField("POOL");
            pool.setAccessible(true);
            java.util.concurrent.ThreadPoolExecutor requests = (java.util.concurrent.ThreadPoolExecutor) pool.get(null);
            for (int i = 0; i < 400 && (requests.getActiveCount() > 0 || !requests.getQueue().isEmpty()); i++) {
                Thread.sleep(50);
            }
            okhttp3.Dispatcher calls = com.zhy.http.okhttp.OkHttpUtils.getClient().dispatcher();
            for (int i = 0; i < 400 && calls.runningCallsCount() > 0; i++) {
                Thread.sleep(50);
            }
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if ("wjlogin".equals(thread.getName())) {
                    thread.join(20000);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
