/*
 * Builds one section view from a WoItemEntity: a header row with title, icon and optional right,
 * bottom and phone texts, plus an optional row of sub-items flattened from the entity's nested
 * sub-index lists. The constructor inflates the layout into this view and calls init, which finds
 * the child views and then fills them from the entity. The header and each sub-item get the same
 * click handler from bindAction, which picks a destination from urlType, clientFun and needLogin.
 * That handler either starts an activity or passes a URL to MyActivity.
 */
package com.jd.b2b.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.activity.AuthenticationActivity;
import com.jd.b2b.activity.GoodsListActivity;
import com.jd.b2b.activity.OrderCenterActivityNew;
import com.jd.b2b.activity.OrderCenterTabActivity;
import com.jd.b2b.activity.SettingsAndAccountManagerActivity;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.login.LoginActivity;
import com.jd.b2b.modle.LoginIntentObj;
import com.jd.b2b.modle.WoItemEntity;
import com.jd.b2b.modle.WoSubItemEntity;
import com.jd.b2b.component.util.DeviceUtils;
import com.weltetia.common.utils.JDImageUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WoDynamicItemAreaLinearLayout extends LinearLayout {

	private LinearLayout layoutDynamicSubindex;
	private RelativeLayout layoutDynamicTitleArea;
	private TextView tvTitle, tvTitleRight,tv_title_msg,tv_title_phone;
	private ImageView imTitleIcon,im_title_right_icon;
	Context context;
	Activity myActivity;
	/**
	 * Login state is captured once at construction and read by the click handlers, so it does not
	 * follow later logins.
	 */
	boolean isLogIn;
	private WoItemEntity woEntity;

	/**
	 * Fields are stored before inflating because init reads woEntity, and the click handlers read
	 * myActivity, context and isLogIn.
	 */
	public WoDynamicItemAreaLinearLayout(Context context, MyActivity activity,
			WoItemEntity entity, boolean isLog) {
		super(context);
		this.context = context;
		this.myActivity = activity;
		this.woEntity = entity;
		this.isLogIn = isLog;
		LayoutInflater.from(context).inflate(R.layout.wo_dynamic_item_content,
				this, true);
		init();
	}

	private void init() {
		layoutDynamicTitleArea = (RelativeLayout) findViewById(R.id.layout_dynamic_title_area);
		tvTitle = (TextView) findViewById(R.id.tv_dynamic_title);
		tvTitleRight = (TextView) findViewById(R.id.tv_dynamic_title_right);
		imTitleIcon = (ImageView) findViewById(R.id.im_dynamic_title_icon);
		tvTitleRight = (TextView) findViewById(R.id.tv_dynamic_title_right);
		layoutDynamicSubindex = (LinearLayout) findViewById(R.id.layout_dynamic_subindex);
		tv_title_msg = (TextView) findViewById(R.id.tv_title_msg);
		im_title_right_icon = (ImageView) findViewById(R.id.im_title_right_icon);
		tv_title_phone = (TextView) findViewById(R.id.tv_title_phone);
		// The sub-item row starts hidden and is shown only by addView when the entity has
		// sub-items to display.
		layoutDynamicSubindex.setVisibility(View.GONE);
		addView(woEntity);
	}

	/**
	 * Overload of ViewGroup.addView that takes the entity: fills the header, then builds the
	 * sub-item row.
	 */
	@SuppressWarnings("deprecation")
	private void addView(WoItemEntity entity){
		tvTitle.setText(entity.getTitle());
		JDImageUtils.setViewImage((MyActivity) myActivity, imTitleIcon, entity.getImgUrl(),0,0,true);
		// A non-null but empty showText still makes the right text VISIBLE; when it is null the
		// view is INVISIBLE, so it keeps its space.
		if(entity.getShowText() != null){//右侧显示信息
			tvTitleRight.setVisibility(View.VISIBLE);
			tvTitleRight.setText(entity.getShowText());
		} else {
			tvTitleRight.setVisibility(View.INVISIBLE);
		}
		// Null or empty bottom text collapses the message with GONE.
		if(!TextUtils.isEmpty(entity.getShowBottomText())){//底部显示信息
			tv_title_msg.setVisibility(View.VISIBLE);
			tv_title_msg.setText(entity.getShowBottomText());
		} else {
			tv_title_msg.setVisibility(View.GONE);
			
		}
		// The phone text and the right icon take turns: when showTopText is present the icon is
		// hidden, otherwise the icon shows.
		if(entity.getShowTopText() != null){//电话信息
			tv_title_phone.setVisibility(View.VISIBLE);
			tv_title_phone.setText(entity.getShowTopText());
			im_title_right_icon.setVisibility(View.INVISIBLE);
		} else {
			tv_title_phone.setVisibility(View.INVISIBLE);
			im_title_right_icon.setVisibility(View.VISIBLE);
			
		}
		// The header entity is passed as a WoSubItemEntity, so the header row uses the same click
		// routing as each sub-item.
		bindAction(layoutDynamicTitleArea, entity);
		if (entity.isDisplay() && entity.getSubIndex() != null
				&& entity.getSubIndex().size() > 0) {
			layoutDynamicSubindex.setVisibility(View.VISIBLE);
			// Clears the row, then the nested loops flatten every inner list of getSubIndex into
			// this single row in order, e.g. [[a,b],[c]] gives a, b, c.
			layoutDynamicSubindex.removeAllViews();
			for (int i = 0; i < entity.getSubIndex().size(); i++) {
				for (int q = 0; q < ((List) entity.getSubIndex().get(i)).size(); q++) {
					addSubView((WoSubItemEntity) ((List) entity.getSubIndex().get(i)).get(q));
				}
			}
		}
	}
	
	private void addSubView(WoSubItemEntity entity) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.wo_subitem_item_content, null);
		TextView tvCount = (TextView) view.findViewById(R.id.tv_subitem_count);
		ImageView imSubIcon = (ImageView) view
				.findViewById(R.id.im_subitem_icon);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_subitem_title);
		String count=entity.getShowText();
		//订单数量初始化
		if (!TextUtils.isEmpty(count) && !"0".equals(count)) {
			int countInt=0;
			try {
				countInt = Integer.parseInt(count);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A count that fails to parse leaves countInt at 0, so the raw text is shown: "150"
			// becomes "99+", "12" stays "12", "abc" is shown as is.
			if(countInt>99){
				count="99+";
			}
			tvCount.setVisibility(View.VISIBLE);
			tvCount.setText(count);
		} else {
			tvCount.setVisibility(View.GONE);
		}
		tvTitle.setText(entity.getTitle());
		JDImageUtils.setViewImage((MyActivity) myActivity, imSubIcon, entity.getImgUrl(),0,0,true);
		// Weight 1 on every sub-item lets them share the subindex layout's space equally.
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
		layoutDynamicSubindex.addView(view);
		bindAction(view, entity);
	}
	
	
	/**
	 * Parses comma-separated key=value pairs: keys are trimmed, values are not, pairs without "="
	 * are skipped, a later duplicate key overwrites an earlier one, and only the text up to a
	 * second "=" is kept. Example: "orderStatus=2, pagesize=20" gives {orderStatus="2",
	 * pageSize="20"}; null or empty input gives an empty map.
	 */
	final Map<String, String> getToParamsMap(String toParams) {
		Map<String, String> map = new HashMap<String, String>();
		if (!TextUtils.isEmpty(toParams)) {
			String params[] = toParams.split(",");
			for (int i = 0; i < params.length; i++) {
				String param[] = params[i].split("=");
				if (param != null && param.length >= 2) {
					if (param[0] != null) {
						// The key "pagesize" is stored as "pageSize".
						if (param[0].trim().equals("pagesize")) {
							map.put("pageSize", param[1]);
						} else {
							map.put(param[0].trim(), param[1]);
						}
					}
				}
			}
		}
		return map;
	}
	/**
	 * Branches below only build an Intent, and the final check starts it; web, phone and unmatched
	 * routes leave it null.
	 */
	private void bindAction(View v, final WoSubItemEntity entity) {
		v.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = null;
				Bundle bundle = new Bundle();
				// from is 8 for clientFun "pay", 10 for "bbc" and 0 otherwise; it reaches only the
				// toMWithLogin overloads that take it.
				int from = 0;
				if ("pay".equals(entity.getClientFun())) {
					from = 8;
				} else if("bbc".equals(entity.getClientFun())){
					from = 10;
				}
				// A null urlType starts nothing.
				if (entity.getUrlType() != null) {
					String urlType = entity.getUrlType().trim();
					// Type "4" covers settings, account management and contact; other clientFun
					// values in this type do nothing.
					if (urlType.equals("4")) {
						MyActivity myAct = (MyActivity) myActivity;
						String clientFun = entity.getClientFun().trim();
						if ("setting".equals(clientFun) || "accountManagement".equals(clientFun)) {
							// needLogin "3" while logged out sends the user to LoginActivity, with
							// a LoginIntentObj naming the settings activity by its full class name
							// as the next target.
							if (entity.getNeedLogin() != null && entity.getNeedLogin().equals("3") && isLogIn == false) {
								intent = new Intent(context, LoginActivity.class);
								LoginIntentObj loginObj = new LoginIntentObj();
								loginObj.setClass(SettingsAndAccountManagerActivity.class.getPackage().getName()
										+ ".SettingsAndAccountManagerActivity");
								bundle.putSerializable("intent", loginObj);
							} else {
								intent = new Intent(context, SettingsAndAccountManagerActivity.class);
							}
							if ("setting".equals(clientFun)) {
								myAct.saveJDClick("zgb_201607142|86");
							} else if ("accountManagement".equals(clientFun)) {
								myAct.saveJDClick("zgb_201607142|85");
							}
							bundle.putSerializable("WoSubItemEntity", entity);
							intent.putExtras(bundle);
						} else if ("contact".equals(clientFun)) {
							myAct.saveJDClick("zgb_201607142|87");
							// Dials showTopText, the same text the header shows as phone info.
							DeviceUtils.toPhone(myActivity, entity.getShowTopText());
						}
					} else if (urlType.equals("2")) {
						if ("accountSafe".equals(entity.getClientFun()) || "fankui".equals(entity.getClientFun())) {
							((MyActivity) myActivity).toMWithLogin(entity.getToUrl(), entity.getTitle(), true, 1,
									entity.getIsCanClose());
						} else if ("3".equals(entity.getNeedLogin())
								|| TextUtils.isEmpty(entity.getNeedLogin())) {
							if (entity.isNeedParam()) {
								((MyActivity) myActivity).toMWithLogin(entity.getToUrl(), entity.getTitle(), true, 1,
										entity.getIsCanClose(), from);
							} else {
								((MyActivity) myActivity).toMWithLogin(entity.getToUrl(), entity.getTitle(), false, 1,
										entity.getIsCanClose(), from);
							}
						} else if ("5".equals(entity.getNeedLogin())) {
							if (entity.isNeedParam()) {
								((MyActivity) myActivity).toM(entity.getToUrl(),
										entity.getTitle(), true, entity.getIsCanClose(), 0);
							} else {
								((MyActivity) myActivity).toM(entity.getToUrl(),
										entity.getTitle(), false, entity.getIsCanClose(), 0);
							}
						} else {
							if (entity.isNeedParam()) {
								((MyActivity) myActivity).toMWithLogin(entity.getToUrl(), entity.getTitle(), true, 0,
										entity.getIsCanClose(), from);
							} else {
								((MyActivity) myActivity).toMWithLogin(entity.getToUrl(), entity.getTitle(), false, 0,
										entity.getIsCanClose(), from);
							}
						}
					} else if (urlType.equals("3")) {
						String toFunc = entity.getToFunc();
						if (TextUtils.isEmpty(toFunc)) {
							toFunc = "";
						}
						String toParams = entity.getToParams();
						if (TextUtils.isEmpty(toParams)) {
							toParams = "";
						}
						bundle.putString("toFunc", toFunc);
						bundle.putString("toParams", toParams);

						Map<String, String> map = getToParamsMap(toParams);
						MyActivity myAct = (MyActivity) myActivity;
						String orderStatus = map.get("orderStatus");
						// orderStatus "1" opens OrderCenterTabActivity; any other value, or none,
						// opens OrderCenterActivityNew.
						if ("1".equals(orderStatus)) {
							intent = new Intent(context,
									OrderCenterTabActivity.class);
							intent.putExtras(bundle);
						} else {
							intent = new Intent(context,
									OrderCenterActivityNew.class);
							intent.putExtras(bundle);
						}
						// Click codes: status "1" or an unknown status records 81, "2" records 82,
						// "3" records 83.
						if ("1".equals(orderStatus)) {
							myAct.saveJDClick("zgb_201607142|81");
						} else if ("2".equals(orderStatus)) {
							myAct.saveJDClick("zgb_201607142|82");
						} else if ("3".equals(orderStatus)) {
							myAct.saveJDClick("zgb_201607142|83");
						} else {
							myAct.saveJDClick("zgb_201607142|81");
						}
					} else if (urlType.equals("5")) {
						intent = new Intent(context,
								AuthenticationActivity.class);
						bundle.putString("toFunc", entity.getToFunc());
						bundle.putString("toParams", entity.getToParams().trim());
						intent.putExtras(bundle);
					} else if (urlType.equals("0")) {

						if ("one.purchaseList".equals(entity.getToFunc())) {
							bundle.putString("title", "常购清单");
							bundle.putInt("from_type", 7);
							bundle.putInt("title_type", 1);
						}
						// Same login redirect as type "4", with GoodsListActivity named as the
						// activity to open after login.
						if (entity.getNeedLogin() != null && entity.getNeedLogin().equals("3")
								&& isLogIn == false) {
							intent = new Intent(context, LoginActivity.class);
							bundle.putString("toFunc", entity.getToFunc());
							bundle.putString("toParams", entity.getToParams() == null ? ""
									: entity.getToParams().trim());
							LoginIntentObj loginObj = new LoginIntentObj();
							loginObj.setClass(GoodsListActivity.class
									.getPackage().getName()
									+ ".GoodsListActivity");
							bundle.putSerializable("intent", loginObj);
							intent.putExtras(bundle);
						} else {
							intent = new Intent(context, GoodsListActivity.class);
							bundle.putString("toFunc", entity.getToFunc());
							bundle.putString("toParams", entity.getToParams() == null ? ""
									: entity.getToParams().trim());
							intent.putExtras(bundle);
						}
					}
				}
				// The intent is still null for type "2", contact and unmatched types, so nothing
				// starts here.
				if (intent != null) {
					context.startActivity(intent);
				}
			}
		});
	}
}
