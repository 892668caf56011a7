/*
 * Hosts GoodsSourceFragment under a fixed title, with a back button and an Add button. onCreate
 * binds the views and either recovers the fragment from R.id.container or attaches a new one.
 * onClick closes the screen or forwards Add to the fragment's addNewSource. onResume records a
 * page view each time the screen comes forward.
 */
package com.jd.psi.ui.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jd.b2b.component.base.CompatibleBaseActivity;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.SoftInputUtils;
import com.jd.psi.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Route(path = "/psi/goodsSource")
public class GoodsSourceActivity extends CompatibleBaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Button addBtn;

    /**
     * Starts the screen with a bare intent carrying no extras; the body is skipped if PatchProxy
     * reports the call as supported.
     */
    public static void startSelfActivity(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8813, new Class[]{Context.class}, Void.TYPE).isSupported) {
            context.startActivity(new Intent(context, GoodsSourceActivity.class));
        }
    }

    /**
     * Held so the Add button can reach the fragment; assigned in onCreate either from the restored
     * state or from newInstance.
     */
    private GoodsSourceFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8814, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_goods_source);
            addBtn = findViewById(R.id.btn_add);
            findViewById(R.id.ib_title_model_back).setOnClickListener(this);
            addBtn.setOnClickListener(this);
            TextView title = findViewById(R.id.tv_title_model_text);
            title.setText("货源设置");
            // After recreation the fragment manager has already restored the fragment into
            // R.id.container, so it is looked up by that id instead of creating a duplicate.
            if (savedInstanceState != null) {
                fragment = (GoodsSourceFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            }
            if (fragment == null) {
                fragment = GoodsSourceFragment.newInstance();
                // The fragment is added only when none was restored. The Add button relies on this
                // reference.
                getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8815, new Class[]{View.class}, Void.TYPE).isSupported) {

            int viewId = v.getId();
            if (viewId == R.id.ib_title_model_back) {
                // Hides the keyboard before finishing so it is not left open over the previous
                // screen.
                SoftInputUtils.hideSoftInput(this);
                finish();
            } else if (viewId == R.id.btn_add) {
                // Skips the call when no fragment is held rather than calling into null.
                if (fragment != null) {
                    fragment.addNewSource();
                }
            }
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8816, new Class[0], Void.TYPE).isSupported) {
            // Records the page view before calling super.onResume, on every resume and not only
            // the first.
            TrackUtil.saveNewJDPV("Invoicing_Receive_EditProduct_SetSource");
            super.onResume();
        }
    }
}
