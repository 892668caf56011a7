/*
 * Builds the home screen from server-supplied module data. onCreate requests configuration and the
 * module list through HttpUtil, and ModelDatalinstener stores the result in entity and calls
 * addContainerView. That method clears the container, cancels the banner timer and empties the
 * per-module maps, then inflates one section per module according to its tag. Several sections
 * fetch products asynchronously and fill views that were registered earlier in spikeMap,
 * spikeDividerMap and spikePos under the module id as a string. Taps from every section go through
 * startPage. A script engine created in onCreate receives each lifecycle callback, runs asset
 * scripts for script modules and is released in onDestroy.
 */
package com.jd.b2b.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.furture.react.DuktapeEngine;
import com.jd.b2b.R;
import com.jd.b2b.adapter.ActiveAdapter;
import com.jd.b2b.adapter.ExcitingActivitiesAdapter;
import com.jd.b2b.adapter.GunDongAdapter;
import com.jd.b2b.adapter.OrdercheatsAdapter;
import com.jd.b2b.adapter.ServiceProjectAdapter;
import com.jd.b2b.adapter.SpikerViewPagerAdapter;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.widget.GunDongGallery;
import com.jd.b2b.cms.activity.AssetScript;
import com.jd.b2b.cms.widget.MyGridView;
import com.jd.b2b.listener.ConfigLinsenter;
import com.jd.b2b.listener.GisLinsenter;
import com.jd.b2b.listener.ModelLinsenter;
import com.jd.b2b.listener.ModelProductLinsenter;
import com.jd.b2b.modle.BaseModle;
import com.jd.b2b.cms.modul.HomeObj;
import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.modle.SpikeObj;
import com.jd.b2b.modle.WareInfo;
import com.jd.b2b.component.widget.pullrefresh.PtrClassicFrameLayout;
import com.jd.b2b.component.widget.pullrefresh.PtrDefaultHandler;
import com.jd.b2b.component.widget.pullrefresh.PtrFrameLayout;
import com.jd.b2b.component.widget.pullrefresh.PtrHandler;
import com.jd.b2b.component.businessmodel.ServerConfig;
import com.jd.b2b.component.variable.CommonVariables;
import com.jd.b2b.util.HttpUtil;
import com.jd.b2b.util.ImageSize;
import com.jd.b2b.util.MaindianUtil;
import com.jd.b2b.util.PVutils;
import com.jd.b2b.component.view.DisallowParentTouchViewPager;
import com.jd.b2b.widget.SGridView;
import com.jd.zxing.client.android.CaptureActivity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.PreferenceUtil;
import com.weltetia.common.utils.ToastUtils;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Home activity that owns the module container, pull-to-refresh frame, banner timer and script
 * engine, and handles its own search and scan buttons.
 */
