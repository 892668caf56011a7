/*
 * Gift-selection panel that pages a gift list through a ViewPager, lineNum gifts per page, with
 * previous and next arrow buttons. The Activity constructor inflates the layout and computes the
 * page count into size. It then wires the arrows and page listener in initView and installs a
 * GiftsProductViewPagerAdapter built from the same ManZengSuitVOs and the cart handler. Arrow
 * visibility and the click bounds both derive from size, so size must be set before initView runs.
 */
package com.jd.b2b.view;
import com.jd.b2b.component.view.WrapContentHeightViewPager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jd.b2b.R;
import com.jd.b2b.adapter.GiftsProductViewPagerAdapter;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.CartInfoItem;
import com.jd.b2b.modle.ManZengSuitVOs;

import java.util.ArrayList;

/**
 * 选买赠入口页
 */
public class SelectGiftsViewLayout extends LinearLayout implements View.OnClickListener {
	public static final int UPDATE_SELECTED_NUM = 1;
	private View mMenuView;//该对象为本类的核心对象
	private WrapContentHeightViewPager gifs_list_viewpager;
	/**
	 * Number of pager pages, computed in the constructor; stays 0 unless the gift list is
	 * non-empty.
	 */
	int size = 0;
	/**
	 * Gifts per pager page, and the divisor for the page count.
	 */
	public static final int lineNum = 3;
	ImageView previous_page, next_page;
	RelativeLayout bottom_layout, longding_data;
	ArrayList<CartInfoItem> list;
	ManZengSuitVOs manzengsuitvos;
	private Handler handler = new GiftsHandler(this);
	private MyActivity myActivity;
	private boolean canManzeng;
	GiftsProductViewPagerAdapter adapter;
	private Handler handlerCart;

	/**
	 * 每页显示 lineNum 个赠品，按赠品数量计算页数
	 * @param activity
	 * @param manzengsuitvos
	 * @param handlerCart
	 */
	public SelectGiftsViewLayout(Activity activity, ManZengSuitVOs manzengsuitvos, Handler handlerCart) {
		super(activity);
		// The activity must be a MyActivity; this cast runs before the null check below.
		myActivity = (MyActivity) activity;
		// With a null manzengsuitvos nothing is inflated and the layout stays empty.
		if (null != manzengsuitvos) {
			this.manzengsuitvos = manzengsuitvos;
			this.handlerCart = handlerCart;
			LayoutInflater inflater = LayoutInflater.from(activity);
			mMenuView = inflater.inflate(R.layout.select_gift_view, this, true);
			canManzeng = manzengsuitvos.getCanManzeng();
			list = manzengsuitvos.getGiftList();
			// A null or empty gift list skips initView and the adapter, so the pager and arrows
			// are never looked up.
			if (list != null && list.size() != 0) {
				// Ceiling division: 7 gifts with lineNum 3 gives 7/3 + 1 = 3 pages, while 6 gifts
				// gives exactly 2.
				size = list.size() % lineNum == 0 ? list.size() / lineNum : list.size() / lineNum + 1;
				initView();
				if (manzengsuitvos != null && manzengsuitvos.getGiftList() != null && manzengsuitvos.getGiftList().size() > 0) {
					adapter = new GiftsProductViewPagerAdapter(manzengsuitvos, myActivity, handlerCart);
					gifs_list_viewpager.setAdapter(adapter);
				}
			}
		}
	}

	/**
	 * This constructor inflates nothing and leaves mMenuView and size unset.
	 */
	public SelectGiftsViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initView() {
		gifs_list_viewpager = (WrapContentHeightViewPager) mMenuView.findViewById(R.id.gifs_list_viewpager);
		previous_page = (ImageView) mMenuView.findViewById(R.id.previous_page);
		next_page = (ImageView) mMenuView.findViewById(R.id.next_page);
		bottom_layout = (RelativeLayout) mMenuView.findViewById(R.id.bottom_layout);
		longding_data = (RelativeLayout) mMenuView.findViewById(R.id.longding_data);
		previous_page.setOnClickListener(this);
		next_page.setOnClickListener(this);
		gifs_list_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Previous hides on the first page and next on the last; with size 3, selecting
				// page 2 hides next.
				if (position == 0) {
					previous_page.setVisibility(View.GONE);
				} else {
					previous_page.setVisibility(View.VISIBLE);
				}
				if (size - 1 == position) {
					next_page.setVisibility(View.GONE);
				} else {
					next_page.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Initial arrow state, set before any page selection: the pager starts on page 0, so
		// previous is hidden and next shows only when a second page exists.
		previous_page.setVisibility(View.GONE);
		if (size > 1)
			next_page.setVisibility(View.VISIBLE);
		else
			next_page.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.previous_page:
			// Bounds checks keep the index within 0..size-1; the animated setCurrentItem changes
			// the page, which fires onPageSelected and updates the arrows.
			if (gifs_list_viewpager != null && gifs_list_viewpager.getCurrentItem() > 0) {
				gifs_list_viewpager.setCurrentItem(gifs_list_viewpager.getCurrentItem() - 1, true);
			}
			break;
		case R.id.next_page:
			if (gifs_list_viewpager != null && gifs_list_viewpager.getCurrentItem() < size - 1) {
				gifs_list_viewpager.setCurrentItem(gifs_list_viewpager.getCurrentItem() + 1, true);
			}
			break;
		default:
			break;
		}
	}
}
