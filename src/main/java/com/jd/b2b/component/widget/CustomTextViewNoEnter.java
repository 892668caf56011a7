/*
 * Draws its text by hand instead of through TextView's layout. It breaks lines by adding up the
 * width of each character, so a break can fall inside a word. Text that fits the view width is
 * drawn on one line. Longer text gets at most maxLinesNum lines, and the last line ends in an
 * ellipsis when it overflows.
 */
package com.jd.b2b.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.weltetia.common.utils.DPIUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomTextViewNoEnter extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MyTextView";
    /**
     * 最大行数
     */
    private int maxLinesNum  = 2;
    /**
     * width and content are read again from getWidth and getText on every onDraw.
     */
    private int width;
    private String content ;

    public CustomTextViewNoEnter(Context context) {
        super(context);
    }

    public CustomTextViewNoEnter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextViewNoEnter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{canvas},this,changeQuickRedirect,false,2668,new Class[]{Canvas.class},Void.TYPE).isSupported)return;

        // 获取View宽度
        this.width = this.getWidth();
        // 获取文本内容
        this.content = this.getText().toString();
        // 获取画笔并设置其颜色
        Paint paint = this.getPaint();
        paint.setColor(this.getCurrentTextColor());

        // 设置单行时Y轴坐标
        Paint.FontMetrics fms = paint.getFontMetrics();
        // Line height from the font metrics; each following baseline moves down by this amount.
        float textHeight = fms.descent - fms.ascent;
        float singleLineOffset = this.width / 2 - DPIUtil.dip2px(2f);

        // 多行文本时Y轴坐标
        float multiLineOffset = textHeight - DPIUtil.dip2px(3.5f);


        // Index of the first character not yet drawn; each line ends at i and the next begins
        // there.
        int start = 0;
        // 获取文字宽度数组
        float[] widths = new float[content.length()];

        paint.getTextWidths(content, widths);

        if (paint.measureText(content) <= (this.width - 0)) {
            // 单行
            paint.setTextAlign(Paint.Align.LEFT);
            singleLineOffset = this.width / 2 - DPIUtil.dip2px(1f);
            // Fitting text is drawn at x 0 on the first-line baseline, one line height minus 3.5
            // dp.
            canvas.drawText(content, 0, multiLineOffset, paint);

        } else {
            // 多行
            // 获取文本行数
            paint.setTextAlign(Paint.Align.LEFT);
            int lineCounts = getMaxLinesNum();
            // 循环打印每一行
            for (int j = 0; j < lineCounts; j++) {
                if (start >= widths.length) {
                    //文字已全部绘制，跳出循环
                    break;
                }

                float measuredWidth = 0;
                int i;
                // Adds character widths until the sum reaches the view width; the crossing
                // character is counted. Example: width 100, widths 30 each: sums 30, 60, 90 and
                // 120, then the loop breaks with i at start+4.
                for (i = start; i < widths.length; i++) {
                    if (measuredWidth >= (this.width  - 0)) {
                        break;
                    }
                    measuredWidth += widths[i];
                }
                // Gives back the crossing character so the line stays within the width: in the
                // example i becomes start+3 and the line holds 90 px.
                if (measuredWidth >= (this.width  - 0)) {
                    i = i - 1;
                }
                String line;
                // Only the last line (j == lineCounts - 1) gets "..." on overflow, with two more characters
                // dropped to make room. With maxLinesNum of 1, the single line always gets it.
                if (j == lineCounts - 1 && measuredWidth >= (this.width - 0)) {
                    // Math.max keeps the cut from falling before start on a line of fewer than two
                    // characters; in the example start+3 becomes start+1.
                    i = Math.max(start, i - 2);
                    line = content.substring(start, i) + "...";
                } else {
                    if(lineCounts == 1){
                        i = Math.max(start, i - 2);
                        line = content.substring(start, i) + "...";
                    }else{
                        line = content.substring(start, i);
                    }

                }

                // The next line starts at the cut, so characters dropped for the ellipsis are
                // never drawn, but the ellipsis line is always the last one.
                start = i;
                canvas.drawText(line, 0, j * textHeight + multiLineOffset, paint);
            }
        }
    }


    public int getMaxLinesNum() {
        return maxLinesNum;
    }

    public void setMaxLinesNum(int maxLinesNum) {
        this.maxLinesNum = maxLinesNum;
    }


}
