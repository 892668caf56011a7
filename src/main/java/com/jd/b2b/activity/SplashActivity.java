/*
 * Shows a launch image with a skip countdown, then opens the privacy, guide or main page. onCreate
 * calls onPermissionGranted, which registers NotifyReceiver and runs initView. initView loads the
 * cached image URL, sends the protocol, hotfix-check and start-image requests, builds two
 * CountDownTask objects, starts the first with a stored duration and starts a PatchExecutor.
 * HotCheckListener and NotifyReceiver set isAndFixAllReady, and the countdown callbacks read that
 * flag to choose between waiting longer and calling checkAndStartGuildPage. SplashListener stores
 * the returned image URL and duration for later launches and fills entity, which image taps use
 * for a target URL.
 */
package com.jd.b2b.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.jd.b2b.R;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.component.listener.ProtocolConfigListener;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.DeviceUtils;
import com.jd.b2b.component.util.GlideUtil;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.frame.MainFrameActivity;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.hotfix.JDHotFixManager;
import com.jd.b2b.hotfix.JDRobustCallBack;
import com.jd.b2b.hotfix.PatchBean;
import com.jd.b2b.hotfix.PatchManipulateImp;
import com.jd.b2b.modle.SplashEntity;
import com.jd.b2b.task.CountDownTask;
import com.jd.sentry.SentryTimeWatcher;
import com.weltetia.common.MyApplication;
import com.weltetia.common.constant.Constants;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.FileService;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.Log;
import com.weltetia.common.utils.PreferenceUtil;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Splash screen: shows the start image with a countdown, then opens the guide, privacy or main page.
 */

@Route(path = "/app/splash")
public class SplashActivity extends MyActivity implements View.OnClickListener {

    /**
     * Passed to each PatchProxy.proxy call in this class and its anonymous classes; when that call
     * reports isSupported, the method returns at once and its own body does not run.
     */
    public  static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Preference key for the last known start-image URL; initView reads it and
     * SplashListener.onEnd writes it.
     */
    private static final String PICURL_KEY = "picurl_key";

    /**
     * Folder name, with a leading separator, under FileService.getExternalDirectory where
     * downloadADImage writes the image.
     */
    private static final String SPLASHPATH = File.separator + "newsplash";
    private static final String SPLASHIMAGENAME = "splash.jpg";
    /**
     * downloadADImage writes to this name first and renames the file only after the copy loop
     * ends.
     */
    private static final String SPLASHIMAGENAME_TMP = "tmpsplash.jpg";
    /**
     * Fallback count when no positive duration is stored or returned; it is also the threshold
     * that decides whether the second countdown runs.
     */
    private static final int DEFAULT_COUNT = 5;

    private ImageView image;
    private TextView jump;
    private String picUrl;
    /**
     * Read from the launching intent in onPermissionGranted and forwarded to MainFrameActivity on
     * every route that opens it.
     */
    private String pushExtra;

    /**
     * Runs the configured duration first.
     */
    private CountDownTask countDownTask;
    /**
     * Started only when the first countdown ends with a non-default duration and the patch is not
     * yet ready.
     */
    private CountDownTask countDownNewTask;

    /**
     * Set from preferences in initView, but SplashListener.onEnd may overwrite it while the first
     * countdown is running, so onCountDownOver compares against the latest value.
     */
    private int countDownTime;

    /**
     * Set to true by HotCheckListener when no patch information comes back and by NotifyReceiver
     * on the patch-added broadcast; both countdowns read it.
     */
    public boolean isAndFixAllReady = false;

    /**
     * Stays null until the start-image response arrives, so onClick and the fallback in
     * onPermissionGranted check it before use.
     */
    SplashEntity entity;

    /**
     * Keeps onPause from recording the click event before onPermissionGranted has run.
     */
    private boolean isPermissionGranted;

