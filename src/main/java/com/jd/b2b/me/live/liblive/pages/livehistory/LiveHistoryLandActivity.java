/*
 * Landscape variant of the history player: it reuses the portrait setup with its own layout, shows
 * the fullscreen button and hides the bag icon. The bag fragment lives in one of two containers,
 * R.id.shoppingbag_fragment when landscape was requested and R.id.shoppingbag_fragment_land_ver
 * otherwise. It is placed at start-up and moved again on every configuration change. The bag
 * slides in sideways over a width computed in initView, with layout_click shown alongside it, and
 * closing from landscape first rotates to portrait.
 */
package com.jd.b2b.me.live.liblive.pages.livehistory;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.jd.b2b.R;
import com.jd.b2b.me.live.liblive.LiveConstant;
import com.jd.b2b.me.live.liblive.pages.shoppingbag.utils.BagAnimationUtils;
import com.jd.b2b.me.live.liblive.response.ResponseLiveDetail;
import com.jd.b2b.me.live.liblive.utils.LiveUtils;
import com.weltetia.common.utils.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 横屏
 */
public class LiveHistoryLandActivity extends LiveHistoryActivity {
    /**
     * This class's own patch hook for its overrides; it hides the parent's field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Horizontal slide distance for the bag list, in pixels, set in initView.
     */
    private int fragmentwidth;
    private String TAG = "Live";

    /**
     * Same launch contract and "mLiveDetail" key as the parent; only the target class differs, so
     * calling the parent's gotoActivity would open the portrait screen.
     */
    public static void gotoActivity(Context context, ResponseLiveDetail.LiveDetail mLiveDetail) {
        if (PatchProxy.proxy(new Object[]{context, mLiveDetail}, null, changeQuickRedirect, true, 6027, new Class[]{Context.class, ResponseLiveDetail.LiveDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, LiveHistoryLandActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mLiveDetail", mLiveDetail);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private RelativeLayout layout_click;


    @Override
    public int getLayouId() {
        return R.layout.live_history_activity_land;
    }


    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6028, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();

        layout_click = (RelativeLayout) findViewById(R.id.layout_click);
        // The width is LiveConstant.height_screen_ver minus 200dp. For example, 1920 px minus 600
        // px (200dp at density 3) gives 1320 px.
        fragmentwidth = LiveConstant.height_screen_ver - LiveUtils.dip2px(getApplicationContext(), 200.0F);
    }


    @Override
    public void initLibVedioControlUtils() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6029, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs the portrait setup, then reverses its three visibility choices: fullscreen button
        // shown, bag icon invisible, bag count GONE.
        super.initLibVedioControlUtils();
        libVedioControlUtils.btn_control_fullscreen.setVisibility(View.VISIBLE);
        libVedioControlUtils.img_live_bag.setVisibility(View.INVISIBLE);
        text_live_bag_nums.setVisibility(View.GONE);

    }

    /**
     * Creates the fragment through newInstanceFragment and ignores the return value, relying on
     * the shoppingbagFragment field. It then places the fragment in the container matching the
     * requested orientation.
     */
    @Override
    public void passConditionsToFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6030, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        newInstanceFragment();
        if (isLandScape()) {
            changeFragment(R.id.shoppingbag_fragment);
        } else {
            changeFragment(R.id.shoppingbag_fragment_land_ver);
        }
    }

    public void changeFragment(int jmShoppingbagFragmentLandVer) {
        if (PatchProxy.proxy(new Object[]{new Integer(jmShoppingbagFragmentLandVer)}, this, changeQuickRedirect, false, 6031, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        Log.i(TAG, "changeFragment");
        // Skipped while finishing. Any exception, such as a commit after state has been saved, is
        // logged and swallowed.
        if (!isFinishing()) {
            FragmentManager fm = getSupportFragmentManager();
            try {
                // The back stack is cleared, the fragment removed and the removal executed at
                // once, so it is fully detached before replace adds it under a different container
                // id. FragmentManager refuses to move a fragment that is still attached into
                // another container.
                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fm.beginTransaction().remove(shoppingbagFragment).commit();
                fm.executePendingTransactions();
                fm.beginTransaction().replace(jmShoppingbagFragmentLandVer, shoppingbagFragment).commit();
            } catch (Exception e) {
                Log.i(TAG, "~~~~~~~~~~~~~~~~~~~~~");
                Log.i(TAG, e);
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 6032, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // After the parent forwards the change to the player, the fragment moves to the container
        // for the requested orientation. The bag count is shown in landscape and hidden otherwise.
        if (isLandScape()) {
            changeFragment(R.id.shoppingbag_fragment);
            text_live_bag_nums.setVisibility(View.VISIBLE);
        } else {
            changeFragment(R.id.shoppingbag_fragment_land_ver);
            text_live_bag_nums.setVisibility(View.INVISIBLE);

        }

    }

    /**
     * Checks the requested orientation, not the current configuration: only an explicit
     * SCREEN_ORIENTATION_LANDSCAPE counts, so sensor landscape or an unspecified request yields
     * false.
     */
    private boolean isLandScape() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6033, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? true : false;
    }

    @Override
    public void hideShoppingBag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6034, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the transparent layer and layout_click and slides the bag list out over
        // fragmentwidth. Unlike the portrait version, the player controls and bag icon are left
        // untouched.
        libVedioControlUtils.text_transparent.setVisibility(View.INVISIBLE);
        layout_click.setVisibility(View.GONE);
        BagAnimationUtils.hideBagAnimationLand(shoppingbagFragment.recycler_view, fragmentwidth);

    }

    @Override
    public void showShoppingBag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6035, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the transparent layer and layout_click, then slides the recycler view in sideways
        // over fragmentwidth pixels.
        libVedioControlUtils.text_transparent.setVisibility(View.VISIBLE);
        layout_click.setVisibility(View.VISIBLE);
        BagAnimationUtils.showBagAnimationHor(shoppingbagFragment.recycler_view, fragmentwidth);

    }

    @Override
    public void onCloseViewClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6036, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // From landscape, close only requests portrait, matching the parent's back behaviour; in
        // any other orientation it finishes.
        if (isLandScape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }
}
