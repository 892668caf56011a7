/*
 * Shows a tabbed page whose tabs come from a server menu list. onCreate binds the tab strip and
 * ViewPager, hides the back arrow and requests the menus through HttpUtil.getRich. RichListener
 * parses the reply into Rich and, only when the menu list is non-empty, posts a runnable that
 * swaps in the new list and calls inidata, which attaches a MyPagerAdapter to the pager and the
 * pager to the tab strip. The adapter reads list for titles, count and fragment ids, and caches
 * fragments in fragemaps by position. The Back key is consumed and sent out as a broadcast.
 */
package com.jd.b2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.component.widget.PagerSlidingTabStrip;
import com.jd.b2b.fragment.MoneyChildFragment;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.Rich;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MoneyActivity extends MyActivity {
    /**
     * Patch hook read by the PatchProxy guards; a guard reporting isSupported returns the patched
     * result and skips the original body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private ImageView ib_title_model_back;
    private MyPagerAdapter adapter;
    /**
     * Fragment cache keyed by the page position as a string, so page 0 is stored under "0".
     */
    private Map<String, Fragment> fragemaps = new HashMap<String, Fragment>();

    /**
     * Starts empty, so until the response arrives no adapter is attached; afterwards it is
     * replaced as a whole and read live by the adapter.
     */
    private ArrayList<Rich.Menus> list = new ArrayList<Rich.Menus>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 297, new Class[]{Bundle.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        TextView title = (TextView) findViewById(R.id.tv_title_model_text);
        ib_title_model_back = (ImageView) findViewById(R.id.ib_title_model_back);
        ib_title_model_back.setVisibility(View.GONE);
        title.setText("致富");
        getRichHttp();

    }

    private void inidata() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new adapter is built on each call; the tab strip is bound after the adapter is set so
        // it can read the page titles.
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // 4 dip is converted to pixels with the display density; at density 2 the page margin is 8
        // px.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        tabs.setViewPager(pager);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 302, new Class[]{int.class},
                    CharSequence.class);
            if (result.isSupported) {
                return (CharSequence) result.result;
            }
            return list.get(position).getName();
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 303, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 304, new Class[]{int.class},
                    Fragment.class);
            if (result.isSupported) {
                return (Fragment) result.result;
            }
            MoneyChildFragment fragment = null;
            String id = position + "";
            // A cached fragment is returned for a position already seen, so repeated getItem calls
            // for one page return the same instance.
            if (fragemaps.containsKey(id)) {
                fragment = (MoneyChildFragment) fragemaps.get(id);
            } else {
                fragment = new MoneyChildFragment();
                MoneyChildFragment home = fragment;
                // Menu ids are shifted down by one for the fragment; a menu with id 1 gives item
                // id 0.
                home.setItemid(list.get(position).getId() - 1);
                fragemaps.put(id, home);
            }
            return fragment;
        }
    }

    public class RichListener implements HttpGroup.OnCommonListener {

        @Override
        public void onEnd(HttpGroup.HttpResponse paramHttpResponse) {
            if (PatchProxy.proxy(new Object[]{paramHttpResponse}, this, changeQuickRedirect, false, 305, new Class[]{HttpGroup.HttpResponse.class},
                    Void.TYPE).isSupported) {
                return;
            }
            JSONObjectProxy js = paramHttpResponse.getJSONObject();
            if (js != null) {
                final Rich richobj = new Rich(js);
                // The null checks and the size check mean a reply with no menus leaves the page
                // without tabs and with no adapter.
                if (richobj.getData() != null && richobj.getData().getMenuslist() != null && richobj.getData().getMenuslist()
                        .size() > 0) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 306, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // The old list is emptied, then the field points at the reply's list,
                            // which inidata's adapter reads.
                            list.clear();
                            list = richobj.getData().getMenuslist();
                            inidata();
                        }
                    });
                }

            }
        }

        @Override
        public void onError(HttpGroup.HttpError paramHttpError) {

        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams paramHttpSettingParams) {

        }
    }

    /**
     * 请求致富页的菜单列表
     */
    public void getRichHttp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 300, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HttpUtil.getRich(new RichListener(), MoneyActivity.this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 301, new Class[]{Integer.TYPE, KeyEvent.class},
                Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Returning true consumes Back, so this activity is never closed by that key; every other
        // key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 广播通知切换到第 0 个页面
            Intent intent = new Intent();
            intent.setAction("com.b2b:setCurrentIndex");
            intent.putExtra("index", 0);
            sendBroadcast(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
