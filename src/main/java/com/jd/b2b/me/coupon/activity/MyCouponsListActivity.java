/*
 * Shows the user's coupons in three swipeable pages, each a CouponListFragment built with its own
 * code, under a row of three radio-button tabs and a sliding indicator. Tabs and pages stay in
 * step both ways: checking a tab moves the pager, and selecting a page checks the tab at the same
 * index. From onCreate until onDestroy the activity is registered on the default EventBus. Any
 * EventCouponNumber posted there rewrites the three tab labels with counts.
 */
package com.jd.b2b.me.coupon.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.base.CompatibleBaseActivity;
import com.jd.b2b.component.widget.BasePagerAdapter;
import com.jd.b2b.me.coupon.entity.EventCouponNumber;
import com.jd.b2b.me.coupon.fragment.CouponListFragment;
import com.jd.b2b.widget.PagerSlidingTabView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券，未使用，已使用，已过期.
 *
 */
public class MyCouponsListActivity extends CompatibleBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Robust hot-fix hook: a patch that supports a method here runs in its place, and that
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Indicator under the tabs, moved by onPageScrolled as the pager is dragged.
     */
    private PagerSlidingTabView pagerSlidingView;
    /**
     * Tab group. Its child at index i must be the button for page i, because onPageSelected looks
     * buttons up by pager position.
     */
    private RadioGroup rgTab;
    /**
     * The three tab buttons whose labels onEventMainThread rewrites with counts.
     */
    private RadioButton tabRb1;
    private RadioButton tabRb2;
    private RadioButton tabRb3;
    private ViewPager viewPager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5868, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avtivity_mycoupons_list);
        ((TextView) findViewById(R.id.tv_title_model_text)).setText("优惠券");
        initViews();
        // Registration comes after initViews, so the tab buttons exist before any event reaches
        // onEventMainThread. onDestroy must unregister, or the bus keeps this activity referenced.
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5869, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.rgTab = (RadioGroup) findViewById(R.id.rg_tab);
        this.tabRb1 = (RadioButton) findViewById(R.id.radiobutton_1);
        this.tabRb2 = (RadioButton) findViewById(R.id.radiobutton_2);
        this.tabRb3 = (RadioButton) findViewById(R.id.radiobutton_3);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        this.pagerSlidingView = (PagerSlidingTabView) findViewById(R.id.viewpager_slideview);
        // List order fixes page index: page 0 pairs with radiobutton_1, page 1 with radiobutton_2
        // and page 2 with radiobutton_3, as onCheckedChanged and onPageSelected both assume.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(CouponListFragment.newInstance("50"));
        fragments.add(CouponListFragment.newInstance("54"));
        fragments.add(CouponListFragment.newInstance("52"));
        this.viewPager.setAdapter(new BasePagerAdapter(getSupportFragmentManager(), fragments));
        // A limit of 3 exceeds the 2 other pages, so once created all three fragments stay alive
        // and switching tabs does not rebuild them.
        this.viewPager.setOffscreenPageLimit(3);
        this.viewPager.addOnPageChangeListener(this);
        this.rgTab.setOnCheckedChangeListener(this);
        findViewById(R.id.ib_title_model_back).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5870, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unregistered before super.onDestroy so no event is delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (PatchProxy.proxy(new Object[]{radioGroup, new Integer(checkedId)}, this, changeQuickRedirect, false, 5871, new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The id comes from the group, not the checkedId argument, and an id of none of the three
        // buttons moves nothing. When a page swipe checks a tab, this asks the pager for the page
        // it is already on. ViewPager does not report an unchanged item, so the exchange stops
        // there.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.radiobutton_1:
                this.viewPager.setCurrentItem(0, true);
                return;
            case R.id.radiobutton_2:
                this.viewPager.setCurrentItem(1, true);
                return;
            case R.id.radiobutton_3:
                this.viewPager.setCurrentItem(2, true);
                return;
            default:
                return;
        }
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 5872, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Moves the slider under the tabs in step with a drag. Here positionOffset is the 0..1
        // fraction of the way toward page position + 1.
        this.pagerSlidingView.setOffset(position, positionOffset);
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5873, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ((RadioButton) this.rgTab.getChildAt(position)).setChecked(true);
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * EventBus calls this on the main thread, as the onEventMainThread name requires, so the
     * buttons can be changed directly. A null event is ignored. For example, unUsedNum 3, usedNum
     * 0 and expiredNum 12 give the labels "未使用 (3)", "已使用 (0)" and "已过期 (12)".
     */
    public void onEventMainThread(EventCouponNumber eventCouponNumber) {
        if (!PatchProxy.proxy(new Object[]{eventCouponNumber}, this, changeQuickRedirect, false, 5874, new Class[]{EventCouponNumber.class}, Void.TYPE).isSupported && eventCouponNumber != null) {
            this.tabRb1.setText(String.format("未使用 (%d)", Integer.valueOf(eventCouponNumber.unUsedNum)));
            this.tabRb2.setText(String.format("已使用 (%d)", Integer.valueOf(eventCouponNumber.usedNum)));
            this.tabRb3.setText(String.format("已过期 (%d)", Integer.valueOf(eventCouponNumber.expiredNum)));
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Only the back button in the title bar is handled; clicks on other views are ignored.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5875, new Class[]{View.class}, Void.TYPE).isSupported && view.getId() == R.id.ib_title_model_back) {
            finish();
        }
    }
}
