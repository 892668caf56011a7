/*
 * Draws its text by hand in onDraw instead of using TextView's own layout. Text that fits the view
 * width is drawn as one line at x 0. Otherwise the per-character advance widths are summed to
 * break the text into at most maxLinesNum lines, each baseline one font height below the last.
 */
package com.jd.b2b.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.weltetia.common.utils.DPIUtil;

public class CustomTextViewNoEnter extends TextView {

    private static final String TAG = "MyTextView";
    private int width;
    private String content;
    /**
     * Read on every draw through getMaxLinesNum. setMaxLinesNum does not invalidate, so a new
     * value only shows on the next redraw.
     */
    private int maxLinesNum = 2;

    public CustomTextViewNoEnter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomTextViewNoEnter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextViewNoEnter(Context context) {
        super(context);
    }
    
	@Override
	protected void onDraw(Canvas canvas) {
		width = this.getWidth();
		content = this.getText().toString();
		TextPaint myPaint = this.getPaint();
		myPaint.setColor(this.getCurrentTextColor());
		FontMetrics fm = myPaint.getFontMetrics();
		// ascent is negative, so this gives the full line height used to step each baseline down
		// by i * fontHeight.
		float fontHeight = fm.descent - fm.ascent;
		DPIUtil.dip2px(2);
		// 第一行文字的基线位置
		float textHeight = fontHeight - DPIUtil.dip2px(3.5f);
		// Holds one advance width per char of content, indexed like content, so a and b map
		// straight onto substring bounds.
		Float[] widths = new Float[content.length()];
		float[] buffer = new float[widths.length];
		myPaint.getTextWidths(content, buffer);
		for (int i = 0, len = buffer.length; i < len; i++) {
			widths[i] = buffer[i];
		}
		if (myPaint.measureText(content) <= width) {
			myPaint.setTextAlign(Align.LEFT);// 设置对齐方式
			DPIUtil.dip2px(1);
			canvas.drawText(content, 0, textHeight, myPaint);
		} else {// 长度大于控件的宽
			myPaint.setTextAlign(Align.LEFT);// 设置对齐方式
			float lenth = 0;
			int j = 0; // content的位置 
			// 获取设定的最大行数
			int maxLine = getMaxLinesNum();
			for (int i = 0; i < maxLine; i++) {
				if (j >= widths.length) {
					break;
				}
				int a = j;// 用来记录这一行起始位置char在content的位置
				int b = j;// 用来记录这一行结束位置char在content的位置
				// Example: with width 100 and chars 30px each, the loop stops after four chars
				// with lenth 120, b 3 and j 4.
				while (j < widths.length && lenth < width) {
					lenth += widths[j];
					b = j;
					j++;
				}

				// 未超出宽度时包含最后一个字符，超出时舍去超出的那个字符
				if (lenth < width) {
					// Only the case where the text ran out widens b. In the example lenth 120
					// keeps b at 3, so substring(a, b) draws three chars and drops the one that
					// crossed the edge.
					b += 1;
				}
				// Only an overflowing last line, or every line when maxLine is 1, ends with
				// "...". Two more characters are cut to make room for it.
				if (i == maxLine - 1 && lenth >= width) {
					// In the example b falls from 3 to 1, so the last line shows a single char
					// followed by "...".
					b -= 2;
					// 将字符串变换成"Android..."
					canvas.drawText(content.substring(a, b) + "...",
							0, i * fontHeight + textHeight,
							myPaint);
				} else if (maxLine == 1) {
					b -= 2;
					// 将字符串变换成"Android..."
					canvas.drawText(content.substring(a, b) + "...",
							0, i * fontHeight + textHeight,
							myPaint);
				} else {
					canvas.drawText(content.substring(a, b), 0,
							i * fontHeight + textHeight, myPaint);
				}

				// The next line starts at the first char not drawn, and lenth is cleared so each
				// line is measured from zero.
				j = b;
				lenth = 0;
			}
		}
	}

    /**
     * 获取设定的文本最大行数
     */
	public int getMaxLinesNum() {
		return maxLinesNum;
	}

    /**
     * 设置文本显示的最大行数
     */

	public void setMaxLinesNum(int maxLinesNum) {
		this.maxLinesNum = maxLinesNum;
	}

}
