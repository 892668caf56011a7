/*
 * Returns the measured pixel height of the first row that a ListView's adapter builds, and returns
 * 0 when there is no adapter.
 */
package com.jd.b2b.util;

import com.jd.b2b.component.util.DeviceUtils;
import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListHeightUtils {


    /**
     * 计算ListView第0个item的高度，没有Adapter时返回0，出错或item为空时返回默认高度
     */
    public static int setListViewHeightBasedOnChildren(Context context, ListView listView) {
        // 获取ListView对应的Adapter
        int totalHeight = 0;
        int defultHeight = DeviceUtils.Dp2Px(context, 80);
        try {
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter == null) {
                return totalHeight;
            }
            totalHeight = defultHeight;


            //取第0个item的高度
            for (int i = 0, len = 1; i < len; i++) {

                View listItem = listAdapter.getView(0, null, listView);
                if (null != listItem) {
                    listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    totalHeight = listItem.getMeasuredHeight();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return defultHeight;
        }

        return totalHeight;
    }
}
