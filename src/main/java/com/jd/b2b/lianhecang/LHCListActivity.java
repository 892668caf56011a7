/*
 * Screen that hosts the shop list: launch starts it from the current activity, and onCreate sets a
 * container layout and places a new LHCListFragment into it.
 */
package com.jd.b2b.lianhecang;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jd.b2b.R;
import com.jd.b2b.component.base.CompatibleBaseActivity;
import com.jd.newchannel.core.config.AppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Route(path = "/app/lhclist")
public class LHCListActivity extends CompatibleBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 跳转到当前页的方法
     */
    public static void launch() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5150, new Class[0], void.class).isSupported) {
            // The start goes through the current activity, so AppConfig.getCurActivity must be
            // non-null whenever launch runs.
            AppConfig.getCurActivity().startActivity(new Intent(AppConfig.getContext(),
                    LHCListActivity.class));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5151, new Class[]{Bundle.class}, void.class).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_container);

            getIntent();
            // replace runs on every creation, including recreation from saved state, so a fragment
            // restored by super.onCreate is swapped for a new instance.
            getSupportFragmentManager().beginTransaction().replace(R.id.container,
                    LHCListFragment.newInstance()).commit();
        }
    }
}
