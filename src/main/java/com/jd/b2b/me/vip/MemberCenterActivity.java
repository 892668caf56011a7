/*
 * Shows the member center screen: it requests member data, turns the response into a typed list of
 * rows for a two-column RecyclerView, and keeps a floating shopping-cart button and its count
 * badge up to date. Network callbacks do not touch views directly. Instead they post RxBus events
 * of type 1, 2 or 3, and onEventMainThread(BaseEventBean) routes each one to a single-row refresh,
 * the badge, or setData. onCreate registers with RxBus and issues the first request, onResume
 * refetches the cart count, and onDestroy unregisters. The adapter calls back into this activity
 * to add goods to the cart, open web pages and record click tracking.
 */
package com.jd.b2b.me.vip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jd.b2b.R;
import com.jd.b2b.component.router.RouterCallback;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.ParamMapBuilder;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.component.util.eventbus.BaseEventBean;
import com.jd.b2b.component.util.eventbus.RxBus;
import com.jd.b2b.frame.AddCarNumberlistener;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.me.vip.dialog.MemberLevelChangeDialog;
import com.jd.b2b.me.vip.vo.MemberCenterBoxInfo;
import com.jd.b2b.me.vip.vo.MemberCenterVo;
import com.jd.b2b.me.vip.vo.MemberModuleElementVo;
import com.jd.b2b.me.vip.vo.MemberModuleVo;
import com.jd.b2b.me.vip.vo.VipBaseInfo;
import com.jd.b2b.me.vip.vo.VipCenterItemEntity;
import com.jd.b2b.modle.AddCart;
import com.jd.b2b.modle.CarNum;
import com.jd.b2b.modle.WareInfo;
import com.jd.b2b.shoppingcart.ShoppingCartActivity;
import com.jd.newchannel.core.utils.StatusBarUtil;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/app/membercenter")
public class MemberCenterActivity extends MyActivity implements View.OnClickListener, RouterCallback, MemberCenterAdapter.OnItemClickDeal {
    /**
     * Every method here, including those of the inner and anonymous listeners, first asks
     * PatchProxy about the call through this redirect. When the result reports it supported, the
     * method returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created by the first setData that gets non-null data and stays null until then, which is why
     * onResume, onPause and the type 1 event all check it.
     */
    private MemberCenterAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Created in initViews with a span count of 2; the scroll listener reads it to find the last
     * completely visible row.
     */
    private GridLayoutManager linearLayoutManager;
    private View layoutNoNet;//网络错误情况
    private RelativeLayout layoutShoppingcart;
    private TextView tvGoodsNums;
    /**
     * Index of the row just above the goods section title, set by setData when it builds a goods
     * section, and 0 otherwise. The scroll listener compares against it to show the floating cart,
     * and vipGoodsAddCartMd subtracts it from the position it tracks. A later setData that builds
     * no goods section does not reset it.
     */
    private int firstSkuPosition = 0;
    private TextView btnRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6767, new  Class[] { Bundle.class }, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        StatusBarUtil.StatusBarLightMode(this);
        setContentView(R.layout.activity_vip_center);
        // Registered before the first request so that the type 3 event carrying its result can
        // reach onEventMainThread; onDestroy undoes this.
        RxBus.register(this);
        initViews();
        //请求会员信息
        queryMemberDetail();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6768, new  Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Records the page view, then refetches the cart count, which arrives later through
        // CartNumListener as a type 2 event.
        TrackUtil.saveNewJDPV("ZGB_VIP");
        super.onResume();
        HttpUtil.getCarNum(new AddCarNumberlistener(new CartNumListener()), this);
        if (mAdapter != null) {
            // Restarts the adapter's looping tip view that onPause stopped, so it only cycles
            // while the screen is in front.
            mAdapter.resumeLoopTipView();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6769, new  Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (mAdapter != null) {
            mAdapter.stopLoopTipView();
        }
    }


    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6770, new  Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Undoes the RxBus registration made in onCreate.
        RxBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean getIsStatusBarLight() {
        return true;
    }

