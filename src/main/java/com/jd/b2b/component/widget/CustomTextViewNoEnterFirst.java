/*
 * Breaks lines by hand like the plain variant, but indents the first line by firstMarginLeft.
 * onDraw narrows only the first line by that indent and cuts the last line with an ellipsis. When
 * an indent is set, onMeasure sizes the view for one or two lines and stores that height in
 * textheight. getTextHeight returns that height, or else estimates 15 dp per allowed line.
 */
package com.jd.b2b.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jd.b2b.component.util.DensityUtil;
import com.weltetia.common.MyApplication;
import com.weltetia.common.utils.DPIUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CustomTextViewNoEnterFirst extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MyTextView";
    /**
     * 最大行数
     */
    private int maxLinesNum  = 2;
    private int width;
    private String content ;

    public CustomTextViewNoEnterFirst(Context context) {
        super(context);
    }

    public CustomTextViewNoEnterFirst(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextViewNoEnterFirst(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Left indent in pixels for the first line only; when it is zero, onMeasure defers to
     * TextView.
     */
    public int firstMarginLeft = 0;
    public void setFirstMarginLeft(int marginLeft){
        firstMarginLeft = marginLeft;
    }

    /**
     * Cached height, set by each indented onMeasure or filled lazily by getTextHeight.
     */
    public int textheight = 0;
    public int getTextHeight(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,2669,new Class[0],Integer.TYPE);
        if(result.isSupported){
            return (Integer) result.result;
        }
        if (textheight <= 0) {
            // Estimate used before any indented measurement: 15 dp times maxLinesNum, so 30 dp at
            // the default of two lines.
            textheight = DensityUtil.dip2px(MyApplication.getInstance().getApplicationContext(), 15f) * maxLinesNum;
        }
        return textheight;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{canvas},this,changeQuickRedirect,false,2670,new Class[]{Canvas.class},Void.TYPE).isSupported)return;

        // 获取View宽度
        this.width = this.getWidth();
        // 获取文本内容
        this.content = this.getText().toString();
        // 获取画笔并设置其颜色
        Paint paint = this.getPaint();
        paint.setColor(this.getCurrentTextColor());

        // 设置单行时Y轴坐标
        Paint.FontMetrics fms = paint.getFontMetrics();
        float textHeight = fms.descent - fms.ascent;
        float singleLineOffset = this.width  / 2 - DPIUtil.dip2px(2f);

        // 多行文本时Y轴坐标
        float multiLineOffset = textHeight - DPIUtil.dip2px(1f);


        int start = 0;
        // 获取文字宽度数组
        float[] widths = new float[content.length()];

        paint.getTextWidths(content, widths);

        // The fit test subtracts the indent, so text that fits the full width but not the indented
        // width goes through the line loop.
        if (paint.measureText(content) <= (this.width  - firstMarginLeft)) {
            // 单行
            paint.setTextAlign(Paint.Align.LEFT);
            singleLineOffset = this.width / 2 - DPIUtil.dip2px(1f);

            canvas.drawText(content, firstMarginLeft, multiLineOffset, paint);

        } else {
            // 多行
            // 获取文本行数
            paint.setTextAlign(Paint.Align.LEFT);
            int lineCounts = getMaxLinesNum();
            // 循环打印每一行
            for (int j = 0; j < lineCounts; j++) {
                //缩进
                int marginleft = 0;
                if (j == 0) {
                    marginleft = firstMarginLeft;
                }
                if(start>=widths.length){
                    //文字已全部绘制，跳出循环
                    break;
                }

                float measuredWidth = 0;
                int i = 0;
                int realwidth = this.width - 0;

                // Only the first line loses the indent from its available width.
                if(j == 0){
                    realwidth-=marginleft;
                }
                for (i = start; i < widths.length; i++) {
                    if (measuredWidth >= realwidth) {
                        break;
                    }
                    measuredWidth += widths[i];
                }

                // Gives back the character that crossed the limit: with realwidth 80 and widths of
                // 30, the sums 30, 60 and 90 stop with i at start+3, then i becomes start+2, so
                // two characters (60 px) fit.
                if (measuredWidth >= realwidth) {
                    i = i - 1;
                }


                String line;
                // The last line has no indent, so its overflow is tested against the full width.
                if (j == lineCounts - 1 && measuredWidth >= (this.width  - 0)) {
                    // Two more characters go to make room for the ellipsis; an end index of
                    // start+12 becomes start+10.
                    i = i - 2;
                    line = content.substring(start, i) + "...";

                } else {
                    // So a one-line view always ends with the ellipsis, including when the
                    // indented line ran out of room but stayed under the full width.
                    if(lineCounts == 1){
                        i = i - 2;
                        line = content.substring(start, i) + "...";
                    }else{
                        line = content.substring(start, i);
                    }


                }

                start = i;
                // x is the indent on the first line and 0 on the rest.
                canvas.drawText(line, marginleft + 0, j * textHeight + multiLineOffset, paint);
            }
        }
    }


    public int getMaxLinesNum() {
        return maxLinesNum;
    }

    public void setMaxLinesNum(int maxLinesNum) {
        this.maxLinesNum = maxLinesNum;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec),new Integer(heightMeasureSpec)},this,changeQuickRedirect,false,2671,new Class[]{Integer.TYPE,Integer.TYPE},Void.TYPE).isSupported)return;
        // Only an indented view measures itself. Text wider than the spec width minus the indent
        // counts as two lines, never more. The height is line height times that count plus 5 px,
        // resolved against the height spec.
        if (firstMarginLeft > 0) {
            try {
                Paint textpaint = this.getPaint();
                textpaint.setColor(this.getCurrentTextColor());
                Paint.FontMetrics fms = textpaint.getFontMetrics();
                float textHeight = fms.descent - fms.ascent;

                int linenum = 1;
                if (null != getText() && !TextUtils.isEmpty(getText().toString())) {
                    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
                    if (((int) textpaint.measureText(getText().toString())) > widthSize - firstMarginLeft) {
                        //超过一行
                        linenum = 2;
                    }
                }
                textheight = resolveSize(((int) textHeight * linenum) + 5, heightMeasureSpec);
                String measureText = null != getText() ? getText().toString() : "";
                // Desired width is the text width rounded up plus the indent, limited by the width
                // spec through resolveSize.
                int viewWidth = resolveSize((int) Math.ceil(textpaint.measureText(measureText)) + firstMarginLeft, widthMeasureSpec);
                setMeasuredDimension(viewWidth, resolveSize(((int) textHeight * linenum) + 5, heightMeasureSpec));
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
