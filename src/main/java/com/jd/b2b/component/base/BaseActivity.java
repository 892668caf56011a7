/*
 * Keeps ActivityCollector and AppConfig in step with the activity lifecycle: each activity is
 * added on create, set as current on resume and removed on destroy. Back presses unwind the
 * fragment back stack before the default handling runs.
 */
package com.jd.b2b.component.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.jd.newchannel.core.config.AppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * description: 基类
 */

public abstract class BaseActivity extends FragmentActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1429, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Registration follows super.onCreate, so an activity is tracked only after the
        // framework's creation step has run.
        ActivityCollector.getInstance().addActivity(this);
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1430, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            AppConfig.setCurActivity(this);
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1431, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            ActivityCollector.getInstance().removeActivity(this);
        }
    }

    /**
     * 重写返回键方法 实现 在Fragment 中的返回栈功能
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1432, new Class[0], Void.TYPE).isSupported) {
            return;
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            // With two back-stack entries, one press pops to one; only at zero does the default
            // handling run, which normally finishes the activity.
            getSupportFragmentManager().popBackStack();
        }
    }
}
