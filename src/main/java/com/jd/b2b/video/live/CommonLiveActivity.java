/*
 * Live-stream player screen built on BaseLiveActivity. The static launch method puts the stream
 * address under the extra key "pullUrl" and starts this activity from the current foreground
 * activity, using the application context only to name the target class. setContentView ignores
 * the layout id it is given and inflates its own live layout. After the base setup, initView hooks
 * a close button that finishes the activity. The listener setup and pointer-capture hooks are
 * empty, and no extra socket callback is supplied.
 */
package com.jd.b2b.video.live;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.jd.b2b.R;
import com.jd.live.export.LiveSocketCallBack;
import com.jd.live.videoplayer.live.BaseLiveActivity;
import com.jd.newchannel.core.config.AppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommonLiveActivity extends BaseLiveActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView btnClose;


    public static void launch(String pullUrl) {
        if (PatchProxy.proxy(new Object[]{pullUrl}, null, changeQuickRedirect, true, 8033,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("pullUrl", pullUrl);
        intent.setClass(AppConfig.getContext(), CommonLiveActivity.class);
        // Starting from an activity rather than the application context means no new-task flag is
        // needed, so getCurActivity must return a live activity.
        AppConfig.getCurActivity().startActivity(intent);
    }


    @Override
    public void setContentView(int layoutResID) {
        if (PatchProxy.proxy(new Object[]{layoutResID}, this, changeQuickRedirect, false, 8034,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Whatever id the base class passes in, this layout is used, so it must contain the
        // btn_close view that initView looks up.
        super.setContentView(R.layout.activity_common_live_layout);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8035,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        btnClose = (ImageView) findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {

                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8036,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
    }

    @Override
    public void setUpListener() {

    }

    @Override
    public LiveSocketCallBack createExtraSocketCallback() {
        return null;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
