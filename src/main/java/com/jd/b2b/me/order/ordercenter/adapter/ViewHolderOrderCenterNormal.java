/*
 * Holds and fills the views of one order-center row from a ParentOrderList. The constructor finds
 * the header fields by id. initData writes the order id and submit time, sets the status through
 * initOrderStatus, and wires the copy button. When the layout has an oerder_center view, it also
 * hands that view the first sub-order. Both initData and initOrderStatus read
 * cetusOrderList.get(0), so every bound order needs at least one entry there.
 * ViewHolderOrderCenterList extends this class and uses its package-private fields.
 */
package com.jd.b2b.me.order.ordercenter.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.util.FormatUtil;
import com.jd.b2b.component.util.SystemUtils;
import com.jd.b2b.me.order.ordercenter.bean.CetusOrderList;
import com.jd.b2b.me.order.ordercenter.bean.ResponseOrderCenter;
import com.jd.b2b.me.order.ordercenter.widget.ViewOrderCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewHolderOrderCenterNormal {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ViewOrderCenter oerder_center;
    TextView text_order_id;
    TextView text_order_time;
    TextView text_copy;
    TextView text_order_descripty;
    TextView text_order_status_str;
    /**
     * Made visible only for presale orders in the hasSubOrder 0 branch of initOrderStatus.
     */
    private TextView pre_sale_tv;

    /**
     * Protected so the subclass can pass it on to each sub-order row it builds; it must be set
     * before initData for the embedded view to receive it.
     */
    protected String pageId;

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }


    public ViewHolderOrderCenterNormal(View convertView) {
        // findViewById returns null when a layout lacks an id, and only oerder_center is
        // null-checked before use.
        oerder_center = (ViewOrderCenter) convertView.findViewById(R.id.oerder_center);
        text_order_id = (TextView) convertView.findViewById(R.id.text_order_id);
        text_order_time = (TextView) convertView.findViewById(R.id.text_order_time);
        text_copy = (TextView) convertView.findViewById(R.id.text_copy);
        text_order_descripty = (TextView) convertView.findViewById(R.id.text_order_descripty);
        text_order_status_str = (TextView) convertView.findViewById(R.id.text_order_status_str);
        pre_sale_tv = (TextView) convertView.findViewById(R.id.pre_sale_tv);
    }


    public void initData(final ResponseOrderCenter.ParentOrderList parentOrderList) {
        if (PatchProxy.isSupport(new Object[]{parentOrderList}, this, changeQuickRedirect, false, 6472, new Class[]{ResponseOrderCenter.ParentOrderList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parentOrderList}, this, changeQuickRedirect, false, 6472, new Class[]{ResponseOrderCenter.ParentOrderList.class}, Void.TYPE);
            return;
        }
        text_order_id.setText("订单号：" + parentOrderList.parentOrderId);
        text_order_time.setText("下单时间：" + FormatUtil.getFormatedDateTimeNoS(parentOrderList.dateSubmit));
        initOrderStatus(parentOrderList);
        // A new listener replaces the old one on each bind and captures this order, so a recycled
        // row copies the id it currently shows.
        text_copy.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 6474, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 6474, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                SystemUtils.copyText(parentOrderList.parentOrderId, view.getContext());
            }
        });
        if (null != oerder_center) {
            // Passes the page id after the sub-order, using whatever value setPageId stored before
            // this bind.
            oerder_center.setCetusOrderList(parentOrderList.cetusOrderList.get(0));
            oerder_center.setPageId(pageId);
            oerder_center.dismissOrderCenter();
        }

    }

    public void initOrderStatus(ResponseOrderCenter.ParentOrderList parentOrderList) {
        if (PatchProxy.isSupport(new Object[]{parentOrderList}, this, changeQuickRedirect, false, 6473, new Class[]{ResponseOrderCenter.ParentOrderList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parentOrderList}, this, changeQuickRedirect, false, 6473, new Class[]{ResponseOrderCenter.ParentOrderList.class}, Void.TYPE);
            return;
        }
        CetusOrderList cetusOrderList = parentOrderList.cetusOrderList.get(0);
        // Single orders hide the split tip and take their status from their only sub-order.
        if (parentOrderList.hasSubOrder == 0) {
            text_order_descripty.setVisibility(View.GONE);
            text_order_status_str.setText(parentOrderList.cetusOrderList.get(0).orderStateStr);
            // presaleInfo is checked before activityType, which must then be non-null because
            // equals is called on it. With presaleInfo present and activityType "2", the status
            // comes from presaleInfo and the presale label shows. With any other value, the
            // sub-order status stays and the label is hidden.
            if (null != cetusOrderList.presaleInfo && cetusOrderList.activityType.equals("2")) {
                text_order_status_str.setText(cetusOrderList.presaleInfo.orderStateStr);
                pre_sale_tv.setVisibility(View.VISIBLE);

            } else {
                pre_sale_tv.setVisibility(View.GONE);
            }
        } else {
            // Split orders show the tip only when it is non-empty and take the parent status.
            // pre_sale_tv is not touched in this branch, so it keeps the visibility it had in the
            // layout.
            if (!TextUtils.isEmpty(parentOrderList.splitOrderTip)) {
                text_order_descripty.setVisibility(View.VISIBLE);
                text_order_descripty.setText(parentOrderList.splitOrderTip);
            } else {
                text_order_descripty.setVisibility(View.GONE);
            }
            text_order_status_str.setText(parentOrderList.parentOrderStateStr);
        }

    }
}
