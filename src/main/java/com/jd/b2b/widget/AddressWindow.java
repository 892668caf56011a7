/*
 * Shows an address list in a full-screen, focusable popup built from an inflated layout whose
 * ListView is bound to an AddressAdapter. The arrayList field is shared by the adapter and the
 * item-click handler, so setData has to replace both together for a tapped position to match the
 * entry on screen. A list tap, the close icon, the confirm button or a release above del_layout
 * all end in dismiss(). Only a list tap can first save ids and notify the listener.
 */
package com.jd.b2b.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jd.b2b.R;
import com.jd.b2b.adapter.AddressAdapter;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.interfaces.OnAddressSelectItemListener;
import com.jd.b2b.modle.ProductObject;
import com.jd.b2b.util.RefreshUtil;
import com.weltetia.common.utils.PreferenceUtil;

import java.util.ArrayList;

/**
 * Full-screen popup listing addresses. Tapping an entry with a non-empty id passes that entry's
 * ids to PreferenceUtil, notifies the listener, calls RefreshUtil.setRefresh() and closes the window.
 */
public class AddressWindow extends PopupWindow {

	public AddressWindow(MyActivity mContext, final OnAddressSelectItemListener mOnAddressSelectItemListener) {
		super(mContext);
		try {
			LayoutInflater mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mMenuView = mInflater.inflate(R.layout.address_pop_window, null);
			mAddressListView = (ListView) mMenuView
					.findViewById(R.id.lv_address);
			mClose = (ImageView) mMenuView.findViewById(R.id.iv_close);
			mConfirm = (Button) mMenuView.findViewById(R.id.btn_confirm);
			// The adapter starts on the empty list made by the field initialiser, which runs
			// before this body, so no entries appear until setData is called.
			mAddressAdapter = new AddressAdapter(arrayList, mContext);
			mAddressListView.setAdapter(mAddressAdapter);
			mAddressListView
					.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
												int position, long id) {
							try {
								// A position outside the current list skips the save and notify
								// steps but still reaches dismiss() below.
								if (arrayList.size() > position) {
									ProductObject.AddressListBean detail = arrayList
											.get(position);
									if (detail != null
											&& !TextUtils.isEmpty(detail.getId())) {

										// These zero defaults are what get saved if parsing fails.
										// For an id such as "abc", parseLong throws before any
										// getter runs, so all five values stay 0.
										long aid = 0;
										int cid = 0;
										int pid = 0;
										int ctid = 0;
										int tid = 0;
										try {
											aid = Long.parseLong(detail.getId());
											pid = detail.getProvinceId();
											ctid = detail.getCityId();
											cid = detail.getCountyId();
											tid = detail.getTownId();
										} catch (Exception e) {
											e.printStackTrace();
										}
										// The keys do not follow the getter order: cid holds the
										// county id and ctid holds the city id.
										PreferenceUtil.saveInt("cid", cid);
										PreferenceUtil.saveInt("ctid", ctid);
										PreferenceUtil.saveInt("pid", pid);
										PreferenceUtil.saveInt("tid", tid);
										PreferenceUtil.saveLong("aid", aid);
										if (mOnAddressSelectItemListener != null) {
											mOnAddressSelectItemListener
													.OnAddressSelectItem();
										}
										RefreshUtil.setRefresh();
									}
								}
								// Reached whether or not the tapped entry had an id, so tapping an
								// entry with an empty id just closes the window.
								dismiss();
							} catch (Exception e) {
							}

						}
					});
			mClose.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();

				}
			});
			mConfirm.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

			// 设置弹出窗体的View
			this.setContentView(mMenuView);
			// 设置弹出窗体的宽
			this.setWidth(LayoutParams.MATCH_PARENT);
			// 设置弹出窗体的高
			this.setHeight(LayoutParams.MATCH_PARENT);
			// 设置弹出窗体可获取焦点
			this.setFocusable(true);
			// 设置弹出窗体动画效果
			this.setAnimationStyle(R.style.popupwindow_anim);
			// 实例化一个ColorDrawable颜色为半透明
			ColorDrawable dw = new ColorDrawable(0xb0000000);
			// 设置弹出窗体的背景
			this.setBackgroundDrawable(dw);
			this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
			mMenuView.setOnTouchListener(new OnTouchListener() {

				public boolean onTouch(View v, MotionEvent event) {

					// Every event other than ACTION_UP is reported as consumed. An ACTION_UP at or
					// below the top of del_layout returns false and is left unhandled here.
					boolean returnboolean = true;

					// The top edge of del_layout is compared with the touch y in mMenuView's
					// coordinates, and a release above that edge counts as outside the panel.
					int height = mMenuView.findViewById(R.id.del_layout)
							.getTop();
					int y = (int) event.getY();
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (y < height) {
							dismiss();
						} else {
							returnboolean = false;
						}
					}
					return returnboolean;
				}
			});
		} catch (OutOfMemoryError e) {
			;
		}

	}

	/**
	 * Package-visible, and replaced rather than copied by setData; onItemClick reads whichever
	 * list is current at the moment of the tap.
	 */
	ArrayList<ProductObject.AddressListBean> arrayList = new ArrayList<ProductObject.AddressListBean>();
	View mMenuView;
	private ListView mAddressListView;
	private ImageView mClose;
	private Button mConfirm;
	private AddressAdapter mAddressAdapter;

	/**
	 * Stores the caller's list itself, hands the same list to the adapter and asks it to redraw,
	 * so the click handler and the display index the same entries.
	 */
	public void setData(ArrayList<ProductObject.AddressListBean> arrayList) {
		this.arrayList = arrayList;
		mAddressAdapter.setData(this.arrayList);
		mAddressAdapter.notifyDataSetChanged();
	}

}
