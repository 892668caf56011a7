/*
 * Base screen that shows one fragment below a shared title bar. onCreate runs a fixed sequence:
 * read intent data, inflate the layout, wire the title bar, place the subclass's fragment, then
 * apply AndroidBug5497Workaround to the content view. Subclasses supply the fragment and title;
 * both back controls route to onBackPressed.
 */
package com.jd.b2b.common;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.R;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.ScreenUtils;
import com.jd.b2b.component.util.huawei.AndroidBug5497Workaround;
import com.jd.b2b.frame.MyActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 简易使用fragment来动态显示 统一标题栏
 *
 *
 */
public abstract class BaseFragmentActivity extends MyActivity implements View.OnClickListener {

   public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Called each time onCreate runs; the returned fragment replaces whatever sits in
     * R.id.fragment.
     */
    public abstract Fragment newInstanceFragment();

    /**
     * Null or empty falls back to the app_name string.
     */
    public abstract String getTitleText();

    /**
     * Hook run before setContentView, so fields it sets are ready for getTitleText and
     * newInstanceFragment.
     */
    public void getIntentData() {
    }

    public void onCreate(Bundle savedInstanceState) {
        if(!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1131, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            this.getIntentData();
            this.setContentView(this.getLayouId());
            this.initTitleView();
            this.passConditionsToFragment();
            this.androidBug5497Workaround();
        }
    }

    /**
     * android bug :5497
     */
    public void androidBug5497Workaround() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1132, new Class[0], Void.TYPE).isSupported) {
            AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        }

    }

    /**
     * An overriding layout must still contain the title-bar ids and the fragment container, or the
     * lookups in initTitleView fail.
     */
    public int getLayouId() {
        return R.layout.a_basechangefragment;
    }

    public void passConditionsToFragment() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1133, new Class[0], Void.TYPE).isSupported) {
            try {
                FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
                // Skips the commit when the activity is finishing; replace rather than add keeps a
                // recreated activity from stacking a second fragment.
                if(!this.isFinishing()) {
                    ft.replace(R.id.fragment, this.newInstanceFragment());
                    // Allows the commit even after state was saved; any exception is printed and
                    // swallowed, and onCreate carries on.
                    ft.commitAllowingStateLoss();
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

        }
    }

    public void initTitleView() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1134, new Class[0], Void.TYPE).isSupported) {
            this.findViewById(R.id.ib_title_model_back).setOnClickListener(this);
            this.findViewById(R.id.text_title_model_back).setOnClickListener(this);
            TextView titleText_title_model = (TextView)this.findViewById(R.id.tv_title_model_text);
            String title = this.getTitleText();
            String titleText = TextUtils.isEmpty(title)?this.getResources().getString(R.string.app_name):title;
            titleText_title_model.setText(titleText);
            int statusHeight = ScreenUtils.getStatusHeight(this);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                RelativeLayout topLayout = (RelativeLayout)this.findViewById(R.id.top_layout);
                // On KitKat and later the top_layout strip gets exactly the status-bar height,
                // e.g. 72 px; fresh LayoutParams replace any set in XML.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusHeight);
                topLayout.setLayoutParams(lp);
            } else {
                View titleBar = this.findViewById(R.id.layout_titlebar_model);
                if(titleBar != null) {
                    ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
                    // Before KitKat the title bar height is 64 dp in pixels minus the status bar,
                    // e.g. density 2.0 with a 50 px bar: 128 - 50 = 78 px.
                    lp.height = DensityUtil.dip2px(this, 64.0F) - statusHeight;
                }
            }

        }
    }

    public void onClick(View v) {
        if(!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1135, new Class[]{View.class}, Void.TYPE).isSupported) {
            // Only the two back controls react; other views given this listener are ignored unless
            // a subclass overrides onClick.
            if(v.getId() == R.id.ib_title_model_back || v.getId() == R.id.text_title_model_back) {
                this.onBackPressed();
            }

        }
    }

}
