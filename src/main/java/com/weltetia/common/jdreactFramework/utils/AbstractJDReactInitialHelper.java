/*
 * Hosts a React Native screen inside an Activity. It decides whether a module's JS bundle must be
 * force-downloaded first, works out how that bundle is loaded (asset, file on disk, split module
 * plus common bundle, or debug server), builds a ReactInstanceManager and starts the app on a
 * ReactRootView. Control runs from startToInit1 either to startToGetMetaData (after a failed load)
 * or to startToInit. startToInit either waits on a download through the shared PluginListener or
 * goes on through setupLayout, initRootView(boolean) and initReactManager. A UIHandler set through
 * setUIHandler receives progress, retry and page callbacks, and the lifecycle methods forward to
 * this helper's manager and to any preloaded manager.
 */
package com.weltetia.common.jdreactFramework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.shell.MainReactPackage;
import com.weltetia.common.jdreactFramework.JDReactHelper;
import com.weltetia.common.jdreactFramework.download.PluginListener;
import com.weltetia.common.jdreactFramework.download.PluginUpdateInfo;
import com.weltetia.common.jdreactFramework.download.PluginVersion;
import com.weltetia.common.jdreactFramework.download.ReactNativeFileManager;
import com.weltetia.common.jdreactFramework.download.ReactNativeUpdate;
import com.weltetia.common.jdreactFramework.download.ReactNativeUpdateManager;
import com.weltetia.common.jdreactFramework.download.ReactNativeUpdateRequest;
import com.weltetia.common.jdreactFramework.preload.JDReactPreloadManager;

import java.io.File;

/**
 * Implements DefaultHardwareBackBtnHandler so that the React manager, given this object in
 * onResume, can return back presses that JS does not consume through invokeDefaultOnBackPressed.
 */
public abstract class AbstractJDReactInitialHelper implements DefaultHardwareBackBtnHandler {

    private static final String TAG = "JDReactInitialHelper";
    /**
     * Built only by initReactManager. It stays null when a preloaded root view is reused on the
     * first load, when the type is COMMON_ASSET_FILE, or when the bundle path is empty outside
     * debug. onDestroy sets it back to null.
     */
    private ReactInstanceManager mReactInstanceManager = null;
    private UIHandler mUIHandler;
    /**
     * mDownloadName is assigned only in startToInit and is later passed to
     * ReactVersionUtils.weUsePreloadData in setupLayout, so it is null if setupLayout runs without
     * startToInit.
     */
    private String reactBundle, commonPath, bundlePath, reactModule, reactTitle, mDownloadName;
    /**
     * Zero means the load type is detected from bundlePath and commonPath in setupLayout;
     * otherwise it holds one of the type constants below.
     */
    private int type;
    /**
     * mLoadingCompletely marks that the bundle is already present or nothing had to be downloaded;
     * the loading listener then skips downloadFinish.
     */
    private boolean reactIsHidden, mLoadingCompletely, mIsDebug = false;
    private Activity mActivity;
    private Bundle reactParams;
    private Intent mIntent;
    private ReactInstanceManager.ReactInstanceProgressListener mReactInstanceProgressListener;
    /**
     * Static, so the package set through setPackageManger is shared by every helper instance in
     * the process.
     */
    private static ReactPackage mJDReactPackage;
    private PluginListener mPluginListener;
    /**
     * failed sends startToInit1 to the metadata request and is cleared once that request succeeds.
     * force makes startToInit take the download path and makes initRootView skip its bundle-file
     * existence check. splitbundle is the default split choice used by setupLayout.
     */
    private boolean failed = false, force = false, splitbundle = true;
    /**
     * Reset to "0.0" whenever it is empty before use in setupLayout and initReactManager.
     */
    private String version="0.0";

