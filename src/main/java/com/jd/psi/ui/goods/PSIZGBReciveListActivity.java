/*
 * Reuses the purchase history list screen as a receiving list that has its own title and no search
 * bar or tab strip, and that gotoActivityForResult starts for a result.
 */
package com.jd.psi.ui.goods;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jd.psi.R;
import com.jd.psi.ui.history.PSIPurchaseHistoryListActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PSIZGBReciveListActivity extends PSIPurchaseHistoryListActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void gotoActivityForResult(Activity context, int requestCode) {
        if (!PatchProxy.proxy(new Object[]{context, new Integer(requestCode)}, null, changeQuickRedirect, true, 9149, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            context.startActivityForResult(new Intent(context, PSIZGBReciveListActivity.class), requestCode);
        }
    }

    @Override
    public String getActivityTitle() {
        return "掌柜宝收货";
    }

    /**
     * Replaces the parent's view setup without calling super.initViews(): it hides the search
     * area, the divider and the tab strip, and gives the pager a MainAdapter built with the
     * arguments shown, with this activity listening for page changes.
     */
    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        viewp_tabview = findViewById(R.id.viewp_tabview);
        findViewById(R.id.layout_search).setVisibility(View.GONE);
        findViewById(R.id.layout_line_s).setVisibility(View.GONE);
        findViewById(R.id.viewpager_tab).setVisibility(View.GONE);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new MainAdapter(getSupportFragmentManager(), 1, (byte) 1));
        viewPager.addOnPageChangeListener(this);
    }
}
