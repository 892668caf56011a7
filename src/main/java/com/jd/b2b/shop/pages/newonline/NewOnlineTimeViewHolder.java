/*
 * Shows a date header row. The time is split on "-", and the second and third parts become the
 * month and day of a "new on" label.
 */
package com.jd.b2b.shop.pages.newonline;

import android.view.View;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.common.baselistfragment.adapter.BaseListViewHolder;

public class NewOnlineTimeViewHolder extends BaseListViewHolder<ItemOnlineWareInfo> {

    private TextView timeTv;

    public NewOnlineTimeViewHolder(View itemView) {
        super(itemView);
        timeTv = (TextView) itemView.findViewById(R.id.tv_time);
    }

    @Override
    public void onBindViewHolder(ItemOnlineWareInfo item) {
        try {
            String[] times = item.time.split("-");
            timeTv.setText(times[1] + "月" + times[2] + "日上新");
        } catch (Exception e) {
            // A time without three parts fails the split indexing and is shown as its raw text.
            timeTv.setText(item.time);
            e.printStackTrace();
        }

    }
}
