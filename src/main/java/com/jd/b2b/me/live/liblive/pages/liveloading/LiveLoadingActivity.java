/*
 * Shows a loading screen that turns an activity id into a live detail, then hands off to the live
 * player or closes. onCreate reads the id from the intent and starts LiveLoadingPersenter's
 * request. The presenter later calls back into onLiveDetailSucess or onLiveDetailError, and each
 * of these finishes this screen. While open, the screen listens on EventBus so that a
 * PressBackLoginEvent also closes it, and it unregisters in onDestroy.
 */
package com.jd.b2b.me.live.liblive.pages.liveloading;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jd.b2b.R;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.login.entitiy.PressBackLoginEvent;
import com.jd.b2b.me.live.liblive.LibLiveSDK;
import com.jd.b2b.me.live.liblive.response.EventCloseLive;
import com.jd.b2b.me.live.liblive.response.ResponseLiveDetail;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.event.EventBus;

public class LiveLoadingActivity extends MyActivity implements LiveLoadingPersenterView {
    public static ChangeQuickRedirect changeQuickRedirect;
    LiveLoadingPersenter liveLoadingPersenter;

    /**
     * Stores activityId under the same extra key that onCreate reads back; a null id reaches
     * requestLiveDetail as null.
     */
    public static void gotoActivity(Context context, String activityId) {
        // Each method here asks PatchProxy first and runs its own body only when the returned
        // result's isSupported is false.
        if (!PatchProxy.proxy(new Object[]{context, activityId}, null, changeQuickRedirect, true, 6037, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            Intent intent = new Intent(context, LiveLoadingActivity.class);
            intent.putExtra("activityId", activityId);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6038, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.live_loading);
            // The close button can end the screen while the request is still running; the
            // isFinishing guards in both callbacks then ignore the reply.
            findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6043, new Class[]{View.class}, Void.TYPE).isSupported) {
                        LiveLoadingActivity.this.finish();
                    }
                }
            });
            // The presenter is built before the request because requestLiveDetail reaches this
            // activity's HTTP pool through getMyActivity.
            this.liveLoadingPersenter = new LiveLoadingPersenter(this);
            this.liveLoadingPersenter.requestLiveDetail(getIntent().getStringExtra("activityId"));
            // This class declares a handler only for PressBackLoginEvent, so the EventCloseLive
            // posted next goes to other subscribers of that type.
            EventBus.getDefault().register(this);
            EventBus.getDefault().post(new EventCloseLive());
        }
    }

    /**
     * EventBus calls this on the main thread when a PressBackLoginEvent is posted; it closes the
     * loading screen.
     */
    public void onEventMainThread(PressBackLoginEvent pressBackLoginEvent) {
        if (!PatchProxy.proxy(new Object[]{pressBackLoginEvent}, this, changeQuickRedirect, false, 6039, new Class[]{PressBackLoginEvent.class}, Void.TYPE).isSupported) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6040, new Class[0], Void.TYPE).isSupported) {
            // Unregisters before super.onDestroy, pairing with the register call in onCreate, so
            // no event reaches a destroyed activity.
            EventBus.getDefault().unregister(this);
            super.onDestroy();
        }
    }

    @Override
    public MyActivity getMyActivity() {
        return this;
    }

    @Override
    public void onLiveDetailError(String message) {
        // Once the activity is finishing, a late response neither shows a toast nor navigates. An
        // empty message closes the screen silently.
        if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 6041, new Class[]{String.class}, Void.TYPE).isSupported && !isFinishing()) {
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showToast(message);
            }
            finish();
        }
    }

    @Override
    public void onLiveDetailSucess(ResponseLiveDetail.LiveDetail liveDetail) {
        // Hands the detail to LibLiveSDK.gotoLiveDetail and then finishes, so the loading screen
        // does not stay behind the player.
        if (!PatchProxy.proxy(new Object[]{liveDetail}, this, changeQuickRedirect, false, 6042, new Class[]{ResponseLiveDetail.LiveDetail.class}, Void.TYPE).isSupported && !isFinishing()) {
            LibLiveSDK.gotoLiveDetail(this, liveDetail);
            finish();
        }
    }
}
