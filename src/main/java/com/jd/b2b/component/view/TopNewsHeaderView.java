/*
 * Header view that shows one image loaded from a URL. The Activity constructor inflates the layout
 * and finds the image view. initView then passes that view, the activity, the URL and the app
 * width to ImageLoader.
 */
package com.jd.b2b.component.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jd.b2b.R;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.util.ImageLoader;
import com.jd.b2b.frame.MyActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TopNewsHeaderView extends LinearLayout {
	
	private MyActivity myActivity;
	private ImageView topImage;
	public static ChangeQuickRedirect changeQuickRedirect;//补丁注入

	public TopNewsHeaderView(Activity activity) {
		super(activity);
		// The activity must be a MyActivity, or this cast throws ClassCastException.
		this.myActivity = (MyActivity) activity;
		LayoutInflater.from(activity).inflate(R.layout.topnews_header_layout,this, true);
		topImage = (ImageView) findViewById(R.id.top_image);
	}

	/**
	 * This constructor inflates nothing, so topImage and myActivity stay null; initView relies on
	 * the Activity constructor.
	 */
	public TopNewsHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initView(final String url){
		if(PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2628, new Class[]{String.class}, Void.TYPE).isSupported){
			return;
		}
		// 设置图片宽度
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(0, 0);
		// The params object starts at 0 by 0 and is handed over together with B2bApp.width.
		ImageLoader imageLoader = new ImageLoader(topImage, myActivity, url, B2bApp.width,
				imageParams);
		imageLoader.getHttpImage(true);

	}

}
