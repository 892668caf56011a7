/*
 * Shows a minutes-and-seconds countdown inside an inflated layout. The constructor inflates the
 * layout and finds the two text views once. setTime then splits a colon-separated string and
 * writes two of its parts into those views.
 */
package com.jd.b2b.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Layout inflation and view lookup happen only in the two-argument constructor. The
 * one-argument constructor delegates to it.
 */
public class OrderCountdownTextView extends RelativeLayout {
  /**
   * Passed to every PatchProxy.proxy call in this class; when that call reports isSupported, the
   * method returns before running its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private TextView minuteView, secondView;

  public OrderCountdownTextView(Context context) {
    this(context, null);
  }

  public OrderCountdownTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // attachToRoot is true, so the inflated children become children of this layout and
    // findViewById in initView can reach them.
    LayoutInflater.from(context).inflate(R.layout.layout_order_countdown_text, this, true);
    initView();
  }

  private void initView() {
    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1413, new Class[]{}, Void.TYPE).isSupported) {
      return;
    }
    minuteView = (TextView) findViewById(R.id.minute);
    secondView = (TextView) findViewById(R.id.second);
  }

  /**
   * 外部设置剩余时间, 以":"分隔, 取第3、4段显示
   */
  public void setTime(String timestamp) {
    // Callers must pass at least four colon-separated parts, for example "00:00:05:30", which
    // shows 05 and 30. Only an empty value or one shorter than 8 characters is rejected before the
    // indexes are read.
    if (PatchProxy.proxy(new Object[]{timestamp}, this, changeQuickRedirect, false, 1414, new Class[]{String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(timestamp) || timestamp.length() < 8) {
      return;
    }
    String[] times = timestamp.split(":");
    minuteView.setText(times[2]);
    secondView.setText(times[3]);
  }
}
