/*
 * Builds one section of the "me" screen from a WoItemEntity: a title row plus a grid of sub-items
 * that MeSubIndexView lays out, with the column count and item layout chosen from the entity's
 * clientFun. Clicks on a grid cell, or on the title row of an order section, all go to one
 * listener. That listener records tracking events, picks a destination from the item's urlType,
 * needLogin and clientFun, and then either starts an Activity or opens an H5 page. The section's
 * optional member-upgrade status can also trigger a background request. The constructor must run
 * inflation, then view lookup, then data binding, in that order.
 */
package com.jd.b2b.component.view;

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
import com.jd.b2b.activity.CustomerServiceOptionActivity;
import com.jd.b2b.activity.MeActivity;
import com.jd.b2b.activity.SettingsAndAccountManagerActivity;
import com.jd.b2b.component.abtest.ABTestUtil;
import com.jd.b2b.component.base.H5ContainerHelper;
import com.jd.b2b.modle.LoginIntentObj;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.component.util.SkipToMyshopBiz;
import com.jd.b2b.component.util.UrlUtils;
import com.jd.b2b.component.widget.MeSubIndexView;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.goodlist.GoodsListActivity;
import com.jd.b2b.goodlist.sellingnear.SellingNearGoodsListActivity;
import com.jd.b2b.helpcenter.activity.HelpCenterMainActivity;
import com.jd.b2b.http.HttpServiceImpl;
import com.jd.b2b.invoice.CentralizedInvoiceListActivity;
import com.jd.b2b.login.LoginActivity;
import com.jd.b2b.me.btblive.btlist.LiveListActivity;
import com.jd.b2b.me.coupon.activity.MyCouponsListActivity;
import com.jd.b2b.me.order.ordercenter.OrderCenterActivityNew;
import com.jd.b2b.me.order.ordercenter.OrderCenterTabActivity;
import com.jd.b2b.modle.WoItemEntity;
import com.jd.b2b.modle.WoSubItemEntity;
import com.jd.b2b.request.HistoryRequest;
import com.jd.b2b.thirdbuiness.beiquan.authlist.BeiquanListActiity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.PreferenceUtil;
import com.weltetia.common.utils.StatisticsReportUtil;
import com.weltetia.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MeDynamicItemLinearLayout extends LinearLayout {

    private RelativeLayout mDynamicTitleArea;
    private TextView mTitle;
    private TextView mTitleRight;
    private MeSubIndexView mDynamicSubindex;
    private ImageView mRightIcon;
    private MyActivity mMyActivity;
    /**
     * Login state captured once at construction; clicks later read this snapshot, so a login that
     * happens after the view is built is not seen until a new instance is made.
     */
    private boolean isLogIn;
    /**
     * Entity that drives the whole section; when it is null, initDatas leaves the inflated layout
     * as it is.
     */
    private WoItemEntity mMeEntity;

    /**
     * clientFun values that initDatas compares against to choose the grid shape and whether the
     * title row is clickable.
     */
    private static final String CLIENT_FUNC_MYRESOURCE = "buildMyZc";
    private static final String CLIENT_FUNC_ORDER = "myOrder";
    public static final String CLIENT_FUNC_MYGOLDCOLOR = "mygoldColor";
    /**
     * Callers must pass the hosting MyActivity; the "contact" click path also casts it to
     * MeActivity, so that click only works when the host is a MeActivity.
     */
    public MeDynamicItemLinearLayout(MyActivity myActivity, WoItemEntity meEntity, boolean isLogin) {
        super(myActivity);
        this.mMyActivity = myActivity;
        this.mMeEntity = meEntity;
        this.isLogIn = isLogin;
        // attachToRoot is true, so the inflated children become children of this layout, and
        // findViewById in initViews can resolve them directly on this view.
        LayoutInflater.from(myActivity).inflate(R.layout.layout_me_dynamic_item_area, this, true);
        // Must come before initDatas, because initDatas writes into the view fields that are
        // assigned here.
        initViews();
        initDatas();
    }

    /**
     * Looks up the title row, both title texts, the right arrow icon and the sub-item grid by id
     * in the layout inflated by the constructor.
     */
    private void initViews() {
        mDynamicTitleArea = (RelativeLayout) findViewById(R.id.layout_title_area);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitleRight = (TextView) findViewById(R.id.tv_title_right);
        mDynamicSubindex = (MeSubIndexView) findViewById(R.id.sub_index_view);
        mRightIcon = findViewById(R.id.im_title_right_icon);
    }

    /**
     * Configures the title row and fills the grid from mMeEntity; the order of the steps matters
     * because later visibility settings override earlier ones.
     */
    private void initDatas(){
        // A null entity leaves every view in its inflated default state, and no click listeners
        // are attached.
        if (mMeEntity == null) {
            return;
        }
        int layoutResourceId = 0;
        int columnCount = 4;
        // Example: clientFun "myOrder" selects the order cell layout with 3 columns; any other
        // value selects the normal layout with the default 4 columns.
        if (CLIENT_FUNC_ORDER.equals(mMeEntity.getClientFun())) {
            layoutResourceId = R.layout.layout_me_dynamic_sub_item_order;
            columnCount = 3;
        } else {
            layoutResourceId = R.layout.layout_me_dynamic_sub_item_normal;
        }
        // "buildMyZc" sets 4 columns again, which is already the default chosen above, so its grid
        // matches other non-order sections.
        if (CLIENT_FUNC_MYRESOURCE.equals(mMeEntity.getClientFun())) {
            columnCount = 4;
        }

        // Only an order section shows the right-hand text and icon and makes the title row
        // clickable; every other section hides both.
        if(CLIENT_FUNC_ORDER.equals(mMeEntity.getClientFun())){
            mTitleRight.setText(mMeEntity.getShowText());
            mRightIcon.setVisibility(VISIBLE);
            // The entity itself is passed to the same item handler, so its own urlType and
            // clientFun decide where a tap on the title row goes.
            bindOnClickListener(mDynamicTitleArea,mMeEntity);
        } else {
            mTitleRight.setVisibility(GONE);
            mRightIcon.setVisibility(GONE);
        }

        // Runs after the order block, so an empty title hides the whole title row even for an
        // order section that set right-hand text above.
        if(TextUtils.isEmpty(mMeEntity.getTitle())){
            mDynamicTitleArea.setVisibility(GONE);
        } else {
            mDynamicTitleArea.setVisibility(VISIBLE);
            mTitle.setText(mMeEntity.getTitle());
        }
        // A null or empty sub-index list skips this block, so a grid that was already filled keeps
        // its old cells.
        if(mMeEntity.getSubIndex() != null && mMeEntity.getSubIndex().size() > 0){
            // Cleared first so that rebinding does not add cells twice; each list element is then
            // handed to updateItems with the column count and layout chosen above.
            mDynamicSubindex.removeAllViews();
            for(int i = 0; i < mMeEntity.getSubIndex().size(); i ++){
                mDynamicSubindex.updateItems(mMeEntity.getSubIndex().get(i),columnCount,layoutResourceId);
                // mOnItemClickListener is an instance field initializer, which Java runs before
                // the constructor body, so it is already non-null here.
                mDynamicSubindex.setOnItemClickListener(mOnItemClickListener);
            }
        }
    }
    /**
     * 点击事件监听
     */
    private MeSubIndexView.OnItemClickListener mOnItemClickListener = new MeSubIndexView.OnItemClickListener() {
        // Runs in fixed stages: record a click event by clientFun, build a destination from
        // urlType, launch it, record the clstag event, and finally report a member upgrade if one
        // is flagged. The skip check below can return before the later stages.
        public void onClick(WoSubItemEntity item) {
            // Stays 0 unless one of the first branches below sets it; it is only passed on in the
            // urlType "2" H5 calls.
            int loginStatus = 0;
            // Gets a "useSource" key only in the userFav and purchaseList paths; that key later
            // diverts launching from the built Intent to the A/B-test H5 entry.
            JSONObject useSource = new JSONObject();
            Intent intent = null;
            Bundle bundle = new Bundle();

            // First-stage tracking: each listed clientFun records its own click event, and five of
            // them also set loginStatus; a clientFun that is not listed here records nothing at
            // this stage.
            if ("pay".equals(item.getClientFun())) {
                loginStatus = 8;
            } else if ("bbc".equals(item.getClientFun())) {
                loginStatus = 10;
                TrackUtil.saveNewJDClick("MyZGB_OnlineShop", "",
                        "MyZGB_Main", "我的掌柜宝主页",null);
            } else if ("mobileCommunication".equals(item.getClientFun())) {
                loginStatus = 11;
                TrackUtil.saveNewJDClick("MyZGB_ValueService", "",
                        "MyZGB_Main", "我的掌柜宝主页",null);
            } else if ("feedback".equals(item.getClientFun())) {
                loginStatus = 13;
                TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|8", "", "", "0008", "0049", null);
                TrackUtil.saveNewJDClick("MyZGB_SuggestionFeedback", "",
                        "MyZGB_Main", "我的掌柜宝主页",null);
            } else if ("taskcard".equals(item.getClientFun())) {
                // Value 14 is checked again in the H5 branch, where it makes the version parameter
                // be appended to the URL.
                loginStatus = 14;
                TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|47", "", "", "0008", "0075", null);
                TrackUtil.saveNewJDClick("MyZGB_TaskList", "",
                        "MyZGB_Main", "我的掌柜宝主页",null);
            } else if ("bbcMerchantApply".equals(item.getClientFun())) {
                TrackUtil.saveNewJDClick("MyZGB_CollectCode", "",
                        "MyZGB_Main", "我的掌柜宝主页",null);
            } else if ("bbcJoin".equals(item.getClientFun())) {
                TrackUtil.saveNewJDClick("MyZGB_ConvenienceStore", "",
                        "MyZGB_Main", "我的掌柜宝主页",null);
            } else if ("brandconcern".equals(item.getClientFun())) {
                TrackUtil.saveNewJDClick("MyZGB_BrandFollow", "",
                        "MyZGB_Main", "我的掌柜宝主页",null);
            } else if ("wallet".equals(item.getClientFun())) {
                TrackUtil.saveNewJDClick("MyZGB_BusinessWallet", "",
                        "MyZGB_Main", "我的掌柜宝主页",null);
            } else if ("beans".equals(item.getClientFun())) {
                TrackUtil.saveNewJDClick("MyZGB_JingDou", "",
                        "MyZGB_Main", "我的掌柜宝主页",null);
            } else if ("coupon".equals(item.getClientFun())) {
                TrackUtil.saveNewJDClick("MyZGB_Coupon", "",
                        "MyZGB_Main", "我的掌柜宝主页",null);
            } else if ("fanxiu".equals(item.getClientFun())) {
                TrackUtil.saveNewJDClick("MyZGB_Return", "",
                        "MyZGB_Main", "我的掌柜宝主页",null);
            } else if ("unmannedShelf".equals(item.getClientFun())) {
                TrackUtil.saveNewJDClick("MyZGB_SelfShelf", "",
                        "MyZGB_Main", "我的掌柜宝主页",null);
            }
            /**
             * 点击事件处理
             * 4 原生页面
             * 2 M嵌入页面
             * 3 我的订单相关跳转页
             * 5 认证页面
             * 0 商城商品列表
             * */

            if (item.getUrlType() != null) {
                // Whitespace is trimmed, so " 4" is handled like "4"; a null urlType skips all
                // navigation, but the clstag and member-upgrade stages still run.
                String urlType = item.getUrlType().trim();
                // When SkipToMyshopBiz reports true, the handler returns at once, so no
                // navigation, clstag tracking or member-upgrade request happens for this click.
                if(SkipToMyshopBiz.isSkipByWoItem(mMyActivity,item.getNeedLogin())){
                    return;
                }
                // "4" opens native screens chosen by clientFun; some entries start their screen
                // directly through gotoActivity or the jxc listener instead of setting intent.
                if (urlType.equals("4")) {
                    MyActivity tActivity = mMyActivity;
                    // clientFun must be non-null on this path, because trim is called on it
                    // without a check.
                    String clientFun = item.getClientFun().trim();

                    // needLogin "3" while logged out sends the user to LoginActivity; in every
                    // other case SettingsAndAccountManagerActivity opens directly.
                    if("setting".equals(clientFun) || "accountManagement".equals(clientFun)){
                        if (item.getNeedLogin() != null
                                && item.getNeedLogin().equals("3")
                                && !isLogIn) {
                            intent = new Intent(tActivity, LoginActivity.class);
                            LoginIntentObj intentObj = new LoginIntentObj();
                            // The target is given as a fully qualified class name string, built
                            // from the package of SettingsAndAccountManagerActivity plus its
                            // simple name, and stored in the bundle under "intent".
                            intentObj.setClass(SettingsAndAccountManagerActivity.class
                                    .getPackage().getName()
                                    + ".SettingsAndAccountManagerActivity");
                            bundle.putSerializable("intent", intentObj);
                        } else {
                            intent = new Intent(tActivity, SettingsAndAccountManagerActivity.class);
                        }
                        if("setting".equals(clientFun)){
                            TrackUtil.saveJDclickWithTargetPageId("zgb_201607142|86","","","0008","0085",null);
                        }else if("accountManagement".equals(clientFun)){
                            TrackUtil.saveJDClick("zgb_201607142|85");
                        }
                        // The item goes into the bundle on both the login and the direct path, so
                        // the receiving screen gets it either way.
                        bundle.putSerializable("WoSubItemEntity", item);
                        intent.putExtras(bundle);
                    }else if ("customerService".equals(clientFun)) { //客户服务
                        intent = new Intent(tActivity, HelpCenterMainActivity.class);
                        //新的点击交互
                        TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("MyZGB_CustomerService", "客户服务按钮","MyZGB_Main", "我的"));
                    } else if ("contact".equals(clientFun)) { //联系我们
                        TrackUtil.saveJDclick("zgb_201705101|23", "0008");
                        intent = new Intent(tActivity, CustomerServiceOptionActivity.class);
                        intent.putExtra("contactTel", item.getShowTopText());
                        intent.putExtra("contactTitle", item.getShowBottomText()); //调联系老板弹窗的时候添加title

                        // Salesman text and mobile are read from the host, which relies on the
                        // MeActivity cast described at the constructor.
                        intent.putExtra("saleManText", ((MeActivity) mMyActivity).getSaleManText());
                        intent.putExtra("saleManMobile", ((MeActivity) mMyActivity).getSaleManMobile());
                        TrackUtil.saveNewJDClick("MyZGB_CustomerService", "",
                                "MyZGB_Main", "我的掌柜宝主页",null);
                    } else if ("userFav".equals(clientFun)) { //我的收藏
                        try {
                            // Setting useSource here means that, when the A/B entry URL is
                            // non-empty, the H5 entry opens instead of the GoodsListActivity
                            // Intent built below.
                            useSource.put("useSource",1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        bundle.putString("toFunc", "one.userFav");
                        bundle.putString("toParams", "page=1,pageSize=10,action=query");
                        bundle.putString("title", "我的收藏");
                        bundle.putInt("from_type", 2);
                        bundle.putInt("title_type", 1);
                        intent = new Intent(mMyActivity, GoodsListActivity.class);
                        intent.putExtras(bundle);
                        TrackUtil.saveNewJDClick("MyZGB_ProductFollow", "",
                                "MyZGB_Main", "我的掌柜宝主页",null);
                    } else if ("brows".equals(clientFun)) {//浏览记录
                        intent = new Intent(mMyActivity, GoodsListActivity.class);
                        bundle.putString("toFunc", "one.brows");
                        bundle.putString("page", "1");
                        bundle.putString("pageSize", "10");
                        bundle.putString("title", "浏览记录");
                        // Browsing history comes from the stored "historyskuid" list;
                        // HistoryRequest turns it into the JSON request body passed to
                        // GoodsListActivity under "body".
                        ArrayList<String> list = PreferenceUtil
                                .getSharedPreferenceArray("historyskuid");
                        HistoryRequest historyRequest = new HistoryRequest();
                        bundle.putString("body",
                                historyRequest.getjson(list).toString());
                        bundle.putInt("from_type", 1);
                        bundle.putInt("http_type", 1);
                        bundle.putInt("title_type", 1);
                        intent.putExtras(bundle);
                        TrackUtil.saveNewJDClick("MyZGB_History", "",
                                "MyZGB_Main", "我的掌柜宝主页",null);
                    } else if ("trainingVideo".equals(clientFun)) {// 培训视频
                        TrackUtil.saveNewJDClick("MyZGB_ZGBCourse", "",
                                "MyZGB_Main", "我的掌柜宝主页",null);
                        LiveListActivity.gotoActivity(mMyActivity,item.getTitle());
                    } else if ("jxcManage".equals(clientFun)) { //进销存管理
                        TrackUtil.saveNewJDClick("MyZGB_Invoicing", "",
                                "MyZGB_Main", "我的掌柜宝主页",null);
                        // Navigation for this entry is handed to the listener given through
                        // setJxcItemClickListener; if none was set, the click only records
                        // tracking.
                        if (mJxcItemClickListener != null) {
                            mJxcItemClickListener.onClick(item);
                        }
                    } else if("nearShop".equals(clientFun)){
                        TrackUtil.saveNewJDClick("MyZGB_NearbyHot", "",
                                "MyZGB_Main", "我的掌柜宝主页",null);
                        SellingNearGoodsListActivity.gotoActivity(mMyActivity);
                    }else if ("coupon".equals(clientFun)) { //优惠券
                        intent = new Intent(mMyActivity, MyCouponsListActivity.class);
                    } else if ("authedShopList".equals(clientFun)){//被授权商家列表
                        BeiquanListActiity.gotoActivity(mMyActivity);
                    } else if ("invoiceApply".equals(clientFun)){//发票申请
                        intent = new Intent(mMyActivity,CentralizedInvoiceListActivity.class);
                    } else {
                        // Any clientFun not matched above only shows this toast; intent stays
                        // null, so nothing is launched.
                        ToastUtils.showToast("未开放，敬请期待!");
                    }
                } else if (urlType.equals("2")) {// 跳转 H5
                    // These two clientFuns always take the toMWithLogin call with true and 1,
                    // whatever needLogin says; every other H5 item is routed by needLogin below.
                    if("accountSafe".equals(item.getClientFun())||"fankui".equals(item.getClientFun())){
                        mMyActivity.toMWithLogin(item.getToUrl(), item.getTitle(), true, 1,item.getIsCanClose());
                    }else{
                        String targeUrlForStatistic = item.getToUrl();

                        // needLogin "3" or empty passes 1 as the fourth argument of toMWithLogin;
                        // needLogin "5" uses toM with no login step; any other value passes 0.
                        if ("3".equals(item.getNeedLogin())
                                || TextUtils.isEmpty(item.getNeedLogin())) {// 强制登录
                            if (item.isNeedParam()) {
                                mMyActivity.toMWithLogin(item.getToUrl(),
                                        item.getTitle(), true, 1, item.getIsCanClose(),loginStatus);

                            } else {
                                // 任务卡链接追加客户端版本号
                                if (loginStatus == 14 && !TextUtils.isEmpty(targeUrlForStatistic)) {
                                    // Example: "page?a=1" becomes "page?a=1&cv=" plus the version,
                                    // and "page" becomes "page?cv=" plus the version. A '?' at
                                    // index 0 is not greater than 0, so such a URL still gets a
                                    // second '?'. The version name goes through spilitSubString
                                    // with 20 first.
                                    targeUrlForStatistic = targeUrlForStatistic
                                            + (targeUrlForStatistic.indexOf("?") > 0 ? "&" : "?")
                                            + "cv="
                                            + StatisticsReportUtil.spilitSubString(StatisticsReportUtil.getSoftwareVersionName(), 20);
                                }
                                mMyActivity.toMWithLogin(targeUrlForStatistic, item.getTitle(),
                                        false, 1, item.getIsCanClose(),loginStatus);
                            }

                        } else if ("5".equals(item.getNeedLogin())) { // 不用登录就可跳转
                            // isNeedParam only changes the boolean third argument passed to toM;
                            // the URL, title and close flag are passed through unchanged.
                            if (item.isNeedParam()) {
                                mMyActivity.toM(item.getToUrl(), item.getTitle(), true, item.getIsCanClose(),0);
                            } else {
                                mMyActivity.toM(item.getToUrl(), item.getTitle(), false, item.getIsCanClose(),0);
                            }
                        } else {// 选登
                            // Same call as the forced-login case, but with 0 as the fourth
                            // argument.
                            if (item.isNeedParam()) {
                                mMyActivity.toMWithLogin(item.getToUrl(),
                                        item.getTitle(), true, 0, item.getIsCanClose(),loginStatus);
                            } else {
                                mMyActivity.toMWithLogin(item.getToUrl(),
                                        item.getTitle(), false, 0, item.getIsCanClose(),loginStatus);
                            }
                        }

                    }
                } else if (urlType.equals("3")) { //订单相关的跳转
                    // "3" handles order pages; the first chain only records tracking for the three
                    // order clientFuns, and the second chain builds the Intent for the same three.
                    String clientFun = item.getClientFun();
                    if("receiveGoods".equals(item.getClientFun())){
                        TrackUtil.saveNewJDClick("MyZGB_ToReceive", "",
                                "MyZGB_Main", "我的掌柜宝主页",null);
                    }else if("readyPay".equals(item.getClientFun())){
                        TrackUtil.saveNewJDClick("MyZGB_ToPay", "",
                                "MyZGB_Main", "我的掌柜宝主页",null);
                    }else if("myOrder".equals(item.getClientFun())){
                        TrackUtil.saveNewJDClick("MyZGB_CheckAll", "",
                                "MyZGB_Main", "我的掌柜宝主页",null);
                    }
                    // Only these three clientFuns open an order screen; toFunc and toParams are
                    // forwarded in the bundle for that screen to read.
                    if ("myOrder".equals(clientFun)
                            || "readyPay".equals(clientFun)
                            || "receiveGoods".equals(clientFun)) {
                        String toFunc = item.getToFunc();
                        String toParams = item.getToParams();
                        // A null or empty toParams becomes "", so the bundle value and the parse
                        // below always get a non-null string.
                        if(TextUtils.isEmpty(toParams)){
                            toParams = "";
                        }
                        bundle.putString("toFunc", toFunc);
                        bundle.putString("toParams", toParams);
                        // The orderStatus value parsed from toParams decides which order screen
                        // opens.
                        Map<String,String> map = UrlUtils.getToParamsMap(toParams);
                        String orderStatus = map.get("orderStatus");
                        // orderStatus "1" opens the tab-style order screen; any other value, or a
                        // missing entry, opens OrderCenterActivityNew.
                        if ("1".equals(orderStatus)) {
                            //原生tab订单页
                            intent = new Intent(mMyActivity, OrderCenterTabActivity.class);
                            intent.putExtras(bundle);
                        } else {
                            //原生订单页
                            intent = new Intent(mMyActivity, OrderCenterActivityNew.class);
                            intent.putExtras(bundle);
                        }
                    }else{
                        // Other clientFuns with urlType "3" only show the toast, and nothing is
                        // launched.
                        ToastUtils.showToast("未开放，敬请期待!");
                    }
                } else if (urlType.equals("5")) { //认证页面
                    // "5" always opens AuthenticationActivity with toFunc and a trimmed toParams,
                    // where a null or empty value is sent as "".
                    intent = new Intent(mMyActivity, AuthenticationActivity.class);
                    bundle.putString("toFunc", item.getToFunc());
                    bundle.putString("toParams", TextUtils.isEmpty(item.getToParams()) ? "" : item.getToParams().trim());
                    intent.putExtras(bundle);
                } else if (urlType.equals("0")) { // 跳转商城
                    // Only the purchase-list target sets useSource to 0 and adds title data to the
                    // bundle; any other toFunc goes to the goods list without them.
                    if ("one.purchaseList".equals(item.getToFunc())) {
                        try {
                            useSource.put("useSource", 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        TrackUtil.saveNewJDClick("MyZGB_PurchaseList", "",
                                "MyZGB_Main", "我的掌柜宝主页",null);
                        TrackUtil.saveJDclickWithTargetPageId("zgb_201609081|79", "", "", "0008", "0040", null);
                        bundle.putString("title", "常购清单");
                        bundle.putInt("from_type", 7);
                        bundle.putInt("title_type", 1);
                    }
                    // Logged-out users with needLogin "3" are sent to LoginActivity instead,
                    // carrying toFunc and toParams plus the class name of GoodsListActivity as the
                    // screen to resume after login.
                    if (item.getNeedLogin() != null
                            && item.getNeedLogin().equals("3")
                            && !isLogIn) {
                        intent = new Intent(mMyActivity, LoginActivity.class);
                        // 需要登录之后的Intent,所以这里要带一下需要到哪个Class
                        bundle.putString("toFunc", item.getToFunc());
                        bundle.putString("toParams", TextUtils.isEmpty(item.getToParams()) ? "" : item.getToParams().trim());
                        LoginIntentObj intentObj = new LoginIntentObj();
                        // The class name is rebuilt from the package of GoodsListActivity, so
                        // moving that class keeps the string correct.
                        intentObj.setClass(GoodsListActivity.class.getPackage()
                                .getName() + ".GoodsListActivity");
                        bundle.putSerializable("intent", intentObj);
                        intent.putExtras(bundle);
                    } else {
                        intent = new Intent(mMyActivity, GoodsListActivity.class);
                        bundle.putString("toFunc", item.getToFunc());
                        bundle.putString("toParams", TextUtils.isEmpty(item.getToParams()) ? "" : item.getToParams().trim());
                        intent.putExtras(bundle);

                    }
                }
            }
            // Launch stage: only paths that set intent get here; direct gotoActivity starts, toast
            // paths and H5 calls have already done their work.
            if(intent != null){
                // The A/B-test entry URL is used only when useSource was set earlier; when the URL
                // is empty, the built Intent is started instead.
                String url = ABTestUtil.getNewEntryUrl("/my/commonuselist");
                if(useSource.has("useSource") && !TextUtils.isEmpty(url)){
                    // Only URLs that start with the app-open scheme prefix (the check ignores
                    // case) get the JSON appended, for example "?params={"useSource":1}" for
                    // userFav.
                    if(url.toLowerCase().startsWith("openapp.jdb2bmobile")){
                        url = url + "?params=" + useSource.toString();
                    }
                    // In this case the Intent built above is never started; the H5 container opens
                    // the entry URL instead.
                    H5ContainerHelper.getInstance().toMWithLogin(url,"",true,1,false);
                }else{
                    mMyActivity.startActivity(intent);
                }
            }
            // Clstag stage: a tag listed below gets a call that includes its target page id, and
            // any other tag gets a plain click call, except for three tags.
            if(!TextUtils.isEmpty(item.getClstagIos())){
                // Comparisons use the lowercased tag, so casing does not affect matching, but the
                // generic call below sends the tag in its original case.
                if (item.getClstagIos().toLowerCase().equals("zgb_201607142|84")) {
                    TrackUtil.saveJDclickWithTargetPageId("zgb_201607142|84", "", "", "0008", "0070",
                            null);

                } else if (item.getClstagIos().toLowerCase().equals("zgb_201609081|75")) {
                    TrackUtil.saveJDclickWithTargetPageId("zgb_201609081|75", "", "", "0008", "0039",
                            null);

                } else if (item.getClstagIos().toLowerCase().equals("zgb_201609081|76")) {
                    TrackUtil.saveJDclickWithTargetPageId("zgb_201609081|76", "", "", "0008", "0038",
                            null);

                } else if (item.getClstagIos().toLowerCase().equals("zgb_2017102519|19")) {
                    TrackUtil.saveJDclickWithTargetPageId("zgb_2017102519|19", "", "", "0008", "",
                            null);
                } else if (item.getClstagIos().toLowerCase().equals("zgb_2017102519|20")) {
                    TrackUtil.saveJDclickWithTargetPageId("zgb_2017102519|20", "", "", "0008", "",
                            null);
                } else if (item.getClstagIos().toLowerCase().equals("zgb_2017102519|21")) {
                    TrackUtil.saveJDclickWithTargetPageId("zgb_2017102519|21", "", "", "0008", "0093",
                            null);
                } else if (item.getClstagIos().toLowerCase().equals("zgb_2017102519|24")) {
                    TrackUtil.saveJDclickWithTargetPageId("zgb_2017102519|24", "", "", "0008", "",
                            null);
                } else if (item.getClstagIos().toLowerCase().equals("zgb_2017102519|25")) {
                    TrackUtil.saveJDclickWithTargetPageId("zgb_2017102519|25", "", "", "0008", "",
                            null);
                } else if (item.getClstagIos().toLowerCase().equals("zgb_2017102519|26")) {
                    TrackUtil.saveJDclickWithTargetPageId("zgb_2017102519|26", "", "", "0008", "",
                            null);
                }else if (item.getClstagIos().toLowerCase().equals("zgb_201705101|92")) {
                    TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|92", "", "", "0008", "",
                            null);

                }else if (item.getClstagIos().toLowerCase().equals("zgb_201607142|79")) {
                    TrackUtil.saveJDclickWithTargetPageId("zgb_201607142|79", "", "", "0008", "0009",
                            null);
                }else if(item.getClstagIos().toLowerCase().equals("zgb_201607142|80")){
                    TrackUtil.saveJDclickWithTargetPageId("zgb_201607142|80", "", "", "0008", "0010",
                            null);
                }else if(item.getClstagIos().toLowerCase().equals("zgb_201607142|81")){
                    TrackUtil.saveJDclickWithTargetPageId("zgb_201607142|81", "", "", "0008", "0014",
                            null);

                }else if(item.getClstagIos().toLowerCase().equals("zgb_201607142|82")){
                    TrackUtil.saveJDclickWithTargetPageId("zgb_201607142|82", "", "", "0008", "0011",
                            null);

                }else if(item.getClstagIos().toLowerCase().equals("zgb_201607142|83")){
                    TrackUtil.saveJDclickWithTargetPageId("zgb_201607142|83", "", "", "0008", "0012",
                            null);

                }else if (!item.getClstagIos().toLowerCase().equals("zgb_201609081|79")
                        && !item.getClstagIos().toLowerCase().equals("zgb_201705101|23")
                        && !item.getClstagIos().toLowerCase().equals("zgb_201705101|47")) {
                    // The three excluded tags are already recorded earlier in this handler, by the
                    // purchaseList, contact and taskcard paths.
                    TrackUtil.saveJDClick(item.getClstagIos());
                }
            }

            // A member-upgrade status of "1" sends one background request per click, tagged with
            // this item's clientFun.
            if(item.getMemberUpStatus() != null && "1".equals(item.getMemberUpStatus())){
                accessNewFeature(item.getClientFun());

            }
        }
    };


    /**
     * Used only for the order title row; the item is captured when the listener is created, so a
     * later change to mMeEntity does not change what a tap sends.
     */
    private void bindOnClickListener(View view,WoSubItemEntity item){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is set by its initializer before any click can happen, so this check
                // does not skip in practice.
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onClick(item);
                }
            }
        });
    }

    /**
     * Null until setJxcItemClickListener is called; it is read at click time, so setting it after
     * construction still works.
     */
    private MeSubIndexView.OnItemClickListener mJxcItemClickListener;

    /**
     * Lets the host handle the "jxcManage" entry itself, since this view builds no Intent for it.
     */
    public void setJxcItemClickListener(MeSubIndexView.OnItemClickListener mJxcItemClickListener) {
        this.mJxcItemClickListener = mJxcItemClickListener;
    }

    /**
     * Callback for the member-upgrade request; nothing in it affects the click result or the UI.
     */
    private HttpGroup.OnCommonListener accessNewFeatureListener = new HttpGroup.OnCommonListener(){
        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            try {
                // The response is parsed and the result is discarded; any exception during parsing
                // is caught and ignored.
                httpResponse.getJSONObject();
            }catch (Exception e){

            }
        }

        // Errors and the ready callback are ignored, so a failed request goes unnoticed by this
        // view.
        @Override
        public void onError(HttpGroup.HttpError httpError) {

        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }
    };
    //访问新做的特性
    private void accessNewFeature(String clientFunc){
        // Sends clientFun together with the fixed operate code "300" through HttpServiceImpl,
        // using the host activity and the listener above.
        Map<String,String> params = new HashMap<>();
        params.put("clientFun",clientFunc);
        params.put("operate","300");
        HttpServiceImpl.getInstance().accessNewFeature(mMyActivity,accessNewFeatureListener,params);
    }

}
