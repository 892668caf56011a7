package com.jd.b2b.app;

import com.jd.b2b.libbluetooth.LibBluetoothSDK;
import com.jd.b2b.me.live.libvedio.LibVedioSDK;
import android.app.ActivityManager;
import android.util.DisplayMetrics;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.newchannel.core.config.AppConfig;
import com.weltetia.common.MyApplication;
import com.weltetia.common.utils.StatisticsReportUtil;

import java.util.HashMap;
import java.util.Map;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.FailResult;

/**
 * The app's Application (named in the manifest): the shared MyApplication plus what the store
 * code reads from it — the login helper, the screen size, the cart's item limit, the device
 * fingerprint and the located province.
 */
public class B2bApp extends MyApplication {
    public static B2bApp mInstance;
    public static WJLoginHelper helper;
    public static int width;
    public static int height;
    /** Most items one cart line may hold; the server config may change it. */
    public static int catnum = 200;
    public static String FINGERPRINT;
    public static String provine;

    public static B2bApp getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        AppConfig.init(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        helper = ClientUtils.getWJLoginHelper();
        addRoutes();
        ARouter.init(this);
        // The libraries get the app's toasts, dialogs and context through these listeners.
        LibBluetoothSDK.initLibBluetoothSDK(new IBluetoothListenerLtmp());
        LibVedioSDK.init(new LibVedioSdkLtmp());
        // The live rooms' screen sizes (LiveConstant), which the room's video and shopping bag are sized by.
        com.jd.b2b.me.live.liblive.LibLiveSDK.initSDK(this);
        // The chat's smileys and receivers.
        com.jd.lib.icssdk.AppIcs.init(this, true);
        // A crash in the main process brings the main frame back.
        CrashHandler.getInstance().init(this);
    }

    /**
     * Hands ARouter the route groups that the annotation processor made from the screens' @Route
     * paths (ARouter$$Root$$app) and ARouter's own (its interceptor service), for a runtime where
     * ARouter can't find them by scanning the APK. Runs before ARouter.init, which looks up the
     * interceptor service.
     */
    private static void addRoutes() {
        for (String module : new String[]{"app", "arouterapi"}) {
            try {
                Map<String, Class<? extends IRouteGroup>> groups = new HashMap<String, Class<? extends IRouteGroup>>();
                ((IRouteRoot) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Root$$" + module).newInstance()).loadInto(groups);
                for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
                    LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().newInstance());
                }
            } catch (Exception e) {
                android.util.Log.e("B2bApp", "route table " + module, e);
            }
        }
    }

    /** Work that needs the permissions the splash screen asks for: the device's report id. */
    public void initEventsWithPermission() {
        StatisticsReportUtil.readDeviceUUID();
    }

    public static boolean isMonkeyRunning() {
        return ActivityManager.isUserAMonkey();
    }

    /** Signs the user out; the callback hears how it went. */
    public void logOut(final OnCommonCallback callback) {
        if (helper == null) {
            return;
        }
        helper.exitLogin(new OnCommonCallback() {
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            public void onFail(FailResult failResult) {
                if (callback != null) {
                    callback.onFail(failResult);
                }
            }

            public void onError(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    /** Closes every screen of the app. */
    public void exitApp() {
        exitAll();
    }
}