    /**
     * Looked up by reactBundle in initRootView. The lifecycle methods also drive the manager it
     * holds.
     */
    private JDReactPreloadManager jdReactPreloadManager;
    /**
     * JD加载入口文件的类型
     */
    public static final int FULL_ASSET_FILE = 1;
    /**
     * How initReactManager uses the load types when split is true: FULL_ASSET_FILE loads the
     * module asset plus a fixed common asset bundle, FULL_DATA_FILE loads two files from disk
     * (bundlePath and commonPath), COMMON_ASSET_FILE builds no manager, and ASSET_FILE loads one
     * asset bundle.
     */
    public static final int FULL_DATA_FILE = 2;
    public static final int COMMON_ASSET_FILE = 3;
    public static final int ASSET_FILE = 4;

    /**
     * Kept so onDestroy can unmount the React app and detach the view from its parent.
     */
    private ReactRootView mRootView = null;

    /**
     * Subclass hook that receives every created or reused root view, including one that
     * initRootView(boolean) later discards and returns as null.
     */
    protected abstract void initRootView(ReactRootView rootView);

    /**
     * Called up to twice per build (a null check, then addPackage), so an implementation should
     * return the same package on both calls.
     */
    protected abstract ReactPackage getDefaultReactPackage();

    /**
     * Reached through invokeDefaultOnBackPressed when the React side does not handle a back press.
     */
    protected abstract void defaultOnBackPressed();

    /**
     * The constructor that all others delegate to. It stores the values only; mUIHandler stays
     * null until setUIHandler is called, and mDownloadName until startToInit runs.
     */
    public AbstractJDReactInitialHelper(Activity activity, String reactBundle, String commonPath, String reactModule, Bundle reactParams, String bundlePath, ReactInstanceManager.ReactInstanceProgressListener listener, boolean splitbundle, int type, String version, boolean failed, boolean force) {
        this.reactParams = reactParams;
        this.reactBundle = reactBundle;
        this.commonPath = commonPath;
        this.bundlePath = bundlePath;
        this.reactModule = reactModule;
        this.mReactInstanceProgressListener = listener;
        this.splitbundle = splitbundle;
        this.type = type;
        this.mActivity = activity;
        this.version = version;
        this.failed = failed;
        this.force = force;
    }

    /**
     * 正常初始化
     *
     * @param activity
     * @param reactBundle
     * @param commonPath
     * @param bundlePath
     */
    public AbstractJDReactInitialHelper(Activity activity, String reactBundle, String commonPath, String bundlePath) {
        // Passes reactBundle as both the bundle name and the module name, so the JS main module
        // becomes "jsbundles/" + reactBundle.
        this(activity, reactBundle, commonPath, reactBundle, null, bundlePath, null, false, FULL_ASSET_FILE, "0.0", false, false);
    }

    /**
     * 正常初始化并且可以携带参数
     *
     * @param activity
     * @param reactBundle
     * @param commonPath
     * @param reactParams
     * @param bundlePath
     */
    public AbstractJDReactInitialHelper(Activity activity, String reactBundle, String commonPath, Bundle reactParams, String bundlePath) {
        this(activity, reactBundle, commonPath, reactBundle, reactParams, bundlePath, null, false, FULL_ASSET_FILE, "0.0", false, false);
    }

    /**
     * 正常初始化带Bundle
     *
     * @param activity
     * @param reactBundle
     * @param commonPath
     * @param bundlePath
     */
    public AbstractJDReactInitialHelper(Activity activity, String reactBundle, String commonPath, Bundle reactParams, String bundlePath, ReactInstanceManager.ReactInstanceProgressListener listener) {
        this(activity, reactBundle, commonPath, reactBundle, reactParams, bundlePath, listener, false, FULL_ASSET_FILE, "0.0", false, false);
    }

    /**
     * 初始化模块和jsbundle分离
     *
     * @param activity
     * @param reactBundle
     * @param commonPath
     * @param reactParams
     * @param reactModule
     * @param listener
     */
    public AbstractJDReactInitialHelper(Activity activity, String reactBundle, String commonPath, String reactModule, Bundle reactParams, String jsbundleFilePath, ReactInstanceManager.ReactInstanceProgressListener listener) {
        // Lets the JS module name differ from reactBundle, which is still the app key handed to
        // startReactApplication.
        this(activity, reactBundle, commonPath, reactModule, reactParams, jsbundleFilePath, listener, false, FULL_ASSET_FILE, "0.0", false, false);
    }

