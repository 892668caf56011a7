/*
 * Subclass of ViewOrderCenter that supplies the view_order_center_item layout and, after the base
 * initView, binds the top and bottom LineView children.
 */
package com.jd.b2b.me.order.ordercenter.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jd.b2b.R;

public class ViewOrderCenterItem extends ViewOrderCenter {
    public ViewOrderCenterItem(Context context) {
        super(context);
    }

    public ViewOrderCenterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewOrderCenterItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //返回布局文件
    @Override
    public int getViewLayout() {
        return R.layout.view_order_center_item;
    }

    /**
     * Public fields that stay null until initView has run.
     */
    public LineView lineview_top,lineview_bottom;

    @Override
    public void initView() {
        // The base setup runs before these lookups.
        super.initView();
        lineview_top = (LineView) findViewById(R.id.lineview_top);
        lineview_bottom = (LineView) findViewById(R.id.lineview_bottom);
    }
}
