/*
 * Vertical index strip that draws the strings of the static array FilterDialogFragment.letters,
 * one per slot, and reports which one the finger is over. The height is split into nums equal
 * slots whatever the array's length, and both onDraw and dispatchTouchEvent use that count to map
 * between slot index and position. onDraw re-reads the static array on every pass and keeps it in
 * displayLetters, which the touch handling then indexes. While a finger is down, choose holds the
 * highlighted slot and the listener hears each change; lifting or cancelling clears it to -1.
 */
package com.jd.b2b.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jd.b2b.R;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.widget.FilterDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyLetterListView extends View {
	public static ChangeQuickRedirect changeQuickRedirect;

	OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/**
	 * Slot count, independent of how many letters are shown; with fewer letters the lower slots
	 * stay empty.
	 */
	private int nums = 27;
	//选中的index
	int choose = -1;
	Paint paint = new Paint();
	boolean showBkg = false;
	public List<String> letters = new ArrayList<>();
	String[] displayLetters;
	Context context;
	private HashMap<String, Integer> alphaIndexer;

	public MyLetterListView(Context context) {
		super(context);
		this.context = context;
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}


	@Override
	public void onDraw(Canvas canvas) {
		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2543, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onDraw(canvas);
		if (showBkg) {
		}
		displayLetters = FilterDialogFragment.letters;
		if (displayLetters != null && displayLetters.length != 0) {
			int height = getHeight();
			int width = getWidth();
			// 获取每一个字母的高度
			int singleHeight = height / nums;
			for (int i = 0; i < displayLetters.length; i++) {
				// Settings are reapplied on each pass because paint.reset() below clears them,
				// which also keeps the highlight colour and bold from carrying over to the next
				// letter.
				paint.setColor(getResources().getColor(R.color.font_A_assistant_color_black));
				paint.setTypeface(Typeface.DEFAULT);
				paint.setAntiAlias(true);
				paint.setTextSize(DensityUtil.dip2px(context, 11f));
				if (i == choose) {
					paint.setColor(Color.parseColor("#3399ff"));
					paint.setFakeBoldText(true);
				}
				float xPos = width / 2 - paint.measureText(displayLetters[i]) / 2;
				float yPos = singleHeight * i + singleHeight;
				canvas.drawText(displayLetters[i], xPos, yPos, paint);
				paint.reset();
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2544, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		final int action = event.getAction();
		final float y = event.getY();//点击y坐标
		final int oldChoose = choose;
		final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
		final int c = (int) (y / getHeight() * nums);//点击y坐标所占总高度的比例*自己定的数组长度 = 决定点击的是哪一个字母
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				showBkg = true;
				// Events within the same slot are skipped, so the listener fires once for each
				// slot entered.
				if (oldChoose != c && listener != null) {
					// displayLetters is the array from the last onDraw; the bounds check drops
					// touches over empty slots, e.g. y 525 of 540 gives slot 26, which is ignored
					// when there are fewer than 27 letters.
					if (displayLetters != null && c > -1 && c < displayLetters.length) {
						listener.onTouchingLetterChanged(displayLetters[c]);
						choose = c;
						invalidate();
					}
				}

				break;
			case MotionEvent.ACTION_MOVE:
				if (oldChoose != c && listener != null) {
					if (displayLetters != null && c > -1 && c < displayLetters.length) {
						listener.onTouchingLetterChanged(displayLetters[c]);
						choose = c;
						invalidate();
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Resetting choose to -1 lets the next DOWN report even the slot touched last.
				showBkg = false;
				choose = -1;
				invalidate();
				break;
		}
		// Returning true for every event claims the whole gesture, so MOVE and UP keep arriving
		// after DOWN.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2545, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		return super.onTouchEvent(event);
	}


	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.onTouchingLetterChangedListener = listener;
	}

	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}

}
