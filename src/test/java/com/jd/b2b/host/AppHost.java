package com.jd.b2b.host;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's host: runs the app in Robolectric as a device would and shows what is on screen.
 * Started by README's start command (mvn test -Dtest=AppHost ...), not by the test suite.
 * System properties: app.activity (class name; default: the manifest's launcher), app.extras
 * ("key=value;key2=value2"), app.click (view id names, comma-separated, clicked in turn; "id=text" types
 * the text into that field, or taps the link of that text on a web view's page once the page shows it; "TEXT" in
 * double quotes taps the view that shows that text, or its nearest clickable parent; a list's id (a RecyclerView's too)
 * taps its first row;
 * the views of a dialog that is showing come first, android:id/button1 for an AlertDialog's first button;
 * "back" where the screen has no such view presses the device's back key),
 * app.png (where the picture of the screen goes).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    @Test
    public void run() throws Exception {
        backend();
        // the device plays the streams and videos it is given (Robolectric's player plays none it is not told of)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        chatCore();
        Activity activity = start(System.getProperty("app.activity", ""), System.getProperty("app.extras", ""));
        shown = new ArrayList<>(java.util.Collections.singletonList(activity));
        String clicks = System.getProperty("app.click", "");
        for (String idName : clicks.split(",")) {
            if (idName.trim().isEmpty()) {
                continue;
            }
            // "id=text" types the text into that field, as the user's keyboard would; "TEXT" (quoted) names the view that shows it
            boolean quoted = idName.trim().matches("\".+\"");
            String[] typed = quoted ? new String[]{idName.trim()} : idName.split("=", 2);
            // "id#N" taps the N-th view of that id shown (item_image_grid_photo#2: the gallery's second photo)
            String[] nth = typed[0].trim().split("#", 2);
            int id = quoted ? 0 : activity.getResources().getIdentifier(nth[0], "id", activity.getPackageName());
            View view = null;
            // a dialog that is showing takes the taps (its own ids; an AlertDialog's buttons are android:id/button1, button2)
            for (android.app.Dialog dialog : id == 0 ? new ArrayList<android.app.Dialog>() : dialogs(activity)) {
                view = dialog.findViewById(id) != null ? dialog.findViewById(id) : view;
            }
            view = view != null || id == 0 ? view : activity.findViewById(id);
            view = quoted ? showing(activity, idName.trim().substring(1, idName.trim().length() - 1)) : view;
            if (nth.length > 1 && !quoted) {
                List<View> all = shown(activity.getWindow().getDecorView(), id, new ArrayList<>());
                int n = Integer.parseInt(nth[1]);
                view = n <= all.size() ? all.get(n - 1) : null;
            }
            if (view == null && id != 0 && activity instanceof android.app.ActivityGroup
                    && ((android.app.ActivityGroup) activity).getLocalActivityManager().getCurrentActivity() != null) {
                // a tab's screen, run inside the frame
                view = ((android.app.ActivityGroup) activity).getLocalActivityManager().getCurrentActivity().findViewById(id);
            }
            System.out.println("== " + (typed.length > 1 ? "type " : "click ") + idName + (view != null ? "" : "back".equals(typed[0].trim()) ? ": the device's back key" : ": no such view"));
            if (view instanceof TextView && typed.length > 1) {
                // "sms:PHONE" types the message code that the phone got, as its user reads it off the text message
                ((TextView) view).setText(typed[1].startsWith("sms:") ? server().store.sentCodes.get(typed[1].substring(4)) : typed[1]);
                settle();
            } else if (view != null || "back".equals(typed[0].trim())) {
                if (view == null) {
                    // the device's back key, where the screen has no view of that name
                    activity.onBackPressed();
                } else if (view instanceof android.webkit.WebView && typed.length > 1) {
                    link((android.webkit.WebView) view, typed[1]);
                } else if (!view.isClickable() && view.getParent() instanceof android.widget.AdapterView) {
                    // a list's row, tapped by its text (a dialog's choice: "从相册选择")
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                    list.performItemClick(view, list.getPositionForView(view), 0);
                } else if (view instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) view).getCount() > 0) {
                    // a list's id taps its first row
                    ((android.widget.AdapterView<?>) view).performItemClick(((android.view.ViewGroup) view).getChildAt(0), 0, 0);
                } else if (view instanceof android.support.v7.widget.RecyclerView && ((ViewGroup) view).getChildCount() > 0) {
                    // and a RecyclerView's first row takes the tap by its own click listener
                    ((ViewGroup) view).getChildAt(0).performClick();
                } else if (!view.hasOnClickListeners() && (!view.isClickable() || Shadows.shadowOf(view).getOnTouchListener() != null)) {
                    // a view that takes taps by its touches (a banner's pager, the detail's 加入购物车) gets a finger's down and up at its middle
                    long now = android.os.SystemClock.uptimeMillis();
                    view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
                    view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
                } else {
                    view.performClick();
                }
                settle();
                // the device's user allows what the app asks for
                org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(activity).getLastRequestedPermission();
                if (asked != null && asked != answered.put(activity, asked)) {
                    Shadows.shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
                    activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
                    settle();
                }
                if (loadPages(activity.getWindow().getDecorView())) {
                    settle();
                }
                Activity next = follow(activity);
                if (next != activity && !shown.contains(next)) {
                    if (!activity.isFinishing()) {
                        // the screen it covers pauses
                        controllers.get(activity).pause();
                    }
                    shown.add(next);
                }
                // a screen that finished gives way to the one under it, which resumes (once it is up); the device
                // destroys it, and one that finished while covered
                for (int i = shown.size() - 1; i > 0; i--) {
                    if (!shown.get(i).isFinishing()) {
                        continue;
                    }
                    Activity done = shown.remove(i);
                    Activity under = shown.get(i - 1);
                    Integer request = requests.remove(done);
                    pause(done);
                    if (request != null) {
                        // it gets the result of the screen it started for one
                        Shadows.shadowOf(under).callOnActivityResult(request, Shadows.shadowOf(done).getResultCode(),
                                Shadows.shadowOf(done).getResultIntent());
                    }
                    if (i == shown.size() && !under.isFinishing() && controllers.containsKey(under)) {
                        controllers.get(under).resume();
                        settle();
                    }
                    destroy(done);
                }
                activity = shown.get(shown.size() - 1);
                Activity turned = turn(activity);
                shown.set(shown.size() - 1, turned);
                activity = turned;
            }
        }
        report(activity, System.getProperty("app.png", "target/screen.png"));
    }

    /** The screens of the app's task, the one up last (null outside run()). */
    private static List<Activity> shown;

    private static String backendHost;

    /** The last permission request of each screen that the device's user answered. */
    private static final java.util.Map<Activity, Object> answered = new java.util.WeakHashMap<>();

    private static BackendServer backendServer;

    /** The back-end stand-in that backend() started for this app. */
    public static BackendServer server() {
        return backendServer;
    }

    /**
     * Starts the back-end stand-in on 127.0.0.1 (once a test) and points the app at it through its own host
     * setting, the "addressURL" preferences that the change-IP screen writes.
     */
    public static String backend() throws Exception {
        if (freshStatics() || backendHost == null) {
            // A new app (a new test) gets a back end with the data file's state, as on a clean start.
            if (backendServer != null) {
                backendServer.stop();
            }
            backendServer = new BackendServer(new File("stubs/data/backend.json"));
            backendHost = backendServer.start(0);
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("addressURL", Context.MODE_PRIVATE).edit()
                .putString("addressURL", backendHost).putString("addressURL_psi", backendHost)
                .putBoolean("isHttp", true).commit();
        // The hosts that the code names itself (the CMS server, the performance monitor) reach the back end through
        // the JVM's HTTP proxy setting; 127.0.0.1 stays direct.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", backendHost.substring(backendHost.indexOf(':') + 1));
        tls();
        Class.forName("com.weltetia.common.config.Configuration").getMethod("init", Context.class)
                .invoke(null, RuntimeEnvironment.getApplication());
        chat();
        live();
        return backendHost;
    }

    private static Object lastApp;

    /**
     * Each test is a new app in the same JVM, but static state lives on: the default event bus
     * keeps its main-thread poster marked busy when a test ends with a delivery queued, and then
     * delivers nothing more; the sign-in helper would keep the last app's user,
     * the local database's manager the last app's database, the shop list's request flag and the local broadcasts the last app's. A new app gets a new bus. ARouter initialises once per JVM and would
     * start the screens that navigation() opens without a context from the first test's app.
     */
    private static boolean freshStatics() throws Exception {
        boolean fresh = lastApp != RuntimeEnvironment.getApplication();
        if (fresh) {
            lastApp = RuntimeEnvironment.getApplication();
            // The last app's requests have ended before this app was made (LastAppRequestsEnd); an answer that another
            // of its threads posted since lands now, before this app signs in or asks: on a device that process would be gone.
            for (int i = 0; i < 20; i++) {
                try {
                    org.robolectric.shadows.ShadowLooper.idleMainLooper();
                    break;
                } catch (RuntimeException lastAppsAnswer) {
                    // an answer for a screen of the last app, which is gone
                }
            }
            java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            java.lang.reflect.Field router = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            router.setAccessible(true);
            router.set(null, lastApp);
            // The sign-in helper is the app's: a new app starts signed out, with a helper of its own.
            java.lang.reflect.Field helper = com.jd.b2b.component.util.ClientUtils.class.getDeclaredField("helper");
            helper.setAccessible(true);
            helper.set(null, null);
            com.jd.b2b.app.B2bApp.helper = com.jd.b2b.component.util.ClientUtils.getWJLoginHelper();
            // The local database's manager keeps the connection to the app's own database file.
            java.lang.reflect.Field database = com.jd.b2b.component.sqlite.DataBaseManager.class.getDeclaredField("instance");
            database.setAccessible(true);
            database.set(null, null);
            // The shop list's one-request-at-a-time flag stays raised when a test ends with a request in flight, and
            // a process's local broadcasts keep the receivers of the last app's screens: a new app has neither.
            for (Class<?> type : new Class<?>[]{com.jd.b2b.component.util.UnEnableShopManager.class,
                    android.support.v4.content.LocalBroadcastManager.class}) {
                java.lang.reflect.Field single = type.getDeclaredField(type == com.jd.b2b.component.util.UnEnableShopManager.class ? "instance" : "mInstance");
                single.setAccessible(true);
                single.set(null, null);
            }
            // The shop worked in (bpin), its list and flags are the process's: a new app reads them again.
            for (java.lang.reflect.Field field : com.jd.b2b.component.config.JdAuthConfig.class.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && !java.lang.reflect.Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, field.getType() == boolean.class ? Boolean.FALSE
                            : field.getType() == java.util.ArrayList.class ? new java.util.ArrayList<>() : null);
                }
            }
        }
        return fresh;
    }

    private static stubs.tls.TlsProxy tlsProxy;

    /**
     * The https hosts that the chat code names (templates, picture upload) reach the back end through the TLS
     * stand-in, the JVM's proxy for http and https, whose certificate the JVM's trust store setting trusts.
     */
    private static void tls() throws Exception {
        int port = Integer.parseInt(backendHost.substring(backendHost.indexOf(':') + 1));
        if (tlsProxy == null) {
            tlsProxy = stubs.tls.TlsProxy.start(port);
            System.setProperty("javax.net.ssl.trustStore", tlsProxy.keyStore.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", stubs.tls.TlsProxy.PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            // HttpsURLConnection's default context (Conscrypt's here) doesn't read the setting
            javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(tlsProxy.trusting().getSocketFactory());
            // the chat's HTTP helper keeps one client, which reads the trust store setting as it is made
            java.lang.reflect.Field client = okhttp3.Http.class.getDeclaredField("CLIENT");
            client.setAccessible(true);
            client.set(null, new okhttp3.OkHttpClient());
        }
        tlsProxy.backendPort = port;
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(tlsProxy.getPort()));
        }
    }

    private static stubs.chat.ChatServer chatServer;

    private static stubs.live.LiveMessageServer liveServer;

    /** Starts the live rooms' message server stand-in (once) and points the live pages' "message_host" setting at it. */
    public static int live() throws Exception {
        if (liveServer == null) {
            liveServer = stubs.live.LiveMessageServer.start(0);
        }
        liveServer.tls = tlsProxy;
        RuntimeEnvironment.getApplication().getSharedPreferences("live", Context.MODE_PRIVATE).edit()
                .putString("message_host", "127.0.0.1:" + liveServer.getPort()).commit();
        return liveServer.getPort();
    }

    /** Starts the chat server stand-in (once) and points the chat core's host setting at it. */
    public static int chat() throws Exception {
        if (chatServer == null) {
            chatServer = stubs.chat.ChatServer.start(0);
        }
        chatServer.backend = backendHost;
        jd.cdyjy.jimcore.App.setAppContext(RuntimeEnvironment.getApplication());
        jd.cdyjy.jimcore.ics.utils.SharedPreferencesUtil.putString("chat_tcp_host", "127.0.0.1");
        jd.cdyjy.jimcore.ics.utils.SharedPreferencesUtil.putInt("chat_tcp_port", chatServer.getPort());
        return chatServer.getPort();
    }

    /**
     * The chat screens bind the chat core's service (BIND_AUTO_CREATE), which a device creates for them;
     * Robolectric hands a binding only the binder registered for its service, so the host creates the service.
     */
    private static void chatCore() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent core = new Intent(app, jd.cdyjy.jimcore.tcp.NotificationService.class);
        // one core: the app's own start commands (sign-in) reach the service that its screens bind
        runServices();
        services.put(core.getComponent().getClassName(), Robolectric.buildService(jd.cdyjy.jimcore.tcp.NotificationService.class, core).create());
        android.app.Service service = services.get(core.getComponent().getClassName()).get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(core.getComponent(), service.onBind(core));
    }

    /** Starts the named activity, or the manifest's launcher, and follows the screens it opens. */
    public static Activity start(String className, String extras) throws Exception {
        shown = null;
        System.out.println("== back end on " + backend());
        boot();
        Intent intent;
        if (className.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), className));
        }
        for (String pair : extras.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq).trim(), pair.substring(eq + 1));
            }
        }
        return follow(launch(intent));
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup(), with the bound on layouts set once the screen has its views
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create();
        bound(controller.get());
        layouts = 0;
        controller.start().postCreate(null).resume().visible().topActivityResumed(true);
        layouts = -1;
        settle();
        if (loadPages(controller.get().getWindow().getDecorView())) {
            settle();
        }
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    private static final java.util.Map<Activity, ActivityController<? extends Activity>> controllers = new java.util.WeakHashMap<>();

    /** The request codes of the screens started for a result. */
    private static final java.util.Map<Activity, Integer> requests = new java.util.WeakHashMap<>();

    /** While the screen up starts another one (splash, redirects), brings that one up. */
    public static Activity follow(Activity activity) throws Exception {
        for (int hops = 0; hops < 10; hops++) {
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                pick(activity, next, Shadows.shadowOf(activity).getNextStartedActivityForResult());
            }
            if (next == null || next.getComponent() == null) {
                break;
            }
            System.out.println("== started " + next.getComponent().getClassName());
            org.robolectric.shadows.ShadowActivity.IntentForResult forResult = Shadows.shadowOf(activity).getNextStartedActivityForResult();
            Activity up = clearTop(next);
            activity = up != null ? up : launch(next);
            if (up == null && forResult != null && forResult.intent.filterEquals(next)) {
                requests.put(activity, forResult.requestCode);
            }
        }
        return activity;
    }

    /**
     * A screen started with CLEAR_TOP where one of its class is in the task: the screens above that one finish; with
     * SINGLE_TOP (or the manifest's singleTop) it takes the intent and resumes, else it finishes too and a new one is
     * made. Returns the screen brought forward, or null.
     */
    private static Activity clearTop(Intent intent) throws Exception {
        int at = -1;
        for (int i = 0; shown != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && i < shown.size(); i++) {
            at = shown.get(i).getClass().getName().equals(intent.getComponent().getClassName()) && !shown.get(i).isFinishing() ? i : at;
        }
        if (at < 0) {
            return null;
        }
        Activity found = shown.get(at);
        boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || found.getPackageManager()
                .getActivityInfo(intent.getComponent(), 0).launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP;
        while (shown.size() > (singleTop ? at + 1 : at)) {
            Activity done = shown.remove(shown.size() - 1);
            done.finish();
            destroy(done);
        }
        if (!singleTop) {
            return null;
        }
        pause(found);
        controllers.get(found).newIntent(intent).resume();
        settle();
        return found;
    }

    /** Pauses the screen if it is resumed (Robolectric's controller would pause it again). Returns its controller. */
    private static ActivityController<? extends Activity> pause(Activity activity) {
        ActivityController<? extends Activity> controller = controllers.get(activity);
        if (controller != null && (boolean) org.robolectric.util.ReflectionHelpers.callInstanceMethod(activity, "isResumed")) {
            controller.pause();
        }
        return controller;
    }

    /** A screen that finished is paused, stopped and destroyed, as on a device (its receivers unregister in its onDestroy). */
    private static void destroy(Activity done) {
        ActivityController<? extends Activity> controller = pause(done);
        if (controller != null) {
            controllers.remove(done);
            controller.stop().destroy();
        }
    }

    /**
     * The device's gallery and camera answer the screen that asked them for a picture: the user picks the first photo of
     * the Camera folder; the camera writes its photo (the green one, as a JPEG) to the file it is given.
     */
    private static void pick(Activity activity, Intent asked, org.robolectric.shadows.ShadowActivity.IntentForResult forResult) throws Exception {
        boolean camera = android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction());
        android.net.Uri output = asked.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        boolean gallery = (Intent.ACTION_GET_CONTENT.equals(asked.getAction()) || Intent.ACTION_PICK.equals(asked.getAction()))
                && (asked.getType() == null || asked.getType().startsWith("image/"));
        if (forResult == null || !forResult.intent.filterEquals(asked) || !gallery && !(camera && output != null)) {
            return;
        }
        Intent data = null;
        if (camera) {
            System.out.println("== the camera takes a photo to " + output);
            try (java.io.OutputStream out = activity.getContentResolver().openOutputStream(output)) {
                android.graphics.BitmapFactory.decodeFile(Media.pictures[0]).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } else {
            System.out.println("== the gallery: the user picks the first photo of the Camera folder");
            data = new Intent().setData(android.content.ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1));
        }
        Shadows.shadowOf(activity).callOnActivityResult(forResult.requestCode, Activity.RESULT_OK, data);
        settle();
    }

    /**
     * The device turns the screen to the orientation that the screen up asks for (Robolectric only records the request):
     * a screen that declares the change in its configChanges is told of it, any other is built again. Returns the screen.
     */
    private static Activity turn(Activity activity) throws InterruptedException {
        int asked = activity.getRequestedOrientation();
        boolean land = asked == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        int orientation = land ? android.content.res.Configuration.ORIENTATION_LANDSCAPE : android.content.res.Configuration.ORIENTATION_PORTRAIT;
        if (!land && asked != android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || activity.getResources().getConfiguration().orientation == orientation) {
            return activity;
        }
        System.out.println("== the device turns the screen to " + (land ? "landscape" : "portrait"));
        RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
        ActivityController<? extends Activity> controller = controllers.remove(activity);
        controller.configurationChange();
        settle();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Lets the screen's requests come back: runs the main looper while the app's worker threads answer. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            layouts = 0;
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            layouts = -1;
            runServices();
            Thread.sleep(100);
        }
        layouts = 0;
        ShadowLooper.idleMainLooper();
        layouts = -1;
    }

    private static final java.util.Map<android.webkit.WebView, String> pages = new java.util.WeakHashMap<>();

    /**
     * A device's web view loads the page it is given and tells its client that it started and finished (the chat
     * screen then asks for its chat); Robolectric's keeps only the address. Returns whether a page was loaded.
     */
    private static boolean loadPages(View view) {
        boolean loaded = false;
        if (view instanceof android.webkit.WebView) {
            android.webkit.WebView web = (android.webkit.WebView) view;
            android.webkit.WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
            String url = web.getUrl();
            if (client != null && url != null && !url.startsWith("javascript:") && !url.equals(pages.put(web, url))) {
                client.onPageStarted(web, url, null);
                client.onPageFinished(web, url);
                loaded = true;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                loaded |= loadPages(((ViewGroup) view).getChildAt(i));
            }
        }
        return loaded;
    }

    /**
     * A tap on the link of that text on the web view's page, once the page shows it, as a user waits for it (its address
     * may still be on its way from the back end, a jump token's): its address goes to the page's client, as on a device.
     */
    private static void link(android.webkit.WebView web, String text) throws Exception {
        java.util.regex.Pattern href = java.util.regex.Pattern.compile("href=\"([^\"]+)\"[^>]*>" + java.util.regex.Pattern.quote(text) + "<");
        java.util.regex.Matcher link = href.matcher(ShadowWebTitle.PAGES.getOrDefault(String.valueOf(pages.get(web)), ""));
        for (int wait = 0; wait < 100 && !link.find(); wait++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            loadPages(web);
            link = href.matcher(ShadowWebTitle.PAGES.getOrDefault(String.valueOf(pages.get(web)), ""));
        }
        if (link.reset().find() && !Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1))) {
            web.loadUrl(link.group(1));
        }
    }

    /** Layouts of the host's screens in one pass of the looper (-1: not counted outside the host's passes). */
    private static int layouts = -1;

    /**
     * A screen that lays itself out again on every pass (ShopAddOrEditActivity's global-layout listener) never lets
     * the looper idle, as Robolectric hands it the next frame at once; a device simply lays it out each frame. Past
     * MAX_LAYOUTS layouts in one pass, the host's frames come only as its clock moves, so the settle ends.
     */
    private static void bound(Activity activity) {
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (layouts >= 0 && ++layouts > MAX_LAYOUTS) {
                org.robolectric.shadows.ShadowChoreographer.setPaused(true);
            }
        });
    }

    private static final int MAX_LAYOUTS = 200;

    /** The device's media store: two pictures in its camera folder. */
    public static class Media extends android.content.ContentProvider {
        static String[] pictures;

        public boolean onCreate() {
            return true;
        }

        /** A photo's columns: its id, file, folder id and name, width and height; a picture's address names its id. */
        public android.database.Cursor query(android.net.Uri uri, String[] columns, String selection, String[] args, String order) {
            List<String> names = java.util.Arrays.asList("_id", "_data", "bucket_id", "bucket_display_name", "width", "height");
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            for (int i = 0; i < pictures.length; i++) {
                Object[] photo = {String.valueOf(i + 1), pictures[i], "camera", "Camera", 40, 30};
                if (uri.getLastPathSegment().matches("\\d+") && !uri.getLastPathSegment().equals(photo[0])) {
                    continue;
                }
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    row[c] = names.contains(columns[c]) ? photo[names.indexOf(columns[c])] : null;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        public String getType(android.net.Uri uri) {
            return "image/png";
        }

        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The device's pictures: two photos (green and blue, one colour each) in its media store's camera folder; the first. */
    public static File pictures() {
        int[] colours = {0xff4caf50, 0xff2196f3};
        Media.pictures = new String[colours.length];
        for (int i = 0; i < colours.length; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), i == 0 ? "photo.png" : "photo" + (i + 1) + ".png");
            Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colours[i]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            Media.pictures[i] = file.getPath();
        }
        Robolectric.setupContentProvider(Media.class, "media");
        // a device's decoder is ready before the app's threads decode at once (Robolectric's native one readies itself
        // on its first decode, which two threads at once abort)
        android.graphics.BitmapFactory.decodeFile(Media.pictures[0]);
        return new File(Media.pictures[0]);
    }

    /**
     * The device has booted: its boot broadcast reaches the app's receivers (the push client's receiver starts
     * the push service with it), and the services that the app starts run. No POS terminal is attached, so the
     * device has no Yifeng terminal service to bind.
     */
    public static void boot() {
        pictures();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.yifeng.aidl");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        runServices();
    }

    private static final java.util.Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services =
            new java.util.HashMap<>();

    private static Object servicesApp;

    /** Runs the services that the app started since the last call, as a device would: each is created once. */
    public static void runServices() {
        if (servicesApp != RuntimeEnvironment.getApplication()) {
            servicesApp = RuntimeEnvironment.getApplication();
            services.clear();
        }
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (!services.containsKey(name)) {
                try {
                    services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), intent).create());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            services.get(name).withIntent(intent).startCommand(0, 1);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Prints the screen's visible texts and saves its picture. */
    public static List<String> report(Activity activity, String png) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== screen " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println(text);
        }
        List<android.app.Dialog> dialogs = dialogs(activity);
        for (android.app.Dialog dialog : dialogs) {
            List<String> said = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), said);
            System.out.println("== dialog " + dialog.getClass().getName() + "\n" + String.join("\n", said));
        }
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Robolectric's windows draw no frames, so their drawing clock stands still: a view's animation (the
        // inventory lists' rows falling in) stays at its first frame, and a picture that Glide crossfades in (a
        // TransitionDrawable, timed from its first draw) shows its placeholder. The clock moves on as a device's
        // would, and the picture shows them done.
        endAnimations(root);
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        bitmap.eraseColor(0);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (android.app.Dialog dialog : dialogs) {
            // a dialog's window shows over the screen, placed by its gravity, dimming it
            android.view.WindowManager.LayoutParams window = dialog.getWindow().getAttributes();
            View frame = dialog.getWindow().getDecorView();
            canvas.drawColor((window.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0 ? (int) (window.dimAmount * 255) << 24 : 0);
            android.graphics.Rect place = new android.graphics.Rect();
            android.view.Gravity.apply(window.gravity, frame.getWidth(), frame.getHeight(), new android.graphics.Rect(0, 0, width, height), place);
            canvas.save();
            canvas.translate(place.left, place.top);
            frame.draw(canvas);
            canvas.restore();
        }
        File file = new File(png).getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture " + file);
        return texts;
    }

    /**
     * The view that a user taps to tap the text they read: the view showing that text (in the dialog showing, else on the
     * screen), or its nearest clickable parent.
     */
    private static View showing(Activity activity, String text) {
        List<android.app.Dialog> dialogs = dialogs(activity);
        View view = find(dialogs.isEmpty() ? activity.getWindow().getDecorView() : dialogs.get(dialogs.size() - 1).getWindow().getDecorView(), text);
        while (view != null && !view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The views of that id shown on the screen, in the order they are drawn. */
    private static List<View> shown(View view, int id, List<View> found) {
        if (view.isShown()) {
            if (view.getId() == id) {
                found.add(view);
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
        return found;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The dialogs showing over the screen (or over its tab's screen), the newest last. */
    private static List<android.app.Dialog> dialogs(Activity activity) {
        List<android.app.Dialog> showing = new ArrayList<>();
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (!(owner instanceof Activity) && owner instanceof android.content.ContextWrapper) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && (owner == activity || owner instanceof Activity && ((Activity) owner).getParent() == activity)) {
                showing.add(dialog);
            }
        }
        return showing;
    }

    private static boolean endAnimations(View view) {
        boolean running = false;
        android.view.animation.Animation animation = view.getAnimation();
        if (animation != null && !animation.getFillAfter() && animation.getRepeatCount() != android.view.animation.Animation.INFINITE) {
            view.clearAnimation();
            running = true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                running |= endAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
        return running;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
