/*
 * Click handler for the single-choice cancel dialog. The clicked row index picks a reason text
 * from activity.areas, and the text is looked up in activity.hashMap to get its reason id. A
 * cancel request for activity.orderId is then sent with a new OrderCancelstener, and the dialog
 * closes either way.
 */
package com.jd.b2b.activity;

import android.content.DialogInterface;

import com.jd.b2b.util.HttpUtil;

class HisRealOrderDetailActivity$RadioOnClick implements DialogInterface.OnClickListener {
    final HisRealOrderDetailActivity activity;


    private int index;    //记录用户选择的答案
    public HisRealOrderDetailActivity$RadioOnClick(HisRealOrderDetailActivity activity){
        this.activity = activity;
    }

    public HisRealOrderDetailActivity$RadioOnClick(HisRealOrderDetailActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // The index passed to the constructor is overwritten by the row actually tapped.
        setIndex(whichButton);
        String type = activity.areas[index];
        // A text missing from the map sends nothing, and the dialog still closes below.
        if (activity.hashMap.containsKey(type)) {
            HttpUtil.getOrderCancel(new HisRealOrderDetailActivity$OrderCancelstener(activity), activity, activity.orderId, activity.hashMap.get(type));
        }

        //让弹出框消失
        dialog.dismiss();
    }
}
