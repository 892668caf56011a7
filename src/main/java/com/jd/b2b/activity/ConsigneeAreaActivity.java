/*
 * Hosts a step-by-step address picker. On create it shows a title bar with a back button and puts
 * a ConsiProvinceFragment into R.id.layout_area. Through the OnChangeActivity methods, the level
 * fragments ask it to replace, add or remove fragments, and each request gets its own
 * FragmentTransaction committed with commitAllowingStateLoss. Back, from the title button or the
 * system key, goes through backAction. backAction closes the deepest open level by checking static
 * instance fields on the town, area, city and province fragment classes, in that order, and
 * finishes the activity once only the first level is left.
 */
package com.jd.b2b.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.interfaces.OnChangeActivity;
import com.jd.b2b.fragment.ConsiAreaFragment;
import com.jd.b2b.fragment.ConsiCityFragment;
import com.jd.b2b.fragment.ConsiProvinceFragment;
import com.jd.b2b.fragment.ConsiTownFragment;
import com.jd.b2b.frame.MyActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Every method here first asks PatchProxy whether a patch set on changeQuickRedirect handles the
 * call; when it reports isSupported, the rest of the method body is skipped.
 */
public class ConsigneeAreaActivity extends MyActivity implements View.OnClickListener, OnChangeActivity {
    /**
     * Static and never assigned in this class; every PatchProxy.proxy call in the class reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private RelativeLayout layout_area_title;
    private LinearLayout layout_area_root;
    /**
     * Holds only the most recently begun transaction; each method that changes fragments begins
     * and commits its own, so no step depends on the earlier value.
     */
    private FragmentTransaction fragmentTransaction;


    /*************************************************
     * 方法：onCreate
     * 输入参数：Bundle savedInstanceState
     * 返回类型：void
     ************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 106, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The patch check comes before super.onCreate, so a patch that handles this call also
        // takes the place of the super call.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consignee_area);
        // Both steps look up views, so they must run after setContentView; findViewById returns
        // null before the layout is set.
        initView();
        initData();
    }

    /*************************************************
     * 方法：初始化View
     ************************************************/
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        layout_area_title = (RelativeLayout) findViewById(R.id.layout_titlebar_model);
        // The title text and back button are searched for inside the title bar view, not the whole
        // window.
        TextView tv_title_model_text = (TextView) layout_area_title.findViewById(R.id.tv_title_model_text);
        ImageView ib_title_model_back = (ImageView) layout_area_title.findViewById(R.id.ib_title_model_back);
        tv_title_model_text.setText("选择地址");
        // Clicks reach onClick below, which sends them to backAction, the same path the system
        // back key takes.
        ib_title_model_back.setOnClickListener(this);
        layout_area_root = (LinearLayout) findViewById(R.id.layout_area_root);
    }

    /*************************************************
     * 方法：初始化数据
     ************************************************/
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any exception while setting up the first fragment is swallowed, which leaves an empty
        // container under the title bar.
        try {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            ConsiProvinceFragment consiFragment = new ConsiProvinceFragment();
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            // The commit is skipped if the activity is already finishing; commitAllowingStateLoss
            // lets it proceed even after state has been saved.
            if (!isFinishing()) {
                // replace with no addToBackStack, so the province list is the base level that no
                // back stack pop removes.
                fragmentTransaction.replace(R.id.layout_area, consiFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
        }


    }

    /*************************************************
     * 方法：onClick
     * 输入参数：View view
     * 返回类型：void
     ************************************************/
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 109, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        switch (id) {
            // Only the title back button is handled; any other id falls to default and does
            // nothing.
            case R.id.ib_title_model_back:
                backAction();
                break;

            default:
                break;
        }

    }

    private void backAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 110, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        // The returned count is not used.
        fm.getBackStackEntryCount();
        // Closes the deepest level whose static instance is set, checking town, then area, then
        // city. Each branch removes that fragment with the reverse slide and clears the field, so
        // the next press checks the level above. Example: with city and area open, the first press
        // removes the area fragment, the second the city fragment, and the third finishes the
        // activity.
        if (ConsiTownFragment.townInstance != null) {
            removeFrag(ConsiTownFragment.townInstance);
            ConsiTownFragment.townInstance = null;
        } else if (ConsiAreaFragment.areaInstance != null) {
            removeFrag(ConsiAreaFragment.areaInstance);
            ConsiAreaFragment.areaInstance = null;
        } else if (ConsiCityFragment.cityInstance != null) {
            removeFrag(ConsiCityFragment.cityInstance);
            ConsiCityFragment.cityInstance = null;
        } else {
            if (ConsiProvinceFragment.proInstance != null) {
                removeFrag(ConsiProvinceFragment.proInstance);
                ConsiProvinceFragment.proInstance = null;
            }
            // With only the province level left, every back stack entry is popped, the bottom one
            // included; the exit animation call must follow finish to apply to this close.
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            finish();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
    }

    /**
     * System back goes to backAction instead of super, so the framework does not pop the fragment
     * back stack one entry at a time.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        backAction();
    }

    /*************************************************
     * Function：changeAct
     * Input：Fragment fragment,Bundle bundle
     * return：void
     *************************************************/
    @Override
    public void changeAct(Fragment fragment, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{fragment, bundle}, this, changeQuickRedirect, false, 112, new Class[]{Fragment.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Swaps the content of R.id.layout_area with no back stack entry; unlike addFragment, this
        // method never reads the bundle parameter.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        fragmentTransaction.replace(R.id.layout_area, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /*************************************************
     * Function：addFragment
     * Input：Fragment fragment,Bundle bundle
     * return：void
     *************************************************/
    @Override
    public void addFragment(Fragment fragment, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{fragment, bundle}, this, changeQuickRedirect, false, 113, new Class[]{Fragment.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragment.setArguments(bundle);
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        fragmentTransaction.add(R.id.layout_area, fragment);
        // The new fragment is added over the current level and pushed on the back stack, so the
        // lower level stays underneath; backAction's final popBackStack clears these entries.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /*************************************************
     * Function：removeFrag
     * Input：Fragment fragment
     * return：void
     *************************************************/
    @Override
    public void removeFrag(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 114, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Uses the left-to-right pair, the reverse of the forward transitions, so removal looks
        // like going back.
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * super is not called, so no view or fragment state goes into outState, and a recreated
     * activity starts again at the province list from initData.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

}
