/*
 * Shows the product bag of a live room as a multi-type list and keeps it in step with live events.
 * The fragment builds its view once, passes the activity id from its arguments to
 * ShoppingbagPresenter, and gets the loaded items back through onLoadLiveBagSucess. That method
 * rebuilds the shared list and refreshes the adapter. EventBus handlers then change that same list
 * in place as follow, pin, explain and cart events arrive, and post TopmsgEvent or
 * ShoppingBagEvent to other listeners. Each method first calls PatchProxy.proxy and returns at
 * once, skipping its body, when the result reports isSupported.
 */
package com.jd.b2b.me.live.liblive.pages.shoppingbag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.b2b.R;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.view.ShoppingCartNumView;
import com.jd.b2b.me.live.liblive.entity.LiveMessage;
import com.jd.b2b.me.live.liblive.entity.ShoppingBagEvent;
import com.jd.b2b.me.live.liblive.entity.ShoppingCartNumEvent;
import com.jd.b2b.me.live.liblive.entity.StickProductEvent;
import com.jd.b2b.me.live.liblive.entity.TopmsgEvent;
import com.jd.b2b.me.live.liblive.pages.shoppingbag.adapter.ShopBagMutipleItem;
import com.jd.b2b.me.live.liblive.pages.shoppingbag.adapter.ShoppingBagInEntity;
import com.jd.b2b.me.live.liblive.pages.shoppingbag.adapter.ShoppingBagQuickAdapter;
import com.jd.b2b.me.live.liblive.pages.shoppingbag.utils.ShoppingBagUtils;
import com.jd.b2b.me.live.liblive.response.ResponseFollow;
import com.jd.b2b.me.live.liblive.response.ResponseLiveBag;
import com.jd.b2b.me.live.liblive.utils.LiveHttpUtils;
import com.jd.b2b.modle.coupon.CouponEntity;
import com.jd.b2b.product.ProductDetailLiveActivity;
import com.jd.b2b.webview.WebViewActivity;
import com.jd.newchannel.core.config.AppConfig;
import com.weltetia.common.utils.Log;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class ShoppingbagFragment extends Fragment implements IShoppingbagView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public RecyclerView recycler_view;
    private ShoppingBagQuickAdapter adapter;
    public ShoppingbagPresenter presenter;
    private View rootView;
    /**
     * Backing list handed to ShoppingBagQuickAdapter and changed in place by the load callback and
     * event handlers, each of which calls a notify method afterwards. By the casts below, type 0
     * is a brand entry, 1 to 3 are coupon groups and 4 is a ware item.
     */
    private ArrayList<ShopBagMutipleItem> list = new ArrayList<>();
    private ShoppingCartNumView shop_cart_num;
    /**
     * Read from the fragment arguments in onCreateView and null before that, so every getter and
     * handler that reads it needs the view to have been created.
     */
    private ShoppingBagInEntity shoppingBagInEntity;

    /**
     * The entity is stored under the key "shoppingBagInEntity", which onCreateView reads back, so
     * the two keys must stay equal.
     */
    public static ShoppingbagFragment newInstance(ShoppingBagInEntity shoppingBagInEntity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shoppingBagInEntity}, null, changeQuickRedirect, true, 6187, new Class[]{ShoppingBagInEntity.class}, ShoppingbagFragment.class);
        if (result.isSupported) {
            return (ShoppingbagFragment) result.result;
        }
        ShoppingbagFragment fragment = new ShoppingbagFragment();
        Bundle args = new Bundle();
        args.putSerializable("shoppingBagInEntity", shoppingBagInEntity);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registering here and unregistering in onDestroy limits the onEventMainThread handlers below
     * to the fragment's created lifetime.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6188, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Copies the follow flag onto the first brand item (type 0) only, and redraws just that row
     * with notifyItemChanged rather than the whole list.
     */
    public void onEventMainThread(ResponseFollow.LiveCommonEntity event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6190, new Class[]{ResponseFollow.LiveCommonEntity.class}, Void.TYPE).isSupported) {
            return;
        } else if (this.list != null && this.list.size() > 0) {
            for (int i = 0; i < this.list.size(); i++) {
                if (((ShopBagMutipleItem) this.list.get(i)).getItemType() == 0) {
                    ResponseLiveBag.LiveBradnEntity liveBradnEntity = (ResponseLiveBag.LiveBradnEntity) this.list.get(i);
                    liveBradnEntity.isConcern = event.isFollow;
                    this.adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    public void onEventMainThread(ShoppingCartNumEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6191, new Class[]{ShoppingCartNumEvent.class}, Void.TYPE).isSupported) {
            return;
        } else if (event != null) {
            this.shop_cart_num.setGoodsNums(event.num);
        }
    }

    /**
     * For each ware item (type 4) it passes, this clears isTopSku until it reaches the one whose
     * SKU id equals product_id. Only the stick event type reorders the list; explain and
     * add-to-cart only post a TopmsgEvent that carries the item's index number.
     */
    public void onEventMainThread(StickProductEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6192, new Class[]{StickProductEvent.class}, Void.TYPE).isSupported) {
            return;
        } else if (event != null && !TextUtils.isEmpty(event.product_id) && this.list != null && this.list.size() > 0) {
            String msg;
            for (int i = 0; i < this.list.size(); i++) {
                if (((ShopBagMutipleItem) this.list.get(i)).getItemType() == 4) {
                    ResponseLiveBag.LiveWareInfo liveWareInfo = (ResponseLiveBag.LiveWareInfo) this.list.get(i);
                    if (liveWareInfo.isTopSku) {
                        liveWareInfo.isTopSku = false;
                    }
                    if (event.product_id.equals(liveWareInfo.getSkuId())) {
                        // Example: list [brand, A, B] and B is pinned at i=2. The loop has already
                        // cleared A's flag, B is removed to give [brand, A], the first type 4 is
                        // found at j=1, and B goes in there: [brand, B, A].
                        if (event.event_type.equals(LiveMessage.TYPE_AUCHOR_STICK_PRODUCT)) {
                            liveWareInfo.isTopSku = true;
                            this.list.remove(i);
                            int j = 0;
                            while (j < this.list.size()) {
                                if (((ShopBagMutipleItem) this.list.get(j)).getItemType() == 4) {
                                    this.list.add(j, liveWareInfo);
                                    this.adapter.notifyDataSetChanged();
                                    msg = "主播置顶了" + liveWareInfo.index + "号商品";
                                    EventBus.getDefault().post(new TopmsgEvent(msg));
                                    return;
                                }
                                j++;
                            }
                            // Reached when the removed item was the only ware item, so it goes
                            // back at its old index.
                            this.list.add(i, liveWareInfo);
                            msg = "主播置顶了" + liveWareInfo.index + "号商品";
                            EventBus.getDefault().post(new TopmsgEvent(msg));
                            this.adapter.notifyDataSetChanged();
                            return;
                        } else if (event.event_type.equals(LiveMessage.TYPE_AUCHOR_EXPLAIN_PRODUCT)) {
                            msg = "主播正在讲解" + liveWareInfo.index + "号商品哟~";
                            EventBus.getDefault().post(new TopmsgEvent(msg));
                            return;
                        } else if (event.event_type.equals(LiveMessage.TYPE_AUCHOR_ADD_PRODUCT_TO_CART)) {
                            msg = "主播推荐了" + liveWareInfo.index + "号商品，快去看看吧~";
                            EventBus.getDefault().post(new TopmsgEvent(msg));
                            return;
                        }
                    }
                }
            }
        }
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 6193, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else if (this.rootView != null) {
            container = (ViewGroup) this.rootView.getParent();
            if (container != null) {
                container.removeView(this.rootView);
            }
            return this.rootView;
        } else {
            this.rootView = inflater.inflate(R.layout.fragment_shoppingbag, null);
            // Order matters: initView needs the presenter for the adapter and the entity for the
            // visibility flag, and loadData needs both.
            this.presenter = new ShoppingbagPresenter(this);
            this.shoppingBagInEntity = (ShoppingBagInEntity) getArguments().getSerializable("shoppingBagInEntity");
            initView();
            loadData();
            return this.rootView;
        }
    }

    /**
     * Requests the bag for the stored activity id through the presenter and the cart count, which
     * is expected back as a ShoppingCartNumEvent.
     */
    public void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.presenter.loadDate(this.shoppingBagInEntity.activityId);
        LiveHttpUtils.getShoppingCartNums();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6195, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.shop_cart_num = (ShoppingCartNumView) this.rootView.findViewById(R.id.shop_cart_num);
        this.shop_cart_num.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6201, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ARouter.getInstance().build("/shoppingcart/shoppingcart").navigation();
                ShoppingBagUtils.showFloatWindow(ShoppingbagFragment.this);
            }
        });
        this.recycler_view = (RecyclerView) this.rootView.findViewById(R.id.recycler_view);
        // The list is only made visible when the flag is set; otherwise it keeps the visibility
        // from the layout.
        if (this.shoppingBagInEntity.isShowArraList_Onin) {
            this.recycler_view.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recycler_view.setLayoutManager(layoutManager);
        this.adapter = new ShoppingBagQuickAdapter(this.list, getActivity());
        this.adapter.setPresenter(this.presenter);
        this.recycler_view.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                if (PatchProxy.proxy(new Object[]{quickAdapter, view, new Integer(position)}, this, changeQuickRedirect, false, 6202, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                ShopBagMutipleItem item = (ShopBagMutipleItem) quickAdapter.getItem(position);
                ResponseLiveBag.LiveBradnEntity liveBradnEntity;
                HashMap<String, String> map;
                // A brand row opens the web view, shows the float window and sends the join-shop
                // message only when brandLink is non-empty, but the click is tracked either way.
                if (item.getItemType() == 0) {
                    liveBradnEntity = (ResponseLiveBag.LiveBradnEntity) item;
                    if (!TextUtils.isEmpty(liveBradnEntity.brandLink)) {
                        WebViewActivity.gotoActivity(ShoppingbagFragment.this.getContext(), liveBradnEntity.brandLink, "");
                        ShoppingBagUtils.showFloatWindow(ShoppingbagFragment.this);
                        LiveMessage.sendViewerJoinShop();
                    }
                    map = new HashMap<>();
                    TrackUtil.saveJDClick("zgb_2017102519|44", liveBradnEntity.brandName, "0089", ShoppingbagFragment.this.shoppingBagInEntity.roomId, "0090", null);
                } else if (item.getItemType() == 4) {
                    ResponseLiveBag.LiveWareInfo liveWareInfo = (ResponseLiveBag.LiveWareInfo) item;
                    ProductDetailLiveActivity.gotoActivity(ShoppingbagFragment.this.getContext(), liveWareInfo.getSkuId(), ShoppingbagFragment.this.shoppingBagInEntity.activityId);
                    LiveHttpUtils.viewProductDetail(liveWareInfo.getSkuId(), ShoppingbagFragment.this.shoppingBagInEntity.activityId);
                    // The buy message, keyed by the item's index, is sent only for a user with a
                    // non-empty name; opening the detail page, reporting the view and tracking
                    // happen for everyone.
                    if (!TextUtils.isEmpty(ShoppingbagFragment.this.shoppingBagInEntity.userName)) {
                        LiveMessage.sendViewerBuyProduct("" + liveWareInfo.index);
                    }
                    ShoppingBagUtils.showFloatWindow(ShoppingbagFragment.this);
                    TrackUtil.saveJDClick("zgb_2017102519|46", liveWareInfo.getSkuId(), "0089", ShoppingbagFragment.this.shoppingBagInEntity.roomId, "0005", null);
                }
            }
        });
    }

    /**
     * Applies the presenter's result in a Runnable passed to AppConfig.postDelayOnUiThread with a
     * delay of 200, replacing the whole list rather than merging with it.
     */
    public void onLoadLiveBagSucess(final ArrayList<ShopBagMutipleItem> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 6196, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        AppConfig.postDelayOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6203, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ShoppingbagFragment.this.list.clear();
                // An anonymous item of type 5 is put first when isShowReprot is set, so loaded
                // items then start at index 1.
                if (ShoppingbagFragment.this.shoppingBagInEntity.isShowReprot) {
                    ShoppingbagFragment.this.list.add(new ShopBagMutipleItem() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public int getItemType() {
                            return 5;
                        }
                    });
                }
                ShoppingbagFragment.this.list.addAll(list);
                ShoppingbagFragment.this.adapter.notifyDataSetChanged();
                // Posts the image of the first ware item and stops. Only when there is no ware
                // item is an empty image posted and a type 6 item appended at the end.
                int i = 0;
                while (i < list.size()) {
                    if (((ShopBagMutipleItem) list.get(i)).getItemType() == 4) {
                        EventBus.getDefault().post(new ShoppingBagEvent(((ResponseLiveBag.LiveWareInfo) list.get(i)).getImageUrl()));
                        return;
                    }
                    i++;
                }
                EventBus.getDefault().post(new ShoppingBagEvent(""));
                ShoppingbagFragment.this.list.add(new ShopBagMutipleItem() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public int getItemType() {
                        return 6;
                    }
                });
            }
        }, 200);
    }

    public void onLoadLiveBagError() {
    }

    /**
     * The follow argument is not read here; the list is only redrawn.
     */
    public void onFollowSucess(boolean follow) {
        if (PatchProxy.proxy(new Object[]{new Byte(follow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6197, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("xx", "this.list:" + this.list);
        this.adapter.notifyDataSetChanged();
    }

    public void onFollowError(String error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 6198, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            ToastUtils.showToast(error);
        }
    }

    /**
     * Searches every coupon group (types 1 to 3) for the coupon whose couponIndex matches,
     * skipping null coupon entries. It marks the first match with couponState 1, refreshes and
     * stops, so later duplicates stay as they are.
     */
    public void onGetCouponSucess(String couponIndex) {
        if (PatchProxy.proxy(new Object[]{couponIndex}, this, changeQuickRedirect, false, 6199, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < this.list.size(); i++) {
            ShopBagMutipleItem item = (ShopBagMutipleItem) this.list.get(i);
            if (item.getItemType() == 1 || item.getItemType() == 2 || item.getItemType() == 3) {
                ResponseLiveBag.LiveCoupon liveCoupon = (ResponseLiveBag.LiveCoupon) item;
                for (int j = 0; j < liveCoupon.coupons.size(); j++) {
                    CouponEntity couponEntity = liveCoupon.coupons.get(j).coupon;
                    if (couponEntity != null && couponEntity.couponIndex.equals(couponIndex)) {
                        couponEntity.couponState = 1;
                        this.adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    public void onToast(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6200, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            ToastUtils.showToast(msg);
        }
    }

    /**
     * This getter and the next ones read the argument entity, so they need onCreateView to have
     * run first.
     */
    public String getUserName() {
        return this.shoppingBagInEntity.userName;
    }

    public String getActivityid() {
        return this.shoppingBagInEntity.activityId;
    }

    public Fragment getFragment() {
        return this;
    }

    public boolean hasCompanyName() {
        return this.shoppingBagInEntity.hasCompanyName;
    }

    public ShoppingBagInEntity getShoppingBagInEntity() {
        return this.shoppingBagInEntity;
    }
}
