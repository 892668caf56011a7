/*
 * Builds one item block of the wo page from a WoItemEntity: a title row plus, when the entity asks
 * for it, a list of sub-item rows. The constructor inflates the layout and calls init, which finds
 * the views and calls addView to fill them; addView calls addSubView once per sub-entity. The
 * title row and every sub-item row get a click listener from bindAction. That listener picks a
 * target from the entity's urlType, clientFun, needLogin and toFunc/toParams fields, then either
 * starts an Activity or hands the URL to MyActivity's toM/toMWithLogin. The login flag given to
 * the constructor is the one every later click sees.
 */
package com.jd.b2b.component.view;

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

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.R;
import com.jd.b2b.activity.AuthenticationActivity;
import com.jd.b2b.activity.CustomerServiceOptionActivity;
import com.jd.b2b.activity.SettingsAndAccountManagerActivity;
import com.jd.b2b.modle.LoginIntentObj;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.goodlist.GoodsListActivity;
import com.jd.b2b.login.LoginActivity;
import com.jd.b2b.me.order.ordercenter.OrderCenterActivityNew;
import com.jd.b2b.me.order.ordercenter.OrderCenterTabActivity;
import com.jd.b2b.modle.WoItemEntity;
import com.jd.b2b.modle.WoSubItemEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * wo页面通用一级item动态显示
 */
public class WoDynamicItemAreaLinearLayout extends LinearLayout {
	public static ChangeQuickRedirect changeQuickRedirect;//补丁注入
	private Context context;
	private WoItemEntity woEntity;
	private LinearLayout layoutDynamicSubindex;
	private RelativeLayout layoutDynamicTitleArea;
	private TextView tvTitle;
	private TextView tvTitleRight;
	private ImageView imTitleIcon;
	private TextView tv_title_phone;
	private ImageView im_title_right_icon;
	/**
	 * Typed as Activity, but set only from the constructor's MyActivity argument, so the
	 * (MyActivity) casts below do not fail.
	 */
	private Activity myActivity;
	private TextView tv_title_msg;
	/**
	 * Login state captured at construction; clicks test this copy, so it does not change if the
	 * user logs in later.
	 */
	private boolean isLogIn;

	public WoDynamicItemAreaLinearLayout(Context context,
			MyActivity myActivity, WoItemEntity woEntity,boolean isLogIn) {
		super(context);
		this.context = context;
		this.myActivity = myActivity;
		this.woEntity = woEntity;
		this.isLogIn = isLogIn;
		LayoutInflater.from(context).inflate(
				R.layout.layout_wo_dynamic_item_area, this, true);
		init();
	}

