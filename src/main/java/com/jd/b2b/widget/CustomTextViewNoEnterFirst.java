/*
 * Draws its text by hand with the first line indented by firstMarginLeft. It wraps by summed
 * character widths, and the last overflowing line ends in "...", but the first line's width budget
 * is reduced by the margin. When the margin is positive, onMeasure sizes the view for one or two
 * lines and caches that height in textheight, which getTextHeight returns. Until then
 * getTextHeight falls back to the DensityUtil.dip2px value for 15 times maxLinesNum.
 * setFirstMarginLeft neither remeasures nor redraws.
 */
package com.jd.b2b.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jd.b2b.component.util.DensityUtil;
import com.weltetia.common.MyApplication;
import com.weltetia.common.utils.DPIUtil;

public class CustomTextViewNoEnterFirst extends TextView {

	private static final String TAG = "MyTextView";
	private int width;
	private String content;
	private int maxLinesNum = 2;
	/**
	 * Public, and read by both onMeasure and onDraw; a value of 0 turns off the indent and hands
	 * measuring back to TextView.
	 */
	public int firstMarginLeft = 0;
	/**
	 * Holds 0 until onMeasure runs with a positive margin or getTextHeight fills in its fallback.
	 * getTextHeight recomputes it only while it is 0 or less.
	 */
	public int textheight = 0;

	public CustomTextViewNoEnterFirst(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomTextViewNoEnterFirst(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomTextViewNoEnterFirst(Context context) {
		super(context);
	}

	public void setFirstMarginLeft(int firstMarginLeft) {
		this.firstMarginLeft = firstMarginLeft;
	}

	public int getTextHeight() {
		if (textheight <= 0) {
			textheight = DensityUtil.dip2px(MyApplication.getInstance().getApplicationContext(), 15);
			// Example: with maxLinesNum 2 the fallback is twice the pixel size returned for 15.
			// The result is cached, so a later setMaxLinesNum does not change it.
			textheight = maxLinesNum * textheight;
		}
		return textheight;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		width = this.getWidth();
		content = this.getText().toString();
		TextPaint myPaint = this.getPaint();
		myPaint.setColor(this.getCurrentTextColor());
		FontMetrics fm = myPaint.getFontMetrics();
		float fontHeight = fm.descent - fm.ascent;
		DPIUtil.dip2px(2);
		// 第一行文字的基线位置
		float textHeight = fontHeight - DPIUtil.dip2px(1f);
		Float[] widths = new Float[content.length()];
		float[] buffer = new float[widths.length];
		myPaint.getTextWidths(content, buffer);
		for (int i = 0, len = buffer.length; i < len; i++) {
			widths[i] = buffer[i];
		}
		// The single-line test subtracts the margin, which matches the indented x that the line is
		// drawn at.
		if (myPaint.measureText(content) <= this.width
				- this.firstMarginLeft) {
			myPaint.setTextAlign(Align.LEFT);// 设置对齐方式
			DPIUtil.dip2px(1);
			// 只有一行的
			canvas.drawText(content, this.firstMarginLeft, textHeight,
					myPaint);
		} else {// 长度大于控件的宽
			myPaint.setTextAlign(Align.LEFT);// 设置对齐方式
			int j = 0; // content的位置
			// 获取设定的最大行数
			int maxLine = getMaxLinesNum();
			for (int i = 0; i < maxLine; i++) {
				int firstLeft = 0,tempmarginleft = 0;
				if (i == 0) {
					firstLeft = this.firstMarginLeft;
				}
				if (j >= widths.length) {
					break;
				}
				int a = j;// 用来记录这一行起始位置char在content的位置
				// Sets this line's width budget. With width 300 and margin 40, the first line gets
				// 260px and later lines get 300px.
				int lenth2 = this.width + 0;
				if(i==0){
					lenth2 -= firstLeft;
				}
				// Declared inside the loop, so each line is measured from zero.
				float lenth = 0;
				int b = j;// 用来记录这一行结束位置char在content的位置
				while (j < widths.length && lenth < lenth2) {
					lenth += widths[j];
					b = j;
					j++;
				}

				// 未超出宽度时包含最后一个字符，超出时舍去超出的那个字符
				if (lenth < lenth2) {
					b += 1;
				}
				// When the last allowed line overflows, two more chars are cut before "..." is
				// added, as in CustomTextViewNoEnter.
				if (i == maxLine - 1 && lenth >= lenth2) {
					b -= 2;
					// 将字符串变换成"Android..."
					canvas.drawText(content.substring(a, b) + "...", tempmarginleft
							+ firstLeft * (1 - i), i * fontHeight + textHeight,
							myPaint);
				} else if (maxLine == 1) {
					b -= 2;
					// 将字符串变换成"Android..."
					canvas.drawText(content.substring(a, b) + "...", tempmarginleft
							+ firstLeft * (1 - i), i * fontHeight + textHeight,
							myPaint);
				} else {
					canvas.drawText(content.substring(a, b), tempmarginleft
							+ firstLeft * (1 - i),
							i * fontHeight + textHeight, myPaint);
				}

				j = b;
			}
		}
	}

	// 文字显示的最大行数
	public int getMaxLinesNum() {
		return maxLinesNum;
	}

	public void setMaxLinesNum(int maxLinesNum) {
		this.maxLinesNum = maxLinesNum;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(this.firstMarginLeft > 0){
			try {
				// Counts only one or two lines: any text wider than width minus the margin adds
				// exactly one line. Example: width 300, margin 40 and text 500px give 2 lines.
				int line = 1;
				TextPaint paint = getPaint();
				paint.setColor(getCurrentTextColor());
				FontMetrics fontMetrics = paint.getFontMetrics();
				float fontHeight = fontMetrics.descent - fontMetrics.ascent;
				if (getText() != null && !TextUtils.isEmpty(getText().toString())) {
					int width = MeasureSpec.getSize(widthMeasureSpec);
	
					int textWidth = (int) paint.measureText(getText().toString());
					if (textWidth > width - this.firstMarginLeft) {
						line ++;
					}
	
				}
				// Stored so that getTextHeight reports the measured height, which includes 5px of
				// extra room; resolveSize then bounds or fixes the value according to the height
				// spec.
				this.textheight = resolveSize((int) fontHeight * line + 5, heightMeasureSpec);
				setMeasuredDimension(widthMeasureSpec,
						resolveSize(line * (int) fontHeight + 5, heightMeasureSpec));
			}catch(Exception e){
				e.printStackTrace();
				// A failure while measuring falls back to TextView's standard measure and leaves
				// textheight at its previous value.
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}else{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		
	}
}
