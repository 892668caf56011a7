/*
 * Hosts the shop certification screen: it builds a title bar, places a ShopResoureceFragment into
 * R.id.fragment, and forwards activity results to that fragment. Other screens open it through
 * gotoActivity or gotoActivityForResult. On back, the auth image held by the fragment's presenter
 * is returned in the result intent. The fragment field is set during onCreate by
 * passConditionsToFragment, and both onBackPressed and onActivityResult read it, so they rely on
 * that step having stored it.
 */
package com.jd.b2b.invoice.vatinvoice.shopresource;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.R;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.ScreenUtils;
import com.jd.b2b.component.util.huawei.AndroidBug5497Workaround;
import com.jd.b2b.frame.MyActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 店铺资料认证
 *
 */
@Route(path = "/app/shopresource")
public class ShopResourceActivity extends MyActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only in passConditionsToFragment; it stays null if the activity was already finishing or
     * the transaction threw.
     */
    private ShopResoureceFragment fragment;

    public ShopResourceActivity() {
    }

    public static void gotoActivity(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, (Object) null, changeQuickRedirect, true, 4945, new Class[]{Context.class}, Void.TYPE).isSupported) {
            // Starts the screen without expecting a result; callers that need the authImg extra
            // use gotoActivityForResult instead.
            context.startActivity(new Intent(context, ShopResourceActivity.class));
        }
    }

    public static void gotoActivityForResult(Activity activity, int requestCode) {
        if (!PatchProxy.proxy(new Object[]{activity, new Integer(requestCode)}, (Object) null, changeQuickRedirect, true, 4946, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // The caller gets requestCode back in its own onActivityResult, together with any
            // extra set in onBackPressed.
            activity.startActivityForResult(new Intent(activity, ShopResourceActivity.class), requestCode);
        }
    }

    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 4947, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(bundle);
            // The layout must be set before initTitleView and passConditionsToFragment, because
            // both look up views or the fragment container in it.
            setContentView(R.layout.a_addvoting);
            initTitleView();
            passConditionsToFragment();
            AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        }
    }

    private void passConditionsToFragment() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4948, new Class[0], Void.TYPE).isSupported) {
            try {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // No fragment is added once the activity is finishing. commitAllowingStateLoss
                // lets the commit go through even after state has been saved, at the cost of
                // losing that change on restore.
                if (!isFinishing()) {
                    this.fragment = ShopResoureceFragment.newInstanec();
                    transaction.replace(R.id.fragment, this.fragment);
                    transaction.commitAllowingStateLoss();
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    private void initTitleView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4949, new Class[0], Void.TYPE).isSupported) {
            findViewById(R.id.ib_title_model_back).setOnClickListener(this);
            ((TextView) findViewById(R.id.tv_title_model_text)).setText("店铺资料认证");
            int statusHeight = ScreenUtils.getStatusHeight(this);
            // On API 19 and later, top_layout is sized to the status bar height and the method
            // returns. On older versions the title bar is instead set to 64dp minus the status bar
            // height; for example, if dip2px gives 192 and the status bar is 75px, the bar becomes
            // 117px.
            if (Build.VERSION.SDK_INT >= 19) {
                ((RelativeLayout) findViewById(R.id.top_layout)).setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusHeight));
                return;
            }
            View titleBar = findViewById(R.id.layout_titlebar_model);
            // The null check lets this work with layouts that lack this title bar.
            if (titleBar != null) {
                titleBar.getLayoutParams().height = DensityUtil.dip2px(this, 64.0f) - statusHeight;
            }
        }
    }

    public void onClick(View view) {
        // Only the title bar's back button is handled; clicks on any other registered view do
        // nothing.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4950, new Class[]{View.class}, Void.TYPE).isSupported && view.getId() == R.id.ib_title_model_back) {
            onBackPressed();
        }
    }

    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4951, new Class[0], Void.TYPE).isSupported) {
            // The auth image goes back as "authImg" only when it is non-empty. The result code is
            // RESULT_CANCELED, so the extra carries the outcome, not the code.
            if (!TextUtils.isEmpty(this.fragment.presenter.getAuthImage())) {
                Intent intent = new Intent();
                intent.putExtra("authImg", this.fragment.presenter.getAuthImage());
                setResult(RESULT_CANCELED, intent);
            }
            // super.onBackPressed runs after setResult so the result is already in place when the
            // activity finishes.
            super.onBackPressed();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 4952, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            super.onActivityResult(requestCode, resultCode, intent);
            // Every result is forwarded to the fragment unfiltered, whatever its requestCode.
            this.fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4953, new Class[0], Void.TYPE).isSupported) {
            // Records a page view under this key each time the screen comes to the front,
            // including on return from other screens.
            TrackUtil.saveNewJDPV("Setting_ShopCertification");
            super.onResume();
        }
    }
}
