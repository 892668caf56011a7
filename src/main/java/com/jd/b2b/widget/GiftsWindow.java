/*
 * Shows a full-screen popup over the given activity that lists SkuList entries through
 * GiftsAdapter, where tapping an entry opens a product detail or a goods list screen depending on
 * its type. The constructor inflates the layout, wires the list, two close controls and a
 * tap-above-panel dismissal, and styles the window with a translucent dark backdrop and the bottom
 * animation. Callers fill the list afterwards with setData, which swaps the arrayList field that
 * both the adapter and the item click handler read.
 */
package com.jd.b2b.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jd.b2b.R;
import com.jd.b2b.activity.GoodsListActivity;
import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.adapter.GiftsAdapter;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.SkuList;

import java.util.ArrayList;

public class GiftsWindow extends PopupWindow {

	View mMenuView;
	private ImageView colesd_img;
	private Button comfig;
	private ListView listView;
	private GiftsAdapter giftsAdapter;
	public GiftsWindow(final MyActivity activity) {
		super(activity);
		try
		{
		final LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent because the popup, not a view hierarchy, owns this view once
		// setContentView is called below.
		mMenuView = inflater.inflate(R.layout.giftswindow, null);

		listView=(ListView) mMenuView.findViewById(R.id.gifiswindow_listview);
		colesd_img = (ImageView) mMenuView.findViewById(R.id.giftswindow_close_img);
		comfig = (Button) mMenuView.findViewById(R.id.giftswindow_know_btn);
		
		// The adapter starts on the empty list from the field initializer, which has already run
		// before this constructor body, so the list shows nothing until setData is called.
		giftsAdapter=new GiftsAdapter(arrayList,activity);
		listView.setAdapter(giftsAdapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				try{
				// The handler reads the arrayList field at click time rather than a captured copy,
				// so after setData it indexes the new list; the size check keeps a stale position
				// from going out of range.
				if(arrayList.size()>position){
					SkuList model=arrayList.get(position);
					if(model!=null){
					int type=model.getType();
					// Type 2 opens the product detail for one sku, type 3 opens a goods list built
					// from the entry's function and parameters, and any other type does nothing.
					if(type==2){
						Intent intent = new Intent(activity.getApplicationContext(),
						ProductDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("skuId", model.getSkuId());
						intent.putExtras(bundle);
						activity.startActivity(intent);
					}else if(type==3){
						Intent intent = new Intent(activity.getApplicationContext(),
						GoodsListActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("toFunc", model.getToFunc());
						bundle.putString("toParams",model.getToParams());
						bundle.putString("title","活动商品");
						bundle.putString("manzengtitle",model.getTopTitle());
						// from_type 6, viewtype 2 and title_type 1 are fixed values passed through
						// to GoodsListActivity; their meaning is defined there.
						bundle.putInt("from_type", 6);
								bundle.putInt("viewtype",2);
						bundle.putInt("title_type",1);
								intent.putExtras(bundle);
						activity.startActivity(intent);
					}
					}
				}
			}catch(Exception e)
			{
			}
				

			}
		});
		
		// The close icon and the confirm button below both just dismiss the popup.
		colesd_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		comfig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		// 设置弹出窗体的View
		setContentView(mMenuView);
		// 设置窗口体大小
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// Filling the screen lets the translucent background act as a dimmed backdrop and lets the
		// touch listener below see taps outside the panel.
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体可获取焦点
		setFocusable(true);
		// 设置弹出窗体的打开和关闭的动画效果
		setAnimationStyle(R.style.AnimBottom);
		// 实例化一个半透明的颜色背景
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体背景颜色
		setBackgroundDrawable(dw);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 实现触碰时被关闭
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The top edge of the inner panel, in the root view's coordinates, separates the
				// backdrop from the content; for example with a top of 400, a tap released at y
				// 250 dismisses the window.
				int height = mMenuView.findViewById(R.id.giftswindow_pop_layout)
						.getTop();
				int y=(int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}else{
						// Only a release inside the panel returns false; every other event on the
						// root is consumed.
						return false;
					}
				}
				return true;
			}
		});
		}
		catch(OutOfMemoryError e)
		{
			
		}
	}
	
	/**
	 * Shared by the adapter and the item click handler; setData replaces it.
	 */
	ArrayList<SkuList> arrayList=new ArrayList<SkuList>();
	/**
	 * 设置数据
	 * 
	 * @param list
	 */
	public void setData(ArrayList<SkuList> list) {
		// The same list object is handed to the adapter so that the positions the click handler
		// looks up match the rows shown.
		arrayList = list;
		giftsAdapter.setData(arrayList);
		giftsAdapter.notifyDataSetChanged();
	}
}