    /**
     * Passes commonPath as null, so a "/data" bundle path with type detection in setupLayout loads
     * as one unsplit file.
     */
    public AbstractJDReactInitialHelper(Activity activity, String reactBundle, String reactModule, Bundle reactParams, String jsbundleFilePath, ReactInstanceManager.ReactInstanceProgressListener listener, boolean isDebug) {
        this(activity, reactBundle, null, reactModule, reactParams, jsbundleFilePath, listener, false, FULL_ASSET_FILE, "0.0", false, false);
    }

    /**
     * A type of 0 still triggers detection in setupLayout; any other value is used as given,
     * except that ASSET_FILE with a "/data" path turns split off.
     */
    public AbstractJDReactInitialHelper(Activity activity, String reactBundle, String reactModule, Bundle reactParams, String jsbundleFilePath, ReactInstanceManager.ReactInstanceProgressListener listener, boolean isDebug, int type) {
        this(activity, reactBundle, null, reactModule, reactParams, jsbundleFilePath, listener, false, type, "0.0", false, false);
    }

    /**
     * Checks the active network once. If it is not connected or connecting, it sleeps 100 ms on
     * the calling thread and checks once more. It returns false whenever the ConnectivityManager
     * cannot be obtained.
     */
    public boolean isNetworkAvailable() {
        final ConnectivityManager connectivityManager = getConnectivityManager();
        boolean result = false;
        Log.d(TAG, " isNetworkAvailable -->> " + "connectivityManager " + connectivityManager);
        if (connectivityManager != null) {
            final NetworkInfo networkInfo = getActiveNetworkInfo(connectivityManager);
            result = networkInfo != null && networkInfo.isConnectedOrConnecting();
            Log.d(TAG, " isNetworkAvailable -->> " + "result " + result);
            if (!result) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {

                }
                final ConnectivityManager retryConnectivityManager = getConnectivityManager();
                if (retryConnectivityManager == null) {
                    return result;
                }
                final NetworkInfo retryNetworkInfo = getActiveNetworkInfo(retryConnectivityManager);
                result = retryNetworkInfo != null && retryNetworkInfo.isConnectedOrConnecting();
                Log.d(TAG, " isNetworkAvailable -->> " + "retry result " + result);
            }
        }
        return result;
    }

    /**
     * Returns null when the manager is null or when the lookup throws, so callers only need a null
     * check.
     */
    public static NetworkInfo getActiveNetworkInfo(final ConnectivityManager connectivityManager) {
        NetworkInfo networkInfo = null;
        try {
            if (connectivityManager != null) {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            }
        } catch (Exception e) {

        }
        return networkInfo;
    }

    /**
     * Any exception from the service lookup, including a NullPointerException when mActivity is
     * null, yields null.
     */
    public ConnectivityManager getConnectivityManager() {
        try {
            return (ConnectivityManager) (mActivity
                    .getSystemService(Context.CONNECTIVITY_SERVICE));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Emits through RCTDeviceEventEmitter and silently drops the event while no React context
     * exists yet. It dereferences mReactInstanceManager unchecked, so it needs a built manager.
     */
    public void sendEvent(String eventName,
                          @Nullable WritableMap params) {
        ReactContext reactContext = mReactInstanceManager.getCurrentReactContext();
        if (reactContext != null) {
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        }
    }

    /**
     * Implemented by the hosting screen to show progress, retry and fallback pages and to record
     * analytics as loading proceeds.
     */
    public interface UIHandler {
        public void showProgressBar();

        public void downloadFinish();

        public void showMpage();

        public void clearFresco();

        public void showRetry();

        public void onDownloadMetaData(boolean success);

        public void sendLaunchMta(String activityTitle, String p4);

        public void setPVMta(boolean success);

        public boolean isOpenLoadingView();
    }

    /**
     * Entry point. After an earlier failure it shows retry when offline or refetches metadata when
     * online; otherwise it runs the normal start path.
     */
    public void startToInit1() {
        if (failed) {
            if (!isNetworkAvailable()) {
                if (mUIHandler != null) {
                    mUIHandler.showRetry();
                }
            } else {
                startToGetMetaData();
            }
        } else {
            startToInit();
        }
    }

    /**
     * Clears images and reports a not-yet-successful page view before deciding between downloading
     * and laying out directly.
     */
    public void startToInit() {
        if (mUIHandler != null) {
            mUIHandler.clearFresco();
            mUIHandler.setPVMta(false);
        }
        // reactBundle is the download name only when it is flagged for forced update; otherwise
        // reactModule is used. For example, with bundle "A" and module "B", "A" is used only if
        // "A" is flagged.
        mDownloadName = reactModule;
        if (ReactNativeUpdateManager.getInstance().isItForceUpdate(reactBundle)) {
            mDownloadName = reactBundle;
        } else if (ReactNativeUpdateManager.getInstance().isItForceUpdate(reactModule)) {
            mDownloadName = reactModule;
        } else {
            mDownloadName = reactModule;
        }
        Log.d(TAG, "Download name : " + mDownloadName);
        // 需要更新
        if (ReactNativeUpdateManager.getInstance().isItForceUpdate(mDownloadName) || force) {
            // The stored status decides the path: "progressing" attaches to the running task,
            // "success" means the bundle is ready, and anything else (including null) starts a new
            // task.
            String status = ReactSharedPreferenceUtils.getDownLoadingStatus(mDownloadName);
            boolean isStartingDownloading = false;
            Log.e(TAG, " now ：" + status);
            if (status != null && status.equals("progressing")) {
                isStartingDownloading = true;
                ReactNativeUpdateManager.getInstance().addForceDownloadTaskListener(mDownloadName, createLoadingListener());
            } else if (status != null && status.equals("success")) {
                mLoadingCompletely = true;
            } else {
                // Without a UIHandler the offline check does not stop the code, and a download
                // task is requested anyway.
                if (!isNetworkAvailable() && mUIHandler != null) {
                    mUIHandler.showRetry();
                    return;
                }
                isStartingDownloading = ReactNativeUpdateManager.getInstance().addForceDownloadTask(mDownloadName, true, createLoadingListener());
                // A false return means no task was started, so the bundle is treated as ready and
                // laid out immediately below.
                if (!isStartingDownloading) {
                    mLoadingCompletely = true;
                }
            }
            // While downloading, no layout happens here; the listener's onFinish only notifies the
            // UIHandler.
            if (isStartingDownloading) {
                if (mUIHandler != null) {
                    mUIHandler.showProgressBar();
                }
            } else {
                mLoadingCompletely = true;
                setupLayout();
            }
        } else {
            setupLayout();
        }
    }

    /**
     * Replaces the bundle location and version, for example with those of a freshly downloaded
     * bundle, before the normal layout.
     */
    public void setupLayout(String jsbundleFile, String version) {
        this.bundlePath = jsbundleFile;
        this.version = version;
        setupLayout();
    }

    /**
     * Validates inputs and finishes the activity when reactModule is empty or bundlePath is null,
     * then resolves the load type and split flag.
     */
    public void setupLayout() {
        if (TextUtils.isEmpty(version)) {
            version = "0.0";
        }
        if (TextUtils.isEmpty(reactModule)) {
            Log.e(TAG, "module name can't be null");
            if (mActivity != null) {
                mActivity.finish();
            }
            return;
        }
        if (bundlePath == null) {
            if (mActivity != null) {
                mActivity.finish();
            }
            return;
        }
        ReactRootView view;
        // A value of 1 from weUsePreloadData forces split on; any other value falls back to
        // splitbundle.
        boolean split = ReactVersionUtils.weUsePreloadData(mActivity, mDownloadName) == 1 ? true : splitbundle;
        // Detection example: "/data/x.jsbundle" with commonPath "jdreact/c" gives
        // COMMON_ASSET_FILE split; with any other non-null commonPath it gives FULL_DATA_FILE
        // split; with null commonPath it gives FULL_ASSET_FILE unsplit, loaded as one file. A
        // "jdreact/..." path gives FULL_ASSET_FILE split. Other prefixes give FULL_ASSET_FILE with
        // split unchanged.
        if (type == 0) {
            type = FULL_ASSET_FILE;
            if (bundlePath.startsWith("/data")) {//文件位置
                if (commonPath != null && commonPath.startsWith("jdreact")) {
                    type = COMMON_ASSET_FILE;
                    split = true;
                } else if (commonPath != null) {
                    type = FULL_DATA_FILE;
                    split = true;
                } else {
                    split = false;
                }
            } else if (bundlePath.startsWith("jdreact")) {//asset资源下面路径
                type = FULL_ASSET_FILE;
                split = true;
            }
        } else if (type == ASSET_FILE) {
            if (bundlePath.startsWith("/data")) {
                split = false;
            }
        }
        // A null view covers an empty reactBundle, a missing bundle file and a manager that was
        // never built; each of these closes the activity.
        view = initRootView(split);
        if (view == null) {
            if (null != mActivity) {
                mActivity.finish();
            }
        }
    }

    /**
     * Creates the listener lazily and caches it, so attaching to a running task and starting a new
     * task share one instance.
     */
    public PluginListener createLoadingListener() {
        if (this.mPluginListener != null) {
            return this.mPluginListener;
        } else {
            this.mPluginListener = new PluginListener() {

                @Override
                public void onFinish(PluginUpdateInfo info) {
                    // Skips downloadFinish when loading was already marked complete, and avoids
                    // touching the UI of a finishing activity.
                    if (!mLoadingCompletely) {
                        if (mUIHandler != null && !mActivity.isFinishing()) {
                            mUIHandler.downloadFinish();
                        }
                    }
                }

                @Override
                public void onFailure(String s) {
                    // Any download failure switches the UIHandler to its fallback page.
                    if (mUIHandler != null && !mActivity.isFinishing()) {
                        mUIHandler.showMpage();
                    }
                }

                @Override
                public void onDownloadProgressChanged(int i) {
                }
            };
        }
        return this.mPluginListener;

    }

    /**
     * Shows progress and makes two nested asynchronous requests. The availability check's result
     * is not consulted; the update request with the merged plugin versions and reactBundle is sent
     * either way.
     */
    public void startToGetMetaData() {
        if (mUIHandler != null) {
            mUIHandler.showProgressBar();
        }
        ReactNativeUpdate.getInstance().checkModuleAvailability(0L, new ReactNativeUpdateRequest.RequestCallback() {
            @Override
            public void onResult(boolean result) {
                ReactNativeUpdateRequest.getInstance(mActivity).sendReactUpdateRequest(ReactVersionUtils.getMergedPluginVersionLists(), new ReactNativeUpdateRequest.RequestCallback() {
                    @Override
                    public void onResult(boolean result) {
                        // When the request fails, metadata still counts as usable if a local
                        // plugin directory exists for reactModule.
                        if (!result) {
                            if (mUIHandler != null) {
                                PluginVersion pluginVersion = ReactNativeFileManager.getPluginDir(mActivity, reactModule);
                                if (pluginVersion == null || pluginVersion.pluginDir == null) {
                                    mUIHandler.onDownloadMetaData(false);
                                } else {
                                    mUIHandler.onDownloadMetaData(true);
                                }
                            }
                            return;
                        }
                        // Clearing failed means a later startToInit1 goes straight to startToInit.
                        failed = false;
                        if (mUIHandler != null && !mActivity.isFinishing()) {
                            mUIHandler.onDownloadMetaData(true);
                        }
                    }
                }, reactBundle);
            }
        });


    }


    /**
     * 初始化RootView
     *
     * @param split
     * @return
     */
    public ReactRootView initRootView(boolean split) {
        // Returns a root view bound to a running React app, or null when loading cannot proceed.
        // The existing message mentions the module name, but the check is on reactBundle.
        ReactRootView view = null;
        if (TextUtils.isEmpty(reactBundle)) {
            Log.e(TAG, "module name can't be null");
            return view;
        }
        /**
         * 如果下载了包则使用下载的包，如果bundlePath为null, 那么是在debug模式下
         */
        if (bundlePath != null && !bundlePath.startsWith("jdreact") && !force) {
            File file = new File(bundlePath);
            if (file != null && !file.exists()) {
                if (mReactInstanceProgressListener != null) {
                    mReactInstanceProgressListener.onReactLoadCancel();
                }
                return view;
            }
        }
        if (mUIHandler != null) {
            mUIHandler.clearFresco();
        }
        jdReactPreloadManager = JDReactPreloadManager.getPreloadManagerByModule(reactBundle);
        // Reuses the preloaded view only when the preload manager was created for this exact
        // bundle path; in that case no new manager is built here.
        if (!TextUtils.isEmpty(bundlePath) && jdReactPreloadManager != null && bundlePath.equals(jdReactPreloadManager.getBundlePath())) {
            view = jdReactPreloadManager.getReactRootView();
        } else {
            view = new ReactRootView(mActivity);
            initReactManager(view, bundlePath, commonPath, mActivity, reactBundle, reactModule, reactParams, split, type, version);
            if (mReactInstanceProgressListener != null && mReactInstanceManager != null) {
                mReactInstanceManager.addReactInstanceProgressListener(mReactInstanceProgressListener);
            }
        }

        // The subclass hook runs before the discard check below, so it may see a view that is then
        // dropped.
        initRootView(view);

        mRootView = view;

        // A view is discarded when no manager exists and it is not the preloaded one, for example
        // with COMMON_ASSET_FILE or with an empty path outside debug.
        if (mReactInstanceManager == null && (jdReactPreloadManager == null || view != jdReactPreloadManager.getReactRootView())) {
            mRootView = null;
            view = null;
        }
        return view;
    }

    /**
     * 如果bundlePath为空并且debug模式为true, 那么等待RN调试
     *
     * @param bundlePath
     * @param activity
     * @param reactBundle
     * @param reactModule
     */
    public void initReactManager(ReactRootView view, String bundlePath, String commonPath, Activity activity, String reactBundle, String reactModule, Bundle params, boolean split, int type, String version) {

        // Builds a manager matching the bundle location and split flag, then starts the app keyed
        // by reactBundle. In every non-debug build, native module errors are routed to
        // JDReactNativeModuleCallExceptionHandler.
        if (TextUtils.isEmpty(version)) {
            version = "0.0";
        }
        // Records the launch as reactBundle + "_" + version, for example "Home_0.0" when no
        // version is known.
        JDReactHelper.newInstance().sendMtaData("JDReact_StartReactModule", reactBundle + "_" + version);
        if (!TextUtils.isEmpty(bundlePath)) {
            if (split) {
                // Module bundle from assets, paired with the fixed common asset bundle. The
                // following COMMON_ASSET_FILE branch assigns no manager.
                if (type == FULL_ASSET_FILE) {//整包asset
                    ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                            .setApplication(activity.getApplication())
                            .setSeperateBundleAssetName(bundlePath, "jdreact/JDReactCommon/JDReactCommon.jsbundle")
                            .setJSMainModuleName("jsbundles/" + reactModule)
                            .addPackage(new MainReactPackage());
                    if (getDefaultReactPackage() != null) {
                        builder.addPackage(getDefaultReactPackage());
                    }
                    if (!JDReactHelper.newInstance().isDebug()) {
                        builder.setNativeModuleCallExceptionHandler(new JDReactNativeModuleCallExceptionHandler());
                    }
                    mReactInstanceManager = builder.setSetupReactContextInBackgroundEnabled(true)
                            .setUseDeveloperSupport(JDReactHelper.newInstance().isDebug())
                            .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
                            .build();
                } else if (type == FULL_DATA_FILE) {
                    // Both the module bundle and the common bundle are read from files on disk.
                    ReactInstanceManagerBuilder builder = ReactInstanceManager
                            .builder()
                            .setApplication(activity.getApplication())
                            .setSeperateBundleFileName(bundlePath, commonPath)
                            .setJSMainModuleName("jsbundles/" + reactModule)
                            .addPackage(new MainReactPackage());
                    if (getDefaultReactPackage() != null) {
                        builder.addPackage(getDefaultReactPackage());
                    }
                    if (!JDReactHelper.newInstance().isDebug()) {
                        builder.setNativeModuleCallExceptionHandler(new JDReactNativeModuleCallExceptionHandler());
                    }
                    mReactInstanceManager = builder.setSetupReactContextInBackgroundEnabled(true)
                            .setUseDeveloperSupport(JDReactHelper.newInstance().isDebug())
                            .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
                            .build();
                } else if (type == COMMON_ASSET_FILE) {

                } else if (type == ASSET_FILE) {//全动态asset加载
                    // A single self-contained asset bundle, even though split is true.
                    ReactInstanceManagerBuilder builder = ReactInstanceManager
                            .builder()
                            .setApplication(activity.getApplication())
                            .setBundleAssetName(bundlePath)
                            .setJSMainModuleName("jsbundles/" + reactModule)
                            .addPackage(new MainReactPackage())
                            .setSetupReactContextInBackgroundEnabled(true);
                    if (getDefaultReactPackage() != null) {
                        builder.addPackage(getDefaultReactPackage());
                    }
                    if (!JDReactHelper.newInstance().isDebug()) {
                        builder.setNativeModuleCallExceptionHandler(new JDReactNativeModuleCallExceptionHandler());
                    }
                    mReactInstanceManager = builder.setUseDeveloperSupport(JDReactHelper.newInstance().isDebug())
                            .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
                            .build();
                }
            } else {
                // Unsplit: the whole bundle, module and common code together, is read from one
                // file path.
                ReactInstanceManagerBuilder builder = ReactInstanceManager
                        .builder()
                        .setApplication(activity.getApplication())
                        .setJSBundleFile(bundlePath)
                        .setJSMainModuleName("jsbundles/" + reactModule)
                        .addPackage(new MainReactPackage())
                        .setSetupReactContextInBackgroundEnabled(true);
                if (getDefaultReactPackage() != null) {
                    builder.addPackage(getDefaultReactPackage());
                }
                if (!JDReactHelper.newInstance().isDebug()) {
                    builder.setNativeModuleCallExceptionHandler(new JDReactNativeModuleCallExceptionHandler());
                }
                mReactInstanceManager = builder.setUseDeveloperSupport(JDReactHelper.newInstance().isDebug())
                        .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
                        .build();
            }
        } else {
            // An empty path means waiting for a debug server; outside debug it returns before
            // starting any app, leaving the manager unbuilt.
            if (JDReactHelper.newInstance().isDebug()) {
                mReactInstanceManager = initDebugReactManager(activity, reactModule);
            } else {
                return;
            }
        }
        // Any Throwable from starting the app is swallowed, so a failed start shows up only as an
        // empty view.
        try {
            if (params != null) {
                view.startReactApplication(mReactInstanceManager, reactBundle, params);
            } else {
                view.startReactApplication(mReactInstanceManager, reactBundle, null);
            }
        } catch (Throwable e) {
            // 启动异常忽略
        }
    }

    /**
     * Developer support is always on here, so JS is expected from the packager rather than from a
     * bundle file.
     */
    private ReactInstanceManager initDebugReactManager(Activity activity, String reactModule) {
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .setApplication(activity.getApplication())
                .setJSMainModuleName("jsbundles/" + reactModule)
                .addPackage(new MainReactPackage());
        if (getDefaultReactPackage() != null) {
            builder.addPackage(getDefaultReactPackage());
        }
        if (!JDReactHelper.newInstance().isDebug()) {
            builder.setNativeModuleCallExceptionHandler(new JDReactNativeModuleCallExceptionHandler());
        }
        return builder.setUseDeveloperSupport(true)
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
                .build();
    }

    public ReactInstanceManager getReactManager() {
        return mReactInstanceManager;
    }

    /**
     * Gives React the first chance at the key; if JS does not handle it, React calls back
     * invokeDefaultOnBackPressed. Without a manager the activity handles it directly.
     */
    public void onBackPressed() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        } else {
            mActivity.onBackPressed();
        }
    }


    /**
     * Pauses both this helper's manager and the preloaded one, since either may be driving the
     * view.
     */
    public void onPause() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause();
        }
        if (jdReactPreloadManager != null && jdReactPreloadManager.getReactManager() != null) {
            jdReactPreloadManager.getReactManager().onHostPause();
        }

    }

    public ReactContext getCurrentReactContext() {
        return mReactInstanceManager != null ? mReactInstanceManager.getCurrentReactContext() : null;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        defaultOnBackPressed();
    }

    /**
     * Opens the dev options dialog on both managers and always returns true, so the menu key is
     * always consumed.
     */
    public boolean onMenuKeyUp() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.showDevOptionsDialog();
        }
        if (jdReactPreloadManager != null && jdReactPreloadManager.getReactManager() != null) {
            jdReactPreloadManager.getReactManager().showDevOptionsDialog();
        }
        return true;
    }

    /**
     * Passing this helper as the back handler lets unhandled back presses reach
     * defaultOnBackPressed.
     */
    public void onResume() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(mActivity, this);
        }
        if (jdReactPreloadManager != null && jdReactPreloadManager.getReactManager() != null) {
            jdReactPreloadManager.getReactManager().onHostResume(mActivity, this);
        }
    }

    /**
     * The progress listener is removed before the manager is destroyed, and the preloaded manager
     * is destroyed too. The root view's parent then has all of its children removed, not only the
     * root view.
     */
    public void onDestroy() {
        if (mUIHandler != null) {
            mUIHandler.clearFresco();
        }
        if (mReactInstanceManager != null) {
            mReactInstanceManager.removeReactInstanceProgressListener();
            mReactInstanceManager.onHostDestroy();
            mReactInstanceManager.destroy();
            mReactInstanceManager = null;
        }
        if (jdReactPreloadManager != null && jdReactPreloadManager.getReactManager() != null) {
            jdReactPreloadManager.getReactManager().destroy();
        }
        if (mRootView != null) {
            mRootView.unmountReactApplication();
            final ViewParent viewParent = mRootView.getParent();
            if (viewParent != null) {
                ViewGroup viewGroup = (ViewGroup) viewParent;
                viewGroup.removeAllViews();
            }

            mRootView = null;
        }
    }

    /**
     * Fixed framework version string reported to callers.
     */
    public static String getJDReactFrameworkVersion() {
        return "0.45.4";
    }

    /**
     * Delegates to JDReactHelper's record of the current activity, not to this helper's own
     * mActivity.
     */
    public static Activity getCurrentMyActivity() {
        return JDReactHelper.newInstance().getCurrentMyActivity();
    }

    public void setUIHandler(UIHandler uiHandler) {
        this.mUIHandler = uiHandler;
    }

    /**
     * Static setter for the package shared by every helper instance.
     */
    public static void setPackageManger(ReactPackage reactPackageManager) {
        AbstractJDReactInitialHelper.mJDReactPackage = reactPackageManager;
    }

    public static ReactPackage getPackageManger() {
        return mJDReactPackage;
    }

    /**
     * Installed only outside debug. It forwards each non-null native module exception to
     * JDReactHelper.postException.
     */
    private static class JDReactNativeModuleCallExceptionHandler implements NativeModuleCallExceptionHandler {
        @Override
        public void handleException(Exception e) {
            if (e != null) {
                JDReactHelper.newInstance().postException(e);
            }
        }
    }
}
