/*
 * Binds a two-level expandable shopping-cart list: each group row is a shop, or the offline group
 * whose groupId is -1, and the rows under group i come from cartInfoItems.get(i), a list kept
 * parallel to cartGroupList. Child rows use one of two layouts, a single product or a suit bundle,
 * picked by getChildType. The adapter mostly renders: checkbox, quantity, gift, delete and
 * promotion actions are posted as Messages (the what code plus the entity) to the supplied
 * Handler, and the receiver acts on them. Quantity changes write mainSku.num on the entity before
 * the message is posted. Binding also reads the static ShoppingCartActivity.isEdit and
 * toDeleteList, B2bApp.catnum and JdAuthConfig, and most methods and listeners first call
 * PatchProxy.proxy, returning its result whenever it reports isSupported.
 */
package com.jd.b2b.shoppingcart.adapter;

import android.app.Dialog;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.common.basegoodsListfragment.goodlistutils.GoodListUtils;
import com.jd.b2b.component.base.H5ContainerHelper;
import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.GlideUtil;
import com.jd.b2b.component.util.GradientDrawableUtils;
import com.jd.b2b.component.util.TextViewUtils;
import com.jd.b2b.component.widget.CustomTextViewNoEnterFirst;
import com.jd.b2b.lib.ui.dialog.DialogUtil;
import com.jd.b2b.shoppingcart.R;
import com.jd.b2b.shoppingcart.ShoppingCartActivity;
import com.jd.b2b.shoppingcart.entity.CartGroupEntity;
import com.jd.b2b.shoppingcart.entity.CartInfoItemEntitiy;
import com.jd.b2b.shoppingcart.entity.ManZengSuitVOsEntity;
import com.jd.b2b.shoppingcart.entity.PromotionEntity;
import com.jd.b2b.shoppingcart.entity.ShowTextsEntity;
import com.jd.b2b.shoppingcart.entity.WareInfoEntity;
import com.jd.b2b.shoppingcart.entitymanager.CartEntityManager;
import com.jd.b2b.shoppingcart.pages.giftslayout.SelectGiftsViewLayout;
import com.jd.b2b.shoppingcart.pages.promotionaddprice.CartViewAddPriceBuyLayout;
import com.jd.b2b.shoppingcart.pages.promotionselect.SelectPromotionDialogFragment;
import com.jd.newchannel.core.utils.ScreenUtils;
import com.jd.b2b.app.B2bApp;
import com.weltetia.common.utils.Log;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 购物车二级列表
 *
 */
public class CartProductAdapter extends BaseExpandableListAdapter implements SelectPromotionDialogFragment.PomotionSelectlistener {
    /**
     * Redirect object handed to PatchProxy.proxy at the top of most methods here; when the proxy
     * result reports isSupported, that result is returned and the method body is skipped. Each
     * anonymous listener declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Hosting activity: layouts are inflated with it, dialogs and the promotion fragment are shown
     * from it, and the offline group's delete dialog is started through it.
     */
    private ShoppingCartActivity context;
    /**
     * Shop groups by position. The reference passed to the constructor is kept, so changes the
     * caller makes to it appear on the next notifyDataSetChanged.
     */
    private LinkedList<CartGroupEntity> cartGroupList;
    /**
     * Child items per group, indexed in step with cartGroupList. A group index past the end, or a
     * null inner list, yields zero children instead of an exception.
     */
    private LinkedList<LinkedList<CartInfoItemEntitiy>> cartInfoItems;
    /**
     * Receives every user action from the rows as a Message; the adapter itself never calls the
     * server.
     */
    private Handler handler;
    /**
     * When true and not in edit mode, a group checkbox shows bean.allChoose from the server; when
     * false it is computed from the items by isWholeChoosed.
     */
    private boolean isServerControlAllchoose = false;

    /**
     * Keeps the given references without copying and does not notify; the caller refreshes the
     * list after changing the data.
     */
    public CartProductAdapter(ShoppingCartActivity context, LinkedList<CartGroupEntity> cartGroupList,
                              LinkedList<LinkedList<CartInfoItemEntitiy>> cartInfoItems, Handler handler, boolean isServerControlAllchoose) {
        this.context = context;
        this.cartGroupList = cartGroupList;
        this.cartInfoItems = cartInfoItems;
        this.handler = handler;
        this.isServerControlAllchoose = isServerControlAllchoose;
    }

