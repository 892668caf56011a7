/*
 * Builds the home screen from page data fetched from the server, and rebuilds it when
 * pull-to-refresh fires or when the activity resumes after a refresh. onCreate wires the views and
 * starts an embedded JavaScript engine that then receives each lifecycle call. It then requests
 * config and page data; ModelDatalinstener keeps an answer with code 0 in entity, and
 * addContainerView rebuilds the container from its modules. Carousel positions live in spikeMap,
 * spikePos and prouductMap, keyed by the module id as a string, and each rebuild clears them.
 * Countdown carousels compare against serviceTime and re-render through handler when a countdown
 * ends; link taps go through startPage and back presses through a two-press exit.
 */
package com.jd.b2b.cms.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.furture.react.DuktapeEngine;
import com.jd.b2b.R;
import com.jd.b2b.goodlist.GoodsListActivity;
import com.jd.b2b.activity.HomeBasicActivity;
import com.jd.b2b.category.pages.categorys.NewMenulistActivity;
import com.jd.b2b.me.order.ordercenter.OrderCenterActivityNew;
import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.activity.SearchActivity;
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
import com.jd.b2b.cms.jseng.JSENGUtil;
import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.cms.modul.HomeObj;
import com.jd.b2b.cms.newmodule.ElementsNewCMS;
import com.jd.b2b.cms.newmodule.HomeNewCMSObj;
import com.jd.b2b.cms.template.ADGridView;
import com.jd.b2b.cms.template.BannerTemplate;
import com.jd.b2b.cms.template.HorizontialListTemplate;
import com.jd.b2b.cms.template.HorizontialProductListTemplate;
import com.jd.b2b.cms.template.ImgBlockView;
import com.jd.b2b.cms.template.NavigationTemplate;
import com.jd.b2b.cms.template.PagerSlidingView;
import com.jd.b2b.cms.template.TabPagerSlidingView;
import com.jd.b2b.cms.template.TxtTemplate;
import com.jd.b2b.cms.view.ViewPagerScroller;
import com.jd.b2b.cms.widget.MyGridView;
import com.jd.b2b.component.widget.pullrefresh.PtrClassicFrameLayout;
import com.jd.b2b.component.widget.pullrefresh.PtrDefaultHandler;
import com.jd.b2b.component.widget.pullrefresh.PtrFrameLayout;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.component.maidian.PVutils;
import com.jd.b2b.component.util.ScreenUtils;
import com.jd.b2b.component.view.CountdownTextView;
import com.jd.b2b.component.view.DisallowParentTouchViewPager;
import com.jd.b2b.component.widget.CountDownDigitalClock;
import com.jd.b2b.widget.SGridView;
import com.jd.zxing.client.android.CaptureActivity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.PreferenceUtil;
import com.weltetia.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({"InflateParams", "HandlerLeak"})
public class HomeCMSActivity extends HomeBasicActivity implements View.OnClickListener
{
	// The URLTYPE_ and TOPNEWS_ values are matched in startPage against the bundle's "urltype"
	// int. A bundle without that key reads as 0, matches none of them and starts nothing.
	public final static int URLTYPE_DEFAULT = 1;
	public final static int URLTYPE_GOODSLIST = 2;
	public final static int URLTYPE_DETAIL = 3;
	public final static int URLTYPE_M = 4;
	public final static int URLTYPE_ORDERLIST = 5;
	public final static int URLTYPE_MENULIST = 7;
	public final static int TOPNEWS_MODEL = 8;
	public final static int TOPNEWS_CHANNEL = 9;
	public static final int CHANGESLIDINGPAGER = 106;
	public static final int EVENTCLICK = 107;
    // Name of the script-side object that each lifecycle method passes to duktapeEngine.call,
    // together with the method name as a string.
    private static final String ACTIVITY_LISTENER = "activityListener";
    private static final int BINNER_MODULER_ID = 1;
	// Screen size in pixels, written in onCreate. Being static, it holds the size measured by the
	// most recently created instance for any reader.
	public static int width;
	public static int height;

	private ImageView menu_button;

	private ImageView scan_button;

	private RelativeLayout search_button;

	// Set by the first back press and cleared by a timer 2 seconds later; a second press while it
	// is true exits the app.
	boolean isExit = false;

	// Countdown carousel views and their current page, keyed by "" + moduleId. getSpikeView fills
	// both before calling setSpikeViewData, which finds its view here; setFirstBenefit also uses
	// spikePos for its page index.
	HashMap<String, View> spikeMap = new HashMap<String, View>();
	HashMap<String, Integer> spikePos = new HashMap<String, Integer>();

	// Current page of each three-per-page goods pager, keyed by "" + moduleId; getProductListView
	// seeds the entry with 0.
	HashMap<String, Integer> prouductMap = new HashMap<String, Integer>();

	private static final int ORDERINGCHEATS = 101;

	private static final int SPIKEDATA = 100;

	// Request code for the scan screen. onActivityResult compares against the literal 100, so
	// changing only this field stops the camera dialog from showing.
	public int requestCode = 100;
	
    ScrollView mScrollView;
    
    PtrClassicFrameLayout pullScrollview;

	ViewPager hot_sale_viewpager;
	
	LinearLayout container;
	
	// Last page data whose code was 0. addContainerView returns without touching the screen while
	// this is null or has no modules.
	HomeNewCMSObj entity;
	
    
	// Stays null if the constructor in onCreate throws, and is set back to null in onDestroy;
	// every lifecycle forward checks for null first.
	private DuktapeEngine duktapeEngine;
	
	// These string tags are compared with equals against each module's name in addContainerView.
	private static final String MODULE_TITLE_TAG = "module_title";

	private static final String MODULE_HORIZON_TAG = "module_img_scrool_horizon";

	private static final String MODULE_IMG_TAG = "module_img";

	private static final String MODULE_PAGERSLIDING = "module_sliding";
	

	private static final String MODULE_BINNER_TAG = "630";

	private static final String MODULE_NOTICE_TAG = "700";
	
	private static final String MODULE_POOL = "655";

	private static final String MODULE_CATEGORY_TAG = "397";

	private static final String MODULE_SPIKE_TAG = "699";

	private static final String MODULE_GRIDVIEW_TAG_2 = "634";

	private static final String MODULE_GRIDVIEW_TAG_3 = "635";
	
	
	 private static final String MODULE_FIRST_BENEFIT_TAG = "751";
	 
	 private static final String MODULE_PRODUCT_VIEWPAGER_TAG = "module_product_viewpager";
	 
	 private static final String MODULE_PRODUCT_VERTICAL_TAG = "module_product_vertical_list";
	 
	 private static final String MODULE_HORIZON_PRODUCT_LIST = "module_product_horizon_list";


	private static final String MODULE_ACTIVIE_TAG = "723";
	private static final String MODULE_CONTACT_SERVICE = "696";
	public static final String MODULE_IMAGE_TEMP4 = "module_image_temp4";
	private static final String MODULE_PAGERSLIDINGVIEW_TAG = "module_pagerslidingview";
	private static final String MODULE_PAGERSLIDINGVIEW_TITLE_TAG = "module_pagerslidingview_title";
	private static final String MODULE_JS_TAG = "752";
	private static final String MODULE_NAVIGATION = "floorName";
	private static final String MODULE_GRIDVIEW_IMG = "682";
	private static final String MODULE_QIANGRENWU_TAG = "683";
	private static final String MODULE_TXT_TITLE = "685";
	

	private static final int MODULE_NEW_TAG = 9;
	
	private static final int CLASSIFICATION_MENU = 3;

	private static final int COMMON_MENU = 2;


	LayoutInflater inflater;
	
	public static final String TAG = "HomeActivity";
	
