package com.jd.b2b.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.b2b.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BDebugTest {
    static void dump(View v, String pad) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { }
        System.out.println(pad + v.getClass().getSimpleName() + " " + id + " " + v.getWidth() + "x" + v.getHeight() + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)") + t);
        if (v instanceof ViewGroup && pad.length() < 40) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), pad + "  ");
        }
    }

    @Test
    public void run() throws Exception {
        Activity a = AppHost.start(System.getProperty("app.activity", ""), System.getProperty("app.extras", ""));
        for (int i = 0; i < 30; i++) { Thread.sleep(100); ShadowLooper.idleMainLooper(); }
        dump(a.getWindow().getDecorView(), "");
        android.support.v7.widget.RecyclerView rv = a.findViewById(a.getResources().getIdentifier("content_recycler_view", "id", a.getPackageName()));
        if (rv != null) { System.out.println("MW " + rv.getMeasuredWidth() + " lmW " + rv.getLayoutManager().getWidth() + " pad " + rv.getPaddingLeft() + "/" + rv.getPaddingRight() + " decoW " + a.getWindow().getDecorView().getWidth()); rv.requestLayout(); for (int k = 0; k < 5; k++) { ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); } System.out.println("after " + rv.getChildAt(0).getWidth()); rv.measure(android.view.View.MeasureSpec.makeMeasureSpec(320, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(470, android.view.View.MeasureSpec.EXACTLY)); rv.layout(0, 0, 320, 470); System.out.println("wmode " + rv.getLayoutManager().getWidthMode() + " hmode " + rv.getLayoutManager().getHeightMode() + " auto " + rv.getLayoutManager().isAutoMeasureEnabled()); System.out.println("decos " + rv.getItemDecorationCount() + " L " + rv.getLayoutManager().getLeftDecorationWidth(rv.getChildAt(0)) + " R " + rv.getLayoutManager().getRightDecorationWidth(rv.getChildAt(0))); android.support.v7.widget.GridLayoutManager.LayoutParams glp = (android.support.v7.widget.GridLayoutManager.LayoutParams) rv.getChildAt(0).getLayoutParams(); System.out.println("span " + glp.getSpanIndex() + "/" + glp.getSpanSize() + " childCount " + rv.getChildCount() + " c1 " + (rv.getChildCount() > 1 ? rv.getChildAt(1).getWidth() : -1)); rv.getChildAt(0).measure(android.view.View.MeasureSpec.makeMeasureSpec(320, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED)); System.out.println("selfmeasure " + rv.getChildAt(0).getMeasuredWidth() + " class " + rv.getChildAt(0).getClass()); try { java.lang.reflect.Field fb = android.support.v7.widget.GridLayoutManager.class.getDeclaredField("mCachedBorders"); fb.setAccessible(true); System.out.println("borders " + java.util.Arrays.toString((int[]) fb.get(rv.getLayoutManager()))); } catch (Exception e) { System.out.println("nob " + e); } System.out.println("forced " + rv.getChildAt(0).getWidth() + " mw " + rv.getChildAt(0).getMeasuredWidth()); System.out.println("LM " + rv.getLayoutManager() + " items " + rv.getAdapter().getItemCount()); if (rv.getChildCount() > 0) { android.view.ViewGroup.LayoutParams lp = rv.getChildAt(0).getLayoutParams(); System.out.println("lp " + lp.width + "x" + lp.height + " " + lp.getClass()); if (rv.getLayoutManager() instanceof android.support.v7.widget.GridLayoutManager) System.out.println("span0 " + ((android.support.v7.widget.GridLayoutManager) rv.getLayoutManager()).getSpanSizeLookup().getSpanSize(0) + " of " + ((android.support.v7.widget.GridLayoutManager) rv.getLayoutManager()).getSpanCount()); } }
    }
}
