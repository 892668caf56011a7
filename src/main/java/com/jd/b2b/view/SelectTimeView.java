/*
 * Date-range filter for the order center, shown in a PopupWindow. It starts from the start and end
 * dates held statically in OrderCenterTabFragment and lets the user pick each one through a single
 * shared DoubleDatePickerDialog. Picks are kept in tempStart and tempEnd until confirmed. On
 * confirm with both dates set, it dismisses the popup passed to setwin and broadcasts the range;
 * otherwise it shows a toast.
 */
package com.jd.b2b.view;
import com.jd.b2b.component.view.DoubleDatePickerDialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.fragment.OrderCenterTabFragment;
import com.weltetia.common.utils.ToastUtils;

import java.util.Calendar;

/**
 * 订单中心筛选时间视图
 */
public class SelectTimeView extends LinearLayout implements View.OnClickListener {
	private Activity activity;
	PopupWindow win;
	private TextView sureBtn;
	private int year, month, day;
	TextView startTxt, endTxt;
	String tempStart;// 临时起始日期
	String tempEnd;// 临时结束日期
	/**
	 * Tells the shared dialog's callback which of the two dates to overwrite.
	 */
	int clickIndex;// 记录点击的id
	private DoubleDatePickerDialog doubleDatePickerDialog;
	private Handler handler;
	private int maxDays;

	public SelectTimeView(Activity activity) {
		super(activity);
		LayoutInflater inflater = LayoutInflater.from(activity);
		inflater.inflate(R.layout.order_center_time_filter_window, this, true);
		this.activity = activity;
		tempStart = OrderCenterTabFragment.startDate;
		tempEnd = OrderCenterTabFragment.endDate;
		initView();
		// Must follow initView, because setSureBtnState uses sureBtn.
		setSureBtnState();
	}

	/**初始化视图*/
	private void initView() {
		sureBtn = (TextView) findViewById(R.id.sure_btn);
		startTxt = (TextView) findViewById(R.id.txt_start);
		endTxt = (TextView) findViewById(R.id.txt_end);
		if (OrderCenterTabFragment.startDate != null) {
			startTxt.setText(OrderCenterTabFragment.startDate);
		}
		if (OrderCenterTabFragment.endDate != null) {
			endTxt.setText(OrderCenterTabFragment.endDate);
		}
		sureBtn.setOnClickListener(this);
		startTxt.setOnClickListener(this);
		endTxt.setOnClickListener(this);
		// 获取日历控件对象
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// One dialog serves both fields and is initialised to today's year, month and day from
		// Calendar.
		doubleDatePickerDialog = new DoubleDatePickerDialog(activity, 0, new DoubleDatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker datePicker, int year, int month, int day) {
				// The ints are joined as passed with no zero padding, so month 3 and day 5 give a
				// string ending in "-3-5".
				String monthString = Integer.toString(month);
				String dayString = Integer.toString(day);
				String dateString = year + "-" + monthString + "-" + dayString;
				if (clickIndex == R.id.txt_start) {
					tempStart = dateString;
					startTxt.setText(tempStart);
					setSureBtnState();
				} else if (clickIndex == R.id.txt_end) {
					tempEnd = dateString;
					endTxt.setText(tempEnd);
					setSureBtnState();
				}
			}
		}, year, month, day, true);
	}

	/**设置确定按钮的状态*/
	final void setSureBtnState() {
		// Gray until both dates exist; the button stays clickable, and onClick shows a toast in
		// the gray case.
		if (tempStart == null || tempEnd == null) {
			sureBtn.setBackgroundResource(R.drawable.btn_bg_gray);
		} else {
			sureBtn.setBackgroundResource(R.drawable.btn_bg_red);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_start:
			clickIndex = R.id.txt_start;
			doubleDatePickerDialog.show();
			break;
		case R.id.txt_end:
			clickIndex = R.id.txt_end;
			doubleDatePickerDialog.show();
			break;
		case R.id.sure_btn:
			// Only checks for null; the order of start and end is not compared.
			if (tempStart == null || tempEnd == null) {
				ToastUtils.showToast("请选择时间");
			} else {
				if (win != null) {
					win.dismiss();
				}
				// The popup is dismissed first, then the range goes out as extras "start" and
				// "end" on the ORDERCENTER_TIMEFILTER action.
				sendBroadCast();
			}
			break;
		default:
			break;
		}
	}

	/**发送广播*/
	private void sendBroadCast() {
		Intent intent = new Intent();
		intent.putExtra("start", tempStart);
		intent.putExtra("end", tempEnd);
		intent.setAction("android:b2b:ORDERCENTER_TIMEFILTER");
		activity.sendBroadcast(intent);
	}

	public void setwin(PopupWindow win) {
		this.win = win;
	}

}
