/*
 * Hosts the JDReactXZ React Native screen reached through the /app/jdreact route. It gives the
 * base activity its module entity, its bundle path and fixed answers for the title, fragment,
 * loading and launch hooks. The bundle comes from a downloaded plugin directory when one is
 * registered, and from the assets path otherwise. It also turns the result of a login screen
 * started with LOGIN_REQUEST_CODE into a local broadcast that tells listeners whether user data is
 * now present. The methods that call PatchProxy ask it first and return a patch's result when one
 * is installed.
 */
package com.jd.b2b.jdreact.client;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.jdreact.framework.activities.JDReactNativeBasePureActivity;
import com.weltetia.common.jdreactFramework.download.PluginVersion;
import com.weltetia.common.jdreactFramework.download.ReactNativeFileManager;
import com.weltetia.common.jdreactFramework.preload.JDReactModuleEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

@Route(path = "/app/jdreact")
public class JDReactMainActivity extends JDReactNativeBasePureActivity {
    /**
     * Patch hook read by every PatchProxy.proxy call in this class; when a patch supports the
     * method, the patch's result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // js包在asset文件下的地址

    public static final String JS_BUNDLE_URL = "jdreact/JDReactXZ/JDReactXZ.jsbundle";
    /**
     * Request code that onActivityResult checks; a login screen must be started with 0 for the
     * result broadcast to be sent.
     */
    public final static int LOGIN_REQUEST_CODE = 0;
    /**
     * Action of the local broadcast sent after login; receivers read its boolean extra named
     * result.
     */
    public final static String LOGIN_RESULT_ACTION = "LOGIN_RESULT_ACTION";
    @Override
    public boolean isDebug() {
        return false;
    }

    /**
     * 返回当前rn的组件名、组件key、组件的参数
     */
    @Override
    public JDReactModuleEntity getReactEntity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5015, new Class[0], JDReactModuleEntity.class);
        if (result.isSupported) {
            return (JDReactModuleEntity) result.result;
        } else {
            // Module name and key are both JDReactXZ, and the empty Bundle passes no initial
            // properties to the component.
            return new JDReactModuleEntity("JDReactXZ", "JDReactXZ", new Bundle());
        }
    }

    @Override
    public String getRNTitle() {
        return "";
    }

    @Override
    public Fragment createMFragement(String url) {
        return null;
    }

    @Override
    public boolean isHiden() {
        return true;
    }

    @Override
    public void enablePV(boolean pvEnable) {

    }

    @Override
    public boolean launchActivityWithOpenapp(String url) {
        return false;
    }

    @Override
    public boolean launchMpage(String url) {
        return false;
    }

    @Override
    public boolean showLoading() {
        return false;
    }

    /**
     * 优先返回插件目录下的bundle地址，否则返回asset内的bundle地址
     */
    @Override
    public String getBundlePath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5016, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Looks up the downloaded JDReactXZ plugin; with a pluginDir of /x/JDReactXZ the path
            // becomes /x/JDReactXZ/JDReactXZ.jsbundle, while a null lookup or a null directory
            // falls back to the asset-relative JS_BUNDLE_URL.
            PluginVersion pluginVersion = ReactNativeFileManager.getPluginDir(JDReactMainActivity.this, "JDReactXZ");
            if (pluginVersion != null && pluginVersion.pluginDir != null) {
                return pluginVersion.pluginDir + File.separator + "JDReactXZ.jsbundle";
            } else {
                return JS_BUNDLE_URL;
            }
        }
    }

    @Override
    public void clearImageMemory() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 5017, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (requestCode == LOGIN_REQUEST_CODE) {
            Intent intent = new Intent();
            intent.setAction(LOGIN_RESULT_ACTION);
            // Success needs a non-null helper that reports both user info and A2 present; any
            // missing piece sends false, and resultCode itself is never consulted.
            if ((B2bApp.helper != null) && (B2bApp.helper.isExistsUserInfo()) && (B2bApp.helper
                    .isExistsA2())) {
                intent.putExtra("result", true);
            } else {
                intent.putExtra("result", false);
            }
            // Sent through LocalBroadcastManager, so only receivers registered with it inside this
            // app process see the result.
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }
        // Runs for every request code, after the broadcast, so the base class still handles its
        // own results.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
