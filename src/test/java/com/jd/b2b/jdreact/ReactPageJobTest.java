package com.jd.b2b.jdreact;

import android.os.Environment;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.jd.b2b.host.AppHost;
import com.jd.b2b.jdreact.client.JDReactMainActivity;
import com.jd.b2b.jdreact.framework.activities.DownloadUtil;
import com.weltetia.common.jdreactFramework.download.JDReactHttpSetting;
import com.weltetia.common.jdreactFramework.download.ReactNativeFileManager;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The React page that the app's "react" jumps open shows its module, and Back leaves it. */
@RunWith(RobolectricTestRunner.class)
public class ReactPageJobTest {
    @Test
    public void reactPageShowsItsModuleAndBackLeaves() {
        JDReactMainActivity page = Robolectric.buildActivity(JDReactMainActivity.class).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        ReactRootView root = (ReactRootView) content.getChildAt(0);
        assertEquals("JDReactXZ", root.getJSModuleName());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    /** Of the page's plug-in downloaded as versions 9 and 10, the page loads version 10. */
    @Test
    public void reactPageLoadsTheNewestDownloadedPlugin() throws Exception {
        JDReactMainActivity page = Robolectric.buildActivity(JDReactMainActivity.class).get();
        for (String version : new String[]{"9", "10"}) {
            File dir = new File(ReactNativeFileManager.getPluginRoot(page, "JDReactXZ"), version);
            assertTrue(dir.mkdirs() && new File(dir, "JDReactXZ.jsbundle").createNewFile());
        }
        assertEquals(new File(ReactNativeFileManager.getPluginRoot(page, "JDReactXZ"), "10/JDReactXZ.jsbundle").getPath(),
                page.getBundlePath());
    }

    /** A plug-in downloaded into a folder of the shared storage lands in that folder, and its listener hears of it. */
    @Test
    public void downloadLandsInTheFolderItIsGiven() throws Exception {
        final BlockingQueue<Object> ends = new LinkedBlockingQueue<>();
        DownloadUtil download = DownloadUtil.get();
        download.setURL("http://" + AppHost.backend() + "/goods.png?skuId=1");
        download.download("jdreact", new DownloadUtil.OnDownloadListener() {
            public void onDownloadSuccess(File path) {
                ends.add(path);
            }

            public void onDownloading(int progress) {
            }

            public void onDownloadFailed() {
                ends.add("failed");
            }
        });
        File file = new File(Environment.getExternalStorageDirectory(), "jdreact/jddj.zip");
        assertEquals(file, ends.poll(10, TimeUnit.SECONDS));
        assertTrue(file.length() > 0);
    }

    /** A download that the server refuses (not found) is reported as failed, not saved as the plug-in. */
    @Test
    public void downloadThatTheServerRefusesFails() throws Exception {
        final BlockingQueue<Object> ends = new LinkedBlockingQueue<>();
        DownloadUtil download = DownloadUtil.get();
        download.setURL("http://" + AppHost.backend() + "/no.such.plugin");
        download.download("jdreact", new DownloadUtil.OnDownloadListener() {
            public void onDownloadSuccess(File path) {
                ends.add(path);
            }

            public void onDownloading(int progress) {
            }

            public void onDownloadFailed() {
                ends.add("failed");
            }
        });
        assertEquals("failed", ends.poll(10, TimeUnit.SECONDS));
    }

    /** A request tells its listener the server's answer, with no other callback set, and it and the page's callback that it failed when the answer is no JSON or the server refuses it. */
    @Test
    public void requestTellsItsListenerTheAnswerOrItsFailure() throws Exception {
        final BlockingQueue<Object> ends = new LinkedBlockingQueue<>();
        DownloadUtil.OnPostListener listener = new DownloadUtil.OnPostListener() {
            public void onEndSuccess(String json) {
                ends.add(json);
            }

            public void onEndFailed() {
                ends.add("failed");
            }
        };
        DownloadUtil.get().request("http://" + AppHost.backend() + "/one.serverconfig", listener);
        assertTrue(String.valueOf(ends.poll(10, TimeUnit.SECONDS)).contains("moneyurl"));
        DownloadUtil page = DownloadUtil.get();
        page.setHttpCallback(new JDReactHttpSetting.HttpCallback() {
            public void onEnd(Object result) {
                ends.add(result);
            }

            public void onError() {
                ends.add("error");
            }
        });
        page.request("http://" + AppHost.backend() + "/goods.png?skuId=1", listener);
        assertEquals("failed", ends.poll(10, TimeUnit.SECONDS));
        assertEquals("error", ends.poll(10, TimeUnit.SECONDS));
        DownloadUtil.get().request("http://" + AppHost.backend() + "/no.such.function", listener);
        assertEquals("failed", ends.poll(10, TimeUnit.SECONDS));
    }
}
