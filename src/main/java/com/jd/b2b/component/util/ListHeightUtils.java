/*
 * Estimates a list height from its first row. setListViewHeightBasedOnChildren starts from an 80dp
 * default, measures row 0 with no size limits and returns that height without changing listView
 * itself.
 */
package com.jd.b2b.component.util;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ListHeightUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int setListViewHeightBasedOnChildren(Context context, ListView listView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, listView}, null, changeQuickRedirect, true, 2210, new Class[]{Context.class, ListView.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // This value is also the result when getView or measure throws, because the catch block
        // returns it unchanged.
        int height = DeviceUtils.Dp2Px(context, 80);
        try {
            ListAdapter adapter = listView.getAdapter();
            if (adapter == null) {
                // No adapter gives 0, distinct from the 80dp fallback.
                return 0;
            }
            int i = 0;
            // only the first item is measured
            while (i < 1) {
                View view = adapter.getView(i, null, listView);
                // A null view leaves the 80dp default in place.
                if (view != null) {
                    // The view reports its natural height.
                    view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    // The result is one row's height, not a total over rows.
                    height = view.getMeasuredHeight();
                }
                i++;
            }
            return height;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return height;
        }
    }
}
