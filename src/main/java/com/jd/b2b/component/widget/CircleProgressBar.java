/*
 * Draws a circular progress ring: a full white circle as the track, with a red arc from the top
 * whose sweep is progress/maxProgress of a full turn. onDraw reads both fields on each pass.
 * setProgress invalidates on the UI thread, and setProgressNotInUiThread uses postInvalidate so it
 * can be called from other threads. setMaxProgress does not trigger a redraw.
 */
package com.jd.b2b.component.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jd.b2b.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@SuppressLint("ResourceAsColor")
public class CircleProgressBar extends View {

  public static ChangeQuickRedirect changeQuickRedirect;
  RectF oval = new RectF();
  Paint paint = new Paint();
  private int maxProgress = 100;
  private int progress = 0;


  public CircleProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

  }

  @Override
  public void onDraw(Canvas canvas) {
    if(PatchProxy.proxy(new Object[]{canvas},this,changeQuickRedirect,false,2647,new Class[]{Canvas.class},Void.TYPE).isSupported){
      return;
    }
    super.onDraw(canvas);
    int width = getWidth();//得到view的宽
    int height = getHeight();//得到view的高

    // Uses the shorter side for both values. On a 200x100 view the circle is 100 px across and
    // anchored at the top-left, not centred.
    if (width != height) {//hight != width
      int min = Math.min(width, height);
      width = min;
      height = min;

    }

    paint.setAntiAlias(true);  // 设置画笔为抗锯齿

    paint.setColor(Color.WHITE);  // 设置画笔颜色
    canvas.drawColor(Color.TRANSPARENT);  // 透明背景
    paint.setStrokeWidth(3); // 线宽
    paint.setStyle(Paint.Style.STROKE);

    // Insets the oval 1 px from the edges; with a 100 px side it spans (1,1) to (99,99).
    oval.left = 1;     // 左上角x
    oval.top = 1;  // 左上角y
    oval.right = width - 1;   // 右下角x
    oval.bottom = height - 1; // 右下角y

    canvas.drawArc(oval, -90, 360, false, paint);  //绘制白色圆圈，即进度条背景
    paint.setColor(getResources().getColor(R.color.font_B_highlight_color_red));
    // Angle -90 is twelve o'clock and the sweep runs clockwise. For example, progress 25 of 100
    // gives 0.25 × 360 = 90°, ending at three o'clock. Progress is not clamped, so values above
    // the maximum sweep past 360.
    canvas.drawArc(oval, -90, ((float) progress / (float) maxProgress) * 360, false, paint);  //绘制进度圆环

  }

  public int getMaxProgress() {
    return maxProgress;
  }

  public void setMaxProgress(int maxProgress) {
    this.maxProgress = maxProgress;
  }

  public void setProgress(int progress) {
    if(PatchProxy.proxy(new Object[]{progress},this,changeQuickRedirect,false,2648,new Class[]{Integer.TYPE},Void.TYPE).isSupported){
      return;
    }
    this.progress = progress;
    invalidate();
  }

  /**
   * 在非UI线程中设置进度
   */
  public void setProgressNotInUiThread(int progress) {
    if(PatchProxy.proxy(new Object[]{progress},this,changeQuickRedirect,false,2649,new Class[]{Integer.TYPE},Void.TYPE).isSupported){
      return;
    }
    this.progress = progress;
    this.postInvalidate();
  }
}
