/*
 * Renders one order's detail as a scrolling list with up to three row kinds: an optional status
 * header, product rows, and a footer with totals, the order number and the creation time.
 * getItemViewType picks the row kind from the position and the goodsSource setting.
 * onCreateBaseViewHolder inflates the matching holder, and each holder's setData fills its views
 * from an IbDetailInfoVo. goodsSource is shared by every part. It decides whether a header row
 * exists, whether the product quantity is filled in, and which title and price block the footer
 * shows. Each method first offers the call to PatchProxy and returns the redirected result when
 * one is supported.
 */
package com.jd.psi.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.component.util.DateUtil;
import com.jd.psi.R;
import com.jd.psi.adapter.base.BaseRecyclerAdapter;
import com.jd.psi.adapter.base.BaseViewHolder;
import com.jd.psi.bean.history.IbDetailInfoVo;
import com.jd.psi.utils.TextSpanUtils;
import com.jd.psi.utils.image.PsiImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;

public class ShopkeeperOrderDetailRecylerViewAdapter extends BaseRecyclerAdapter<IbDetailInfoVo> {
	/**
	 * Checked at the start of every method through PatchProxy.proxy; when the returned result is
	 * marked isSupported, that result stands in for the method body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private final int Type_Head = 0;
	private final int Type_Order_Item = 1;
	private final int Type_Foot = 2;

	/**
	 * Starts at 3, so no status header is laid out until setGoodsSource is given 1 or 2.
	 */
	private byte goodsSource = 3;

	/**
	 * Does not notify the adapter, so rows already bound keep their old layout until they are
	 * rebound; set this before the data is shown.
	 */
	public void setGoodsSource(byte goodsSource) {
		this.goodsSource = goodsSource;
	}

	public ShopkeeperOrderDetailRecylerViewAdapter(Context context) {
		super(context);
	}

