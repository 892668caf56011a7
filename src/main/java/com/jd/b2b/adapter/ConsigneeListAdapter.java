/*
 * Binds a list of consignee entries to rows showing name, phone, address and status. The row whose
 * id equals the addressId given at construction gets a mark icon. Entries that allow updates get
 * an edit button. Tapping that button opens ShopAddOrEditActivity with the entry and the getValue
 * flag in a Bundle. Beyond the list and these two constructor values, the adapter keeps no state
 * between rows.
 */
package com.jd.b2b.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.me.auth.activity.ShopAddOrEditActivity;
import com.jd.b2b.modle.ConsigneeEntity;

import java.util.ArrayList;
import java.util.List;

public class ConsigneeListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ConsigneeEntity> consignessList;
    private Context context;
    /**
     * Compared against each entry's getId to decide which row shows the address mark.
     */
    private long addressId;
    /**
     * Only forwarded to the edit screen under the "getvalue" key; nothing in this adapter reads it
     * otherwise.
     */
    private boolean getValue;

    public ConsigneeListAdapter(Context context, List<ConsigneeEntity> consignessList, long addressId, boolean getValue) {
        // A null list is replaced by an empty ArrayList, so getCount returns 0 instead of failing.
        if (consignessList == null) {
            this.consignessList = new ArrayList<ConsigneeEntity>();
        } else {
            this.consignessList = consignessList;
        }
        this.getValue = getValue;
        this.context = context;
        this.addressId = addressId;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the reference as given, with no null substitution and no redraw; the caller must
     * notify the list afterwards.
     */
    public void setList(List<ConsigneeEntity> lists) {
        this.consignessList = lists;
    }

    @Override
    public int getCount() {
        return consignessList.size();
    }

    @Override
    public Object getItem(int position) {
        return consignessList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View root, ViewGroup container) {
        ViewHolder holder;

        // On first use of a row the layout is inflated and all eight child views are cached in a
        // holder stored as the tag.
        if (root == null) {
            holder = new ViewHolder();
            root = inflater.inflate(R.layout.item_consignee, null);
            holder.item_root = root.findViewById(R.id.item_root);
            holder.tv_consignee_name = (TextView) root.findViewById(R.id.tv_consignee_name);
            holder.tv_consignee_phone = (TextView) root.findViewById(R.id.tv_consignee_phone);
            holder.tv_consignee_address = (TextView) root.findViewById(R.id.tv_consignee_address);
            holder.status = (TextView) root.findViewById(R.id.status);
            holder.iv_consignee_is_edit = (TextView) root.findViewById(R.id.iv_consignee_is_edit);
            holder.ic_tip_icon = (ImageView) root.findViewById(R.id.ic_tip_icon);
            holder.consigneeAddressMarkIv = (ImageView) root.findViewById(R.id.consignee_address_mark_iv);
            root.setTag(holder);
        } else {
            holder = (ViewHolder) root.getTag();
        }

        // Declared final so the edit button's click listener captures the entry bound at this
        // position.
        final ConsigneeEntity consigneeEntity = consignessList.get(position);
        String mobile = consigneeEntity.getMobile();
        // For example, with addressId 5 only the entry whose id is 5 shows the mark. Every other
        // row uses GONE, so the icon takes no space.
        if (addressId == consigneeEntity.getId()) {
            holder.consigneeAddressMarkIv.setVisibility(View.VISIBLE);
        } else {
            holder.consigneeAddressMarkIv.setVisibility(View.GONE);
        }
        holder.tv_consignee_name.setText(consigneeEntity.getName());
        // When mobile is null, the phone view is cleared.
        if (mobile != null) {
            holder.tv_consignee_phone.setText(mobile);
        } else {
            holder.tv_consignee_phone.setText("");
        }
        holder.status.setText(consigneeEntity.getStatusStr());
        //是否存在提示标志
        if (consigneeEntity.getHasChanged()) {
            holder.ic_tip_icon.setVisibility(View.VISIBLE);
        } else {
            holder.ic_tip_icon.setVisibility(View.GONE);
        }
        //根据状态修改item_root背景
        if (consigneeEntity.getStatus() == 3) {
            holder.item_root.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.item_root.setBackgroundColor(context.getResources().getColor(R.color.all_bg));
        }
        holder.tv_consignee_address.setText(consigneeEntity.getWhere());
        //根据是否可修改显示编辑按钮
        if (!consigneeEntity.getIsCanUpdate()) {
            holder.iv_consignee_is_edit.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_consignee_is_edit.setVisibility(View.VISIBLE);
            // A fresh listener is attached on every bind. This replaces any listener left from the
            // entry a recycled row showed before, so a tap always edits the current row's entry.
            holder.iv_consignee_is_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity is started from the clicked view's context. The entry travels
                    // as a Serializable extra under the "ConsigneeEntity" key.
                    Intent intent = new Intent(v.getContext(), ShopAddOrEditActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ConsigneeEntity", consigneeEntity);
                    bundle.putBoolean("getvalue", getValue);
                    intent.putExtras(bundle);
                    v.getContext().startActivity(intent);
                }
            });
        }
        return root;
    }

    private class ViewHolder {
        TextView tv_consignee_name;
        TextView tv_consignee_address;
        TextView iv_consignee_is_edit;
        TextView tv_consignee_phone;
        ImageView ic_tip_icon;
        ImageView consigneeAddressMarkIv;
        TextView status;
        View item_root;
    }
}
