/*
 * Binds a mixed list of shopping-bag rows to a RecyclerView. Each item's type key picks a layout,
 * and convert fills that layout in. The rows are: a header with name, description, round logo and
 * follow toggle; coupon rows holding one, two or three coupon widgets; goods rows with a rank
 * badge and an add-to-cart hook; and a report row. Every user action goes to the
 * ShoppingbagPresenter given through setPresenter. Coupon widgets run countdowns, which the attach
 * and detach callbacks stop when a row leaves the window and resume when it returns.
 */
package com.jd.b2b.me.live.liblive.pages.shoppingbag.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.b2b.R;
import com.jd.b2b.common.widget.GoodsListItemView;
import com.jd.b2b.me.live.liblive.pages.shoppingbag.ShoppingbagPresenter;
import com.jd.b2b.me.live.liblive.response.ResponseLiveBag;
import com.jd.b2b.me.live.liblive.utils.LiveHttpUtils;
import com.jd.b2b.me.live.liblive.widget.FollowView;
import com.jd.b2b.me.live.liblive.widget.LiveCouponItemOne;
import com.jd.b2b.me.live.liblive.widget.LiveCouponItemSmall;
import com.jd.lib.icssdk.widget.GlideCircleTransform;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ShoppingBagQuickAdapter extends BaseMultiItemQuickAdapter<ShopBagMutipleItem, BaseViewHolder> {
    /**
     * Static Robust redirect read by every PatchProxy.proxy guard below, including the guards in
     * the anonymous listeners; when a guard reports isSupported, the guarded body is skipped
     * entirely.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private ShoppingbagPresenter presenter;


    public ShoppingBagQuickAdapter(List<ShopBagMutipleItem> data, Context context) {
        super(data);
        this.mContext = context;
        // These keys must match what each item's getItemType returns. Key 6 has a layout but no
        // case in convert, so that row is shown exactly as inflated.
        addItemType(0, R.layout.layout_liveitem_pinpai);
        addItemType(1, R.layout.layout_liveitem_coupon_one);
        addItemType(2, R.layout.layout_liveitem_coupon_two);
        addItemType(3, R.layout.layout_liveitem_coupon_three);
        addItemType(4, R.layout.item_list_goods_cat_live);
        addItemType(5, R.layout.item_list_repost_live);
        addItemType(6, R.layout.layout_liveitem_nogood);
    }

    /**
     * Must be called before any coupon row binds or any row is clicked, because those paths
     * dereference presenter with no null check.
     */
    public void setPresenter(ShoppingbagPresenter presenter) {
        this.presenter = presenter;
    }


    /**
     * Shared by every coupon widget. A user without a company name is sent to gotoMyshopBiz
     * instead of claiming anything.
     */
    View.OnClickListener onLinquClicklistener = new View.OnClickListener() {

        public void onClick(View v) {
            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6222, new Class[]{View.class}, Void.TYPE).isSupported) {
                if (!presenter.hasCompanyName()) {
                    LiveHttpUtils.gotoMyshopBiz(presenter.getShoppingbagView().getFragment().getActivity());
                    return;
                }
                // The key travels on the clicked view's tag and is cast to String, so whatever
                // sets the tag must store a String there.
                String key = (String) v.getTag();
                presenter.getCoupon(key);
            }
        }
    };


    View.OnClickListener onAddUrlClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6223, new Class[]{View.class}, Void.TYPE).isSupported) {
                // Calls toString on the tag, so a view whose tag was never set throws here instead
                // of opening the web view.
                presenter.gotoWebView(v.getTag().toString());
            }
        }
    };

    @Override
    public void convert(BaseViewHolder helper, ShopBagMutipleItem item) {
        if (!PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 6216, new Class[]{BaseViewHolder.class, ShopBagMutipleItem.class}, Void.TYPE).isSupported) {
            // Branches on the holder's view type, which the base adapter took from the item's
            // getItemType, so each cast below relies on items carrying the matching subtype.
            switch (helper.getItemViewType()) {
                case 0:
                    final ResponseLiveBag.LiveBradnEntity bradnEntity = (ResponseLiveBag.LiveBradnEntity) item;
                    helper.setText(R.id.text_title, bradnEntity.brandName);
                    helper.setText(R.id.text_title_2, bradnEntity.brandDesc);

                    // GlideCircleTransform crops the logo to a circle before it reaches
                    // image_logo.
                    Glide.with(mContext).load(bradnEntity.brandLogo)
                            .transform(new GlideCircleTransform(mContext)).into((ImageView) helper.getView(R.id.image_logo));

                    FollowView viewById = (FollowView) helper.getView(R.id.folloview);
                    // Follow type 0 with the entity's isConcern flag sets how the toggle first
                    // looks; clicking it does not change the flag here.
                    viewById.setFollowType(0);
                    viewById.setFollowStatus(bradnEntity.isConcern);
                    viewById.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6219, new Class[]{View.class}, Void.TYPE).isSupported) {
                                // Same company-name gate as the coupon listener. Only users who
                                // pass it reach changeFollowStatus, which gets the current
                                // isConcern value and brandUid.
                                if (!presenter.hasCompanyName()) {
                                    LiveHttpUtils.gotoMyshopBiz(presenter.getShoppingbagView().getFragment().getActivity());
                                    return;
                                }
                                LiveHttpUtils.changeFollowStatus(bradnEntity.isConcern, bradnEntity.brandUid);
                            }
                        }
                    });

                    break;
                case 1:
                    // Any cast failure or missing coupon is caught and logged, so one bad coupon
                    // row cannot break binding of the rest of the list.
                    try {
                        ResponseLiveBag.LiveCoupon liveCoupon = (ResponseLiveBag.LiveCoupon) item;
                        LiveCouponItemOne viewById1 = (LiveCouponItemOne) helper.getView(R.id.compon);
                        viewById1.setOnLinquClicklistener(onLinquClicklistener, onAddUrlClickListener);
                        // The room id comes from the presenter's view entity, not from the item,
                        // so every coupon widget in the list gets the same room.
                        viewById1.setRoomId(presenter.getShoppingbagView().getShoppingBagInEntity().roomId);

                        viewById1.setItemEntity(liveCoupon.coupons.get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Two-slot row reading coupons 0 and 1. If the list has only one coupon, get(1)
                // throws after slot 1 is already filled, and slot 2 keeps whatever it showed when
                // this holder was last bound.
                case 2:
                    try {
                        ResponseLiveBag.LiveCoupon liveCoupon1 = (ResponseLiveBag.LiveCoupon) item;
                        LiveCouponItemSmall viewById2 = (LiveCouponItemSmall) helper.getView(R.id.coupon_item_1);

                        viewById2.setOnLinquClicklistener(onLinquClicklistener, onAddUrlClickListener);
                        viewById2.setRoomId(presenter.getShoppingbagView().getShoppingBagInEntity().roomId);

                        viewById2.setItemEntity(liveCoupon1.coupons.get(0));
                        LiveCouponItemSmall viewById3 = (LiveCouponItemSmall) helper.getView(R.id.coupon_item_2);

                        viewById3.setOnLinquClicklistener(onLinquClicklistener, onAddUrlClickListener);
                        viewById3.setRoomId(presenter.getShoppingbagView().getShoppingBagInEntity().roomId);

                        viewById3.setItemEntity(liveCoupon1.coupons.get(1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                // Three-slot row reading coupons 0, 1 and 2. Slots are filled in order, so an
                // exception stops filling at the first missing index and leaves the later slots as
                // they were.
                case 3:
                    try {
                        ResponseLiveBag.LiveCoupon liveCoupon2 = (ResponseLiveBag.LiveCoupon) item;

                        LiveCouponItemSmall CouponSmallOne = (LiveCouponItemSmall) helper.getView(R.id.coupon_item_1);
                        CouponSmallOne.setOnLinquClicklistener(onLinquClicklistener, onAddUrlClickListener);
                        CouponSmallOne.setRoomId(presenter.getShoppingbagView().getShoppingBagInEntity().roomId);

                        CouponSmallOne.setItemEntity(liveCoupon2.coupons.get(0));

                        LiveCouponItemSmall CouponSmlallTwo = (LiveCouponItemSmall) helper.getView(R.id.coupon_item_2);
                        CouponSmlallTwo.setOnLinquClicklistener(onLinquClicklistener, onAddUrlClickListener);
                        CouponSmlallTwo.setRoomId(presenter.getShoppingbagView().getShoppingBagInEntity().roomId);

                        CouponSmlallTwo.setItemEntity(liveCoupon2.coupons.get(1));

                        LiveCouponItemSmall CouponSmlallThree = (LiveCouponItemSmall) helper.getView(R.id.coupon_item_3);


                        CouponSmlallThree.setOnLinquClicklistener(onLinquClicklistener, onAddUrlClickListener);
                        CouponSmlallThree.setRoomId(presenter.getShoppingbagView().getShoppingBagInEntity().roomId);

                        CouponSmlallThree.setItemEntity(liveCoupon2.coupons.get(2));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 4:
                    // The whole goods row is drawn by GoodsListItemView from wareInfo. This
                    // adapter adds only the badge and the cart callback.
                    final GoodsListItemView goodsItemView = (GoodsListItemView) helper.getView(R.id.live_goodslist);
                    final ResponseLiveBag.LiveWareInfo wareInfo = (ResponseLiveBag.LiveWareInfo) item;
                    goodsItemView.setWareInfo(wareInfo);
                    TextView textView = (TextView) helper.getView(R.id.text_top);
                    // Badge choice: a top SKU shows "TOP" on red. Otherwise the rank shows on
                    // yellow, so index 3 becomes "3" through string concatenation.
                    if (wareInfo.isTopSku) {
                        textView.setText("TOP");
                        textView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red));
                    } else {
                        textView.setText(wareInfo.index + "");
                        textView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.yellow));
                    }

                    // A fresh listener is set on each bind. It captures this row's wareInfo, so
                    // the index passed to addGoodToCart is the one last bound to the view, not one
                    // read back from the view.
                    goodsItemView.setAddGoodToCartLinstener(new GoodsListItemView.AddGoodToCartLinstener() {


                        public void onAddItemToCart(String skuId, int isTopSku, View v) {
                            if (!PatchProxy.proxy(new Object[]{skuId, new Integer(isTopSku), v}, this, changeQuickRedirect, false, 6220, new Class[]{String.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                                presenter.addGoodToCart(skuId, isTopSku, wareInfo.index, v);
                            }
                        }
                    });
                    break;
                case 5:
                    // The report row's only binding is its click, which goes straight to the
                    // presenter with no company-name check.
                    TextView report = (TextView) helper.getView(R.id.text_report);
                    report.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6221, new Class[]{View.class}, Void.TYPE).isSupported) {
                                presenter.gotoReportActivity();
                            }
                        }
                    });
                    break;

            }
        }
    }

    /**
     * Runs the base detach first, then stops the countdowns of this row's one, two or three coupon
     * widgets.
     */
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        if (!PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 6217, new Class[]{BaseViewHolder.class}, Void.TYPE).isSupported) {
            super.onViewDetachedFromWindow(holder);
            try {
                // When the holder has no adapter position it returns -1, and get(-1) throws. The
                // catch then swallows it, leaving the countdowns running.
                int position = holder.getAdapterPosition();
                // Looks the type up from the item at that position rather than from the holder's
                // view type. The two agree only while the position indexes getData directly.
                ShopBagMutipleItem shopBagMutipleItem = (ShopBagMutipleItem) getData().get(position);
                int type = shopBagMutipleItem.getItemType();
                if (type == 1) {
                    ((LiveCouponItemOne) holder.getView(R.id.compon)).stopCountDown();
                } else if (type == 2) {
                    ((LiveCouponItemSmall) holder.getView(R.id.coupon_item_1)).stopCountDown();
                    ((LiveCouponItemSmall) holder.getView(R.id.coupon_item_2)).stopCountDown();
                } else if (type == 3) {
                    ((LiveCouponItemSmall) holder.getView(R.id.coupon_item_1)).stopCountDown();
                    ((LiveCouponItemSmall) holder.getView(R.id.coupon_item_2)).stopCountDown();
                    ((LiveCouponItemSmall) holder.getView(R.id.coupon_item_3)).stopCountDown();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirror of the detach callback: once the base attach runs, it resumes the same set of
     * countdowns, chosen by the item's type at the holder's position.
     */
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        if (!PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 6218, new Class[]{BaseViewHolder.class}, Void.TYPE).isSupported) {
            super.onViewAttachedToWindow(holder);
            try {
                int position = holder.getAdapterPosition();
                ShopBagMutipleItem shopBagMutipleItem = (ShopBagMutipleItem) getData().get(position);
                // Types other than 1, 2 and 3 have no countdown widgets, so they fall through with
                // nothing to resume.
                int type = shopBagMutipleItem.getItemType();
                if (type == 1) {
                    ((LiveCouponItemOne) holder.getView(R.id.compon)).resumeCountDown();
                } else if (type == 2) {
                    ((LiveCouponItemSmall) holder.getView(R.id.coupon_item_1)).resumeCountDown();
                    ((LiveCouponItemSmall) holder.getView(R.id.coupon_item_2)).resumeCountDown();
                } else if (type == 3) {
                    ((LiveCouponItemSmall) holder.getView(R.id.coupon_item_1)).resumeCountDown();
                    ((LiveCouponItemSmall) holder.getView(R.id.coupon_item_2)).resumeCountDown();
                    ((LiveCouponItemSmall) holder.getView(R.id.coupon_item_3)).resumeCountDown();
                }
            } catch (Exception e) {
                // Failures are only logged, so a row whose lookup fails reattaches with its
                // countdowns still stopped.
                e.printStackTrace();
            }
        }
    }
}
