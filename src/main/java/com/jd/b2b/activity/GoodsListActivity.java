/*
 * Shows a goods list page whose results are rendered by a GoodsListFragment placed into this
 * screen, while the activity owns the title bar, the sort and filter tabs and the cart badge.
 * onCreate runs initView and then initData, so the title read from the extras is ready before
 * passConditionsToFragment hands the extras to the fragment. Sort-tab taps and filter-dialog
 * results both pass the current sortType and fitlerMap to the fragment's searchWithNewParam. Cart
 * counts and add-to-cart animations reach the UI as messages to addGoodsHandler, sent by
 * CartNumListener and by the fragment, which is given the same handler.
 */
package com.jd.b2b.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.broadcast.ActFinishBroadCastReceiver;
import com.jd.b2b.fragment.GoodsListFragment;
import com.jd.b2b.frame.AddCarNumberlistener;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.CarNum;
import com.jd.b2b.modle.FilterBrandObj;
import com.jd.b2b.share.ShareInfo;
import com.jd.b2b.share.ShareUtil;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.util.HttpUtil;
import com.jd.b2b.util.NoDoubleClickUtils;
import com.jd.b2b.util.PVutils;
import com.jd.b2b.util.ParabolicAnimation;
import com.jd.b2b.component.util.ScreenUtils;
import com.jd.b2b.component.variable.CommonVariables;
import com.jd.b2b.widget.FilterDialogFragment;
import com.jd.b2b.widget.FilterDialogFragment.FilterBrandsFinishlistener;
import com.weltetia.common.utils.HttpGroup.HttpError;
import com.weltetia.common.utils.HttpGroup.HttpResponse;
import com.weltetia.common.utils.HttpGroup.HttpSettingParams;
import com.weltetia.common.utils.HttpGroup.OnCommonListener;
import com.weltetia.common.utils.JSONObjectProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表页面
 */
@SuppressLint("ClickableViewAccessibility") 
public class GoodsListActivity extends MyActivity implements OnClickListener, FilterBrandsFinishlistener {



	/**
	 * Passed into each new FilterDialogFragment, so it is whatever value callers have assigned
	 * here when the filter tab is tapped.
	 */
	public FilterBrandObj fitlerBrandObj;
	private FragmentTransaction fragmentTransaction;
	// search query
	private View ll_query;
	private TextView tv_all;
	private TextView tv_sold_count;
	private TextView tv_price;
	private TextView tv_filter;
	private PopupWindow mFilterpopwindow;
	GoodsListFragment goodListFragment;

	public TextView titleTextView = null;
	private View layout_search_titlebar;
	private View layout_title_titlebar;
	private TextView search_tips;

	private ActFinishBroadCastReceiver receiver = null;

	/**
	 * Static, so this list and the price bounds below are shared by every instance;
	 * initSearchQuery clears them whenever a list page is built.
	 */
	public static List<Integer> selectedwholelist = new ArrayList<Integer>();
	public static List<Integer> selectedlist = new ArrayList<Integer>();


	public static String minprice, maxprice;

	private RelativeLayout rlShare;
	private ShareInfo _shareInfo;

	/**
	 * Taken from the FROMTYPE extra and compared with the FROM*_TYPEVAL constants; 0 when the
	 * extra or the bundle is missing.
	 */
	public int fromType;
	View main;
	public static final String FROMTYPE = "from_type";
	// 1 历史记录｜2 收藏商品列表｜3 商品搜索列表
	public static final int FROMHIS_TYPRVAL = 1;
	public static final int FROMFAV_TYPEVAL = 2;
	public static final int FROMSEARCH_TYPEVAL = 3;
	public static final int FROMMENU_TYPEVAL = 4;
	public static final int FROMACTIV_TYPEVAL = 5;
	public static final int FROMGift_TYPEVAL = 6;
	public static final int FROMBUYLIST_TYPEVAL = 7;

