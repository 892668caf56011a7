/*
 * Fills a list of invoice content options, each row a radio button labeled with the option's
 * value. The selection is held as one id, not a position. A row is checked when its entity's id
 * equals selectedId, so every option sharing that id shows checked.
 */
package com.jd.b2b.invoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.jd.b2b.R;
import com.jd.b2b.modle.SimpleInvoiceEntity;

import java.util.List;

public class InvoiceConTypeAdapter extends BaseAdapter {

    private List<SimpleInvoiceEntity> infos;
    private Context context;
    /**
     * Starts at 0, so before setSelectedId is called only options whose id is 0 appear checked.
     */
    private int selectedId;

    public InvoiceConTypeAdapter(Context context, List<SimpleInvoiceEntity> infos) {
        this.context = context;
        this.infos = infos;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RadioHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_invoice, null);
                holder = new RadioHolder(convertView);
                convertView.setTag(holder);
            } else {
                // Rows are reused through the holder stored in the view tag, so each bind must set
                // both the checked state and the label to clear old values.
                holder = (RadioHolder) convertView.getTag();
            }
            holder.radio_fee.setChecked(selectedId == infos.get(position)
                    .getId());
            holder.radio_fee.setText(infos.get(position).getValue());
        return convertView;
    }

    public static class RadioHolder {

        public RadioButton radio_fee ;
        public RadioHolder(View view) {
            radio_fee = (RadioButton) view.findViewById(R.id.radio_invoice);
        }

    }

    /**
     * Only rows bound after this call show the new choice; rows already on screen change when
     * getView runs for them again.
     */
    public void setSelectedId(int value) {
        this.selectedId = value;
    }

}