    /**
     * Dispatches RxBus events by type. Type 1 carries an adapter position to redraw after an add
     * to cart, type 2 carries the cart total for the badge, and type 3 carries the parsed member
     * data, or null on failure, for setData. A null event and other types are ignored. The casts
     * assume the payload matches its type.
     */
    public void onEventMainThread(BaseEventBean event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6771, new  Class[] { BaseEventBean.class }, Void.TYPE).isSupported) {
            return;
        }
        if (event != null) {
            if (event.getType() == 1&&mAdapter!=null) {
                mAdapter.notifyItemChanged((Integer) event.getEvent());
            } else if (event.getType() == 2) {
                setShoppingCartNum((Integer) event.getEvent());
            }else if (event.getType() == 3){
                setData((MemberCenterVo)event.getEvent());
            }
        }
    }
    /**
     * Uses the method name greenrobot EventBus delivers on the main thread. queryMemberDetail
     * posts a MemberCenterBoxInfo to the default bus only when its level change state is non-null,
     * and this shows the level change dialog for it.
     */
    public void onEventMainThread(MemberCenterBoxInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 6772, new  Class[] { MemberCenterBoxInfo.class }, Void.TYPE).isSupported) {
            return;
        }
        if (info != null) {
            MemberLevelChangeDialog.showMemberLevelChangeDialog(this, info);
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6773, new  Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.vip_recyclerview);
        linearLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        layoutShoppingcart = (RelativeLayout) findViewById(R.id.layout_shoppingcart);
        tvGoodsNums = (TextView) findViewById(R.id.tv_goods_nums);

        // The back button, the floating cart and the gotomain button all route to onClick.
        layoutShoppingcart.setOnClickListener(this);
        findViewById(R.id.ib_title_model_back).setOnClickListener(this);
        layoutNoNet = findViewById(R.id.no_network);
        findViewById(R.id.gotomain).setOnClickListener(this);
        // Shows the floating cart once the scroll reaches the goods section and hides it
        // otherwise.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 6784, new  Class[] { RecyclerView.class, int.class, int.class }, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // Take firstSkuPosition 1: header at 0, one row before the goods title at 2. The
                // cart then appears as soon as position 2 or beyond is completely visible. While
                // firstSkuPosition is 0 the cart stays hidden. The product list page view is
                // recorded only on the hidden-to-visible change, not on every scroll step.
                if (firstSkuPosition > 0 && lastVisibleItemPosition > firstSkuPosition) {
                    if (layoutShoppingcart.getVisibility() != View.VISIBLE) {
                        layoutShoppingcart.setVisibility(View.VISIBLE);
                        TrackUtil.saveNewJDPV("VIP_ProductList");
                    }
                } else {
                    if (layoutShoppingcart.getVisibility() == View.VISIBLE) {
                        layoutShoppingcart.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void setShoppingCartNum(int total) {
        if (PatchProxy.proxy(new Object[]{new Integer(total)}, this, changeQuickRedirect, false, 6774, new  Class[] { int.class }, Void.TYPE).isSupported) {
            return;
        }
        if (tvGoodsNums != null) {
            // Zero or a negative total hides the badge, and a total above 99 is capped in the
            // text, so 150 shows as 99+ while 42 shows as 42.
            if (total <= 0) {
                tvGoodsNums.setVisibility(View.GONE);
            } else {
                tvGoodsNums.setVisibility(View.VISIBLE);

                String numStr = total + "";
                if (total > 99) {
                    numStr = "99+";
                }
                tvGoodsNums.setText(numStr);
            }
        }
    }

    /**
     * Rebuilds the whole row list from member data. Row 0 is always the base info. Modules follow
     * in server order, each mapped by its tag to typed entries, and a type 6 entry always ends the
     * list. A module with an unknown tag, or with no elements, adds nothing.
     */
    private void setData(MemberCenterVo memberCenterVo) {
        if (PatchProxy.proxy(new Object[]{memberCenterVo}, this, changeQuickRedirect, false, 6775, new  Class[] { MemberCenterVo.class }, Void.TYPE).isSupported) {
            return;
        }
        if (memberCenterVo != null) {
            List<VipCenterItemEntity> dataList = new ArrayList<>();
            VipBaseInfo vipBaseInfo = VipBaseInfo.getBaseInfo(memberCenterVo);
            dataList.add(new VipCenterItemEntity(0, vipBaseInfo));
            if (memberCenterVo.getModuleDatas() != null) {
                for (MemberModuleVo vo : memberCenterVo.getModuleDatas()) {
                    if ("notice".equals(vo.getTag())) {
                        // Notice elements get no rows of their own; when the module's open flag is
                        // 0 they are attached to the base info in row 0.
                        if (vo.getIsOpen() == 0) {
                            vipBaseInfo.setActivityMessages(vo.getElementDatas());
                        }
                    } else if ("adv".equals(vo.getTag())) {
                        if (vo.getElementDatas() != null && vo.getElementDatas().size() > 0) {
                            dataList.add(new VipCenterItemEntity(1, vo));
                        }
                    } else if ("upgrade".equals(vo.getTag())) {
                        //顶部升级tip
                        if (vo.getElementDatas() != null && vo.getElementDatas().size() > 0) {
                            // Each section with content starts with a type 5 entry holding a
                            // drawable resource id, then its own rows. Upgrade elements are
                            // numbered 0, 1, 2 and so on in arrival order through setId, and each
                            // gets a type 3 row.
                            dataList.add(new VipCenterItemEntity(5, new Integer(R.drawable.vip_center_upgrade_title)));
                            int index = 0;
                            for (MemberModuleElementVo eleVo : vo.getElementDatas()) {
                                eleVo.setId(index);
                                index++;
                                dataList.add(new VipCenterItemEntity(3, eleVo));
                            }
                        }
                    } else if ("activity".equals(vo.getTag())) {
                        if (vo.getElementDatas() != null && vo.getElementDatas().size() > 0) {
                            dataList.add(new VipCenterItemEntity(5, new Integer(R.drawable.vip_center_activity_title)));
                            dataList.add(new VipCenterItemEntity(2, vo));
                        }
                    } else if ("vip_sku".equals(vo.getTag())) {
                        if (vo.getTemplateId() == 1) {
                            //双列展示
                            if (vo.getWareInfoList() != null && vo.getWareInfoList().size() > 1) {
                                // Taken before the title is added, size minus one is the index of
                                // the row just above the title. With the header and one adv row,
                                // size is 2, so firstSkuPosition becomes 1 and the title lands at
                                // index 2.
                                firstSkuPosition = dataList.size() - 1;//添加标题前的size
                                dataList.add(new VipCenterItemEntity(5, new Integer(R.drawable.vip_center_goods_title)));
                                // Template 1 needs at least two wares and adds them as type 7
                                // pairs carrying their list index. The loop runs size / 2 times,
                                // so with 5 wares it adds indices 0 to 3 and index 4 gets no row.
                                for (int i = 0; i < vo.getWareInfoList().size() / 2; i++) {
                                    dataList.add(new VipCenterItemEntity(7, i * 2, vo.getWareInfoList().get(i * 2)));
                                    dataList.add(new VipCenterItemEntity(7, i * 2 + 1, vo.getWareInfoList().get(i * 2 + 1)));
                                }
                            }
                        } else {
                            // Any other template adds one type 4 row per ware after the title,
                            // even when there is only one ware.
                            if (vo.getWareInfoList() != null && vo.getWareInfoList().size() > 0) {
                                firstSkuPosition = dataList.size() - 1;//添加标题前的size
                                dataList.add(new VipCenterItemEntity(5, new Integer(R.drawable.vip_center_goods_title)));
                                for (WareInfo wareInfo : vo.getWareInfoList()) {
                                    dataList.add(new VipCenterItemEntity(4, wareInfo));
                                }
                            }
                        }
                    }
                }
            }
            dataList.add(new VipCenterItemEntity(6, null));
            // The first non-null result creates and binds the adapter; later ones, such as after a
            // retry or a login refresh, replace its data in place.
            if (mAdapter == null) {
                mAdapter = new MemberCenterAdapter(dataList, this);
                mAdapter.bindToRecyclerView(mRecyclerView);
            } else {
                mAdapter.setNewData(dataList);
            }

        } else {
            // A null result, from a failed request or an unparsable response, reveals the
            // no-network view only when nothing is displayed yet; an already filled list is left
            // as it is.
            if (mAdapter == null || mAdapter.getItemCount() == 0) {
                layoutNoNet.setVisibility(View.VISIBLE);
            }
        }
    }

    //会员信息
    private void queryMemberDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6776, new  Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener parses data.memberCenterInfo into a MemberCenterVo and posts it as RxBus
        // event type 3. It also parses data.memberCenterBoxInfo into a level change notice for
        // EventBus. The screen is updated only through those events.
        HttpUtil.getMyVipData(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 6785, new  Class[] { HttpGroup.HttpResponse.class }, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    JSONObjectProxy objectProfile = httpResponse.getJSONObject();
                    if (null != objectProfile) {
                        JSONObjectProxy dataObj = objectProfile.getJSONObjectOrNull("data");
                        if (null != dataObj) {
                            String memberCenterDetail = dataObj.getStringOrNull("memberCenterInfo");
                            MemberCenterVo vo = null;
                            // When the response, its data object or memberCenterInfo is missing,
                            // no event is posted, so setData is not called and the no-network view
                            // is not shown.
                            if (memberCenterDetail != null) {
                                vo = GsonUtil.gsonToBean(memberCenterDetail, MemberCenterVo.class);
                                RxBus.postEvent(3, vo);
                            }
                            String memberLevelChangeInfo = dataObj.getStringOrNull("memberCenterBoxInfo");
                            if (!TextUtils.isEmpty(memberLevelChangeInfo)) {
                                MemberCenterBoxInfo info = GsonUtil.gsonToBean(memberLevelChangeInfo, MemberCenterBoxInfo.class);
                                if (info != null && info.getLevelChangeState() != null) {
                                    EventBus.getDefault().post(info);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading or parsing is handled like a network error. It
                    // shows a toast and posts a null type 3 event, leaving setData to decide
                    // whether to show the no-network view.
                    showHttpErrorToastOnNonMainThread();
                    RxBus.postEvent(3, null);
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 6786, new  Class[] { HttpGroup.HttpError.class }, Void.TYPE).isSupported) {
                    return;
                }
                // Same failure path as the parse exception in onEnd.
                showHttpErrorToastOnNonMainThread();
                RxBus.postEvent(3, null);
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }
        }, this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6777, new  Class[] { View.class }, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.gotomain:
                // Reissues the member request and hides the no-network view. If the request fails
                // again and the list is still empty, setData shows the view again.
                queryMemberDetail();
                layoutNoNet.setVisibility(View.GONE);
                break;
            case R.id.layout_shoppingcart:
                //打开购物车
                Intent intent = new Intent(getApplicationContext(), ShoppingCartActivity.class);
                intent.putExtra("needback", true);
                startActivity(intent);
                addNewClick("ZGB_VIP", null, "ZGB_VIP_ShoppingCart", "底部悬浮购物车icon", null);

                break;
            case R.id.ib_title_model_back:
                onBackPressed();
                break;

        }
    }

    @Override
    public void openH5Page(String name, String url) {
        if (PatchProxy.proxy(new Object[]{name, url}, this, changeQuickRedirect, false, 6778, new  Class[] { String.class, String.class }, Void.TYPE).isSupported) {
            return;
        }
        // Delegates to toMWithLogin from MyActivity with the page url and name.
        toMWithLogin(url, name, false, 1, false, 0);
    }

    @Override
    public void addGoodsToCart(WareInfo wareInfo, int pos) {
        if (PatchProxy.proxy(new Object[]{wareInfo, new Integer(pos)}, this, changeQuickRedirect, false, 6779, new  Class[] { WareInfo.class, int.class }, Void.TYPE).isSupported) {
            return;
        }
        // Adds a single sku with the ware's multiple-buy quantity. AddCartListener keeps the ware
        // and its adapter position so that row can be updated when the response arrives.
        ArrayList<String> skuList = new ArrayList<String>();
        skuList.add(wareInfo.getSkuId());
        HttpUtil.AddCart(new AddCartListener(wareInfo, pos), this, skuList, wareInfo.getMultBuyNum().intValue());
    }

    @Override
    public void addMdClick(String pageID, String eventId, String eventNameDesc, HashMap<String, String> params) {
        if (PatchProxy.proxy(new Object[]{pageID, eventId, eventNameDesc, params}, this, changeQuickRedirect, false, 6780, new  Class[] { String.class, String.class, String.class, HashMap.class }, Void.TYPE).isSupported) {
            return;
        }
        TrackUtil.saveJDClick(pageID, eventId, eventNameDesc, params);
    }

    @Override
    public void vipGoodsAddCartMd(String skuId, int pos) {
        if (PatchProxy.proxy(new Object[]{skuId, new Integer(pos)}, this, changeQuickRedirect, false, 6781, new  Class[] { String.class, int.class }, Void.TYPE).isSupported) {
            return;
        }
        // The tracked position is relative to firstSkuPosition, so firstSkuPosition 1 and pos 3
        // give posId 2.
        TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder(
                "ZGB_VIP_ClickShoppingCart",
                "会员价商品-点击加购按钮",
                "ZGB_VIP", "会员中心").setSkuId(skuId)
                .setMap(new ParamMapBuilder().addPosId("" + (pos - firstSkuPosition)).build()));
    }

    @Override
    public void addNewClick(String pageId, HashMap<String, String> map, String eventId, String eventNameDesc, HashMap<String, String> eventParam) {
        if (PatchProxy.proxy(new Object[]{pageId, map, eventId, eventNameDesc, eventParam}, this, changeQuickRedirect, false, 6782, new  Class[] { String.class, HashMap.class, String.class, String.class, HashMap.class }, Void.TYPE).isSupported) {
            return;
        }
        // Builds the click record field by field, passing the map and event params on exactly as
        // given, null included.
        TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder()
                .setPageId(pageId)
                .setMap(map)
                .setEventId(eventId)
                .setEventNameDesc(eventNameDesc)
                .setEventParam(eventParam));
    }

    @Override
    public void onLoginRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6783, new  Class[0], Void.TYPE).isSupported) {
            return;
        }
        /**
         * 登录成功后，刷新数据
         */
        queryMemberDetail();
    }

    /**
     * Reads the cart count from the response and posts it as RxBus event type 2, with an empty
     * count becoming 0. Errors are ignored, so the badge keeps its last value.
     */
    public class CartNumListener implements HttpGroup.OnCommonListener {

        @Override
        public void onEnd(HttpGroup.HttpResponse response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6789, new  Class[] { HttpGroup.HttpResponse.class }, Void.TYPE).isSupported) {
                return;
            }
            JSONObjectProxy jsonObject = response.getJSONObject();
            if (jsonObject != null) {
                final CarNum carNum = new CarNum(jsonObject);
                if (carNum.getData() != null) {
                    Message msg = new Message();
                    msg.what = 129;
                    String total = carNum.getData().getCartNum();
                    RxBus.postEvent(2, Integer.parseInt(TextUtils.isEmpty(total) ? "0" : total));
                }
            }

        }

        @Override
        public void onError(HttpGroup.HttpError error) {
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams params) {
        }
    }

    /**
     * Handles the add-to-cart response for one ware. On success it refreshes that ware's row and
     * refetches the cart count for the badge. Every other outcome ends in a toast, which uses the
     * server's message when one is given.
     */
    public class AddCartListener implements HttpGroup.OnCommonListener {
        WareInfo newWareInfo;
        int position;

        public AddCartListener(WareInfo wareInfo, int pos) {
            newWareInfo = wareInfo;
            position = pos;
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 6787, new  Class[] { HttpGroup.HttpResponse.class }, Void.TYPE).isSupported) {
                return;
            }
            JSONObjectProxy jsonObject = httpResponse.getJSONObject();
            if (jsonObject != null) {
                AddCart cart = new AddCart(jsonObject);
                if (cart.getData() != null) {
                    if (cart.getData().getSuccess()) {
                        ToastUtils.showToast("商品已放入购物车");
                        // The added flag is set only once, so a repeat add of the same ware posts
                        // no further row refresh, though the cart count is still refetched.
                        if (newWareInfo != null && !newWareInfo.isAdded()) {
                            newWareInfo.setAdded(true);
                            RxBus.postEvent(1, position);
                        }
                        HttpUtil.getCarNum(new AddCarNumberlistener(new CartNumListener()), MemberCenterActivity.this);

                    } else {
                        if (!TextUtils.isEmpty(cart.getData().getMessage())) {
                            ToastUtils.showToast(cart.getData().getMessage());
                        } else {
                            ToastUtils.showToast("商品无法放入购物车哦");
                        }
                    }
                } else {
                    ToastUtils.showToast("商品无法放入购物车哦");
                }
            } else {
                ToastUtils.showToast("商品无法放入购物车哦");
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
            if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 6788, new  Class[] { HttpGroup.HttpError.class }, Void.TYPE).isSupported) {
                return;
            }
            ToastUtils.showToast("商品无法放入购物车哦");
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        }
    }
}
