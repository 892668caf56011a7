/*
 * Payment-method picker shown inside a PopupWindow. It lists the payments of a RealTradeEntity
 * through SelectPayWayAdapter and reports the tapped one to the caller's handler. setwin must be
 * called with the hosting popup for item taps and the cancel button to dismiss it; without it,
 * both leave the popup open.
 */
package com.jd.b2b.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.adapter.SelectPayWayAdapter;
import com.jd.b2b.modle.RealTradeEntity;

/**
 * 选择支付方式视图
 */
public class SelectPayWayView extends LinearLayout implements View.OnClickListener {
	private TextView cancelBtn;
	private ListView listView;
	private Activity activity;
	PopupWindow win;
	Handler handler;
	RealTradeEntity realTradeEntity;

	public SelectPayWayView(Activity activity, Handler handler, RealTradeEntity realTradeEntity) {
		super(activity);
		LayoutInflater inflater = LayoutInflater.from(activity);
		inflater.inflate(R.layout.select_pay_way_layout, this, true);
		this.activity = activity;
		this.handler = handler;
		this.realTradeEntity = realTradeEntity;
		initView();
	}

	/**初始化视图*/
	private void initView() {
		cancelBtn = (TextView) findViewById(R.id.cancel_action);
		listView = (ListView) findViewById(R.id.selectpayway_list_view);
		SelectPayWayAdapter adapter = new SelectPayWayAdapter(activity, realTradeEntity, handler);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position indexes getPayments directly, and the chosen payment travels
				// as msg.obj with what code 7, which the receiving handler must treat as a payment
				// choice.
				Message msg = handler.obtainMessage();
				msg.obj = realTradeEntity.getPayments().get(position);
				msg.what = 7;
				handler.sendMessage(msg);
				if (win != null) {// 设置popwin消失
					win.dismiss();
				}
			}
		});
		cancelBtn.setOnClickListener(this);
	}

	/**
	 * The cancel button is the only view registered to this listener, so any click here just
	 * closes the popup.
	 */
	@Override
	public void onClick(View v) {
		if (win != null) {// 设置popwin消失
			win.dismiss();
		}
	}

	public void setwin(PopupWindow win) {
		this.win = win;
	}

}
