/*
 * Renders a list of inbound orders (IbMainInfoVo) using two row layouts. Orders with more than one
 * detail line get a row holding a horizontal nested list of goods. Every other order gets a
 * single-good row showing the first detail's image, name and brand. Both holders bind the same
 * header fields (source badge, creation time, goods count and total amount), and both set the
 * item's hasReveiveALL flag while choosing the action button label. Row taps go to the base
 * adapter's item-click listener, the action button goes to OnItemButtonClickListener with the row
 * position, and taps inside the nested list open the order detail screen through the hosting
 * fragment.
 */
package com.jd.psi.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.component.util.DateUtil;
import com.jd.psi.R;
import com.jd.psi.adapter.base.BaseRecyclerAdapter;
import com.jd.psi.adapter.base.BaseViewHolder;
import com.jd.psi.bean.history.IbDetailVo;
import com.jd.psi.bean.history.IbMainInfoVo;
import com.jd.psi.ui.history.PSIShopkeeperOrderDetailActivity;
import com.jd.psi.utils.PSIStringUtil;
import com.jd.psi.utils.TextSpanUtils;
import com.jd.psi.utils.image.PsiImageLoader;

import java.math.BigDecimal;
import java.util.List;

public class ShopkeeperOrderQueryRecylerViewAdapter extends BaseRecyclerAdapter<IbMainInfoVo> {

	/**
	 * View-type codes returned by getItemViewType and matched by the switch in
	 * onCreateBaseViewHolder, so the two must stay in step.
	 */
	private final int Type_Single_Good=0;
	private final int Type_More_Goods=1;
	private OnItemButtonClickListener onItemButtonClickListener;
	/**
	 * Host fragment used to start the detail screen, so the activity result is delivered to this
	 * fragment rather than to its activity.
	 */
	private Fragment fragment;
	
	public ShopkeeperOrderQueryRecylerViewAdapter(Context context, Fragment fragment) {
		super(context);
		this.fragment = fragment;
	}
	@Override
	public int getItemViewType(int position) {
		int type = Type_Single_Good;
		List<IbDetailVo> detailList = getItem(position).getIbDetailVoList();
		if (detailList != null && detailList.size() > 1) {
			type = Type_More_Goods;
		}
		return type;
	}