    /**
     * A null group list reports zero groups, so the list shows empty before data is set.
     */
    @Override
    public int getGroupCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7849, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (this.cartGroupList == null) {
            return 0;
        } else {
            return this.cartGroupList.size();
        }
    }

    /**
     * Guards against a group index that cartInfoItems has no entry for, so the two lists may
     * briefly differ in length without a crash.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 7850, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (this.cartInfoItems == null || groupPosition >= cartInfoItems.size() || cartInfoItems.get(groupPosition) == null) {
            return 0;
        } else {
            return cartInfoItems.get(groupPosition).size();
        }
    }

    /**
     * Returns null for a position at or past the end of the list instead of throwing.
     */
    @Override
    public Object getGroup(int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 7851, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        } else if (this.cartGroupList == null || this.cartGroupList.size() <= groupPosition) {
            return null;
        } else {
            return this.cartGroupList.get(groupPosition);
        }
    }

    /**
     * Returns null when either index runs past its list; the inner list is looked up only after
     * the group index is confirmed in range.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition)}, this, changeQuickRedirect, false, 7852, new Class[]{Integer.TYPE, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        } else if (this.cartInfoItems == null || this.cartInfoItems.size() <= groupPosition || this.cartInfoItems.get(groupPosition).size() <= childPosition) {
            return null;
        } else {
            return this.cartInfoItems.get(groupPosition).get(childPosition);
        }
    }

    /**
     * Ids are plain positions; since hasStableIds returns false, the list does not try to match
     * rows across data changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Recycles the group view through its tag, binds the name and the group checkbox, then picks
     * the offline or normal layout and finally the freight bar. Every visibility here is set in
     * both branches so that a recycled view does not keep the state of the group it showed before.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderGroup holderGoup;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Byte(isExpanded ? (byte) 1 : (byte) 0), convertView, parent}, this, changeQuickRedirect, false, 7853, new Class[]{Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (convertView == null) {
            View group = LayoutInflater.from(this.context).inflate(R.layout.group_cart_item_layout, null);
            holderGoup = new ViewHolderGroup(group);
            group.setTag(holderGoup);
            convertView = group;
        } else {
            holderGoup = (ViewHolderGroup) convertView.getTag();
        }
        final CartGroupEntity bean = this.cartGroupList.get(groupPosition);
        if (bean != null) {
            holderGoup.cart_product_cb_group.setOnClickListener(new MyGroupItemCheckBoxListener(bean));
            holderGoup.group_name.setText(bean.groupName);
            // Clears any shop-page click left on a recycled view; setNarmalGroupView adds it back
            // only when the shop has a page path.
            convertView.setOnClickListener(null);
            // groupId -1 marks the offline group, which gets the clear-all layout instead of the
            // shop header.
            if (bean.groupId == -1) {
                setOfflineGroupView(holderGoup, bean);
            } else {
                setNarmalGroupView(convertView, holderGoup, bean);
            }
            ShowTextsEntity shopTxt = null;
            // Only the first freight text entry decides whether the bar shows; the whole list is
            // rendered below when it does.
            if (!(bean.zgbShopInfo == null || bean.zgbShopInfo.freightFee == null || bean.zgbShopInfo.freightFee.freightText == null || bean.zgbShopInfo.freightFee.freightText.size() <= 0)) {
                shopTxt = bean.zgbShopInfo.freightFee.freightText.get(0);
            }
            // Text that is only whitespace counts as empty: a first entry of "  " hides the
            // freight bar and shows the plain divider instead.
            if (shopTxt == null || shopTxt.text == null || TextUtils.isEmpty(shopTxt.text.trim())) {
                holderGoup.layout_yunfee.setVisibility(View.GONE);
                holderGoup.divider.setVisibility(View.VISIBLE);
            } else {
                // The freight bar and the divider are shown one at a time, so each group has
                // exactly one separator below its header.
                holderGoup.layout_yunfee.setVisibility(View.VISIBLE);
                holderGoup.divider.setVisibility(View.GONE);
                TextViewUtils.setTextAndColorShowTexts(holderGoup.shop_yunfee, bean.zgbShopInfo.freightFee.freightText);
                // ifShowPrice adds the link text and arrow inviting the user to add items to reach
                // free shipping.
                if (bean.zgbShopInfo.freightFee.ifShowPrice) {
                    holderGoup.text_qucoudan.setVisibility(View.VISIBLE);
                    holderGoup.image_qucoudan.setVisibility(View.VISIBLE);
                    // Only groups with groupId 0 or below, the offline group included, get a tap
                    // that opens the free-shipping goods list, passing freightFee.priceType as
                    // "type"; shop groups with a positive id show the link but are not clickable.
                    if (bean.groupId <= 0) {
                        holderGoup.layout_yunfee.setClickable(true);
                        holderGoup.layout_yunfee.setOnClickListener(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void onClick(View v) {
                                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7877, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    TrackUtil.saveNewJDClick("ShoppingCart_FreeShipping", "", "ShoppingCart_Main", "购物车页", null);
                                    ARouter.getInstance().build("/goodlist/takefreegoodlist").withInt("type", bean.zgbShopInfo.freightFee.priceType).navigation();
                                }
                            }
                        });
                    } else {
                        // Turns off taps on the bar for shop groups; a listener left by an earlier
                        // bind of this recycled view is no longer reached by touch.
                        holderGoup.layout_yunfee.setClickable(false);
                    }
                } else {
                    holderGoup.text_qucoudan.setVisibility(View.GONE);
                    holderGoup.image_qucoudan.setVisibility(View.GONE);
                    holderGoup.layout_yunfee.setClickable(false);
                }
            }
        }
        return convertView;
    }

    /**
     * Shows the normal header, adds the shop-page tap when there is a path, sets the group
     * checkbox according to the current mode, and loads the shop icon.
     */
    private void setNarmalGroupView(View group, ViewHolderGroup holderGoup, final CartGroupEntity bean) {
        if (!PatchProxy.proxy(new Object[]{group, holderGoup, bean}, this, changeQuickRedirect, false, 7854, new Class[]{View.class, ViewHolderGroup.class, CartGroupEntity.class}, Void.TYPE).isSupported && group != null && holderGoup != null && bean != null) {
            holderGoup.normal_group.setVisibility(View.VISIBLE);
            holderGoup.offline_group.setVisibility(View.GONE);
            // With no shop page path the arrow hides and no row click is added; the click itself
            // was cleared earlier in getGroupView.
            if (bean.zgbShopInfo == null || TextUtils.isEmpty(bean.zgbShopInfo.shopPagePath)) {
                holderGoup.iv_action.setVisibility(View.GONE);
            } else {
                holderGoup.iv_action.setVisibility(View.VISIBLE);
                group.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View v) {
                        // The listener checks the path again at tap time and also requires groupId
                        // above 0, so the offline group never opens a shop page.
                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7889, new Class[]{View.class}, Void.TYPE).isSupported && CartProductAdapter.this.context != null && !TextUtils.isEmpty(bean.zgbShopInfo.shopPagePath) && bean.groupId > 0) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("shopId", bean.zgbShopInfo.venderId + "");
                            TrackUtil.saveJDclickWithTargetPageId("zgb_201609081|83", "", "", "0006", "0031", map);
                            TrackUtil.saveNewJDClick("ShoppingCart_EnterShop", "{\"ShopId\":\"" + bean.zgbShopInfo.venderId + "\"}", "ShoppingCart_Main", "购物车页", null);
                            // Opens the shop page in the web container and requires login first,
                            // as the true argument asks.
                            H5ContainerHelper.getInstance().toMWithLogin(bean.zgbShopInfo.shopPagePath, "", true, 0, false);
                        }
                    }
                });
            }
            // In edit mode the checkbox reflects whether every item of the group is already in the
            // activity's delete list, not the purchase selection.
            if (ShoppingCartActivity.isEdit) {
                holderGoup.cart_product_cb_group.setVisibility(View.VISIBLE);
                holderGoup.cart_product_cb_group.setChecked(ShoppingCartActivity.isWholeCartInfoItemInDeletList(bean));
            } else if (this.isServerControlAllchoose) {
                if (bean.allChoose == 2) {
                    holderGoup.cart_product_cb_group.setVisibility(View.INVISIBLE);
                } else {
                    holderGoup.cart_product_cb_group.setVisibility(View.VISIBLE);
                }
                holderGoup.cart_product_cb_group.setChecked(bean.allChoose == 1);
            } else {
                // Local mode uses isWholeChoosed: state 2 removes the box entirely (GONE), unlike
                // the INVISIBLE used in server mode, so the header text shifts left.
                int state = isWholeChoosed(bean);
                if (state == 1) {
                    holderGoup.cart_product_cb_group.setVisibility(View.VISIBLE);
                    holderGoup.cart_product_cb_group.setChecked(true);
                } else if (state == 2) {
                    holderGoup.cart_product_cb_group.setVisibility(View.GONE);
                } else {
                    holderGoup.cart_product_cb_group.setVisibility(View.VISIBLE);
                    holderGoup.cart_product_cb_group.setChecked(false);
                }
            }
            // The icon slot collapses when there is no URL; otherwise the URL goes through
            // CartEntityManager.parseUrl before loading.
            if (bean.zgbShopInfo == null || TextUtils.isEmpty(bean.zgbShopInfo.iconUrl)) {
                holderGoup.cart_icon_group.setVisibility(View.GONE);
                return;
            }
            holderGoup.cart_icon_group.setVisibility(View.VISIBLE);
            GlideUtil.loadImage(holderGoup.cart_icon_group, CartEntityManager.getInstance().parseUrl(bean.zgbShopInfo.iconUrl));
        }
    }

    /**
     * 1: all available items checked, 2: no available item, 0: otherwise
     */
    private int isWholeChoosed(CartGroupEntity cartGroupListBean) {
        // Starts as 1 (all checked) and drops to 0 when an available item with a mainSku is not
        // checked; checkType 1 means checked.
        int isCanPlot = 1;
        // Counts unavailable items (available != 1); if they make up the whole group the result is
        // 2.
        int chosedNum = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cartGroupListBean}, this, changeQuickRedirect, false, 7855, new Class[]{CartGroupEntity.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (cartGroupListBean == null || cartGroupListBean.groupId == -1) {
            return 1;
        } else {
            LinkedList<CartInfoItemEntitiy> productSets = cartGroupListBean.productSets;
            // Example: items [available 1 checked, available 0] give isCanPlot 1 and count 1 of 2,
            // so 1. Items [available 1 unchecked] give 0. Items [available 0, available 0] give
            // count 2 == size, so 2. An empty list also gives 2, because 0 == 0.
            for (CartInfoItemEntitiy bean : productSets) {
                // An available item whose mainSku is null does not lower the result.
                if (bean.available == 1 && bean.mainSku != null && bean.mainSku.checkType != 1) {
                    isCanPlot = 0;
                }
                if (bean.available != 1) {
                    chosedNum++;
                }
            }
            if (chosedNum == productSets.size()) {
                return 2;
            }
            return isCanPlot;
        }
    }

    /**
     * Switches the header to the offline layout and wires the clear-all text, which asks the
     * activity to confirm deleting the group's whole product list.
     */
    private void setOfflineGroupView(ViewHolderGroup holderGoup, final CartGroupEntity bean) {
        if (!PatchProxy.proxy(new Object[]{holderGoup, bean}, this, changeQuickRedirect, false, 7856, new Class[]{ViewHolderGroup.class, CartGroupEntity.class}, Void.TYPE).isSupported && holderGoup != null && bean != null) {
            holderGoup.offline_group.setVisibility(View.VISIBLE);
            holderGoup.normal_group.setVisibility(View.GONE);
            holderGoup.offline_of_skus_text.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7890, new Class[]{View.class}, Void.TYPE).isSupported) {
                        TrackUtil.saveNewJDClick("ShoppingCart_EmptyGoods", "", "ShoppingCart_Main", "购物车页", null);
                        if (CartProductAdapter.this.context != null && bean.productSets != null) {
                            // The prompt embeds the item count; with three offline items it reads
                            // "确定删除这3种商品".
                            CartProductAdapter.this.context.showDialogDelOffline(bean.productSets, "确定删除这" + bean.productSets.size() + "种商品");
                        }
                    }
                }
            });
        }
    }

    /**
     * Type 1 (suit layout) requires mainSku.type 5 together with a non-empty suits list; anything
     * else, including an out-of-range position, is type 0.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition)}, this, changeQuickRedirect, false, 7857, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (this.cartInfoItems != null && groupPosition < cartInfoItems.size() && cartInfoItems.get(groupPosition) != null && cartInfoItems.get(groupPosition).size() > childPosition) {
            CartInfoItemEntitiy vo = this.cartInfoItems.get(groupPosition).get(childPosition);
            if (vo.mainSku != null && vo.suits != null && vo.suits.size() > 0 && vo.mainSku.type == 5) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Two types keep recycled views apart, so a suit row is handed back only suit views;
     * getChildType must stay below this count.
     */
    @Override
    public int getChildTypeCount() {
        return 2;
    }

    /**
     * Dispatches on the child type, recycles the matching holder, then fills the row. Type 0 rows
     * run a fixed sequence of binders whose order matters (see below); type 1 rows use the suit
     * binders.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition), new Byte(isLastChild ? (byte) 1 : (byte) 0), convertView, parent}, this, changeQuickRedirect, false, 7858, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View itemView;
        int viewType = getChildType(groupPosition, childPosition);
        Log.d("xcq", "viewType: " + viewType);
        switch (viewType) {
            case 0:
                ViewHolder holder;
                if (convertView == null) {
                    itemView = LayoutInflater.from(this.context).inflate(R.layout.item_cartinfo, null);
                    holder = new ViewHolder(itemView);
                    itemView.setTag(holder);
                } else {
                    // If a recycled view holds a holder of a different class, the cast throws and
                    // a fresh view is inflated instead of reusing it.
                    try {
                        holder = (ViewHolder) convertView.getTag();
                        itemView = convertView;
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                        itemView = LayoutInflater.from(this.context).inflate(R.layout.item_cartinfo, null);
                        holder = new ViewHolder(itemView);
                        itemView.setTag(holder);
                    }
                }
                // When the positions no longer match the data, the view is returned without
                // binding, so it may still show the previous item.
                if (groupPosition > this.cartInfoItems.size() - 1 || groupPosition > this.cartGroupList.size() - 1 || childPosition > this.cartInfoItems.get(groupPosition).size() - 1 || this.cartInfoItems == null || this.cartInfoItems.get(groupPosition) == null) {
                    break;
                }
                CartInfoItemEntitiy vo = this.cartInfoItems.get(groupPosition).get(childPosition);
                // Order matters: setEvent sets checkbox visibility first and setAvailable then
                // overwrites it, so setAvailable decides; e.g. an item with available 2 outside
                // edit mode ends INVISIBLE, not GONE.
                AdapterUtils.setItemViewValue(holder, vo, false);
                setEvent(holder, itemView, vo, childPosition, this.cartGroupList.get(groupPosition));
                setMangZengSuit(holder, vo, this.cartGroupList.get(groupPosition));
                setAvailable(holder, vo);
                // Overlays the out-of-stock marker on the picture according to available and
                // online.
                GoodListUtils.showShoppingcartViewTips(holder.product_picture_no_stock, vo.available, vo.online);
                setIsCanBook(holder, vo);
                setLimitLayout(holder, vo);
                addPromotion(holder, vo);
                if (vo.gifts == null || vo.gifts.size() <= 0) {
                    holder.giftList.setVisibility(View.GONE);
                } else {
                    holder.giftList.setVisibility(View.VISIBLE);
                    // Cleared before adding because a recycled holder still contains the previous
                    // item's gift block.
                    holder.giftList.removeAllViews();
                    addGiftsView(vo, holder.giftList, vo.gifts);
                }
                setCartInfoFreight(holder, vo);
                setSelectPromotion(holder, vo);
                // The divider also hides when this sku sits in a multi-item manzeng suit at a
                // non-last position, so items of one bundle appear joined.
                if (childPosition == this.cartInfoItems.get(groupPosition).size() - 1 || isContainsGifts(vo.mainSku.skuId, this.cartGroupList.get(groupPosition))) {
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
                // The thicker group divider appears below the last item of each group except the
                // final group.
                if (childPosition == this.cartInfoItems.get(groupPosition).size() - 1 && groupPosition < this.cartGroupList.size() - 1) {
                    holder.group_divider.setVisibility(View.VISIBLE);
                } else {
                    holder.group_divider.setVisibility(View.GONE);
                }
                break;
            // Suit row: the header with price, quantity and discount, above one small row per
            // bundled product.
            case 1:
                ViewSuitsHolder holder_suit;
                if (convertView == null) {
                    itemView = LayoutInflater.from(this.context).inflate(R.layout.item_child_set, null);
                    holder_suit = new ViewSuitsHolder(itemView);
                    itemView.setTag(holder_suit);
                } else {
                    try {
                        holder_suit = (ViewSuitsHolder) convertView.getTag();
                        itemView = convertView;
                    } catch (Exception e2) {
                        ThrowableExtension.printStackTrace(e2);
                        itemView = LayoutInflater.from(this.context).inflate(R.layout.item_child_set, null);
                        holder_suit = new ViewSuitsHolder(itemView);
                        itemView.setTag(holder_suit);
                    }
                }
                // getChildType returns 1 only after checking both indices, so the item is read
                // here without a second bounds check.
                CartInfoItemEntitiy suitVo = this.cartInfoItems.get(groupPosition).get(childPosition);
                setSuitsValues(holder_suit, suitVo);
                setSuitEvent(holder_suit, itemView, suitVo, childPosition, this.cartGroupList.get(groupPosition));
                if (childPosition == this.cartInfoItems.get(groupPosition).size() - 1 && groupPosition < this.cartGroupList.size() - 1) {
                    holder_suit.group_divider.setVisibility(View.VISIBLE);
                } else {
                    holder_suit.group_divider.setVisibility(View.GONE);
                }
                break;
            // getChildType returns only 0 or 1, so this branch just returns the view it was given.
            default:
                itemView = convertView;
                break;
        }
        return itemView;
    }

    /**
     * Fills the suit header and rebuilds the bundle's product rows on every bind. The price shown
     * depends on showOriginPrice, and the discount text gets a "元" suffix.
     */
    private void setSuitsValues(final ViewSuitsHolder holder, final CartInfoItemEntitiy vo) {
        if (!PatchProxy.proxy(new Object[]{holder, vo}, this, changeQuickRedirect, false, 7859, new Class[]{ViewSuitsHolder.class, CartInfoItemEntitiy.class}, Void.TYPE).isSupported && holder != null && vo != null && vo.mainSku != null) {
            holder.set_icon.setText("套装");
            holder.full_of_gifts_tips.setText(vo.mainSku.name);
            // showOriginPrice selects the list price; otherwise the promotional price is shown.
            if (vo.mainSku.showOriginPrice) {
                holder.set_price.setText(vo.mainSku.price.getMoneyStr());
            } else {
                holder.set_price.setText(vo.mainSku.promoPrice.getMoneyStr());
            }
            holder.product_et_num.setText("" + vo.mainSku.num);
            holder.full_of_gifts_right_txt_money.setText(vo.mainSku.suitDiscount.getMoneyStr() + "元");
            List<WareInfoEntity> suits = vo.suits;
            // Repeats the type test from getChildType, so the container is rebuilt only for real
            // suits.
            if (suits != null && suits.size() > 0 && vo.mainSku.type == 5) {
                // Removed first because a recycled suit view still holds the previous bundle's
                // product rows.
                holder.products_container.removeAllViews();
                for (final WareInfoEntity suitsBean : suits) {
                    View child = LayoutInflater.from(context).inflate(R.layout.suit_product_item, null);
                    ViewHolder vh = new ViewHolder(child);
                    // Member rows reuse the normal ViewHolder and binder with the true flag, on
                    // the smaller suit_product_item layout.
                    AdapterUtils.setItemViewValue(vh, suitsBean, true);
                    GoodListUtils.showShoppingcartViewTips(vh.product_picture_no_stock, suitsBean.available, suitsBean.online);
                    holder.products_container.addView(child);
                    child.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onClick(View v) {
                            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7891, new Class[]{View.class}, Void.TYPE).isSupported) {
                                Bundle bundle = new Bundle();
                                bundle.putString("skuId", suitsBean.skuId);
                                // Tapping a member opens that member's product page, not the
                                // suit's.
                                ARouter.getInstance().build("/app/productdetail").with(bundle).navigation();
                            }
                        }
                    });
                    child.setOnLongClickListener(new View.OnLongClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public boolean onLongClick(View v) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7892, new Class[]{View.class}, Boolean.TYPE);
                            if (result.isSupported) {
                                return ((Boolean) result.result).booleanValue();
                            } else if (ShoppingCartActivity.isEdit) {
                                return false;
                            } else {
                                Message message = CartProductAdapter.this.handler.obtainMessage();
                                // The message carries the enclosing suit vo, not the tapped
                                // member, so a long press on any member acts on the whole suit; in
                                // edit mode the press is not consumed and nothing is sent.
                                message.obj = vo;
                                message.what = 128;
                                CartProductAdapter.this.handler.sendMessage(message);
                                return true;
                            }
                        }
                    });
                }
            }
            if (vo.mainSku != null) {
                // Preliminary checked state; setSuitEvent, called right after, sets it again and
                // uses the delete list in edit mode.
                holder.cart_product_cb_set.setChecked(vo.mainSku.checkType == 1);
            }
        }
    }

    /**
     * Wires the suit row's checkbox, plus/minus, long press and quantity tap, and enables the
     * buttons against the purchase bounds. Unlike normal rows, availability and online come from
     * mainSku rather than the item.
     */
    private void setSuitEvent(final ViewSuitsHolder holder, View child, final CartInfoItemEntitiy vo, int position, CartGroupEntity cartGroupListBean) {
        if (!PatchProxy.proxy(new Object[]{holder, child, vo, new Integer(position), cartGroupListBean}, this, changeQuickRedirect, false, 7860, new Class[]{ViewSuitsHolder.class, View.class, CartInfoItemEntitiy.class, Integer.TYPE, CartGroupEntity.class}, Void.TYPE).isSupported && holder != null && child != null && vo != null && vo.mainSku != null) {
            holder.cart_product_cb_set.setOnClickListener(new MyChildItemCheckBoxListener(vo));
            holder.product_num_reduce.setOnClickListener(new addReduceListener(vo));
            holder.product_num_add.setOnClickListener(new addReduceListener(vo));
            // The lower bound is the larger of baseNum and minBuyNum: baseNum 6 and minBuyNum 10
            // give 10, so at quantity 10 the minus is greyed and disabled.
            int tempNum = vo.mainSku.baseNum;
            if (vo.mainSku.minBuyNum > vo.mainSku.baseNum) {
                tempNum = vo.mainSku.minBuyNum;
            }
            if (vo.mainSku.num <= tempNum) {
                holder.product_num_reduce.setImageResource(R.drawable.common_counter_reduce_disable);
                holder.product_num_reduce.setEnabled(false);
            } else {
                holder.product_num_reduce.setEnabled(true);
                holder.product_num_reduce.setImageResource(R.drawable.ic_shopping_cart_minus);
            }
            int tmpCatnum = vo.mainSku.limit24Num;
            // Takes the smaller of the per-sku limit and the app-wide catnum as the ceiling.
            if (B2bApp.catnum <= tmpCatnum) {
                tmpCatnum = B2bApp.catnum;
            }
            // Rounds the ceiling down to a whole number of baseNum packs: limit 100 and baseNum 6
            // give 96, so at 96 the plus is disabled.
            tmpCatnum = (tmpCatnum / vo.mainSku.baseNum) * vo.mainSku.baseNum;
            if (vo.mainSku.num >= tmpCatnum) {
                holder.product_num_add.setImageResource(R.drawable.common_counter_add_disable);
                holder.product_num_add.setEnabled(false);
            } else {
                holder.product_num_add.setEnabled(true);
                holder.product_num_add.setImageResource(R.drawable.ic_shopping_cart_plus);
            }
            child.setOnLongClickListener(new View.OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public boolean onLongClick(View v) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7893, new Class[]{View.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return ((Boolean) result.result).booleanValue();
                    } else if (ShoppingCartActivity.isEdit) {
                        return false;
                    } else {
                        Message message = CartProductAdapter.this.handler.obtainMessage();
                        message.obj = vo;
                        message.what = 128;
                        CartProductAdapter.this.handler.sendMessage(message);
                        return true;
                    }
                }
            });
            holder.product_et_num.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7894, new Class[]{View.class}, Void.TYPE).isSupported) {
                        CartProductAdapter.this.changeNum(vo);
                    }
                }
            });
            // With mainSku.online 2 the checkbox keeps its space but can neither be seen nor
            // tapped.
            if (vo.mainSku.online == 2) {
                holder.cart_product_cb_set.setClickable(false);
                holder.cart_product_cb_set.setVisibility(View.INVISIBLE);
            } else {
                holder.cart_product_cb_set.setBackgroundResource(R.drawable.shopping_cart_checkbox);
                // Edit mode shows the box even for unavailable suits (available 0, 2 or 3) and
                // checks it by membership in the delete list; outside edit mode it mirrors
                // checkType.
                if (!(vo.mainSku.available == 0 || vo.mainSku.available == 2 || vo.mainSku.available == 3) || ShoppingCartActivity.isEdit) {
                    holder.cart_product_cb_set.setVisibility(View.VISIBLE);
                    if (ShoppingCartActivity.isEdit) {
                        holder.cart_product_cb_set.setChecked(ShoppingCartActivity.toDeleteList.contains(vo));
                    } else {
                        holder.cart_product_cb_set.setChecked(vo.mainSku.checkType == 1);
                    }
                } else {
                    holder.cart_product_cb_set.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Shows the chosen total-price promotion under the item and opens the promotion picker on tap;
     * the choice comes back through seleclistener.
     */
    private void setSelectPromotion(ViewHolder holder, final CartInfoItemEntitiy vo) {
        if (PatchProxy.proxy(new Object[]{holder, vo}, this, changeQuickRedirect, false, 7861, new Class[]{ViewHolder.class, CartInfoItemEntitiy.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reset first so a recycled row does not keep a promotion bar from another item.
        holder.select_sale_layout.setVisibility(View.GONE);
        if (holder != null && vo != null && vo.totalZongJiaPromotions != null && vo.totalZongJiaPromotions.size() != 0) {
            PromotionEntity entity = null;
            Iterator<PromotionEntity> it = vo.totalZongJiaPromotions.iterator();
            while (it.hasNext()) {
                PromotionEntity itemPromotionEntitiy = it.next();
                // The first promotion marked manChecked is displayed; the bar stays hidden when
                // none is marked, yet the tap listener below is still attached.
                if (itemPromotionEntitiy != null && itemPromotionEntitiy.manChecked) {
                    entity = itemPromotionEntitiy;
                    break;
                }
            }
            if (entity != null) {
                holder.select_sale_layout.setVisibility(View.VISIBLE);
                holder.select_sale_title.setText(vo.manPromotionsTip);
                holder.select_sale_content.setText(entity.selectTitle);
            }
            holder.select_sale_layout.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7895, new Class[]{View.class}, Void.TYPE).isSupported && vo != null && vo.mainSku != null) {
                        List<String> temp = new ArrayList<>();
                        temp.add(vo.mainSku.skuId);
                        // The picker receives the promotions and a one-element sku list holding
                        // this item, with the adapter as its listener.
                        SelectPromotionDialogFragment oDialog = new SelectPromotionDialogFragment(CartProductAdapter.this.context, vo.totalZongJiaPromotions, temp, CartProductAdapter.this);
                        FragmentTransaction ft = CartProductAdapter.this.context.getFragmentManager().beginTransaction();
                        ft.add(oDialog, "SelectPromotionDialogFragment");
                        // commitAllowingStateLoss lets the fragment be added even after the
                        // activity has saved its state, instead of throwing; such an addition is
                        // not restored with that state.
                        ft.commitAllowingStateLoss();
                        TrackUtil.saveNewJDClick("ShoppingCart_ChangePromotion", "", "ShoppingCart_Main", "购物车页", null);
                    }
                }
            });
        }
    }

    /**
     * Item-level freight text: hidden when the list is null or empty, otherwise rendered with the
     * per-entry colours.
     */
    private void setCartInfoFreight(ViewHolder holder, CartInfoItemEntitiy vo) {
        if (!PatchProxy.proxy(new Object[]{holder, vo}, this, changeQuickRedirect, false, 7862, new Class[]{ViewHolder.class, CartInfoItemEntitiy.class}, Void.TYPE).isSupported && vo != null && holder != null) {
            if (vo.freightFee == null || vo.freightFee.freightText == null || vo.freightFee.freightText.size() <= 0) {
                holder.cartinfo_yunfee.setVisibility(View.GONE);
                return;
            }
            holder.cartinfo_yunfee.setVisibility(View.VISIBLE);
            TextViewUtils.setTextAndColorShowTexts(holder.cartinfo_yunfee, vo.freightFee.freightText);
        }
    }

    /**
     * A zgbPromotionTag of "1" shows its own flag and suppresses the reserved tag; otherwise the
     * reserved tag needs both isCanBook and online 1.
     */
    private void setIsCanBook(ViewHolder holder, CartInfoItemEntitiy vo) {
        if (!PatchProxy.proxy(new Object[]{holder, vo}, this, changeQuickRedirect, false, 7863, new Class[]{ViewHolder.class, CartInfoItemEntitiy.class}, Void.TYPE).isSupported && vo != null && holder != null) {
            if ("1".equals(vo.mainSku.zgbPromotionTag)) {
                holder.flag_dinghuohui.setVisibility(View.VISIBLE);
                holder.reserved_tag.setVisibility(View.GONE);
                return;
            }
            holder.flag_dinghuohui.setVisibility(View.GONE);
            if (vo.mainSku.isCanBook && vo.online == 1) {
                holder.reserved_tag.setVisibility(View.VISIBLE);
            } else {
                holder.reserved_tag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the purchase-limit labels on every bind, one styled TextView per non-null entry in
     * labelList.
     */
    private void setLimitLayout(ViewHolder holder, CartInfoItemEntitiy vo) {
        if (!PatchProxy.proxy(new Object[]{holder, vo}, this, changeQuickRedirect, false, 7864, new Class[]{ViewHolder.class, CartInfoItemEntitiy.class}, Void.TYPE).isSupported && vo != null && holder != null) {
            if (vo.mainSku.labelList == null || vo.mainSku.labelList.size() <= 0) {
                holder.buylimit_layout.setVisibility(View.GONE);
                holder.buylimit_layout.removeAllViews();
                return;
            }
            holder.buylimit_layout.setVisibility(View.VISIBLE);
            holder.buylimit_layout.removeAllViews();
            for (int i = 0; i < vo.mainSku.labelList.size(); i++) {
                ShowTextsEntity bean = (ShowTextsEntity) vo.mainSku.labelList.get(i);
                if (bean != null) {
                    TextView view = new TextView(this.context);
                    view.setTextSize(10.0f);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The same colour int is used for the text and passed to the gradient helper,
                    // so the border matches the text.
                    view.setTextColor(-43195);
                    view.setText(bean.text);
                    view.setGravity(Gravity.CENTER);
                    view.setPadding(ScreenUtils.dip2px(6.0f), ScreenUtils.dip2px(1.5f), ScreenUtils.dip2px(6.0f), ScreenUtils.dip2px(1.5f));
                    // Only labels after the first get a gap; it is 10 raw pixels, unlike the
                    // padding, which is converted from dp.
                    if (i != 0) {
                        layoutParams.leftMargin = 10;
                    }
                    GradientDrawableUtils.setSkuLimitGradientDrawable(view, -43195, -1);
                    holder.buylimit_layout.addView(view, layoutParams);
                }
            }
        }
    }

    /**
     * Child rows are not selectable in the list's sense; taps are handled by the listeners that
     * setEvent and setSuitEvent put on each row.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * True when skuId appears in one of the group's manzeng suit lists that has more than one
     * item, at any position but the last. For the list [A, B, C], A and B give true and C gives
     * false; a one-item list [A] gives false.
     */
    private boolean isContainsGifts(String skuId, CartGroupEntity cartGroupListBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{skuId, cartGroupListBean}, this, changeQuickRedirect, false, 7865, new Class[]{String.class, CartGroupEntity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (context == null || TextUtils.isEmpty(skuId) || cartGroupListBean == null || cartGroupListBean.manZengSuitVOs == null) {
            return false;
        } else {
            for (ManZengSuitVOsEntity mvoEntity : cartGroupListBean.manZengSuitVOs) {
                ArrayList<CartInfoItemEntitiy> itemList = mvoEntity.manzengProductViews;
                // A suit with a null or empty product list is skipped.
                if (itemList == null || itemList.size() == 0) {
                    continue;
                }
                for (int i = 0; i < itemList.size(); i++) {
                    CartInfoItemEntitiy item = itemList.get(i);
                    if (item != null && skuId.equals(item.mainSku.skuId) && itemList.size() > 1 && i != itemList.size() - 1) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Decides whether the item heads a manzeng or add-price block: shown only when the item asks
     * for gifts or add-price and the group maps this sku to a suit with a promotion. Title, gift
     * area and top controls are then set in that order, and the header tap routes by promoType.
     */
    private void setMangZengSuit(final ViewHolder holder, final CartInfoItemEntitiy vo, CartGroupEntity cartGroup) {
        if (!PatchProxy.proxy(new Object[]{holder, vo, cartGroup}, this, changeQuickRedirect, false, 7866, new Class[]{ViewHolder.class, CartInfoItemEntitiy.class, CartGroupEntity.class}, Void.TYPE).isSupported) {
            if (vo == null || holder == null || this.context == null) {
                holder.full_of_gifts.setVisibility(View.GONE);
                holder.gifts_area.setVisibility(View.GONE);
                holder.cartViewAddPriceBuyLayout.setVisibility(View.GONE);
            } else if (vo.isNeedShowGifts || vo.isNeedShowAddPrice) {
                ManZengSuitVOsEntity mvoEntity = null;
                // The group's map is keyed by sku id, so only the suit anchored on this item's sku
                // is found.
                if (!(cartGroup == null || cartGroup.getManZengSuitVOsMap() == null || !cartGroup.getManZengSuitVOsMap().containsKey(vo.mainSku.skuId))) {
                    mvoEntity = (ManZengSuitVOsEntity) cartGroup.getManZengSuitVOsMap().get(vo.mainSku.skuId);
                }
                // Without a suit or its promotion, all three areas hide; the init methods below
                // may therefore assume both are non-null.
                if (mvoEntity == null || mvoEntity.promotion == null) {
                    holder.full_of_gifts.setVisibility(View.GONE);
                    holder.gifts_area.setVisibility(View.GONE);
                    holder.cartViewAddPriceBuyLayout.setVisibility(View.GONE);
                    return;
                }
                initTitleLayout(vo, holder, mvoEntity);
                // initGiftLayout resets the gift area before initManzengTopLayout runs, so the
                // later method decides the final visibility of gifts_area.
                initGiftLayout(vo, holder, mvoEntity);
                initManzengTopLayout(vo, holder, mvoEntity);
                final ManZengSuitVOsEntity manzengsuitvos = mvoEntity;
                holder.full_of_gifts.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View v) {
                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7896, new Class[]{View.class}, Void.TYPE).isSupported) {
                            TrackUtil.saveJDClick("zgb_201609081|51", "活动商品", "", new HashMap<String, String>());
                            PromotionEntity itemPromotionEntitiy = manzengsuitvos.promotion;
                            if (itemPromotionEntitiy != null) {
                                // promoType 11 opens the add-price list with needToNextPage true;
                                // 12 and 13 open the full-cut list with false; 15 opens the
                                // sku-list page with true; anything else opens the generic
                                // promotion list.
                                if (itemPromotionEntitiy.promoType == 11) {
                                    TrackUtil.saveNewJDClick("ShoppingCart_ProductExchange", "", "ShoppingCart_Main", "购物车页", null);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("toFunc", itemPromotionEntitiy.toFunc);
                                    bundle.putString("toParams", itemPromotionEntitiy.toParams);
                                    bundle.putString("topTips", itemPromotionEntitiy.toTitle);
                                    bundle.putBoolean("needToNextPage", true);
                                    ARouter.getInstance().build("/goodlist/addpricebuygoodlist").with(bundle).navigation();
                                } else if (itemPromotionEntitiy.promoType == 12 || itemPromotionEntitiy.promoType == 13) {
                                    TrackUtil.saveNewJDClick("ShoppingCart_ProductReducePrice", "", "ShoppingCart_Main", "购物车页", null);
                                    Bundle bundle2 = new Bundle();
                                    bundle2.putString("toFunc", itemPromotionEntitiy.toFunc);
                                    bundle2.putString("toParams", itemPromotionEntitiy.toParams);
                                    bundle2.putString("topTips", itemPromotionEntitiy.toTitle);
                                    bundle2.putBoolean("needToNextPage", false);
                                    ARouter.getInstance().build("/goodlist/fullcutgoodlist").with(bundle2).navigation();
                                } else if (itemPromotionEntitiy.promoType == 15) {
                                    Bundle bundle3 = new Bundle();
                                    bundle3.putString("toFunc", itemPromotionEntitiy.toFunc);
                                    bundle3.putString("toParams", itemPromotionEntitiy.toParams);
                                    bundle3.putString("topTips", itemPromotionEntitiy.toTitle);
                                    bundle3.putBoolean("needToNextPage", true);
                                    ARouter.getInstance().build("/goodlist/fullSkuidsActivity").with(bundle3).navigation();
                                } else {
                                    // Only the generic promotion list falls back to the title
                                    // "活动商品" when toTitle is empty; the branches above pass
                                    // toTitle as it is.
                                    String topTips;
                                    if (TextUtils.isEmpty(itemPromotionEntitiy.toTitle)) {
                                        topTips = "活动商品";
                                    } else {
                                        topTips = itemPromotionEntitiy.toTitle;
                                    }
                                    // Types 9 and 5 open the list with showButtom false; other
                                    // types show the bottom bar.
                                    if (itemPromotionEntitiy.promoType == 9 || itemPromotionEntitiy.promoType == 5) {
                                        TrackUtil.saveNewJDClick("ShoppingCart_ProductGift", "", "ShoppingCart_Main", "购物车页", null);
                                        Bundle bundle5 = new Bundle();
                                        bundle5.putString("toFunc", itemPromotionEntitiy.toFunc);
                                        bundle5.putString("toParams", itemPromotionEntitiy.toParams);
                                        bundle5.putString("topTips", topTips);
                                        bundle5.putBoolean("needToNextPage", false);
                                        bundle5.putBoolean("showButtom", false);
                                        ARouter.getInstance().build("/goodlist/promotionGoodsList").with(bundle5).navigation();
                                    } else {
                                        Bundle bundle6 = new Bundle();
                                        bundle6.putString("toFunc", itemPromotionEntitiy.toFunc);
                                        bundle6.putString("toParams", itemPromotionEntitiy.toParams);
                                        bundle6.putString("topTips", topTips);
                                        bundle6.putBoolean("needToNextPage", false);
                                        bundle6.putBoolean("showButtom", true);
                                        ARouter.getInstance().build("/goodlist/promotionGoodsList").with(bundle6).navigation();
                                    }
                                }
                            }
                        }
                    }
                });
            } else {
                holder.full_of_gifts.setVisibility(View.GONE);
                holder.gifts_area.setVisibility(View.GONE);
                holder.cartViewAddPriceBuyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the selection summary and the show/hide gifts button for gift-style promotions; types
     * 11, 12 and 13 only hide the gift area. The expanded state lives on vo.isShowGiftsLayout, so
     * it survives view recycling.
     */
    private void initManzengTopLayout(final CartInfoItemEntitiy vo, final ViewHolder holder, final ManZengSuitVOsEntity mvoEntity) {
        if (!PatchProxy.proxy(new Object[]{vo, holder, mvoEntity}, this, changeQuickRedirect, false, 7867, new Class[]{CartInfoItemEntitiy.class, ViewHolder.class, ManZengSuitVOsEntity.class}, Void.TYPE).isSupported) {
            // The caller guarantees a non-null entity and promotion, so this reduces to "promoType
            // is not 11, 12 or 13".
            if ((mvoEntity == null || mvoEntity.promotion.promoType != 11) && ((mvoEntity == null || mvoEntity.promotion.promoType != 12) && (mvoEntity == null || mvoEntity.promotion.promoType != 13))) {
                if (mvoEntity == null || mvoEntity.promotion == null || mvoEntity.promotion.limitedShowTexts == null || mvoEntity.promotion.limitedShowTexts.size() == 0) {
                    holder.selected_txt.setVisibility(View.GONE);
                } else if (mvoEntity.canManzeng) {
                    holder.selected_txt.setVisibility(View.VISIBLE);
                    TextViewUtils.setTextAndColorShowTexts(holder.selected_txt, mvoEntity.promotion.limitedShowTexts);
                } else {
                    holder.selected_txt.setVisibility(View.GONE);
                }
                // A qualifying suit always shows its gifts and hides the toggle; one that does not
                // yet qualify shows a toggle that expands ("收起") or collapses ("查看赠品") the list.
                if (mvoEntity.canManzeng) {
                    holder.full_of_gifts_button.setVisibility(View.GONE);
                    holder.gifts_area.setVisibility(View.VISIBLE);
                    holder.gifts_layout.setVisibility(View.VISIBLE);
                } else {
                    holder.full_of_gifts_button.setVisibility(View.VISIBLE);
                    if (vo.isShowGiftsLayout) {
                        holder.gifts_area.setVisibility(View.VISIBLE);
                        holder.gifts_layout.setVisibility(View.VISIBLE);
                        holder.full_of_gifts_button.setText("收起");
                    } else {
                        holder.gifts_area.setVisibility(View.VISIBLE);
                        holder.gifts_layout.setVisibility(View.GONE);
                        holder.full_of_gifts_button.setText("查看赠品");
                    }
                }
                // isNeedShowTitle false hides the gift area whatever the branches above decided.
                if (!vo.isNeedShowTitle) {
                    holder.gifts_area.setVisibility(View.GONE);
                    holder.gifts_layout.setVisibility(View.GONE);
                }
                holder.full_of_gifts_button.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View v) {
                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7878, new Class[]{View.class}, Void.TYPE).isSupported) {
                            try {
                                boolean show = !vo.isShowGiftsLayout;
                                if (show) {
                                    TrackUtil.saveJDClick("zgb_201609081|53", "", vo.mainSku.skuId, null);
                                    TrackUtil.saveNewJDClick("ShoppingCart_SeeGifts", "{\"SkuId\":" + vo.mainSku.skuId + "}", "ShoppingCart_Main", "购物车页", null);
                                } else {
                                    TrackUtil.saveJDClick("zgb_201609081|52", "", vo.mainSku.skuId, null);
                                }
                                // The flag is stored on the entity and the whole list is redrawn,
                                // so the new state is applied by the next bind instead of changing
                                // views here.
                                vo.isShowGiftsLayout = show;
                                CartProductAdapter.this.notifyDataSetChanged();
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        }
                    }
                });
                return;
            }
            // For add-price and full-cut types the gift area is hidden; the add-price layout keeps
            // whatever initGiftLayout set.
            holder.gifts_area.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the gift and add-price areas, then shows the add-price picker for type 11 when
     * isNeedShowAddPrice is set, and the gift picker for types other than 12, 13 and 15 when
     * isNeedShowGifts is set. Both pickers get the handler, so their actions go to the same
     * receiver as the rows'.
     */
    private void initGiftLayout(CartInfoItemEntitiy vo, ViewHolder holder, ManZengSuitVOsEntity mvoEntity) {
        if (!PatchProxy.proxy(new Object[]{vo, holder, mvoEntity}, this, changeQuickRedirect, false, 7868, new Class[]{CartInfoItemEntitiy.class, ViewHolder.class, ManZengSuitVOsEntity.class}, Void.TYPE).isSupported) {
            holder.gifts_area.setVisibility(View.GONE);
            holder.gifts_layout.removeAllViews();
            holder.cartViewAddPriceBuyLayout.setVisibility(View.GONE);
            holder.img_manzeng_gift_layout.setVisibility(View.GONE);
            if (mvoEntity != null) {
                if (mvoEntity.promotion.promoType == 11 && vo.isNeedShowAddPrice) {
                    holder.cartViewAddPriceBuyLayout.setVisibility(View.VISIBLE);
                    holder.cartViewAddPriceBuyLayout.setHandler(this.handler);
                    holder.cartViewAddPriceBuyLayout.setData(mvoEntity);
                }
                // Type 11 can pass this test too, but initManzengTopLayout runs afterwards and
                // hides gifts_area for type 11.
                if (mvoEntity.promotion.promoType != 12 && mvoEntity.promotion.promoType != 13 && mvoEntity.promotion.promoType != 15 && vo.isNeedShowGifts) {
                    holder.img_manzeng_gift_layout.setVisibility(View.VISIBLE);
                    holder.gifts_area.setVisibility(View.VISIBLE);
                    holder.gifts_layout.removeAllViews();
                    // A new SelectGiftsViewLayout is built on each bind, replacing the one cleared
                    // just above.
                    holder.gifts_layout.addView(new SelectGiftsViewLayout(this.context, mvoEntity, this.handler));
                }
            }
        }
    }

    /**
     * Shows the promotion header only when vo.isNeedShowTitle is set: the tip from showTexts,
     * falling back to promoNote, a type badge, and an optional anchor text on the right.
     */
    private void initTitleLayout(CartInfoItemEntitiy vo, ViewHolder holder, ManZengSuitVOsEntity mvoEntity) {
        if (!PatchProxy.proxy(new Object[]{vo, holder, mvoEntity}, this, changeQuickRedirect, false, 7869, new Class[]{CartInfoItemEntitiy.class, ViewHolder.class, ManZengSuitVOsEntity.class}, Void.TYPE).isSupported) {
            if (mvoEntity == null || mvoEntity.promotion == null) {
                holder.full_of_gifts.setVisibility(View.GONE);
            } else if (vo.isNeedShowTitle) {
                holder.full_of_gifts.setVisibility(View.VISIBLE);
                if (mvoEntity.promotion.showTexts != null && mvoEntity.promotion.showTexts.size() > 0) {
                    TextViewUtils.setTextAndColorShowTexts(holder.full_of_gifts_tips, mvoEntity.promotion.showTexts);
                } else if (!TextUtils.isEmpty(mvoEntity.promotion.promoNote)) {
                    holder.full_of_gifts_tips.setText(mvoEntity.promotion.promoNote);
                }
                // Badge by type: 12 and 13 show "满减", 11 "加价购", 15 "满折", and every other type
                // "满赠".
                if (mvoEntity.promotion.promoType == 12 || mvoEntity.promotion.promoType == 13) {
                    holder.full_of_gifts_icon.setText("满减");
                } else if (mvoEntity.promotion.promoType == 11) {
                    holder.full_of_gifts_icon.setText("加价购");
                } else if (mvoEntity.promotion.promoType == 15) {
                    holder.full_of_gifts_icon.setText("满折");
                } else {
                    holder.full_of_gifts_icon.setText("满赠");
                }
                if (mvoEntity.promotion.anchor == null || TextUtils.isEmpty(mvoEntity.promotion.anchor.text)) {
                    holder.full_of_gifts_right_txt.setVisibility(View.GONE);
                    return;
                }
                holder.full_of_gifts_right_txt.setVisibility(View.VISIBLE);
                // The single anchor entry is wrapped in a list so the shared coloured-text helper
                // can render it.
                ArrayList<ShowTextsEntity> showTexts = new ArrayList<>();
                showTexts.add(mvoEntity.promotion.anchor);
                TextViewUtils.setTextAndColorShowTexts(holder.full_of_gifts_right_txt, showTexts);
            } else {
                holder.full_of_gifts.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Wires a product row: checkbox, quantity buttons with enabling, long press, tap to the
     * product page and tap on the quantity. It then sets checkbox visibility and checked state,
     * which setAvailable later overrides for visibility.
     */
    private void setEvent(final ViewHolder holder, View child, final CartInfoItemEntitiy vo, final int index, CartGroupEntity cartGroupListBean) {
        if (!PatchProxy.proxy(new Object[]{holder, child, vo, new Integer(index), cartGroupListBean}, this, changeQuickRedirect, false, 7870, new Class[]{ViewHolder.class, View.class, CartInfoItemEntitiy.class, Integer.TYPE, CartGroupEntity.class}, Void.TYPE).isSupported && child != null && vo != null && vo.mainSku != null) {
            holder.cart_product_cb.setOnClickListener(new MyChildItemCheckBoxListener(vo));
            // The wrapping layout gets the same listener as the box, so a tap on either posts the
            // same toggle.
            holder.cartProductCbLl.setOnClickListener(new MyChildItemCheckBoxListener(vo));
            holder.product_num_reduce.setOnClickListener(new addReduceListener(vo));
            holder.product_num_add.setOnClickListener(new addReduceListener(vo));
            // The lower bound is the larger of baseNum and minBuyNum: baseNum 5 and minBuyNum 3
            // keep 5, so the minus is disabled at 5 or fewer.
            int tempNum = vo.mainSku.baseNum;
            if (vo.mainSku.minBuyNum > vo.mainSku.baseNum) {
                tempNum = vo.mainSku.minBuyNum;
            }
            if (vo.mainSku.num <= tempNum) {
                holder.product_num_reduce.setImageResource(R.drawable.common_counter_reduce_disable);
                holder.product_num_reduce.setEnabled(false);
            } else {
                holder.product_num_reduce.setEnabled(true);
                holder.product_num_reduce.setImageResource(R.drawable.ic_shopping_cart_minus);
            }
            int jdCateNum = vo.mainSku.limit24Num;
            if (B2bApp.catnum <= jdCateNum) {
                jdCateNum = B2bApp.catnum;
            }
            // Example: limit24Num 47 and catnum 50 give 47, rounded down to 45 for baseNum 5; at
            // 45 the plus is disabled.
            jdCateNum = (jdCateNum / vo.mainSku.baseNum) * vo.mainSku.baseNum;
            if (vo.mainSku.num >= jdCateNum) {
                holder.product_num_add.setImageResource(R.drawable.common_counter_add_disable);
                holder.product_num_add.setEnabled(false);
            } else {
                holder.product_num_add.setEnabled(true);
                holder.product_num_add.setImageResource(R.drawable.ic_shopping_cart_plus);
            }
            child.setOnLongClickListener(new View.OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public boolean onLongClick(View v) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7879, new Class[]{View.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return ((Boolean) result.result).booleanValue();
                    } else if (ShoppingCartActivity.isEdit) {
                        return false;
                    } else {
                        Message message = CartProductAdapter.this.handler.obtainMessage();
                        message.obj = vo;
                        message.what = 128;
                        CartProductAdapter.this.handler.sendMessage(message);
                        // In edit mode a long press sends nothing. Otherwise it is consumed, so
                        // the row's click does not follow on release.
                        return true;
                    }
                }
            });
            child.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7880, new Class[]{View.class}, Void.TYPE).isSupported) {
                        HashMap<String, String> map = new HashMap<>();
                        // The position within the group is sent with the click tracking as
                        // "index".
                        map.put("index", index + "");
                        TrackUtil.saveJDClick("zgb_201609081|42", "", vo.mainSku.skuId, map);
                        TrackUtil.saveNewJDClick("ShoppingCart_Product", "{\"skuid\":" + vo.mainSku.skuId + "}", "ShoppingCart_Main", "购物车页", null);
                        Bundle bundle = new Bundle();
                        bundle.putString("skuId", vo.mainSku.skuId + "");
                        ARouter.getInstance().build("/app/productdetail").with(bundle).navigation();
                    }
                }
            });
            // Clears any listener on the quantity block, leaving the number text below as its only
            // tap target.
            holder.product_num_layout.setOnClickListener(null);
            holder.product_et_num.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7881, new Class[]{View.class}, Void.TYPE).isSupported) {
                        CartProductAdapter.this.changeNum(vo);
                    }
                }
            });
            // Offline items (online 2) lose the checkbox entirely; unavailable ones (0, 2, 3) show
            // it only in edit mode.
            if (vo.online == 2) {
                holder.cart_product_cb.setClickable(false);
                holder.cart_product_cb.setVisibility(View.GONE);
            } else {
                holder.cart_product_cb.setBackgroundResource(R.drawable.shopping_cart_checkbox);
                if (vo.available == 0 || vo.available == 2 || vo.available == 3) {
                    if (ShoppingCartActivity.isEdit) {
                        holder.cart_product_cb.setVisibility(View.VISIBLE);
                        holder.cart_product_cb.setClickable(true);
                    } else {
                        holder.cart_product_cb.setVisibility(View.GONE);
                        holder.cart_product_cb.setClickable(false);
                    }
                } else {
                    holder.cart_product_cb.setVisibility(View.VISIBLE);
                    holder.cart_product_cb.setClickable(true);
                }
            }
            if (ShoppingCartActivity.isEdit) {
                // Edit mode checks by membership in the shared delete list, which relies on the
                // entity's equals.
                holder.cart_product_cb.setChecked(ShoppingCartActivity.toDeleteList.contains(vo));
                return;
            }
            if (vo.mainSku != null) {
                holder.cart_product_cb.setChecked(vo.mainSku.checkType == 1);
            }
        }
    }

    /**
     * Draws the item's single-promotion badge and text, greyed when the promotion is not reached.
     * It also shows a one-time toast for the item that was just updated.
     */
    private void addPromotion(ViewHolder holder, CartInfoItemEntitiy vo) {
        if (!PatchProxy.proxy(new Object[]{holder, vo}, this, changeQuickRedirect, false, 7871, new Class[]{ViewHolder.class, CartInfoItemEntitiy.class}, Void.TYPE).isSupported && vo != null && holder != null && vo.mainSku != null) {
            // Cleared first because the row may be recycled and a new badge view is added on every
            // bind.
            holder.promotion_layout.removeAllViews();
            PromotionEntity entity = vo.mainSku.promotion;
            if (entity == null || entity.warePromotionText == null || TextUtils.isEmpty(entity.warePromotionText.text)) {
                holder.promotion_layout.setVisibility(View.GONE);
                return;
            }
            holder.promotion_layout.setVisibility(View.VISIBLE);
            View view = LayoutInflater.from(this.context).inflate(R.layout.shopping_cart_fall_item, null);
            Button img = (Button) view.findViewById(R.id.img);
            TextView hit = (TextView) view.findViewById(R.id.promotion_hit);
            TextView txt = (TextView) view.findViewById(R.id.prmotion_txt);
            // A server-given name wins; otherwise types 3, 6 and 7 get fixed labels and other
            // types leave the badge blank.
            if (TextUtils.isEmpty(entity.promotionName)) {
                if (entity.promoType == 3) {
                    img.setText("直降");
                } else if (entity.promoType == 6) {
                    img.setText("特权");
                } else if (entity.promoType == 7) {
                    img.setText("秒杀");
                }
            } else {
                img.setText(entity.promotionName);
            }
            // A "秒杀" badge on an item tagged zgbPromotionTag "1" hides the whole promotion area;
            // setIsCanBook shows that item's own flag instead. The view is still built and added
            // below.
            if ("秒杀".equals(img.getText().toString()) && "1".equals(vo.mainSku.zgbPromotionTag)) {
                holder.promotion_layout.setVisibility(View.GONE);
            }
            txt.setText(entity.warePromotionText.text);
            txt.setVisibility(View.VISIBLE);
            // A reached promotion shows red and black; otherwise it shows grey with the hint text
            // when there is one.
            if (entity.hitPromotion) {
                hit.setVisibility(View.GONE);
                img.setBackgroundResource(R.drawable.shopping_cart_zeng_red_bg);
                txt.setTextColor(this.context.getResources().getColor(R.color.font_A_assistant_color_black));
            } else {
                if (entity.hitPromotionText == null || TextUtils.isEmpty(entity.hitPromotionText.text)) {
                    hit.setVisibility(View.GONE);
                } else {
                    hit.setText(entity.hitPromotionText.text);
                    hit.setVisibility(View.VISIBLE);
                }
                img.setBackgroundResource(R.drawable.shopping_cart_zeng_gray_bg);
                txt.setTextColor(this.context.getResources().getColor(R.color.font_D_weak_info_color_gray));
            }
            // Fires only once, for the sku recorded in JdAuthConfig when its quantity was updated,
            // and only for limited promotions with a positive limitTime and a hint text.
            if (entity.useLimit && entity.limitTime > 0 && JdAuthConfig.isUpdateItem && JdAuthConfig.curUpdateItemSkuId.equalsIgnoreCase(vo.mainSku.skuId) && entity.hitPromotionText != null && !TextUtils.isEmpty(entity.hitPromotionText.text)) {
                ToastUtils.showToast(entity.hitPromotionText.text);
                // Clearing the global flag stops later rebinds of the same row from repeating the
                // toast.
                JdAuthConfig.isUpdateItem = false;
                JdAuthConfig.curUpdateItemSkuId = "";
            }
            holder.promotion_layout.addView(view);
        }
    }

    /**
     * Adds one gift block: a tip, a badge and one row per non-null gift. Available gifts show "X"
     * plus their count and open the product page; unavailable ones show "删除" and, on tap, post
     * message 131 with the gift and the promotion id.
     */
    private void addGiftsView(final CartInfoItemEntitiy intoEntity, LinearLayout rootView, List<WareInfoEntity> gifts) {
        if (!PatchProxy.proxy(new Object[]{intoEntity, rootView, gifts}, this, changeQuickRedirect, false, 7872, new Class[]{CartInfoItemEntitiy.class, LinearLayout.class, List.class}, Void.TYPE).isSupported && intoEntity != null && rootView != null && gifts != null) {
            View giftsLayout = LayoutInflater.from(context).inflate(R.layout.shopcart_gifs_layout, null);
            TextView gifs_tips = (TextView) giftsLayout.findViewById(R.id.gifs_tips);
            Button img = (Button) giftsLayout.findViewById(R.id.img);
            // The red background is provisional; the stock check at the end sets the final colour
            // of the badge and the tip.
            img.setBackgroundResource(R.drawable.shopping_cart_zeng_red_bg);
            LinearLayout gifslayout = (LinearLayout) giftsLayout.findViewById(R.id.gifs_layout);
            if (intoEntity.promotion == null || intoEntity.promotion.maiZengPromotionText == null || TextUtils.isEmpty(intoEntity.promotion.maiZengPromotionText.text)) {
                gifs_tips.setVisibility(View.GONE);
            } else {
                gifs_tips.setVisibility(View.VISIBLE);
                gifs_tips.setText(intoEntity.promotion.maiZengPromotionText.text);
            }
            if (intoEntity.promotion == null || TextUtils.isEmpty(intoEntity.promotion.promotionName)) {
                img.setVisibility(View.GONE);
            } else {
                img.setText(intoEntity.promotion.promotionName);
                img.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < gifts.size(); i++) {
                final WareInfoEntity vo = gifts.get(i);
                if (vo != null) {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_cartinfo_child, null);
                    TextView txt = (TextView) view.findViewById(R.id.product_name);
                    TextView promotion_num = (TextView) view.findViewById(R.id.num);
                    txt.setText(vo.title);
                    if (vo.available == 1) {
                        promotion_num.setText("X" + vo.num);
                        txt.setTextColor(context.getResources().getColor(R.color.font_A_assistant_color_black));
                        promotion_num.setTextColor(context.getResources().getColor(R.color.font_A_assistant_color_black));
                    } else {
                        promotion_num.setText("删除");
                        txt.setTextColor(context.getResources().getColor(R.color.font_D_weak_info_color_gray));
                        promotion_num.setTextColor(context.getResources().getColor(R.color.font_D_weak_info_color_gray));
                    }
                    gifslayout.addView(view);
                    view.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onClick(View v) {
                            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7882, new Class[]{View.class}, Void.TYPE).isSupported) {
                                TrackUtil.saveJDClick("zgb_201609081|56", "", vo.skuId, null);
                                Bundle bundle = new Bundle();
                                bundle.putString("skuId", vo.skuId + "");
                                ARouter.getInstance().build("/app/productdetail").with(bundle).navigation();
                            }
                        }
                    });
                    promotion_num.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onClick(View v) {
                            // Only unavailable gifts react to a tap on the count text; available
                            // ones just show their count.
                            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7883, new Class[]{View.class}, Void.TYPE).isSupported && vo.available != 1) {
                                Bundle bundle = new Bundle();
                                // The bundle carries promotionId only when the item has a
                                // promotion; otherwise it is posted empty.
                                if (intoEntity.promotion != null && !TextUtils.isEmpty(intoEntity.promotion.promoId + "")) {
                                    bundle.putString("promotionId", intoEntity.promotion.promoId + "");
                                }
                                Message message = new Message();
                                message.obj = vo;
                                message.setData(bundle);
                                message.what = 131;
                                CartProductAdapter.this.handler.sendMessage(message);
                            }
                        }
                    });
                }
            }
            // A missing promotion or giftsHaveStock false greys the whole block.
            if (intoEntity.promotion == null || !intoEntity.promotion.giftsHaveStock) {
                img.setBackgroundResource(R.drawable.shopping_cart_zeng_gray_bg);
                gifs_tips.setTextColor(this.context.getResources().getColor(R.color.font_D_weak_info_color_gray));
            } else {
                img.setBackgroundResource(R.drawable.shopping_cart_zeng_red_bg);
                gifs_tips.setTextColor(this.context.getResources().getColor(R.color.font_A_assistant_color_black));
            }
            rootView.addView(giftsLayout);
        }
    }

    /**
     * Final say on a product row's checkbox visibility: visible and tappable when the item is
     * online and available or in edit mode, otherwise INVISIBLE, which keeps the row layout from
     * shifting.
     */
    private void setAvailable(ViewHolder holder, CartInfoItemEntitiy vo) {
        if (!PatchProxy.proxy(new Object[]{holder, vo}, this, changeQuickRedirect, false, 7873, new Class[]{ViewHolder.class, CartInfoItemEntitiy.class}, Void.TYPE).isSupported && holder != null && vo != null) {
            // Example: available 2 outside edit mode gives INVISIBLE; the same item in edit mode
            // is visible so it can be marked for deletion.
            if ((vo.online != 2 && !(vo.available == 0 || vo.available == 2 || vo.available == 3)) || ShoppingCartActivity.isEdit) {
                holder.cart_product_cb.setVisibility(View.VISIBLE);
                holder.cart_product_cb.setClickable(true);
            } else {
                holder.cart_product_cb.setVisibility(View.INVISIBLE);
                holder.cart_product_cb.setClickable(false);
            }
        }
    }

    /**
     * Callback from SelectPromotionDialogFragment: forwards the chosen promotion id and sku list
     * as message 25 under "promoId" and "skus"; an empty list, an empty id or a null handler sends
     * nothing.
     */
    @Override
    public void seleclistener(ArrayList<String> arrayList, String promotionId) {
        if (!PatchProxy.proxy(new Object[]{arrayList, promotionId}, this, changeQuickRedirect, false, 7874, new Class[]{ArrayList.class, String.class}, Void.TYPE).isSupported && this.handler != null && arrayList != null && arrayList.size() != 0 && !TextUtils.isEmpty(promotionId)) {
            Message msg = new Message();
            msg.what = 25;
            Bundle bundle = new Bundle();
            bundle.putString("promoId", promotionId);
            bundle.putStringArrayList("skus", arrayList);
            msg.setData(bundle);
            this.handler.sendMessage(msg);
        }
    }

    /**
     * Returns true after showing a confirm dialog when okNum would exceed the maxAmount of a type
     * 15 promotion; callers must then stop, because the dialog's confirm button performs the
     * update itself. Example: maxAmount 10 and okNum 11 give the dialog, and confirming sets num
     * 11 and posts 120. A maxAmount of 0 or less turns the check off.
     */
    private boolean showSkuidsPromationDialog(final int okNum, final CartInfoItemEntitiy item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(okNum), item}, this, changeQuickRedirect, false, 7875, new Class[]{Integer.TYPE, CartInfoItemEntitiy.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (item != null && item.mainSku != null && item.mainSku.promotionManzeng != null && item.mainSku.promotionManzeng.promoType == 15 && okNum > item.mainSku.maxAmount && item.mainSku.maxAmount > 0) {
            DialogUtil.showTwoBtnDialog(this.context, "该商品超过满折促销设最大购买数量,将不再享受满折促销优惠。请确认是否增加数量？", new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7884, new Class[]{View.class}, Void.TYPE).isSupported) {
                        item.mainSku.num = okNum;
                        Message msg = new Message();
                        msg.what = 120;
                        msg.obj = item;
                        CartProductAdapter.this.handler.sendMessage(msg);
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Opens the quantity dialog: the field starts at the current num, plus and minus edit only the
     * text, and OK checks the value against the bounds before writing num and posting message 120.
     */
    private void changeNum(final CartInfoItemEntitiy vo) {
        if (!PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 7876, new Class[]{CartInfoItemEntitiy.class}, Void.TYPE).isSupported) {
            if (vo != null) {
                TrackUtil.saveNewJDClick("ShoppingCart_EditCart", "{\"SkuId\":" + vo.mainSku.skuId + "}", "ShoppingCart_Main", "购物车页", null);
            }
            // Started with this.context; the window's content is set after show(), so the layout
            // goes into the window that is already shown.
            final Dialog builder = new Dialog(this.context);
            try {
                // The platform throws when the feature is requested after content exists, hence
                // the empty catch. setContentView below runs after it.
                builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
            } catch (Exception e) {
            }
            builder.show();
            Window window = builder.getWindow();
            // Transparent window background, so only the dialog layout's own shape is visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setContentView(R.layout.dialog_change_num);
            final EditText et_num = (EditText) window.findViewById(R.id.product_et_num);
            et_num.setText(vo.mainSku.num + "");
            // Puts the cursor after the last digit: a quantity of 24 puts it at position 2.
            et_num.setSelection(String.valueOf(vo.mainSku.num).length());
            // Requests the keyboard 300 ms after the dialog opens; the task cancels its own timer
            // after the single run.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7885, new Class[0], Void.TYPE).isSupported) {
                        ((InputMethodManager) et_num.getContext().getSystemService("input_method")).showSoftInput(et_num, 0);
                        timer.cancel();
                    }
                }
            }, 300);
            // Confirm button: validates the typed number and either writes it or corrects the
            // field with a toast.
            TextView oktxt = (TextView) window.findViewById(R.id.btn_dialog_del_yes);
            ((ImageView) window.findViewById(R.id.product_num_add)).setOnClickListener(new addReduceLocalListener(et_num, vo, builder));
            ((ImageView) window.findViewById(R.id.product_num_reduce)).setOnClickListener(new addReduceLocalListener(et_num, vo, builder));
            oktxt.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7886, new Class[]{View.class}, Void.TYPE).isSupported) {
                        TrackUtil.saveJDClick("zgb_201609081|46", "", vo.mainSku.skuId, null);
                        String numstr = et_num.getText().toString();
                        // An empty field only shows a toast; the dialog stays open.
                        if (numstr == null || "".equals(numstr)) {
                            ToastUtils.showToast("商品数量不能为空哦");
                            return;
                        }
                        // Text beyond the int range is treated as above the limit.
                        Integer inputNum;
                        try {
                            inputNum = Integer.valueOf(numstr);
                        } catch (NumberFormatException e) {
                            inputNum = Integer.MAX_VALUE;
                        }
                        // The minimum is minBuyNum, raised to 1 when it is 0 or below.
                        int tempNum = vo.mainSku.minBuyNum;
                        int tmpCatnum = vo.mainSku.limit24Num;
                        if (B2bApp.catnum <= tmpCatnum) {
                            tmpCatnum = B2bApp.catnum;
                        }
                        // Ceiling in whole packs: limit24Num 100, catnum 60 and baseNum 8 give 8 *
                        // 7 = 56, so typing 70 resets the field to 56 with a toast.
                        int temCCatNum = vo.mainSku.baseNum * (tmpCatnum / vo.mainSku.baseNum);
                        if (tempNum <= 1) {
                            tempNum = 1;
                        }
                        if (inputNum.intValue() > temCCatNum) {
                            et_num.setText(String.valueOf(temCCatNum));
                            et_num.setSelection(String.valueOf(temCCatNum).length());
                            ToastUtils.showToast("买太多啦，给别的掌柜留点吧");
                        } else if (inputNum.intValue() < tempNum) {
                            et_num.setText(String.valueOf(tempNum));
                            et_num.setSelection(String.valueOf(tempNum).length());
                            ToastUtils.showToast("掌柜的，真的不能再少了");
                        } else {
                            // A value that is not a whole number of packs is rounded: 20 with
                            // baseNum 8 becomes 16, is written back to the field, and the dialog
                            // stays open.
                            int pos = CartProductAdapter.this.checkNumIsMultipleBaseNum(inputNum.intValue(), vo);
                            if (pos != inputNum.intValue()) {
                                et_num.setText(String.valueOf(pos));
                                et_num.setSelection(String.valueOf(pos).length());
                                ToastUtils.showToast("您提交的数量不符合要求");
                                return;
                            } else if (vo == null || vo.mainSku == null || vo.mainSku.promotionManzeng == null || vo.mainSku.promotionManzeng.promoType != 15 || inputNum.intValue() <= vo.mainSku.maxAmount || vo.mainSku.maxAmount <= 0) {
                                // An unchanged number only closes the dialog; nothing is posted.
                                if (inputNum.intValue() != vo.mainSku.num) {
                                    vo.mainSku.num = inputNum.intValue();
                                    Message msg = CartProductAdapter.this.handler.obtainMessage();
                                    msg.obj = vo;
                                    msg.what = 120;
                                    CartProductAdapter.this.handler.sendMessage(msg);
                                }
                                builder.cancel();
                            } else {
                                // Final copies let the inner listener set num and close the
                                // quantity dialog once the user confirms.
                                final Integer num = inputNum;
                                final Dialog dialog = builder;
                                DialogUtil.showTwoBtnDialog(CartProductAdapter.this.context, "该商品超过满折促销设最大购买数量,将不再享受满折促销优惠。请确认是否增加数量？", new View.OnClickListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    public void onClick(View v) {
                                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7887, new Class[]{View.class}, Void.TYPE).isSupported) {
                                            vo.mainSku.num = num.intValue();
                                            Message msg = new Message();
                                            msg.what = 120;
                                            msg.obj = vo;
                                            CartProductAdapter.this.handler.sendMessage(msg);
                                            dialog.cancel();
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            });
            ((TextView) window.findViewById(R.id.btn_dialog_del_cancel)).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Cancel closes the dialog and leaves the quantity as it was.
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7888, new Class[]{View.class}, Void.TYPE).isSupported) {
                        TrackUtil.saveJDClick("zgb_201609081|47", "", vo.mainSku.skuId, null);
                        builder.cancel();
                    }
                }
            });
        }
    }

    /**
     * Snaps a quantity to the pack size: anything at or below baseNum becomes baseNum, and other
     * values are rounded down to a multiple. With baseNum 6: 4 gives 6, 14 gives 12, 18 stays 18.
     * A null vo returns the input unchanged.
     */
    private int checkNumIsMultipleBaseNum(int num, CartInfoItemEntitiy vo) {
        if (vo == null) {
            return num;
        }
        int baseNum = vo.mainSku.baseNum;
        if (num <= baseNum) {
            return baseNum;
        }
        if (num % baseNum != 0) {
            return (num / baseNum) * baseNum;
        }
        return num;
    }

    /**
     * Views of the suit row layout, looked up once per inflated view and kept in its tag for
     * recycling.
     */
    class ViewSuitsHolder {
        CheckBox cart_product_cb_set;
        TextView full_of_gifts_right_txt;
        TextView full_of_gifts_right_txt_money;
        TextView full_of_gifts_tips;
        View group_divider;
        RelativeLayout layout_set;
        LinearLayout products_container;
        TextView product_et_num;
        ImageView product_num_add;
        ImageView product_num_reduce;
        Button set_icon;
        TextView set_price;

        public ViewSuitsHolder(View convertView) {
            this.layout_set = (RelativeLayout) convertView.findViewById(R.id.layout_set);
            this.cart_product_cb_set = (CheckBox) convertView.findViewById(R.id.cart_product_cb_set);
            this.set_icon = (Button) convertView.findViewById(R.id.set_icon);
            this.full_of_gifts_tips = (TextView) convertView.findViewById(R.id.full_of_gifts_tips);
            this.full_of_gifts_right_txt = (TextView) convertView.findViewById(R.id.full_of_gifts_right_txt);
            this.products_container = (LinearLayout) convertView.findViewById(R.id.products_container);
            this.set_price = (TextView) convertView.findViewById(R.id.set_price);
            this.product_et_num = (TextView) convertView.findViewById(R.id.product_et_num);
            this.product_num_reduce = (ImageView) convertView.findViewById(R.id.product_num_reduce);
            this.product_num_add = (ImageView) convertView.findViewById(R.id.product_num_add);
            this.full_of_gifts_right_txt_money = (TextView) convertView.findViewById(R.id.full_of_gifts_right_txt_money);
            this.group_divider = convertView.findViewById(R.id.group_divider);
        }
    }

    /**
     * Views of a product row. It is public because AdapterUtils.setItemViewValue fills it, and it
     * also wraps suit member rows; findViewById returns null for an id a layout lacks.
     */
    public class ViewHolder {
        public CheckBox cart_product_cb;
        public LinearLayout cartProductCbLl;
        public CartViewAddPriceBuyLayout cartViewAddPriceBuyLayout;
        public TextView cartinfo_yunfee;
        public LinearLayout buylimit_layout;
        public LinearLayout giftList;
        public View divider;
        public View group_divider;
        public LinearLayout gifts_area;
        public LinearLayout gifts_layout;
        public ImageView img_manzeng_gift_layout;
        public View layout_manzeng_gift_layout;
        public RelativeLayout full_of_gifts;
        public TextView full_of_gifts_button;
        public TextView full_of_gifts_icon;
        public TextView full_of_gifts_right_txt;
        public TextView full_of_gifts_tips;
        public TextView shop_first;
        public LinearLayout promotion_layout;
        public TextView flag_dinghuohui;
        public TextView reserved_tag;
        public TextView price;
        public ImageView product_num_add;
        public LinearLayout product_num_layout;
        public TextView product_serious_num;
        public ImageView product_num_reduce;
        public ImageView product_picture;
        public ImageView product_picture_no_stock;
        public TextView product_et_num;
        public CustomTextViewNoEnterFirst product_name;
        public RelativeLayout select_sale_layout;
        public TextView select_sale_title;
        public TextView select_sale_content;
        public TextView select_sale_edit;
        public TextView selected_txt;
        public TextView xiangoutext;

        private ViewHolder(View convertView) {
            this.cart_product_cb = (CheckBox) convertView.findViewById(R.id.cart_product_cb);
            this.product_picture = (ImageView) convertView.findViewById(R.id.product_picture);
            this.price = (TextView) convertView.findViewById(R.id.price);
            this.xiangoutext = (TextView) convertView.findViewById(R.id.xiangoutext);
            this.product_et_num = (TextView) convertView.findViewById(R.id.product_et_num);
            this.product_name = (CustomTextViewNoEnterFirst) convertView.findViewById(R.id.product_name);
            this.product_num_reduce = (ImageView) convertView.findViewById(R.id.product_num_reduce);
            this.product_num_add = (ImageView) convertView.findViewById(R.id.product_num_add);
            this.product_serious_num = (TextView) convertView.findViewById(R.id.product_serious_num);
            this.product_num_layout = (LinearLayout) convertView.findViewById(R.id.product_num_layout);
            this.layout_manzeng_gift_layout = convertView.findViewById(R.id.layout_manzeng_gift_layout);
            this.img_manzeng_gift_layout = (ImageView) convertView.findViewById(R.id.img_manzeng_gift_layout);
            this.divider = convertView.findViewById(R.id.divider);
            this.giftList = (LinearLayout) convertView.findViewById(R.id.child_layout);
            this.full_of_gifts = (RelativeLayout) convertView.findViewById(R.id.full_of_gifts);
            this.full_of_gifts_icon = (TextView) convertView.findViewById(R.id.full_of_gifts_icon);
            this.full_of_gifts_tips = (TextView) convertView.findViewById(R.id.full_of_gifts_tips);
            this.full_of_gifts_button = (TextView) convertView.findViewById(R.id.full_of_gifts_button);
            this.gifts_layout = (LinearLayout) convertView.findViewById(R.id.gifts_layout);
            this.product_picture_no_stock = (ImageView) convertView.findViewById(R.id.product_picture_no_stock);
            this.gifts_area = (LinearLayout) convertView.findViewById(R.id.gifts_area);
            this.selected_txt = (TextView) convertView.findViewById(R.id.selected_txt);
            this.shop_first = (TextView) convertView.findViewById(R.id.shop_first);
            this.reserved_tag = (TextView) convertView.findViewById(R.id.reserved_tag);
            this.flag_dinghuohui = (TextView) convertView.findViewById(R.id.flag_dinghuohui);
            this.full_of_gifts_right_txt = (TextView) convertView.findViewById(R.id.full_of_gifts_right_txt);
            this.buylimit_layout = (LinearLayout) convertView.findViewById(R.id.buylimit_layout);
            this.promotion_layout = (LinearLayout) convertView.findViewById(R.id.promotion_layout);
            this.select_sale_layout = (RelativeLayout) convertView.findViewById(R.id.select_sale_layout);
            this.cartinfo_yunfee = (TextView) convertView.findViewById(R.id.cartinfo_yunfee);
            this.select_sale_title = (TextView) convertView.findViewById(R.id.select_sale_title);
            this.select_sale_content = (TextView) convertView.findViewById(R.id.select_sale_content);
            this.select_sale_edit = (TextView) convertView.findViewById(R.id.select_sale_edit);
            this.cartProductCbLl = (LinearLayout) convertView.findViewById(R.id.cart_product_cb_ll);
            this.cartViewAddPriceBuyLayout = (CartViewAddPriceBuyLayout) convertView.findViewById(R.id.cartViewAddPriceBuyLayout);
            this.group_divider = convertView.findViewById(R.id.group_divider);
        }
    }

    /**
     * Views of a group header, covering both the normal and offline layouts; getGroupView shows
     * one of the two.
     */
    private class ViewHolderGroup {
        CheckBox cart_product_cb_group;
        ImageView cart_icon_group;
        ImageView iv_action;
        TextView group_name;
        View group_divider;
        TextView shop_yunfee;
        View layout_yunfee;
        View divider;
        RelativeLayout normal_group;
        TextView offline_of_skus_text;
        RelativeLayout offline_group;
        TextView text_qucoudan;
        ImageView image_qucoudan;

        private ViewHolderGroup(View convertView) {
            this.cart_product_cb_group = (CheckBox) convertView.findViewById(R.id.cart_product_cb_group);
            this.cart_icon_group = (ImageView) convertView.findViewById(R.id.cart_icon_group);
            this.group_name = (TextView) convertView.findViewById(R.id.group_name);
            this.iv_action = (ImageView) convertView.findViewById(R.id.iv_action);
            this.offline_group = (RelativeLayout) convertView.findViewById(R.id.offline_group);
            this.normal_group = (RelativeLayout) convertView.findViewById(R.id.normal_group);
            this.offline_of_skus_text = (TextView) convertView.findViewById(R.id.offline_of_skus_text);
            this.group_divider = convertView.findViewById(R.id.group_divider);
            this.shop_yunfee = (TextView) convertView.findViewById(R.id.shop_yunfee);
            this.layout_yunfee = convertView.findViewById(R.id.layout_yunfee);
            this.text_qucoudan = (TextView) convertView.findViewById(R.id.text_qucoudan);
            this.image_qucoudan = (ImageView) convertView.findViewById(R.id.image_qucoudan);
            this.divider = convertView.findViewById(R.id.divider);
        }
    }

    /**
     * Plus/minus on a list row: steps num by baseNum, checks the app-wide limit and the type 15
     * promotion limit, writes the new num on the entity and posts message 120 only when it
     * changed.
     */
    private class addReduceListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private CartInfoItemEntitiy item;

        private addReduceListener(CartInfoItemEntitiy item) {
            this.item = item;
        }

        public void onClick(View v) {
            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7899, new Class[]{View.class}, Void.TYPE).isSupported) {

                // Read at tap time, so a change written by an earlier tap is seen even before the
                // row is redrawn.
                int tmpnum = this.item.mainSku.num;
                int baseNum = this.item.mainSku.baseNum;
                int jdCateNum = B2bApp.catnum;
                Message msg;
                if (v.getId() == R.id.product_num_add) {
                    TrackUtil.saveJDClick("zgb_201609081|44", "", this.item.mainSku.skuId, null);
                    TrackUtil.saveNewJDClick("ShoppingCart_AddCart", "{\"skuid\":" + this.item.mainSku.skuId + "}", "ShoppingCart_Main", "购物车页", null);
                    // Plus is allowed while num is below catnum: with num 12, baseNum 6 and catnum
                    // 100 it becomes 18; at the limit only the toast shows.
                    if (tmpnum < jdCateNum) {
                        if (CartProductAdapter.this.showSkuidsPromationDialog(tmpnum + baseNum, this.item)) {
                            return;
                        }
                        tmpnum += baseNum;
                    } else {
                        ToastUtils.showToast("每种商品最多购买" + jdCateNum + "件");
                    }
                } else if (v.getId() == R.id.product_num_reduce) {
                    TrackUtil.saveJDClick("zgb_201609081|45", "", this.item.mainSku.skuId, null);
                    TrackUtil.saveNewJDClick("ShoppingCart_ReduceCart", "{\"skuid\":" + this.item.mainSku.skuId + "}", "ShoppingCart_Main", "购物车页", null);
                    // Minus is refused only at 1 or below; otherwise it subtracts one pack, so 12
                    // becomes 6.
                    if (tmpnum <= 1) {
                        ToastUtils.showToast("商品数量不能小于" + 1 + "哦");
                        return;
                    }
                    tmpnum -= baseNum;
                }
                // num is written before posting, so the handler reads the new value from the
                // entity in msg.obj.
                if (this.item.mainSku.num != tmpnum) {
                    this.item.mainSku.num = tmpnum;
                    msg = new Message();
                    msg.what = 120;
                    msg.obj = this.item;
                    CartProductAdapter.this.handler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Plus/minus inside the quantity dialog: changes only the text field and leaves the entity to
     * the OK button, except that confirming the type 15 over-limit dialog commits at once and
     * closes the quantity dialog.
     */
    private class addReduceLocalListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Dialog builder;
        private EditText view;
        private CartInfoItemEntitiy vo;

        private addReduceLocalListener(EditText view, CartInfoItemEntitiy vo, Dialog builder) {
            this.view = view;
            this.vo = vo;
            this.builder = builder;
        }

        public void onClick(View v) {
            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7900, new Class[]{View.class}, Void.TYPE).isSupported) {
                // Text that does not parse counts as 1: "abc" with baseNum 4 and plus gives 5.
                int tempnum = 1;
                try {
                    tempnum = Integer.valueOf(this.view.getText().toString()).intValue();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    tempnum = 1;
                }
                int jdCateNum = B2bApp.catnum;
                int baseNum = this.vo.mainSku.baseNum;
                if (v.getId() == R.id.product_num_add) {
                    if (tempnum < jdCateNum) {
                        tempnum += baseNum;
                        // Same test as showSkuidsPromationDialog, but this confirm also closes the
                        // quantity dialog once it posts message 120.
                        if (this.vo != null && this.vo.mainSku != null && this.vo.mainSku.promotionManzeng != null && this.vo.mainSku.promotionManzeng.promoType == 15 && tempnum > this.vo.mainSku.maxAmount && this.vo.mainSku.maxAmount > 0) {
                            final int i = tempnum;
                            DialogUtil.showTwoBtnDialog(CartProductAdapter.this.context, "该商品超过满折促销设最大购买数量,将不再享受满折促销优惠。请确认是否增加数量？", new View.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void onClick(View v) {
                                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7901, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        addReduceLocalListener.this.vo.mainSku.num = i;
                                        Message msg = new Message();
                                        msg.what = 120;
                                        msg.obj = addReduceLocalListener.this.vo;
                                        CartProductAdapter.this.handler.sendMessage(msg);
                                        if (addReduceLocalListener.this.builder != null) {
                                            addReduceLocalListener.this.builder.cancel();
                                        }
                                    }
                                }
                            });
                            return;
                        } else if (CartProductAdapter.this.showSkuidsPromationDialog(tempnum, this.vo)) {
                            return;
                        }
                    } else {
                        ToastUtils.showToast("每种商品最多购买" + jdCateNum + "件");
                    }
                } else if (v.getId() == R.id.product_num_reduce) {
                    if (tempnum <= 1) {
                        return;
                    }
                    tempnum -= baseNum;
                }
                // Writes the result back to the field only; nothing is sent until OK is pressed.
                this.view.setText(tempnum + "");
            }
        }
    }

    /**
     * Checkbox tap on a product or suit row: posts message 124 with the item when it is online and
     * available, or in any state in edit mode; tracking is recorded only when checkType is 0.
     */
    private class MyChildItemCheckBoxListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private CartInfoItemEntitiy item;

        public MyChildItemCheckBoxListener(CartInfoItemEntitiy item) {
            this.item = item;
        }

        public void onClick(View v) {
            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7897, new Class[]{View.class}, Void.TYPE).isSupported && this.item != null && ((this.item.online != 2 && !(this.item.available == 0 || this.item.available == 2 || this.item.available == 3)) || ShoppingCartActivity.isEdit)) {
                if (this.item.mainSku != null && this.item.mainSku.checkType == 0) {
                    TrackUtil.saveJDClick("zgb_201609081|49", "", this.item.mainSku.skuId, new HashMap<String, String>());
                    TrackUtil.saveNewJDClick("ShoppingCart_CheckProduct", "{\"SkuId\":" + this.item.mainSku.skuId + "}", "ShoppingCart_Main", "购物车页", null);
                }
                Message msg = new Message();
                msg.what = 124;
                msg.obj = this.item;
                CartProductAdapter.this.handler.sendMessage(msg);
            }
        }
    }

    /**
     * Group checkbox tap: posts message 132 with the group; shop tracking is added when the group
     * has shop info.
     */
    private class MyGroupItemCheckBoxListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private CartGroupEntity cartGroupListBean;

        public MyGroupItemCheckBoxListener(CartGroupEntity cartGroupListBean) {
            this.cartGroupListBean = cartGroupListBean;
        }

        public void onClick(View v) {
            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7898, new Class[]{View.class}, Void.TYPE).isSupported && this.cartGroupListBean != null) {
                if (!(this.cartGroupListBean == null || this.cartGroupListBean.zgbShopInfo == null || TextUtils.isEmpty(this.cartGroupListBean.zgbShopInfo.venderId + ""))) {
                    TrackUtil.saveNewJDClick("ShoppingCart_CheckShop", "{\"ShopId\":\"" + this.cartGroupListBean.zgbShopInfo.venderId + "\"}", "ShoppingCart_Main", "购物车页", null);
                }
                Message msg = new Message();
                msg.what = 132;
                msg.obj = this.cartGroupListBean;
                CartProductAdapter.this.handler.sendMessage(msg);
            }
        }
    }
}