@SuppressLint({ "InflateParams", "HandlerLeak" })
public class NewHomeActivity extends HomeBasicActivity implements
		OnClickListener {
	public static final String TAG = "HomeActivity";

	// Name passed to the script engine with each lifecycle method name, so script code can react
	// to onCreate, onResume, onStart, onPause, onStop and finish.
	private static final String ACTIVITY_LISTENER = "activityListener";
	LinearLayout container;
	HomeObj entity;
	PtrClassicFrameLayout pullScrollview;
	LayoutInflater inflater;
	DuktapeEngine duktapeEngine;
	ViewPager hot_sale_viewpager;

	private ImageView menu_button, scan_button;// 商品分类和扫描功能
	private RelativeLayout search_button;
	// Message code accepted by handler; a message with this what and an Elements obj opens that
	// element through startPage.
	public static final int EVENTCLICK = 0X6A;

	private static final int SPIKEDATA = 100;
	private static final int ORDERINGCHEATS = 101;
	private static final int REFRESHSPICKDATA = 102;
	private static final int SPIKEDATAERROR = 103;
	private static final int BENEFITDATA = 104;
	private static final int BENEFITDATAERROR = 105;

	private static final int BINNER_MODULER_ID = 1;
	private static final int COMMON_MENU = 2;
	private static final int CLASSIFICATION_MENU = 3;

	// URL type values that startPage compares against element.getUrlType(); a value matching none
	// of them, such as 4, makes startPage do nothing.
	public static final int URLTYPE_GOODSLIST = 0;
	public static final int URLTYPE_DETAIL = 1;
	public static final int URLTYPE_M = 2;
	public static final int URLTYPE_ORDERLIST = 3;
	public static final int URLTYPE_MENULIST = 5;

	// Also a URL type for startPage, not a module tag; it opens TopNewsActivity when the element
	// has a toFunc.
	public static final int TOPNEWS_MODEL = 6;
	// 模块标识
	private static final int MODULE_BINNER_TAG = 1;
	private static final int MODULE_NEWS_TAG = 2;
	// 秒杀模版
	public static final int MODULE_SPIKE_TAG = 3;
	// 每日爆单模版
	private static final int MODULE_CHEATS_TAG = 4;
	// 热销新品模版
	private static final int MODULE_SELLING_NEWPRODUCTS_TAG = 5;
	// 爆款热卖模版
	private static final int MODULE_EXCITING_ACTIVITIES_TAG = 6;
	// 快选商城
	private static final int MODULE_SORTED_COLLECTIONS_TAG = 7;
	// 快通道
	private static final int MODULE_INTO_TAG = 8;
	// 有味商城
	public static final int MODULE_NEW_TAG = 9;
	// 更多爆款热卖
	private static final int MODULE_MORE_EXCITING_ACTIVITIES_TAG = 10;
	// 抢人物有赚码买商品
	private static final int MODULE_QIANGRENWU_TAG = 11;
	// 新用户有好礼
	public static final int MODULE_FIRST_BENEFIT_TAG = 12;
	// 帮我上线
	private static final int MODULE_SIGN_TAG = 13;

	// Modules with this tag add no view; their elements' scripts are run by execJavaScript.
	private static final int MODULE_JS = 15;
	// Set by the first back press and cleared by a timer two seconds later; a second press while
	// it is true exits the app.
	boolean isExit = false;
	AlertDialog myDialog;
	// Banner auto-scroll timer; only one is kept, and it is cancelled before each rebuild and in
	// onDestroy so no stale timer keeps scrolling.
	private Timer autoGallery;
	// Section view per module id string, registered before the product request so the asynchronous
	// response can find its view.
	HashMap<String, View> spikeMap = new HashMap<String, View>();
	// Placeholder spacer shown above each product-carousel section, removed together with the
	// section when the response has no products.
	HashMap<String, View> spikeDividerMap = new HashMap<String, View>();
	// Current page per carousel, shared between the arrow click handlers and the page change
	// listener.
	HashMap<String, Integer> spikePos = new HashMap<String, Integer>();
	HashMap<String, Integer> prouductMap = new HashMap<String, Integer>();
	// Request code for the scan activity; onActivityResult compares against the literal 100, which
	// equals this initial value.
	public int requestCode = 100;
	ScrollView mScrollView;
	// Static flag checked in onResume; when true the module data is reloaded once and the flag is
	// cleared.
	public static boolean needRefresh = false;// 设置tab标识，是否需要刷新

	// Created with the activity, so runnables posted from timer or worker threads run on the main
	// thread where views can be touched.
	final Handler autoGalleryHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_new);

		initView();
		// The load started below covers any pending refresh request, so the flag is cleared before
		// onResume can act on it.
		needRefresh = false;

		// Location is requested only when the "isupdate" preference is true; the callback ignores
		// the result.
		if (PreferenceUtil.getBoolean("isupdate"))
			HttpUtil.getGisLocation(new Gislinstener(), this);

		// Any failure while creating the engine or delivering onCreate is swallowed so the page
		// still builds; the lifecycle hooks check duktapeEngine for null.
		try {
			duktapeEngine = new DuktapeEngine();
			duktapeEngine.init();
			// The engine gets this activity under the name "activity" before the first lifecycle
			// call, so scripts can call back into it.
			duktapeEngine.register("activity", this);
			duktapeEngine.call(ACTIVITY_LISTENER, "onCreate",
					savedInstanceState);
		} catch (Exception e) {
		}
		// 请求配置
		HttpUtil.getConfig(new Configlinstener(), this);
		// 请求首页数据
		HttpUtil.getModeldata(new ModelDatalinstener(), this, false);
		PVutils.sendPost(0, false);
		setShowLoginButton(true);
		setShowBuyListIcon(true);
		// A non-empty "webUrl" extra opens that page straight away, in the same way startPage
		// handles a web element that does not need login.
		if (getIntent() != null) {
			String webUrl = getIntent().getStringExtra("webUrl");
			if (!TextUtils.isEmpty(webUrl)) {
				toMWithLogin(webUrl, "", true, 0, false);
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		saveJDClick("zgb_201609081|34", "首页", "", null);
		// Each hook forwards to the script side only while the engine exists; onDestroy nulls it,
		// so no call reaches a destroyed engine.
		if (duktapeEngine != null) {
			duktapeEngine.call(ACTIVITY_LISTENER, "onResume");
		}
		// 页面刷新
		if (needRefresh) {
			// 获取活动和模板数据
			HttpUtil.getModeldata(new ModelDatalinstener(), this, false);
			needRefresh = false;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (duktapeEngine != null) {
			duktapeEngine.call(ACTIVITY_LISTENER, "onStart");
		}

	}

	@Override
	protected void onPause() {
		// Scripts are told before the framework's own pause, stop and finish steps run.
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
		// The engine is destroyed and nulled so any later lifecycle hook skips it, and the timer
		// is cancelled so it stops posting scroll events for this page.
		if (duktapeEngine != null) {
			duktapeEngine.destory();
			duktapeEngine = null;
		}
		if (autoGallery != null) {
			autoGallery.cancel();
			autoGallery = null;
		}
		super.onDestroy();
	}

	// Adds a view to the container through post: flag 0 appends it, flag 1 replaces every existing
	// child, any other flag does nothing, and a null view or container is ignored.
	public void setChildView(View view, int flag) {
		if (container != null && view != null) {
			final int f_flag = flag;
			final View f_view = view;
			post(new Runnable() {

				@Override
				public void run() {
					if (f_flag == 0) {
						container.addView(f_view);
					} else if (f_flag == 1) {
						container.removeAllViews();
						container.addView(f_view);
					}
				}
			});
		}
	}

	private void initView() {
		pullScrollview = (PtrClassicFrameLayout) findViewById(R.id.ptr_classic_store_house_header_frame);
		menu_button = (ImageView) findViewById(R.id.menu_button);// 商品分类按钮
		menu_button.setOnClickListener(this);
		scan_button = (ImageView) findViewById(R.id.scan_button);// 扫描功能
		scan_button.setOnClickListener(this);
		search_button = (RelativeLayout) findViewById(R.id.search_button);// 搜索按钮
		search_button.setOnClickListener(this);
		inflater = LayoutInflater.from(this);
		container = (LinearLayout) findViewById(R.id.container);
		mScrollView = (ScrollView) findViewById(R.id.scroll_view);
		pullScrollview.setLastUpdateTimeRelateObject(this);
		// Pull-to-refresh calls onRefresh; the pull check looks at mScrollView rather than the
		// content argument, so a pull starts only when the scroll view is at its top.
		pullScrollview.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				NewHomeActivity.this.onRefresh();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						mScrollView, header);
			}

		});
		// The header must be pulled past 1.2 times its height to refresh, releasing does the
		// refresh rather than reaching the threshold, and horizontal moves do not trigger it.
		pullScrollview.setResistance(1.7f);
		pullScrollview.setRatioOfHeaderHeightToRefresh(1.2f);
		pullScrollview.setDurationToClose(200);
		pullScrollview.setDurationToCloseHeader(1000);
		pullScrollview.setPullToRefresh(false);
		pullScrollview.disableWhenHorizontalMove(true);
		pullScrollview.setKeepHeaderWhenRefresh(true);
	}

	/**
	 * 顶部banner图
	 * 
	 * @param module
	 *            数据源
	 * @param gallery
	 *            控件
	 */
	private void setGunDong(final HomeObj.Modules module,
			final GunDongGallery gallery, LinearLayout point, View banner) {

		// With no elements the banner view is removed and no adapter, indicator or timer is set
		// up.
		final List<Elements> listBanner = module.getElements();
		if (listBanner == null || listBanner.size() == 0) {
			container.removeView(banner);
			return;
		}
		GunDongAdapter adapter = new GunDongAdapter(listBanner, this, point);
		gallery.setAdapter(adapter);
		gallery.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Elements element = null;
				// Positions past the list end wrap by modulo: with 3 banners, position 7 maps to 7
				// % 3 = 1, the second banner.
				if (position > listBanner.size() - 1) {
					element = listBanner.get(position % listBanner.size());
				} else {
					element = listBanner.get(position);
				}
				if (element != null)
					startPage(module, element, "");
			}
		});

		// One indicator dot per banner, 22 by 22 pixels with 10-pixel side margins; the first dot
		// starts selected and the adapter receives the layout so it can update them.
		point.removeAllViews();
		for (int i = 0; i < listBanner.size(); i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams params = new LayoutParams(22, 22);
			params.leftMargin = 10;
			params.rightMargin = 10;
			imageView.setLayoutParams(params);
			if (i == 0) {
				imageView
						.setBackgroundResource(R.drawable.home_big_point_selected);
			} else {
				imageView
						.setBackgroundResource(R.drawable.home_big_point_uncheck);
			}
			point.addView(imageView);
		}
		// 定时滚动
		if (listBanner.size() > 1) {
			// Replaces any earlier timer reference; addContainerView cancels the previous timer
			// before sections are rebuilt, so only the newest banner is driven.
			autoGallery = new Timer();
			autoGallery.schedule(new TimerTask() {

				@Override
				public void run() {
					autoGalleryHandler.post(new Runnable() {

						@Override
						public void run() {
							// 滚动至下一张
							if (gallery != null) {
								// Sending a right-arrow key to the gallery moves it one item
								// forward, the same as a user press.
								gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,
										null);
							}
						}
					});

				}
			}, 5000, 5000);
		}
	}

	/**
	 * 新闻消息长度
	 */
	private void setNewsContent(final HomeObj.Modules module,
			ViewFlipper viewFlipper, View messageTittle) {

		// With no elements the header view is removed and nothing flips.
		final List<Elements> news = module.getElements();
		if (news == null || news.size() == 0) {
			container.removeView(messageTittle);
			return;
		}
		// Null elements are skipped, but each click handler uses the index into the full list, so
		// skipping does not shift which element a line opens.
		for (int i = 0; i < news.size(); i++) {
			Elements element = news.get(i);
			if (element != null) {

				// Each headline is one 14sp line, cut with an ellipsis at the end so long titles
				// fit the flipper.
				TextView textView = new TextView(this);
				textView.setSingleLine();
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				textView.setTextColor(getResources()
						.getColor(R.color.text1));
				textView.setText(element.getTitle());
				textView.setEllipsize(TruncateAt.END);
				viewFlipper.addView(textView);

				final int index = i;
				textView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startPage(module, news.get(index), "");
					}
				});
			}
		}

		// The flipper cycles the lines with push-down animations; a failure loading them is
		// printed and leaves the lines unflipped.
		try {
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.anim_push_down_in));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.anim_push_down_out));
			viewFlipper.startFlipping();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 秒杀view
	 */
	final void getSpikeViewData(final HomeObj.Modules module) {
		// Only the first element's toFunc and toParams drive the product request; the response is
		// handled by setBenefitViewData, which finds the view getSpikeView registered.
		List<Elements> elements = module.getElements();
		if (elements != null && elements.size() > 0) {
			HttpUtil.getModuleProductListData(new ModelProductLinsenter() {

				@Override
				public void modelProductData(SpikeObj spikeObj) {
					setBenefitViewData(spikeObj, module);
				}
			}, this, elements.get(0).getToFunc(),
					getToParamsMap(elements.get(0).getToParams()));
		}
	}

	/**
	 * 人气推荐
	 */
	private void getBenefitViewData(final HomeObj.Modules module) {

		// Same request as getSpikeViewData, for the section registered by getFirstBenefitView.
		List<Elements> elements = module.getElements();
		if (elements != null && elements.size() > 0) {
			HttpUtil.getModuleProductListData(new ModelProductLinsenter() {

				@Override
				public void modelProductData(SpikeObj spikeObj) {
					setBenefitViewData(spikeObj, module);
				}
			}, this, elements.get(0).getToFunc(),
					getToParamsMap(elements.get(0).getToParams()));
		}
	}

	/**
	 * 绑定爆款活动数据
	 * 
	 * @param module
	 * @param gridViewActivity
	 * @param hotController
	 */
	private void setExcitingActivityView(final HomeObj.Modules module,
			SGridView gridViewActivity, View hotController) {

		// With no elements the section is removed and no adapter is set.
		final List<Elements> elementList = module.getElements();
		if (elementList == null || elementList.size() == 0) {
			container.removeView(hotController);
			return;
		}
		ExcitingActivitiesAdapter excitingActivityAdapter = new ExcitingActivitiesAdapter(
				this, elementList);

		gridViewActivity.setAdapter(excitingActivityAdapter);

		gridViewActivity.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {

				// The clicked position indexes elementList directly, so adapter positions must
				// match the list.
				startPage(module, elementList.get(position), "");
			}
		});
	}

	/**
	 * 绑定网格数据
	 * 
	 * @param module
	 * @param gridMenus
	 * @param moduleTittle
	 */
	private void setGridMenusView(final HomeObj.Modules module,
			SGridView gridMenus, View moduleTittle) {

		// Same empty-list handling as the other grid sections; each clicked position maps straight
		// to its element.
		final List<Elements> gridMenusList = module.getElements();

		if (gridMenusList == null || gridMenusList.size() == 0) {
			container.removeView(moduleTittle);
			return;
		}
		ServiceProjectAdapter serviceProjectAdapter = new ServiceProjectAdapter(
				gridMenus, this, gridMenusList);
		gridMenus.setAdapter(serviceProjectAdapter);

		gridMenus.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				startPage(module, gridMenusList.get(position), "");
			}
		});
	}

	/**
	 * 填充每日爆单
	 */

	private void setOrderingCheatsView(final HomeObj.Modules module,
			SGridView gridMenus, View moduleTittle) {

		final List<Elements> gridMenusList = module.getElements();
		if (gridMenusList == null || gridMenusList.size() == 0) {
			container.removeView(moduleTittle);
			return;
		}
		OrdercheatsAdapter orderingCheatsAdapter = new OrdercheatsAdapter(
				this, gridMenusList);
		gridMenus.setAdapter(orderingCheatsAdapter);
		// One column per element, so every item sits in a single row.
		gridMenus.setNumColumns(gridMenusList.size());

		gridMenus.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				startPage(module, gridMenusList.get(position), "");
			}
		});
	}

	// Opens the timed goods list only when the response carries a non-empty seckill switch toFunc,
	// which is passed on as "toFunc".
	final void startMoreActivity(SpikeObj spike) {

		if (spike != null
				&& spike.getData() != null
				&& spike.getData().getSeckillSwitch() != null
				&& !TextUtils
						.isEmpty(spike.getData().getSeckillSwitch().getToFunc())) {
			Intent it = new Intent(this, TimeGoodsListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("toFunc", spike.getData().getSeckillSwitch()
					.getToFunc());
			it.putExtras(bundle);
			startActivity(it);
		}
	}

	// 处理列表项发来的点击事件
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == EVENTCLICK && msg.obj instanceof Elements) {
				startPage(null, (Elements) msg.obj, "");
			}
		}
	};

	// Rebuilds every section from entity; without entity or a module list nothing changes, and the
	// old views stay.
	final void addContainerView() {

		if (entity != null && entity.getModules() != null) {

			if (inflater == null) {
				inflater = LayoutInflater.from(this);
			}
			// Old views, the banner timer and the maps are all reset first, so lookups and
			// scrolling only concern the sections built below.
			container.removeAllViews();
			if (autoGallery != null) {
				autoGallery.cancel();
				autoGallery = null;
			}
			spikeMap.clear();
			spikePos.clear();
			prouductMap.clear();
			spikeDividerMap.clear();

			// Sections are added in the order of entity's module list; null modules are skipped.
			for (final HomeObj.Modules module : entity.getModules()) {
				View child = null;
				if (module != null) {
					switch (module.getTag()) {
					case MODULE_BINNER_TAG:
						child = getBinnerView(module);
						if (child != null) {
							container.addView(child);
						}
						break;
					case MODULE_NEWS_TAG:
						child = getNewsView(module);
						if (child != null) {
							container.addView(child);
						}
						break;
					case MODULE_SPIKE_TAG:
						// The spacer is added only if the section was built and is registered so
						// setBenefitViewData can remove both when the response has no products.
						View child_1 = getPlaceholderView();
						child = getSpikeView(module);
						if (child != null) {
							spikeDividerMap.put(module.getModuleId() + "",
									child_1);
							container.addView(child_1);
							container.addView(child);
						}
						break;
					// 每日爆单
					case MODULE_CHEATS_TAG:
						child = getOrderingCheatsView(module);
						if (child != null) {
							container.addView(child);
						}
						break;
					// 热卖推荐，有味商城
					case MODULE_NEW_TAG:
					// Both tags share the product carousel; getProductListView returns null for an
					// empty module, in which case neither the spacer nor the section is added.
					case MODULE_SELLING_NEWPRODUCTS_TAG:
						child_1 = getPlaceholderView();
						child = getProductListView(module);
						if (child != null) {
							container.addView(child_1);
							container.addView(child);
						}
						break;
					// 爆款
					case MODULE_EXCITING_ACTIVITIES_TAG:
						child_1 = getPlaceholderView();
						child = getExcitingActivitiesView(module);
						if (child != null) {
							container.addView(child_1);
							container.addView(child);
						}
						break;
					// 快选商城 金刚区
					case MODULE_SORTED_COLLECTIONS_TAG:
						child_1 = getPlaceholderView();
						child = getGridMenuView(module);
						if (child != null) {
							container.addView(child_1);
							container.addView(child);
						}
						break;
					// 竖向两个图
					case MODULE_INTO_TAG:
						child = getContactView(module);
						if (child != null) {
							container.addView(child);
						}
						break;
					// 模板，更多爆款
					case MODULE_MORE_EXCITING_ACTIVITIES_TAG:
						child = getMoreExcitingView(module);
						if (child != null) {
							container.addView(child);
						}
						break;
					// 模板，抢人物，有赚码
					case MODULE_QIANGRENWU_TAG:
						child = getQiangRenWu(module, R.layout.item_home_qiang);
						if (child != null) {
							// Added with a 20-pixel top margin, unlike the other sections.
							container.addView(child, getMargin());
						}
						break;
					// 新人福利
					case MODULE_FIRST_BENEFIT_TAG:
						// Same pairing of spacer and section as the seckill module, keyed by
						// module id.
						View child_2 = getPlaceholderView();
						child = getFirstBenefitView(module);
						if (child != null) {
							spikeDividerMap.put(module.getModuleId() + "",
									child_2);
							container.addView(child_2);
							container.addView(child);
						}
						break;
					// 帮我上线
					case MODULE_SIGN_TAG:
						child = getActiveView(module, false);
						if (child != null) {
							container.addView(child);
						}
						break;
					case MODULE_JS:
						// The worker thread only posts back to autoGalleryHandler, so the script
						// runs in a later main-thread message and not inside this loop.
						try {
							new Thread() {
								@Override
								public void run() {
									// JS modules are handed to the main thread, where the
									// engine lives; the module is final so it can be captured.
									autoGalleryHandler.post(new Runnable() {
										@Override
										public void run() {
											execJavaScript(module);
										}
									});
								}

							}.start();
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					default:
						break;
					}
				}
			}
		}

	}

	// 边距
	private LayoutParams getMargin() {
		// Full width, content height, 20-pixel top margin and no other margins.
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 20, 0, 0);
		return layoutParams;
	}

	// 帮我上线和签到
	/**
	 * 帮我上线
	 * 
	 * @param isqiandao
	 */
	private View getActiveView(final HomeObj.Modules module,
			boolean isqiandao) {

		// Returns null for an empty module so addContainerView adds nothing; otherwise one grid
		// column per element and a transparent selector.
		View view = null;
		final List<Elements> dates = module.getElements();
		if (dates != null && dates.size() > 0) {

			view = LayoutInflater.from(this).inflate(R.layout.active_layout,
					null);
			MyGridView gridActive = (MyGridView) view
					.findViewById(R.id.gridview);
			ActiveAdapter activeAdapter = new ActiveAdapter(this, dates,
					handler);
			gridActive.setNumColumns(dates.size());
			gridActive.setVerticalSpacing(1);// 行间距
			gridActive.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gridActive.setAdapter(activeAdapter);

		}

		return view;
	}

	private View getPlaceholderView() {
		// Thin spacer inflated without a parent, added by addContainerView ahead of some sections.
		return inflater.inflate(R.layout.item_home_keep_up, null);
	}

	/**
	 * 首页顶部binner整体布局加载
	 * 
	 * @param module
	 * @return
	 */
	private View getBinnerView(HomeObj.Modules module) {
		View child = inflater.inflate(R.layout.item_home_viewpager, null);
		GunDongGallery gDGallery = (GunDongGallery) child
				.findViewById(R.id.gun_gallery);
		// Gallery height keeps a 720:350 ratio of B2bApp.width using integer math: a width of 1080
		// gives 1080 * 350 / 720 = 525.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, B2bApp.width * 350 / 720);
		gDGallery.setLayoutParams(params);
		LinearLayout point = (LinearLayout) child.findViewById(R.id.point);
		setGunDong(module, gDGallery, point, child);
		return child;
	}

	/**
	 * 优惠推荐的数据
	 * 
	 * @param spikeObj
	 * @param module
	 */
	final void setBenefitViewData(SpikeObj spikeObj,
			final HomeObj.Modules module) {

		// Looks up the views registered when the section was built; a module with no registered
		// view, or a response without data, changes nothing.
		View child = spikeMap.get(module.getModuleId() + "");
		View child_1 = spikeDividerMap.get(module.getModuleId() + "");
		// The page index is reset to 0 for every response, before any early return.
		spikePos.put(module.getModuleId() + "", 0);
		if (child == null || spikeObj == null || spikeObj.getData() == null) {

			return;
		}
		TextView spikeTitle = (TextView) child
				.findViewById(R.id.item_home_choicest_title);
		// A "#" in the module title is replaced by the maximum choice count when it is positive:
		// title "Pick #" with 3 gives "Pick 3".
		Integer spikeChooseNum = spikeObj.getData().getMaxChooseNum();
		if (spikeChooseNum != null && spikeChooseNum > 0) {
			String str = module.getTitle();
			if (str != null) {
				spikeTitle.setText(str.replace("#", spikeChooseNum + ""));
			}
		}
		final DisallowParentTouchViewPager viewPager = (DisallowParentTouchViewPager) child
				.findViewById(R.id.viewpager);

		// An empty product list removes the section and its spacer from the container.
		final List<WareInfo> datas = spikeObj.getData().getWareInfoList();
		if (datas == null || datas.size() == 0) {
			if (child_1 != null) {
				container.removeView(child_1);
			}
			container.removeView(child);
			return;
		}

		SpikerViewPagerAdapter spikerviewPagerAdapter = new SpikerViewPagerAdapter(
				datas, module, this);
		viewPager.setAdapter(spikerviewPagerAdapter);

		// Swaps the pager's scroller so every page change takes 1000 ms.
		new ViewPagerScroller(getApplicationContext())
				.initViewPagerScroll(viewPager);
		// Two products per page, rounded up: 5 products give 5 / 2 + 1 = 3 pages, 4 products give
		// 2.
		int totalSize = 0;
		if (datas.size() % 2 == 0) {
			totalSize = datas.size() / 2;

		} else {
			totalSize = datas.size() / 2 + 1;

		}
		final int finaltotalSize = totalSize;

		final ImageView left = (ImageView) child
				.findViewById(R.id.item_home_choicest_left);
		final ImageView right = (ImageView) child
				.findViewById(R.id.item_home_choicest_right);
		left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Arrow taps read the stored page, store the new one and move the pager;
				// onPageSelected then stores the page actually reached.
				int pos = spikePos.get(module.getModuleId() + "");
				spikePos.put(module.getModuleId() + "", pos - 1);
				viewPager.setCurrentItem(pos - 1, true);
			}
		});
		right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (datas.size() > 0) {
					int pos = spikePos.get(module.getModuleId() + "");
					spikePos.put(module.getModuleId() + "", pos + 1);
					viewPager.setCurrentItem(pos + 1, true);
				}
			}
		});

		// Left arrow hides on the first page and right arrow hides on the last, computed from
		// finaltotalSize.
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				spikePos.put(module.getModuleId() + "", position);
				if (position == 0) {
					left.setVisibility(View.GONE);
				} else {
					left.setVisibility(View.VISIBLE);
				}

				if (finaltotalSize - 1 == position) {
					right.setVisibility(View.GONE);
				} else {
					right.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// Initial arrow state follows the stored page, which was just reset to 0, so the left
		// arrow starts hidden and the right arrow also hides when there is a single page.
		int currentpos = (spikePos.get(module.getModuleId() + "") == null) ? 0
				: spikePos.get(module.getModuleId() + "");

		if (currentpos == 0) {
			left.setVisibility(View.GONE);
		} else {
			left.setVisibility(View.VISIBLE);
		}
		if (finaltotalSize - 1 == currentpos) {
			right.setVisibility(View.GONE);
		} else {
			right.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 新闻公告栏
	 * 
	 * @return
	 */
	private View getNewsView(HomeObj.Modules module) {
		// Header image from the module's image URL, then the headline flipper filled by
		// setNewsContent.
		View child = inflater.inflate(R.layout.home_message_tittle, null);
		ImageView exit_order_tab_tip = (ImageView) child
				.findViewById(R.id.spike_bottom_line_1);
		JDImageUtils.setViewImage(this, exit_order_tab_tip,
				module.getImgUrl());

		ViewFlipper viewBulletin = (ViewFlipper) child
				.findViewById(R.id.viewBulletin);
		setNewsContent(module, viewBulletin, child);
		return child;
	}

	/**
	 * 秒杀
	 * 
	 * @return
	 */
	private View getSpikeView(HomeObj.Modules module) {

		View child = inflater.inflate(R.layout.spike_layout, null);
		// The view is registered before the request is sent, so the response can find it by module
		// id.
		spikeMap.put(module.getModuleId() + "", child);
		spikePos.put(module.getModuleId() + "", 0);
		ImageView imageView = (ImageView) child
				.findViewById(R.id.spike_bottom_line_1);
		JDImageUtils.setViewImage(this, imageView,
				module.getImgUrl());
		child.findViewById(R.id.item_home_choicest_title);
		getSpikeViewData(module);
		return child;
	}

	/**
	 * 优惠推荐
	 * 
	 * @return
	 */
	private View getFirstBenefitView(final HomeObj.Modules module) {
		// Registered like getSpikeView; the visible "more" text opens the full recommendation list
		// and records the module title.
		View child = inflater.inflate(R.layout.fast_good_layout, null);
		spikeMap.put(module.getModuleId() + "", child);
		spikePos.put(module.getModuleId() + "", 0);
		ImageView imageView = (ImageView) child
				.findViewById(R.id.spike_bottom_line_1);
		JDImageUtils.setViewImage(this, imageView,
				module.getImgUrl());
		TextView textview = (TextView) child.findViewById(R.id.more_text);
		textview.setVisibility(View.VISIBLE);

		textview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewHomeActivity.this,
						BenefitRecomendActivity.class);
				startActivity(intent);
				MaindianUtil.saveMaidian("new_recommend",
						module.getTitle());
			}
		});

		getBenefitViewData(module);
		return child;
	}

	/**
	 * 商品列表（热卖推荐，有味商城）
	 * 
	 * @param module
	 * @return
	 */
	@SuppressLint("InflateParams")
	private View getProductListView(final HomeObj.Modules module) {
		// Header image and module name go on top of a product pager filled by a later response.
		View view = inflater.inflate(R.layout.new_title_layout, null);
		ImageView imageView = (ImageView) view
				.findViewById(R.id.spike_bottom_line_1);
		TextView textView = (TextView) view
				.findViewById(R.id.item_home_choicest_title);
		JDImageUtils.setViewImage(this, imageView,
				module.getImgUrl());
		textView.setText(module.getModuleName());

		TextView moreText = (TextView) view.findViewById(R.id.more_text);
		ImageView moreIcon = (ImageView) view.findViewById(R.id.more_icon);

		int tag = module.getTag();
		if (tag == MODULE_NEW_TAG) {
			moreText.setVisibility(View.GONE);
			moreIcon.setVisibility(View.GONE);
		} else {
			moreText.setVisibility(View.GONE);
			moreIcon.setVisibility(View.GONE);
		}
		final DisallowParentTouchViewPager viewPager = (DisallowParentTouchViewPager) view
				.findViewById(R.id.product_viewpager);
		List<Elements> elements = module.getElements();
		// Returns null with no elements, so addContainerView adds neither the section nor its
		// spacer.
		if (elements == null || elements.size() <= 0) {
			view = null;
			return view;
		}
		prouductMap.put(module.getModuleId() + "", 0);

		Map<String, String> paramMap = getToParamsMap(elements.get(0)
				.getToParams());
		// Modules with MODULE_NEW_TAG also send "provinceName": B2bApp.provine URL-decoded as
		// UTF-8, or an empty string when it is missing or decoding fails.
		if (module.getTag() == MODULE_NEW_TAG) {
			try {
				if (!TextUtils.isEmpty(B2bApp.provine)) {
					paramMap.put("provinceName",
							URLDecoder.decode(B2bApp.provine, "utf-8"));
				} else {
					paramMap.put("provinceName", "");
				}
			} catch (Exception e) {
				paramMap.put("provinceName", "");
			}
		}
		HttpUtil.getModuleProductListData(new ModelProductLinsenter() {

			@Override
			public void modelProductData(SpikeObj spikeObj) {
				// A response without data or products leaves the pager with no adapter.
				if (spikeObj == null || spikeObj.getData() == null) {
					return;
				}
				final List<WareInfo> datas = spikeObj.getData()
						.getWareInfoList();
				if (datas != null && datas.size() > 0) {
					SpikerViewPagerAdapter spikerviewPagerAdapter = new SpikerViewPagerAdapter(
							datas, module, NewHomeActivity.this);
					viewPager.setAdapter(spikerviewPagerAdapter);
				}
			}
		}, this, elements.get(0).getToFunc(), paramMap);
		return view;
	}

	/**
	 * 热卖活动布局加载
	 * 
	 * @param module
	 */
	private View getExcitingActivitiesView(final HomeObj.Modules module) {
		// Inflates the section and binds its grid; setExcitingActivityView handles the empty case.
		View hotController = inflater.inflate(
				R.layout.gridview_excitingactivity_hotsale, null);
		SGridView gridViewActivity = (SGridView) hotController
				.findViewById(R.id.gridview_activity);
		setExcitingActivityView(module, gridViewActivity, hotController);
		return hotController;
	}

	/**
	 * 每日爆单布局加载
	 * 
	 * @param module
	 */
	private View getOrderingCheatsView(final HomeObj.Modules module) {
		// Header image and module name are set before the grid is bound.
		View orderingCheat = inflater.inflate(R.layout.gridview_cheats_new,
				null);
		SGridView gridViewCheats = (SGridView) orderingCheat
				.findViewById(R.id.gridview_cheats);
		ImageView imageView = (ImageView) orderingCheat
				.findViewById(R.id.spike_bottom_line_1);
		JDImageUtils.setViewImage(this, imageView,
				module.getImgUrl());
		TextView item_home_choicest_title = (TextView) orderingCheat
				.findViewById(R.id.item_home_choicest_title);
		item_home_choicest_title.setText(module.getModuleName());
		setOrderingCheatsView(module, gridViewCheats, orderingCheat);
		return orderingCheat;
	}

	/**
	 * 金刚区
	 * 
	 * @param module
	 */
	private View getGridMenuView(final HomeObj.Modules module) {
		View view = inflater.inflate(R.layout.gridview_comon_menu_new, null);
		SGridView mGridViewMenu = (SGridView) view
				.findViewById(R.id.gridview_menu);
		setGridMenusView(module, mGridViewMenu, view);
		return view;
	}

	/**
	 * 联系我们
	 */
	private View getContactView(final HomeObj.Modules module) {

		// One tappable image per non-null element, stacked in the inner layout.
		View contact = inflater.inflate(
				R.layout.home_grid_exciting_activity_new, null);
		LinearLayout lina = (LinearLayout) contact
				.findViewById(R.id.grid_tag_new_linear_out);
		lina.removeAllViews();
		final List<Elements> list = module.getElements();
		if (list != null && list.size() > 0) {
			for (final Elements element : list) {
				if (element != null) {
					View view = inflater.inflate(
							R.layout.contact_item_layout, null);
					// Image height = (B2bApp.width - 40) * 140 / 680: a width of 720 gives 680 *
					// 140 / 680 = 140 pixels.
					LayoutParams params = new LayoutParams(
							LayoutParams.MATCH_PARENT, (B2bApp.width - 40) * 140
									/ 680);
					ImageView moduleImage = (ImageView) view
							.findViewById(R.id.module_new_pic);
					moduleImage.setLayoutParams(params);
					JDImageUtils.setViewImage(this,
							moduleImage, element.getImgUrl());
					lina.addView(view);
					view.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							startPage(module, element, "");
						}
					});
				}
			}
		} else {
			// An empty module yields a bare View, so addContainerView still adds an empty child.
			contact = new View(this);
		}
		return contact;
	}

	/**
	 * 抢人物、单价有赚
	 * 
	 * @param module
	 * @return
	 */
	private View getQiangRenWu(final HomeObj.Modules module, int item) {
		// Same structure as getContactView, but each element uses the given item layout and keeps
		// that layout's own image size.
		View contact = inflater.inflate(
				R.layout.home_grid_exciting_activity_new, null);
		LinearLayout lina = (LinearLayout) contact
				.findViewById(R.id.grid_tag_new_linear_out);
		lina.removeAllViews();
		final List<Elements> list = module.getElements();
		if (list != null && list.size() > 0) {
			for (final Elements element : list) {
				if (element != null) {
					View view = inflater.inflate(item, null);
					ImageView pic = (ImageView) view
							.findViewById(R.id.module_new_pic);
					JDImageUtils.setViewImage(this, pic,
							element.getImgUrl());
					lina.addView(view);
					view.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							startPage(module, element, "");
						}
					});
				}
			}
		} else {
			contact = new View(this);
		}
		return contact;
	}

	// 更多爆款
	private View getMoreExcitingView(final HomeObj.Modules module) {
		// Images load through ImageSize.setImage; an empty module yields a bare View.
		View ex = inflater.inflate(R.layout.home_grid_exciting_activity, null);
		LinearLayout lina = (LinearLayout) ex
				.findViewById(R.id.grid_tag_new_linear_out);
		lina.removeAllViews();
		final List<Elements> list = module.getElements();
		if (list != null && list.size() > 0) {
			for (final Elements element : list) {
				if (element != null) {
					View view = inflater.inflate(R.layout.grid_tag_new_item,
							null);
					ImageView more = (ImageView) view
							.findViewById(R.id.grid_tag_new_pic);
					lina.addView(view);
					ImageSize.setImage(element.getImgUrl(), this, more,
							getApplicationContext(), 20f);
					view.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							startPage(module, element, "");
						}

					});
				}
			}
		} else {
			ex = new View(this);
		}
		return ex;
	}

	/**
	 * 跳转
	 * 
	 * @param module
	 */
	final void startPage(HomeObj.Modules module, Elements element,
			String parm) {
		// Chooses the target from the element's URL type; web and menu types act at once and
		// return, and the other types fall through to the shared extras below.
		if (element == null)
			return;
		Intent intent = null;
		int mUrlType = element.getUrlType();
		int templateType = element.getTemplateType();
		// Goods lists and top news need a non-empty toFunc; without one the tap is ignored.
		if (mUrlType == URLTYPE_GOODSLIST) {
			if (element.getToFunc() == null || "".equals(element.getToFunc())) {
				return;
			}
			intent = new Intent(this, GoodsListActivity.class);
		} else if (mUrlType == URLTYPE_DETAIL) {
			intent = new Intent(this, ProductDetailActivity.class);
		} else if (mUrlType == URLTYPE_M) {
			// needLogin 3 passes 1 as toMWithLogin's fourth argument, and every other value passes
			// 0.
			if (element.getNeedLogin() == 3) {
				toMWithLogin(element.getToUrl(), "", true, 1, false);
			} else {
				toMWithLogin(element.getToUrl(), "", true, 0, false);
			}
			return;
		} else if (mUrlType == URLTYPE_ORDERLIST) {
			intent = new Intent(this, OrderCenterActivityNew.class);
		} else if (mUrlType == URLTYPE_MENULIST) {
			// Menu list taps broadcast "com.b2b:setCurrentIndex" with index 1 instead of opening a
			// screen.
			Intent intent_click = new Intent();
			intent_click.setAction("com.b2b:setCurrentIndex");
			intent_click.putExtra("index", 1);
			sendBroadcast(intent_click);
			return;
		} else if (mUrlType == TOPNEWS_MODEL) {
			if (element.getToFunc() == null || "".equals(element.getToFunc())) {
				return;
			}
			intent = new Intent(this, TopNewsActivity.class);
		}

		if (intent != null) {
			Bundle bundle = new Bundle();
			bundle.putString("toFunc", element.getToFunc());
			// parm is appended to toParams as plain text; every caller here passes "", so toParams
			// is forwarded unchanged.
			bundle.putString("toParams", element.getToParams() + parm);
			bundle.putBoolean("needback", true);
			bundle.putInt("templateType", templateType);
			// The title comes from the module when one is given, otherwise from the element.
			if (module != null) {
				bundle.putString("title", module.getTitle());
			} else {
				bundle.putString("title", element.getTitle());
			}

			bundle.putInt("type", 1);
			bundle.putInt("from_type", 5);
			intent.putExtras(bundle);
			startActivity(intent);
			// A click record is saved only when a screen was opened, keyed "index_" plus the
			// element id.
			MaindianUtil.saveMaidian("index_" + element.getId(),
					element.getId());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back is consumed so the framework does not finish the activity; exitBy2Click decides
		// whether to exit.
		case KeyEvent.KEYCODE_BACK:
			exitBy2Click(); // 调用双击退出函数
			return true;
		}
		// Only back is consumed; every other key reaches the default handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 双击退出函数
	 */
	@SuppressWarnings("deprecation")
	public void exitBy2Click() {
		// First press warns and arms a 2000 ms timer that clears the flag; a second press before
		// then exits through B2bApp.
		if (isExit == false) {
			isExit = true; // 准备退出
			ToastUtils.showToast("再按一次退出程序");

			Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false; // 取消退出
				}
			}, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
		} else {
			B2bApp.getInstance().exitApp();

		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.search_button:
			// Search opens its own screen; scan starts the capture activity for a result and
			// records the click.
			Intent intent = new Intent(this, SearchActivity.class);
			startActivity(intent);
			break;

		case R.id.scan_button:
			startActivityForResult(new Intent(this, CaptureActivity.class),
					requestCode);
			saveJDClick("zgb_201607142|3");
			break;
		default:
			break;
		}
	}

	/**
	 * 扫描相机相关
	 */
	private void showCancelDialog() {
		// The layout is set on the window after show, replacing the default dialog content; the
		// submit view only dismisses the dialog.
		Builder builder = new Builder(this);
		builder.setCancelable(true);
		myDialog = builder.create();
		myDialog.show();
		Window mWindow = myDialog.getWindow();
		mWindow.setContentView(R.layout.cancelorder_dialog_layout);
		TextView title = (TextView) mWindow
				.findViewById(R.id.new_cancelorder_dialog_title);
		TextView content = (TextView) mWindow
				.findViewById(R.id.new_cancelorder_dialog__content);
		title.setText("你的相机好像有问题哦~");
		content.setText("\"设置>应用程序\"中开启一下吧");
		TextView living_close = (TextView) mWindow
				.findViewById(R.id.new_cancelorder_dialog__submit);
		living_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 2000 from the scan request shows the camera settings dialog; other results
		// are ignored.
		if (resultCode == 2000 && requestCode == 100) {
			showCancelDialog();
		}
	}

	// 获取服务端返回的地址参数
	private Map<String, String> getToParamsMap(String productids) {
		// Splits "a=1,b=2" into {a=1, b=2}: keys are trimmed, values are not, pieces without "="
		// are skipped and "a=1=2" keeps "1". Empty input gives an empty map that callers may still
		// add to.
		Map<String, String> param = new HashMap<String, String>();
		if (TextUtils.isEmpty(productids)) {
			return param;
		}
		String[] items = productids.split(",");
		for (int i = 0; i < items.length; i++) {
			String[] pairs = items[i].split("=");
			if (pairs != null && pairs.length >= 2) {
				if (pairs[0] != null) {
					param.put(pairs[0].trim(), pairs[1]);
				}
			}
		}
		return param;
	}

	@Override
	public void onRefresh() {
		// Passes true where onCreate and onResume pass false; the response ends the pull animation
		// through loadComlete.
		HttpUtil.getModeldata(new ModelDatalinstener(), this, true);
		
	}

	@Override
	public void refreshFirst() {
		// Starts the header animation, which calls onRefreshBegin and so onRefresh.
		pullScrollview.autoRefresh();
		
	}

	private void loadComlete() {
		pullScrollview.refreshComplete();
	}

	/**
	 * Copies the server settings into CommonVariables and B2bApp.catnum, matching entries by name;
	 * a skuMaxNum of zero or less gives 200.
	 */
	final void initConfig(ServerConfig config) {
		if (config == null || config.getData() == null
				|| config.getData().getServerConfigslist() == null) {
			return;
		}
		for (ServerConfig.ServerConfigs item : config.getData().getServerConfigslist()) {
			if (item == null) {
				continue;
			}
			String value = item.getValue();
			if ("registerAgreementUrl".equals(item.getName())) {
				CommonVariables.PROTOCOL_Url_JD = value;
			} else if ("zgburl".equals(item.getName())) {
				CommonVariables.PROTOCOL_Url_JD_ZGB = value;
			} else if ("moneyurl".equals(item.getName()) && !TextUtils.isEmpty(value)) {
				CommonVariables.moneyurl = value;
			} else if ("zgbindex".equals(item.getName()) && !TextUtils.isEmpty(value)) {
				// A value that does not parse as an integer saves 0.
				int zgbindex = 0;
				try {
					zgbindex = Integer.parseInt(value);
				} catch (NumberFormatException e) {
				}
				PreferenceUtil.saveInt(CommonVariables.zgbindex, zgbindex);
			} else if ("zgb_bbc_setting_url".equals(item.getName()) && !TextUtils.isEmpty(value)) {
				CommonVariables.zgb_bbc_setting_url = value;
			}
		}
		// A skuMaxNum of 50 sets catnum to 50; 0 or a negative value sets 200.
		B2bApp.catnum = config.getData().getSkuMaxNum() > 0 ? config.getData().getSkuMaxNum() : 200;
	}

	/**
	 * Runs each element's asset script in the page's engine, with the element registered as
	 * "elements"; null elements and empty scripts are skipped.
	 */
	final void execJavaScript(HomeObj.Modules module) {
		if (duktapeEngine == null || module.getElements() == null) {
			return;
		}
		for (Elements element : module.getElements()) {
			// A null element gives a null script and is skipped.
			String script = element == null ? null
					: AssetScript.toScript(getBaseContext(), element.getFilePath());
			if (!TextUtils.isEmpty(script)) {
				// The element is registered under "elements" just before its script runs, so each
				// script sees its own element.
				duktapeEngine.register("elements", element);
				duktapeEngine.execute(script);
			}
		}
	}

	/**
	 * 位置回调
	 *
	 */
	class Gislinstener implements GisLinsenter {

		/**
		 * The location result is received and ignored.
		 */
		@Override
		public void gisData(BaseModle baseModle) {
		}
	}

	class ModelDatalinstener implements ModelLinsenter {

		@Override
		public void modelData(BaseModle baseModle) {
			// Only code 0 replaces entity and rebuilds; a failed response keeps the previous page,
			// and the refresh indicator is closed either way.
			if (baseModle.getCode() == 0) {
				entity = (HomeObj) baseModle.getData();
				if (entity != null) {
					addContainerView();
				}
			}

			// 防止下拉刷新的箭头无法消失
			loadComlete();
		}

	}

	class Configlinstener implements ConfigLinsenter {

		@Override
		public void configData(BaseModle baseModle) {
			// Configuration is applied only for code 0; otherwise the current settings stay.
			if (baseModle.getCode() == 0) {
				initConfig((ServerConfig) baseModle.getData());
			}
		}
	}

	/**
	 * 控制ViewPager翻页速度
	 */
	class ViewPagerScroller extends Scroller {

		/**
		 * Fixed duration used for every scroll, whatever duration the pager asks for.
		 */
		private int mScrollDuration = 1000;

		public ViewPagerScroller(Context context) {
			super(context);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy,
				int duration) {
			// Both overloads ignore the requested duration, so taps and swipes animate over
			// mScrollDuration.
			super.startScroll(startX, startY, dx, dy, mScrollDuration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, mScrollDuration);
		}

		// 通过反射替换ViewPager内部的Scroller
		public void initViewPagerScroll(ViewPager viewPager) {
			// Replaces the pager's private "mScroller" field by reflection; if the field is
			// missing or inaccessible the error is printed and the default scroller stays.
			try {
				Field mScroller = ViewPager.class.getDeclaredField("mScroller");
				mScroller.setAccessible(true);
				mScroller.set(viewPager, this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
