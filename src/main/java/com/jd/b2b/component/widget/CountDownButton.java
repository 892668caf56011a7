/*
 * A button that, when tapped, calls the caller's listener, disables itself and counts down 60
 * seconds in one-second ticks, showing the seconds left. Afterwards it restores
 * label_achieve_verification_code and becomes clickable again. The inner CountTimer updates the
 * text and the isCountDown flag. setEnabled is overridden so that nothing can re-enable the button
 * while that flag is set. Detaching from the window stops the timer through reset or cancel.
 */
package com.jd.b2b.component.widget;

import android.view.View.OnClickListener;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.jd.b2b.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 倒计时按钮
 */
public class CountDownButton extends Button implements OnClickListener {

  public static ChangeQuickRedirect changeQuickRedirect;
  private static final long COUNT_DOWN_TOTAL_MILLIS = 1000 * 60l;//一次倒计时的总计时长
  private static final long COUNT_DOWN_DURATION_MILLIS = 1000;
  private android.view.View.OnClickListener mOnClickListener;
  private boolean isCountDown;
  /*计时器*/
  private CountTimer mCountTimer;

  public CountDownButton(Context context) {
    super(context);
    init();
  }

  public CountDownButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CountDownButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,2650,new Class[0],Void.TYPE).isSupported){
      return;
    }
    // 设置首先的状态为可点击状态
    setOnClickListener(this);
    setText(R.string.label_achieve_verification_code);
    // One timer object serves every countdown; CountDownTimer can be started again after it
    // finishes or is cancelled.
    mCountTimer = new CountTimer(COUNT_DOWN_TOTAL_MILLIS, COUNT_DOWN_DURATION_MILLIS);
  }

  /**
   * 给button设置点击事件的监听器
   *
   * @param listener View.OnClickListener的实例
   */
  public void setCountDownButtonClickListener(android.view.View.OnClickListener listener) {
    // The button is its own click listener (set in init), so outside code passes its listener
    // here; calling setOnClickListener would replace the countdown handler.
    this.mOnClickListener = listener;
  }

  @Override
  public void onClick(View v) {
    if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,2651,new Class[]{View.class},Void.TYPE).isSupported){
      return;
    }
    if (mOnClickListener != null) {
      mOnClickListener.onClick(v);
    }

    if (mCountTimer != null) {
      mCountTimer.start();
      setEnabled(false);
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    if(PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,2652,new Class[]{boolean.class},Void.TYPE).isSupported){
      return;
    }
    // Requests to enable are dropped while a countdown is running; requests to disable always go
    // through.
    if (enabled) {
      if (!isCountDown) {
        super.setEnabled(true);
      }
    } else {
      super.setEnabled(false);
    }

  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // A running countdown is reset to the initial label and enabled state; otherwise the timer is
    // only cancelled.
    if (isCountDown) {
      reset(true);
    } else {
      cancel();
    }
  }

  /**
   * 取消倒计时任务
   */
  public void cancel() {
    if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,2653,new Class[0],Void.TYPE).isSupported){
      return;
    }
    // Stops the timer and clears the flag but leaves the text and enabled state as they are; reset
    // restores those.
    if (mCountTimer != null) {
      mCountTimer.cancel();
      isCountDown = false;
    }
  }

  /**
   * 重置倒计时按钮
   *
   * @param enabled    是否可点击
   */
  public void reset(boolean enabled) {
    if(PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,2654,new Class[]{boolean.class},Void.TYPE).isSupported){
      return;
    }
    // cancel runs first so that isCountDown is false when setEnabled is called; otherwise
    // setEnabled(true) would be ignored.
    if (mCountTimer != null) {
      cancel();
      setText(R.string.label_achieve_verification_code);
      setEnabled(enabled);
    }
  }

  /*倒计时的task*/
  class CountTimer extends CountDownTimer {

    public ChangeQuickRedirect changeQuickRedirect;
    public CountTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      if(PatchProxy.proxy(new Object[]{millisUntilFinished},this,changeQuickRedirect,false,2655,new Class[]{long.class},Void.TYPE).isSupported){
        return;
      }
      // isCountDown becomes true only at the first tick, so until then the button stays disabled
      // because of setEnabled(false) in onClick. The text shows whole seconds, truncated: 42,500
      // ms left shows 42.
      CountDownButton.this.setEnabled(false);
      isCountDown = true;
      setText(getResources().getString(R.string.label_countdown_verification_code, millisUntilFinished / 1000l));
    }

    @Override
    public void onFinish() {
      if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,2656,new Class[0],Void.TYPE).isSupported){
        return;
      }
      // isCountDown is still true here, so this setEnabled(true) is ignored; the reset(true) after
      // the flag is cleared is what re-enables the button.
      CountDownButton.this.setEnabled(true);
      isCountDown = false;
      setText(R.string.label_achieve_verification_code);
      reset(true);
    }
  }
}