	public static final String TITLE_TYPE = "title_type";
	// 0 搜索模式titlebar｜1 默认titlebar
	public static final int TITLE_SEACHTYPEVAL = 0;
	public static final int TITLE_DEFAULTYPEVAL = 1;
	
	public static final String HTTP_TYPE = "http_type";
	// 0 默认模式http请求｜1body模式http请求
	public static final int HTTP_DEFAULTYPEVAL = 0;
	public static final int HTTP_BODYTYPEVAL = 1;
	
	public static final String SORT_TYPE = "sortType";
	
	
	

	/**
	 * Reset to false by initSearchQuery together with the other static filter fields.
	 */
	public static boolean isClickConfirmBtn = false;


	private TextView tvGoodsNums;
	
	/**
	 * Created with the activity, so both message kinds are handled on this handler's looper rather
	 * than on the thread that sent them.
	 */
	Handler addGoodsHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Cart-count update: arg1 carries the count parsed by CartNumListener.
			case 129:
				int num = msg.arg1;
				setShoppingCartNum(num);
				break;

			// Add-to-cart animation: a round image flies from the screen point in the x_loc/y_loc
			// extras to the cart view.
			case 122:
				ImageView imgView = (ImageView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.round_buy_layout, null);
				int[] loc = { msg.getData().getInt("x_loc"), msg.getData().getInt("y_loc") };
				ParabolicAnimation.startAnim(GoodsListActivity.this, imgView, getCartView(), loc);
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Sort code sent with every search: 1 default order, 5 by sold count, 2 and 3 the two price
	 * directions.
	 */
	int sortType = 1;
	/**
	 * Null until the filter dialog reports a selection; from then on every sort change reuses it.
	 */
	Map<String, String> fitlerMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodslist);
		init();
		setShowShoppingCartView(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page code defaults to "0003" and is replaced per fromType; for example fromType 2
		// (favourites) gives "0009". Types 4, 5 and 7 keep the default.
		String pagetype = "0003";
		if (fromType == FROMHIS_TYPRVAL) {
			pagetype = "0010";
		} else if (fromType == FROMFAV_TYPEVAL) {
			pagetype = "0009";
		} else if (fromType == FROMSEARCH_TYPEVAL) {
			ll_query.setVisibility(View.VISIBLE);
			pagetype = "0023";
		}
		else if(fromType==FROMGift_TYPEVAL){
			pagetype="0032";
		}
		PVutils.savePV(pagetype);
		saveJDPV(pagetype);
		// Asks the server for the cart count on every resume; the answer reaches
		// setShoppingCartNum through CartNumListener and message 129.
		HttpUtil.getCarNum(new AddCarNumberlistener(new CartNumListener(this)), this);
	}

	/**
	 * 外层PV统计
	 */
	public void saveJDSeach(String page, String refer_page, String kwd) {
		try {
			// Only search-result pages record this event; any exception while building or saving
			// it is swallowed.
			if (fromType == FROMSEARCH_TYPEVAL) {
				HashMap<String,String> valueMap = new HashMap<String, String>();
				valueMap.put("kwd", kwd);
				valueMap.put("refer_kwd", "");
				valueMap.put("page_num", page);
				valueMap.put("refer_page_num", "");
				valueMap.put("kwd_result_flag", refer_page);
				saveJDPV("0023", "", valueMap);
			}
		} catch (Exception e) {

		}
	}
	
	/**
	 * 初始化
	 */
	private void init() {
		initView();
		// Must run after initView, which reads the title that passConditionsToFragment adds to the
		// fragment's arguments.
		initData();
		setShowLoginButton(true);
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			fromType = bundle.getInt(FROMTYPE, 0);			
		}
		// History and favourites pages raise the shared close flag and listen for the close
		// broadcast; onDestroy undoes both.
		if(fromType==FROMHIS_TYPRVAL||fromType==FROMFAV_TYPEVAL){
			CommonVariables.CLOSE_LAST_ACTIVITY = true;
			registerReceiver();
		}		
		passConditionsToFragment();
	}

	private void initView() {
		initSearchQuery();
		main = findViewById(R.id.linearLayout0);
		layout_search_titlebar = findViewById(R.id.layout_search_titlebar);
		layout_title_titlebar = findViewById(R.id.layout_title_titlebar);
		ibTitleModelBack = (ImageButton) findViewById(R.id.ibTitleModelBack);

		RelativeLayout rlStatusBar = (RelativeLayout) findViewById(R.id.rl_common_titlebar_status_bar);
		RelativeLayout rlMsgCenter = (RelativeLayout) findViewById(R.id.layout_title_titlebar);

		search_tips = (TextView) findViewById(R.id.search_tips);

		// Sizes the title area around the status bar: from KitKat on, the placeholder view takes
		// exactly the status-bar height; before that, the title bar's height becomes 64dp in
		// pixels minus the status height, e.g. 192 − 72 = 120 if dip2px returns 192 and the status
		// bar is 72px.
		if (null != rlStatusBar) {
			int statusHeight = ScreenUtils.getStatusHeight(this);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 4.4
				RelativeLayout.LayoutParams rLP = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, statusHeight);
				rlStatusBar.setLayoutParams(rLP);
			} else if (null != rlMsgCenter) {
				ViewGroup.LayoutParams params = rlMsgCenter.getLayoutParams();
				int h = DensityUtil.dip2px(this, 64.0f);
				int height = h - statusHeight;
				params.height = height;
			}
		}

		if (null != getIntent()) {
			Bundle bundle = getIntent().getExtras();
			if (null != bundle) {
				// A missing TITLE_TYPE means the search-style title bar.
				int titletype = bundle.getInt(TITLE_TYPE, TITLE_SEACHTYPEVAL);
				if (titletype == TITLE_SEACHTYPEVAL) {

					layout_search_titlebar.setVisibility(View.VISIBLE);
					layout_title_titlebar.setVisibility(View.GONE);
					ibTitleModelBack = (ImageButton) findViewById(R.id.ibTitleModelBack);
				} else if (titletype == TITLE_DEFAULTYPEVAL) {
					layout_search_titlebar.setVisibility(View.GONE);
					layout_title_titlebar.setVisibility(View.VISIBLE);
					// In default-title mode the back button is the countdown bar's, so onClick
					// handles both back-button ids.
					ibTitleModelBack = (ImageButton) findViewById(R.id.ibCountDownBack);
					title = bundle.getString("title", "");
					if (!TextUtils.isEmpty(title)) {
						titleTextView = (TextView) findViewById(R.id.tvCountDownTitle);
						titleTextView.setText(title);

					}
				}

				// A non-empty "catelogy" extra replaces the hint shown in the search bar.
				String a = bundle.getString("catelogy", "");
				if (!TextUtils.isEmpty(a)) {
					search_tips.setText(a);
				}
			}

		}

		// ibTitleModelBack is always assigned above, from the start of initView or from the
		// title-type branch, so this listener is always set.
		tvGoodsNums = (TextView) findViewById(R.id.goodslist_goods_nums);
		findViewById(R.id.tvSerchIcon).setOnClickListener(this);
		ibTitleModelBack.setOnClickListener(this);

	}

	/**
	 * 初始化 搜索条件
	 */
	private void initSearchQuery() {
		// Clears the static filter state left by an earlier list page so that this page starts
		// unfiltered.
		selectedwholelist.clear();
		selectedlist.clear();
		minprice = "";
		maxprice = "";
		isClickConfirmBtn = false;
		ll_query = findViewById(R.id.ll_query);
		tv_all = (TextView) findViewById(R.id.tv_all);
		tv_sold_count = (TextView) findViewById(R.id.tv_sold_count);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_filter = (TextView) findViewById(R.id.tv_filter);
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView tv = (TextView) v;
				switch (v.getId()) {
				case R.id.tv_all:
					// Tapping the tab that is already active does nothing, so no duplicate search
					// is sent.
					if (!(sortType == 1)) {
						sortType = 1;
						goodListFragment.searchWithNewParam(sortType, fitlerMap);
						setSearchQueryTextColor(tv);
					}
					break;
				case R.id.tv_sold_count:
					if (!(sortType == 5)) {
						sortType = 5;
						goodListFragment.searchWithNewParam(sortType, fitlerMap);
						setSearchQueryTextColor(tv);
					}
					break;
				case R.id.tv_price:
					// Price always searches again and flips direction: from any other sort it
					// becomes 2 with an up arrow, then 3 with a down arrow, then 2 again.
					if (sortType == 2) {
						sortType = 3;
						Drawable drawable = getResources().getDrawable(R.drawable.search_arrow_down);
						tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
					} else {
						sortType = 2;
						Drawable drawable = getResources().getDrawable(R.drawable.search_arrow_up);
						tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
					}
					goodListFragment.searchWithNewParam(sortType, fitlerMap);
					setSearchQueryTextColor(tv);
					break;
				case R.id.tv_filter:
					// The double-click guard keeps a fast double tap from stacking two filter
					// dialogs; the dialog reports back through onselectedfinish.
					if (!NoDoubleClickUtils.isDoubleClick()) {
						FilterDialogFragment filterdialog = new FilterDialogFragment(GoodsListActivity.this, findViewById(R.id.linearLayout0), fitlerBrandObj, GoodsListActivity.this);
						android.app.FragmentTransaction dialogfragmentTransaction = getFragmentManager().beginTransaction();
						dialogfragmentTransaction.add(filterdialog, "FilterDialogFragment");
						// Allowing state loss lets the dialog open even after the activity's state
						// has been saved, where a plain commit would throw.
						dialogfragmentTransaction.commitAllowingStateLoss();
					}
					break;
				default:
					break;
				}
			}
		};
		tv_all.setOnClickListener(listener);
		tv_sold_count.setOnClickListener(listener);
		tv_price.setOnClickListener(listener);
		tv_filter.setOnClickListener(listener);
		// Selects the default-order tab visually, matching the initial sortType of 1.
		setSearchQueryTextColor(tv_all);
	}

	private ImageButton ibTitleModelBack;

	@Override
	public void onselectedfinish(Map<String, String> fitlerMap) {
		// Without a fragment the selection is dropped and fitlerMap is not stored either.
		if (goodListFragment != null) {
			this.fitlerMap = fitlerMap;
			goodListFragment.searchWithNewParam(sortType, fitlerMap);
		}

	}

	/**
	 * Greys all three sort tabs and then highlights tv; the filter tab's colour is never touched.
	 * The price arrow goes back to neutral unless price is the tab selected, which keeps the arrow
	 * set by the price click.
	 */
	final void setSearchQueryTextColor(TextView tv) {
		tv_all.setTextColor(getResources().getColor(R.color.search_query_font_unselected));
		tv_sold_count.setTextColor(getResources().getColor(R.color.search_query_font_unselected));
		tv_price.setTextColor(getResources().getColor(R.color.search_query_font_unselected));
		if (tv != tv_price) {
			Drawable drawable = getResources().getDrawable(R.drawable.search_arrow_normal);
			tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		}
		tv.setTextColor(getResources().getColor(R.color.search_query_font_selected));
	}

	private String title;

	/**
	 * 将页面参数传递给fragment
	 */
	private void passConditionsToFragment() {
		try {
			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			// The fragment gets addGoodsHandler, so its cart-count and animation messages come
			// back to this activity.
			goodListFragment = new GoodsListFragment(addGoodsHandler, this);
			Bundle bundle = getIntent().getExtras();
			if (bundle == null) { bundle = new Bundle(); }
			// The activity's own extras bundle, or an empty one, is handed to the fragment, with the title added.
			bundle.putString("title", title);
			goodListFragment.setArguments(bundle);
			// Skips the fragment swap when the activity is already finishing; any exception in
			// this setup is swallowed, leaving the list empty.
			if (!isFinishing()) {
				fragmentTransaction.replace(R.id.goodslistlayoutsidebar, goodListFragment);
				fragmentTransaction.commitAllowingStateLoss();
			}

		} catch (Exception e) {

		}
	}


	@Override
	protected void onDestroy() {
		// Cleared here no matter which fromType raised it.
		CommonVariables.CLOSE_LAST_ACTIVITY = false;
		// Only history and favourites pages registered a receiver, so the others skip
		// unregistering.
		if (receiver != null) {
			this.unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	/**
	 * 注册广播接收器
	 */
	private void registerReceiver() {

		receiver = new ActFinishBroadCastReceiver(this);
		IntentFilter filter = new IntentFilter();
		// The receiver is given this activity and fires on the "actPayCloseAction" broadcast.
		filter.addAction("actPayCloseAction");
		registerReceiver(receiver, filter);

	}



	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.buycar:
			Intent intent = new Intent(getApplicationContext(), ShoppingCartActivity.class);
			intent.putExtra("needback", true);
			startActivity(intent);
			saveJDClick("zgb_201607142|43");
			break;
		case R.id.tvSerchIcon:
			Intent intent2 = new Intent(getApplicationContext(), SearchActivity.class);
			intent2.putExtra("from", "GoodsListActivity");
			startActivity(intent2);
			// The search page replaces this list rather than stacking on top of it.
			finish();
			break;
		case R.id.rlShare:
			ShareUtil.showShareDialog(this, _shareInfo, null);
			break;
		case R.id.ibTitleModelBack:
			this.finish();
			break;
		case R.id.ibCountDownBack:
			this.finish();
			break;

		}
	}

	/**
	 * The share button is shown only when all five share fields are non-empty; only then is the
	 * click listener attached, and onClick opens the dialog with the stored _shareInfo.
	 */
	public void showShare(ShareInfo shareInfo) {
		rlShare = (RelativeLayout) this.findViewById(R.id.rlShare);
		this._shareInfo = shareInfo;

		// 转发按钮
		if (TextUtils.isEmpty(shareInfo.getTitle())
				|| TextUtils.isEmpty(shareInfo.getSummary())
				|| TextUtils.isEmpty(shareInfo.getUrl())
				|| TextUtils.isEmpty(shareInfo.getWxMomentsContent())
				|| TextUtils.isEmpty(shareInfo.getWxcontent())) {

			rlShare.setVisibility(View.GONE);
			return;
		} else {
			rlShare.setVisibility(View.VISIBLE);
			rlShare.setOnClickListener(this);
		}
	}

	/**
	 * 接收服务器返回的购物车数量
	 */
	@SuppressWarnings("all") 
	public static class CartNumListener implements OnCommonListener {
		final GoodsListActivity activity;

		public CartNumListener(GoodsListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onEnd(HttpResponse httpResponse) {
			JSONObjectProxy jsonObject = httpResponse.getJSONObject();
			if (jsonObject != null) {
				CarNum carNum = new CarNum(jsonObject);
				// 获取购物车商品数量
				if (carNum.getData() != null) {				
					Message msg = new Message();
					msg.what = 129;
					String cartNum = carNum.getData().getCartNum();
					// An empty or missing count is treated as "0" before parsing, so an empty cart
					// shows 0.
					cartNum = TextUtils.isEmpty(cartNum) ? "0" : cartNum;
					msg.arg1 = Integer.parseInt(cartNum);				
					activity.addGoodsHandler.sendMessage(msg);
				}
			}
		}

		@Override
		public void onReady(HttpSettingParams settingParams) {
		}

		@Override
		public void onError(HttpError error) {
		}
	}
}
