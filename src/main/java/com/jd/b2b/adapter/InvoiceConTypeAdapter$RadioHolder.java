/*
 * Holds the radio button of one invoice-content row, found once so a recycled row skips the
 * lookup.
 */
package com.jd.b2b.adapter;

import android.view.View;
import android.widget.RadioButton;

import com.jd.b2b.R;

public class InvoiceConTypeAdapter$RadioHolder {
    public RadioButton radio_fee;

    /**
     * 利用id为radio_fee的RadioButton作为选中状态标记
     * @param parent 列表项视图
     */
    public InvoiceConTypeAdapter$RadioHolder(View parent) {
        radio_fee = (RadioButton) parent.findViewById(R.id.radio_fee);
    }
}
