/*
 * Base activity for the player's screens. onCreate registers one callback with the shared volley
 * manager. addVolleyRequest remembers each request in sentRequests, and a result reaches this
 * screen's onVolleyResponse or onVolleyError only while its request is in that set. It is removed
 * on delivery, so each request is delivered once. onDestroy unregisters the callback and cancels
 * requests still pending. onResume applies fullscreen and shows or hides the no-network reminder,
 * and the static helpers read the display metrics.
 */
package com.jd.live.videoplayer.baseclass;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.jd.live.videoplayer.errors.Request2;
import com.jd.live.videoplayer.errors.VolleyError;
import com.jd.live.videoplayer.net.JDVolleyMidwareManager;
import com.jd.live.videoplayer.net.NetworkUtils;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Base of the live player's screens: context, orientation flag, toasts, sizes scaled from the 750 px
 * design width, the no-network reminder, and the shared HTTP queue, whose results come back to
 * onVolleyResponse/onVolleyError of the screen that sent the request.
 */
public class RootActivity extends FragmentActivity {
    protected Context mContext;
    protected boolean isPortait = true;
    private boolean netReminderEnable = true;
    private boolean immersionEnable;
    /**
     * Requests this screen sent that are not yet answered. The callback checks membership here to
     * filter out the results of other screens that share the manager.
     */
    private final Set<Request2<?>> sentRequests = new HashSet<Request2<?>>();
    private final JDVolleyMidwareManager.JDVolleyMidwareCallback volleyCallback = new JDVolleyMidwareManager.JDVolleyMidwareCallback() {
        @Override
        public void onVolleyError(Request2<?> r, VolleyError error) {
            // remove returns false for a request from another screen, or one already answered, so
            // those results are ignored here.
            if (sentRequests.remove(r)) RootActivity.this.onVolleyError(r, error);
        }

        @Override
        public void onVolleyResponse(Request2<String> r, String response) {
            if (sentRequests.remove(r)) RootActivity.this.onVolleyResponse(r, response);
        }

        @Override
        public void onVolleyResponse(Request2<JSONObject> r, JSONObject jsonObject) {
            if (sentRequests.remove(r)) RootActivity.this.onVolleyResponse(r, jsonObject);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Registering here and removing in onDestroy ties the callback to this activity's
        // lifetime.
        JDVolleyMidwareManager.getInstance(this).addCallback(volleyCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only adds the flag; turning immersion off afterwards doesn't clear it.
        if (immersionEnable) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        // Checked on every resume, so the reminder follows network changes made while the screen
        // was away. Landscape is passed as !isPortait.
        if (netReminderEnable && NetworkUtils.getNetworkType(this) == NetworkUtils.NETWORK_NONE) {
            NetworkUtils.showNetRemindView(this, content, !isPortait);
        } else {
            NetworkUtils.closeNetRemindView(content);
        }
    }

    @Override
    protected void onDestroy() {
        JDVolleyMidwareManager.getInstance(this).removeCallback(volleyCallback);
        // The callback is removed first, so no result reaches this screen during teardown. cancel
        // only sets each request's flag.
        for (Request2<?> r : sentRequests) r.cancel();
        super.onDestroy();
    }

    public String getTag() {
        return getClass().getSimpleName();
    }

    public void setNetReminderEnable(boolean enable) {
        netReminderEnable = enable;
    }

    public void setImmersionEnable(boolean enable) {
        immersionEnable = enable;
    }

    public void toastShow(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** A text size given in px of the 750 px wide design, in px of this screen. */
    public static float getFontSize(Context context, int designSize) {
        DisplayMetrics m = metrics(context);
        // Uses the shorter screen side, so sizes match in both orientations: on a 1080x1920 screen
        // a design size of 30 gives 30*1080/750 = 43.2 px.
        return designSize * Math.min(m.widthPixels, m.heightPixels) / 750f;
    }

    /** As getFontSize, following the user's font scale too. */
    public static float getSPFontSize(Context context, int designSize) {
        DisplayMetrics m = metrics(context);
        // scaledDensity/density is the user's font scale, so at a scale of 1.15, 43.2 becomes
        // about 49.7 px.
        return getFontSize(context, designSize) * m.scaledDensity / m.density;
    }

    private static DisplayMetrics metrics(Context context) {
        DisplayMetrics m = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(m);
        return m;
    }

    /** Sends a request (0 GET, 1 POST) through the shared queue; only the screen that sent it receives its result. */
    public void addVolleyRequest(int method, String url, JSONObject params, Object tag) {
        Request2<?> r = JDVolleyMidwareManager.getInstance(this).getVolleyRequest(method, url, params, tag);
        // The request is added to the set before it is queued, so even a result that arrives at
        // once is recognized.
        sentRequests.add(r);
        JDVolleyMidwareManager.getInstance(this).addVolleyRequest(r);
    }

    /**
     * Empty hooks for subclasses, called only for this screen's own requests.
     */
    protected void onVolleyError(Request2<?> request, VolleyError error) {
    }

    protected void onVolleyResponse(Request2<JSONObject> request, JSONObject response) {
    }

    protected void onVolleyResponse(Request2<String> request, String response) {
    }
}
