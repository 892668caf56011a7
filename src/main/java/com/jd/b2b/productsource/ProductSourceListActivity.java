/*
 * Opens a screen listing product-source entries handed over from an order. launch packs the list
 * into the intent extra "jdzs" and starts this activity from the current activity. onCreate reads
 * the same key back and passes the list to ProductSourceListFragment, which is placed into the
 * container layout.
 */
package com.jd.b2b.productsource;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jd.b2b.R;
import com.jd.b2b.component.base.CompatibleBaseActivity;
import com.jd.b2b.modle.OrderDetailObj;
import com.jd.newchannel.core.config.AppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class ProductSourceListActivity extends CompatibleBaseActivity {

    public  static ChangeQuickRedirect changeQuickRedirect;

    public static void launch(ArrayList<OrderDetailObj.JdzsList> jdzsList){
        if (PatchProxy.isSupport(new Object[]{jdzsList}, null, changeQuickRedirect, true, 7414, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jdzsList}, null, changeQuickRedirect, true, 7414, new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent();
        // The ArrayList goes in as a Serializable extra, so its JdzsList elements must be
        // serializable when the intent is delivered.
        intent.putExtra("jdzs", jdzsList);
        intent.setClass(AppConfig.getContext(), ProductSourceListActivity.class);
        // The Context from AppConfig only fills in the target class; the start itself is made from
        // AppConfig's current activity.
        AppConfig.getCurActivity().startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7415, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7415, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        Intent intent = getIntent();
        if(intent!=null){
            // A missing extra yields null here, and the fragment's initData then shows no entries.
            ArrayList<OrderDetailObj.JdzsList> jdzsList = (ArrayList<OrderDetailObj.JdzsList>) intent.getSerializableExtra("jdzs");
            getSupportFragmentManager().beginTransaction().replace(R.id.container,
                    ProductSourceListFragment.newInstance(jdzsList)).commit();
        }

    }
}
