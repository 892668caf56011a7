/*
 * Lists coupons in two tabs, available and unavailable, and lets a tab reload them. onCreate reads
 * the couponIds extra into idArrayList and sends the first request with it. CouponListener parses
 * the reply into a Coupon, then in a posted Runnable stores the description url and the available
 * list, rebuilds the two tab titles with their counts, builds a new pager adapter and gives each
 * CouponFragment its list. getItem creates fragments and caches them in fragemaps by position,
 * each holding the shared handler; a SENDMESSAGE message on that handler resends the request with
 * the last available list. The title bar's right text opens the description url.
 */
package com.jd.b2b.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.component.widget.PagerSlidingTabStripToCou;
import com.jd.b2b.fragment.CouponFragment;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.Coupon;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Each method first asks PatchProxy whether a patch set on changeQuickRedirect handles it; on
 * isSupported the patch's result is returned and the rest of the body is skipped.
 */
public class CouponActivity extends MyActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PagerSlidingTabStripToCou tabs;
    private ViewPager pager;
    private MyPagerAdapter adapter;
    /**
     * CouponFragments cached under their position as a string, "0" or "1"; getItem fills it, and
     * after recreation onCreate does too.
     */
    private Map<String, Fragment> fragemaps = new HashMap<String, Fragment>();
    private ImageView ib_title_model_back;
    /**
     * Description page address from the last reply; it stays empty until the first reply arrives.
     */
    private String url = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 155, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        // After recreation the FragmentManager already holds the old CouponFragments, and
        // FragmentPagerAdapter reuses them without calling getItem. Putting them back into
        // fragemaps under their position argument, with the new handler, makes the direct getItem
        // calls in CouponListener reach the fragments actually on screen.
        if (savedInstanceState != null && getSupportFragmentManager().getFragments() != null) {
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored instanceof CouponFragment && restored.getArguments() != null) {
                    ((CouponFragment) restored).setHandler(handler);
                    fragemaps.put("" + restored.getArguments().getInt("position"), restored);
                }
            }
        }
        tabs = (PagerSlidingTabStripToCou) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        TextView tv_title_model_text = (TextView) findViewById(R.id.tv_title_model_text);
        final TextView change_account = (TextView) findViewById(R.id.change_account);
        change_account.setText("使用说明");
        change_account.setVisibility(View.VISIBLE);
        change_account.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 162, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Before the first reply url is empty, so only the tracking calls run.
                if (!TextUtils.isEmpty(url)) {
                    toM(url, "", true, false, 0);
                }
                TrackUtil.saveJDClick("zgb_201609081|93", "", "", new HashMap<String, String>());
                TrackUtil.saveNewJDPV("OrderCreate_Intro");
            }
        });

        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int i) {
            if (PatchProxy.proxy(new Object[]{i}, this, changeQuickRedirect, false, 163, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
            // Tab 0 is the available list and any other index the unavailable one; each logs a
            // different click id.
            if (i == 0) {
                    TrackUtil.saveJDClick("zgb_201609081|91", "", "", new HashMap<String, String>());
                } else {
                    TrackUtil.saveJDClick("zgb_201609081|92", "", "", new HashMap<String, String>());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // couponIds replaces the empty default list. If the extras exist but lack that key,
        // getSerializable returns null, and that null is then sent with the request and placed in
        // each new fragment's arguments.
        if (getIntent() != null && getIntent().getExtras() != null) {
            idArrayList = (ArrayList<Coupon.AvailableCoupons>) getIntent().getExtras().getSerializable("couponIds");
        }
        ib_title_model_back = (ImageView) findViewById(R.id.ib_title_model_back);

        ib_title_model_back.setVisibility(View.VISIBLE);
        tv_title_model_text.setText(getResources().getString(R.string.conponall));
        ib_title_model_back.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 164, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
            finish();

            }
        });
        // The first request uses idArrayList; the tabs and pager get an adapter only when a reply
        // arrives.
        getCouponHttp();
    }

    /**
     * Runs on every reply: builds a new adapter over the current list and rebinds the pager and
     * tab strip. getItem still takes fragments from fragemaps, so repeated replies reuse the same
     * two instances.
     */
    private void inidata() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Converts 4 dp to pixels for the screen density and truncates; for example, density 2.0
        // gives 8 px.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        tabs.setViewPager(pager);
    }

    /**
     * Passed to every CouponFragment. As a field initializer it already exists when onCreate hands
     * it to restored fragments; a message whose what is SENDMESSAGE resends the request with
     * acailCoupons.
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 161, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case SENDMESSAGE:
                    getSelectCoupon();
                    break;
            }
        }
    };
    /**
     * The msg.what value that triggers getSelectCoupon.
     */
    private static final int SENDMESSAGE = 0x01;//发送消息标志

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The page view is logged on every resume, not only the first.
        TrackUtil.saveNewJDPV("OrderCreate_Coupon");
        super.onResume();
    }

    public void getCouponHttp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The initial request is sent with the ids from the intent.
        HttpUtil.getSelectCoupon(new CouponListener(), this, idArrayList);
    }

    /**
     * Default empty list; onCreate may replace it with the intent's couponIds.
     */
    private ArrayList<Coupon.AvailableCoupons> idArrayList = new ArrayList<Coupon.AvailableCoupons>();

    public void getSelectCoupon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Later requests, triggered through the handler, send acailCoupons, the available list
        // from the last reply, instead of the intent ids.
        HttpUtil.getSelectCoupon(new CouponListener(), this, acailCoupons);
    }

    public class CouponListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onEnd(HttpGroup.HttpResponse response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 165, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
            return;
        }
            JSONObjectProxy jsonAddress = response.getJSONObject();
            // A null JSON body ends the callback with no UI change; an exception from new Coupon
            // is printed and otherwise ignored.
            if (jsonAddress != null) {
                try {
                    final Coupon coupon = new Coupon(jsonAddress);
                    post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 166, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // A count stays 0 when its list is missing from the reply.
                            int availableSize = 0;
                            int inavailbleSize = 0;
                            if (coupon != null && coupon.getData() != null) {
                                // url is set before the lists are checked, so the description
                                // button works even when both lists are missing.
                                url = coupon.getData().getCouponDescUrl();
                                if (coupon.getData().getAvailableCouponsList() != null) {
                                    acailCoupons = coupon.getData().getAvailableCouponsList();
                                    availableSize = coupon.getData().getAvailableCouponsList().size();
                                }
                                if (coupon.getData().getUnavailableCouponsList() != null) {
                                    inavailbleSize = coupon.getData().getUnavailableCouponsList().size();
                                }
                                // list backs getPageTitle and getCount, so it is cleared and
                                // refilled with exactly two titles before inidata creates the
                                // adapter. Example: 3 available and 2 unavailable coupons give the
                                // conpony string followed by (3), then the conponn string followed
                                // by (2).
                                list.clear();
                                list.add(getResources().getString(R.string.conpony) + "(" + availableSize + ")");
                                list.add(getResources().getString(R.string.conponn) + "(" + inavailbleSize + ")");
                                inidata();
                                if (adapter != null) {
                                    // list was just refilled with two entries, so this holds
                                    // unless a patch changes getCount; getItem(0) and getItem(1)
                                    // then return the cached or newly made fragments.
                                    if (adapter.getCount() > 1) {
                                        adapter.notifyDataSetChanged();

                                        CouponFragment couponf = (CouponFragment) adapter.getItem(0);
                                        if (coupon.getData() != null && coupon.getData().getAvailableCouponsList() != null) {
                                            // Fragment 0 gets a new ArrayList filled element by
                                            // element from the reply's available list, while
                                            // fragment 1 gets the reply's unavailable list object
                                            // itself.
                                            ArrayList<Coupon.AvailableCoupons> coupons = new ArrayList<Coupon.AvailableCoupons>();
                                            for(int i=0;i<coupon.getData().getAvailableCouponsList().size();i++) {
                                                coupons.add(coupon.getData().getAvailableCouponsList().get(i));
                                            }
                                            couponf.setData(coupons);
                                        }
                                        CouponFragment cou = (CouponFragment) adapter.getItem(1);
                                        if (coupon.getData() != null && coupon.getData().getUnavailableCouponsList() != null) {
                                            cou.setData(coupon.getData().getUnavailableCouponsList());
                                        }
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * A failed request leaves the tabs as they were; before the first reply there is no
         * adapter at all.
         */
        @Override
        public void onError(HttpGroup.HttpError error) {
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }
    }

    /**
     * Available coupons from the last reply; getSelectCoupon sends them back.
     */
    private ArrayList<Coupon.AvailableCoupons> acailCoupons = new ArrayList<Coupon.AvailableCoupons>();
    /**
     * Tab titles: index 0 is available, index 1 unavailable.
     */
    private ArrayList<String> list = new ArrayList<String>();


    //初始化viewpager
    public class MyPagerAdapter extends FragmentPagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 167, new Class[]{int.class}, CharSequence.class);
            if (result.isSupported) {
                return (CharSequence) result.result;
            }
            // Titles come straight from list, so position must be below list.size().
            return list.get(position);
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 168, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // The page count follows list, which is empty until the first reply.
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 169, new Class[]{int.class}, Fragment.class);
            if (result.isSupported) {
                return (Fragment) result.result;
            }
            // Looks the fragment up by its position string. On a miss it makes a CouponFragment
            // with the handler and a bundle holding position and idArrayList, caches it and
            // returns it. Example: the first getItem(1) creates and stores a fragment under "1",
            // and later calls return that same instance.
            String tag = "" + position;
            Fragment f = fragemaps.get(tag);
            if (fragemaps.containsKey(tag)) { // 判断HashtMap是否存在这个值
                return f; // 存在直接返回
            } else { // 不存在新建该值的Fragment加入HashMap并返回
                f = new CouponFragment();
                ((CouponFragment) f).setHandler(handler);
                Bundle b = new Bundle();
                b.putInt("position", position);
                // Each new fragment gets the intent ids, not acailCoupons, even when it is created
                // after a reply.
                b.putSerializable("couponIds", idArrayList);
                f.setArguments(b);
                fragemaps.put(tag, f);
                return f;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 160, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // No key is handled here; every key goes to the superclass.
        return super.onKeyDown(keyCode, event);
    }
}
