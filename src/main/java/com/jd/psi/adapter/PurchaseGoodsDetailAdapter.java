/*
 * Builds list rows for a RecyclerView by inflating the import-product item layout into a
 * StockDetailItem holder, using the Context given to the constructor as the inflater source.
 * onCreateViewHolder first asks Robust's PatchProxy whether a loaded patch replaces it, and runs
 * its own body only when none does.
 */
package com.jd.psi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.psi.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PurchaseGoodsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Robust hook shared by all instances; while it holds a patch, PatchProxy.proxy sends the
     * guarded method to that patch instead of the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final Context mContext;

    public PurchaseGoodsDetailAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The method is identified to the proxy by its argument array, a numeric id and its
        // parameter and return types; isSupported is true only when a patch handled the call.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 8449, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported){
            return (RecyclerView.ViewHolder) proxyResult.result;
        }

        // Inflating with attachToRoot false applies the parent's layout params but leaves
        // attaching the row to the RecyclerView.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_psi_import_product, parent, false);
        return new StockDetailItem(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 10;
    }

    /**
     * Holder with fields for the row's views; its constructor only hands the row view to
     * RecyclerView.ViewHolder.
     */
    private final class StockDetailItem extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView itemNameTv;
        private ImageView itemPhotoIv;
        private TextView itemBrandTv;
        private TextView itemBuyingPriceTv;
        private ImageButton itemMinusQtyIbt;
        private EditText itemQtyNumEt;
        private ImageButton itemAddQtyIbt;
        private TextView itemStockQtyTv;
        private TextView businessType;
        private LinearLayout itemClickLl;

        public StockDetailItem(View itemView) {
            super(itemView);
        }

    }
}