    public static void gotoActivity(Context context, String pushExtra) {

        // Static methods pass a null receiver and true to PatchProxy.proxy; if a patch handles the
        // call, nothing below runs.
        if (PatchProxy.proxy(new Object[]{context, pushExtra}, null, changeQuickRedirect, true, 575, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, SplashActivity.class);
        // The key must match the getStringExtra call in onPermissionGranted.
        intent.putExtra("pushExtra", pushExtra);
        // The new-task flag lets callers pass a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Copies the stream into the given file and closes both.
     */
    public static void readAsFile(InputStream inputStream, File outputFile) throws Exception {
        if (PatchProxy.proxy(new Object[]{inputStream, outputFile}, null, changeQuickRedirect, true, 576, new Class[]{InputStream.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        OutputStream outputStream = new FileOutputStream(outputFile);
        try {
            // Copies in 1024-byte chunks and writes only len bytes each time, because the last
            // chunk may be partial: a 2500-byte stream is written as 1024, 1024 and 452.
            byte buffer[] = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
        } finally {
            // The nested finally closes the input stream even when closing the output stream
            // throws.
            try {
                outputStream.close();
            } finally {
                inputStream.close();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 577, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Timing calls are wrapped so a monitoring failure cannot stop startup; the start and end
        // pair brackets super.onCreate, the layout and onPermissionGranted.
        try {
            SentryTimeWatcher.recordStageTimeStart("splash");
            SentryTimeWatcher.recordMethodTimeStart();
        } catch (Exception e) {
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_layout);
        // Continues straight into the granted path with an empty permission name, so startup does
        // not wait for a permission result; the argument is not read.
        onPermissionGranted("");
        try {
            SentryTimeWatcher.recordMethodTimeEnd();
            SentryTimeWatcher.recordStageTimeEnd("splash");
        } catch (Exception e) {
        }
    }

    @Override
    public void onMarshmallowPermision() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 578, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows a toast, then takes the same path as a grant.
        ToastUtils.showToast("Marshmallow\u6743\u9650");
        onPermissionGranted("");
    }

    @Override
    public void onPermissionGranted(String permission) {

        if (PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 579, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // App-level initialisation runs before the receiver and views are set up.
        B2bApp.getInstance().initEventsWithPermission();
        isPermissionGranted = true;

        pushExtra = getIntent().getStringExtra("pushExtra");
        try {
            notifyReceiver = new NotifyReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.jd.hotfix.intent.action.PATCH_ADD_SUCCESS");
            filter.addCategory(getPackageName());
            registerReceiver(notifyReceiver, filter);

            initView();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            String toUrl = "";
            try {
                toUrl = entity.getData().getStart().getToUrl();
            } catch (Exception e1) {
                ThrowableExtension.printStackTrace(e1);
            }
            MainFrameActivity.gotoActivity(this, toUrl, pushExtra);
            finish();
        }
    }

    @Override
    public void onPermissionDenied(String permission) {

        if (PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 580, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The toast text starts with the denied permission's name.
        ToastUtils.showToast(permission + "\u6743\u9650\u62d2\u7edd");
    }

    @Override
    public void onPermissionFailure() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 581, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showToast("\u6743\u9650\u5931\u8d25");
    }

    @Override
    public void onRecheckPermission() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 582, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showToast("\u91cd\u65b0\u6388\u6743");
    }

    @Override
    public boolean needCheckPermisionWhenOnResume() {
        return true;
    }

    @Override
    public void onResume() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 583, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onPause() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 584, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (isPermissionGranted) {
            // Records the click event with custom parameter "1" each time the activity pauses
            // after the granted path ran.
            TrackUtil.saveJDClick("zgb_2017102519|14", getJDClickCustomParams("1"));
        }
    }

    private void initView() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 585, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        image = (ImageView) findViewById(R.id.image);
        image.setOnClickListener(this);
        jump = (TextView) findViewById(R.id.jump);
        jump.setOnClickListener(this);
        // The URL comes from an earlier launch's response and may be empty on a first start;
        // R.drawable.loading_flash is passed as the placeholder.
        picUrl = PreferenceUtil.getString(PICURL_KEY);

        // The image load is posted with a 1000 delay argument instead of running inside initView.
        post(new Runnable() {
            @Override
            public void run() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 592, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                GlideUtil.loadImage(SplashActivity.this.image, picUrl, R.drawable.loading_flash);
            }
        }, 1000);

        // A failure in any of the three requests is only logged, so the countdown below still
        // starts.
        try {
            HttpUtil.protocolConfig(new ProtocolConfigListener(),this);
            HttpUtil.hotcheck(new HotCheckListener(), this);
            HttpUtil.getStartPic(new SplashListener(), this);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }


        countDownTask = new CountDownTask(new CountDownTask.CountDownCallBack() {
            @Override
            public void onCounting(int type) {

                if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 593, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || isFinishing()) {
                    return;
                }
                // The label shows the count handed to onCounting inside the skip text.
                jump.setText("\u8df3\u8fc7(" + type + ")");
            }

            @Override
            public void onCountDownOver() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 594, new Class[0], Void.TYPE).isSupported || SplashActivity.this.isFinishing()) {
                    return;
                }
                jump.setVisibility(View.GONE);
                // A configured duration other than the default leaves extra time to wait for the hotfix patch
                if (countDownTime != DEFAULT_COUNT) {
                    if (!isAndFixAllReady) {
                        // The extra wait is the gap from the default. With a duration of 8 and no
                        // patch yet, the first countdown runs 8 and the second runs |5 - 8| = 3;
                        // with a duration of 2, the second runs 3.
                        countDownNewTask.start(Math.abs(DEFAULT_COUNT - countDownTime));
                    } else {
                        checkAndStartGuildPage();
                    }
                } else {
                    checkAndStartGuildPage();
                }
            }
        });

