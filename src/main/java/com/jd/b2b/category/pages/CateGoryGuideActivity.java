/*
 * Shows a full-screen guide image for the common-use list at most once while the stored flag stays
 * false, and closes when tapped past the last image. The static launcher reads a boolean
 * preference, clears it, then starts the activity. onCreate shows the image at index, and the
 * click listener moves index through imags, logging a click and finishing on the last one.
 */
package com.jd.b2b.category.pages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jd.b2b.R;
import com.jd.b2b.component.base.CompatibleBaseActivity;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.TrackUtils;
import com.weltetia.common.utils.PreferenceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 常购清单分类新手导引
 */
public class CateGoryGuideActivity extends CompatibleBaseActivity {
    private ImageView image_guide;
    private int index = 0;
    /**
     * Images are shown in order. With this single entry, the first tap is already on the last
     * index and closes the screen.
     */
    private Integer[] imags = {R.drawable.guide_common_use_list};
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void gotoCateGoryGuideActivity(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 988, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flag defaults to true when it was never saved. It is set to false before the start,
        // so every later call does nothing.
        if (PreferenceUtil.getBoolean("guide_common_use_list", true)) {
            PreferenceUtil.saveBoolean("guide_common_use_list", false);
            context.startActivity(new Intent(context, CateGoryGuideActivity.class));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 989, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The title and fullscreen settings are applied before setContentView, since window
        // features must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_category_guide);
        image_guide = (ImageView) findViewById(R.id.image_guide);
        image_guide.setImageResource(imags[index]);
        image_guide.setOnClickListener(new View.OnClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 990, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With imags.length of 1 the bound is 0, so the first tap at index 0 logs the
                // click and finishes. With more images, each tap shows the next one.
                if (index >= imags.length - 1) {
                    TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("Home_PurchaseListGuide_know", "常购清单引导「去看看」", "Home_Main", "首页"));
                    finish();
                    return;
                }
                index++;
                image_guide.setImageResource(imags[index]);
            }
        });

    }
}