	private void init() {
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2629, new Class[0], Void.TYPE).isSupported){
			return;
		}
		layoutDynamicTitleArea = (RelativeLayout) findViewById(R.id.layout_title_area);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
		imTitleIcon = (ImageView) findViewById(R.id.im_title_icon);
		tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
		layoutDynamicSubindex = (LinearLayout) findViewById(R.id.layout_sub_item);
		tv_title_msg = (TextView) findViewById(R.id.tv_title_msg);
		im_title_right_icon = (ImageView) findViewById(R.id.im_title_right_icon);
		tv_title_phone = (TextView) findViewById(R.id.tv_title_phone);
		// Hidden by default; addView shows it only when there are sub-items to list.
		layoutDynamicSubindex.setVisibility(View.GONE);
		// Calls the private addView(WoItemEntity) overload below, not ViewGroup.addView.
		addView(woEntity);
	}

	private void addView(WoItemEntity woEntity) {
		if(PatchProxy.proxy(new Object[]{woEntity}, this, changeQuickRedirect, false, 2630, new Class[]{WoItemEntity.class}, Void.TYPE).isSupported){
			return;
		}
		// getClientFun must be non-null, since it is trimmed without a check; the trimmed value
		// drives the "contact" tests below.
		String clientFun = woEntity.getClientFun().trim();
		tvTitle.setText(woEntity.getTitle());
		// 加载标题图标
		JDImageUtils.setViewImage((MyActivity) myActivity, imTitleIcon,
				woEntity.getImgUrl(), 0, 0, true);
		// A non-null but empty showText still makes the right text VISIBLE; null makes it
		// INVISIBLE, which keeps its space in the row.
		if (woEntity.getShowText() != null) {
			tvTitleRight.setVisibility(View.VISIBLE);
			tvTitleRight.setText(woEntity.getShowText());
		}else{
			tvTitleRight.setVisibility(View.INVISIBLE);
		}
		
		// The bottom message is taken out of the layout when it has no text or the item is the
		// "contact" entry.
		if(TextUtils.isEmpty(woEntity.getShowBottomText()) || "contact".equals(clientFun)){
			tv_title_msg.setVisibility(View.GONE);
		}else{
			tv_title_msg.setVisibility(View.VISIBLE);
			tv_title_msg.setText(woEntity.getShowBottomText());
		}

		// 是否是联系客服模块
		if (woEntity.getShowTopText() == null || "contact".equals(clientFun)) {
			// The phone text and the right icon take turns: a "contact" item or one without top
			// text shows the icon, and any other item shows the phone text instead.
			tv_title_phone.setVisibility(View.INVISIBLE);
			im_title_right_icon.setVisibility(View.VISIBLE);
		} else {
			tv_title_phone.setVisibility(View.VISIBLE);
			tv_title_phone.setText(woEntity.getShowTopText());
			im_title_right_icon.setVisibility(View.INVISIBLE);
		}

		// Passing a WoItemEntity where bindAction takes a WoSubItemEntity compiles only because
		// WoItemEntity is assignable to WoSubItemEntity.
		bindAction(layoutDynamicTitleArea, woEntity);

		// getSubIndex is a list of lists whose inner elements are cast to WoSubItemEntity and
		// added in order into one flat container, so [[a,b],[c]] gives rows a, b, c.
		if (woEntity.isDisplay() && woEntity.getSubIndex() != null
				&& woEntity.getSubIndex().size() > 0) {
			layoutDynamicSubindex.setVisibility(View.VISIBLE);
			layoutDynamicSubindex.removeAllViews();
			for (int i = 0; i < woEntity.getSubIndex().size(); i++) {
				for (int j = 0; j < ((List) woEntity.getSubIndex().get(i)).size(); j++) {
					addSubView((WoSubItemEntity) ((List) woEntity.getSubIndex().get(i)).get(j));
				}
			}
		}
	}

	private void addSubView(WoSubItemEntity woItemEntity) {
		if(PatchProxy.proxy(new Object[]{woItemEntity}, this, changeQuickRedirect, false, 2631, new Class[]{WoSubItemEntity.class}, Void.TYPE).isSupported){
			return;
		}
		// Inflated with no parent, so the layout params are set by hand below before the row is
		// added.
		View itemView = LayoutInflater.from(context).inflate(
				R.layout.layout_wo_dynamic_sub_item, null);
		TextView orderNum = (TextView) itemView.findViewById(R.id.order_num);
		ImageView imTitle = (ImageView) itemView
				.findViewById(R.id.im_sub_title_icon);
		TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_sub_title);
		String showText = woItemEntity.getShowText();
		// Badge rule: empty or "0" hides the badge, and a number above 99 such as "120" shows
		// "99+". Anything else is shown as given, including text that fails to parse, such as
		// "abc", which leaves num at 0.
		if (!TextUtils.isEmpty(showText) && !"0".equals(showText)) {
			int num = 0;
			try {
				num = Integer.parseInt(showText);
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
			}
			if (num > 99) {
				showText = "99+";
			} else {
				showText = woItemEntity.getShowText();
			}
			orderNum.setVisibility(View.VISIBLE);
			orderNum.setText(showText);
		} else {
			orderNum.setVisibility(View.GONE);

		}
		tvTitle.setText(woItemEntity.getTitle());
		JDImageUtils.setViewImage((MyActivity) myActivity, imTitle,
				woItemEntity.getImgUrl(), 0, 0, true);
		// LayoutParams resolves to the LinearLayout.LayoutParams this class inherits; each row
		// fills the width with weight 1.
		itemView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, 1.0f));
		layoutDynamicSubindex.addView(itemView);
		bindAction(itemView, woItemEntity);
	}

	/**
	 * 转换参数列表
	 */
	private Map<String, String> getToParamsMap(String listStr) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{listStr}, this, changeQuickRedirect, false, 2632, new Class[]{String.class}, Map.class);
		if(proxyResult.isSupported){
			return (Map)proxyResult.result;
		}
		// Turns comma-separated key=value pairs into a map, so " orderStatus=1, pagesize=20" gives
		// {orderStatus=1, pageSize=20}. Null or empty input gives an empty map.
		Map<String, String> map = new HashMap<>();
		if (!TextUtils.isEmpty(listStr)) {
			String[] strList = listStr.split(",");
			for (int i = 0; i < strList.length; i++) {
				String index = strList[i];
				// String.split drops trailing empty parts, so "a=" yields one part and is skipped,
				// as is a pair with no '='. For "a=b=c", only "b" is kept as the value.
				String[] itemIndex = index.split("=");
				if (itemIndex != null && itemIndex.length >= 2
						&& itemIndex[0] != null) {
					// Keys are trimmed but values are not; "pagesize" is stored under "pageSize",
					// and a repeated key keeps its last value.
					if (itemIndex[0].trim().equals("pagesize")) {
						map.put("pageSize", itemIndex[1]);
					} else {
						map.put(itemIndex[0].trim(), itemIndex[1]);
					}
				}
			}
		}
		return map;
	}

	/**
	 * 点击事件处理
	 * 
	 * @param view
	 */
	private void bindAction(View view, final WoSubItemEntity woItemEntity) {
		if(PatchProxy.proxy(new Object[]{view, woItemEntity}, this, changeQuickRedirect, false, 2633, new Class[]{View.class, WoSubItemEntity.class}, Void.TYPE).isSupported){
			return;
		}
		// The listener reads woItemEntity and isLogIn when clicked. urlType picks the route, and
		// any Intent a route builds is started at the end.
		view.setOnClickListener(new OnClickListener() {
			public ChangeQuickRedirect changeQuickRedirect;//补丁注入
			public void onClick(View v) {
				if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2634, new Class[]{View.class}, Void.TYPE).isSupported){
					return;
				}
				// funcCode comes from clientFun (pay 8, bbc 10, mobileCommunication 11, feedback
				// 13, taskcard 14, otherwise 0). It is passed on only in the urlType "2"
				// toMWithLogin calls that take it.
				int funcCode = 0;
				Intent intent = null;
				Bundle bundle = new Bundle();
				if ("pay".equals(woItemEntity.getClientFun())) {
					//支付
					funcCode = 8;
				}else if("bbc".equals(woItemEntity.getClientFun())){
					funcCode = 10;
				} else if ("mobileCommunication".equals(woItemEntity.getClientFun())) {//话费充值
					funcCode = 11;
				} else if ("feedback".equals(woItemEntity.getClientFun())) {//意见反馈
					funcCode = 13;
				} else if ("taskcard".equals(woItemEntity.getClientFun())) {//我的任务卡
					funcCode = 14;
				}
				
				// A null urlType, or any value other than 0, 2, 3, 4 or 5, leaves intent null, so
				// the click does nothing.
				if (woItemEntity.getUrlType() != null) {
					String urlType = woItemEntity.getUrlType().trim();
					// Only "setting", "accountManagement" and "contact" build an intent here; any
					// other clientFun leaves it null. getClientFun is trimmed here, so it must be
					// non-null.
					if (urlType.equals("4")) {
						MyActivity activity = (MyActivity)myActivity;
						String clientFun = woItemEntity.getClientFun().trim();
						if ("setting".equals(clientFun) || "accountManagement".equals(clientFun)) {//设置
							// When needLogin is "3" and the user is not logged in, the click goes
							// to LoginActivity, which gets the target class name wrapped in a
							// LoginIntentObj under "intent".
							if(woItemEntity.getNeedLogin() != null && woItemEntity.getNeedLogin().equals("3") && isLogIn==false){
								intent = new Intent(context, LoginActivity.class);
								LoginIntentObj intentObj = new LoginIntentObj();
								String className = SettingsAndAccountManagerActivity.class.getPackage().getName();
								intentObj.setClass(className+".SettingsAndAccountManagerActivity");
								bundle.putSerializable("intent", intentObj);
							}else{
								intent = new Intent(context,SettingsAndAccountManagerActivity.class);
							}
							if("setting".equals(clientFun)){
								TrackUtil.saveJDclickWithTargetPageId("zgb_201607142|86","","","0008","0085",null);
							}else if("accountManagement".equals(clientFun)){
								TrackUtil.saveJDClick("zgb_201607142|85");
							}
							// Both the login route and the direct route carry the entity itself,
							// and putSerializable needs WoSubItemEntity to be Serializable.
							bundle.putSerializable("WoSubItemEntity",woItemEntity);
							intent.putExtras(bundle);
						} else if ("contact".equals(clientFun)) {//联系客服
							TrackUtil.saveJDclick("zgb_201705101|23","0008");
							intent = new Intent(context,CustomerServiceOptionActivity.class);
							// The number sent as contactTel is the same top text that the title
							// row hides for contact items.
							String phoneNumber = woItemEntity.getShowTopText();
							intent.putExtra("contactTel", phoneNumber);
						}
					} else if (urlType.equals("2")) {// M地址登录
						// These two clientFun values skip the needLogin checks and pass no
						// funcCode.
						if("accountSafe".equals(woItemEntity.getClientFun()) || "fankui".equals(woItemEntity.getClientFun())){
							((MyActivity)myActivity).toMWithLogin(woItemEntity.getToUrl(),
									woItemEntity.getTitle(), true, 1,
									woItemEntity.getIsCanClose());
						} else if ("3".equals(woItemEntity.getNeedLogin()) ||
								TextUtils.isEmpty(woItemEntity.getNeedLogin())){
							// isNeedParam only chooses the third argument, true or false;
							// needLogin "3" or empty passes 1 as the fourth.
							if(woItemEntity.isNeedParam()){
								((MyActivity)myActivity).toMWithLogin(woItemEntity.getToUrl(),
										woItemEntity.getTitle(), true, 1,
										woItemEntity.getIsCanClose(),funcCode);
								if("feedback".equalsIgnoreCase(woItemEntity.getClientFun())){
									MyActivity activity = (MyActivity)myActivity;
									TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|8","","","0008","0049",null);
								}
							}else{
								((MyActivity)myActivity).toMWithLogin(woItemEntity.getToUrl(),
										woItemEntity.getTitle(), false, 1,
										woItemEntity.getIsCanClose(),funcCode);
							}
						} else if("5".equals(woItemEntity.getNeedLogin())){
							// needLogin "5" uses toM instead, with a final 0 rather than funcCode.
							if(woItemEntity.isNeedParam()){
								((MyActivity)myActivity).toM(woItemEntity.getToUrl(),
										woItemEntity.getTitle(), true,
										woItemEntity.getIsCanClose(),0);
							}else{
								((MyActivity)myActivity).toM(woItemEntity.getToUrl(),
										woItemEntity.getTitle(), false,
										woItemEntity.getIsCanClose(),0);
							}
						} else {
							// Any other needLogin value passes 0 where the branch above passes 1.
							if(woItemEntity.isNeedParam()){
								((MyActivity)myActivity).toMWithLogin(woItemEntity.getToUrl(),
										woItemEntity.getTitle(), true,
										0,woItemEntity.getIsCanClose(),funcCode);
							}else{
								((MyActivity)myActivity).toMWithLogin(woItemEntity.getToUrl(),
										woItemEntity.getTitle(), false,
										0,woItemEntity.getIsCanClose(),funcCode);
							}
						}
					} else if (urlType
							.equals("3")) {// 订单入口
						// Null or empty toFunc and toParams become "", so the bundle strings are
						// non-null and getToParamsMap always gets a string.
						String toFunc = woItemEntity.getToFunc();
						if (TextUtils.isEmpty(toFunc)) {
							toFunc = "";
						}
						String toParams = woItemEntity.getToParams();
						if (TextUtils.isEmpty(toParams)) {
							toParams = "";
						}
						bundle.putString("toFunc", toFunc);
						bundle.putString("toParams", toParams);

						Map<String, String> map = getToParamsMap(toParams);
						MyActivity activity = (MyActivity)myActivity;
                        String orderStatus = map.get("orderStatus");
						// orderStatus "1" opens OrderCenterTabActivity; every other value,
						// including a missing key, opens OrderCenterActivityNew with the same
						// bundle.
						if ("1".equals(orderStatus)) {
                            intent = new Intent(context, OrderCenterTabActivity.class);
                            intent.putExtras(bundle);
                        } else {
                            intent = new Intent(context, OrderCenterActivityNew.class);
                            intent.putExtras(bundle);
                        }
						// Statuses "2" and "3" log their own click events, while "1" and any other
						// value log the same one.
						if ("1".equals(orderStatus)) {
                            TrackUtil.saveJDclickWithTargetPageId("zgb_201607142|81","","","0008","0014",null);
                        } else if ("2".equals(orderStatus)) {
                            TrackUtil.saveJDclickWithTargetPageId("zgb_201607142|82","","","0008","0011",null);
                        } else if ("3".equals(orderStatus)) {
                            TrackUtil.saveJDclickWithTargetPageId("zgb_201607142|83","","","0008","0012",null);
                        } else {
                            TrackUtil.saveJDclickWithTargetPageId("zgb_201607142|81","","","0008","0014",null);
                        }
					} else if (urlType
							.equals("5")) {// 客户端 【认证】入口
						intent = new Intent(context, AuthenticationActivity.class);
						bundle.putString("toFunc", woItemEntity.getToFunc());
						// getToParams must be non-null here, since it is trimmed without the null
						// check used in the urlType "0" branch.
						bundle.putString("toParams", woItemEntity.getToParams()
								.trim());
						intent.putExtras(bundle);
					} else if (urlType
							.equals("0")) {// 原生界面
						// For the purchase list, the title and type extras go into the bundle
						// before either intent below takes it, so both routes carry them.
						if("one.purchaseList".equals(woItemEntity.getToFunc())){
			                MyActivity activity = (MyActivity)myActivity;
	                        TrackUtil.saveJDclickWithTargetPageId("zgb_201609081|79","","","0008","0040",null);
	                       bundle.putString("title","常购清单");
	                       //来源类型，7为常购清单
	                       bundle.putInt("from_type", 7);
	                    //传递title的类型（常购清单）
	                       bundle.putInt("title_type", 1);
	                    }
						// Same login rule as the settings route: needLogin "3" without login goes
						// to LoginActivity, naming GoodsListActivity as the target.
						if (woItemEntity.getNeedLogin() != null && woItemEntity.getNeedLogin().equals("3") && isLogIn==false) {//判断页面是否需要登录
							intent = new Intent(context, LoginActivity.class);
							bundle.putString("toFunc", woItemEntity.getToFunc());
							bundle.putString("toParams", woItemEntity.getToParams() == null ? "" : woItemEntity.getToParams().trim());
							LoginIntentObj intentObj = new LoginIntentObj();
							String className = GoodsListActivity.class.getPackage().getName();
							intentObj.setClass(className+".GoodsListActivity");
							bundle.putSerializable("intent", intentObj);
							intent.putExtras(bundle);
						} else {
							intent = new Intent(context, GoodsListActivity.class);
							bundle.putString("toFunc", woItemEntity.getToFunc());
							bundle.putString("toParams", woItemEntity.getToParams() == null ? "" : woItemEntity.getToParams().trim());
							intent.putExtras(bundle);
						}
					}
				}
				// Routes that only called MyActivity, or matched nothing, have no intent to start.
				if (intent != null) {
					context.startActivity(intent);
				}
			}
		});
	}
}
