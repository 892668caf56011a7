/*
 * Lists the invoice content choices of an InvoiceEntity as radio rows and checks the row whose id
 * equals selectedId. Rows are recycled through a RadioHolder stored as the view tag. setSelectedId
 * only stores the id, so the change shows when the rows are next drawn.
 */
package com.jd.b2b.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.jd.b2b.R;
import com.jd.b2b.modle.InvoiceEntity;
import com.jd.b2b.modle.SimpleInvoiceEntity;

import java.util.List;

public class InvoiceConTypeAdapter extends BaseAdapter {

    // 列表项.
    private List<SimpleInvoiceEntity> infos;
    private Context context;
    /**
     * Id of the chosen content. It starts at 0, so a content with id 0 shows as checked until
     * another id is set.
     */
    private int selectedId;

    public InvoiceConTypeAdapter(Context context, InvoiceEntity entity) {
        this.context = context;
        // getCount and getView need this list to be non-null.
        this.infos = entity.getInvoiceContents();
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
        RadioHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.invoice_con_type_item, null);
            holder = new RadioHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RadioHolder) convertView.getTag();
        }
        // Every bind sets the check state explicitly, so a recycled row never keeps the previous
        // row's check.
        holder.radio_fee.setChecked(selectedId == infos.get(position).getId());
        holder.radio_fee.setText(infos.get(position).getValue());
        return convertView;

    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public static class RadioHolder {
        public RadioButton radio_fee;

        public RadioHolder(View parent) {
            radio_fee = (RadioButton) parent.findViewById(R.id.radio_fee);
        }
    }
}