        // Second countdown: leaves early as soon as the hotfix patch is ready
        countDownNewTask = new CountDownTask(new CountDownTask.CountDownCallBack() {

            @Override
            public void onCounting(int type) {

                if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 595, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || SplashActivity.this.isFinishing()) {
                    return;
                }
                jump.setText("\u8df3\u8fc7(" + type + ")");
                // The ready flag is rechecked on each tick, so navigation happens as soon as the
                // patch is ready instead of at the end of the extra wait; the task is stopped
                // before navigating.
                if (isAndFixAllReady) {
                    countDownNewTask.stop();
                    checkAndStartGuildPage();
                }
            }

            @Override
            public void onCountDownOver() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 596, new Class[0], Void.TYPE).isSupported || SplashActivity.this.isFinishing()) {
                    return;
                }
                jump.setVisibility(View.GONE);
                // When the extra wait runs out, navigation goes ahead whether or not the patch is
                // ready.
                checkAndStartGuildPage();
            }
        });

        countDownTime = PreferenceUtil.getInt("splash_count");
        // A stored value of 0 counts as unset, so the countdown falls back to the default of 5.
        if (countDownTime == 0) {
            countDownTime = DEFAULT_COUNT;
        }
        // Both Exception and Error are caught, so a countdown that fails to start still leads on
        // to the next page.
        try {
            countDownTask.start(countDownTime);

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            checkAndStartGuildPage();
        } catch (Error e) {
            ThrowableExtension.printStackTrace(e);
            checkAndStartGuildPage();
        }

        // The patch executor is created with the application context and started after the timers.
        PatchExecutor patchExecutor = new PatchExecutor(getApplicationContext(), new PatchManipulateImp(), new JDRobustCallBack());
        patchExecutor.start();
    }

    /**
     * Handles the start-image response: it parses the JSON into entity, keeps the duration and URL
     * for later launches, and reloads the image.
     */
    public class SplashListener implements HttpGroup.OnCommonListener {

        /**
         * With a URL, starts a background download and posts saving the URL; with an empty one,
         * posts clearing the saved URL to an empty string.
         */
        private void dowloadAndSave(final String picUrl) {

            if (PatchProxy.proxy(new Object[]{picUrl}, this, changeQuickRedirect, false, 601, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }

            if (!TextUtils.isEmpty(picUrl)) {
                threadDownloadImg(picUrl);
                post(new Runnable() {

                    @Override
                    public void run() {

                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 603, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        PreferenceUtil.saveString(PICURL_KEY, picUrl);
                    }
                });
            } else {
                post(new Runnable() {

                    @Override
                    public void run() {

                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 604, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        PreferenceUtil.saveString(PICURL_KEY, "");
                    }
                });

            }
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {

            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 600, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            JSONObjectProxy jsonObject = httpResponse.getJSONObject();
            // The response is dropped when the activity is closing or the body is not JSON.
            if (SplashActivity.this.isFinishing() || jsonObject == null) {
                return;
            }

            // Replaces entity, so image taps from now on use this response's target URL.
            entity = new SplashEntity(jsonObject);
            if (entity.getData() == null || entity.getData().getStart() == null) {
                return;
            }
            final String picUrlNew = entity.getData().getStart().getUrl();
            // A non-positive duration becomes the default, e.g. 0 becomes 5. The value is saved
            // for the next initView and also updates the field the running countdown reads when it
            // ends.
            countDownTime = entity.getData().getStart().getDuration();
            if (countDownTime <= 0) {
                countDownTime = DEFAULT_COUNT;
            }
            PreferenceUtil.saveInt("splash_count", countDownTime);

            if (!TextUtils.isEmpty(picUrlNew)) {
                // The URL is saved at once, and the new image is loaded after the 1000 delay
                // argument, replacing the cached one.
                PreferenceUtil.saveString(PICURL_KEY, picUrlNew);
                post(new Runnable() {
                    @Override
                    public void run() {

                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 602, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        GlideUtil.loadImage(SplashActivity.this.image, picUrlNew, R.drawable.loading_flash);
                    }
                }, 1000);
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {

        }

    }

    /**
     * Decides from the hotfix-check response whether a patch must be fetched; it marks the flag
     * ready only when no patch information is returned.
     */
    public class HotCheckListener implements HttpGroup.OnCommonListener {

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {

            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 598, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            if (httpResponse == null) {
                return;
            }

            try {
                // An empty body means no patch is offered, so the flag is set and the countdowns
                // need not wait.
                String jsonObject = httpResponse.getString();
                if (TextUtils.isEmpty(jsonObject)) {
                    isAndFixAllReady = true;
                    return;
                }
                PatchBean entity = new Gson().fromJson(jsonObject, PatchBean.class);

                if (entity == null || entity.getData() == null || entity.getData().getHotcheck() == null) {
                    isAndFixAllReady = true;
                    return;
                }
                // The key includes the app's version name, so a sign stored under one version is
                // not matched by another.
                String mSign = PreferenceUtil.getString("KEY_ZGB_PATCH_SIGN_" + DeviceUtils.getVersionName(getApplicationContext()));
                // Download the patch only when its md5 differs from the one already applied
                if (TextUtils.isEmpty(mSign) || !mSign.equals(entity.getData().getHotcheck().getMd5())) {
                    // After a download, readiness is signalled through NotifyReceiver's broadcast,
                    // not here.
                    JDHotFixManager.downloadPatch(entity.getData().getHotcheck().getUrl(), entity.getData().getHotcheck().getMd5());
                }
            } catch (Exception e) {
                // Parse errors are logged and leave the flag unchanged.
                ThrowableExtension.printStackTrace(e);
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {

        }
    }

    @Override
    public void onClick(View v) {

        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 586, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.jump:
                stopCountDown();
                // Both countdowns are stopped before navigating.
                checkAndStartGuildPage();
                break;
            case R.id.ib_title_model_back:
                finish();
                break;
            case R.id.image:
                // Taps do nothing until the start response has supplied a non-empty target URL.
                if (entity == null || entity.getData() == null || entity.getData().getStart() == null || TextUtils.isEmpty(entity.getData().getStart().getToUrl())) {
                    return;
                }
                stopCountDown();
                // The target URL and push extra go to the main page, and the splash closes.
                MainFrameActivity.gotoActivity(this, entity.getData().getStart().getToUrl(), pushExtra);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * On the first start of this version opens the privacy or guide page, otherwise the main page.
     */
    public void checkAndStartGuildPage() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 587, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads the version-specific first-start flag; this method only reads it and does not
        // write it.
        SharedPreferences sp = CommonUtil.getJdSharedPreferences();
        String versionName = "";
        try {
            // If the package lookup fails, versionName stays empty and the key below becomes
            // "first_start_flag_".
            PackageInfo packInfo = MyApplication.getInstance().getPackageManager().getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        Constants.isShowing = false;
        // The key includes the version, e.g. version 3.1 gives "first_start_flag_3.1".
        if (!sp.getBoolean("first_start_flag_" + versionName, false)) {

            // On a first start, the privacy page comes before the guide until privacy has been
            // accepted.
            if (!JdAuthConfig.isAcceptLaunchPrivacy()) {
                LaunchPrivacyActivity.gotoActivity();
                finish();
                return;
            }

            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
            finish();
        } else {
            // On later starts the main page opens with an empty target URL.
            MainFrameActivity.gotoActivity(this, "", pushExtra);
            finish();
        }
    }

    /**
     * Created in onPermissionGranted; onDestroy unregisters it only if it was created.
     */
    private NotifyReceiver notifyReceiver;

    /**
     * Marks the hotfix as ready once a patch has been added.
     */
    private class NotifyReceiver extends BroadcastReceiver {

        /**
         * An instance field of its own, separate from the outer static one; onReceive passes this
         * field to PatchProxy.
         */
        public  ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {

            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 599, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                String action = intent.getAction();
                // Only the patch-added action changes state; other actions are ignored.
                if ("com.jd.hotfix.intent.action.PATCH_ADD_SUCCESS".equals(action)) {
                    // Lets the running countdown move on at its next tick or when it ends.
                    isAndFixAllReady = true;
                    Log.e("NotifyReceiver", "NotifyReceiver---JDHotFixManager.ACTION_PATCH_ADD_SUCCESS");

                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Downloads the splash image on a background thread.
     */
    public void threadDownloadImg(final String adUrl) {

        if (PatchProxy.proxy(new Object[]{adUrl}, this, changeQuickRedirect, false, 588, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs the download off the calling thread; no handle to the thread is kept.
        new Thread() {
            @Override
            public void run() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 597, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                downloadADImage(adUrl);
            }
        }.start();
    }

    /**
     * Fetches the URL with Apache HttpClient and copies the body into the temporary file in the
     * splash folder. It then saves a timestamped file name under "zgb_splash" and renames the file
     * to it.
     */
    public void downloadADImage(final String adUrl) {

        if (PatchProxy.proxy(new Object[]{adUrl}, this, changeQuickRedirect, false, 589, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(adUrl);
        try {
            HttpResponse response = httpClient.execute(httpGet);
            HttpEntity entity = response.getEntity();
            // getContentLength returns -1 when the length is unknown.
            long length = entity.getContentLength();
            InputStream is = entity.getContent();
            OutputStream os = null;
            // With no content stream, nothing is written and no name is saved.
            if (is != null) {
                try {
                    File file = FileService.getExternalDirectory(SPLASHPATH);
                    // Creates the splash folder on first use.
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    File SplashImgFile = new File(file, SPLASHIMAGENAME_TMP);
                    os = new FileOutputStream(SplashImgFile.getAbsolutePath());
                    byte[] buf = new byte[1024];
                    int ch = -1;
                    long count = 0;
                    while ((ch = is.read(buf)) != -1) {
                        os.write(buf, 0, ch);
                        count += ch;
                        if (count == length) {
                            os.flush();
                            os.close();
                        }
                    }
                    os.close();

                    // Store under a new timestamped name and remember it
                    String fileName = "splash" + System.currentTimeMillis() + ".jpg";
                    PreferenceUtil.saveString("zgb_splash", fileName);
                    SplashImgFile.renameTo(new File(file, fileName));
                } finally {
                    try {
                        if (os != null) {
                            os.close();
                        }
                    } finally {
                        is.close();
                    }
                }
            }
        } catch (Exception e) {
            // Network and file errors are logged and the method returns without a result.
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onDestroy() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 590, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        try {

            // The receiver is null if onPermissionGranted never reached its creation.
            if (notifyReceiver != null) {
                unregisterReceiver(notifyReceiver);
            }

            // Stops the countdowns so their callbacks do not keep driving navigation after the
            // activity is destroyed.
            stopCountDown();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Stops both countdowns.
     */
    private void stopCountDown() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 591, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        try {
            // Null checks are needed because onDestroy can run before initView has created the
            // tasks.
            if (countDownTask != null) {
                countDownTask.stop();
            }
            if (countDownNewTask != null) {
                countDownNewTask.stop();
            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


}
