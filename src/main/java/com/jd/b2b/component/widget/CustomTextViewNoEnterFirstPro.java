/*
 * Draws long text with an indented first line: up to ten lines by default and no ellipsis. onDraw
 * breaks lines by adding up character widths and narrows only the first line by firstMarginLeft.
 * When an indent is set, onMeasure divides the text width by the indented width to get a line
 * count and stores the resulting height in textheight. getTextHeight returns that height, or else
 * estimates 15 dp per allowed line.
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

public class CustomTextViewNoEnterFirstPro extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MyTextView";
    /**
     * 最大行数
     */
    private int maxLinesNum  = 10;
    private int width;
    private String content ;

    public CustomTextViewNoEnterFirstPro(Context context) {
        super(context);
    }

    public CustomTextViewNoEnterFirstPro(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextViewNoEnterFirstPro(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int firstMarginLeft = 0;
    public void setFirstMarginLeft(int marginLeft){
        firstMarginLeft = marginLeft;
    }

    public int textheight = 0;
    public int getTextHeight(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,2672,new Class[0],Integer.TYPE);
        if(result.isSupported){
            return (Integer) result.result;
        }
        if (textheight <= 0) {
            // Fallback height when no indented measurement has run: 15 dp per allowed line.
            textheight = DensityUtil.dip2px(MyApplication.getInstance().getApplicationContext(), 15f) * maxLinesNum;
        }
        return textheight;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{canvas},this,changeQuickRedirect,false,2673,new Class[]{Canvas.class},Void.TYPE).isSupported)return;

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
        float multiLineOffset = textHeight - DPIUtil.dip2px(3.5f);


        int start = 0;
        // 获取文字宽度数组
        float[] widths = new float[content.length()];

        paint.getTextWidths(content, widths);

        // Subtracting the indent means text that fits the full width but not the indented width is
        // drawn through the line loop.
        if (paint.measureText(content) <= (this.width  - firstMarginLeft)) {
            // 单行
            paint.setTextAlign(Paint.Align.LEFT);
            singleLineOffset = this.width / 2 - DPIUtil.dip2px(1f);

            // Single-line text starts at the indent, on the same baseline the first wrapped line
            // uses.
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

                // Gives back the character whose width crossed the limit, so each drawn line stays
                // within realwidth.
                if (measuredWidth >= realwidth) {
                    i = i - 1;
                }


                String line;
                // No line gets an ellipsis: each one is the characters from start to the cut, and
                // text beyond maxLinesNum lines is left undrawn.
                if (j == 1 && measuredWidth >= (this.width  - 0)) {
                    line = content.substring(start, i );

                } else {
                    line = content.substring(start, i);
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
        if(PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec),new Integer(heightMeasureSpec)},this,changeQuickRedirect,false,2674,new Class[]{Integer.TYPE,Integer.TYPE},Void.TYPE).isSupported)return;
        // Only an indented view measures itself; otherwise TextView's measurement applies.
        if (firstMarginLeft > 0) {
            try {
                Paint textpaint = this.getPaint();
                textpaint.setColor(this.getCurrentTextColor());
                Paint.FontMetrics fms = textpaint.getFontMetrics();
                float textHeight = fms.descent - fms.ascent;

                int linenum = 1;
                if (null != getText() && !TextUtils.isEmpty(getText().toString())) {
                    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
                    int length =  (int) textpaint.measureText(getText().toString());
                    // Line count is the text width divided by the indented width, plus one.
                    // Example: text 500 px, spec width 220, indent 20: 500 exceeds 200, so 500 /
                    // 200 + 1 gives 3 lines.
                    if (length > (widthSize - firstMarginLeft)) {
                        //超过一行
                        linenum = length/(widthSize - firstMarginLeft)+1;
                    }
                }
                // The cast applies before the multiplication, so each line's fractional height is
                // dropped: 40.6 px lines times 3 give 120 px, with no padding added.
                textheight = resolveSize(((int) textHeight * linenum) , heightMeasureSpec);
                setMeasuredDimension(widthMeasureSpec, resolveSize(((int) textHeight * linenum) , heightMeasureSpec));
                return;
            } catch (Exception e) {
                // Any exception here falls through to TextView's own measurement.
                e.printStackTrace();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
