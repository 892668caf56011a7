/*
 * Fills a ListView with goods that share one barcode, one row per IbGoods, showing each name next
 * to an icon whose image depends on the type given to the constructor. getView inflates a row
 * once, keeps its views in a ViewHolder stored as the row's tag, and binds the item at that
 * position on every call. Tapping the name of a goods that has a goods number passes that number
 * to SameBarcodeClick.onGotoDetail.
 */
package com.jd.psi.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.jd.psi.R;
import com.jd.psi.bean.importgoods.IbGoods;
import com.jd.psi.wedgit.SameBarcodeView;
import com.jd.psi.wedgit.SingleLineTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * ListView adapter, show same barcode goods
 */
public class SameBarcodeAdapter extends ArrayAdapter<IbGoods> {
    /**
     * Read by the PatchProxy.proxy calls in getView and in the name click listener.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * getView reads rows from this field rather than through ArrayAdapter's getItem.
     */
    private List<IbGoods> ibGoodsList;
    private Context context;
    /**
     * Chooses the icon: 4 and 5 each set their own image and hide it, while any other value shows
     * the add-to-cart image.
     */
    private int type;
    private SameBarcodeView.SameBarcodeClick sameBarcodeClick;

    public SameBarcodeAdapter(@NonNull Context context, int type, List<IbGoods> ibGoodsList, SameBarcodeView.SameBarcodeClick sameBarcodeClick) {
        super(context, R.layout.psi_import_goods_from_barcode_same_barcode_item, ibGoodsList);

        this.context = context;
        this.type = type;
        this.ibGoodsList = ibGoodsList;
        this.sameBarcodeClick = sameBarcodeClick;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 8489, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            ViewHolder holder = null;

            final IbGoods ibGoods = ibGoodsList.get(position);

            // A row is inflated only when the ListView offers no recycled view. The holder kept in
            // its tag saves the findViewById calls when the row is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.psi_import_goods_from_barcode_same_barcode_item, parent, false);
                holder = new ViewHolder();
                holder.itemNameTv = convertView.findViewById(R.id.import_goods_from_barcode_same_barcode_item_name_tv);
                holder.itemRightIcon = convertView.findViewById(R.id.right_icon);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.itemNameTv.setAttribute(ibGoods.getGoodsName());
            // Every branch sets both the image and the visibility, because a recycled convertView
            // still carries the previous row's state.
            if (type == 4) {
                holder.itemRightIcon.setImageResource(R.drawable.psi_add_icon);
                holder.itemRightIcon.setVisibility(View.GONE);
            } else if (type == 5) {
                holder.itemRightIcon.setImageResource(R.drawable.unbox_icon);
                holder.itemRightIcon.setVisibility(View.GONE);
            } else {
                holder.itemRightIcon.setImageResource(R.drawable.add_to_cart_icon);
                holder.itemRightIcon.setVisibility(View.VISIBLE);
            }
            // A null goods number hides the icon regardless of type, and it removes any listener
            // left from the row's previous item.
            if (ibGoods.getGoodsNo() == null) {
                holder.itemNameTv.setSingleLine(false);
                holder.itemRightIcon.setVisibility(View.GONE);
                holder.itemNameTv.setOnClickListener(null);
                // As on a new row, a tap on the name goes on to the list's item click.
                holder.itemNameTv.setClickable(false);
            } else {
                holder.itemNameTv.setSingleLine(false);

                // A new listener is made on each bind so that it captures this row's ibGoods.
                // Setting a listener also makes the view clickable again after the branch above
                // turned that off.
                holder.itemNameTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8490, new Class[]{View.class}, Void.TYPE).isSupported) {
                            sameBarcodeClick.onGotoDetail(ibGoods.getGoodsNo());
                        }
                    }
                });
            }

            return convertView;
        }
    }

    /**
     * Views of one list row, kept in the row's tag for reuse.
     */
    private class ViewHolder {
        private SingleLineTextView itemNameTv;
        private ImageView itemRightIcon;
    }
}
