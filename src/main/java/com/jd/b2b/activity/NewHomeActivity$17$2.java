/*
 * Fills a home-screen product carousel on the UI thread once its ware list has arrived. A missing
 * or empty list removes the section view from the activity's container; otherwise the pager gets a
 * ProductViewPagerAdapter and a custom scroller. The current page is kept in the activity's
 * prouductMap, keyed by the module id as a string. The page-change listener writes that entry, and
 * the left and right arrow handlers read it back to step one page and report a click. Arrow
 * visibility is worked out from the stored page and a count of three wares per page, once at setup
 * and again on every page change.
 */
package com.jd.b2b.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.jd.b2b.R;
import com.jd.b2b.adapter.ProductViewPagerAdapter;
import com.jd.b2b.modle.WareInfoListEntity;

import java.util.HashMap;

class NewHomeActivity$17$2 implements Runnable {
    final WareInfoListEntity obj;
    /**
     * Callback that posted this runnable; it supplies the activity, module, section view and pager
     * used below.
     */
    final NewHomeActivity$17 outer;

    NewHomeActivity$17$2(NewHomeActivity$17 outer, WareInfoListEntity wareInfoListEntity) {
        this.outer = outer;
        this.obj = wareInfoListEntity;
    }

    public void run() {
        int size;
        // A null entity, a null list or an empty list drops the whole section rather than showing
        // an empty pager.
        if (this.obj == null || this.obj.getWareInfoList() == null || this.obj.getWareInfoList().size() == 0) {
            this.outer.activity.container.removeView(this.outer.sale);
            return;
        }
        ProductViewPagerAdapter adapter = new ProductViewPagerAdapter(this.obj.getWareInfoList(), this.outer.activity, this.outer.module);
        this.outer.hot_sale_viewpager.setAdapter(adapter);
        new NewHomeActivity.ViewPagerScroller(this.outer.activity, this.outer.activity.getApplicationContext()).initViewPagerScroll(this.outer.hot_sale_viewpager);
        final ImageView img_left = (ImageView) this.outer.sale.findViewById(R.id.img_left);
        final ImageView img_right = (ImageView) this.outer.sale.findViewById(R.id.img_right);
        // three wares per page
        if (this.obj.getWareInfoList().size() % 3 == 0) {
            size = this.obj.getWareInfoList().size() / 3;
        } else {
            size = (this.obj.getWareInfoList().size() / 3) + 1;
        }
        // pageCount is the ceiling of wares divided by 3: 7 wares give 7/3+1 = 3 pages, and 6
        // wares give exactly 2. It is final so the listeners below can capture it.
        final int pageCount = size;
        img_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The stored page is unboxed in the comparison below, so prouductMap must already
                // hold an entry for this module id.
                Integer page = (Integer) outer.activity.prouductMap.get(outer.module.getModuleId() + "");
                // Page 0 is the first page, so the left arrow does nothing there.
                if (page > 0) {
                    int nextPage = page - 1;
                    // This only scrolls the pager; prouductMap is updated by onPageSelected, not
                    // here.
                    outer.hot_sale_viewpager.setCurrentItem(nextPage, true);
                    HashMap<String, String> hashMap = new HashMap();
                    hashMap.put("page", page + "");
                    hashMap.put("nextpage", nextPage + "");
                    // Tag 9 selects a different click id from every other tag; the map carries the
                    // page before and after the move.
                    if (outer.module.getTag().intValue() == 9) {
                        outer.activity.saveJDClick("zgb_201609081|25", outer.module.getModuleName(), "", hashMap);
                    } else {
                        outer.activity.saveJDClick("zgb_201609081|28", outer.module.getModuleName(), "", hashMap);
                    }
                }
            }
        });
        img_right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Integer page = (Integer) outer.activity.prouductMap.get(outer.module.getModuleId() + "");
                if (page < obj.getWareInfoList().size() - 1) {
                    // This mirrors the left arrow, stepping one page forward and reporting the
                    // same pair of pages.
                    int nextPage = page + 1;
                    outer.hot_sale_viewpager.setCurrentItem(nextPage, true);
                    HashMap<String, String> hashMap = new HashMap();
                    hashMap.put("page", page + "");
                    hashMap.put("nextpage", nextPage + "");
                    if (outer.module.getTag().intValue() == 9) {
                        outer.activity.saveJDClick("zgb_201609081|25", outer.module.getModuleName(), "", hashMap);
                    } else {
                        outer.activity.saveJDClick("zgb_201609081|28", outer.module.getModuleName(), "", hashMap);
                    }
                }
            }
        });
        this.outer.hot_sale_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int arg0) {
                // Records the selected page so that later arrow clicks start from it.
                outer.activity.prouductMap.put(outer.module.getModuleId() + "", arg0);
                // 8 is View.GONE and 0 is View.VISIBLE. The left arrow hides on page 0, and the
                // right arrow hides on page pageCount-1, for example page 2 of 3.
                if (arg0 == 0) {
                    img_left.setVisibility(8);
                } else {
                    img_left.setVisibility(0);
                }
                if (pageCount - 1 == arg0) {
                    img_right.setVisibility(8);
                } else {
                    img_right.setVisibility(0);
                }
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Sets the initial arrow state from the stored page, because onPageSelected does not fire
        // for the page already shown. This line also needs the module's entry in prouductMap.
        int position = ((Integer) this.outer.activity.prouductMap.get(this.outer.module.getModuleId() + "")).intValue();
        if (position == 0) {
            img_left.setVisibility(8);
        } else {
            img_left.setVisibility(0);
        }
        if (pageCount - 1 == position) {
            img_right.setVisibility(8);
        } else {
            img_right.setVisibility(0);
        }
    }
}
