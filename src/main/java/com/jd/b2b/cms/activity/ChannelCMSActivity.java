/*
 * Builds a channel page out of CMS modules. onCreate loads page data with the params from the
 * extras. ModelDatalinstener stores the parsed HomeObj in entity and sends message 0, on which
 * handler calls addContainerView to clear the container and add one view per module by its style
 * code. The listener classes share state through package fields: spikeMap, spikePos and
 * prouductMap hold per-module views and pager pages keyed by module id as a string, and
 * pagerSlidingTitleList and pagerSlidingMap group the tab pager modules. Clicks end in startPage,
 * which opens a screen chosen by the element's url type.
 */
package com.jd.b2b.cms.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jd.b2b.R;
import com.jd.b2b.goodlist.GoodsListActivity;
import com.jd.b2b.category.pages.categorys.NewMenulistActivity;
import com.jd.b2b.me.order.ordercenter.OrderCenterActivityNew;
import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.activity.TopNewsActivity;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.cms.HttpUtilCMS;
import com.jd.b2b.cms.adapter.ActiveAdapter;
import com.jd.b2b.cms.adapter.CategoryGridAdapter;
import com.jd.b2b.cms.adapter.ImageGridAdapter;
import com.jd.b2b.cms.adapter.OrdercheatsAdapter;
import com.jd.b2b.cms.adapter.ProductViewPagerAdapter;
import com.jd.b2b.cms.adapter.ServiceProjectAdapter;
import com.jd.b2b.cms.adapter.SpikerViewPagerAdapter;
import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.cms.modul.HomeObj;
import com.jd.b2b.cms.template.ADGridView;
import com.jd.b2b.cms.template.BannerTemplate;
import com.jd.b2b.cms.template.HorizontialListTemplate;
import com.jd.b2b.cms.template.HorizontialProductListTemplate;
import com.jd.b2b.cms.template.ImgBlockView;
import com.jd.b2b.cms.template.PagerSlidingView;
import com.jd.b2b.cms.template.TabPagerSlidingView;
import com.jd.b2b.cms.template.TxtTemplate;
import com.jd.b2b.cms.widget.MyGridView;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.component.widget.pullrefresh.PtrClassicFrameLayout;
import com.jd.b2b.util.MaindianUtil;
import com.jd.b2b.component.view.CountdownTextView;
import com.jd.b2b.component.view.DisallowParentTouchViewPager;
import com.jd.b2b.component.widget.CountDownDigitalClock;
import com.jd.b2b.widget.SGridView;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 频道CMS页面
 * 
 */
