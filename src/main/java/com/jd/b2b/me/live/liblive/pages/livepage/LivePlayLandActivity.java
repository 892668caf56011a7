/*
 * Switches the live play page between a portrait layout and a landscape full-screen layout. In
 * portrait, the video block uses params_hor_notfull, which is 103dp from the top. In landscape, it
 * uses the block's original params. All branching uses the orientation this activity requested,
 * not the device's actual rotation. The full-screen button only requests a new orientation, and
 * onConfigurationChanged then resets margins, comment height, the shopping bag container and the
 * close icon. Showing and hiding the shopping bag animates differently per orientation. Back and
 * close leave landscape first, before the activity finishes.
 */
package com.jd.b2b.me.live.liblive.pages.livepage;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jd.b2b.R;
import com.jd.b2b.me.live.liblive.LiveConstant;
import com.jd.b2b.me.live.liblive.pages.shoppingbag.utils.BagAnimationUtils;
import com.jd.b2b.me.live.liblive.utils.LiveUtils;
import com.weltetia.common.utils.DPIUtil;
import com.weltetia.common.utils.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 直播落地页横屏播放
 */

public class LivePlayLandActivity extends LivePlayActivity {
    /**
     * Portrait margins are 15, 0, 21 and 10dp; landscape widens the right margin to 300dp.
     */
    private RelativeLayout.LayoutParams params_jm_live_bottom_edittext;
    /**
     * The video block's original params from the layout file, restored when entering landscape.
     */
    private RelativeLayout.LayoutParams params_hor_full;
    /**
     * Built once with height LiveConstant.height_not_full_ver, then mutated in place: its top
     * margin is 103dp, or 0 while the portrait bag is open.
     */
    private RelativeLayout.LayoutParams params_hor_notfull;
    private ImageView img_tofull;
    private RelativeLayout layout_click;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Slide distance for the landscape bag animations. For example, if height_screen_ver is 1920px
     * and 200dp is 600px at density 3, the distance is 1320px.
     */
    private int fragmentwidth = 0;
    private String TAG = "LivePlayLandActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6126, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        img_tofull = (ImageView) findViewById(R.id.img_tofull);
        img_tofull.setOnClickListener(toFull);

