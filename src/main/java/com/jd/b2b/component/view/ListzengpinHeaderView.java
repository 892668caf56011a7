/*
 * Header row inflated from zengpin_header_layout, where initView replaces the text of its
 * feecontent TextView.
 */
package com.jd.b2b.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ListzengpinHeaderView extends LinearLayout {
	public static ChangeQuickRedirect changeQuickRedirect;

	private TextView feeContent;

	public ListzengpinHeaderView(Context context) {
		super(context);
		// Both constructors inflate the layout and set feeContent, which initView relies on.
		LayoutInflater.from(context).inflate(R.layout.zengpin_header_layout, this, true);
		feeContent=(TextView) findViewById(R.id.feecontent);
	}

	public ListzengpinHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.zengpin_header_layout, this, true);
		feeContent=(TextView) findViewById(R.id.feecontent);
	}

	/**
	 * feeContent is assigned in both constructors, so this method works whichever constructor
	 * built the view.
	 */
	public void initView(String txt){
		if (PatchProxy.proxy(new Object[]{txt}, this, changeQuickRedirect, false, 2533, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		feeContent.setText(txt);
		// Drops any click listener set on the header itself; the platform's setOnClickListener
		// also marks the view clickable, so taps on it are consumed without any action.
		setOnClickListener(null);
	}

}
