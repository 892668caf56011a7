/*
 * Host screen for video playback. launch stores a VideoDataModel as the serializable extra "model"
 * and starts this activity from the current activity. onCreate reads that extra back and places a
 * CommonPlayFragment built from it into the container layout. The fragment does all the playback;
 * the activity only passes the model along.
 */
package com.jd.b2b.video.play;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jd.b2b.R;
import com.jd.b2b.component.base.CompatibleBaseActivity;
import com.jd.newchannel.core.config.AppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommonPlayActivity extends CompatibleBaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void launch(VideoDataModel model) {

        if (PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 8037,
                new Class[]{VideoDataModel.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("model", model);
        intent.setClass(AppConfig.getContext(), CommonPlayActivity.class);
        AppConfig.getCurActivity().startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8038,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        Intent intent = getIntent();
        // With no intent no fragment is added and the container stays empty; a missing extra
        // yields a null model, which the fragment accepts and then plays nothing.
        if (intent != null) {
            VideoDataModel model = (VideoDataModel) intent.getSerializableExtra("model");
            getSupportFragmentManager().beginTransaction().replace(R.id.container,
                    CommonPlayFragment.newInstance(model)).commit();
        }
    }
}