@SuppressLint({ "InflateParams", "HandlerLeak" })
public class ChannelCMSActivity extends MyActivity implements
		View.OnClickListener {
	public static final String TAG = "HomeActivity";
	LinearLayout container;

	PtrClassicFrameLayout pullScrollview;
	HomeObj entity;
	ScrollView mScrollView;
	private TextView titleTxt;
	// Spike view per module id, filled by getSpikeView and read by setSpikeViewData and by handler
	// message 103 when it removes a view.
	HashMap<String, View> spikeMap = new HashMap<String, View>();
	// Current spike pager page per module id. A spike view starts at 0, $18 updates the entry, and
	// the arrow listeners $16 and $17 read it, expecting the key to be present.
	HashMap<String, Integer> spikePos = new HashMap<String, Integer>();
	// Current product pager page per module id, with the same roles for getProductListView, $10,
	// $8 and $9.
	HashMap<String, Integer> prouductMap = new HashMap<String, Integer>();
	public int requestCode = 100;
	// Products appended by ProductListener and shown by getProductView; addContainerView does not
	// clear this list.
	List<Elements> productList = new ArrayList<Elements>();
	private List<Elements> spikeList = new ArrayList<Elements>();
	ViewPager hot_sale_viewpager;
	/**轮播图**/
	private static final String MODULE_BINNER_TAG = "630";
	/**分类菜单 横向滑动**/
	private static final String MODULE_HORIZON_TAG = "module_img_scrool_horizon";
	/**分类菜单**/
	private static final String MODULE_CATEGORY_TAG = "397";
	/**通用广告滑条**/
	private static final String MODULE_NOTICE_TAG = "700";
	private static final int MODULE_NEW_TAG = 9;
	/**秒杀**/
	private static final String MODULE_SPIKE_TAG = "699";
	private static final String MODULE_GRIDVIEW_TAG_2 = "634";
	private static final String MODULE_ACTIVIE_TAG = "594";
	/**服务项目**/
	private static final String MODULE_GRIDVIEW_TAG_3 = "635";
	/**1个大图**/
	public static final String MODULE_IMAGE_TEMP4 = "module_image_temp4";
	/**一排多个商品**/
	private static final String MODULE_HORIZON_PRODUCT_LIST = "module_product_horizon_list";
	/**只是图片的广告**/
	private static final String MODULE_GRIDVIEW_IMG = "682";
	/**文本标题**/
	private static final String MODULE_TXT_TITLE = "685";
	private static final String MODULE_PAGERSLIDING = "module_sliding";
	/**客服**/
	private static final String MODULE_CONTACT_SERVICE = "696";
	/**文字标题**/
	private static final String MODULE_TITLE_TAG = "module_title";
	/** 商品列表 **/
	private static final String MODULE_POOL = "655";
	private static final String MODULE_IMG_TAG = "module_img";
	/**抢任务拍图**/
	private static final String MODULE_QIANGRENWU_TAG = "683";
	private static final String MODULE_PAGERSLIDINGVIEW_TAG = "module_pagerslidingview";
	private static final String MODULE_PAGERSLIDINGVIEW_TITLE_TAG = "module_pagerslidingview_title";
	public static final int EVENTCLICK = 107;
	private static final int SPIKEDATA = 100;
	private static final int ORDERINGCHEATS = 101;
	private static final int REFRESHSPICKDATA = 102;
	private static final int SPIKEDATAERROR = 103;
	private static final int PRODUCTLIST = 104;
	
	// Title modules of tab pagers in page order. Together with pagerSlidingMap, whose insertion
	// order the LinkedHashMap keeps, this order pairs pools with the response arrays in
	// ProductListListener.
	List<HomeObj.Modules> pagerSlidingTitleList = new ArrayList<HomeObj.Modules>();
	// Maps each title module's id to the pager modules that follow it in the module list.
	Map<Integer, List<HomeObj.Modules>> pagerSlidingMap = new LinkedHashMap<Integer, List<HomeObj.Modules>>();
	private static final  int BINNER_MODULER_ID = 1;
	private static final  int CLASSIFICATION_MENU = 3;
	private static final  int COMMON_MENU = 2;

	private List<HomeObj.Modules> pagerSlidingList;
	// Values of Elements.getUrlType() that startPage understands.
	public static final int URLTYPE_DEFAULT = 1, URLTYPE_GOODSLIST = 2,
			URLTYPE_DETAIL = 3, URLTYPE_M = 4, URLTYPE_ORDERLIST = 5,
			URLTYPE_MENULIST = 7, TOPNEWS_MODEL = 8, TOPNEWS_CHANNEL = 9;
	private static final int REQUESTPAGERSLIDING = 105;
	private Timer autoGallery;
	LayoutInflater inflater;
	private BannerTemplate  bannerTemplate;
	private ImageGridAdapter adapter;
	public static final int CHANGESLIDINGPAGER = 106;
	public static int pagerSlidingIndex = 0;
	// Index into the current title's element list, giving the name of the next pager module; it is
	// reset to 0 at each title module.
	private int pagerSlidingTitleIndex;
	// Last title module met during addContainerView; pager modules that follow attach to it.
	private HomeObj.Modules currModules;
	private TabPagerSlidingView tabPagerSlidingView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_cms);
		initView();
		String jsonParam = null;
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras nothing is loaded and the page stays empty. The "title" and "toParams"
		// keys match what startPage writes when it opens another channel page.
		if (bundle != null) {
			jsonParam = bundle.getString("toParams");
			titleTxt.setText(bundle.getString("title") );
			HttpUtilCMS.getHomePageData(new ChannelCMSActivity$ModelDatalinstener(this), this,
					jsonParam, false, true);
		}

	}

	private void initView() {
		pullScrollview = (PtrClassicFrameLayout) findViewById(R.id.pullScrollview);
		titleTxt = (TextView) findViewById(R.id.channel_title);
		inflater = LayoutInflater.from(this);
		container = (LinearLayout) findViewById(R.id.container);
		mScrollView = (ScrollView) findViewById(R.id.id_scrollview);

		pullScrollview.setLastUpdateTimeRelateObject(this);
		// $1 decides from mScrollView when a pull may start and reloads the page when a refresh
		// begins.
		pullScrollview.setPtrHandler(new ChannelCMSActivity$1(this));
		pullScrollview.setResistance(1.7f);
		pullScrollview.setRatioOfHeaderHeightToRefresh(1.2f);
		pullScrollview.setDurationToClose(200);
		pullScrollview.setDurationToCloseHeader(1000);
		pullScrollview.setPullToRefresh(false);
		pullScrollview.disableWhenHorizontalMove(true);
		pullScrollview.setKeepHeaderWhenRefresh(true);
	}
 

	private void setNewsContent(final HomeObj.Modules modules,
			ViewFlipper flipper, View view) {
		List<Elements> elementsList = modules.getElements();
		// The notice view is not yet in the container here, because addContainerView adds it only
		// after getNewsView returns. The removal therefore has no effect, and the GONE visibility
		// is what hides an empty notice.
		if (elementsList == null || elementsList.size() == 0) {
			container.removeView(view);
			view.setVisibility(View.GONE);
			return;
		}
		// Null elements are skipped. Every other element becomes one single-line, end-ellipsized
		// TextView in the flipper with its own click listener $2.
		for (final Elements element : elementsList) {
			if (element == null) {
				continue;
			} else {
				TextView tv = new TextView(this);
				tv.setSingleLine();
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				tv.setTextColor(getResources().getColor(R.color.text_color_content));
				tv.setText(element.getName());
				tv.setEllipsize(TextUtils.TruncateAt.END);
				flipper.addView(tv);
				tv.setOnClickListener(new ChannelCMSActivity$2(this, modules, element));
			}
		}
		flipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_up_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_up_out));
		flipper.startFlipping();
	}

	/**
	 * 获得秒杀数据
	 */

	private void getSpikeViewData(HomeObj.Modules modules,
			HttpGroup.OnCommonListener listener) {
		List<Elements> elementsList = modules.getElements();
		if (elementsList == null || elementsList.size() <= 0) {
		} else {
			setSpikeViewData(modules);
			return;
		}

	}

	private void setExcitingActivityView(HomeObj.Modules modules,
			SGridView gridView, View progectview) {
		List<Elements> list = modules.getElements();
		if (list != null && list.size() != 0) {

		} else {
			// An empty module's view leaves the container; removeView has no effect if the view
			// was never added.
			container.removeView(progectview);
		}

	}

	private void setGridMenusView(HomeObj.Modules modules, SGridView gridView,
			View projectview) {
		List<Elements> list = modules.getElements();
		if (list != null && list.size() != 0) {
 
		} else {
			container.removeView(projectview);
		}

	}

	private void setOrderingCheatsView(HomeObj.Modules modules,
			SGridView gridView, View projectview) {
		List<Elements> list = modules.getElements();
		if (list != null && list.size() != 0) {

		} else {
			container.removeView(projectview);
		}

	}

	/**
	 * 重新添加分页滑动视图
	 */

	final void setSlidingPager(int type) {
		// Only one tab pager is kept: the previous one is removed before a fresh one is built from
		// the current pagerSlidingMap.
		if (tabPagerSlidingView!=null) {
			container.removeView(tabPagerSlidingView);
		}
		 tabPagerSlidingView = new TabPagerSlidingView(this, pagerSlidingMap);
		// measure(0, 0) passes UNSPECIFIED specs, so the view reports its natural height before it
		// is added.
		tabPagerSlidingView.measure(0, 0);
		int h=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130,
				getResources().getDisplayMetrics());
		// Height is ten rows of 130 dp plus the measured height; at a density of 2.0 that is 10 *
		// 260 = 2600 px plus the measured part. The pager is added after all module views.
		LinearLayout.LayoutParams   params=new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  
				h*10+ 
				tabPagerSlidingView.getMeasuredHeight());
		params.setMargins(0, 20, 0, 0);
		container.addView(tabPagerSlidingView, params);
	}

	final void addContainerView() {
		// Nothing happens until ModelDatalinstener has stored an entity with a module list.
		if (null == entity || null == entity.getModules()) {
			return;
		} else {
			if (null == inflater) {
				inflater = LayoutInflater.from(this);
			}
			// Clearing the container and the three per-module maps first makes a reload replace
			// the views instead of adding to them. The maps are refilled as spike and product
			// views are rebuilt.
			container.removeAllViews();
			spikeMap.clear();
			spikePos.clear();
			prouductMap.clear();
			List<HomeObj.Modules> modulesList = entity.getModules();
			if (modulesList != null) {
				// Modules are handled in list order, so the container shows them in the server's
				// order. Null modules and unknown styles add nothing, and each branch adds at most
				// one view.
				for (int i = 0; i < modulesList.size(); i++) {
					HomeObj.Modules modules = modulesList.get(i);
					if (null == modules) {
						continue;
					} else {
						String moduleStyle = modules.getModuleStyle();
						if (MODULE_BINNER_TAG.equals(moduleStyle)) {
							// getBinnerView reuses one BannerTemplate across reloads.
							// removeAllViews above has detached it, so adding it again is allowed.
							// An empty banner module before any banner exists gives null and adds
							// nothing.
							View binnerView = getBinnerView(modules);
							if (binnerView != null) {
								container.addView(binnerView);
							}
						}  else if (MODULE_NOTICE_TAG.equals(moduleStyle)) {
							container.addView(getNewsView(modules));
						} else if (MODULE_CATEGORY_TAG.equals(moduleStyle)) { 
							View imgGridView = getImgGridView(modules,false,R.layout.cms_grid_item_category);
							if (imgGridView!=null) {
								container.addView(imgGridView);
							}
						} else if (MODULE_SPIKE_TAG.equals(moduleStyle)) {
							View view = getSpikeView(modules);
							if (view != null) {
								// getMargin gives a 20 px top margin; each call makes a new params
								// object.
								container.addView(view,getMargin());
							}
						}  
						 else if (MODULE_HORIZON_TAG.equals(moduleStyle)) {
							container.addView(getHorizonListView(modules));
						} else if (MODULE_TITLE_TAG.equals(moduleStyle)) {
							View txtView = getTxtView(modules);
							if (txtView != null) {
								container.addView(txtView);
							}
						} else if (MODULE_IMG_TAG.equals(moduleStyle)) {
							View imgView = getImgGridView(modules,false,R.layout.cms_grid_item);
							if (imgView != null) {
								container.addView(imgView);
							}
						} else if (MODULE_PAGERSLIDING.equals(moduleStyle)) {
							View slidingView = getImgGridView(modules,false,R.layout.cms_grid_item);
							if (slidingView != null) {
								container.addView(slidingView);
							}
						}else if (MODULE_GRIDVIEW_TAG_2.equals(moduleStyle)) {
							View imgGridView = getImgGridView(modules,true,R.layout.cms_grid_item);
							if (imgGridView!=null) {
								container.addView(imgGridView);
							}
						}  else if (MODULE_ACTIVIE_TAG.equals(moduleStyle)) {
							View activieView = getActiveView(modules, false);
							if (activieView!=null) {
								container.addView(activieView);
							}
						}  else if (MODULE_GRIDVIEW_TAG_3.equals(moduleStyle)) {
							View gridView = setGridView3(modules);
							if (gridView != null) {
								container.addView(gridView,getMargin());
							}
						}  
						  else if (MODULE_IMAGE_TEMP4.equals(moduleStyle)) {
								View gridView = getImgBlockView(modules);
								if (gridView != null) {
									container.addView(gridView,getMargin());
								}
							}   else if (MODULE_GRIDVIEW_IMG.equals(moduleStyle)) {
								View gridView = setGridViewOnlyImg(modules);
								if (gridView != null) {
									container.addView(gridView);
								}
							}  else if (MODULE_HORIZON_PRODUCT_LIST.equals(moduleStyle)) {
								View gridView = getHorizonProductListView(modules);
								if (gridView != null) {
									container.addView(gridView,getMargin());
								}
							}
							else if (MODULE_PAGERSLIDINGVIEW_TAG.equals(moduleStyle)) {
								  // Pager modules add no view here; they are grouped for the tab
								  // pager that setSlidingPager builds. Each takes its name from
								  // the current title's element at pagerSlidingTitleIndex, so the
								  // third pager module after a title is named after the title's
								  // element 2. Pager modules before any title are dropped, and a
								  // title needs at least as many elements as pager modules follow
								  // it, otherwise get() throws.
								  if (currModules!=null) {
									  modules.setModuleName(currModules.getElements().get(pagerSlidingTitleIndex).getName());
									  pagerSlidingMap.get(currModules.getModuleId()).add(modules);
									  pagerSlidingTitleIndex++;
								  }
								
							} else if (MODULE_PAGERSLIDINGVIEW_TITLE_TAG.equals(moduleStyle)) { 
								  // A title module opens a new list and registers it under its
								  // module id; the pager modules after it are appended until the
								  // next title.
								  pagerSlidingList=new ArrayList<HomeObj.Modules>();
								  pagerSlidingTitleList.add(modules);
								  currModules=modules;
								  pagerSlidingMap.put(modules.getModuleId(), pagerSlidingList);
								  pagerSlidingTitleIndex=0;
							}
							else if (MODULE_CONTACT_SERVICE.equals(moduleStyle)) {
								// getContactView always returns a view; for an empty module it is
								// a bare View.
								container.addView(getContactView(modules,R.layout.cms_contact_item));
							}
							else if (MODULE_TXT_TITLE.equals(moduleStyle)) {
								View gridView = setTxtTitle(modules);
								if (gridView!=null) {
									container.addView(gridView,getMargin());
								}
							}
							else if (MODULE_POOL.equals(moduleStyle)) {
									View productView = getProductListView(modules);
									if (productView != null) {
										container.addView(productView);
									}
								}
							else if (MODULE_QIANGRENWU_TAG.equals(moduleStyle)) {
								View gridView = getContactView(modules,R.layout.cms_qiangrenwu_item);
								if (gridView != null) {
									container.addView(gridView,getMargin());
								}
							}
					}
				}
			}
		}

	}
	
	private LinearLayout.LayoutParams  getMargin(){
		// A new object each call, so the children do not share one params instance: MATCH_PARENT
		// width, WRAP_CONTENT height and a 20 px top margin.
		LinearLayout.LayoutParams  params=new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 20, 0, 0);
		return params;
	}

	/**
	 * 文本标题
	 * @param modules
	 * @return
	 */
	private View setTxtTitle(HomeObj.Modules modules) {
		// Only the first element is used, its PIC2 as the icon and its name as the text. An empty
		// list or a null first element gives null, so nothing is added.
		if (null != modules && null != modules.getElements()
				&& modules.getElements().size() > 0) {
			Elements elements = modules.getElements().get(0);
			if (elements != null) {
				View txtView = inflater.inflate(R.layout.home_catgory_time_item, null);
				ImageView photo = (ImageView) txtView.findViewById(R.id.title);
				JDImageUtils.setViewImage(this, photo, elements.getPIC2());
				TextView txt = (TextView) txtView
						.findViewById(R.id.titleSales);
				txt.setText(elements.getName());
				return txtView;
			}
		}
		return null;
	}
	/**
	 * 获得数据源
	 */
	private void getPagerSlidingData( ) {
		if (pagerSlidingMap!=null) {
			// Joins every pager module's pool id in map order, each followed by a comma; pools 11,
			// 12 and 21 give "11,12,21,". The trailing comma is cut before the request. With no
			// pager modules the buffer stays empty and no request is made.
			StringBuffer  buffer=new StringBuffer();
			for (Map.Entry<Integer, List<HomeObj.Modules>> entry : pagerSlidingMap.entrySet()) {
				List<HomeObj.Modules> value = entry.getValue();
				for (HomeObj.Modules modules : value) {
					buffer.append(modules.getPoolId()+",");
				} 
			}
			if (buffer.toString().length()>0) {		
				String substring = buffer.toString();
				HttpUtilCMS.getHomeProductLists(new ChannelCMSActivity$ProductListListener(this), this, substring.substring(0, substring.length()-1),     10, "demo");
			}
 
		
		}
	}

	private View getPlaceholderView() {
		return LayoutInflater.from(ChannelCMSActivity.this).inflate(
				R.layout.module_placeholder_view, null);
	}

	/**
	 * 轮播View
	 * 
	 * @param modules
	 * @return
	 */
	private View getBinnerView(HomeObj.Modules modules) {
		if (null != modules && null != modules.getElements()
				&& modules.getElements().size() > 0) {
			// Returns the shared template, not a new view. An existing template is updated in
			// place, otherwise one is created; for an empty module the previous template, or null
			// if there is none, comes back unchanged.
			if (this.bannerTemplate != null) {
				this.bannerTemplate.update(modules);
			} else {
				this.bannerTemplate = new BannerTemplate(this, modules,handler);
			}

		} 
		return this.bannerTemplate;
	}

	/**
	 * 推荐商品
	 * 
	 * @return
	 */

	final View getProductView() {
		View layout = LayoutInflater.from(ChannelCMSActivity.this).inflate(
				R.layout.mmodule_product_horizon_list, null);
		MyGridView gridView = (MyGridView) layout
				.findViewById(R.id.mProductList);
		// Builds a fresh grid on each call over the shared productList. The adapter field is
		// overwritten, so it refers to the newest grid's adapter.
		adapter = new ImageGridAdapter(this, productList);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setAdapter(adapter);
		return layout;
	}

	/**
	 * 图标文字连接
	 * 
	 * @param modules
	 * @return
	 */
	private View getImgGridView(final HomeObj.Modules modules, boolean isTitle,
			int type) {
		List<Elements> elements = modules.getElements();
		if (null == elements || elements.size() <= 0) {
			return null;
		} else {
			View layout = LayoutInflater.from(ChannelCMSActivity.this).inflate(
					R.layout.common_bottom_icon_menu, null);
			final MyGridView gridView = (MyGridView) layout
					.findViewById(R.id.gv_catgory);
			final CategoryGridAdapter adapter = new CategoryGridAdapter(this,
					elements, isTitle, type,handler);
			// The module's colums value sets the column count; 0 means one column per element, so
			// 4 elements give a single row of 4.
			if (modules.getColums() != 0) {
				gridView.setNumColumns(modules.getColums());
			} else { 
				gridView.setNumColumns(elements.size());
			}
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gridView.setAdapter(adapter);
			// The banner image needs the grid's laid-out height, so $5 sizes it on global layout,
			// with the inflated layout as the view that holds the image.
			ViewTreeObserver vto2 = gridView.getViewTreeObserver();
			vto2.addOnGlobalLayoutListener(new ChannelCMSActivity$5(this, modules, layout, gridView));
			return layout;
		}

	}

	/**
	 * 活动网格
	 * 
	 * @param modules
	 * @return
	 */
	final private View getActiveView(final HomeObj.Modules modules, boolean isTitle) {
		List<Elements> elements = modules.getElements();
		if (null == elements || elements.size() <= 0) {
			return null;
		} 
			View layout = LayoutInflater.from(ChannelCMSActivity.this).inflate(
					R.layout.common_bottom_icon_menu, null);
			final MyGridView gridView = (MyGridView) layout
					.findViewById(R.id.gv_catgory);
			gridView.setVerticalSpacing(1);
			final ActiveAdapter adapter = new ActiveAdapter(this, elements,handler);
			// Same column rule as getImgGridView: colums, or one column per element when it is 0.
			if (modules.getColums() != 0) {
				gridView.setNumColumns(modules.getColums());
			} else { 
				gridView.setNumColumns(elements.size());
			}
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gridView.setAdapter(adapter);
			return layout;
 

	}

	/**
	 * 服务项目，
	 * 
	 * @param modules
	 * @return
	 */
	private View setGridView3(final HomeObj.Modules modules) {
		View progectview = null;
		List<Elements> list = modules.getElements();
		if (list != null && list.size() != 0) {
			progectview = inflater.inflate(R.layout.layout_grid_view_2,
					null);
			SGridView sg = (SGridView) progectview.findViewById(R.id.gv2);
			ServiceProjectAdapter ma = new ServiceProjectAdapter(sg, this, list);
			sg.setAdapter(ma);
			// Fewer than three items sets the column count to the item count so they fill the row;
			// with three or more, the layout's own column setting stays.
			if (list.size() < 3) {
				sg.setNumColumns(list.size());
			}
			// $6 records clicks for the first nine positions and opens the clicked element's page
			// when the network is available.
			sg.setOnItemClickListener(new ChannelCMSActivity$6(this, list, modules));
		} else {
			return null;
		}
		return progectview;
	}

	/**
	 * 只有图片的menu，
	 */
	private View setGridViewOnlyImg(final HomeObj.Modules modules) {
		View progectview = null;
		List<Elements> list = modules.getElements();
		if (list != null && list.size() != 0) {
			progectview = inflater.inflate(R.layout.ordering_cheats,
					null);
			RelativeLayout view = (RelativeLayout) progectview
					.findViewById(R.id.recommendLayout);
			// The recommend header of the shared ordering_cheats layout is hidden when present.
			if (view != null) {
				view.setVisibility(View.GONE);
			}
			SGridView sg = (SGridView) progectview.findViewById(R.id.order_cheats_gridview);
			OrdercheatsAdapter ma = new OrdercheatsAdapter(this, list);
			sg.setAdapter(ma);
			// $7 opens the clicked element's page when the network is available, otherwise it
			// shows a toast.
			sg.setOnItemClickListener(new ChannelCMSActivity$7(this, list, modules));
		} else {
			return null;
		}
		return progectview;
	}

	/**
	 * 滚动的PagerSlidingView
	 * 
	 * @param pagerSlidingList
	 * @return
	 */
	private View getPagerSliding(List<HomeObj.Modules> pagerSlidingList) {
 
		PagerSlidingView pagerSlidingView = new PagerSlidingView(this,
				pagerSlidingList);
		 
		return pagerSlidingView;
	}

	/**
	 * 图片块
	 */

	private View getImgBlockView(HomeObj.Modules modules) {
		ImgBlockView imgBlockView = new ImgBlockView(this, modules.getElements());
		imgBlockView.updateADList();
		return imgBlockView;
	}

	private View getNewsView(final HomeObj.Modules modules) {
		View view = LayoutInflater.from(this).inflate(R.layout.common_titlel_with_viewflipper, null);
		ImageView iconImg = (ImageView) view.findViewById(R.id.title);
		TextView txtView = (TextView) view.findViewById(R.id.newsTitle);
		Elements titleElements = modules.getTitleElements();
		// A missing title element leaves the layout's default icon and text. An empty or null PIC2
		// hides the icon.
		if (null != titleElements) {
			String pic2 = titleElements.getPIC2();
			if (null == pic2 || pic2.equals("")) {
				iconImg.setVisibility(View.GONE);
			}else {
				JDImageUtils.setViewImage(this, iconImg, pic2);
			}
			txtView.setText(titleElements.getName());
		}
		ViewFlipper mf = (ViewFlipper) view.findViewById(R.id.titleNewsFl);
		// setNewsContent fills the flipper and hides the view when the module has no elements.
		setNewsContent(modules, mf,view);
		return view;
	}

	private void getCategoryView(HomeObj.Modules modules) {
		ADGridView adGridView = new ADGridView(this);
		adGridView.initGridView(container,
				modules.getElements(), modules.getElements().size(), 100, 100);
	}

	/**
	 * 秒杀
	 */
	private View getSpikeView(final HomeObj.Modules modules) {
		View spikeView = LayoutInflater.from(this).inflate(R.layout.home_spike_layout,
				null);
		// The view and page 0 must be registered before setSpikeViewData runs, because it looks
		// the view up in spikeMap and returns early without it.
		spikeMap.put(modules.getModuleId() + "", spikeView);
		spikePos.put(modules.getModuleId() + "", 0);
		ImageView iconImg = (ImageView) spikeView.findViewById(R.id.title);
		TextView txtView = (TextView) spikeView.findViewById(R.id.titleSales);
		Elements titleElements = modules.getTitleElements();
		// Without a title element the view is not returned and so is not added, but it stays
		// registered in spikeMap.
		if (titleElements != null) {
			JDImageUtils.setViewImage(this, iconImg, titleElements.getPIC2());
			txtView.setText(titleElements.getName());
			// setSpikeViewData runs before this view is in the container, so its removeView call
			// has no effect here, and an ended spike is hidden by its GONE visibility.
			getSpikeViewData(modules, new ChannelCMSActivity$SpikeListener(this, modules));
			return spikeView;
		} else {
			return null;
		}

	}

	/**
	 * 横向商品列表
	 */
	private View getHorizonProductListView(final HomeObj.Modules modules) {
		HorizontialProductListTemplate horizontial = new HorizontialProductListTemplate(this,
				modules.getElements());
		   getSpikeViewData(modules, new ChannelCMSActivity$HorizonProductListener(this, horizontial));
		return  horizontial;
	}

	/**
	 * 商品列表
	 */
	@SuppressLint("InflateParams")
	private View getProductListView(final HomeObj.Modules modules) {
		if (null == modules || null == modules.getElements()
				|| modules.getElements().size() == 0) {
			return null;
		} else {
			View view = inflater.inflate(R.layout.common_titlel_with_product_viewpager, null);
			RelativeLayout view2 = (RelativeLayout) view
					.findViewById(R.id.recommendLayout);
			if (view2 != null) {
				view2.setVisibility(View.GONE);
			}
			TextView txtView = (TextView) view
					.findViewById(R.id.main_fujin_more);
			ImageView iconImg = (ImageView) view
					.findViewById(R.id.more_img);
			modules.getTag().intValue();
			txtView.setVisibility(View.GONE);
			iconImg.setVisibility(View.GONE);
			DisallowParentTouchViewPager hot_sale_viewpager = (DisallowParentTouchViewPager) view
					.findViewById(R.id.productViewPager);
			List<Elements> list = modules.getElements();
			if (null != list && list.size() > 0) {
				// The pager starts at page 0; the arrows and $10 keep this entry current.
				prouductMap.put(modules.getModuleId() + "", 0);
				hot_sale_viewpager.setAdapter(new ProductViewPagerAdapter(
						modules, this));
				// Installs the fixed-duration scroller so that arrow clicks animate over 500 ms.
				ChannelCMSActivity$ViewPagerScroller scroller = new ChannelCMSActivity$ViewPagerScroller(ChannelCMSActivity.this,
						getApplicationContext());
				scroller.initViewPagerScroll(hot_sale_viewpager);
				ImageView previous_page = (ImageView) view
						.findViewById(R.id.spiker_img_up);
				ImageView next_page = (ImageView) view
						.findViewById(R.id.spiker_img_next);
				// Page count at three elements per page, rounded up: 7 elements give 7 / 3 + 1 = 3
				// pages, and 6 give 2.
				int size = 1;
				if (modules.getElements().size() % 3 == 0) {
					size = modules.getElements().size() / 3;
				} else {
					size = modules.getElements().size() / 3 + 1;
				}
				previous_page.setOnClickListener(new ChannelCMSActivity$8(this, modules, hot_sale_viewpager));
				next_page.setOnClickListener(new ChannelCMSActivity$9(this, modules, hot_sale_viewpager));

				hot_sale_viewpager
						.setOnPageChangeListener(new ChannelCMSActivity$10(this, modules, previous_page, size, next_page));
				// Sets the initial arrow state the same way $10 does on selection. With a single
				// page, both arrows are hidden.
				int currItem = prouductMap.get(modules.getModuleId() + "");
				if (currItem == 0) {
					previous_page.setVisibility(View.GONE);
				} else {
					previous_page.setVisibility(View.VISIBLE);
				}
				if (size - 1 == currItem) {
					next_page.setVisibility(View.GONE);
				} else {
					next_page.setVisibility(View.VISIBLE);
				}
			} else {
				return null;
			}

			return view;
		}
	}

	/**
	 * 精彩活动
	 * 
	 * @param modules
	 * @return
	 */
	private View getExcitingActivitiesView(final HomeObj.Modules modules) {

		View progectview = LayoutInflater.from(this).inflate(
				R.layout.exciting_activities_layout, null);
		final SGridView gridView = (SGridView) progectview
				.findViewById(R.id.exciting_activities_gridview);
		setExcitingActivityView(modules, gridView, progectview);
		return progectview;
	}

	/**
	 * 订货攻略
	 * 
	 * @param modules
	 * @return
	 */
	private View getOrderingCheatsView(final HomeObj.Modules modules) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.ordering_cheats, null);
		final SGridView gridView = (SGridView) view.findViewById(R.id.order_cheats_gridview);
		ImageView iconImg = (ImageView) view.findViewById(R.id.title);
		TextView txtView = (TextView) view.findViewById(R.id.titleSales);
		JDImageUtils.setViewImage(this, iconImg, modules.getImgUrl());
		txtView.setText(modules.getModuleName());
		setOrderingCheatsView(modules, gridView, view);
		return view;
	}

	/**
	 * 横向滚动图标
	 */

	private View getHorizonListView(HomeObj.Modules modules) {
		HorizontialListTemplate horizontialListTemplate = new HorizontialListTemplate(this, modules.getElements());
		horizontialListTemplate.updateADList();
		return horizontialListTemplate;
	}

	/**
	 * 只有文字
	 * 
	 * @param modules
	 * @return
	 */
	private View getTxtView(HomeObj.Modules modules) {
		TxtTemplate txtTemplate=null;
		List<Elements> list = modules.getElements();
		if (list != null && list.size() > 0) {
			txtTemplate = new TxtTemplate(this, list.get(0));
			txtTemplate.updateADList();
			
		}
		return txtTemplate;
	}

	/**
	 * 加载固定的网格菜单
	 * 
	 * @param modules
	 * @return
	 */
	private View getGridMenuView(final HomeObj.Modules modules) {

		View view = inflater.inflate(R.layout.layout_grid_view_2, null);
		final SGridView gridView = (SGridView) view
				.findViewById(R.id.gv2);
		setGridMenusView(modules, gridView, view);
		return view;
	}

	/**
	 * 商品广告位
	 * 
	 * @param modules
	 * @return
	 */
	private View getContactView(final HomeObj.Modules modules,int layoutId) {
		View contactView = inflater.inflate(R.layout.contect_service_layout, null);
		LinearLayout linearLayout = (LinearLayout) contactView
				.findViewById(R.id.ll_contact_service);
		// The row is emptied first, so only the module's images appear.
		linearLayout.removeAllViews();
		final List<Elements> list = modules.getElements();
		if (list != null && list.size() > 0) {
			for (Iterator<Elements> iterator = list.iterator(); iterator
					.hasNext();) {
				final Elements elements = iterator.next();
				if (elements == null) {
					continue;
				} else {
					View view = inflater.inflate(layoutId, null);
					int width = B2bApp.width;
					int default_width = LinearLayout.LayoutParams.MATCH_PARENT;
					// The default height keeps a 680:140 ratio over the screen width minus 40 px.
					// With B2bApp.width 1080 that is 1040 * 140 / 680 = 214 after integer
					// division.
					int default_height = (width - 40) * 140 / 680;
					// custom4 and custom5 override the width and height in pixels only when both
					// are non-blank; a non-numeric value makes Integer.valueOf throw
					// NumberFormatException.
					if (elements.getCustom4() != null
							&& !elements.getCustom4().trim().equals("")
							&& elements.getCustom5() != null
							&& !elements.getCustom5().trim().equals("")) {
						default_width = Integer.valueOf(elements.getCustom4());
						default_height = Integer
								.valueOf(elements.getCustom5());
					}
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							default_width, default_height);
					ImageView logoImg = (ImageView) view
							.findViewById(R.id.cms_contact_image);
					logoImg.setLayoutParams(layoutParams);
					JDImageUtils.setViewImage(ChannelCMSActivity.this, logoImg,
							elements.getImgUrl());
					linearLayout.addView(view);
					view.setOnClickListener(new ChannelCMSActivity$11(this, modules, elements));
				}
			}
		} else {
			// An empty module yields a bare View, so the caller always has something to add.
			contactView = new View(this);
		}
		return contactView;
	}

	private View getMoreExcitingView(final HomeObj.Modules modules) {
		View contactView = inflater.inflate(R.layout.more_exciting_layout, null);
		LinearLayout linearLayout = (LinearLayout) contactView
				.findViewById(R.id.ll_contact_service);
		linearLayout.removeAllViews();
		final List<Elements> list = modules.getElements();
		if (list != null && list.size() > 0) {
			for (Iterator<Elements> iterator = list.iterator(); iterator
					.hasNext();) {
				final Elements elements = iterator.next();
				if (elements == null) {
					continue;
				} else {
					View view = inflater.inflate(R.layout.exciting_item, null);

					int width = B2bApp.width;
					int default_width = LinearLayout.LayoutParams.MATCH_PARENT;
					// Same sizing as getContactView with a 680:115 ratio: width 1080 gives 1040 *
					// 115 / 680 = 175.
					int default_height = (width - 40) * 115 / 680;
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							default_width, default_height);
					ImageView logoImg = (ImageView) view
							.findViewById(R.id.exciting_imageview);
					logoImg.setLayoutParams(layoutParams);
					JDImageUtils.setViewImage(ChannelCMSActivity.this, logoImg,
							elements.getImgUrl());
					linearLayout.addView(view);
					view.setOnClickListener(new ChannelCMSActivity$12(this, modules, elements));
				}
			}
		} else {
			contactView = new View(this);
		}

		return contactView;
	}

	/**
	 * 页面跳转
	 * 
	 * @param modules
	 * @param elements
	 */
	final void startPage(final HomeObj.Modules modules,
			final Elements elements) {
		// A null element does nothing.
		if (elements != null) {
			int urltype = elements.getUrlType();
			Intent navIntent = null;
			// The url type picks the target: 2 goods list, 3 product detail, 5 order center, 7
			// menu list, 8 news and 9 another channel page. Type 1 and unknown types leave
			// navIntent null, so nothing opens.
			if (urltype == URLTYPE_GOODSLIST) {
				navIntent = new Intent(this, GoodsListActivity.class);
			} else if (urltype == URLTYPE_DETAIL) {
				navIntent = new Intent(this, ProductDetailActivity.class);
			} else if (urltype == URLTYPE_DEFAULT) {

			} else if (urltype == URLTYPE_M) {
				// Type 4 opens the element's url through toMWithLogin and returns before the
				// extras and tracking below. A needLogin of 3 passes 0, and anything else passes
				// 1.
				if (elements.getNeedLogin()==3) {
					toMWithLogin(elements.getToUrl(), "",true,0,false);
				}else {
					toMWithLogin(elements.getToUrl(), "",true,1,false);
				}
				return;
			} else if (urltype == URLTYPE_ORDERLIST) {
				navIntent = new Intent(this, OrderCenterActivityNew.class);
			}
			else if (urltype == URLTYPE_MENULIST) {
				navIntent = new Intent(this, NewMenulistActivity.class);
			}
			else if (urltype == TOPNEWS_MODEL) {
				navIntent = new Intent(this, TopNewsActivity.class);
			} else if (urltype == TOPNEWS_CHANNEL) {
				navIntent = new Intent(this, ChannelCMSActivity.class);
			}
			if (navIntent != null) {
				Bundle bundle = new Bundle();
				bundle.putString("toFunc", elements.getToFunc());
				bundle.putString("toParams", elements.getToParam());
				bundle.putBoolean("needback", true);
				String listtype = elements.getListtype();
				// An empty or null listtype gives template type 0; a non-numeric one makes
				// Integer.valueOf throw NumberFormatException.
				int type = 0;
				if (listtype != null && !listtype.equals("")) {
					type = Integer.valueOf(listtype);
				}
				bundle.putInt("templateType", type);
				bundle.putString("title", elements.getName());
				bundle.putString("topimg", elements.getPIC3());
				navIntent.putExtras(bundle);
				startActivity(navIntent);
				// Tracking is saved only after a screen has been started.
				MaindianUtil.saveMaidian("index_"+elements.getId(), elements.getId());
			}
		}
	}

	// Created as a field, so it is bound to the looper of the thread that constructs the activity.
	// See $3 for what it does with messages.
	Handler productHandler = new ChannelCMSActivity$3(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	// Server time in milliseconds, taken from the page data or the latest spike response. A value
	// of 0 makes setSpikeViewData fall back to the device clock.
	long serviceTime;
	AlertDialog myDialog;

	@Override
	public void onClick(View v) {
		int id = v.getId();
	}

	private void showCancelDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		// The custom layout goes into the dialog window after show(), replacing the default
		// content. Its text views and the $13 close button are set up afterwards.
		myDialog = builder.create();
		myDialog.show();
		Window window = myDialog.getWindow();
		window.setContentView(R.layout.home_qrcode_dialog_layout);
		TextView title = (TextView) window.findViewById(R.id.textView0);
		TextView contentinfo = (TextView) window.findViewById(R.id.textView1);
		title.setText("你的相机好像有问题哦~");
		contentinfo.setText("\"设置>应用程序\"中开启一下吧");
		TextView btn = (TextView) window.findViewById(R.id.textView2);
		btn.setOnClickListener(new ChannelCMSActivity$13(this));
	}

	Handler handler = new ChannelCMSActivity$4(this);

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2000 for request 100 shows the dialog; 100 is also the initial value of
		// the requestCode field.
		if (resultCode == 2000) {
			if (requestCode == 100) {
				showCancelDialog();
			}
		}
	}

	private Map<String, String> getToParamsMap(String toParams) {
		Map<String, String> paramMap = new HashMap<String, String>();
		// Entries are split on "," and then on "=": "a=1,b=2" gives {a=1, b=2}. Keys are trimmed
		// and values are not, and a repeated key keeps its last value. Every entry must contain
		// "=", otherwise split2[1] throws ArrayIndexOutOfBoundsException.
		if (!TextUtils.isEmpty(toParams)) {
			String[] split = toParams.split(",");
			for (int i = 0; i < split.length; i++) {
				String string = split[i];
				String[] split2 = string.split("=");
				paramMap.put(split2[0].trim(), split2[1]);
			}
		}
		return paramMap;
	}

	@Override
	public void onRefresh() {
		// Reloads with empty params rather than the toParams used in onCreate, with the same flags
		// as $1 and message 102.
		HttpUtilCMS.getHomePageData(new ChannelCMSActivity$ModelDatalinstener(ChannelCMSActivity.this),
				ChannelCMSActivity.this, "", true, false);
	}

	private void loadComlete() {
		pullScrollview.refreshComplete();
	}

	/**
	 * 秒殺滑动
	 * @param modules
	 */
	private void setSpikeViewData(final HomeObj.Modules modules) { 
		View view = spikeMap.get(modules.getModuleId() + "");
		// spikePos is reset to 0 before the null check, so a module without a registered spike
		// view still gets an entry.
		spikePos.put(modules.getModuleId() + "", 0);
		if (view==null) {
			return ;
		}
		CountDownDigitalClock clock = (CountDownDigitalClock) view.findViewById(R.id.countdowntext);
		CountdownTextView countText = (CountdownTextView) view.findViewById(R.id.sliding_SpikerView);
		final DisallowParentTouchViewPager spikeViewPager = (DisallowParentTouchViewPager) view
				.findViewById(R.id.viewPager);
		final List<Elements> list = modules.getElements();
		if (list == null || list.size() == 0) {
			container.removeView(view);
			return;
		}
		spikeViewPager.setAdapter(new SpikerViewPagerAdapter(list, this));
		ChannelCMSActivity$ViewPagerScroller scroller = new ChannelCMSActivity$ViewPagerScroller(ChannelCMSActivity.this,
				getApplicationContext());
		scroller.initViewPagerScroll(spikeViewPager);
		// Page count at two elements per page, rounded up: 5 elements give 5 / 2 + 1 = 3 pages,
		// and 4 give 2.
		int size = 1;
		if (list.size() % 2 == 0) {
			size = list.size() / 2;
		} else {
			size =list.size() / 2 + 1;
		}
		final int realSize = size;
		// 0 means no server time has arrived yet. The device clock is used and stored, so spike
		// views built later share it.
		if (0L == serviceTime) {
			serviceTime = System.currentTimeMillis();
		}
		// At the deadline, $14 triggers a page reload one second later, and the rebuilt view
		// starts a new countdown phase.
		clock.setDeadtimeListener(new ChannelCMSActivity$14(this, modules));
		long serviceTime2 =  serviceTime;
		// getSpikeView builds a spike view only when the module has a title element, so these
		// calls have one on that path.
		long start_time = modules.getTitleElements().getStart_time();
		long end_time = modules.getTitleElements().getEnd_time();
		// There are three cases by server time. Before start_time the clock counts to the start,
		// and from start_time up to end_time it counts to the end. Otherwise the spike is over and
		// the view is removed and hidden. For example, with start 1000, end 5000 and time 3000 the
		// clock counts to 5000.
		if (serviceTime2 < start_time) { 
			clock.setTitle("距离开始");
			clock.setDeadtime(start_time, serviceTime2);
		} else if (serviceTime2 >= start_time && serviceTime2 < end_time) {
			clock.setTitle("距离结束");
			clock.setDeadtime(end_time, serviceTime2);
		}else{
			container.removeView(view);
			view.setVisibility(View.GONE);
		}
		clock.setCountDownListener(new ChannelCMSActivity$15(this, countText));
		final ImageView previous_page = (ImageView) view
				.findViewById(R.id.spiker_img_up);
		final ImageView next_page = (ImageView) view
				.findViewById(R.id.spiker_img_next);
		previous_page.setOnClickListener(new ChannelCMSActivity$16(this, modules, spikeViewPager));
		next_page.setOnClickListener(new ChannelCMSActivity$17(this, modules, list, spikeViewPager));
		// $18 tracks the page in spikePos, and $16 and $17 move through it.
		spikeViewPager.setOnPageChangeListener(new ChannelCMSActivity$18(this, modules, previous_page, realSize, next_page));
		int currItem = spikePos.get(modules.getModuleId() + "");
		// Initial arrow state as in $18. One or two elements make a single page, so both arrows
		// are hidden.
		if (currItem == 0) {
			previous_page.setVisibility(View.GONE);
		} else {
			previous_page.setVisibility(View.VISIBLE);
		}
		if (realSize - 1 == currItem) {
			next_page.setVisibility(View.GONE);
		} else {
			next_page.setVisibility(View.VISIBLE);
		}
	}

}
