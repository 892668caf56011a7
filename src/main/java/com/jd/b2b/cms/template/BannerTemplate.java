/*
 * Shows a module's elements in an auto-scrolling GunDongGallery with a row of indicator dots, and
 * reports taps to the owning screen through a Handler. The constructor and update both fill the
 * shared elements list from the module and call setGunDong. setGunDong binds the adapter, the
 * click listener and the dots, then starts a repeating timer. The timer advances the selection
 * every five seconds by posting to the handler. It is cancelled when the view leaves the window
 * and restarted when the view returns.
 */
package com.jd.b2b.cms.template;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jd.b2b.R;
import com.jd.b2b.cms.adapter.GunDongAdapter;
import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.cms.modul.HomeObj;
import com.jd.b2b.widget.GunDongGallery;
import com.jd.b2b.frame.MyActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannerTemplate extends LinearLayout{
	
	MyActivity myActivity;
	GunDongAdapter gunDongAdapter;
	GunDongGallery gallery;
	private LinearLayout gallery_point_linear;
	Handler handler;
	private Timer autoGallery;
	/**
	 * Filled in place by the constructor and update; the same list object is handed to the
	 * adapter, so its contents change rather than the reference.
	 */
	List<Elements> elements = new ArrayList<Elements>();
	HomeObj.Modules module;

	public BannerTemplate(Context context) {
		super(context);
	}

	public BannerTemplate(MyActivity context, HomeObj.Modules module, Handler handler) {
		super(context);
		this.myActivity = context;
		this.handler = handler;
		// With a null module nothing is inflated, so gallery stays null until update inflates the
		// layout.
		if(module == null){
			return;
		}
		LayoutInflater.from(this.myActivity).inflate(R.layout.cms_template_banner, this, true);
		gallery = (GunDongGallery) findViewById(R.id.cms_gallery);
		gallery_point_linear = (LinearLayout) findViewById(R.id.cms_gallery_points);
		this.module = module;
		elements.addAll(module.getElements());
		setGunDong();
	}
	
	public void update(HomeObj.Modules module){
		if(module == null){
			return;
		}
		this.module = module;
		if(elements == null){
			elements = new ArrayList<Elements>();
		}
		// Cleared and refilled rather than replaced, so the adapter built on this list sees the
		// new elements when notified.
		elements.clear();
		elements.addAll(module.getElements());
		if(this.gunDongAdapter!= null){
			this.gunDongAdapter.notifyDataSetChanged();
		}else{
			// Covers a view first built with a null module, where the layout was never inflated.
			if(gallery == null){
				LayoutInflater.from(this.myActivity).inflate(R.layout.cms_template_banner, this, true);
				gallery = (GunDongGallery) findViewById(R.id.cms_gallery);
				gallery_point_linear = (LinearLayout) findViewById(R.id.cms_gallery_points);
			}
			setGunDong();
		}
		
	}
	
	private void setGunDong() {
		if(gunDongAdapter == null){
			// The adapter is created once and reused by later calls.
			gunDongAdapter = new GunDongAdapter(elements, myActivity,gallery_point_linear);
		}
		gallery.setAdapter(gunDongAdapter);
		
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				if (id != -1) {
					myActivity.saveJDClick("zgb_201607142|4");
					// The cast applies to id before the modulo, so id 7 with 3 elements selects
					// index 1; the list must not be empty here.
					int pos = (int) id % elements.size();
					Elements webAD = elements
							.get(pos);
					
					// The handler receives what 107 with a Bundle holding the tapped element and
					// the module, both stored as Serializable.
					Message message =  handler.obtainMessage();
					Bundle bundle = new Bundle();
					bundle.putSerializable("elements", webAD);
					bundle.putSerializable("module", module);
					message.obj = bundle;
					message.what = 107;
					handler.sendMessage(message);
					
				}
			}
		});
		gallery_point_linear.removeAllViews();
		for (int i = 0; i < elements.size(); i++) {
			ImageView imageView = new ImageView(myActivity);
			android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(22, 22);
			lp.leftMargin = 10;
			lp.rightMargin = 10;
			imageView.setLayoutParams(lp);
			// The first dot starts selected to match the gallery's initial position.
			if (i == 0) {
				imageView.setBackgroundResource(R.drawable.cms_point_selected);
			} else {
				imageView.setBackgroundResource(R.drawable.cms_point_normal);
			}
			gallery_point_linear.addView(imageView);
		}
		//自动轮播
		startAutoGallery();
	}

	private void startAutoGallery() {
		// Single-element lists do not rotate, and an existing timer is kept, so repeated
		// setGunDong or attach calls never start a second timer.
		if (elements.size() > 1 && autoGallery == null) {
			autoGallery =new Timer();
			autoGallery.schedule(new TimerTask() {
				int gallerypisition = 0;
				@Override
				public void run() {
					// The next position is read on the timer thread; only setSelection is moved to
					// the handler's thread.
					gallerypisition = gallery.getSelectedItemPosition() + 1;
					handler.post(new Runnable() {
						@Override
						public void run() {
							gallery.setSelection(gallerypisition);
						}
					});
				}
			}, 5000,5000);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startAutoGallery();
	}

	@Override
	protected void onDetachedFromWindow() {
		if (autoGallery != null) {
			autoGallery.cancel();
			// Nulled so the next attach can create a fresh Timer, since a cancelled Timer cannot
			// be scheduled again.
			autoGallery = null;
		}
		super.onDetachedFromWindow();
	}
	
}
