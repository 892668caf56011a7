/*
 * Shows a fixed list of payment options in a RecyclerView, one row per index of the parallel
 * static arrays, each row pairing an icon with a text label. onCreateViewHolder inflates a row,
 * and PaymentType looks up its three child views once; onBindViewHolder then fills them by
 * position and attaches a click handler. A click shows that row's check mark, reports the previous
 * and clicked positions to the registered OnItemClickListener, and then records the clicked
 * position as selected. Each overridden method except getItemCount first asks PatchProxy whether a
 * patch handles the call, and returns the patch's result if one does.
 */
package com.jd.psi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.psi.R;
import com.jd.psi.bean.JdPaymentType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PaymentTypeAdapter extends RecyclerView.Adapter<PaymentTypeAdapter.PaymentType> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Position of the last clicked row. It starts at 0, so the first click reports the first row
     * as the previous selection, and only the click handler changes it.
     */
    private int selected = 0;
    private OnItemClickListener onItemClickListener;

    /**
     * imageId, paymentType and paymentWay are parallel: index i of each describes the same option,
     * so they must keep the same length and order, and getItemCount takes the row count from
     * imageId.
     */
    public final static int[] imageId =
        {R.drawable.checkout_cash_pay, R.drawable.checkout_jd_pay, R.drawable.checkout_weixin_pay,
            R.drawable.checkout_union_pay, R.drawable.checkout_other_pay};
    public final static String[] paymentType = {"现金支付", "京东支付", "微信", "银行卡", "其他"};
    public final static Byte[] paymentWay =
        {JdPaymentType.CASH, JdPaymentType.JDPAY, JdPaymentType.WEIXIN, JdPaymentType.BANKCARD, JdPaymentType.OTHER};

    /**
     * Receives the previously selected position and the clicked one; for example, clicking row 2
     * and then row 4 gives (0, 2) and then (2, 4).
     */
    public interface OnItemClickListener {
        void onItemClick(int selectedPosition, int currentPosition);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PaymentTypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PaymentType onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {parent, new Integer(viewType)}, this,
            changeQuickRedirect, false, 8424, new Class[] {ViewGroup.class, Integer.TYPE}, PaymentType.class);
        if (result.isSupported) {
            return (PaymentType)result.result;
        }
        // Inflated against parent without attaching, so the parent's layout params apply and the
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.psi_goods_checkout_payment_type, parent, false);
        PaymentTypeAdapter.PaymentType paymentTypeObj = new PaymentTypeAdapter.PaymentType(view);
        return paymentTypeObj;
    }

    @Override
    public void onBindViewHolder(final PaymentType holder, final int position) {
        if (PatchProxy.proxy(new Object[] {holder, new Integer(position)}, this, changeQuickRedirect, false, 8425,
            new Class[] {PaymentType.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // position indexes the static arrays directly, so it must be below their length of five.
        holder.paymentTypeIv.setImageResource(imageId[position]);
        holder.paymentTypeTv.setText(paymentType[position]);
        holder.paymentChoosedIv.setVisibility(View.GONE); // 初始化一律先将确认符号去掉
        // The handler is attached only once per item view, so a recycled view keeps its first
        // handler, and rows bound before setOnItemClickListener is called get none.
        if (null != onItemClickListener && !holder.itemView.hasOnClickListeners()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[] {v}, this, changeQuickRedirect, false, 8426,
                        new Class[] {View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Read at click time rather than taken from position, so the reported index
                    // matches the row even after the holder has been rebound.
                    int currentPosition = holder.getLayoutPosition();
                    holder.paymentChoosedIv.setVisibility(View.VISIBLE);
                    onItemClickListener.onItemClick(selected, currentPosition);
                    // Updated after the callback, so the listener still receives the old selection
                    // as its first argument.
                    selected = currentPosition;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return imageId.length;
    }

    final class PaymentType extends RecyclerView.ViewHolder {
        private final View itemView;
        private ImageView paymentTypeIv;
        private TextView paymentTypeTv;
        private ImageView paymentChoosedIv;

        PaymentType(View itemView) {
            super(itemView);
            this.itemView = itemView;
            paymentTypeIv = (ImageView)itemView.findViewById(R.id.goods_checkout_counter_payment_type_iv);
            paymentTypeTv = (TextView)itemView.findViewById(R.id.goods_checkout_counter_payment_type_tv);
            paymentChoosedIv = (ImageView)itemView.findViewById(R.id.goods_checkout_counter_payment_choosed_iv);
        }
    }
}
