/*
 * Opens a screen that hosts an AptitudeFragment. Either gotoActivity overload starts it; the
 * second also carries a QualificationInfoBean in the "authModel" extra. onCreate inflates the
 * layout and sets up the title bar, then passes that extra to a new fragment as its arguments
 * under the same key. The fragment is kept in a field so activity results can be forwarded to it.
 * Each method first calls PatchProxy.proxy and returns early when the result reports isSupported.
 */
package com.jd.b2b.invoice.vatinvoice.aptitude;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.R;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.ScreenUtils;
import com.jd.b2b.component.util.huawei.AndroidBug5497Workaround;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.invoice.vatinvoice.aptitude.bean.AptitudeListDataModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @Description 资质页面
 **/
public class AptitudeActivity extends MyActivity implements View.OnClickListener {
    /**
     * Given to every PatchProxy.proxy call below, and that call's isSupported result decides
     * whether the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only in passConditionsToFragment. It stays null if the activity was finishing or the
     * transaction threw, which is why onActivityResult checks it.
     */
    private AptitudeFragment aptitudeFragment;

    public static void gotoActivity(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null,
                changeQuickRedirect, true, 4865,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, AptitudeActivity.class);
        context.startActivity(intent);
    }

    /**
     * The bean travels as a Serializable extra and is read back with getSerializableExtra. If it
     * is null, the fragment still receives arguments, but as an empty Bundle.
     */
    public static void gotoActivity(Context context, AptitudeListDataModel.DataBean.QualificationInfoBean qualificationInfoBean) {
        if (PatchProxy.proxy(new Object[]{context, qualificationInfoBean}, null,
                changeQuickRedirect, true, 4866,
                new Class[]{Context.class, AptitudeListDataModel.DataBean.QualificationInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, AptitudeActivity.class);
        intent.putExtra("authModel", qualificationInfoBean);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this,
                changeQuickRedirect, false, 4867,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Must come before initTitleView and passConditionsToFragment, because both look up views
        // in this layout, including the R.id.fragment container.
        setContentView(R.layout.a_addvoting);
        initTitleView();
        passConditionsToFragment();
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
    }

    private void passConditionsToFragment() {
        if (PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 4868,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        try {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            // A finishing activity gets no fragment, and aptitudeFragment then stays null.
            if (!this.isFinishing()) {
                aptitudeFragment = AptitudeFragment.newInstanec();
                if (getIntent() != null) {
                    AptitudeListDataModel.DataBean.QualificationInfoBean model = (AptitudeListDataModel.DataBean.QualificationInfoBean) getIntent()
                            .getSerializableExtra("authModel");
                    // A Bundle is always set when an intent exists. For example, with no
                    // "authModel" extra the model is null, nothing is put, and the fragment gets
                    // an empty Bundle rather than null arguments.
                    Bundle args = new Bundle();
                    if (model != null)
                        args.putSerializable("authModel", model);
                    aptitudeFragment.setArguments(args);
                }
                fragmentTransaction.replace(R.id.fragment, aptitudeFragment);
                // Unlike commit, commitAllowingStateLoss does not throw if state was already
                // saved, but the replace may then be lost when the activity is restored.
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void initTitleView() {
        if (PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 4869,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        View backLayout = findViewById(R.id.ib_title_model_back);
        backLayout.setOnClickListener(this);
        TextView textTitle = (TextView) findViewById(R.id.tv_title_model_text);
        textTitle.setText("增票资质");
        // Read once and used by both branches below.
        int statusBarHeight = ScreenUtils.getStatusHeight(this);
        // From API 19, top_layout is sized to the status bar height across the full width. For
        // example, a status bar of 24 px gives a 24 px tall view.
        if (Build.VERSION.SDK_INT >= 19) {
            RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.top_layout);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            topLayout.setLayoutParams(lp);
        } else {
            View topView = findViewById(R.id.layout_titlebar_model);
            if (topView != null) {
                // Below API 19, the title bar is shrunk by the status bar height. For example, at
                // density 2, 64 dp is 128 px; minus a 50 px status bar, that leaves 78 px.
                int height = DensityUtil.dip2px(this, 64) - statusBarHeight;
                // The params are changed in place during onCreate, before the first layout pass,
                // so the new height is used when the view is first measured.
                topView.getLayoutParams().height = height;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this,
                changeQuickRedirect, false, 4870,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the back button is handled; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.ib_title_model_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this,
                changeQuickRedirect, false, 4871,
                new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment only receives results passed through here, so it can react to requests
        // started from the activity. The null check covers the cases where no fragment was ever
        // added.
        if (aptitudeFragment != null) {
            aptitudeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
