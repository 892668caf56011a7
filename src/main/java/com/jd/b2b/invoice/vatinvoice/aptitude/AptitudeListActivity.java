/*
 * Hosts the VAT invoice qualification list. newInstanceFragment builds the list fragment and keeps
 * it in a field, so that the add button wired in onCreate can call its goNext. onCreate also
 * registers a local broadcast receiver for the back-to-settings action, and onDestroy unregisters
 * it. Except for the constructor, getLayouId and getTitleText, each method first calls
 * PatchProxy.proxy and runs its own body only when the result is not isSupported.
 */
package com.jd.b2b.invoice.vatinvoice.aptitude;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;

import com.jd.b2b.R;
import com.jd.b2b.broadcast.ActFinishBroadCastReceiver;
import com.jd.b2b.common.BaseFragmentActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AptitudeListActivity extends BaseFragmentActivity {
    /**
     * Passed to each PatchProxy.proxy call in this class; when a call yields an isSupported
     * result, that result takes the place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in the normal path of newInstanceFragment; the add-button listener relies on
     * it being non-null.
     */
    private AptitudeListFragment fragment;
    /**
     * Created in registerReceiver and handed to unregisterReceiver in onDestroy.
     */
    private ActFinishBroadCastReceiver receiver;

    public AptitudeListActivity() {
    }

    /**
     * Starts the screen with a plain explicit intent that carries no extras.
     */
    public static void gotoActivity(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 4889, new Class[]{Context.class}, Void.TYPE).isSupported) {
            context.startActivity(new Intent(context, AptitudeListActivity.class));
        }
    }

    public int getLayouId() {
        return R.layout.activity_aptitude_list_layout;
    }

    public String getTitleText() {
        return "增票资质";
    }

    public Fragment newInstanceFragment() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4890, new Class[0], Fragment.class);
        Fragment newFragment;
        if (result.isSupported) {
            newFragment = (Fragment)result.result;
        } else {
            // The fragment is stored before it is returned, so later clicks reach goNext on the
            // same instance that was handed back.
            this.fragment = AptitudeListFragment.newInstance();
            newFragment = (Fragment)this.fragment;
        }

        return newFragment;
    }

    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 4891, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(bundle);
            // btn_add is looked up in the activity's view, not the fragment's; a click forwards to
            // the fragment, which asks its presenter to load shop resources.
            Button addButton = (Button)this.findViewById(R.id.btn_add);
            addButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4894, new Class[]{View.class}, Void.TYPE).isSupported) {
                        AptitudeListActivity.this.fragment.goNext();
                    }
                }
            });
            // Registered only when the onCreate body ran, which pairs it with the unregister in
            // onDestroy.
            this.registerReceiver();
        }
    }

    private void registerReceiver() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4892, new Class[0], Void.TYPE).isSupported) {
            this.receiver = new ActFinishBroadCastReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.jd.b2b.backToSettings");
            // Registered through LocalBroadcastManager, so only in-app local broadcasts with this
            // action are delivered, not system-wide ones.
            LocalBroadcastManager.getInstance(this).registerReceiver(this.receiver, filter);
        }
    }

    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4893, new Class[0], Void.TYPE).isSupported) {
            // The receiver is unregistered before super.onDestroy runs.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.receiver);
            super.onDestroy();
        }
    }
}
