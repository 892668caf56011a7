/*
 * Shows the user's page: a header with avatar and name, a list of configurable items rebuilt from
 * the server, and entries for browsing history and bookmarks. Each load, on resume or on
 * pull-to-refresh, runs checkLoginState, which queues the login state to logStateHandler. That
 * handler records isLogIn, resets the header when logged out, and requests the config through
 * getMyConfig. The response listener sends the entity to myConfigHandler, which ends the refresh
 * and calls updateView. The type argument (1 on resume, 0 on refresh) passes unchanged to
 * HttpUtil.getMyConfig.
 */
package com.jd.b2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.login.LoginActivity;
import com.jd.b2b.modle.MyConfigEntity;
import com.jd.b2b.modle.UserInfoEntity;
import com.jd.b2b.modle.WoItemEntity;
import com.jd.b2b.component.widget.pullrefresh.PtrClassicFrameLayout;
import com.jd.b2b.component.widget.pullrefresh.PtrDefaultHandler;
import com.jd.b2b.component.widget.pullrefresh.PtrFrameLayout;
import com.jd.b2b.component.widget.pullrefresh.PtrHandler;
import com.jd.b2b.request.HistoryRequest;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.util.HttpUtil;
import com.jd.b2b.component.view.MaskImage;
import com.jd.b2b.view.WoDynamicItemAreaLinearLayout;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class WoActivity extends MyActivity implements View.OnClickListener {

	MaskImage ivUserHead;
	TextView tvUsername;
	private TextView tvBookmarks;
	private TextView tvBrowsingHistory;
	private LinearLayout dynamicLayoutArea;
	private WoItemEntity accountManagerItem;
	/**
	 * This is the message code for a parsed config; the listener sends the literal 1, so the two
	 * must stay equal.
	 */
	private final static int GET_MY_CONFIG_SUCCESS = 1;

	private ImageButton ibTitleBack;
	private TextView tvTitleText;
	private UserInfoEntity userInfoEntity;
	PtrClassicFrameLayout pullScrollview;
	ScrollView mScrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wo);
		initView();
		// onKeyDown uses needBack to decide whether back leaves this screen; it is false when the
		// extra is missing.
		needBack = getIntent().getBooleanExtra("needback", false);

	}

	@Override
	protected void onResume() {
		super.onResume();

		saveJDClick("zgb_201609081|37", "我的", "", null);
		// Reloads with type 1 on every resume, so coming back to this screen refreshes both header
		// and list.
		checkLoginState(1);

	}

	private void initView() {
		pullScrollview = (PtrClassicFrameLayout) findViewById(R.id.pull_scrollview);
		ibTitleBack = (ImageButton) findViewById(R.id.ib_title_back);
		tvTitleText = (TextView) findViewById(R.id.tv_title_text);
		ivUserHead = (MaskImage) findViewById(R.id.iv_user_head);
		tvUsername = (TextView) findViewById(R.id.tv_username);
		tvBookmarks = (TextView) findViewById(R.id.tv_bookmarks);
		tvBrowsingHistory = (TextView) findViewById(R.id.tv_browsing_history);

		tvBookmarks.setOnClickListener(this);
		ivUserHead.setOnClickListener(this);
		tvBrowsingHistory.setOnClickListener(this);

		dynamicLayoutArea = (LinearLayout) findViewById(R.id.dynamic_layout_area);

		ibTitleBack.setVisibility(View.INVISIBLE);
		tvTitleText.setText("我的");
		mScrollView = (ScrollView) findViewById(R.id.wish_scrollview);
		pullScrollview.setLastUpdateTimeRelateObject(this);
		pullScrollview.setPtrHandler(new PtrHandler() {
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// The check is made against mScrollView rather than the content view passed in.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header);
			}

			public void onRefreshBegin(PtrFrameLayout frame) {
				// A pull reloads with type 0, the same path onRefresh takes.
				checkLoginState(0);
			}
		});
		pullScrollview.setResistance(1.7f);
		pullScrollview.setRatioOfHeaderHeightToRefresh(1.2f);
		pullScrollview.setDurationToClose(200);
		pullScrollview.setDurationToCloseHeader(1000);
		pullScrollview.setPullToRefresh(false);
		pullScrollview.setKeepHeaderWhenRefresh(true);
	}

	/**
	 * Created on the activity's thread, so messages the network listener sends are handled there;
	 * only GET_MY_CONFIG_SUCCESS is acted on.
	 */
	Handler myConfigHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_MY_CONFIG_SUCCESS:

				pullScrollview.refreshComplete();
				updateView((MyConfigEntity) msg.obj);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Header fields are filled only when logged in and the user info has at least one of pin,
	 * nickname or image URL; when logged out, the header keeps the defaults set by
	 * logStateHandler.
	 */
	final void updateView(MyConfigEntity myConfigEntity) {
		try {
			userInfoEntity = myConfigEntity.getUserInfoEntity();
			if (isLogIn && userInfoEntity != null && (userInfoEntity.getPin() != null || userInfoEntity.getNickname() != null || userInfoEntity.getYunSmaImageUrl() != null)) {
				tvUsername.setVisibility(View.VISIBLE);
				ivUserHead.setImageResource(R.drawable.wo_2_head_default);
				if (userInfoEntity.getYunSmaImageUrl() != null) {
					JDImageUtils.setViewImage(getCurrentMyActivity(), ivUserHead, userInfoEntity.getYunSmaImageUrl(), 0, 0, true);
				}
				if (userInfoEntity.getNickname() != null) {
					tvUsername.setText(userInfoEntity.getNickname());
				} else {
					// Without a nickname, the account name from the login helper is shown instead.
					tvUsername.setText(ClientUtils.getWJLoginHelper().getUserAccount());
				}
			}

			// Clearing first means repeated refreshes rebuild the list instead of stacking
			// duplicate rows.
			dynamicLayoutArea.removeAllViews();
			// getMyConfig() and each item's getClientFun() are dereferenced without null checks,
			// so they must be non-null here.
			final List<List<WoItemEntity>> myConfig = myConfigEntity.getMyConfig();
			for (int i = 0; i < myConfig.size(); i++) {
				final List<WoItemEntity> items = myConfig.get(i);
				for (int j = 0; j < items.size(); j++) {
					// The matching item is kept for onClick's settings screen; if several items
					// match, the last one wins.
					if ("accountManagement".equals(items.get(j).getClientFun().trim())) {
						accountManagerItem = items.get(j);
					}
					WoDynamicItemAreaLinearLayout item_in_lsv = new WoDynamicItemAreaLinearLayout(this, this, items.get(j),isLogIn);
					// The first item of each group after the first gets a 20 px top margin to
					// separate groups; for groups [a, b] and [c], only c gets the margin.
					if (i != 0 && j == 0) {
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						params.setMargins(0, 20, 0, 0);
						item_in_lsv.setLayoutParams(params);
					}

					dynamicLayoutArea.addView(item_in_lsv);
				}
			}
			// A non-empty tips text is appended below all items as a grey 11 sp footer.
			if (!TextUtils.isEmpty(myConfigEntity.getMyTips())) {
				TextView textView = new TextView(this);
				textView.setPadding(40, 20, 20, 20);
				textView.setText(myConfigEntity.getMyTips());
				textView.setTextColor(getResources().getColor(R.color.grey));
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
				dynamicLayoutArea.addView(textView);
			}
		} catch (OutOfMemoryError error) {
			error.printStackTrace();
		}

	}


	private void getData(int type) {
		getMyConfig(type);
	}

	private static final int NOT_LOGGED = 2;

	final void getMyConfig(int type) {
		HttpUtil.getMyConfig(new WoActivity$MyConfigListListener(this), this,type);
	}

	private static final int LOGGED = 1;

	/**
	 * Set only by logStateHandler; updateView and onClick read it to choose the header content and
	 * where a head tap goes.
	 */
	boolean isLogIn;
	private Handler logStateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int type=(Integer) msg.obj;
			switch (msg.what) {
			case LOGGED:
				isLogIn=true;
				break;
			case NOT_LOGGED:
				isLogIn=false;
				// When logged out, hide the name, make the head clickable and restore the default
				// image, since updateView leaves the header alone in this state.
				tvUsername.setVisibility(View.GONE);
				ivUserHead.setClickable(true);
				ivUserHead.setImageResource(R.drawable.wo_head_default);

				break;
			default:
				break;
			}
			// Runs after isLogIn is set, so the updateView that follows the response sees the
			// current state.
			getMyConfig(type);
		}
	};

	/**
	 * Logged in requires both isExistsA2 and isExistsUserInfo to be true. The message is queued,
	 * so the state change and the request happen after this method returns.
	 */
	final void checkLoginState(int type) {
		Message message = new Message();
		message.obj=type;
		if (ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().isExistsUserInfo()) {
			message.what = LOGGED;
			logStateHandler.sendMessage(message);
		} else {
			message.what = NOT_LOGGED;
			logStateHandler.sendMessage(message);
		}
	}
	boolean needBack;
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {

		case R.id.tv_browsing_history:
            intent = new Intent(this, GoodsListActivity.class);
		    final Bundle bundle1 = new Bundle();
		    
		    bundle1.putString("toFunc","one.brows");
		    bundle1.putString("page","1");
		    bundle1.putString("pageSize","10");
		    bundle1.putString("title", "浏览记录");
		    ArrayList<String> pidlist = PreferenceUtil.getSharedPreferenceArray("historyskuid");
		    // The request body is built from the "historyskuid" list saved in PreferenceUtil.
		    bundle1.putString("body",new HistoryRequest().getjson(pidlist).toString());
		    bundle1.putInt("from_type",1);
		    bundle1.putInt("http_type",1);
		    bundle1.putInt("title_type",1);

		    intent.putExtras(bundle1);
		    saveJDClick("zgb_201607142|80");

			break;
		case R.id.tv_bookmarks:
			final Bundle bundle =new Bundle();
			bundle.putString("toFunc", "one.userFav");
			bundle.putString("toParams", "page=1,pageSize=10,action=query");
			bundle.putString("title", "我的收藏");
			bundle.putInt("from_type", 2);
			bundle.putInt("title_type",1);
			intent = new Intent(this, GoodsListActivity.class);
			intent.putExtras(bundle);
		    saveJDClick("zgb_201607142|79");

			break;
		default:
			// Any other clicked view, such as the head image, lands here. With the same check as
			// updateView, it opens settings with accountManagerItem (null if no item matched);
			// otherwise it opens login.
			if (isLogIn && userInfoEntity != null && (userInfoEntity.getPin() != null || userInfoEntity.getNickname() != null || userInfoEntity.getYunSmaImageUrl() != null)) {
				intent = new Intent(this, SettingsAndAccountManagerActivity.class);
				Bundle data = new Bundle();
				data.putSerializable("WoSubItemEntity", accountManagerItem);
				intent.putExtras(data);
				saveJDClick("zgb_201607142|85");
			} else {
				intent = new Intent(this, LoginActivity.class);
			}
			break;
		}
		startActivity(intent);

	}

	@Override
	public void onRefresh() {
		checkLoginState(0);

	}

	private void onLoadComplete() {

		pullScrollview.refreshComplete();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Unless the screen was started with "needback" true, back does not close it: it
		// broadcasts index 0 on "com.b2b:setCurrentIndex" and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK&&!needBack) {
			Intent intent = new Intent();
			intent.setAction("com.b2b:setCurrentIndex");
			intent.putExtra("index", 0);
			sendBroadcast(intent);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
