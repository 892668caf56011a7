/*
 * Drives the shopping cart's expandable list. Each group row is a shop (or, with group id -1, an
 * offline-products group) from cartGroupList, and each child is the CartInfoItem at the same group
 * index in the parallel cartInfoItems list. Group rows and two child layouts (a plain product, or
 * a type-5 suit with its inner products) are bound through holders kept in the row tag, and each
 * bind resets visibility, text and listeners because rows are recycled. User actions become
 * Messages posted to the shared Handler, usually carrying the item or group as obj. Quantity
 * changes also call setNum on the item first, and the gift toggle flips a flag and calls
 * notifyDataSetChanged. The static ShoppingCartActivity.isEdit flag switches checkboxes between
 * checkout selection and delete-list membership.
 */
package com.jd.b2b.adapter;

import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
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

import com.jd.b2b.R;
import com.jd.b2b.activity.GoodsListActivity;
import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.activity.ShoppingCartActivity;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.modle.CartInfoItem;
import com.jd.b2b.modle.ManPromotions;
import com.jd.b2b.modle.ManZengSuitVOs;
import com.jd.b2b.modle.Promotion;
import com.jd.b2b.modle.ShoppingCartEntity;
import com.jd.b2b.modle.ShowTexts;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.GradientDrawableUtils;
import com.jd.b2b.util.TextViewUtils;
import com.jd.b2b.view.SelectGiftsViewLayout;
import com.jd.b2b.widget.CustomTextViewNoEnterFirst;
import com.jd.b2b.widget.SelectPromotionDialogFragment;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.Log;
import com.weltetia.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CartProductAdapter extends BaseExpandableListAdapter implements com.jd.b2b.widget.SelectPromotionDialogFragment$PomotionSelectlistener {

	/**
	 * The activity serves as the inflater context, starts detail and list screens, records clicks
	 * through saveJDClick, and supplies the fragment manager for the promotion dialog.
	 */
	ShoppingCartActivity context;
	/**
	 * Group i here must line up with child list i in cartInfoItems, because getChildView reads
	 * both lists at the same groupPosition.
	 */
	private LinkedList<ShoppingCartEntity.ModelBean.CartGroupListBean> cartGroupList;
	/**
	 * One inner list per group; the list at each index holds that group's child rows in display
	 * order.
	 */
	private LinkedList<LinkedList<CartInfoItem>> cartInfoItems;
	/**
	 * Every listener in this adapter posts here, and the receiver decides what each what code
	 * does.
	 */
	Handler handler;
	/**
	 * When true, the group checkbox mirrors the group's getAllChoose() value; when false, it is
	 * computed on the client by isWholeChoosed.
	 */
	private boolean isServerControlAllchoose;

	public CartProductAdapter( ShoppingCartActivity context, LinkedList<ShoppingCartEntity.ModelBean.CartGroupListBean> cartGroupList,
							   LinkedList<LinkedList<CartInfoItem>> cartInfoItems,
							   Handler handler, boolean isServerControlAllchoose) {
		// The lists are stored by reference, not copied, so the owner can change them and call
		// notifyDataSetChanged to refresh the rows.
		this.context = context;
		this.cartGroupList = cartGroupList;
		this.cartInfoItems = cartInfoItems;
		this.handler = handler;
		this.isServerControlAllchoose = isServerControlAllchoose;
	}

	@Override
	public int getGroupCount() {
		return cartGroupList != null ? cartGroupList.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns 0 both for an index past the end of cartInfoItems and for a null inner list, so
		// such a group simply shows no children.
		return cartInfoItems != null && groupPosition < cartInfoItems.size() && cartInfoItems.get(groupPosition) != null ? cartInfoItems
				.get(groupPosition).size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return cartGroupList != null && cartGroupList.size() > groupPosition ? cartGroupList.get(groupPosition) : null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns null when either index is past the end of its list.
		return cartInfoItems != null && cartInfoItems.size() > groupPosition && cartInfoItems.get(groupPosition).size() > childPosition ? cartInfoItems
				.get(groupPosition).get(childPosition)
				: null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions; hasStableIds returns false, so the list does not rely on them
		// staying the same after data changes.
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

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		ViewHolderGroup viewHolderGroup;

		// The group layout is inflated once per recycled view, and its holder is kept in the tag
		// so later binds skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cart_group, null);
			viewHolderGroup = new ViewHolderGroup(convertView);
			convertView.setTag(viewHolderGroup);

		} else {
			viewHolderGroup = (ViewHolderGroup) convertView.getTag();
		}
		final ShoppingCartEntity.ModelBean.CartGroupListBean cartGroupListBean = cartGroupList.get(groupPosition);
		if(cartGroupListBean != null){
			// Binding runs only when the group has shop info; the checkbox listener is replaced on
			// every bind so it always refers to the current group.
			if(null != cartGroupListBean.getZgbShopInfo()){
				viewHolderGroup.cart_product_cb_group.setOnClickListener(new MyGroupItemCheckBoxListener(cartGroupListBean));
				viewHolderGroup.group_name.setText(cartGroupListBean.getGroupName());
				// The row click is cleared first because setNarmalGroupView attaches one only when
				// a shop page path exists. Without this reset, a recycled row would keep another
				// shop's link.
				convertView.setOnClickListener(null);
				convertView.setClickable(false);
				// Group id -1 marks the offline-products group, which gets the delete banner
				// instead of the shop header.
				if(cartGroupListBean.getGroupId() == -1){
					setOfflineGroupView( viewHolderGroup, cartGroupListBean );
				}else{
					setNarmalGroupView(convertView, viewHolderGroup, cartGroupListBean);
				}

				// Either the freight text or the plain divider is shown, never both.
				if(null != cartGroupListBean.getZgbShopInfo().getFreightFee() && cartGroupListBean.getZgbShopInfo().getFreightFee().size() > 0){
					viewHolderGroup.shop_yunfee.setVisibility(View.VISIBLE);
					viewHolderGroup.divider.setVisibility(View.GONE);
					TextViewUtils.setTextAndColor(viewHolderGroup.shop_yunfee, cartGroupListBean.getZgbShopInfo().getFreightFee());
				}else {
					viewHolderGroup.shop_yunfee.setVisibility(View.GONE);
					viewHolderGroup.divider.setVisibility(View.VISIBLE);
				}

				// The first group and the offline group get no separator above them.
				if(groupPosition == 0 || cartGroupListBean.getGroupId() == -1){
					viewHolderGroup.group_divider.setVisibility(View.GONE);
				}else{
					viewHolderGroup.group_divider.setVisibility(View.VISIBLE);
				}
			}
		}

		return convertView;
	}

	/**
	 * 设置正常门店
	 */
	private void setNarmalGroupView(View view, ViewHolderGroup viewHolderGroup, final ShoppingCartEntity.ModelBean.CartGroupListBean cartGroupListBean) {
		if(view == null || viewHolderGroup == null || cartGroupListBean == null){
			return;
		}
		// The two header layouts share one row, so one is shown and the other hidden on every
		// bind.
		viewHolderGroup.normal_group.setVisibility(View.VISIBLE);
		viewHolderGroup.offline_group.setVisibility(View.GONE);
		// The arrow and the row click exist only when there is a shop page to open; the click
		// records the vendor id as shopId and opens the path through toMWithLogin.
		if(null != cartGroupListBean.getZgbShopInfo() && !TextUtils.isEmpty(cartGroupListBean.getZgbShopInfo().getShopPagePath())){
			viewHolderGroup.iv_action.setVisibility(View.VISIBLE);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The path is checked again at click time because the bean may have been
					// refreshed since the bind.
					if(null != context && !TextUtils.isEmpty(cartGroupListBean.getZgbShopInfo().getShopPagePath())){
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("shopId", cartGroupListBean.getZgbShopInfo().getVenderId() + "");
						context.saveJDClick("zgb_201609081|83","", "", map);
						context.toMWithLogin(cartGroupListBean.getZgbShopInfo().getShopPagePath(), "", true,0, false);
					}
				}
			});
		}else{
			viewHolderGroup.iv_action.setVisibility(View.GONE);
		}
		// Outside edit mode the group checkbox reflects checkout selection. In edit mode it is
		// always shown and checked only when every item of the group is in the delete list.
		if(!ShoppingCartActivity.isEdit ){
			if( isServerControlAllchoose ){ // 服务器端控制是否全选、反选
				// The server value 2 hides the box with INVISIBLE, which keeps its space; the
				// client path below uses GONE for the same case.
				if( cartGroupListBean.getAllChoose() == 2 ){ // 没有可操作的商品  不能点击
					viewHolderGroup.cart_product_cb_group.setVisibility(View.INVISIBLE);
				}else{
					viewHolderGroup.cart_product_cb_group.setVisibility(View.VISIBLE);
				}
				viewHolderGroup.cart_product_cb_group.setChecked( cartGroupListBean.getAllChoose() == 1 ? true : false );
			}else{ // 客户端控制全选、反选
				// A result of 1 checks the box, 2 hides it, and 0 shows it unchecked.
				int ischeck = isWholeChoosed(cartGroupListBean);
				if( ischeck == 1 ){
					viewHolderGroup.cart_product_cb_group.setVisibility(View.VISIBLE);
					viewHolderGroup.cart_product_cb_group.setChecked(true);
				}else if( ischeck == 2 ){//没有可操作的商品  不能点击
					viewHolderGroup.cart_product_cb_group.setVisibility(View.GONE);
				}else{
					viewHolderGroup.cart_product_cb_group.setVisibility(View.VISIBLE);
					viewHolderGroup.cart_product_cb_group.setChecked(false);
				}
			}
		}else{
			viewHolderGroup.cart_product_cb_group.setVisibility(View.VISIBLE);
			viewHolderGroup.cart_product_cb_group.setChecked(ShoppingCartActivity.isWholeCartInfoItemInDeletList( cartGroupListBean ));
		}
		if(!TextUtils.isEmpty(cartGroupListBean.getZgbShopInfo().getIconUrl())){
			viewHolderGroup.cart_icon_group.setVisibility(View.VISIBLE);
			JDImageUtils.setViewImage(context, viewHolderGroup.cart_icon_group, cartGroupListBean.getZgbShopInfo().getIconUrl());
		}else{
			viewHolderGroup.cart_icon_group.setVisibility(View.GONE);
		}

	}

	/**
	 * 全选、反全选由客户端控制时使用
	 * @return 1 ： 全选设置为true  2 ： 该门店没有可操作的商品  0 ： 未全选
	 */
	private int isWholeChoosed(ShoppingCartEntity.ModelBean.CartGroupListBean cartGroupListBeen) {
		// A null group and the offline group (id -1) both count as fully chosen, returning 1.
		if(null == cartGroupListBeen || cartGroupListBeen.getGroupId() == -1){
			return 1;
		}
		LinkedList<CartInfoItem> productSets = cartGroupListBeen.getProductSets();
		boolean isWholeChoosed = true;
		int count = 0  ; // 门店内不能操作商品的数量
		// Only items with available 1 affect selection; each other item is counted as not
		// operable. Example: one checked available item, one unchecked available item and one
		// unavailable item give count 1 of 3, so the result is 0.
		for( CartInfoItem productSet : productSets ){
			if(productSet.getAvailable() == 1){
				if(productSet.getCheckType() != 1){
					 isWholeChoosed = false;
				}
			}else{
				count = count + 1 ;
			}

		}
		// An empty product list also returns 2, because count 0 equals size 0.
		if( count == productSets.size() ){  // 门店内没有可操作的商品
			return 2;
		}
		return isWholeChoosed ? 1 : 0;
	}

	/**
	 * 设置下架商品门店
	 */
	private void setOfflineGroupView(ViewHolderGroup viewHolderGroup, final ShoppingCartEntity.ModelBean.CartGroupListBean cartGroupListBean) {
		if(viewHolderGroup == null || cartGroupListBean == null){
			return;
		}
		viewHolderGroup.offline_group.setVisibility(View.VISIBLE);
		viewHolderGroup.normal_group.setVisibility(View.GONE);
		// The confirmation text embeds the number of product sets, and the activity receives the
		// same list to delete.
		viewHolderGroup.offline_of_skus_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != context && null != cartGroupListBean.getProductSets()){
					context.showDialogDelOffline(cartGroupListBean.getProductSets(), "确定删除这" + cartGroupListBean.getProductSets().size() + "种商品");
				}
			}
		});

	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		// Returns 1 only for type 5 with a non-empty suits list, the same test setSuitsValues uses
		// before listing inner products.
		if(null != cartInfoItems && groupPosition < cartInfoItems.size() && cartInfoItems.get(groupPosition) != null) {
			CartInfoItem infoItem = cartInfoItems.get(groupPosition).get(childPosition);
			Log.d("xcq","infoItem: "+infoItem.getType());
			if(null != infoItem.getSuitsBeanList() && infoItem.getSuitsBeanList().size() > 0 && infoItem.getType() == 5) {
				return 1;
			}
		}
			return 0;
	}

	/**
	 * 要分别为使用具有Button的商品布局以及组合套装布局
	 */
	@Override
	public int getChildTypeCount() {
		// With two types, BaseExpandableListAdapter hands getChildView only a convertView inflated
		// for the same type, so the holder cast in each case matches its layout.
		return 2;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		// The type chooses between the plain product layout with its own holder and the suit
		// layout.
		int viewType = getChildType(groupPosition,childPosition);
		Log.d("xcq", "viewType: " + viewType);

		switch (viewType) {
			case 0: {
				ViewHolder viewHolder;
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.cart_product_layout, null);
					viewHolder = new ViewHolder(convertView);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				//组或者子数据异常时直接返回
				if (groupPosition > cartInfoItems.size() - 1 || groupPosition > cartGroupList.size() - 1
						|| childPosition > cartInfoItems.get(groupPosition).size() - 1) {
					// On index mismatch between the two lists, the row is returned without being
					// bound to new data.
					break;
				}
				if (cartInfoItems == null || cartInfoItems.get(groupPosition) == null) {
					break;
				}

				final CartInfoItem infoItem = cartInfoItems.get(groupPosition).get(childPosition);

				// The order matters: setAvailable runs after setEvent and overrides its checkbox
				// visibility. For an unavailable item outside edit mode that isn't offline, the
				// box ends INVISIBLE instead of GONE. An offline item ends VISIBLE but
				// unclickable.
				setItemViewValue(viewHolder, infoItem,false);
				setEvent(viewHolder, convertView, infoItem, childPosition);
				setMangZengSuit(viewHolder, infoItem, cartGroupList.get(groupPosition));
				setAvailable(viewHolder, infoItem);
				setOffline(viewHolder, infoItem);
				setIsCanBook(viewHolder, infoItem);
				setLimitLayout(viewHolder, infoItem);
				addPromotion(viewHolder, infoItem);

				// The gift list is cleared before it is rebuilt, so recycled rows don't pile up
				// gift blocks.
				if (null != infoItem.getGiftCartInfoItems() && infoItem.getGiftCartInfoItems().size() > 0) {
					viewHolder.giftList.setVisibility(View.VISIBLE);
					viewHolder.giftList.removeAllViews();
					addGiftsView(infoItem, viewHolder.giftList, infoItem.getGiftCartInfoItems());
				} else {
					viewHolder.giftList.setVisibility(View.GONE);
				}
				setCartInfoFreight(viewHolder,infoItem);
				setSelectPromotion(viewHolder, infoItem);

				// The divider shows unless this is the group's last child or isContainsGifts
				// places the item's sku before the end of a gift list.
				if(childPosition != cartInfoItems.get(groupPosition).size() - 1 && !isContainsGifts(infoItem.getSkuId(), cartGroupList.get(groupPosition))){
					viewHolder.divider.setVisibility(View.VISIBLE);
				}else{
					viewHolder.divider.setVisibility(View.GONE);
				}

				break;
			}
			case 1: {
				// The suit holder is created only with a new view; a recycled suit view already
				// carries one in its tag.
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.cart_product_layout_suite, null);
					ViewSuitsHolder viewSuitsHolder = new ViewSuitsHolder(convertView);
					convertView.setTag(viewSuitsHolder);
				}
				ViewSuitsHolder viewSuitsHolder = (ViewSuitsHolder)convertView.getTag();
				final CartInfoItem infoItem = cartInfoItems.get(groupPosition).get(childPosition);
				setSuitsValues(viewSuitsHolder,infoItem);
				setSuitEvent(viewSuitsHolder, convertView, infoItem, childPosition);
				break;
			}
			default:
				break;
		}

		return convertView;
    }

	/**
	 * 装载套装信息
	 */
	private void setSuitsValues(final ViewSuitsHolder viewSuitsHolder, final CartInfoItem infoItem) {
		if (viewSuitsHolder == null || infoItem == null){
			return;
		}

		// The badge text is set on every bind because recycled suit views share the layout.
		viewSuitsHolder.set_icon.setText("套装");
		//设置套装名称
		viewSuitsHolder.full_of_gifts_tips.setText(infoItem.getName());
		//设置价格  原价或折扣价
		if( infoItem.getShowOriginPrice() ){
			viewSuitsHolder.set_price.setText(infoItem.getShopingPrice());
		}else{
			viewSuitsHolder.set_price.setText(infoItem.getShopingPromotionPrice());
		}
		//设置数量
		viewSuitsHolder.product_et_num.setText(infoItem.getNum() + "");
		//设置套装省了多少钱
		viewSuitsHolder.full_of_gifts_right_txt_money.setText( infoItem.getSuitDiscount() + "元" );
		final List<CartInfoItem> suitsBeanList = infoItem.getSuitsBeanList();
		if( null != suitsBeanList && suitsBeanList.size() > 0 && infoItem.getType() == 5){

			// Inner products are rebuilt from scratch on each bind; inner views are not recycled.
			viewSuitsHolder.products_container.removeAllViews();
			//循环添加套装内部商品
			for (CartInfoItem suitInfoItem : suitsBeanList) {
				View view_suit_item_product = LayoutInflater.from(context).inflate(R.layout.cart_suitproduct_layout, null);
				ViewHolder viewHolder = new ViewHolder(view_suit_item_product);
				final CartInfoItem item = suitInfoItem;

				// isSuit true makes the quantity read "X" plus the count. Only setItemViewValue
				// and setOffline run, so only the views they touch must exist in
				// cart_suitproduct_layout.
				setItemViewValue(viewHolder, suitInfoItem, true);
				setOffline(viewHolder, suitInfoItem);
				viewSuitsHolder.products_container.addView(view_suit_item_product);

				// Tapping an inner product opens the detail page for that inner sku, not for the
				// suit.
				view_suit_item_product.setOnClickListener(new View.OnClickListener() { // 点击进入产品详情
					@Override
					public void onClick(View v) {
						Intent mainIntent = new Intent(context, ProductDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("skuId", item.getSkuId());
						mainIntent.putExtras(bundle);
						context.startActivity(mainIntent);
					}
				});

				// A long press on an inner product posts the whole suit (infoItem) with what 128,
				// the same as a long press on the suit row. In edit mode it returns false, so the
				// press is not consumed.
				view_suit_item_product.setOnLongClickListener(new View.OnLongClickListener() { // 长按删除
					@Override
					public boolean onLongClick(View v) {
						if (!ShoppingCartActivity.isEdit) {
							Message msg = handler.obtainMessage();
							msg.obj = infoItem;
							msg.what = 128;
							handler.sendMessage(msg);
							return true;
						}
						return false;
					}
				});
			}
		}

		// Reflects checkout selection here; setSuitEvent sets the checkbox again afterwards for
		// edit mode.
		viewSuitsHolder.cart_product_cb_set.setChecked(infoItem.getCheckType() == 1 ? true : false);

	}

	/**
	 * 套装对应的事件
	 */
	private void setSuitEvent(final ViewSuitsHolder viewSuitsHolder, View convertView, final CartInfoItem infoItem, int childPosition) {

		if(convertView == null || infoItem == null){
			return;
		}
		// The add and reduce buttons share one listener class, which tells them apart by view id.
		viewSuitsHolder.cart_product_cb_set.setOnClickListener(new MyChildItemCheckBoxListener(infoItem));
		viewSuitsHolder.product_num_reduce.setOnClickListener(new addReduceListener(infoItem));
		viewSuitsHolder.product_num_add.setOnClickListener(new addReduceListener(infoItem));
		// The lower bound is the larger of the minimum buy and the base number. Example: min 3 and
		// base 2 give 3, so a quantity of 3 disables reduce.
		int minBuyNum = infoItem.getMinBuyNum() > infoItem.getBaseNum() ? infoItem.getMinBuyNum() : infoItem.getBaseNum();
		if (infoItem.getNum() <= minBuyNum) {
			viewSuitsHolder.product_num_reduce.setImageResource(R.drawable.icon_count_button_minus_disable);
			viewSuitsHolder.product_num_reduce.setEnabled(false);
		} else {
			viewSuitsHolder.product_num_reduce.setEnabled(true);
			viewSuitsHolder.product_num_reduce.setImageResource(R.drawable.icon_count_button_minus);
		}

		int limitNum = infoItem.getLimit24Num();
		// The upper bound is the smaller of B2bApp.catnum and getLimit24Num(), rounded down to a
		// multiple of the base number, which must be positive because it is a divisor. Example:
		// catnum 200, limit 50 and base 6 give 50 / 6 * 6 = 48, so a quantity of 48 disables add.
		int item_catnum = B2bApp.catnum > limitNum ? limitNum : B2bApp.catnum;
		//限购数量取基数的整数倍
		item_catnum = item_catnum / infoItem.getBaseNum() * infoItem.getBaseNum();
		if (infoItem.getNum() >= item_catnum) {
			viewSuitsHolder.product_num_add.setImageResource(R.drawable.icon_count_button_add_disable);
			viewSuitsHolder.product_num_add.setEnabled(false);
		} else {
			viewSuitsHolder.product_num_add.setEnabled(true);
			viewSuitsHolder.product_num_add.setImageResource(R.drawable.icon_count_button_add);
		}
		/**
		 * 设置监听器
		 */
		convertView.setOnLongClickListener(new View.OnLongClickListener() { // 长按删除
			@Override
			public boolean onLongClick(View v) {
				if (!ShoppingCartActivity.isEdit) {
					Message msg = handler.obtainMessage();
					msg.obj = infoItem;
					msg.what = 128;
					handler.sendMessage(msg);
					return true;
				}
				return false;
			}
		});
		// Tapping the quantity opens the typed-entry dialog from changeNum.
		viewSuitsHolder.product_et_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeNum(infoItem);

			}
		});
		// Online value 2 marks an offline suit, whose checkbox becomes unclickable and takes the
		// disabled background.
		if (infoItem.getOnline().intValue() == 2) {
			viewSuitsHolder.cart_product_cb_set.setClickable(false);
			viewSuitsHolder.cart_product_cb_set.setBackgroundResource(R.drawable.pay_ckb_selector_disable);
		} else {
			viewSuitsHolder.cart_product_cb_set.setBackgroundResource(R.drawable.cb_selector);
			// Unavailable suits (0 or 2) hide their checkbox outside edit mode. In edit mode the
			// box shows delete-list membership instead of checkout selection.
			if ((infoItem.getAvailable() == 0 || infoItem.getAvailable() == 2) && !ShoppingCartActivity.isEdit) {
				viewSuitsHolder.cart_product_cb_set.setVisibility(View.GONE);
			} else {
				viewSuitsHolder.cart_product_cb_set.setVisibility(View.VISIBLE);
				viewSuitsHolder.cart_product_cb_set.setChecked(ShoppingCartActivity.isEdit ? ShoppingCartActivity.toDeleteList.contains(infoItem) : infoItem.getCheckType() == 1 ? true : false);
			}
		}
	}

	private void setSelectPromotion(ViewHolder viewHolder, final CartInfoItem infoItem) {

		// The layout is hidden first so that a recycled row without a checked full-reduction
		// promotion shows nothing.
		viewHolder.select_sale_layout.setVisibility(View.GONE);
		if(null == viewHolder || null == infoItem || null == infoItem.getManPromotionsList() || infoItem.getManPromotionsList().size() == 0){
			return;
		}

		ManPromotions promotions = null;
		// If more than one promotion is checked, the last one in the list is shown.
		for (ManPromotions itemPromotions : infoItem.getManPromotionsList()) {
			if (itemPromotions.isManChecked()) {
				promotions = itemPromotions;
			}
		}
		if (promotions != null) { // 如果有满减
			viewHolder.select_sale_layout.setVisibility(View.VISIBLE);
			viewHolder.select_sale_title.setText(infoItem.getManPromotionsTip());
			viewHolder.select_sale_content.setText(promotions.getSelectTitle());
		}

		// The listener is attached even when no promotion is checked, but the layout stays hidden
		// in that case.
		viewHolder.select_sale_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//弹出选择满减活动的弹窗
				List<String> skuIds = new ArrayList<String>();
				skuIds.add(infoItem.getSkuId());
				// The dialog reports the user's choice back through seleclistener on this adapter.
				SelectPromotionDialogFragment selectPromotionDialogFragment =
						new SelectPromotionDialogFragment(context, infoItem.getManPromotionsList(),
								skuIds, CartProductAdapter.this);
				FragmentTransaction transaction = context.getFragmentManager().beginTransaction();
				transaction.add(selectPromotionDialogFragment, "SelectPromotionDialogFragment");
				// commitAllowingStateLoss lets the dialog be added even after the activity has
				// saved its state, where commit would throw.
				transaction.commitAllowingStateLoss();
			}
		});
	}

	/**
	 * 商品运费信息
	 */
	private void setCartInfoFreight(ViewHolder viewHolder, CartInfoItem infoItem) {
		if(null == infoItem || null == viewHolder){
			return;
		}

		// The freight text appears only when the item carries a non-empty freight list.
		if(null != infoItem.getFreightFee() && infoItem.getFreightFee().size() > 0){
			viewHolder.cartinfo_yunfee.setVisibility(View.VISIBLE);
			TextViewUtils.setTextAndColor(viewHolder.cartinfo_yunfee, infoItem.getFreightFee());
		}else {
			viewHolder.cartinfo_yunfee.setVisibility(View.GONE);
		}
	}

	private void setIsCanBook(ViewHolder viewHolder, CartInfoItem infoItem) {
		if(null == infoItem || null == viewHolder) {
			return;
		}

		if(infoItem.getIsCanBook()){ //是否需要提前下单
			viewHolder.reserved_tag.setVisibility(View.VISIBLE);
		}else{
			viewHolder.reserved_tag.setVisibility(View.GONE);
		}
	}

	/**
	 * 商品标签（如限购提示）
	 */
	private void setLimitLayout(ViewHolder holder, CartInfoItem infoItem) {
		if(infoItem == null || holder == null){
			return;
		}

		if(infoItem.getLabelList() != null && infoItem.getLabelList().size() > 0 ){
			holder.buylimit_layout.setVisibility(View.VISIBLE);
			// Labels are rebuilt on each bind, one TextView per non-null label.
			holder.buylimit_layout.removeAllViews();
			for(int i = 0 ; i < infoItem.getLabelList().size() ; i ++){
				CartInfoItem.LabelList labelInfo = infoItem.getLabelList().get(i);
				if(labelInfo != null){
					TextView textview = new TextView(context);
					textview.setTextSize(10f);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					// The label's text and back colors must be strings Color.parseColor accepts;
					// it throws IllegalArgumentException otherwise.
					textview.setTextColor(Color.parseColor(labelInfo.getColor()));
					textview.setText(labelInfo.getText());
					textview.setGravity(Gravity.CENTER);
					// Padding and margin are raw pixels, and every label after the first is spaced
					// 10 px from the previous one.
					textview.setPadding(20,10,20,10);
					if(i != 0 ){
						params.leftMargin = 10;
					}
					GradientDrawableUtils.setGradientDrawable(textview, Color.parseColor(labelInfo.getColor()) , Color.parseColor(labelInfo.getBackColor()));
					holder.buylimit_layout.addView(textview,params);
				}
			}
		}else {
			holder.buylimit_layout.setVisibility(View.GONE);
			holder.buylimit_layout.removeAllViews();
		}
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are never selectable by the list; each row handles its own clicks through the
		// listeners set in setEvent and setSuitEvent.
		return false;
	}

	/**
	 * Caches the view lookups of cart_product_layout and is also used for cart_suitproduct_layout;
	 * any id missing from a layout comes back as null from findViewById.
	 */
	class ViewHolder {
		TextView xiangoutext;
		ImageView product_picture; // 商品图片
		ImageView product_num_reduce; // 商品减按钮
		ImageView product_num_add; // 商品加按钮
		CheckBox cart_product_cb; // 商品checkbox
		CustomTextViewNoEnterFirst product_name; // 商品名称
		TextView product_serious_num; // 商品箱规
		TextView price; // 商品价格
		TextView product_et_num; // 商品数量
		ImageView product_picture_no_stock; // 商品是否有库存图标
		RelativeLayout full_of_gifts; // 满赠布局
		TextView full_of_gifts_button;// 查看赠品
		TextView full_of_gifts_tips; // 满赠提示
		LinearLayout product_num_layout; // 修改商品数量的布局
		LinearLayout giftList;
		View divider;
		LinearLayout gifts_layout;
		LinearLayout gifts_area;
		TextView selected_txt;
		TextView shop_first;
		LinearLayout buylimit_layout; // 限购提示
		TextView reserved_tag; // 提前下单标签
		TextView full_of_gifts_right_txt ; // 优惠信息
		TextView cartinfo_yunfee ; // 运费信息
		LinearLayout promotion_layout ; // 优惠活动
		RelativeLayout select_sale_layout ; // 满减提示的布局  存在满减条件的商品才显示
		TextView select_sale_title ; // 满减提示的布局 标题
		TextView select_sale_content ; // 满减提示的布局 满减内容
		TextView select_sale_edit ; // 满减提示的布局 编辑

		ViewHolder(View convertView) {
			cart_product_cb = (CheckBox) convertView.findViewById(R.id.cart_product_cb);
			product_picture = (ImageView) convertView.findViewById(R.id.product_picture);
			price = (TextView) convertView.findViewById(R.id.price);
			xiangoutext = (TextView) convertView.findViewById(R.id.xiangoutext);
			product_et_num = (TextView) convertView.findViewById(R.id.product_et_num);
			product_name = (CustomTextViewNoEnterFirst) convertView.findViewById(R.id.product_name);
			product_num_reduce = (ImageView) convertView.findViewById(R.id.product_num_reduce);
			product_num_add = (ImageView) convertView.findViewById(R.id.product_num_add);
			product_serious_num = (TextView) convertView.findViewById(R.id.product_serious_num);
			product_num_layout = (LinearLayout) convertView.findViewById(R.id.product_num_layout);
			giftList = (LinearLayout) convertView.findViewById(R.id.gift_list);
			full_of_gifts = (RelativeLayout) convertView.findViewById(R.id.full_of_gifts);
			full_of_gifts_tips = (TextView) convertView.findViewById(R.id.full_of_gifts_tips);
			full_of_gifts_button = (TextView) convertView.findViewById(R.id.full_of_gifts_button);
			divider = convertView.findViewById(R.id.divider);
			gifts_layout = (LinearLayout)convertView.findViewById(R.id.gifts_layout);
			product_picture_no_stock = (ImageView) convertView.findViewById(R.id.product_picture_no_stock);
			gifts_area = (LinearLayout)convertView.findViewById(R.id.gifts_area);
			selected_txt = (TextView) convertView.findViewById(R.id.selected_txt);
			shop_first = (TextView) convertView.findViewById(R.id.shop_first);
			reserved_tag = (TextView) convertView.findViewById(R.id.reserved_tag);
			full_of_gifts_right_txt = (TextView) convertView.findViewById(R.id.full_of_gifts_right_txt);
			buylimit_layout = (LinearLayout) convertView.findViewById(R.id.buylimit_layout);
			promotion_layout = (LinearLayout) convertView.findViewById(R.id.promotion_layout);
			select_sale_layout = (RelativeLayout) convertView.findViewById(R.id.select_sale_layout);
			cartinfo_yunfee = (TextView) convertView.findViewById(R.id.cartinfo_yunfee);
			select_sale_title = (TextView) convertView.findViewById(R.id.select_sale_title);
			select_sale_content = (TextView) convertView.findViewById(R.id.select_sale_content);
			select_sale_edit = (TextView) convertView.findViewById(R.id.select_sale_edit);

		}
	}

	/**
	 * Caches the views of cart_group, which holds both the normal shop header and the offline
	 * header.
	 */
	class ViewHolderGroup{
		CheckBox cart_product_cb_group;
		ImageView cart_icon_group;
		TextView group_name;
		ImageView iv_action;
		RelativeLayout offline_group;
		RelativeLayout normal_group;
		TextView offline_of_skus_text;
		View group_divider;
		TextView shop_yunfee;
		View divider;

		ViewHolderGroup(View view){
			cart_product_cb_group = (CheckBox) view.findViewById(R.id.cart_product_cb_group);
			cart_icon_group = (ImageView) view.findViewById(R.id.cart_icon_group);
			group_name = (TextView) view.findViewById(R.id.group_name);
			iv_action = (ImageView) view.findViewById(R.id.iv_action);
			offline_group  = (RelativeLayout) view.findViewById(R.id.offline_group);
			normal_group = (RelativeLayout)view.findViewById(R.id.normal_group);
			offline_of_skus_text = (TextView) view.findViewById(R.id.offline_of_skus_text);
			group_divider = view.findViewById(R.id.group_divider);
			shop_yunfee = (TextView)view.findViewById(R.id.shop_yunfee);
			divider = view.findViewById(R.id.divider);
		}
	}

	/**
	 * 套装
	 */
	class ViewSuitsHolder{
		RelativeLayout layout_set ; //子项 整个布局
		CheckBox cart_product_cb_set; // 商品checkbox
		Button set_icon ;
		TextView full_of_gifts_tips; // 套装名称
		TextView full_of_gifts_right_txt;
		LinearLayout products_container;
		TextView set_price ; //套装价格
		TextView product_et_num ; // 套装数量
		ImageView product_num_reduce;
		ImageView product_num_add;
		TextView full_of_gifts_right_txt_money; //套装省了多少

		public ViewSuitsHolder(View convertView){
			layout_set = (RelativeLayout)convertView.findViewById(R.id.layout_set);
			cart_product_cb_set = (CheckBox)convertView.findViewById(R.id.cart_product_cb_set);
			set_icon = (Button)convertView.findViewById(R.id.set_icon);
			full_of_gifts_tips = (TextView)convertView.findViewById(R.id.full_of_gifts_tips);
			full_of_gifts_right_txt =  (TextView)convertView.findViewById(R.id.full_of_gifts_right_txt);
			products_container = (LinearLayout)convertView.findViewById(R.id.products_container);
			set_price = (TextView)convertView.findViewById(R.id.set_price);
			product_et_num = (TextView) convertView.findViewById(R.id.product_et_num);
			product_num_reduce = (ImageView) convertView.findViewById(R.id.product_num_reduce);
			product_num_add = (ImageView) convertView.findViewById(R.id.product_num_add);
			full_of_gifts_right_txt_money = (TextView) convertView.findViewById(R.id.full_of_gifts_right_txt_money);
		}

	}

	// 选择组CheckBox
	 class MyGroupItemCheckBoxListener implements View.OnClickListener
	{
		private ShoppingCartEntity.ModelBean.CartGroupListBean cartGroupListBean;

		public MyGroupItemCheckBoxListener(ShoppingCartEntity.ModelBean.CartGroupListBean cartGroupListBeanp) {
			this.cartGroupListBean = cartGroupListBeanp;

		}

		@Override
		public void onClick(View v) {
			// The CheckBox toggles itself on tap, but the next bind sets it again from the data
			// after the receiver of what 132 updates the group.
			if(null != cartGroupListBean) {
				Message msg = new Message();
				msg.what = 132;
				msg.obj = cartGroupListBean;
				handler.sendMessage(msg);
			}

		}
	} 
	/**
	 * 选择子项复选框CheckBox
	 */
	class MyChildItemCheckBoxListener implements View.OnClickListener {
		private CartInfoItem item;

		public MyChildItemCheckBoxListener(CartInfoItem item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			if (null != item) {
				// A click is recorded only when the item goes from unchecked (checkType 0) to
				// checked; then what 124 is posted with the item.
				if(item.getCheckType() == 0){ // 打点，选中商品
					context.saveJDClick("zgb_201609081|49", "", item.getSkuId(), new HashMap<String, String>());
				}
				Message msg = new Message();
				msg.what = 124;
				msg.obj = item;
				handler.sendMessage(msg);
			}

		}
	}

	private void setMangZengSuit(final ViewHolder viewHolder, final CartInfoItem vo, final ShoppingCartEntity.ModelBean.CartGroupListBean cartGroupListBean) {
		if (vo == null || viewHolder == null) {
			return;
		}
		// The gift section is drawn only for items flagged to show gifts and found in the group's
		// map keyed by sku.
		if (null != context && vo.getisNeedShowGifts()) {
			final ManZengSuitVOs manZengSuit = cartGroupListBean.getManZengSuitVOsMap().get(vo.getSkuId());
			if (manZengSuit == null) {
				viewHolder.full_of_gifts.setVisibility(View.GONE);
				viewHolder.gifts_area.setVisibility(View.GONE);
				return;
			}
			viewHolder.full_of_gifts.setVisibility(View.VISIBLE);
			// A styled text list takes priority over the plain promotion note for the tips line.
			if( null != manZengSuit.getPromotion() ){
				if(null != manZengSuit.getPromotion().getSetShowTexts() && manZengSuit.getPromotion().getSetShowTexts().size() > 0){
					TextViewUtils.setTextAndColor(viewHolder.full_of_gifts_tips, manZengSuit.getPromotion().getSetShowTexts());
				}else if(!TextUtils.isEmpty(manZengSuit.getPromotion().getPromoNote())){
					viewHolder.full_of_gifts_tips.setText(manZengSuit.getPromotion().getPromoNote());
				}

				// The single anchor is wrapped in a one-element list because
				// TextViewUtils.setTextAndColor takes a list.
				if(null != manZengSuit.getPromotion().getAnchor() && !TextUtils.isEmpty(manZengSuit.getPromotion().getAnchor().getText())){
					viewHolder.full_of_gifts_right_txt.setVisibility(View.VISIBLE);
					ArrayList<ShowTexts> anchors = new ArrayList<ShowTexts>();
					anchors.add(manZengSuit.getPromotion().getAnchor());
					TextViewUtils.setTextAndColor(viewHolder.full_of_gifts_right_txt, anchors);
				}else{
					viewHolder.full_of_gifts_right_txt.setVisibility(View.GONE);
				}
			}
			// When the gift threshold is met, the gifts are always expanded and the toggle button
			// is hidden. Otherwise the item's show-gifts flag decides, and the button label names
			// the next action.
			if (manZengSuit.getCanManzeng()) {
				viewHolder.full_of_gifts_button.setVisibility(View.GONE);
				viewHolder.gifts_area.setVisibility(View.VISIBLE);
				viewHolder.gifts_layout.setVisibility(View.VISIBLE);
			} else {
				if (vo.getIsShowGiftsLayout()) { //赠品处于显示
					viewHolder.gifts_area.setVisibility(View.VISIBLE);
					viewHolder.gifts_layout.setVisibility(View.VISIBLE);
					viewHolder.full_of_gifts_button.setText("收起");
				} else { // 赠品处于隐藏
					viewHolder.gifts_area.setVisibility(View.VISIBLE);
					viewHolder.gifts_layout.setVisibility(View.GONE);
					viewHolder.full_of_gifts_button.setText("查看赠品");
				}
			}
			viewHolder.full_of_gifts.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			viewHolder.full_of_gifts_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// The flag is flipped on the item and the list is redrawn, so the next
						// bind of this row reads the new state.
						boolean isToShow = !vo.getIsShowGiftsLayout();
						if ( isToShow ) { // 由隐藏走向显示
							context.saveJDClick("zgb_201609081|53", "", vo.getSkuId(), null);
						} else { // 由显示走向隐藏
							context.saveJDClick("zgb_201609081|52", "", vo.getSkuId(), null);
						}
						vo.setIsShowGiftsLayout(isToShow);
						notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// Opens the promotion's product list with its toFunc and toParams when they are
			// present, plus fixed values for viewtype, title_type and from_type. The click is
			// recorded even when there is no promotion.
			viewHolder.full_of_gifts.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Promotion promotion = manZengSuit.getPromotion();
					if(null != promotion) {

						//跳转到活动商品页面
						Intent intent = new Intent(context,GoodsListActivity.class);
						Bundle bundle = new Bundle();
						if(!TextUtils.isEmpty(promotion.getToFunc())) {
							bundle.putString("toFunc", promotion.getToFunc());
						}
						if(!TextUtils.isEmpty(promotion.getToParams())) {
							bundle.putString("toParams", promotion.getToParams());
						}
						bundle.putString("title", "活动商品");

						if(!TextUtils.isEmpty(promotion.getTitle())) {
							bundle.putString("manzengtitle", promotion.getTitle());
						}
						bundle.putInt("viewtype", 2);
						bundle.putInt("title_type", 1);
						bundle.putInt("from_type",6);
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
					context.saveJDClick("zgb_201609081|51", "活动商品","", new HashMap<String, String>());
				}
			});
			// The gift selector view is rebuilt on every bind and posts through the same handler.
			viewHolder.gifts_layout.removeAllViews();
			viewHolder.gifts_layout.addView(new SelectGiftsViewLayout(context, manZengSuit, handler));

			// The limited-selection text shows only when the promotion has such texts and the gift
			// threshold is met.
			if(null != manZengSuit && null != manZengSuit.getPromotion() && null != manZengSuit.getPromotion().getLimitedShowTexts() && manZengSuit.getPromotion().getLimitedShowTexts().size() != 0){
				if(manZengSuit.getCanManzeng()){
					viewHolder.selected_txt.setVisibility(View.VISIBLE);
					TextViewUtils.setTextAndColor(viewHolder.selected_txt, manZengSuit.getPromotion().getLimitedShowTexts());
				}else{
					viewHolder.selected_txt.setVisibility(View.GONE);
				}
			}else{
				viewHolder.selected_txt.setVisibility(View.GONE);
			}
		} else {
			viewHolder.full_of_gifts.setVisibility(View.GONE);
			viewHolder.gifts_area.setVisibility(View.GONE);
		}
	}

	private void setEvent(final ViewHolder viewHolder, View convertView, final CartInfoItem vo, final int childPosition) {

		if (convertView == null || vo == null) {
			return;
		}
		// Fresh listeners bound to this item replace those of the item the recycled row showed
		// before.
		viewHolder.cart_product_cb.setOnClickListener(new MyChildItemCheckBoxListener(vo));
		viewHolder.product_num_reduce.setOnClickListener(new addReduceListener(vo));
		viewHolder.product_num_add.setOnClickListener(new addReduceListener(vo));
		// Same bounds as setSuitEvent: reduce is disabled at or below max(minBuyNum, baseNum), and
		// add is disabled at min(catnum, limit24Num) rounded down to a multiple of baseNum.
		int minBuyNum = vo.getMinBuyNum() > vo.getBaseNum() ? vo.getMinBuyNum() : vo.getBaseNum();
		if (vo.getNum() <= minBuyNum) {
			viewHolder.product_num_reduce.setImageResource(R.drawable.icon_count_button_minus_disable);
			viewHolder.product_num_reduce.setEnabled(false);
		} else {
			viewHolder.product_num_reduce.setEnabled(true);
			viewHolder.product_num_reduce.setImageResource(R.drawable.icon_count_button_minus);
		}

		int limitNum = vo.getLimit24Num();
		int item_catnum = B2bApp.catnum > limitNum ? limitNum : B2bApp.catnum;
		//限购数量取基数的整数倍
		item_catnum = item_catnum / vo.getBaseNum() * vo.getBaseNum();
		if (vo.getNum() >= item_catnum) {
			viewHolder.product_num_add.setImageResource(R.drawable.icon_count_button_add_disable);
			viewHolder.product_num_add.setEnabled(false);
		} else {
			viewHolder.product_num_add.setEnabled(true);
			viewHolder.product_num_add.setImageResource(R.drawable.icon_count_button_add);
		}
		/**
		 * 设置监听器
		 */
		convertView.setOnLongClickListener(new View.OnLongClickListener() { // 长按删除
			@Override
			public boolean onLongClick(View v) {
				if (!ShoppingCartActivity.isEdit) {
					Message msg = handler.obtainMessage();
					msg.obj = vo;
					msg.what = 128;
					handler.sendMessage(msg);
					return true;
				}
				return false;
			}
		});
		// Opening the detail page also records the child position as "index".
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mainIntent = new Intent(context, ProductDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("skuId", "" + vo.getSkuId());
				mainIntent.putExtras(bundle);
				HashMap<String, String > stringHashMap = new HashMap<String, String>();
				stringHashMap.put("index", childPosition + "");
				context.saveJDClick("zgb_201609081|42","", vo.getSkuId(), stringHashMap);
				context.startActivity(mainIntent);
			}
		});
		viewHolder.product_num_layout.setOnClickListener(null); // 复用时清除旧的点击事件
		viewHolder.product_et_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeNum(vo);
			}
		});
		// Offline items (online 2) get an unclickable checkbox with the disabled background.
		if (vo.getOnline().intValue() == 2) {
			viewHolder.cart_product_cb.setClickable(false);
			viewHolder.cart_product_cb.setBackgroundResource(R.drawable.pay_ckb_selector_disable);
		} else {
			viewHolder.cart_product_cb.setBackgroundResource(R.drawable.cb_selector);
			if ((vo.getAvailable() == 0 || vo.getAvailable() == 2) && !ShoppingCartActivity.isEdit) {
				viewHolder.cart_product_cb.setVisibility(View.GONE);
			} else {
				viewHolder.cart_product_cb.setVisibility(View.VISIBLE);
				// In edit mode the box shows delete-list membership, otherwise checkType 1.
				viewHolder.cart_product_cb.setChecked(ShoppingCartActivity.isEdit ? ShoppingCartActivity.toDeleteList.contains(vo) : vo.getCheckType() == 1 ? true : false);
			}
		}
	}

	private void setItemViewValue(ViewHolder viewHolder, CartInfoItem vo, boolean isSuit) {

		if(vo == null || viewHolder == null ){
			return;
		}

		// Both views are reset to GONE on every bind so recycled rows don't keep them.
		viewHolder.xiangoutext.setVisibility(View.GONE);
		viewHolder.shop_first.setVisibility(View.GONE);

		// Inner suit products show the count with an "X" prefix; plain rows show the bare number.
		if(isSuit){
			viewHolder.product_et_num.setText("X"+vo.getNum());
		}else{
			viewHolder.product_et_num.setText("" + vo.getNum());
		}
		if (viewHolder.shop_first.getVisibility() == View.VISIBLE) {
			viewHolder.shop_first.measure(0, 0);
			int firstTextWidth = viewHolder.shop_first.getMeasuredWidth() + DensityUtil.dip2px(B2bApp.mInstance.getApplicationContext(), 5);
			viewHolder.product_name.setFirstMarginLeft(firstTextWidth);
			viewHolder.product_name.setText(vo.getName());
			viewHolder.product_name.setHeight(viewHolder.product_name.getTextHeight());
		} else {
			viewHolder.product_name.setFirstMarginLeft(1);
			viewHolder.product_name.setText(vo.getName());
			viewHolder.product_name.setHeight(viewHolder.product_name.getTextHeight());
		}

		String showPrice ;
		// The origin price is shown when the item asks for it, otherwise the promotion price, each
		// behind "¥".
		if( vo.getShowOriginPrice() ){
			showPrice = "¥" + vo.getShopingPrice();
		}else{
			showPrice = "¥" + vo.getShopingPromotionPrice();
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(showPrice);
		StyleSpan span2 = new StyleSpan(Typeface.BOLD);
		// Both spans start at index 1, so only the amount after "¥" is bold and 14 dip. Example:
		// for "¥12.50" they cover "12.50".
		builder.setSpan(span2, 1, showPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		AbsoluteSizeSpan sizespan = new AbsoluteSizeSpan(14, true);
		builder.setSpan(sizespan, 1, showPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		viewHolder.price.setText(builder);

		// The carton rule line appears only when the item has carton text.
		if (!TextUtils.isEmpty(vo.getCarton())) {
			viewHolder.product_serious_num.setVisibility(View.VISIBLE);
			viewHolder.product_serious_num.setText("箱规：" + vo.getCarton());
		} else {
			viewHolder.product_serious_num.setVisibility(View.GONE);
		}
		JDImageUtils.setViewImage(context, viewHolder.product_picture, vo.getImage());
	}


	private void addPromotion(ViewHolder viewHolder, CartInfoItem infoItem) {

		if(infoItem == null || viewHolder == null){
			return;
		}
		// The container is cleared first; at most one promotion view is added per bind.
		viewHolder.promotion_layout.removeAllViews();
		Promotion promotion = infoItem.getPromotion();
		if(promotion != null && promotion.getWarePromotionText() != null && !TextUtils.isEmpty(promotion.getWarePromotionText().getText())){
			viewHolder.promotion_layout.setVisibility(View.VISIBLE);
			View promotionView = LayoutInflater.from(context).inflate(R.layout.cart_product_promotion_layout, null);

			Button promotion_button = (Button)promotionView.findViewById(R.id.promotion_button);
			TextView hitPromotion_txt = ((TextView)promotionView.findViewById(R.id.hitPromotion_txt));
			TextView warePromotion_txt = ((TextView)promotionView.findViewById(R.id.warePromotion_txt));

			// A non-empty promotion name is used. Otherwise types 3, 6 and 7 get fixed labels, and
			// any other type keeps the layout's default button text.
			if(!TextUtils.isEmpty(promotion.getPromotionName())){
				promotion_button.setText(promotion.getPromotionName() );
			}else {
				if(promotion.getPromoType() == 3){
					promotion_button.setText( "直降" );
				}else if( promotion.getPromoType() == 6 ){
					promotion_button.setText( "特权" );
				}else if( promotion.getPromoType() == 7 ){
					promotion_button.setText( "秒杀" );
				}
			}
			warePromotion_txt.setText( promotion.getWarePromotionText().getText() );
			warePromotion_txt.setVisibility(View.VISIBLE);
			// When the promotion is hit, the hint is hidden and the text turns orange. When it
			// isn't, the hint text is shown if present and the ware text turns gray.
			if( promotion.getHitPromotion() ){
				hitPromotion_txt.setVisibility(View.GONE);
				promotion_button.setBackgroundResource(R.drawable.promotion_btn_unsel);
				warePromotion_txt.setTextColor( context.getResources().getColor( R.color.orange_f23030 ) );
			}else{
				if(promotion.getHitPromotionText() != null && !TextUtils.isEmpty( promotion.getHitPromotionText().getText() ) ){
					hitPromotion_txt.setText(promotion.getHitPromotionText().getText());
					hitPromotion_txt.setVisibility(View.VISIBLE);
				}else{
					hitPromotion_txt.setVisibility(View.GONE);
				}
				promotion_button.setBackgroundResource(R.drawable.promotion_btn_sel);
				warePromotion_txt.setTextColor( context.getResources().getColor(R.color.customgray2) );
			}
			viewHolder.promotion_layout.addView(promotionView);
		}else{
			viewHolder.promotion_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns true only when skuId appears in some suit's gift list of two or more entries at a
	 * position other than the last. Suits whose gift list is null or empty are skipped.
	 * Example with gifts [A, B, C]: A and B give true, and C gives false.
	 */
	private boolean isContainsGifts(String skuId, ShoppingCartEntity.ModelBean.CartGroupListBean cartGroupListBean) {
		if (context == null || TextUtils.isEmpty(skuId) || cartGroupListBean == null || cartGroupListBean.getManZengSuitVOs() == null) {
			return false;
		}
		for (ManZengSuitVOs vos : cartGroupListBean.getManZengSuitVOs()) {
			ArrayList<CartInfoItem> gifts = vos.getManzengProductViews();
			if (gifts == null || gifts.size() == 0) {
				continue;
			}
			for (int i = 0; i < gifts.size(); i++) {
				CartInfoItem item = gifts.get(i);
				if (item != null && skuId.equals(item.getSkuId()) && gifts.size() > 1 && i != gifts.size() - 1) {
					return true;
				}
			}
		}
		return false;
	}

	private void setOffline(ViewHolder viewHolder, CartInfoItem vo) {
		if (vo == null || viewHolder == null) {
			return;
		}
		// The offline check comes first, so an item that is both offline and out of stock shows
		// the offline image.
		if (context != null && vo.getOnline().intValue() == 2) {// 2表示下架
			viewHolder.product_picture_no_stock.setImageResource(R.drawable.product_offline);
			viewHolder.product_picture_no_stock.setVisibility(View.VISIBLE);

		} else if (vo.getAvailable() == 0 || vo.getAvailable() == 2) {// 0表示：SKU暂时无货;2表示：SKU不存在
			viewHolder.product_picture_no_stock.setImageResource(R.drawable.product_no_stock);
			viewHolder.product_picture_no_stock.setVisibility(View.VISIBLE);
		} else {
			viewHolder.product_picture_no_stock.setVisibility(View.GONE);
		}
	}


	// 添加赠品视图
	private void addGiftsView(final CartInfoItem infoItem, LinearLayout giftList, List<CartInfoItem> gifts) {
		if (infoItem == null || giftList == null || gifts == null) {
			return;
		}
		// Builds one block per call: a heading from the gift promotion's text, a button with its
		// name, and one sub-row per non-null gift.
		View giftsView = LayoutInflater.from(context).inflate(R.layout.cart_product_gift_item, null);
		TextView promotion_name = (TextView) giftsView.findViewById(R.id.promotion_name_title); // 赠品优惠语
		Button promotion_button = (Button) giftsView.findViewById(R.id.promotion_button);
		promotion_button.setBackgroundResource(R.drawable.promotion_btn_unsel);
		LinearLayout layout = (LinearLayout) giftsView.findViewById(R.id.gift_item_sap);
		if ( infoItem.getGifsPromotion() != null
				&& infoItem.getGifsPromotion().getMaiZengPromotionText() != null
				&& !TextUtils.isEmpty( infoItem.getGifsPromotion().getMaiZengPromotionText().getText() )) {

			promotion_name.setVisibility(View.VISIBLE);
			promotion_name.setText(infoItem.getGifsPromotion().getMaiZengPromotionText().getText());
		} else {
			promotion_name.setVisibility(View.GONE);
		}
		if ( infoItem.getGifsPromotion() != null && !TextUtils.isEmpty( infoItem.getGifsPromotion().getPromotionName() )) {
			promotion_button.setText( infoItem.getGifsPromotion().getPromotionName() );
			promotion_button.setVisibility(View.VISIBLE);
		} else {
			promotion_button.setVisibility(View.GONE);
		}
		for (int i = 0; i < gifts.size(); i++) {
			final CartInfoItem vo = gifts.get(i);
			if (vo != null) {
				View view_gift_product = LayoutInflater.from(context).inflate(R.layout.cart_product_gift_item_sub, null);
				TextView gift_product_name_txt = (TextView) view_gift_product.findViewById(R.id.product_name); // 赠品名称
				TextView gift_product_count_txt = (TextView) view_gift_product.findViewById(R.id.gift_product_count_txt); // 商品数量

				gift_product_name_txt.setText(vo.getTitle());
				// Available gifts show their quantity in orange. Others show a "删除" label in gray,
				// which posts the gift when tapped.
				if( vo.getAvailable() == 1 ){
					gift_product_count_txt.setText("X" + vo.getNum() );
					gift_product_name_txt.setTextColor( context.getResources().getColor( R.color.orange_f23030 ) );
					gift_product_count_txt.setTextColor( context.getResources().getColor( R.color.orange_f23030 ) );
				}else{
					gift_product_count_txt.setText( "删除" );
					gift_product_name_txt.setTextColor( context.getResources().getColor( R.color.customgray2) );
					gift_product_count_txt.setTextColor( context.getResources().getColor( R.color.customgray2) );
				}
				layout.addView(view_gift_product);
				// 添加监听事件
				view_gift_product.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						context.saveJDClick("zgb_201609081|56", "", vo.getSkuId(), null);
						Intent mainIntent = new Intent(context, ProductDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("skuId", "" + vo.getSkuId());
						mainIntent.putExtras(bundle);
						context.startActivity(mainIntent);
					}
				});
				gift_product_count_txt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only unavailable gifts react; the message carries the gift as obj, what
						// 0x83 and the parent's promotion id in its data bundle.
						if( vo.getAvailable() != 1){
							Bundle bundle = new Bundle();
							if(!TextUtils.isEmpty( ""+infoItem.getPromoId() )){
								bundle.putString("promotionId", ""+infoItem.getPromoId());
							}
							Message msg = new Message();
							msg.obj = vo;
							msg.setData(bundle);
							msg.what = 0x83;
							handler.sendMessage(msg);
						}
					}
				});
			}
		}
		// The final colors depend on whether the gift promotion reports stock, overriding the
		// background set when the block was inflated.
		if( infoItem.getGifsPromotion() != null && infoItem.getGifsPromotion().getGiftsHasStock() ){
			promotion_button.setBackgroundResource(R.drawable.promotion_btn_unsel);
			promotion_name.setTextColor( context.getResources().getColor( R.color.orange_f23030) );
		}else{
			promotion_button.setBackgroundResource(R.drawable.promotion_btn_sel);
			promotion_name.setTextColor( context.getResources().getColor( R.color.customgray2 ) );
		}
		giftList.addView(giftsView);

	}

	private void setAvailable(ViewHolder viewHolder, CartInfoItem vo) {
		if(viewHolder == null || vo == null){
			return;
		}
		// INVISIBLE, rather than GONE, keeps the checkbox's space so unavailable rows line up with
		// the others.
		if ((vo.getAvailable() == 0 || vo.getAvailable() == 2) && !ShoppingCartActivity.isEdit
				&& vo.getOnline().intValue() != 2) {
			viewHolder.cart_product_cb.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.cart_product_cb.setVisibility(View.VISIBLE);

		}
	}

	@Override
	public void seleclistener(ArrayList<String> skuIds, String promoId) {
		// Empty or incomplete results from the promotion dialog are ignored.
		if(handler == null || skuIds == null || skuIds.size() ==0 || TextUtils.isEmpty(promoId)){
			return;
		}
		Message msg = new Message();
		// The chosen promotion id and sku list travel in the data bundle under "promoId" and
		// "skus" with what 25.
		msg.what = 25;
		Bundle bundle = new Bundle();
		bundle.putString("promoId", promoId);
		bundle.putStringArrayList("skus", skuIds);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}


	// 加减监听事件
	class addReduceListener implements View.OnClickListener {
		private CartInfoItem item;

		addReduceListener(CartInfoItem vo) {
			this.item = vo;
		}

		@Override
		public void onClick(View v) {
			// One listener class handles both buttons and works on the item's current quantity.
			int vCount = item.getNum();
			int baseNum = item.getBaseNum();
			int catnum = B2bApp.catnum;
			if (v.getId() == R.id.product_num_add) {
				context.saveJDClick("zgb_201609081|44","", item.getSkuId(), null);
				// Add steps by the base number while the quantity is below B2bApp.catnum. Example:
				// quantity 10, base 6 and catnum 200 give 16. The tighter limit24 bound is applied
				// only by disabling the button at bind time.
				if (vCount < catnum) {
					vCount = vCount + baseNum;
				} else {
					ToastUtils.showToast("每种商品最多购买" + catnum + "件");
				}
			} else if (v.getId() == R.id.product_num_reduce) {

				context.saveJDClick("zgb_201609081|45","", item.getSkuId(), null);
				// Reduce refuses at a quantity of 1 or less; otherwise it subtracts one base
				// number.
				int minContent = 1;

				//检验合法性
				int num = vCount;
				if (num <= minContent) {
					ToastUtils.showToast("商品数量不能小于" + minContent + "哦");
					return;
				} else {
					vCount = num - baseNum;
				}
			}
			// The new quantity is written to the item before what 120 is posted, and nothing is
			// sent when it is unchanged.
			if (item.getNum() != vCount) {
				item.setNum(vCount);
				Message msg = new Message();
				msg.what = 120;
				msg.obj = item;
				handler.sendMessage(msg);
			}
		}
	}
	final void changeNum(final CartInfoItem vo) {
		// Opens a borderless dialog for typing the quantity; changes reach the item only through
		// its OK button.
		final Dialog dialog = new Dialog(context);
		try{
			// requestWindowFeature must run before the content is set, and any failure there is
			// ignored.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}catch (Exception e) {
		}
		// The dialog is shown before setContentView, and the views are looked up only after that.
		dialog.show();

		Window window = dialog.getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		window.setContentView(R.layout.product_num_dialog);
		final EditText text = (EditText) window.findViewById(R.id.product_et_num);
		text.setText("" + vo.getNum());
		text.setSelection(String.valueOf(vo.getNum()).length());
		// The keyboard is requested after 300 ms, once the dialog is on screen; the timer cancels
		// itself after this single run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) text.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(text, 0);
				timer.cancel();
			}
		}, 300);
		TextView btnMax = (TextView) window.findViewById(R.id.btn_ok);
		ImageView addnum = (ImageView) window.findViewById(R.id.product_num_add);
		ImageView pronum = (ImageView) window.findViewById(R.id.product_num_reduce);
		addnum.setOnClickListener(new addReduceLocalListener(text, vo));
		pronum.setOnClickListener(new addReduceLocalListener(text, vo));
		btnMax.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.saveJDClick("zgb_201609081|46","", vo.getSkuId(), null);
				String numberStr = text.getText().toString();
				// Empty input is rejected with a toast, and the dialog stays open.
				if (null == numberStr || "".equals(numberStr)) {
					ToastUtils.showToast("商品数量不能为空哦");
					return;
				}
				// Text that isn't an int, such as a value beyond the int range, is treated as
				// above the limit.
				Integer num;
				try {
					num = Integer.valueOf(numberStr);
				} catch (NumberFormatException e) {
					num = Integer.MAX_VALUE;
				}
				// Example: minBuyNum 0, limit24Num 50, catnum 200 and base 6 give max 48 and min
				// 1. Input 50 is reset to 48, input 0 is reset to 1, and in both cases the dialog
				// stays open.
				int min = vo.getMinBuyNum();
				int max = vo.getLimit24Num();
				int baseNum = vo.getBaseNum();
				int catnum = B2bApp.catnum;
				catnum = catnum > max ? max : catnum;
				max = catnum / baseNum * baseNum;
				min = min > 1 ? min : 1;
				if (num > max) {
					text.setText(String.valueOf(max));
					text.setSelection(String.valueOf(max).length());
					ToastUtils.showToast("买太多啦，给别的掌柜留点吧");
					return;
				} else if (num < min) {
					text.setText(String.valueOf(min));
					text.setSelection(String.valueOf(min).length());
					ToastUtils.showToast("掌柜的，真的不能再少了");
				} else {
					// Input inside the range must be a multiple of the base number. With base 6,
					// 20 is replaced by 18 and kept open, while 18 is accepted.
					int localNum = checkNumIsMultipleBaseNum(num, vo);
					if (localNum != num) {
						text.setText(String.valueOf(localNum));
						text.setSelection(String.valueOf(localNum).length());
						ToastUtils.showToast("您提交的数量不符合要求");
						return;
					}
					// An accepted value that differs from the current quantity is written to the
					// item and posted with what 120; the dialog closes either way.
					if (num != vo.getNum()) {
						vo.setNum(num);
						Message msg = handler.obtainMessage();
						msg.obj = vo;
						msg.what = 120;
						handler.sendMessage(msg);
					}
					dialog.cancel();
				}
			}
		});
		// The watcher's callbacks are all empty, so typing has no side effects until OK is
		// pressed.
		text.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		TextView cancel = (TextView) window.findViewById(R.id.btn_cancel);
		// Cancel records the click and closes the dialog without touching the item.
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.saveJDClick("zgb_201609081|47","", vo.getSkuId(), null);
				dialog.cancel();
			}
		});
	}
	/**
	 * 当前弹出框单独处理数量时候的加减操作
	 */
	class addReduceLocalListener implements View.OnClickListener {

		private EditText view;
		private CartInfoItem vo;

		addReduceLocalListener(EditText view2, CartInfoItem vo) {
			this.view = view2;
			this.vo = vo;
		}

		@Override
		public void onClick(View v) {

			// Empty text counts as 1, and text that isn't an int counts as Integer.MAX_VALUE,
			// which blocks adding.
			int num = 1;
			if (!TextUtils.isEmpty(view.getText().toString())) {
				try {
					num = Integer.valueOf(view.getText().toString());
				} catch (NumberFormatException e) {
					num = Integer.MAX_VALUE;
				}
			}
			int catnum = B2bApp.catnum;
			int baseNum = vo.getBaseNum();
			if (v.getId() == R.id.product_num_add) {
				// The dialog's own buttons only edit the text; the limits and the base multiple
				// are checked when OK is pressed.
				if (num < catnum) {
					num = num + baseNum;
				} else {
					ToastUtils.showToast("每种商品最多购买" + catnum + "件");
				}
			} else if (v.getId() == R.id.product_num_reduce) {
				// Reduce is ignored at 1 or less; otherwise it subtracts one base number.
				if (num <= 1) {
					return;
				} else {
					num = num - baseNum;
				}
			}
			view.setText("" + num);
		}
	}


	/**
	 * 检测用户提交的数量是否为基数的倍数， 否则返回修改过后的值
	 */
	final int checkNumIsMultipleBaseNum(int num, CartInfoItem vo) {
		// A count at or below the base number returns the base, and a count that isn't a multiple
		// is rounded down. Example with base 6: 4 gives 6, 20 gives 18 and 18 stays 18. A null
		// item returns the number unchanged.
		if (vo != null) {
			int baseNum = vo.getBaseNum();
			if (num <= baseNum) {
				return baseNum;
			} else {
				if (num % baseNum != 0) {
					return num / baseNum * baseNum;
				}
			}
		}
		return num;
	}

}