        // Must be read before the next line replaces them; otherwise params_hor_full would hold
        // the portrait params.
        params_hor_full = (RelativeLayout.LayoutParams) layout_vedio.getLayoutParams();
        // Null on the first onCreate, so the portrait params are created here; later calls reuse
        // them.
        if (params_hor_notfull == null) {
            params_hor_notfull = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, LiveConstant.height_not_full_ver);
            params_hor_notfull.setMargins(0, DPIUtil.dip2px(103), 0, 0);
        }
        layout_vedio.setLayoutParams(params_hor_notfull);

        params_jm_live_bottom_edittext = (RelativeLayout.LayoutParams) jm_live_bottom_edittext.getLayoutParams();
        params_jm_live_bottom_edittext.setMargins(DPIUtil.dip2px(15), 0, DPIUtil.dip2px(21), DPIUtil.dip2px(10));

        layout_click = (RelativeLayout) findViewById(R.id.layout_click);


        fragmentwidth = LiveConstant.height_screen_ver - LiveUtils.dip2px(getApplicationContext(), 200);


        // layout_click is visible only while the bag is shown, so a tap outside the list closes
        // it.
        layout_click.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6135, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                LivePlayLandActivity.this.hideShoppingBag();
            }
        });
    }

    @Override
    public void changeFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6127, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isLandScape()) {
            changeFragment(R.id.shoppingbag_fragment);
        } else {
            changeFragment(R.id.shoppingbag_fragment_land_ver);
        }
    }

    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6128, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // Applied after super.initView so this icon replaces whatever the base class set.
        image_close.setImageResource(R.drawable.close_webview_icon);
    }

    public int getActivityLayoutId() {
        return R.layout.liveplay_base_layout_land;
    }

    public int getViewPagerContentLayoutId() {
        return R.layout.jingmai_liveplay_h_layout;
    }

    public Activity getActivity() {
        return this;
    }

    public void showShoppingBag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6129, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        view_stickview_hand.setVisibility(View.GONE);
        if (isLandScape()) {
            layout_click.setVisibility(View.VISIBLE);
            mRootPager.setVisibility(View.VISIBLE);

            shoppingbagFragment.recycler_view.setVisibility(View.VISIBLE);
            BagAnimationUtils.showBagAnimationHor(shoppingbagFragment.recycler_view, fragmentwidth);
        } else {
            layout_click.setVisibility(View.VISIBLE);
            mRootPager.setVisibility(View.INVISIBLE);

            shoppingbagFragment.recycler_view.setVisibility(View.VISIBLE);
            BagAnimationUtils.showBagAnimationLandAtVer(mRootPager);
            params_hor_notfull.setMargins(0, 0, 0, 0);
            // Setting the mutated params again makes the new margin take effect.
            layout_vedio.setLayoutParams(params_hor_notfull);
            img_tofull.setVisibility(View.GONE);
        }
    }

    public void hideShoppingBag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6130, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isLandScape()) {
            layout_click.setVisibility(View.GONE);
            mRootPager.setVisibility(View.VISIBLE);

            shoppingbagFragment.recycler_view.setVisibility(View.VISIBLE);

            BagAnimationUtils.hideBagAnimationLand(shoppingbagFragment.recycler_view, fragmentwidth);
        } else {
            layout_click.setVisibility(View.GONE);
            mRootPager.setVisibility(View.VISIBLE);

            shoppingbagFragment.recycler_view.setVisibility(View.VISIBLE);

            BagAnimationUtils.hideBagAnimationLandAtVer(mRootPager, shoppingbagFragment.recycler_view);

            params_hor_notfull.setMargins(0, DPIUtil.dip2px(103), 0, 0);
            layout_vedio.setLayoutParams(params_hor_notfull);
            img_tofull.setVisibility(View.VISIBLE);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 6131, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        // isLandScape reflects the requested orientation, not newConfig.orientation.
        super.onConfigurationChanged(newConfig);
        if (isLandScape()) {
            Log.i(TAG, "getScreenW:" + com.jd.live.videoplayer.util.DPIUtil.getScreenW(this));
            params_jm_live_bottom_edittext.setMargins(DPIUtil.dip2px(15), 0, DPIUtil.dip2px(300), DPIUtil.dip2px(10));
            // The comment area gets a third of width_screen_ver; for example, 1080px gives 360px.
            commentView.getLayoutParams().height = (int) (LiveConstant.width_screen_ver / 3.0f);
            commentView.requestLayout();

            changeFragment(R.id.shoppingbag_fragment);
            image_close.setImageResource(R.drawable.vedio_fullscreen_tosmall);
            img_tofull.setVisibility(View.GONE);
            layout_vedio.setLayoutParams(params_hor_full);
        } else {
            Log.i(TAG, "getScreenH:" + com.jd.live.videoplayer.util.DPIUtil.getScreenH(this));
            params_jm_live_bottom_edittext.setMargins(DPIUtil.dip2px(15), 0, DPIUtil.dip2px(21), DPIUtil.dip2px(10));
            params_hor_notfull.setMargins(0, DPIUtil.dip2px(103), 0, 0);
            layout_vedio.setLayoutParams(params_hor_notfull);

            changeFragment(R.id.shoppingbag_fragment_land_ver);
            image_close.setImageResource(R.drawable.close_webview_icon);
            img_tofull.setVisibility(View.VISIBLE);
            // In portrait the comment area gets height_screen_ver divided by 3.5; for example,
            // 1920px gives 548.57, which the int cast truncates to 548.
            commentView.getLayoutParams().height = (int) (LiveConstant.height_screen_ver / 3.5f);
            commentView.requestLayout();
        }
    }

    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6132, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isLandScape() && shoppingbagFragment.recycler_view.getVisibility() == View.VISIBLE) {
            hideShoppingBag();
        } else if (isLandScape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (params_hor_notfull == null) {
                params_hor_notfull = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, LiveConstant.height_not_full_ver);
            }
            layout_vedio.setLayoutParams(params_hor_notfull);
        } else {
            super.onBackPressed();
        }
    }

    public void onCloseImageClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isLandScape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (params_hor_notfull == null) {
                params_hor_notfull = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, LiveConstant.height_not_full_ver);
            }
            layout_vedio.setLayoutParams(params_hor_notfull);
        } else {
            finish();
        }
    }

    private boolean isLandScape() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6134, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            return true;
        } else {
            return false;
        }
    }

    View.OnClickListener toFull = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6136, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only toggles the requested orientation; margins and icons are rearranged in
            // onConfigurationChanged.
            if (LivePlayLandActivity.this.isLandScape()) {
                LivePlayLandActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                LivePlayLandActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    };
}