	private TabPagerSlidingView tabPagerSlidingView;

	// The module whose countdown ended last; handler re-renders it when REFRESHSPICKDATA arrives.
	private HomeObj.Modules currModules;

	private static final int SPIKEDATAERROR = 103;

	private static final int REFRESHSPICKDATA = 102;
	
	private static final int REQUESTPAGERSLIDING = 105;
	
	private static final int PRODUCTLIST = 104;
	
	// Set by getProductView; productHandler refreshes it and ignores messages while it is null.
	private ImageGridAdapter adapter;

	// Backing list shared with the adapter built in getProductView; changes to it show once
	// productHandler gets a message.
	List<Elements> productList = new ArrayList<Elements>();

	private List<Elements> spikeList = new ArrayList<Elements>();
	
	// Any message, whatever its what value, triggers notifyDataSetChanged, so a sender only has to
	// post something after changing productList.
	Handler productHandler = new Handler()
	{
		
		@Override
		public void handleMessage(Message msg)
		{
			if(null != adapter){
				adapter.notifyDataSetChanged();
			}
		}
	};
	
	// Passed to the script bridge, the navigation and banner templates and the grid adapters. Only
	// REFRESHSPICKDATA is acted on here; every other code is dropped. It is created with the
	// activity, on the main thread, so setSpikeViewData runs there.
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case REFRESHSPICKDATA:
				if(null != currModules){
					setSpikeViewData(currModules);
				}
				break;
			default:
				break;
			}
		}
	};

	// Requests the goods of every tab page in one call, listing pool ids in the LinkedHashMap's
	// order; ProductListListener relies on that same order when it maps the answers back by index.
	private void getPagerSlidingData(){
		if(null != pagerSlidingMap){
			StringBuffer poolIds = new StringBuffer();
			Iterator<Map.Entry<Integer, List<HomeObj.Modules>>> iterator = pagerSlidingMap.entrySet().iterator();
			while (iterator.hasNext()) {
				List<HomeObj.Modules> modul = iterator.next().getValue();
			 for(HomeObj.Modules pagerSlindModule :modul){	
				 poolIds.append(pagerSlindModule.getPoolId()+",");
			 }
			}
			// With pool ids 11 and 12 the buffer holds "11,12," and the substring drops the last
			// comma, giving "11,12". With no modules in the map no request is sent.
			if(poolIds.toString().length() > 0){
				String pools = poolIds.toString().substring(0, poolIds.toString().length()-1);
				HttpUtilCMS.getHomeProductLists(new ProductListListener(), this, pools, 10, "demo");
			}
		}
	}

    // Time taken from the page data on each rebuild. setSpikeViewData uses the device clock
    // instead when this is 0, and compares countdown start and end times against it.
    long serviceTime;

    // Static, so the pull-to-refresh handler and onResume share needRefresh across instances: a
    // started refresh makes the next resume reload once and clear the flag.
    public static  int pagerSlidingIndex = 0;
    public static boolean needRefresh = false; 
	AlertDialog myDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// setContentView has to come before initView, because initView looks up every view by id
		// in this layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_cms_layout);
        width = ScreenUtils.getScreenWidth(HomeCMSActivity.this);
        height = ScreenUtils.getScreenHeight(HomeCMSActivity.this);
		initView();
		// Cleared here because onCreate requests the page itself below; a flag left set by an
		// earlier instance would make onResume request it a second time.
		needRefresh = false;
		// Location is requested only when the stored "isupdate" preference is true.
		if(PreferenceUtil.getBoolean("isupdate")){
			HttpUtil.getGisLocation(new Gislinstener(), HomeCMSActivity.this);
		}
		// Any exception while starting the engine is swallowed and the page still loads.
		// duktapeEngine stays null if the constructor threw, but keeps its instance if init,
		// register or the onCreate call threw.
		try { 					
		    
	        duktapeEngine = new DuktapeEngine();
	        duktapeEngine.init();
	        // The bridge gets the page container and handler, so the script side can reach the
	        // home views and post messages.
	        duktapeEngine.register("cmsENG",  new JSENGUtil(this,container,handler));
			duktapeEngine.call(ACTIVITY_LISTENER, "onCreate", savedInstanceState);
		} catch (Exception e) {
	        
		}
		HttpUtil.getConfig(new Configlinstener(), HomeCMSActivity.this);
		// The answer goes to ModelDatalinstener, which rebuilds the container through
		// addContainerView.
		HttpUtilCMS.getHomePageData(new ModelDatalinstener(), this, "", false, true);
		PVutils.sendPost(0, false);
		setShowLoginButton(true);
		// A non-empty "webUrl" extra opens that page at once through toMWithLogin, while the home
		// data is still loading behind it.
		if(getIntent() != null){
			String url = getIntent().getStringExtra("webUrl");
			if(!TextUtils.isEmpty(url)){
				toMWithLogin(url, "", true, 0, false);
			}
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// needRefresh is set when a pull-to-refresh began, so coming back to this screen requests
		// the page again, once, and clears the flag.
		if(needRefresh){
			HttpUtilCMS.getHomePageData(new ModelDatalinstener(), HomeCMSActivity.this, "", false, false);
			needRefresh = false;
		}
        if (duktapeEngine != null) {
    		duktapeEngine.call(ACTIVITY_LISTENER, "onResume");
        }
		
	}
	
	   @Override
		protected void onStart()
		{
			super.onStart();
	        // Start and resume notify the script after super; pause, stop and finish notify it
	        // before super, while the activity is still in its earlier state.
	        if (duktapeEngine != null) {
	    		duktapeEngine.call(ACTIVITY_LISTENER, "onStart");
	        }
		}
	   
	   @Override
	    protected void onPause() {
	        if (duktapeEngine != null) {
	    		duktapeEngine.call(ACTIVITY_LISTENER, "onPause");
	        }
	        super.onPause();
	    }
	   
	   
	   @Override
	    protected void onStop() {
	        if (duktapeEngine != null) {
	    		duktapeEngine.call(ACTIVITY_LISTENER, "onStop");
	        }
	        super.onStop();
	    }
	   
	   
	   @Override
	    public void finish() {
	        if (duktapeEngine != null) {
	    		duktapeEngine.call(ACTIVITY_LISTENER, "finish");
	        }
	        super.finish();
	    }
	   
	    @Override
	    protected void onDestroy() {
	        // The engine is destroyed and its field nulled, so any later lifecycle forward is
	        // skipped.
	        if (duktapeEngine != null) {
	        	duktapeEngine.destory();
	        	duktapeEngine = null;
	        }
	        super.onDestroy();
	    }
	
	
	private int pagerSlidingTitleIndex;
	private List<HomeObj.Modules> pagerSlidingList;


	private List<HomeObj.Modules> pagerSlidingTitleList = new ArrayList<HomeObj.Modules>();

	// Insertion order matters: getPagerSlidingData builds the request and ProductListListener
	// reads the answer by iterating this map. With a HashMap, goods could be paired with the wrong
	// pages.
	private Map<Integer,List<HomeObj.Modules>> pagerSlidingMap = new LinkedHashMap<Integer,List<HomeObj.Modules>> ();
	
	private void initView()
	{
		pullScrollview = (PtrClassicFrameLayout) findViewById(R.id.pullScrollview);
		menu_button = (ImageView) findViewById(R.id.menu_button);
		menu_button.setOnClickListener(this);
		
		scan_button = (ImageView) findViewById(R.id.scan_button);
		scan_button.setOnClickListener(this);

		search_button = (RelativeLayout) findViewById(R.id.search_button);
		search_button.setOnClickListener(this);
		inflater = LayoutInflater.from(this);
		container = (LinearLayout) findViewById(R.id.container);
		mScrollView =  (ScrollView) findViewById(R.id.id_scrollview);
		
		pullScrollview.setLastUpdateTimeRelateObject(this);
		// Pull-to-refresh reloads the page; the header stays open until ModelDatalinstener calls
		// loadComlete.
		pullScrollview.setPtrHandler(new PtrDefaultHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Set in addition to the request below, so the next onResume reloads once more.
				needRefresh = true;
				HttpUtilCMS.getHomePageData(new ModelDatalinstener(), HomeCMSActivity.this, "", true, false);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull only starts when the scroll view is at its top; anywhere else the gesture
				// scrolls the content.
				return mScrollView.getScrollY() <= 0;
			}
		});
		
		pullScrollview.setResistance(1.7f); // 阻力系数, 值越大, 回弹的速度越慢
		// The header must be pulled to 1.2 times its own height before releasing it starts a
		// refresh.
		pullScrollview.setRatioOfHeaderHeightToRefresh(1.2f);
		pullScrollview.setDurationToClose(200); 				// 回弹动画的速度
		pullScrollview.setDurationToCloseHeader(1000); 			// 回弹动画的速度
		// With false, the refresh starts on release rather than the moment the threshold is
		// crossed mid-pull.
		pullScrollview.setPullToRefresh(false);
		// Horizontal swipes, such as those on the carousels inside the page, are not taken as a
		// pull.
		pullScrollview.disableWhenHorizontalMove(true);
		// The header stays visible while loading, until loadComlete calls refreshComplete on
		// success or on error.
		pullScrollview.setKeepHeaderWhenRefresh(true);
	}
	
	// Replaces the previous tab pager with one built from pagerSlidingMap and appends it at the
	// end of the container.
	final void setSlidingPager(int position){

		if(null != tabPagerSlidingView){
			container.removeView(tabPagerSlidingView);
		}
		tabPagerSlidingView = new TabPagerSlidingView(this, pagerSlidingMap);
		// The height is the view's natural height from measure(0, 0), which asks with an
		// unspecified size, plus ten rows of 130dp. At density 2.0, 130dp is 260 px, so ten rows
		// add 2600 px.
		int ItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130,
				this.getResources().getDisplayMetrics());		
		tabPagerSlidingView.measure(0, 0);
		LinearLayout.LayoutParams sSLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tabPagerSlidingView.getMeasuredHeight() + (ItemHeight * 10));
		// Margins are raw pixels, not dp: a 20 px gap above.
		sSLP.setMargins(0, 20, 0, 0);
		container.addView(tabPagerSlidingView, sSLP);
	}
	
	// Rebuilds the whole page from entity. Every view and every per-module position is cleared, so
	// positions from earlier data don't carry over to a module with the same id.
	final void addContainerView(){
		if(null ==entity || null == entity.getModules()){
			return;
		}
		if(null ==inflater){
			inflater = LayoutInflater.from(this);
		}
		container.removeAllViews();
		spikeMap.clear();
		spikePos.clear();
		prouductMap.clear();
		// serviceTime is taken before any module is built, so countdowns compare against the new
		// page's time.
		serviceTime = entity.getTime();
		HomeNewCMSObj homeObj = entity;
		List<HomeNewCMSObj.ModulesNewCMS> modulesList =homeObj.getModules();
		if(modulesList == null){
			return;
		}
		String moduleName;
		// Modules are added in list order and null entries are skipped.
		for(int i=0;i<modulesList.size();i++){
			HomeNewCMSObj.ModulesNewCMS modules = modulesList.get(i);
			if (modules == null) {
				continue;
			}
			moduleName = modules.getModuleName();
			// A navigation floor gets a NavigationTemplate holding handler.
			if(MODULE_NAVIGATION.equals(moduleName)){
				NavigationTemplate navigation = new NavigationTemplate(HomeCMSActivity.this, handler, modules);
				container.addView(navigation);
			}
			//轮播图
			else if(MODULE_BINNER_TAG.equals(moduleName)){
			}
			//公告
			else if(MODULE_NOTICE_TAG.equals(moduleName)){
			}
			//分类主题
			else if(MODULE_CATEGORY_TAG.equals(moduleName)){
			}
			//限时抢购
			else if(MODULE_SPIKE_TAG.equals(moduleName)){
			}
			else if(MODULE_HORIZON_TAG.equals(moduleName)){
			}
			
			else if(MODULE_TITLE_TAG.equals(moduleName)){
			}
			
			else if(MODULE_IMG_TAG.equals(moduleName)){
			}
			
			else if(MODULE_PAGERSLIDING.equals(moduleName)){
			}
			
			else if(MODULE_GRIDVIEW_TAG_2.equals(moduleName)){
			}
			
			else if(MODULE_ACTIVIE_TAG.equals(moduleName)){
			}
			 
			else if(MODULE_GRIDVIEW_TAG_3.equals(moduleName)){
			}

			else if( MODULE_IMAGE_TEMP4.equals(moduleName)){
			}

			else if(MODULE_GRIDVIEW_IMG.equals(moduleName)){
			}

			else if(MODULE_HORIZON_PRODUCT_LIST.equals(moduleName)){
			}
			
			else if(MODULE_PAGERSLIDINGVIEW_TAG.equals(moduleName)){
			}
		}
	}
	

	// Full width, content height and a 20 px top gap, as a new object on each call.
	private LinearLayout.LayoutParams getMargin() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 20, 0, 0);
		return lp;
	}
    
	
	// Builds a title row from the module's first element. It returns null when the module, its
	// list or that first element is null or empty, so callers have to check the result.
	private View setTxtTitle(HomeObj.Modules modules){
		if(null != modules&& null != modules.getElements() &&  modules.getElements().size() > 0){
			Elements elements = modules.getElements().get(0);
			if(null != elements){
				View view = inflater.inflate(R.layout.home_catgory_time_item, null);
				TextView more_txt = (TextView) view.findViewById(R.id.main_fujin_more);
				// The "more" link shows only when toFunc is non-empty; otherwise it is hidden and
				// its listener removed.
				if(null != elements.getToFunc() && !elements.getToFunc().equals("")){
					more_txt.setVisibility(View.VISIBLE);
					more_txt.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
						}
					});
					
				}else{
					more_txt.setVisibility(View.GONE);
					more_txt.setOnClickListener(null);
				}
				ImageView img = (ImageView) view.findViewById(R.id.titleImg);
				RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) img.getLayoutParams();
				// custom4 gives the height and custom5 the width, in raw pixels, and both must be
				// non-blank: "40" and "120" give an image 40 px tall and 120 px wide. A value that
				// is not a number throws NumberFormatException, which is caught, and the image
				// then keeps its layout size.
				if(elements.getCustom4()!=null && !elements.getCustom4().trim().equals("") &&
						elements.getCustom5()!=null && !elements.getCustom5().trim().equals("")){
					try{
						layoutParam.height= Integer.valueOf(elements.getCustom4());
						layoutParam.width=Integer.valueOf(elements.getCustom5());
						img.setLayoutParams(layoutParam);
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
				JDImageUtils.setViewImage(HomeCMSActivity.this, img, elements.getPIC2());
				TextView name = (TextView) view.findViewById(R.id.titleSales);
				name.setText(elements.getName());
				return view;
			}
		}
		
		return null;
	}
	
	private View getPlaceholderView()
	{
		return LayoutInflater.from(this).inflate(R.layout.module_placeholder_view, null);
	}
	
	/**
	 * 轮播图
	 */
	private BannerTemplate bannerTemplate;
	// A single BannerTemplate is kept and updated in place across rebuilds. With null or empty
	// elements nothing changes, and the earlier banner is returned, or null if none was ever
	// built.
	private View getBinnerView(HomeObj.Modules modules)
	{
		if (null != modules && null != modules.getElements() && modules.getElements().size() > 0)
		{
			if(bannerTemplate != null ){
				bannerTemplate.update(modules);
			}else{
			    bannerTemplate = new BannerTemplate(this, modules,handler);
			}
		}
		return bannerTemplate;
	}
	
	
	// Each call replaces the adapter field, so productHandler refreshes only the newest grid; all
	// grids share productList.
	final View getProductView(){
		View view = LayoutInflater.from(this).inflate(R.layout.mmodule_product_horizon_list, null);
		MyGridView mGridView = (MyGridView) view.findViewById(R.id.mProductList);
		adapter = new ImageGridAdapter(this, productList);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mGridView.setAdapter(adapter);
		
		return view;
	}
	
	private View getImgGridView(HomeObj.Modules modules,  boolean isHorizontal,int tag){
		List<Elements> gridList = modules.getElements();
		if(null != gridList && gridList.size() > 0){
			View view = LayoutInflater.from(this).inflate(R.layout.common_bottom_icon_menu, null);
			MyGridView itemGridView = (MyGridView) view.findViewById(R.id.gv_catgory);
			 CategoryGridAdapter adapterG = new CategoryGridAdapter(this, gridList, isHorizontal, tag, handler);
			// The column count comes from the module, or from the element count when it is 0: 4
			// elements with colums 0 give 4 columns in one row.
			if(modules.getColums() != 0){
				itemGridView.setNumColumns(modules.getColums());
			}else{
				itemGridView.setNumColumns(gridList.size());
			}
			
			itemGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			itemGridView.setAdapter(adapterG);
			itemGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
				@Override
				public void onGlobalLayout()
				{
				}
				
			});
			
			return view;
		}
		
		return null;
		
	}
	
	// Same column rule as getImgGridView, with a 1 px gap between rows; null when the module has
	// no elements.
	private View getActiveView(HomeObj.Modules modules, boolean isHorizontal){
		List<Elements> gridList = modules.getElements();
		if(null != gridList && gridList.size() > 0){
			View view = LayoutInflater.from(this).inflate(R.layout.common_bottom_icon_menu, null);
			MyGridView itemGridView = (MyGridView) view.findViewById(R.id.gv_catgory);
			ActiveAdapter adapterG = new ActiveAdapter(this, gridList, handler);
			if(modules.getColums() != 0){
				itemGridView.setNumColumns(modules.getColums());
			}else{
				itemGridView.setNumColumns(gridList.size());
			}
			itemGridView.setVerticalSpacing(1);
			itemGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			itemGridView.setAdapter(adapterG);
			return view;
		}
		
		return null;
		
	}

	/**
	 * 普通推荐位
	 */
	private View setGridView3(HomeObj.Modules modules)
	{
		// Returns null for a null or empty element list.
		final List<Elements> ListList=modules.getElements();
		if(ListList==null||ListList.size()==0)return null;
		View view = inflater.inflate(R.layout.layout_grid_view_2, null);
		SGridView gridView=(SGridView) view.findViewById(R.id.gv2);
		gridView.setAdapter(new ServiceProjectAdapter(gridView,this,ListList));
		// With fewer than 3 elements the column count equals the count, so 1 or 2 items span the
		// width; with 3 or more the layout's own column count stays.
		if(ListList.size()<3) //处理只有两个推荐位的特殊样式
		{
			gridView.setNumColumns(ListList.size());
		}
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// A tap parses the element's toParams with getToParamsMap. Only toFunc "mallMLink"
				// does anything: its "url" value opens through toMWithLogin, and any other toFunc
				// is ignored.
				Map<String, String> params = getToParamsMap(ListList.get(position).getToParams());
				if(ListList.get(position).getToFunc().equals("mallMLink")){
					toMWithLogin(params.get("url"), "", true, 0, false);
				}
			}
		});
		return view;
	}
	
	// Same image grid and tap rule as setGridView3, with the header row hidden and the column
	// count taken from the module, or from the element count when it is 0.
	private View setGridViewOnlyImg(HomeObj.Modules modules){
		final List<Elements> ListList=modules.getElements();
		if(ListList==null||ListList.size()==0)return null;
		View view = inflater.inflate(R.layout.ordering_cheats, null);
		RelativeLayout pl = (RelativeLayout) view.findViewById(R.id.recommendLayout);
		if(null != pl){
			pl.setVisibility(View.GONE);
		}
		SGridView gridView = (SGridView) view.findViewById(R.id.order_cheats_gridview);
		OrdercheatsAdapter adapterG = new OrdercheatsAdapter(this, ListList);
		if(modules.getColums() != 0){
			gridView.setNumColumns(modules.getColums());
		}else{
			gridView.setNumColumns(ListList.size());
		}
		gridView.setAdapter(adapterG);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				Map<String, String> params = getToParamsMap(ListList.get(position).getToParams());
				if(ListList.get(position).getToFunc().equals("mallMLink")){
					toMWithLogin(params.get("url"), "", true, 0, false);
				}
			}
		});
		
		return view;
		
		
	}
	
	
	private View getPagerSliding(List<HomeObj.Modules> list){
		return new PagerSlidingView(this, list);
	}
	
	
	// The block view takes the element list and fills its images right away through updateADList.
	private View getImgBlockView(HomeObj.Modules modules)
	{
		ImgBlockView imgBlock= new ImgBlockView(this, modules.getElements());
		imgBlock.updateADList();
		return imgBlock;
	}

	// The logo is hidden when the title element has no PIC2; the ticker lines come from
	// setNewsContent.
	private View getNewsView(HomeObj.Modules modules)
	{
		View view= LayoutInflater.from(this).inflate(R.layout.common_titlel_with_viewflipper, null);
		ImageView img=(ImageView) view.findViewById(R.id.titleImg);
		TextView title=(TextView) view.findViewById(R.id.newsTitle);
		Elements titleElement=modules.getTitleElements();
		if(titleElement!=null){
			String logo=titleElement.getPIC2();
			if(logo!=null&&!logo.equals("")){
				JDImageUtils.setViewImage(HomeCMSActivity.this, img, logo);
			}else{
				img.setVisibility(View.GONE);
			}
		
			title.setText(titleElement.getName());
		}
		ViewFlipper vf=(ViewFlipper) view.findViewById(R.id.titleNewsFl);
		setNewsContent(modules,vf,view);
		return view;
	}

	private void getCategoryView(HomeObj.Modules modules)
	{
		// ADGridView adds its grid straight into the container, with one column per element, so
		// nothing is returned.
		new ADGridView(this).initGridView(container, modules.getElements(), modules.getElements().size(), 100, 100);
	}

	// The view is registered, and its page seeded with 0, before setSpikeViewData runs, because
	// that method finds the view by module id. Without a title element the view is registered but
	// never added to the container.
	private void getSpikeView(HomeObj.Modules modules)
	{
		List<Elements> list = modules.getElements();
		if(null != list && list.size() > 0){
			View view = LayoutInflater.from(this).inflate(R.layout.home_spike_layout, null);
			spikeMap.put("" + modules.getModuleId(), view);
			spikePos.put("" + modules.getModuleId(), 0);
			ImageView img = (ImageView) view.findViewById(R.id.titleImg);
			TextView title = (TextView) view.findViewById(R.id.titleSales);
			Elements titleElement = modules.getTitleElements();
			if(titleElement != null){
				JDImageUtils.setViewImage(this, img, titleElement.getPIC2());
				title.setText(titleElement.getName());
				container.addView(view);
				setSpikeViewData(modules);
			}
		}
	}

	// The template's module id has no entry in spikeMap, so setSpikeViewData only resets its
	// spikePos entry to 0 and builds nothing.
	private View getHorizonProductListView(HomeObj.Modules modules)
	{
		HorizontialProductListTemplate horizon = new HorizontialProductListTemplate(this, modules.getElements());
		new HorizonProductListener(horizon);
		setSpikeViewData(modules);
		return horizon;
	}

	private void setNewsContent(HomeObj.Modules modules, ViewFlipper vf, View view)
	{
		
	     List<Elements> list=modules.getElements();
			if(list==null||list.size()==0) container.removeView(view);
			else{
				 for(Elements elements:list){
						if(elements!=null){
							 TextView text=new TextView(this);  
							 text.setSingleLine();  
							 text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
							 text.setTextColor(getResources().getColor(R.color.text_color_content));
							 text.setText(elements.getName());
						     text.setEllipsize(TextUtils.TruncateAt.END);
							 vf.addView(text);		
							 text.setOnClickListener(new View.OnClickListener()
							{
								
								@Override
								public void onClick(View v)
								{
								}
							});
						}
				   }
				 Animation rInAnim = AnimationUtils.loadAnimation(this, R.anim.push_up_in); 
				 Animation rOutAnim = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
				 vf.setInAnimation(rInAnim);
				 vf.setOutAnimation(rOutAnim);
			     vf.startFlipping();
			}
	}

	// Runs setSpikeViewData at once and returns.
	private void getSpikeViewData(final HomeObj.Modules modules, final HttpGroup.OnCommonListener listener) {
		
		setSpikeViewData(modules);
		
	}
	
	// With a null or empty list the view is removed from the container; with elements it is left
	// as it is.
	private void setExcitingActivityView(HomeObj.Modules modules, SGridView gv, View view) {
		List<Elements> list = modules.getElements();
		if (list == null || list.size() == 0)
			container.removeView(view);
	}
	
	private void setGridMenusView(HomeObj.Modules modules, SGridView gv, View view)
	{
		List<Elements> list = modules.getElements();
		if(list == null || list.size() == 0) 
			container.removeView(view);
	}
	
	private void setOrderingCheatsView(HomeObj.Modules modules, SGridView gv, View view)
	{
	      List<Elements> list=modules.getElements();
	      if(list == null || list.size()==0) 
	    	  container.removeView(view);
	}
	
	@SuppressLint("InflateParams")
	private View getProductListView(final HomeObj.Modules modules){
		if(modules == null || null == modules.getElements() || modules.getElements().size() == 0){
			return null;
		}
		View view = inflater.inflate(R.layout.common_titlel_with_product_viewpager, null);
		RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.recommendLayout);
		if(null != rl){
			rl.setVisibility(View.GONE);
		}
		TextView more_txt = (TextView) view.findViewById(R.id.main_fujin_more);
		ImageView more_img = (ImageView) view.findViewById(R.id.more_img);
		int tag = modules.getTag();
		switch(tag){
		case 735:
			break;
		case 736:
			break;
		}
		more_txt.setVisibility(View.GONE);
		more_img.setVisibility(View.GONE);
		final DisallowParentTouchViewPager viewPager = (DisallowParentTouchViewPager) view.findViewById(R.id.productViewPager);
		List<Elements> list = modules.getElements();
		if(list == null || list.size() == 0){
			return null;
		}
		// Seeded with 0 before the listeners are set, so the arrow clicks and the first arrow
		// toggle below find an entry.
		prouductMap.put("" + modules.getModuleId(), 0);
		viewPager.setAdapter(new ProductViewPagerAdapter(modules, this));
		new ViewPagerScroller(getApplicationContext()).initViewPagerScroll(viewPager);
		final ImageView upImageView = (ImageView) view.findViewById(R.id.spiker_img_up);
		final ImageView nextImageView = (ImageView) view.findViewById(R.id.spiker_img_next);
		final int pageCount;
		// The page count rounds up for three per page: 7 elements give 7/3 = 2 with remainder 1,
		// so 3 pages; 6 give 2.
		if(modules.getElements().size()%3 == 0){
			pageCount = modules.getElements().size()/3;
		}else{
			pageCount = (modules.getElements().size()/3)+1;
		}
		upImageView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The arrow changes the stored index first and then moves the pager.
				// onPageSelected writes the index again, which keeps the map and the pager in step
				// when the user swipes instead.
				prouductMap.put("" + modules.getModuleId(),
						prouductMap.get("" + modules.getModuleId()) - 1);
				viewPager.setCurrentItem(prouductMap.get("" + modules.getModuleId()), true);
			}
		});
		nextImageView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				prouductMap.put("" + modules.getModuleId(),
						prouductMap.get("" + modules.getModuleId()) + 1);
				viewPager.setCurrentItem(prouductMap.get("" + modules.getModuleId()), true);
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				prouductMap.put("" + modules.getModuleId(), position);
				// The up arrow is hidden on the first page and the next arrow on the last; with 3
				// items pageCount is 1, so both are hidden.
				if (position == 0) {
					upImageView.setVisibility(View.GONE);
				} else {
					upImageView.setVisibility(View.VISIBLE);
				}
				if (pageCount - 1 == position) {
					nextImageView.setVisibility(View.GONE);
				} else {
					nextImageView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1,
					int arg2)
			{
			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{
			}
		});
		// The same toggle is applied to the starting page, because onPageSelected does not fire
		// for the page shown at first.
		int current = prouductMap.get("" + modules.getModuleId());
		if (current == 0) {
			upImageView.setVisibility(View.GONE);
		} else {
			upImageView.setVisibility(View.VISIBLE);
		}
		if (pageCount - 1 == current) {
			nextImageView.setVisibility(View.GONE);
		} else {
			nextImageView.setVisibility(View.VISIBLE);
		}
		
		return view;
	}
	
	private View getExcitingActivitiesView(HomeObj.Modules modules){
		View view=LayoutInflater.from(this).inflate(R.layout.exciting_activities_layout, null);
		SGridView gv=(SGridView) view.findViewById(R.id.exciting_activities_gridview);
		setExcitingActivityView(modules,gv,view);
		return view;
	}
	
		
   // The title comes from the module's name and the image from its imgUrl; setOrderingCheatsView
   // removes the view when there are no elements.
   private View getOrderingCheatsView(HomeObj.Modules modules){
		View view=LayoutInflater.from(this).inflate(R.layout.ordering_cheats, null);
		SGridView gv=(SGridView) view.findViewById(R.id.order_cheats_gridview);
		ImageView img=(ImageView) view.findViewById(R.id.titleImg);
		JDImageUtils.setViewImage(HomeCMSActivity.this, img,modules.getImgUrl() );
		TextView title=(TextView) view.findViewById(R.id.titleSales);
		title.setText(modules.getModuleName());
		setOrderingCheatsView(modules,gv,view);
		return view;
  }
	      
	
	// The horizontal list template fills its items right away through updateADList.
	private View getHorizonListView(HomeObj.Modules modules){
	
		HorizontialListTemplate horizon = new HorizontialListTemplate(this, modules.getElements());
		horizon.updateADList();
		return horizon;
	}
	
	// Shows only the first element; returns null when the list is null or empty.
	private View getTxtView(HomeObj.Modules modules){
		List<Elements> list = modules.getElements();
		if(null != list && list.size() > 0){
			TxtTemplate horizon = new TxtTemplate(this, list.get(0));
			horizon.updateADList();
			return horizon;
		}
		return null;
	}

	private View getGridMenuView(HomeObj.Modules modules)
	{
	    View view=inflater.inflate(R.layout.layout_grid_view_2, null);
		SGridView gv=(SGridView) view.findViewById(R.id.gv2);
		setGridMenusView(modules,gv,view);
		return view;
	}
	
	// Stacks one image item per non-null element. With no elements, a bare View replaces the
	// inflated layout, so the result is never null.
	private View getContactView(HomeObj.Modules modules, int itemLayoutId){
		View view=inflater.inflate(R.layout.contect_service_layout, null);
		LinearLayout mLinearLayout = (LinearLayout) view.findViewById(R.id.ll_contact_service);
		mLinearLayout.removeAllViews();
		List<Elements> contactList = modules.getElements();
		if(null == contactList|| contactList.size() <= 0){
			view = new View(this);
		}else{
			for (Elements elements : contactList) {
				if(null == elements){
					continue;
				}
				View itemView = inflater.inflate(itemLayoutId, null);
				// Defaults: width -1 (MATCH_PARENT) and a height of 140/680 of the app width less
				// 40 px. With a width of 1080 that is 1040 × 140 / 680 = 214 px.
				int imgWidth = -1;
				int appWidth = B2bApp.width;
				int imgHeight = (appWidth - 40) * 140 / 680;
				if(elements.getCustom4()!=null && !elements.getCustom4().trim().equals("") &&
						elements.getCustom5()!=null && !elements.getCustom5().trim().equals("")){
					try{
						// Here custom4 is the width and custom5 the height, the reverse of
						// setTxtTitle. When the width differs from the app width and is not 0, the
						// height is scaled: 750 × 200 on a 1080 screen gives 1080 / 750 × 200 =
						// 288, with width 1080. If custom5 fails to parse after custom4 did, the
						// width keeps custom4's value and the height keeps its default.
						imgWidth= Integer.valueOf(elements.getCustom4());
						imgHeight=Integer.valueOf(elements.getCustom5());
						if(appWidth != imgWidth && 0 != imgWidth){
							imgHeight = (int) (((appWidth + 0.0)/imgWidth) *imgHeight);
							imgWidth = B2bApp.width;
						}
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
					
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWidth, imgHeight);
				ImageView img = (ImageView) itemView.findViewById(R.id.item_imageview);
				img.setLayoutParams(layoutParams);
				JDImageUtils.setViewImage(this, img, elements.getImgUrl());
				mLinearLayout.addView(itemView);
				itemView.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
					}
				});
			}
		}
		return view;
	}
	
	
	// Like getContactView, but every item is full width with a height of 115/680 of the app width
	// less 40 px: 1040 × 115 / 680 = 175 px on a 1080 screen.
	private View getMoreExcitingView(HomeObj.Modules modules){
		View view=inflater.inflate(R.layout.more_exciting_layout, null);
		LinearLayout mLinearLayout = (LinearLayout) view.findViewById(R.id.ll_contact_service);
		mLinearLayout.removeAllViews();
		List<Elements> contactList = modules.getElements();
		if(null == contactList|| contactList.size() <= 0){
			view = new View(this);
		}else{
			int itemLayoutId = R.layout.exciting_item;
			for (Elements elements : contactList) {
				if(null == elements){
					continue;
				}
				View itemView = inflater.inflate(itemLayoutId, null);
					
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (B2bApp.width -40) * 115/680);
				ImageView img = (ImageView) itemView.findViewById(R.id.exciting_imageview);
				img.setLayoutParams(layoutParams);
				JDImageUtils.setViewImage(this, img, elements.getImgUrl());
				mLinearLayout.addView(itemView);
				itemView.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
					}
				});
			}
		}
		return view;
	}
	
	
	@Override
	public void onClick(View v)
	{
		// menu_button is registered in initView but falls to default here, so a tap on it does
		// nothing in this switch.
		switch (v.getId())
		{
		case R.id.scan_button:
			saveJDClick("zgb_201607142|3");
			// The result comes back in onActivityResult with requestCode 100.
			startActivityForResult(new Intent(this, CaptureActivity.class), requestCode);
			break;

		case R.id.search_button:
			startActivity(new Intent(this, SearchActivity.class));
			break;

		
		default:
			break;
		}

	}

	// Wraps the element's link as "url", with needback set to true.
	private Bundle getBundle(ElementsNewCMS elementsNewCMS)
	{
		Bundle bundle = new Bundle();
		bundle.putString("url", elementsNewCMS.getLinkUrl());
		bundle.putBoolean("needback", true);
		return bundle;
	}
	
	
	// Opens the screen chosen by the bundle's "urltype"; a null bundle does nothing.
	final void startPage(Bundle bundle){
		if(null == bundle){
			return;
		}
		
		// A missing "urltype" reads as 0 and matches no branch, so nothing opens; a missing "url"
		// reads as "".
		int urlType = bundle.getInt("urltype");
		String url = bundle.getString("url", "");
		Intent intent = null;
		if (urlType == URLTYPE_GOODSLIST) {
			// The goods list and TOPNEWS_MODEL need a non-empty url; otherwise the method returns
			// without starting anything.
			if("".equals(url)){
				return;
			}
			intent = new Intent(this, GoodsListActivity.class);
		} else if (urlType == URLTYPE_DETAIL) {
			intent = new Intent(this, ProductDetailActivity.class);
		} else if (urlType == URLTYPE_DEFAULT) {
		} else if (urlType == URLTYPE_M) {
			// URLTYPE_M opens no activity here: toMWithLogin gets 0 when needlogin is 3, and 1
			// otherwise, including when the key is missing.
			int needLogin = bundle.getInt("needlogin", 0);
			if(needLogin == 3){
				toMWithLogin(url, "", true, 0, false);
			}else{
				toMWithLogin(url, "", true, 1, false);
			}
		} else if (urlType == URLTYPE_ORDERLIST) {
			intent = new Intent(this, OrderCenterActivityNew.class);
		}else if (urlType == URLTYPE_MENULIST) {
			intent = new Intent(this, NewMenulistActivity.class);
		}else if(urlType == TOPNEWS_MODEL){
			if("".equals(url)){
				return;
			}
			intent = new Intent(this, TopNewsActivity.class);
		}
		else if(urlType == TOPNEWS_CHANNEL){
			intent = new Intent(this, ChannelCMSActivity.class);
		}
		// The started activity gets the whole bundle as extras and reads url and its other keys
		// itself. URLTYPE_DEFAULT and unknown types leave intent null, so nothing starts.
		if(intent !=null){
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed and super is not called, so back never finishes this activity; it goes
		// through exitBy2Click instead.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			exitBy2Click();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void exitBy2Click()
	{
		// Presses at 0 s and 1.5 s exit the app; presses at 0 s and 2.5 s only show the prompt
		// again, because the timer cleared the flag in between.
		if(!isExit){
			isExit = true;
			ToastUtils.showToast("再按一次退出程序");
			// The Timer runs its task on its own thread after 2000 ms, and cancel then ends that
			// thread.
			final Timer tExit = new Timer();
			tExit.schedule(new TimerTask()
			{
				@Override
				public void run()
				{
					isExit = false;
					tExit.cancel();
				}
			}, 2000);
		}else{
			B2bApp.getInstance().exitApp();
		}
	}
	
	
	private void showCancelDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		myDialog = builder.create();
		// show() comes before getWindow().setContentView, so the custom layout replaces the
		// dialog's built content; the text views are then looked up in that window.
		myDialog.show();
		Window window = myDialog.getWindow();
		window.setContentView(R.layout.home_qrcode_dialog_layout);
		TextView textView0 = (TextView) window.findViewById(R.id.textView0);
		TextView textView1 = (TextView) window.findViewById(R.id.textView1);
		// Tells the user the camera seems to have a problem and points to the app settings.
		textView0.setText("你的相机好像有问题哦~");
		textView1.setText("\"设置>应用程序\"中开启一下吧");
		TextView textView2 = (TextView) window.findViewById(R.id.textView2);
		textView2.setOnClickListener(new android.view.View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The text button cancels the dialog; back or a tap outside also do, since it is
				// cancelable.
				myDialog.cancel();
			}

		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 2000 for request 100, the scan started in onClick, shows the dialog.
		if(resultCode == 2000 && requestCode == 100){
			showCancelDialog();
		}
	}

	// Parses "key=value" pairs separated by commas; a null or empty input gives an empty map.
	private Map<String, String> getToParamsMap(String toParams)
	{
		Map<String, String> params = new HashMap<String, String>();
		if(!TextUtils.isEmpty(toParams)){
			String[] pairs = toParams.split(",");
			for(int i = 0; i < pairs.length; i++){
				String[] pair = pairs[i].split("=");
				// "a=1, b=2" splits into "a=1" and " b=2", giving keys "a" and "b" with values "1"
				// and "2". Keys are trimmed but values are not. "k=x=y" keeps only "x", a comma
				// inside a value splits it, and every piece needs an '=' to supply pair[1].
				params.put(pair[0].trim(), pair[1]);
			}
		}
		return params;
	}

	// Sends the same request as pull-to-refresh, but does not set needRefresh.
	@Override
	public void onRefresh()
	{
		HttpUtilCMS.getHomePageData(new ModelDatalinstener(), this, "", true, false);
	}

	// Closes the pull-to-refresh header, which stays open while loading because of
	// setKeepHeaderWhenRefresh.
	private void loadComlete()
	{
		pullScrollview.refreshComplete();
	}

	// Builds a two-items-a-page carousel with a titled header and appends it to the container, but
	// only when the module has elements and a title element.
	private void setFirstBenefit(final HomeObj.Modules modules)
	{
		final List<Elements> FirstBenefits = modules.getElements();
		if (null != FirstBenefits && FirstBenefits.size() > 0)
		{
			View view = LayoutInflater.from(this).inflate(R.layout.common_titlel_with_viewpager, null);
			ImageView img = (ImageView) view.findViewById(R.id.titleImg);
			TextView title = (TextView) view.findViewById(R.id.titleSales);
			final Elements titleElements = modules.getTitleElements();
			if (null != titleElements)
			{
				TextView more_txt = (TextView) view.findViewById(R.id.main_fujin_more);
				if (null != titleElements.getToFunc() && !titleElements.getToFunc().equals(""))
				{
					more_txt.setVisibility(View.VISIBLE);
					more_txt.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
						}
					});
				}
				else
				{
					more_txt.setVisibility(View.GONE);
					more_txt.setOnClickListener(null);
				}
				RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) img.getLayoutParams();
				if (titleElements.getCustom4() != null && !titleElements.getCustom4().trim().equals("")	&& titleElements.getCustom5() != null && !titleElements.getCustom5().trim().equals(""))
				{
					try
					{
						// Unlike setTxtTitle, custom4 (height) and custom5 (width) are read here
						// as dp and converted to pixels with the screen density.
						layoutParam.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.valueOf(titleElements.getCustom4()),
								this.getResources().getDisplayMetrics());
						layoutParam.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.valueOf(titleElements.getCustom5()),
								this.getResources().getDisplayMetrics());
						img.setLayoutParams(layoutParam);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				JDImageUtils.setViewImage(this, img, titleElements.getPIC2());
				Integer maxChooseNum = titleElements.getMaxChooseNum();
				// The name is shown only when maxChooseNum is positive, with every '#' replaced:
				// "Pick #" with 3 becomes "Pick 3". Otherwise the title keeps the layout's text.
				if(null != maxChooseNum && maxChooseNum > 0){
					String name = titleElements.getName();
					if (name != null)
					{
						title.setText(name.replace("#", "" + maxChooseNum));
					}
				}
				final DisallowParentTouchViewPager spikeViewPager = (DisallowParentTouchViewPager) view.findViewById(R.id.viewPager);
				final List<Elements> list = modules.getElements();
				if (list == null || list.size() == 0)
					return;
				spikeViewPager.setAdapter(new SpikerViewPagerAdapter(list, this));
				new ViewPagerScroller(getApplicationContext()).initViewPagerScroll(spikeViewPager);
				final int dataCount;
				// The page count rounds up for two per page: 5 elements give 3 pages, 4 give 2.
				if(list.size()%2 == 0){
					dataCount = list.size()/2;
				}else{
					dataCount = (list.size()/2)+1;
				}
				final ImageView upImageView = (ImageView) view.findViewById(R.id.spiker_img_up);
				final ImageView nextImageView = (ImageView) view.findViewById(R.id.spiker_img_next);
				upImageView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						
						spikePos
								.put(
										"" + modules.getModuleId(),
										spikePos.get("" + modules.getModuleId()) - 1);
						spikeViewPager.setCurrentItem(spikePos.get("" + modules.getModuleId()),
								true);

					}
				});
				
				nextImageView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						spikePos.put("" + modules.getModuleId(),
								spikePos.get("" + modules.getModuleId()) + 1);
						spikeViewPager.setCurrentItem(spikePos.get("" + modules.getModuleId()) , true);
					}
					
				});
				
				spikeViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
				{
					@Override
					public void onPageSelected(int position)
					{
						spikePos.put("" + modules.getModuleId(), position);
						
						int postions;
						 // setFirstBenefit never seeds spikePos, so this null check and the one
						 // below fall back to page 0 for a module without an entry.
						 if(spikePos.get("" + modules.getModuleId()) == null){
							 postions = 0;
						 }else{
							 postions =spikePos
										.get("" + modules.getModuleId());
						 }
						if (postions == 0) {
							upImageView.setVisibility(View.GONE);
						} else {
							upImageView.setVisibility(View.VISIBLE);
						}
						if (dataCount - 1 == postions) {
							nextImageView.setVisibility(View.GONE);
						} else {
							nextImageView.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onPageScrolled(int arg0, float arg1,
							int arg2)
					{
					}

					@Override
					public void onPageScrollStateChanged(int arg0)
					{
						
					}

				});
				int current;
				if(spikePos.get("" + modules.getModuleId()) == null){
					current = 0;
				}else{
					current = spikePos.get("" + modules.getModuleId());
				}
				if (current == 0) {
					upImageView.setVisibility(View.GONE);
				} else {
					upImageView.setVisibility(View.VISIBLE);
				}
				if (dataCount - 1 == current) {
					nextImageView.setVisibility(View.GONE);
				} else {
					nextImageView.setVisibility(View.VISIBLE);
				}
				// The view is added only inside the title-element branch, after all its listeners
				// are set.
				container.addView(view);
				
			}
			
		}
	}
	
	// Fills a registered countdown carousel: it picks the countdown phase, fills the two-per-page
	// pager and wires its arrows. If the module id has no view in spikeMap, it only resets the
	// position.
	private void setSpikeViewData(final HomeObj.Modules modules)
	{
		View view = spikeMap.get("" + modules.getModuleId());
		// The position resets to 0 on each call, even when no view is registered.
		spikePos
				.put("" + modules.getModuleId(), 0);
		if (null != view)
		{
			CountDownDigitalClock countDownTimerView = (CountDownDigitalClock) view.findViewById(R.id.countdowntext);
			final CountdownTextView sliding_SpikerView = (CountdownTextView) view.findViewById(R.id.sliding_SpikerView);
			final DisallowParentTouchViewPager spikeViewPager = (DisallowParentTouchViewPager) view.findViewById(R.id.viewPager);
			final List<Elements> list = modules.getElements();
			// With no elements the carousel is removed from the container.
			if (list == null || list.size() == 0) {
				container.removeView(view);
			    	return;
			}
			spikeViewPager.setAdapter(new SpikerViewPagerAdapter(list, this));
			new ViewPagerScroller(getApplicationContext()).initViewPagerScroll(spikeViewPager);
			final int dataCount;
			if(list.size()%2 == 0){
				dataCount = list.size()/2;
			}else{
				dataCount = (list.size()/2)+1;
			}
			// A serviceTime of 0 means the page data carried no time, so the device clock is used.
			if(0 == serviceTime){
				serviceTime = System.currentTimeMillis();
			}
			// With start 1000 and end 2000: serviceTime 500 counts down to 1000 under the start
			// title, 1500 counts down to 2000 under the end title, and 2000 or later removes the
			// view.
			if(serviceTime < modules.getTitleElements().getStart_time())
			{
				countDownTimerView.setTitle("距离开始");
				countDownTimerView.setDeadtime(modules.getTitleElements().getStart_time(), serviceTime);
			}else if(serviceTime >= modules.getTitleElements().getStart_time() && serviceTime < modules.getTitleElements().getEnd_time()){
				countDownTimerView.setTitle("距离结束");
				countDownTimerView.setDeadtime(modules.getTitleElements().getEnd_time(), serviceTime);
			}
			else{
				container.removeView(view);
				return;
			}
			countDownTimerView.setDeadtimeListener(new CountDownDigitalClock.DeadtimeListener()
			{
				@Override
				public void onTimeEnd(String time)
				{
					// The module is stored before posting, and the message fires 3000 ms later.
					// handler then calls setSpikeViewData again, which resets the page to 0 and
					// picks the phase anew.
					currModules = modules;
					handler.sendEmptyMessageDelayed(REFRESHSPICKDATA, 3000);
				}
			});
			countDownTimerView.setCountDownListener(new CountDownDigitalClock.CountTimelistener()
			{
				@Override
				public void notifyUi(String title, String showTime)
				{
					// Each tick's title and time text are copied to the sliding countdown view.
					sliding_SpikerView.settime(title, showTime);
				}
			});
			final ImageView spikerUp = (ImageView) view.findViewById(R.id.spiker_img_up);
			final ImageView spikerNext = (ImageView) view.findViewById(R.id.spiker_img_next);
			spikerUp.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					
					// Same arrow rule as in getProductListView: the stored index changes first,
					// then the pager moves.
					spikePos.put("" + modules.getModuleId(),
								spikePos.get("" + modules.getModuleId()) - 1);
						spikeViewPager.setCurrentItem(spikePos.get("" + modules.getModuleId()),
								true);

				}
				
			});

			spikerNext.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					spikePos.put("" + modules.getModuleId(),
								spikePos.get("" + modules.getModuleId()) + 1);
						spikeViewPager.setCurrentItem(spikePos.get("" + modules.getModuleId()), true);
				}
			});
			
			spikeViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
			{
				@Override
				public void onPageSelected(int position)
				{
					spikePos.put("" + modules.getModuleId(), position);
					 int postions;
					 if(spikePos
								.get("" + modules.getModuleId()) == null){
						 postions = 0;
					 }else{
						 postions =spikePos
									.get("" + modules.getModuleId());
					 }
						if (postions == 0) {
							spikerUp.setVisibility(View.GONE);
						} else {
							spikerUp.setVisibility(View.VISIBLE);
						}
						if (dataCount - 1 == postions) {
							spikerNext.setVisibility(View.GONE);
						} else {
							spikerNext.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onPageScrolled(int arg0, float arg1,
						int arg2)
				{
				}

				@Override
				public void onPageScrollStateChanged(int arg0)
				{
					
				}

			});
			// The index was just reset to 0, so the up arrow starts hidden; with 1 or 2 items
			// dataCount is 1, so the next arrow is hidden too.
			int current = spikePos.get("" + modules.getModuleId());
			if (current == 0) {
				spikerUp.setVisibility(View.GONE);
			} else {
				spikerUp.setVisibility(View.VISIBLE);
			}
			if (dataCount - 1 == current) {
				spikerNext.setVisibility(View.GONE);
			} else {
				spikerNext.setVisibility(View.VISIBLE);
			}
			
		}
	}


	/** 位置回调: stores the location ids of a successful answer, as the channel page does. */
	class Gislinstener implements HttpGroup.OnCommonListener {
		public void onEnd(HttpGroup.HttpResponse response) {
			new ChannelCMSActivity$Gislinstener(null).onEnd(response);
		}

		/**
		 * A failed location request is ignored, with no retry.
		 */
		public void onError(HttpGroup.HttpError error) {
		}

		public void onReady(HttpGroup.HttpSettingParams params) {
		}
	}

	/** Takes the server's settings, as the channel page does. */
	class Configlinstener implements HttpGroup.OnCommonListener {
		public void onEnd(HttpGroup.HttpResponse response) {
			new ChannelCMSActivity$Configlinstener(null).onEnd(response);
		}

		/**
		 * A failed config request is ignored.
		 */
		public void onError(HttpGroup.HttpError error) {
		}

		public void onReady(HttpGroup.HttpSettingParams params) {
		}
	}

	/** The page data: only a code of 0 replaces it; the pull-to-refresh header closes either way. */
	class ModelDatalinstener implements HttpGroup.OnCommonListener {
		public void onEnd(HttpGroup.HttpResponse response) {
			// The whole response is parsed first. entity is replaced only when the code is 0, so a
			// failed answer leaves the current page on screen.
			HomeNewCMSObj home = new HomeNewCMSObj(response.getJSONObject());
			if (home.getCode() == 0) {
				entity = home;
				addContainerView();
			}
			// The header closes after a success and after a non-zero code alike.
			loadComlete();
		}

		public void onError(HttpGroup.HttpError error) {
			loadComlete();
		}

		public void onReady(HttpGroup.HttpSettingParams params) {
		}
	}

	/** The goods of the tab pager's pools: data holds one array a pool, in the order they were asked for. */
	class ProductListListener implements HttpGroup.OnCommonListener {
		public void onEnd(HttpGroup.HttpResponse response) {
			JSONObjectProxy json = response.getJSONObject();
			// Without a JSON body or a "data" array the method ends without changing any page or
			// rebuilding the pager.
			JSONArrayPoxy data = json == null ? null : json.getJSONArrayOrNull("data");
			if (data == null) {
				return;
			}
			// j runs over every page of every tab in map order. With {1:[A,B], 2:[C]}, data[0]
			// fills A, data[1] fills B and data[2] fills C. A missing array, or a page with no
			// element list, keeps that page's goods as they were.
			int j = 0;
			for (List<HomeObj.Modules> pages : pagerSlidingMap.values()) {
				for (HomeObj.Modules page : pages) {
					JSONArrayPoxy goods = data.getJSONArrayOrNull(j++);
					if (goods != null && page.getElements() != null) {
						page.getElements().clear();
						for (int k = 0; k < goods.length(); k++) {
							page.getElements().add(new Elements(goods.getJSONObjectOrNull(k)));
						}
					}
				}
			}
			// The tab pager is rebuilt once, after all pages are filled.
			setSlidingPager(0);
		}

		public void onError(HttpGroup.HttpError error) {
		}

		public void onReady(HttpGroup.HttpSettingParams params) {
		}
	}

	/** The listener of a horizontal goods list's template; nothing here sends its request. */
	class HorizonProductListener {
		/**
		 * The template this listener belongs to, fixed at construction.
		 */
		final HorizontialProductListTemplate template;

		HorizonProductListener(HorizontialProductListTemplate template) {
			this.template = template;
		}
	}
}