	@Override
	public BaseViewHolder<IbMainInfoVo> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
		// Only codes 0 and 1 get a holder; any other view type falls through and null is returned.
		BaseViewHolder holder = null;
		switch (viewType) {
			case Type_Single_Good:
				holder=new SingleGoodViewHolder(parent,R.layout.item_psi_shopkeeper_order_query_single_good);
				break;
			case Type_More_Goods:
				holder=new MoreGoodsViewHolder(parent,R.layout.item_psi_shopkeeper_order_query_more_goods);
				break;
			default:
				break;
		}
		return holder;
	}

	/**
	 * Row for an order with at most one detail line, showing that line's picture, name and brand
	 * directly in the row.
	 */
	class SingleGoodViewHolder extends BaseViewHolder<IbMainInfoVo>{
		ImageView imgUrl;
		TextView jdSign;
		View line;
		TextView createTime;
		TextView orderStatus;
		TextView goodsName;
		TextView brand;
		TextView goodsTotalQty;
		TextView totalMoney;
		Button receivedGood;
		public SingleGoodViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
			super(parent, layoutId);
			imgUrl= (ImageView) itemView.findViewById(R.id.imgUrl_item_shopkeeper_order_query_single_good_iv);
			jdSign= (TextView) itemView.findViewById(R.id.jdSign_item_shopkeeper_order_query_single_good_tv);
			line= itemView.findViewById(R.id.line_item_shopkeeper_order_query_single_good);
			createTime= (TextView) itemView.findViewById(R.id.createTime_item_shopkeeper_order_query_single_good_tv);
			orderStatus= (TextView) itemView.findViewById(R.id.orderStatus_item_shopkeeper_order_query_single_good_tv);
			goodsName= (TextView) itemView.findViewById(R.id.goodsName_item_shopkeeper_order_query_single_good_tv);
			brand= (TextView) itemView.findViewById(R.id.brand_item_shopkeeper_order_query_single_good_tv);
			goodsTotalQty= (TextView) itemView.findViewById(R.id.goodsTotalQty_item_shopkeeper_order_query_single_good_tv);
			totalMoney= (TextView) itemView.findViewById(R.id.totalMoney_item_shopkeeper_order_query_single_good_tv);
			receivedGood= (Button) itemView.findViewById(R.id.receiveGood_item_shopkeeper_order_query_single_good_btn);
			
			// Forwards the button tap with the adapter position read at click time, so the
			// position is still correct after items move.
			receivedGood.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemButtonClickListener!=null) {
						onItemButtonClickListener.onReceivedGood(itemView,getPosition());
					}
				}
			});
			
			// Whole-row taps are routed to this holder's onClick below, which hands them to the
			// base adapter's item-click listener.
			itemView.setOnClickListener(this);
		}

		@Override
		public void setData(IbMainInfoVo mainVo, int position) {
			if(mainVo==null)return;
			// A null source hides the badge; source values 1, 3 and 4 each set their own label
			// text.
			if(mainVo.getSource()!=null){
				jdSign.setVisibility(View.VISIBLE);
				if(mainVo.getSource().byteValue()==1){
					jdSign.setText("掌柜宝");
				}else if(mainVo.getSource().byteValue()==3){
					jdSign.setText("分销商采");
				}else if(mainVo.getSource().byteValue()==4){
					jdSign.setText("JD");
				}
			}else{
				jdSign.setVisibility(View.GONE);
			}
			// The receive label is shown only when unreceived quantity is above zero and a waybill
			// code passes the non-empty check. For example, 3 unreceived with a waybill gives the
			// receive label, while 0 unreceived gives the print label. The decision is also
			// written to the item's hasReveiveALL flag, so it stays on the model after binding.
			if(mainVo.getTotalUnreceiveQty().intValue()>0&&!PSIStringUtil.checkNullAndEmpty(mainVo.getWaybillCode())){
				mainVo.hasReveiveALL = false;
				receivedGood.setText("收货");
			}else{
				mainVo.hasReveiveALL = true;
				receivedGood.setText("打印");
			}
			// Formats the creation time to minute precision; a missing time clears the text so a
			// recycled row keeps no old value.
			if(mainVo.getCreateTime()!=null){
				createTime.setText(DateUtil.parseDate(mainVo.getCreateTime(),"yyyy-MM-dd HH:mm"));
			}else{
				createTime.setText("");
			}
			// Null and zero quantities both render as a count of 0.
			if(mainVo.getGoodsTotalQty()!=null&&mainVo.getGoodsTotalQty()!=0){
				goodsTotalQty.setText("共"+mainVo.getGoodsTotalQty()+"件商品");
			}else{
				goodsTotalQty.setText("共0件商品");
			}
			if(mainVo.getTotalMoney()!=null){
				// Rounds half-up to two decimals, e.g. 12.345 becomes ¥12.35 and 7 becomes ¥7.00.
				totalMoney.setText("¥"+mainVo.getTotalMoney().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
			}else{
				totalMoney.setText("¥0.00");
			}
			// Only the first detail is shown. A null first entry still triggers an image load with
			// an empty URL, so the view is reset instead of keeping a recycled picture.
			if(mainVo.getIbDetailVoList()!=null&&mainVo.getIbDetailVoList().size()>0){
				IbDetailVo detail = mainVo.getIbDetailVoList().get(0);
				String url = "";
				if(detail!=null){
					url = detail.getImgUrl();
				}
				PsiImageLoader.loadImage(imgUrl, url);
				if(detail!=null){
					goodsName.setText(TextUtils.isEmpty(detail.getGoodsName())?"商品名称":detail.getGoodsName());
					// The brand is rendered as a styled span after a fixed prefix, with the value
					// coloured #232323.
					brand.setText(TextSpanUtils.getTextStyle("品牌  ",detail.getBrand(),"#232323"));
				}else{
					goodsName.setText("商品名称");
					brand.setText("品牌：");
				}
			}else{
				goodsName.setText("商品名称");
				brand.setText("品牌：");
				PsiImageLoader.loadImage(imgUrl, "");
			}
		}

		@Override
		public void onClick(View v) {
			if(getOnItemClickListener()!=null){
				getOnItemClickListener().onItemClick(v,getPosition());
			}
		}
	}
	
	/**
	 * Row for an order with several detail lines; the goods are shown by a nested adapter created
	 * once per holder and refilled on every bind.
	 */
	class MoreGoodsViewHolder extends BaseViewHolder<IbMainInfoVo>{
		View line;
		TextView jdSign;
		TextView createTime;
		TextView orderStatus;
		TextView goodsTotalQty;
		TextView totalMoney;
		Button receivedGood;
		RecyclerView rec;
		ShopkeeperOrderQueryMoreGoodsRecylerViewAdapter mAdapter;
		
		public MoreGoodsViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
			super(parent, layoutId);
			line= itemView.findViewById(R.id.line_shopkeeper_order_query_more_goods);
			jdSign= (TextView) itemView.findViewById(R.id.jdSign_item_shopkeeper_order_query_more_goods_tv);
			createTime= (TextView) itemView.findViewById(R.id.createTime_item_shopkeeper_order_query_more_goods_tv);
			orderStatus= (TextView) itemView.findViewById(R.id.orderStatus_item_shopkeeper_order_query_more_goods_tv);
			goodsTotalQty= (TextView) itemView.findViewById(R.id.goodsTotalQty_item_shopkeeper_order_query_more_goods_tv);
			totalMoney= (TextView) itemView.findViewById(R.id.totalMoney_item_shopkeeper_order_query_more_goods_tv);
			receivedGood= (Button) itemView.findViewById(R.id.receiveGood_item_shopkeeper_order_query_more_goods_btn);
			rec= (RecyclerView) itemView.findViewById(R.id.item_shopkeeper_order_query_more_goods_recv);
			
			// A horizontal linear layout makes the goods scroll sideways inside the row.
			rec.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
			mAdapter=new ShopkeeperOrderQueryMoreGoodsRecylerViewAdapter(getContext());
			rec.setAdapter(mAdapter);
			
			receivedGood.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemButtonClickListener!=null) {
						onItemButtonClickListener.onReceivedGood(itemView,getPosition());
					}
				}
			});
			
			itemView.setOnClickListener(this);
			
		}

		@Override
		public void setData(final IbMainInfoVo mainVo, int position) {
			// The listener is replaced on every bind so that it captures the order currently
			// bound. Otherwise a recycled holder would open a previous order. It passes the order
			// number and the whole order to the detail screen with request code 101.
			mAdapter.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(View itemView, int position) {
					Intent intent = new Intent(getContext(), PSIShopkeeperOrderDetailActivity.class);
					intent.putExtra("ibNo", mainVo.getIbNo());
					intent.putExtra("ibMainInfoVo", mainVo);
					fragment.startActivityForResult(intent, 101);
				}
			});
			if(mainVo==null)return;
			if(mainVo.getSource()!=null){
				jdSign.setVisibility(View.VISIBLE);
				if(mainVo.getSource().byteValue()==1){
					jdSign.setText("掌柜宝");
				}else if(mainVo.getSource().byteValue()==3){
					jdSign.setText("分销商采");
				}else if(mainVo.getSource().byteValue()==4){
					jdSign.setText("JD");
				}
			}else{
				jdSign.setVisibility(View.GONE);
			}
			if(mainVo.getTotalUnreceiveQty().intValue()>0&&!PSIStringUtil.checkNullAndEmpty(mainVo.getWaybillCode())){
				mainVo.hasReveiveALL = false;
				receivedGood.setText("收货");
			}else{
				mainVo.hasReveiveALL = true;
				receivedGood.setText("打印");
			}
			if(mainVo.getCreateTime()!=null){
				createTime.setText(DateUtil.parseDate(mainVo.getCreateTime(), "yyyy-MM-dd HH:mm"));
			}else{
				createTime.setText("");
			}
			if(mainVo.getGoodsTotalQty()!=null&&mainVo.getGoodsTotalQty()!=0){
				goodsTotalQty.setText("共"+mainVo.getGoodsTotalQty()+"件商品");
			}else{
				goodsTotalQty.setText("共0件商品");
			}
			if(mainVo.getTotalMoney()!=null){
				totalMoney.setText("¥"+mainVo.getTotalMoney().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
			}else{
				totalMoney.setText("¥0.00");
			}
			// A missing or empty detail list clears the nested adapter, so no goods from a
			// previously bound order remain visible.
			if(mainVo.getIbDetailVoList()!=null&&mainVo.getIbDetailVoList().size()>0){
				mAdapter.setData(mainVo.getIbDetailVoList());
			}else{
				mAdapter.clear();
			}
		}

		@Override
		public void onClick(View v) {
			if(getOnItemClickListener()!=null){
				getOnItemClickListener().onItemClick(v,getPosition());
			}			
		}
	}
	
	/**
	 * Only one listener is held; a later call replaces the earlier one.
	 */
	public void setOnItemButtonClickListener(OnItemButtonClickListener l){
		this.onItemButtonClickListener = l;
	}
	public interface OnItemButtonClickListener{
		void onReceivedGood(View itemView,int position);
		void onShowLogistics(View itemView,int position);
	}
}
