/*
 * A VideoView whose measured size is the width and height passed at construction. When either
 * value is zero, as with the inflation constructors, onMeasure takes it from the parent's measure
 * spec and keeps it after that, and it never defers to the video's own size.
 */
package com.jd.b2b.cms.jseng;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {
	private int width,height;
	public FullScreenVideoView(Context context, int width, int height) {
		super(context);
		this.width=width;
		this.height=height;
	}
	public FullScreenVideoView(Context context) {
		super(context);
	}
	public FullScreenVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public FullScreenVideoView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(width == 0){
			width = getDefaultSize(0, widthMeasureSpec);
		}
		if(height == 0){
			height = getDefaultSize(0, heightMeasureSpec);
		}
		setMeasuredDimension(width, height);
	}
}
