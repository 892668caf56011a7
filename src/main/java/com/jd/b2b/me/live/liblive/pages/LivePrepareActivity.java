/*
 * Full-screen page that shows a fixed layout and closes on its close button. It listens for
 * close-live events through LiveUtils from onCreate until onDestroy.
 */
package com.jd.b2b.me.live.liblive.pages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jd.b2b.R;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.me.live.liblive.response.EventCloseLive;
import com.jd.b2b.me.live.liblive.utils.LiveUtils;

public class LivePrepareActivity extends MyActivity {

    public static void gotoActivity(Context activity){
        Intent intent=new Intent(activity,LivePrepareActivity.class);
        activity.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features and flags are set before super.onCreate and setContentView, because
        // Android requires features to be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_prepare);
        findViewById(R.id.live_page_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // onCreate has no early return, so this registration always happens and the unconditional
        // unregister in onDestroy always matches it.
        LiveUtils.registerCloseLive(this);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        LiveUtils.unRegisterCloseLive(this);
    }

    /**
     * Each EventCloseLive arrives on the main thread and is handed to LiveUtils together with this
     * activity.
     */
    public void onEventMainThread(EventCloseLive eventCloseLive) {
        LiveUtils.onEventMainThreadUtils(eventCloseLive,this);
    }

}
