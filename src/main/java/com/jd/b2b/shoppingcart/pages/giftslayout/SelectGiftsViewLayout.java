/*
 * Shows a suit's gift list as a swipeable pager with previous and next arrows, computing one page
 * for every three gifts. The Activity constructor inflates the layout, works out the page count,
 * calls initView to bind the pager and arrows, and then attaches a GiftsProductViewPagerAdapter
 * built from the suit. The arrow clicks, the page-change listener and the initial arrow state all
 * read the shared size field. With a null suit nothing is inflated; with a null or empty gift list
 * the layout is inflated, but initView is not called and no adapter is set.
 */
package com.jd.b2b.shoppingcart.pages.giftslayout;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jd.b2b.component.view.WrapContentHeightViewPager;
import com.jd.b2b.shoppingcart.R;
import com.jd.b2b.shoppingcart.entity.ManZengSuitVOsEntity;
import com.jd.b2b.shoppingcart.entity.WareInfoEntity;
import com.jd.b2b.shoppingcart.pages.giftspopwindos.GiftsProductViewPagerAdapter;
import com.weltetia.common.frame.IMyActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class SelectGiftsViewLayout extends LinearLayout implements View.OnClickListener {
    public static final int UPDATE_SELECTED_NUM = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Matches the page-count divisor in the constructor, which uses the literal 3 rather than this
     * constant, so the two must be changed together.
     */
    public static final int lineNum = 3;
    RelativeLayout bottom_layout;
    GiftsProductViewPagerAdapter adapter;
    ArrayList<WareInfoEntity> list;
    ManZengSuitVOsEntity manzengsuitvos;
    private WrapContentHeightViewPager gifs_list_viewpager;
    private IMyActivity myActivity;
    private ImageView previous_page;
    private ImageView next_page;
    private View mMenuView;
    /**
     * Number of pager pages, ceil(giftList.size() / 3); it stays 0 when there are no gifts.
     */
    private int size = 0;
    private Handler handlerCart;
    private boolean canManzeng;
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7920, new Class[]{Message.class}, Void.TYPE).isSupported) {
                super.handleMessage(msg);
                switch (msg.what) {
                }
            }
        }
    };

    public SelectGiftsViewLayout(Activity activity, ManZengSuitVOsEntity manzengsuitvos, Handler handlerCart) {
        super(activity);
        // The cast throws ClassCastException unless the Activity implements IMyActivity.
        this.myActivity = (IMyActivity) activity;
        if (manzengsuitvos != null) {
            this.manzengsuitvos = manzengsuitvos;
            this.handlerCart = handlerCart;
            // With attachToRoot true, inflate adds the layout's children to this view and returns
            // it, so mMenuView is this view and findViewById searches its children.
            this.mMenuView = LayoutInflater.from(activity).inflate(R.layout.select_gifts_pop_layout, this, true);
            this.canManzeng = manzengsuitvos.canManzeng;
            this.list = manzengsuitvos.giftList;
            if (this.list != null && this.list.size() != 0) {
                // Rounds up: 7 gifts give 7/3 + 1 = 3 pages, while 6 gifts give exactly 2.
                this.size = this.list.size() % 3 == 0 ? this.list.size() / 3 : (this.list.size() / 3) + 1;
                // initView must run before the adapter is set, because it is what assigns
                // gifs_list_viewpager.
                initView();
                if (!(manzengsuitvos == null || manzengsuitvos.giftList == null || manzengsuitvos.giftList.size() <= 0)) {
                    this.adapter = new GiftsProductViewPagerAdapter(manzengsuitvos, this.myActivity, handlerCart);
                    this.gifs_list_viewpager.setAdapter(this.adapter);
                }
            }
        }
    }

    /**
     * Builds an empty layout. initView needs mMenuView, which only the Activity constructor sets.
     */
    public SelectGiftsViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Requires mMenuView and size to be set already, as the Activity constructor does before
     * calling it.
     */
    public void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7917, new Class[0], Void.TYPE).isSupported) {
            this.gifs_list_viewpager = (WrapContentHeightViewPager) this.mMenuView.findViewById(R.id.gifs_list_viewpager);
            this.previous_page = (ImageView) this.mMenuView.findViewById(R.id.previous_page);
            this.next_page = (ImageView) this.mMenuView.findViewById(R.id.next_page);
            this.bottom_layout = (RelativeLayout) this.mMenuView.findViewById(R.id.bottom_layout);
            this.previous_page.setOnClickListener(this);
            this.next_page.setOnClickListener(this);
            this.gifs_list_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.support.v4.view.ViewPager.OnPageChangeListener
                public void onPageSelected(int position) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7919, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        // The arrows hide at the ends: previous on page 0, next on page size - 1.
                        if (position == 0) {
                            SelectGiftsViewLayout.this.previous_page.setVisibility(View.GONE);
                        } else {
                            SelectGiftsViewLayout.this.previous_page.setVisibility(View.VISIBLE);
                        }
                        // With a single page (size 1), position 0 hides both arrows.
                        if (SelectGiftsViewLayout.this.size - 1 == position) {
                            SelectGiftsViewLayout.this.next_page.setVisibility(View.GONE);
                        } else {
                            SelectGiftsViewLayout.this.next_page.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override // android.support.v4.view.ViewPager.OnPageChangeListener
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override // android.support.v4.view.ViewPager.OnPageChangeListener
                public void onPageScrollStateChanged(int arg0) {
                }
            });
            // The initial state matches page 0: no previous arrow, and a next arrow only when
            // there is a second page.
            this.previous_page.setVisibility(View.GONE);
            if (this.size > 1) {
                this.next_page.setVisibility(View.VISIBLE);
            } else {
                this.next_page.setVisibility(View.GONE);
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // An arrow tap moves one page with smooth scrolling. The bounds checks keep the pager
        // within 0..size-1 at either end, and the page-change listener then updates arrow
        // visibility.
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7918, new Class[]{View.class}, Void.TYPE).isSupported) {
            int id = v.getId();
            if (id == R.id.previous_page) {
                if (this.gifs_list_viewpager != null && this.gifs_list_viewpager.getCurrentItem() > 0) {
                    this.gifs_list_viewpager.setCurrentItem(this.gifs_list_viewpager.getCurrentItem() - 1, true);
                }
            } else if (id == R.id.next_page) {
                if (this.gifs_list_viewpager != null && this.gifs_list_viewpager.getCurrentItem() < this.size - 1) {
                    this.gifs_list_viewpager.setCurrentItem(this.gifs_list_viewpager.getCurrentItem() + 1, true);
                }
            }
        }
    }
}
