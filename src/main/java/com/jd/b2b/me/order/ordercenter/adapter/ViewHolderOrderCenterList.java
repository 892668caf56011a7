/*
 * Binds a parent order that was split into sub-orders. It reuses the normal holder's header
 * binding, then rebuilds one ViewOrderCenterItem row for each entry of cetusOrderList inside the
 * row's root LinearLayout. Rows added by an earlier bind are recognised by their integer tags and
 * removed first, so a recycled view does not pile them up.
 */
package com.jd.b2b.me.order.ordercenter.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.R;
import com.jd.b2b.me.order.ordercenter.bean.ResponseOrderCenter;
import com.jd.b2b.me.order.ordercenter.widget.ViewOrderCenterItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewHolderOrderCenterList extends ViewHolderOrderCenterNormal {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds both the fixed layout children and the generated sub-order rows; only the generated
     * rows carry Integer tags.
     */
    private LinearLayout root;

    public ViewHolderOrderCenterList(View convertView) {
        super(convertView);

        root = (LinearLayout) convertView.findViewById(R.id.root);
    }


    public void initData(ResponseOrderCenter.ParentOrderList orderlist) {
        if (PatchProxy.isSupport(new Object[]{orderlist}, this, changeQuickRedirect, false, 6471, new Class[]{ResponseOrderCenter.ParentOrderList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderlist}, this, changeQuickRedirect, false, 6471, new Class[]{ResponseOrderCenter.ParentOrderList.class}, Void.TYPE);
            return;
        }
        // Fills the order id, time, copy action and a first status text before the sub-order rows
        // are rebuilt.
        super.initData(orderlist);

        // The status and rows are left as the base class set them when the order or its sub-order
        // list is null.
        if (orderlist == null || orderlist.cetusOrderList == null) return;


        // Sets the parent state over whatever status the base class wrote, and clears it when
        // empty so a recycled view shows no stale text.
        if (TextUtils.isEmpty(orderlist.parentOrderStateStr)) {
            text_order_status_str.setText("");
        } else {
            text_order_status_str.setText(orderlist.parentOrderStateStr);
        }

        // Only children tagged with an integer index (added below) are removed
        for (int i = root.getChildCount() - 1; i > -1; i--) {
            try {
                // The loop walks backwards so the indices still to visit stay valid after a
                // removal. A child whose tag is null or not an integer throws here, is caught, and
                // is kept.
                int tag = Integer.valueOf(root.getChildAt(i).getTag().toString());
                root.removeViewAt(i);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

        }

        for (int i = 0; i < orderlist.cetusOrderList.size(); i++) {
            ViewOrderCenterItem orderCenterItem = new ViewOrderCenterItem(root.getContext());
            orderCenterItem.setPageId(pageId);
            orderCenterItem.setCetusOrderList(orderlist.cetusOrderList.get(i));
            // The index tag is what the removal loop parses on the next bind; three sub-orders,
            // for example, get tags 0, 1 and 2.
            orderCenterItem.setTag(i);
            // The first row hides its top divider and the last row hides its bottom one; with a
            // single sub-order, both are hidden on that row.
            if (i == 0) {
                orderCenterItem.lineview_top.setVisibility(View.GONE);
            }
            if (i == orderlist.cetusOrderList.size() - 1) {
                orderCenterItem.lineview_bottom.setVisibility(View.GONE);
            }
            root.addView(orderCenterItem);
        }


    }
}
