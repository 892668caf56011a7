/*
 * A Scroller that imposes one fixed duration on every scroll it starts, and can be placed inside a
 * ViewPager. Create it, optionally call setScrollDuration, then call initViewPagerScroll with the
 * pager. Because the duration is read at each startScroll, a later setScrollDuration applies from
 * the next page change on.
 */
package com.jd.b2b.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class NewHomeActivity$ViewPagerScroller extends Scroller
{
  final NewHomeActivity activity;
  /**
   * Scroll duration in milliseconds; it stays 500 unless setScrollDuration changes it.
   */
  private int mScrollDuration = 500;

  public NewHomeActivity$ViewPagerScroller(NewHomeActivity activity, Context context)
  {
    super(context);
    this.activity = activity;
  }

  public NewHomeActivity$ViewPagerScroller(NewHomeActivity activity, Context context, Interpolator interpolator)
  {
    super(context, interpolator);
    this.activity = activity;
  }

  public NewHomeActivity$ViewPagerScroller(NewHomeActivity activity, Context context, Interpolator interpolator, boolean flywheel)
  {
    super(context, interpolator, flywheel);
    this.activity = activity;
  }

  // Replaces the ViewPager's private scroller so that page changes use mScrollDuration
  public void initViewPagerScroll(ViewPager pager)
  {
    try
    {
      // Works by reflection on the ViewPager's private mScroller field. If the field cannot be
      // found or written, the exception is printed and the pager keeps its own scroller.
      Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
      scrollerField.setAccessible(true);
      scrollerField.set(pager, this);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void setScrollDuration(int scrollDuration)
  {
    this.mScrollDuration = scrollDuration;
  }

  public void startScroll(int startX, int startY, int dx, int dy)
  {
    super.startScroll(startX, startY, dx, dy, this.mScrollDuration);
  }

  public void startScroll(int startX, int startY, int dx, int dy, int duration)
  {
    // The caller's duration is ignored, so scrolls the ViewPager times itself also run for
    // mScrollDuration.
    super.startScroll(startX, startY, dx, dy, this.mScrollDuration);
  }
}
