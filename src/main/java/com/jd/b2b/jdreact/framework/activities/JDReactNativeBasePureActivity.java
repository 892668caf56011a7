package com.jd.b2b.jdreact.framework.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.jd.b2b.jdreact.framework.JDReactPackage;
import com.weltetia.common.jdreactFramework.preload.JDReactModuleEntity;

/**
 * A React Native page: shows the module that getReactEntity names from the bundle that
 * getBundlePath gives, with the app's native modules (JDReactPackage). A page says how it is
 * shown and what its jumps do through the methods below.
 */
public abstract class JDReactNativeBasePureActivity extends FragmentActivity implements DefaultHardwareBackBtnHandler {
    private ReactInstanceManager reactInstanceManager;
    private ReactRootView reactRootView;

    public abstract boolean isDebug();

    /** The page's bundle, component and parameters. */
    public abstract JDReactModuleEntity getReactEntity();

    public abstract String getRNTitle();

    /** A native page to show instead of the React one for this address, or null. */
    public abstract Fragment createMFragement(String url);

    /** Whether the page hides its title bar. */
    public abstract boolean isHiden();

    public abstract void enablePV(boolean pvEnable);

    public abstract boolean launchActivityWithOpenapp(String url);

    public abstract boolean launchMpage(String url);

    public abstract boolean showLoading();

    /** The JavaScript bundle: a downloaded plugin's file or the one in the assets. */
    public abstract String getBundlePath();

    public abstract void clearImageMemory();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JDReactModuleEntity entity = getReactEntity();
        if (!isHiden()) {
            setTitle(getRNTitle());
        }
        reactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setJSBundleFile(getBundlePath())
                .addPackage(new MainReactPackage())
                .addPackage(new JDReactPackage())
                .setUseDeveloperSupport(isDebug())
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
                .build();
        reactRootView = new ReactRootView(this);
        reactRootView.startReactApplication(reactInstanceManager, entity.getModuleName(), entity.getLaunchOptions());
        setContentView(reactRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onResume() {
        super.onResume();
        reactInstanceManager.onHostResume(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        reactInstanceManager.onHostPause();
    }

    @Override
    protected void onDestroy() {
        reactInstanceManager.onHostDestroy();
        reactRootView.unmountReactApplication();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        reactInstanceManager.onBackPressed();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }
}
