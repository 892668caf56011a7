/*
 * Shows a full-screen brand picker where tapping a row toggles that brand's id in a static working
 * list, capped at FilterDialogFragment.MAX_SELECTED. The constructor seeds the working list from
 * GoodsListActivity.selectedwholelist. Only the confirm button copies it back, hands it to
 * FilterManager and notifies the listener. A letter strip jumps the list through
 * FilterDialogFragment.alphaIndexer and flashes the touched letter in an overlay, which a delayed
 * Runnable hides after one second. Back, the back area and the transparent area dismiss the dialog
 * without committing anything.
 */
package com.jd.b2b.component.widget;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.adapter.FilterBrandAdapter;
import com.jd.b2b.common.widget.filterdialog.FilterManager;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.ScreenUtils;
import com.jd.b2b.component.view.MyLetterListView;
import com.jd.b2b.component.view.MyLetterListView.OnTouchingLetterChangedListener;
import com.jd.b2b.goodlist.GoodsListActivity;
import com.jd.b2b.modle.FilterBrandObj;
import com.weltetia.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * 品牌选择器
 */
public class WholeBrandDialogFragment extends DialogFragment implements
		View.OnClickListener, OnItemClickListener {
	public static List<String> letters = new ArrayList<String>();
	/**
	 * Static working copy of the selected brand ids, shared by every instance; edits reach
	 * GoodsListActivity only when confirm is pressed.
	 */
	public static List<Integer> selectedwholelisttmp = new ArrayList<>();
	private Context context;
	private View mMenuView;
	private List<FilterBrandObj.ListBean> allbrands;
	private ListView brand_list;
	private FilterBrandAdapter adapter;
	/**
	 * Used only to post and cancel overlayThread, so handleMessage adds nothing; it is bound to
	 * the looper of the thread that constructs the fragment.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	private OverlayThread overlayThread;
	private TextView overlay;
	private SelectedFinishlistener listener;
	private View transparent_layout;
	private MyLetterListView letterListView;


	/**
	 * When this constructor is used, context, allbrands and listener stay null and the working
	 * list is not reseeded, so initView falls back to getActivity() and an empty brand list.
	 */
	public WholeBrandDialogFragment() {
	}

	@SuppressLint("ValidFragment")
	public WholeBrandDialogFragment(Context context, List<FilterBrandObj.ListBean> allbrands, SelectedFinishlistener listener) {
		this.context = context;
		this.allbrands = allbrands;
		this.listener = listener;
		//将选中状态临时保存
		selectedwholelisttmp.clear();
		selectedwholelisttmp.addAll(GoodsListActivity.selectedwholelist);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		// These window settings go before inflation; the clear background lets the layout's
		// transparent area show what is behind the dialog.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setWindowAnimations(
				R.style.AnimRightInAndOut);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		mMenuView = inflater.inflate(R.layout.popwindow_whole_brand_layout, container);
		initView(mMenuView);
		return mMenuView;
	}


	private void initView(View mMenuView) {
		RelativeLayout titleBarLayout = (RelativeLayout) mMenuView.findViewById(R.id.layout_titlebar_model);
		if (context == null) {
			context = getActivity();
		}
		if (allbrands == null) {
			allbrands = new ArrayList<FilterBrandObj.ListBean>();
		}
		//1.获取状态栏高度
		int statusHeight = ScreenUtils.getStatusHeight(context);
		if (titleBarLayout != null) {
			//2.计算实际内容高度  ---  固定的titleBar高度为64dp
			int titleBarHeight = DensityUtil.dip2px(context, 64);
			// Subtracts the status bar from the fixed 64dp bar, e.g. at density 3 with a 72px
			// status bar: 192 - 72 = 120px.
			int contentHeight = titleBarHeight - statusHeight;
			//3.设置启动页布局中子内容高度
			titleBarLayout.getLayoutParams().height = contentHeight;
		}
		transparent_layout = mMenuView.findViewById(R.id.transparent_layout);
		brand_list = (ListView) mMenuView.findViewById(R.id.brand_list);
		letterListView = (MyLetterListView) mMenuView.findViewById(R.id.letterListView);
		ImageView back = (ImageView) mMenuView.findViewById(R.id.ib_title_model_back);
		overlay = (TextView) mMenuView.findViewById(R.id.overlay);
		letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		TextView confirm_btn = (TextView) mMenuView.findViewById(R.id.confirm_btn);
		LinearLayout click_back = (LinearLayout) mMenuView.findViewById(R.id.click_back);
		confirm_btn.setOnClickListener(this);
		transparent_layout.setOnClickListener(this);
		brand_list.setOnItemClickListener(this);
		back.setOnClickListener(this);
		click_back.setOnClickListener(this);
		// overlayThread must exist before any letter touch can post it.
		initOverlay();
		initData();
	}


	/**
	 * Any exception while building the adapter is printed and swallowed, leaving the list without
	 * an adapter.
	 */
	private void initData() {
		try {
			adapter = new FilterBrandAdapter(context, allbrands);
			brand_list.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn:
			// 确定选中
			GoodsListActivity.selectedwholelist.clear();
			GoodsListActivity.selectedwholelist.addAll(selectedwholelisttmp);
			FilterManager.getInstance().setSelectedwholelist(selectedwholelisttmp);
			// The dialog is dismissed before the listener runs, so the callback sees the committed
			// selection.
			this.dismiss();
			if(listener!=null){
				listener.onselectedfinish();
			}
			break;
		case R.id.ib_title_model_back:
			this.dismiss();
			break;
		case R.id.click_back:
			this.dismiss();
			break;
		case R.id.transparent_layout:
			this.dismiss();
			if (listener != null){
				listener.clickTransparentView();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions outside allbrands are ignored.
		if (allbrands != null && allbrands.size() > position) {
			FilterBrandObj.ListBean brand = allbrands.get(position);
			if(selectedwholelisttmp.contains(brand.getBrandId())){//已选中--->变为未选中
				selectedwholelisttmp.remove(brand.getBrandId());
			}else{//未选中--->变为选中
				// At the cap a new pick only shows a toast; deselecting still works, and the toast
				// text assumes a cap of five.
				if(selectedwholelisttmp.size()<FilterDialogFragment.MAX_SELECTED){//最多只能选5个品牌
					selectedwholelisttmp.add(brand.getBrandId());
				}else {
					ToastUtils.showToast("最多选择5个哦~");
				}
			}
			if(adapter!=null){
				// Redraws the rows so their selection state reflects the change.
				adapter.notifyDataSetChanged();
			}
		}
	}

	private void initOverlay() {
		overlayThread = new OverlayThread();
		overlay.setVisibility(View.INVISIBLE);
	}

	private class LetterListViewListener implements OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			// Letters missing from the index leave the list where it is.
			Integer position = FilterDialogFragment.alphaIndexer.get(s);
			if (position != null) {
				brand_list.setSelection(position);
				if (position > -1) {
					overlay.setText(s);
					overlay.setVisibility(View.VISIBLE);
					// Cancelling the pending hide first restarts the one-second timer on each
					// letter change, so the overlay stays up until one second after the last
					// touch.
					handler.removeCallbacks(overlayThread);
					//延迟一秒后执行，让overlay为不可见
					handler.postDelayed(overlayThread, 1000);
				}
			}
		}
	}

	//设置overlay不可见
	private class OverlayThread implements Runnable {
		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}
	}

	//选择完成及点击透明区域的回调接口
	public interface SelectedFinishlistener{
		/**
		 * Called after confirm has committed the selection and dismissed the dialog.
		 */
		public void onselectedfinish();
		/**
		 * Called only after a tap on the transparent area has dismissed the dialog, with nothing
		 * committed.
		 */
		public void clickTransparentView();
	}
}