	@Override
	public int getItemViewType(int position) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { position }, this, changeQuickRedirect, false, 8491, new Class[] { int.class }, int.class);
		if (proxyResult.isSupported) {
			return (int) proxyResult.result;
		}
		// The status header is only shown for goods sources 1 and 2
		if (goodsSource != 1 && goodsSource != 2) {
			// Without a header, the last position is the footer and every earlier one is a product
			// row; with 4 items, positions 0 to 2 are products and 3 is the footer.
			return (position == getItemCount() - 1) ? Type_Foot : Type_Order_Item;
		} else {
			// The header check comes first, so a single-item list in source 1 or 2 gets only a
			// header and no footer. With 5 items, position 0 is the header, 1 to 3 are products
			// and 4 is the footer.
			return (position == 0) ? Type_Head : (position == getItemCount() - 1) ? Type_Foot : Type_Order_Item;
		}
	}

	@Override
	public BaseViewHolder<IbDetailInfoVo> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { parent, viewType }, this, changeQuickRedirect, false, 8492, new Class[] { ViewGroup.class, int.class }, BaseViewHolder.class);
		if (proxyResult.isSupported) {
			return (BaseViewHolder<IbDetailInfoVo>) proxyResult.result;
		}

		// Stays null for a view type outside the three constants, which getItemViewType never
		// returns itself.
		BaseViewHolder<IbDetailInfoVo> holder = null;
		switch (viewType) {
		case Type_Head:
			holder = new StatusViewHolder(parent, R.layout.psi_shopkeeper_order_detail_type_status);
			break;
		case Type_Order_Item:
			holder = new OrderItemViewHolder(parent, R.layout.psi_shopkeeper_order_detail_type_order_item);
			break;
		case Type_Foot:
			holder = new FootViewHolder(parent, R.layout.psi_shopkeeper_order_detail_type_foot);
			break;
		default:
			break;
		}
		return holder;
	}

	/**
	 * 获取订单状态
	 */
	private String getOrderStatusTip(IbDetailInfoVo order) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { order }, this, changeQuickRedirect, false, 8493, new Class[] { IbDetailInfoVo.class }, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// This label is returned for a null order, a null status, or any status code that no case
		// lists.
		String payType = "完成";
		if (order != null && order.getOrderStatus() != null) {
			switch (order.getOrderStatus()) {
			case -100:
				payType = "订单已取消";
				break;
			case 1:
				payType = "新单";
				break;
			case 2:
				payType = "等待支付";
				break;
			case 3:
				payType = "等待支付确认";
				break;
			case 4:
				payType = "延迟付款确认";
				break;
			case 5:
				payType = "订单暂停";
				break;
			case 6:
				payType = "店长最终审核";
				break;
			case 7:
				payType = "等待打印";
				break;
			case 22:
				payType = "锁定";
				break;
			case 8:
				payType = "等待出库";
				break;
			case 9:
				payType = "等待打包";
				break;
			case 10:
				payType = "等待发货";
				break;
			case 16:
				payType = "等待确认收货";
				break;
			case 17:
				payType = "配送退货";
				break;
			case 11:
				payType = "自提途中";
				break;
			case 12:
				payType = "上门提货";
				break;
			case 13:
				payType = "自提退货";
				break;
			case 14:
				payType = "确认自提";
				break;
			case 18:
				payType = "货到付款确认";
				break;
			case 19:
				payType = "已完成";
				break;
			// Status -1 deliberately yields an empty label rather than the default.
			case -1:
				payType = "";
				break;
			case 29:
				payType = "等待三方出库";
				break;
			case 30:
				payType = "等待三方发货";
				break;
			case 31:
				payType = "等待三方发货完成";
				break;
			case 21:
				payType = "收款确认";
				break;
			default:
				break;
			}
		}
		return payType;
	}

	/**
	 * Binds one product row: image, name, brand, purchase price, optional product quantity,
	 * received quantity and a bottom divider.
	 */
	class OrderItemViewHolder extends BaseViewHolder<IbDetailInfoVo> {
		public static ChangeQuickRedirect changeQuickRedirect;
		private ImageView imgUrl;
		private TextView goodsName;
		private TextView brand;
		private TextView supplyPrice;
		private TextView skuQty;
		private TextView receiveQty;
		private View line_bottom;

		public OrderItemViewHolder(ViewGroup parent, @LayoutRes int itemViewId) {
			super(parent, itemViewId);
			imgUrl = (ImageView) itemView.findViewById(R.id.imgUrl_shopkeeper_order_detail_type_order_item_iv);
			goodsName = (TextView) itemView.findViewById(R.id.goodsName_shopkeeper_order_detail_type_order_item_tv);
			brand = (TextView) itemView.findViewById(R.id.brand_shopkeeper_order_detail_type_order_item_tv);
			supplyPrice = (TextView) itemView.findViewById(R.id.supplyPrice_shopkeeper_order_detail_type_order_item_tv);
			skuQty = (TextView) itemView.findViewById(R.id.skuQty_shopkeeper_order_detail_type_order_item_tv);
			receiveQty = (TextView) itemView.findViewById(R.id.receiveQty_shopkeeper_order_detail_type_order_item_tv);

			line_bottom = (View) itemView.findViewById(R.id.line_bottom);
		}

		@Override
		public void setData(IbDetailInfoVo data, int dataPosition) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { data, dataPosition }, this, changeQuickRedirect, false, 8495, new Class[] { IbDetailInfoVo.class, int.class }, void.class);
			if (proxyResult.isSupported) {
				return;
			}
			// With null data nothing is set, so a recycled row keeps the previous item's text and
			// image.
			if (data != null) {
				// The stored image path is expanded to a full URL before loading, unlike the
				// more-goods adapter, which passes the path unchanged.
				PsiImageLoader.loadImage(imgUrl, PsiImageLoader.getFullImageURL(data.getImgUrl()));
				String goodsNameStr = TextUtils.isEmpty(data.getGoodsName()) ? "商品名称" : data.getGoodsName();
				goodsName.setText(goodsNameStr);

				CharSequence brandStr = TextSpanUtils.getTextStyle("品牌  ", data.getBrand(), "#232323");
				brand.setText(brandStr);

				// Rounded half-up to two decimals, so 12.345 becomes "¥12.35" and a null price
				// shows "¥0.00".
				String supplyPriceStr = (data.getSupplyPrice() == null) ? "¥0.00" : "¥" + data.getSupplyPrice().setScale(2, BigDecimal.ROUND_HALF_UP).toString();
				CharSequence supplyPriceText = TextSpanUtils.getTextStyle("进货价  ", supplyPriceStr, "#FF3700");
				supplyPrice.setText(supplyPriceText);

				// Only source 2 writes the product quantity; for other sources the view keeps its
				// inflated or recycled text.
				if (goodsSource == 2) {
					CharSequence skuQtyStr = TextSpanUtils.getTextStyle("商品数量  ", data.getSkuQty() + "", "#232323");
					skuQty.setText(skuQtyStr);
				}
				CharSequence receiveQtyStr = TextSpanUtils.getTextStyle("收货数量  ", data.getReceiveQty() + "", "#232323");
				receiveQty.setText(receiveQtyStr);

				// The divider is hidden under the row whose data is flagged isLast and shown on
				// all others, so recycled rows must reset it either way.
				if (data.isLast) {
					line_bottom.setVisibility(View.GONE);
				} else {
					line_bottom.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Header row that shows only the order status label.
	 */
	class StatusViewHolder extends BaseViewHolder<IbDetailInfoVo> {
		public static ChangeQuickRedirect changeQuickRedirect;
		private TextView orderStatus;

		public StatusViewHolder(ViewGroup parent, @LayoutRes int itemViewId) {
			super(parent, itemViewId);

			orderStatus = (TextView) itemView.findViewById(R.id.orderStatus_shopkeeper_order_detail_type_status_tv);
		}

		@Override
		public void setData(IbDetailInfoVo data, int dataPosition) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { data, dataPosition }, this, changeQuickRedirect, false, 8496, new Class[] { IbDetailInfoVo.class, int.class }, void.class);
			if (proxyResult.isSupported) {
				return;
			}
			// Data is passed straight through, since getOrderStatusTip already falls back to its
			// default label for null.
			orderStatus.setText(getOrderStatusTip(data));
		}
	}

	/**
	 * Footer row with the total and received amounts, the order number with its title, and the
	 * creation time.
	 */
	class FootViewHolder extends BaseViewHolder<IbDetailInfoVo> {
		public static ChangeQuickRedirect changeQuickRedirect;
		private TextView totalMoney;
		private TextView totalReceiveMoney;
		private TextView waybillCode;
		private TextView createTime;
		private TextView text_title;
		private View line_trueprice;
		private View layout_trueprice;

		public FootViewHolder(ViewGroup parent, @LayoutRes int itemViewId) {
			super(parent, itemViewId);
			totalMoney = (TextView) itemView.findViewById(R.id.totalMoney_shopkeeper_order_detail_type_foot_tv);
			totalReceiveMoney = (TextView) itemView.findViewById(R.id.totalRecevieMoney_shopkeeper_order_detail_type_foot_tv);
			waybillCode = (TextView) itemView.findViewById(R.id.waybillCode_shopkeeper_order_detail_type_foot_tv);
			createTime = (TextView) itemView.findViewById(R.id.createTime_shopkeeper_order_detail_type_foot_tv);

			text_title = (TextView) itemView.findViewById(R.id.text_title);
			line_trueprice = (View) itemView.findViewById(R.id.line_trueprice);
			layout_trueprice = (View) itemView.findViewById(R.id.layout_trueprice);
		}

		@Override
		public void setData(IbDetailInfoVo data, int dataPosition) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { data, dataPosition }, this, changeQuickRedirect, false, 8494, new Class[] { IbDetailInfoVo.class, int.class }, void.class);
			if (proxyResult.isSupported) {
				return;
			}
			if (data != null) {
				// Uses the same source test as getItemViewType. Lists without a header use the
				// receipt-number title and hide the actual-price block; sources 1 and 2 use the
				// purchase-number title and show it.
				if (goodsSource != 1 && goodsSource != 2) {
					text_title.setText("收货单号");
					line_trueprice.setVisibility(View.GONE);
					layout_trueprice.setVisibility(View.GONE);
				} else {
					text_title.setText("采购单号");
					line_trueprice.setVisibility(View.VISIBLE);
					layout_trueprice.setVisibility(View.VISIBLE);
				}

				// Each amount is written only when non-null, rounded half-up to two decimals. A
				// null amount leaves whatever text the view already had.
				if (data.getTotalMoney() != null) {
					totalMoney.setText("¥" + data.getTotalMoney().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
				}

				if (data.getTotalReceiveMoney() != null) {
					totalReceiveMoney.setText("¥" + data.getTotalReceiveMoney().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
				}

				String waybillCodeStr = TextUtils.isEmpty(data.getWaybillCode()) ? "" : data.getWaybillCode();
				waybillCode.setText(waybillCodeStr);

				if (data.getCreateTime() != null) {
					// The creation time is shown to the minute, for example "2020-03-05 14:07"; a
					// null time leaves the view unchanged.
					createTime.setText(DateUtil.parseDate(data.getCreateTime(), "yyyy-MM-dd HH:mm"));
				}
			}
		}
	}
}
