/*
 * Hosts the authorized-store list screen. The static launcher starts this activity, and the base
 * fragment activity then asks newInstanceFragment for its content and getTitleText for its header.
 * Each call to newInstanceFragment returns a fresh BeiquanListFragment.
 */
package com.jd.b2b.thirdbuiness.beiquan.authlist;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.jd.b2b.common.BaseFragmentActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BeiquanListActiity extends BaseFragmentActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void gotoActivity(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8009, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // No extras are put on the intent, so the list screen always opens from its first page
        // with no filter.
        context.startActivity(new Intent(context, BeiquanListActiity.class));
    }

    @Override
    public Fragment newInstanceFragment() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8010, new Class[0], Fragment.class);
        return proxy.isSupported ? (Fragment) proxy.result : BeiquanListFragment.newInstance();
    }

    @Override
    public String getTitleText() {
        // Header text, meaning "authorized stores".
        return "已授权店铺";
    }
}
