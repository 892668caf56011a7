/*
 * Shows a fixed report layout whose back button finishes the page. It subscribes to close-live
 * events via LiveUtils from onCreate until onDestroy.
 */
package com.jd.b2b.me.live.liblive.pages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jd.b2b.R;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.me.live.liblive.response.EventCloseLive;
import com.jd.b2b.me.live.liblive.utils.LiveUtils;

public class LiveReportActivity extends MyActivity {

    public static void gotoActivity(Context activity){
        Intent intent=new Intent(activity,LiveReportActivity.class);
        activity.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_a_report);
        findViewById(R.id.ib_title_model_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registration is unconditional, so the matching unregister in onDestroy is unconditional
        // too.
        LiveUtils.registerCloseLive(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        LiveUtils.unRegisterCloseLive(this);
    }

    /**
     * Each close event is handed to LiveUtils together with this activity on the main thread.
     */
    public void onEventMainThread(EventCloseLive eventCloseLive) {
        LiveUtils.onEventMainThreadUtils(eventCloseLive,this);
    }

}
