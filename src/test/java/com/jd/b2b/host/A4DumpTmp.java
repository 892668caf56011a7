package com.jd.b2b.host;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Temporary (helper A4): dumps the view tree with bounds. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class A4DumpTmp {
    @Test
    public void run() throws Exception {
        Activity activity = AppHost.start(System.getProperty("app.activity", ""), System.getProperty("app.extras", ""));
        for (String idName : System.getProperty("app.click", "").split(",")) {
        if (idName.startsWith("SCROLL")) {
            View list = find(activity.getWindow().getDecorView(), idName.substring(7));
            list.scrollBy(0, 900);
            for (int i = 0; i < 10; i++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS); Thread.sleep(100); }
            AppHost.report(activity, "/work/b/A4-" + idName + ".png");
            continue;
        }
        if (idName.equals("CART")) {
            for (int g = 0; g < 2; g++) {
                stubs.backend.Store.Line line = new stubs.backend.Store.Line();
                line.num = 2;
                AppHost.server().store.cart("shopowner").put(AppHost.server().store.goods.get(g).get("skuId").getAsLong(), line);
            }
            continue;
        }
        if (idName.equals("LOGIN")) {
            com.jd.b2b.login.LoginActivity login = org.robolectric.Robolectric.buildActivity(com.jd.b2b.login.LoginActivity.class).setup().get();
            ((android.widget.EditText) login.findViewById(com.jd.b2b.R.id.name)).setText("shopowner");
            ((android.widget.EditText) login.findViewById(com.jd.b2b.R.id.pswd)).setText("secret123");
            login.findViewById(com.jd.b2b.R.id.login).performClick();
            for (int i = 0; i < 60; i++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS); AppHost.runServices(); Thread.sleep(100); }
            while (org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity() != null) { }
            System.out.println("A4 signed in: " + com.jd.b2b.component.util.ClientUtils.getWJLoginHelper().isExistsA2());
            continue;
        }
            if (idName.trim().isEmpty()) continue;
            int id = activity.getResources().getIdentifier(idName.trim(), "id", activity.getPackageName());
            View view = id == 0 ? null : activity.findViewById(id);
            if (view != null) {
                view.performClick();
                for (int i = 0; i < 20; i++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS); AppHost.runServices(); Thread.sleep(100); }
                activity = AppHost.follow(activity);
                if (idName.startsWith("main_tab")) {
                    AppHost.report(activity, "/work/b/A4-" + idName + ".png");
                    System.out.println("DUMP ===== " + idName);
                    dump(activity.getWindow().getDecorView(), "");
                }
            }
        }
        AppHost.report(activity, System.getProperty("app.png", "/work/b/A4d.png"));
        dump(activity.getWindow().getDecorView(), "");
    }

    private View find(View v, String name) {
        try { if (v.getId() > 0 && v.getResources().getResourceEntryName(v.getId()).equals(name)) return v; } catch (Exception e) { }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { View f = find(((ViewGroup) v).getChildAt(i), name); if (f != null) return f; }
        return null;
    }

    private void dump(View v, String indent) {
        String id = "";
        try { if (v.getId() > 0) id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { }
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        System.out.println("DUMP" + indent + v.getClass().getSimpleName() + " #" + id + " " + loc[0] + "," + loc[1] + " " + v.getWidth() + "x" + v.getHeight()
                + (v.getVisibility() != View.VISIBLE ? " GONE/INV" : "") + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof android.support.v7.widget.RecyclerView && ((android.support.v7.widget.RecyclerView) v).getLayoutManager() != null) {
            android.support.v7.widget.RecyclerView.LayoutManager lm = ((android.support.v7.widget.RecyclerView) v).getLayoutManager();
            System.out.println("DUMP LM " + lm.getClass().getSimpleName() + " wmode=" + lm.getWidthMode() + " w=" + lm.getWidth());
            if (((ViewGroup) v).getChildCount() > 0) {
                View c = ((ViewGroup) v).getChildAt(0);
                c.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                System.out.println("DUMP ATMOST child0 -> " + c.getMeasuredWidth() + " lp=" + c.getLayoutParams().width);
            }
        }
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }
}
