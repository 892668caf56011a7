/*
 * Binds each order summary to a recycled list row showing its submit time, state text, payable
 * amount, latest tracking entry, a strip of goods images and action buttons chosen by the numeric
 * order state. Row taps open the order detail or logistics screens. The pay button asks the server
 * for a payment URL and hands it to the hosting activity. The angle button adds the order's
 * non-gift goods to the cart and then broadcasts an index change. Every click path casts the
 * context to MyActivity, and the two static listener classes keep an adapter reference to reach
 * that context and toshopping.
 */
package com.jd.b2b.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.activity.AppraiseActivity;
import com.jd.b2b.activity.HisRealOrderDetailActivity;
import com.jd.b2b.activity.LogisticsOrderDetail;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.OrderListObj$CetusOrderList;
import com.jd.b2b.modle.OrderListObj$CetusOrderWareList;
import com.jd.b2b.request.OrderRequest;
import com.jd.b2b.component.util.FormatUtil;
import com.jd.b2b.util.HttpUtil;
import com.jd.b2b.util.MaindianUtil;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.HttpGroup.HttpError;
import com.weltetia.common.utils.HttpGroup.HttpSettingParams;
import com.weltetia.common.utils.HttpGroup.OnCommonListener;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JSONObjectProxy;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OrderCenterListAdapter extends BaseAdapter {
	/**
	 * Backing list; the constructor swaps a null argument for an empty list, so getCount can call
	 * size without a check.
	 */
	private List<OrderListObj$CetusOrderList> morderlist;
	/**
	 * Package-visible so the static listener classes can reach it through their adapter field; it
	 * is cast to MyActivity wherever an activity is needed.
	 */
	Context context;
	private LayoutInflater inflater;

	public OrderCenterListAdapter(Context context,
			List<OrderListObj$CetusOrderList> orderlist) {
		this.context = context;
		if(orderlist == null){
			morderlist = new ArrayList<OrderListObj$CetusOrderList>();
		}else{
			morderlist = orderlist;
		}
		inflater = LayoutInflater.from(context);
	}

    /**
     * Replaces the list reference without notifying observers, so the caller has to trigger the
     * refresh; unlike the constructor, a null argument is stored as is.
     */
    public void setData(List<OrderListObj$CetusOrderList> orderlist){
    	morderlist = orderlist;
    }
	public int getCount() {
		return morderlist.size();
	}

	public Object getItem(int position) {
		return morderlist.get(position);
	}

	/**
	 * The position doubles as the id, so ids follow list order rather than the orders themselves.
	 */
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The holder caches the row's child views so a recycled row skips the findViewById
		// lookups; it travels with the row through setTag and getTag.
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.order_center_list_item,
					null);
			holder.tv_order_time = (TextView) convertView
					.findViewById(R.id.tv_order_time);
			holder.order_type_name = (TextView) convertView
					.findViewById(R.id.order_type_name);
			holder.total_price = (TextView) convertView
					.findViewById(R.id.total_price);
			holder.order_layout = (LinearLayout) convertView
					.findViewById(R.id.order_layout);

			holder.genzong_text = (TextView) convertView
					.findViewById(R.id.genzong_text);
			holder.genzong_time = (TextView) convertView
					.findViewById(R.id.genzong_time);
			holder.genzong_lay = (RelativeLayout) convertView
					.findViewById(R.id.genzong_lay);

			holder.btn_his_real_order_cancel = (Button) convertView
					.findViewById(R.id.btn_his_real_order_cancel);
			holder.btn_his_real_order_appraise = (Button) convertView
					.findViewById(R.id.btn_his_real_order_appraise);
			holder.btn_his_real_order_angle = (Button) convertView
					.findViewById(R.id.btn_his_real_order_angle);
			holder.btn_his_real_order_topay = (Button) convertView
					.findViewById(R.id.btn_his_real_order_topay);
			holder.btn_his_real_order_vis = (Button) convertView
					.findViewById(R.id.btn_his_real_order_vis);
			holder.imagelist = (HorizontalScrollView) convertView
					.findViewById(R.id.imagelist);
			
			holder.my_share_line_3= convertView.findViewById(R.id.my_share_line_3);
			holder.my_share_line_2= convertView.findViewById(R.id.my_share_line_2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every value, visibility and listener below is set again on each call, because a recycled
		// row still carries the previous order's content and click handlers.
		final OrderListObj$CetusOrderList order = morderlist.get(position);

		String ordertime = FormatUtil.getFormatedDateTimeNoS(order
				.getDateSubmit());
		holder.tv_order_time.setText(ordertime);
		holder.order_type_name.setText(order.getOrderStateStr());
		// States 18 and -100 share the new_color text color, and further down they are the only
		// states that show the angle button.
		if(order.getOrderState() == 18 || order.getOrderState() == -100){
			holder.order_type_name.setTextColor(context.getResources().getColor(R.color.new_color));
		}else{
			holder.order_type_name.setTextColor(context.getResources().getColor(R.color.order_color));
		}
		
		holder.total_price.setText(order.getShouldPayStr());

		if (order.getOrderTrack() != null) {
			holder.my_share_line_2.setVisibility(View.VISIBLE);
			holder.genzong_lay.setVisibility(View.VISIBLE);
			holder.genzong_text.setText(order.getOrderTrack().getContent());
			holder.genzong_time.setText(FormatUtil.getFormatedDateTimeNoS(order
					.getOrderTrack().getCreationTime().longValue()));
		} else {
			holder.my_share_line_2.setVisibility(View.GONE);
			holder.genzong_lay.setVisibility(View.GONE);
		}
		holder.btn_his_real_order_cancel
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});

		// Opens the logistics screen; unlike the detail and appraise intents, the order id goes in
		// as a String built by concatenation.
		holder.genzong_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				MyActivity activity = (MyActivity) context;

				Intent intent = new Intent(activity,
						LogisticsOrderDetail.class);
				intent.putExtra("orderId", order.getOrderId() + "");
				activity.startActivity(intent);
			}
		});

		// Cleared first because a recycled row still holds the image views added for the previous
		// order.
		holder.order_layout.removeAllViews();

		final ArrayList<OrderListObj$CetusOrderWareList> defalutGoods = order
				.getCetusOrderWareList();

		if (defalutGoods == null || defalutGoods.size() == 0) {
			holder.imagelist.setVisibility(View.GONE);
			holder.my_share_line_2.setVisibility(View.GONE);
			holder.my_share_line_3.setVisibility(View.GONE);
		} else {
			holder.imagelist.setVisibility(View.VISIBLE);
			holder.my_share_line_2.setVisibility(View.VISIBLE);
			holder.my_share_line_3.setVisibility(View.VISIBLE);
			// One small view per ware, with the gift badge shown only for gift items; with three
			// wares the first gets no left margin and the second and third get 20 pixels each, so
			// the images sit 20 pixels apart.
			for (int i = 0; i < defalutGoods.size(); i++) {
				View view = inflater.inflate(R.layout.order_defalutgoods, null);
				ImageView goodImage = (ImageView) view
						.findViewById(R.id.goodImage);

				TextView gift = (TextView) view.findViewById(R.id.gift);
				if (defalutGoods.get(i).getIsGift()) {
					gift.setVisibility(View.VISIBLE);
				} else {
					gift.setVisibility(View.GONE);
				}
				JDImageUtils.setViewImage((MyActivity) context, goodImage,
						defalutGoods.get(i).getImgPath(), 0, 0, true);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				if (i != 0) {
					params.leftMargin = 20;
				}
				holder.order_layout.addView(view, params);
			}
		}

		// Action buttons shown depend on the order state
		if (order.getOrderState() == 1) {
			// State 1 shows only the pay button; the cancel button is GONE in all four branches.
			holder.btn_his_real_order_cancel.setVisibility(View.GONE);
			holder.btn_his_real_order_topay.setVisibility(View.VISIBLE);
			holder.btn_his_real_order_angle.setVisibility(View.GONE);
			holder.btn_his_real_order_vis.setVisibility(View.GONE);
		} else if (order.getOrderState() == 18 || order.getOrderState() == -100) {
			holder.btn_his_real_order_cancel.setVisibility(View.GONE);
			holder.btn_his_real_order_topay.setVisibility(View.GONE);
			holder.btn_his_real_order_angle.setVisibility(View.VISIBLE);
			holder.btn_his_real_order_vis.setVisibility(View.GONE);
		} else if (order.getOrderState() == 0) {
			holder.btn_his_real_order_cancel.setVisibility(View.GONE);
			holder.btn_his_real_order_topay.setVisibility(View.GONE);
			holder.btn_his_real_order_angle.setVisibility(View.GONE);
			holder.btn_his_real_order_vis.setVisibility(View.GONE);
		}
		else {
			// Any state other than 1, 18, -100 and 0 also hides every button, but the vis button
			// is INVISIBLE rather than GONE, so it still takes up its space in the layout.
			holder.btn_his_real_order_vis.setVisibility(View.INVISIBLE);
			holder.btn_his_real_order_cancel.setVisibility(View.GONE);
			holder.btn_his_real_order_topay.setVisibility(View.GONE);
			holder.btn_his_real_order_angle.setVisibility(View.GONE);
		}
		
		//是否评论显示
		if(order.getEvaluateStatus()==1){
			// The appraise button depends only on evaluateStatus being 1, not on the order state.
			holder.btn_his_real_order_appraise.setVisibility(View.VISIBLE);
		}else{
			holder.btn_his_real_order_appraise.setVisibility(View.GONE);
		}
		holder.btn_his_real_order_appraise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,AppraiseActivity.class);
				MyActivity activity = (MyActivity)context;
				intent.putExtra("orderId",order.getOrderId());
				activity.startActivity(intent);
			}
		});
		
		
		holder.btn_his_real_order_topay
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MyActivity activity = (MyActivity) context;
						// The reply is handled by PayUrllinstener, which may open the pay page
						// through the activity.
						OrderRequest.getPayUrl(order.getOrderId(),
								new PayUrllinstener(OrderCenterListAdapter.this), activity);
					}
				});

		holder.btn_his_real_order_angle
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MyActivity activity = (MyActivity) context;
						// defalutGoods is the list captured at bind time, so this guard covers
						// orders with no ware list; an empty list still sends an add-to-cart
						// request with no ids.
						if (defalutGoods == null) {
							return;
						}
						total = defalutGoods.size();
						add = 0;

						ArrayList<String> pids = new ArrayList<String>();
						ArrayList<String> pNums = new ArrayList<String>();
						// Gifts are left out of the request, but the two tracking calls below run
						// for every ware, gifts included; pids and pNums grow together, so index i
						// in one matches index i in the other.
						for (int i = 0; i < defalutGoods.size(); i++) {
							if (!defalutGoods.get(i).getIsGift()) {
								pids.add(defalutGoods.get(i).getProductId());
								int nums = defalutGoods.get(i).getNum();
								// A quantity of 0 is sent as 1, so a ware with num 0 adds one
								// unit.
								if (nums == 0) {
									nums = 1;
								}

								pNums.add("" + nums);

							}
							MaindianUtil.saveMaidian("orderdetail", "" + defalutGoods.get(i).getProductId());
							
							MaindianUtil.productSaveMaidian(
									MaindianUtil.getProductMaidian(), defalutGoods
											.get(i).getProductId());
						}

						// addCartListener calls toshopping on both success and failure.
						HttpUtil.AddCart(new addCartListener(
								OrderCenterListAdapter.this), activity,
								pids, pNums);
					}
				});

		// Tapping the goods strip or the whole row opens the same detail screen with request code
		// 101, so the hosting activity's onActivityResult can tell this return apart.
		holder.order_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						HisRealOrderDetailActivity.class);
				MyActivity activity = (MyActivity) context;
				intent.putExtra("orderId", order.getOrderId());
				activity.startActivityForResult(intent, 101);
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						HisRealOrderDetailActivity.class);
				MyActivity activity = (MyActivity) context;
				intent.putExtra("orderId", order.getOrderId());
				activity.startActivityForResult(intent, 101);
			}
		});
		return convertView;
	}

	int total = -1;

	int add = 0;

	/**
	 * Views found once per inflated row; the fields mirror the ids looked up in getView.
	 */
	static class ViewHolder {
		TextView tv_order_time;
		TextView order_type_name;
		TextView total_price;
		LinearLayout order_layout;
		RelativeLayout genzong_lay;
		TextView genzong_text;
		TextView genzong_time;
		Button btn_his_real_order_cancel;
		Button btn_his_real_order_appraise;
		Button btn_his_real_order_topay;
		Button btn_his_real_order_angle;
		Button btn_his_real_order_vis;
		HorizontalScrollView imagelist;
		View my_share_line_3;
		View my_share_line_2;

	}

	/**
	 * Static, so it holds no implicit outer reference and gets the adapter through its constructor
	 * instead. The response body is read but not checked, so toshopping runs whether or not the
	 * add succeeded.
	 */
	public static class addCartListener implements OnCommonListener {

		public addCartListener(OrderCenterListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onEnd(HttpGroup.HttpResponse response) {
			response.getJSONObject();

			MyActivity activity = (MyActivity) adapter.context;
			// toshopping is handed to the activity's post rather than called directly inside the
			// callback.
			activity.post(new Runnable() {

				@Override
				public void run() {
					adapter.toshopping();
				}
			});
		}

		@Override
		public void onError(HttpError error) {

			MyActivity activity = (MyActivity) adapter.context;

			activity.post(new Runnable() {

				@Override
				public void run() {

					adapter.toshopping();
				}
			});

		}

		OrderCenterListAdapter adapter;

		@Override
		public void onReady(HttpSettingParams setting) {

		}
	}

	/**
	 * Sends a broadcast with action com.b2b:setCurrentIndex and an index extra of 3 for a receiver
	 * of that action to handle; the adapter does no navigation itself.
	 */
	public void toshopping() {
		MyActivity context = (MyActivity) this.context;
		Intent intent = new Intent();
		intent.setAction("com.b2b:setCurrentIndex");
		intent.putExtra("index", 3);
		context.sendBroadcast(intent);

	}

	/**
	 * Opens the pay page only when the reply has code "0", a non-null data object and a non-empty
	 * payUrl. Any other reply, and any JSON exception (caught and printed), leaves the screen as
	 * it is. onError does nothing.
	 */
	public static class PayUrllinstener implements OnCommonListener {

		public PayUrllinstener(OrderCenterListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onEnd(HttpGroup.HttpResponse response) {
			JSONObjectProxy json = response.getJSONObject();

			try {

				if (json != null) {
					String code = json.getString("code");
					JSONObject data = null;
					if (json.isNull("data")) {
					} else {
						data = json.getJSONObject("data");
					}
					if ("0".equals(code) && data != null) {
						// Starting from the empty string lets a missing or null payUrl fail the
						// non-empty check below.
						String payUrl = "";
						if (data.isNull("payUrl")) {
						} else {
							payUrl = data.getString("payUrl");
						}
						if (!"".equals(payUrl)) {
							MyActivity activity = (MyActivity) adapter.context;

							activity.toMPay(payUrl, "京东支付", false, 2, false);
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(HttpError error) {

		}

		OrderCenterListAdapter adapter;

		@Override
		public void onReady(HttpSettingParams arg0) {
		}
	}

}
