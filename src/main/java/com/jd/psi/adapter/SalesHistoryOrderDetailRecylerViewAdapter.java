/*
 * Renders one sales-history order detail as a list of mixed rows, where each row is a
 * SalesHistoryOrderDetailBean whose type field picks its layout. getItemViewType maps bean types 1
 * to 6 onto the six private view-type constants. onCreateBaseViewHolder turns each constant into
 * the matching inner holder bound to its own layout. Each holder's setData then copies fields of
 * the bean into its views. The adapter's overrides and every holder's setData first call
 * PatchProxy.proxy with the shared static changeQuickRedirect, and they skip their own body when
 * that call reports support.
 */
package com.jd.psi.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.component.util.DateUtils;
import com.jd.psi.R;
import com.jd.psi.adapter.base.BaseRecyclerAdapter;
import com.jd.psi.adapter.base.BaseViewHolder;
import com.jd.psi.bean.history.SalesHistoryOrderDetailBean;
import com.jd.psi.utils.TextSpanUtils;
import com.jd.psi.utils.image.PsiImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;

/**
 * 销售历史订单详情
 */
public class SalesHistoryOrderDetailRecylerViewAdapter extends BaseRecyclerAdapter<SalesHistoryOrderDetailBean> {
    /**
     * Read by every PatchProxy.proxy call in this file, including the inner holders' setData,
     * which reach it as the outer class's static field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public SalesHistoryOrderDetailRecylerViewAdapter(Context context) {
        super(context);
    }


    /**
     * The view types run densely from 0 to 5, one per holder class. Because they are final fields
     * with constant initialisers, they count as constant expressions, which is what lets
     * onCreateBaseViewHolder use them as case labels.
     */
    private final int Type_Order_Num = 0;
    private final int Type_Order_Item = 1;
    private final int Type_Remarks = 2;
    private final int Type_Common = 3;
    private final int Type_Final_Received = 4;
    private final int Type_Buyer_Info = 5;

    @Override
    public int getItemViewType(int position) {
        // When the patch redirect reports this call as supported, its boxed Integer is unboxed and
        // returned in place of the mapping below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8481, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            // Bean types start at 1 while view types start at 0, so each maps to one less. For
            // example, bean type 3 becomes Type_Remarks (2) and type 6 becomes Type_Buyer_Info
            // (5).
            Integer type = this.getItem(position).getType();
            if (type == 1) {
                return Type_Order_Num; // 订单号
            } else if (type == 2) {
                return Type_Order_Item; // 订单商品详情
            } else if (type == 3) {
                return Type_Remarks;
            } else if (type == 4) {
                return Type_Common;
            } else if (type == 5) {
                return Type_Final_Received;
            } else if (type == 6) {
                return Type_Buyer_Info;
            }
            // A type outside 1 to 6 gives -1, which matches no case and falls to the default
            // branch of onCreateBaseViewHolder.
            return -1;
        }
    }

    @Override
    public BaseViewHolder<SalesHistoryOrderDetailBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 8482, new Class[]{ViewGroup.class, int.class}, BaseViewHolder.class);
        if (result.isSupported) {
            return (BaseViewHolder) result.result;
        } else {
            BaseViewHolder<SalesHistoryOrderDetailBean> viewHolder = null;
            // Each case pairs a holder class with its own layout resource. The holder looks up its
            // child views by id in that layout, so swapping a layout here needs the same view ids
            // in the new one.
            switch (viewType) {
                case Type_Order_Num:
                    viewHolder = new OrderNumViewHolder(parent, R.layout.item_psi_sales_history_order_detail_type_order_num);
                    break;
                case Type_Order_Item:
                    viewHolder = new OrderItemViewHolder(parent, R.layout.item_psi_sales_history_order_detail_type_order_item);
                    break;
                case Type_Remarks:
                    viewHolder = new RemarksViewHolder(parent, R.layout.item_psi_sales_history_order_detail_type_remarks);
                    break;
                case Type_Common:
                    viewHolder = new CommonViewHolder(parent, R.layout.item_psi_sales_history_order_detail_type_common);
                    break;
                case Type_Final_Received:
                    viewHolder = new FinalReceivedViewHolder(parent, R.layout.item_psi_sales_history_order_detail_type_final_received);
                    break;
                case Type_Buyer_Info:
                    viewHolder = new BuyerInfoViewHolder(parent, R.layout.item_psi_sales_history_order_detail_type_buyer_info); //买家信息
                    break;
                default:
                    break;
            }
            return viewHolder;
        }
    }


    /**
     * Header row with the order number and the order time.
     */
    class OrderNumViewHolder extends BaseViewHolder<SalesHistoryOrderDetailBean> {
        TextView orderId, dateTime;

        public OrderNumViewHolder(ViewGroup parent, @LayoutRes int id) {
            super(parent, id);
            dateTime = (TextView) itemView.findViewById(R.id.dateTime_sales_history_order_detail_type_order_num_tv);
            orderId = (TextView) itemView.findViewById(R.id.orderId_sales_history_order_detail_type_order_num_tv);

        }

        @Override
        public void setData(SalesHistoryOrderDetailBean data, int position) {
            // For a null bean nothing is written, so the views keep whatever text they had before.
            if (!PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 8487, new Class[]{SalesHistoryOrderDetailBean.class, int.class}, Void.TYPE).isSupported && data != null) {
                // An empty or null id shows the label alone. For example, id 123 gives 订单号：123 and
                // an empty id gives just 订单号：.
                orderId.setText(TextUtils.isEmpty(data.getOrderId()) ? "订单号：" : "订单号：" + data.getOrderId());
                // The time is written only when present, and it is passed to DateUtils.parseDate
                // with the pattern yyyy-MM-dd HH:mm.
                if (data.getDateTime() != null) {
                    dateTime.setText(DateUtils.parseDate(data.getDateTime(), "yyyy-MM-dd HH:mm"));
                }
            }
        }
    }


    /**
     * Row for one ordered product. All of its data comes from the bean's orderDetailVo, and no
     * other bean field is read here.
     */
    class OrderItemViewHolder extends BaseViewHolder<SalesHistoryOrderDetailBean> {
        TextView text_goodsname;
        TextView text_branch;
        TextView text_nums;
        TextView text_priceall;
        TextView text_return_nums;//退货数量
        ImageView imgUrl;

        /**
         * Divider drawn under the row, which setData hides for the product flagged isLast.
         */
        View order_item_line;

        public OrderItemViewHolder(ViewGroup parent, @LayoutRes int id) {
            super(parent, id);
            text_goodsname = (TextView) itemView.findViewById(R.id.text_goodsname);
            text_branch = (TextView) itemView.findViewById(R.id.text_branch);
            text_nums = (TextView) itemView.findViewById(R.id.text_nums);
            text_priceall = (TextView) itemView.findViewById(R.id.text_priceall);
            text_return_nums = (TextView) itemView.findViewById(R.id.text_return_nums);
            imgUrl = (ImageView) itemView.findViewById(R.id.imgUrl_sales_history_order_detail_type_order_item_iv);
            order_item_line = itemView.findViewById(R.id.order_item_line);
        }

        @Override
        public void setData(SalesHistoryOrderDetailBean data, int position) {
            // Both a null bean and a bean without orderDetailVo leave the row exactly as it was.
            if (!PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 8486, new Class[]{SalesHistoryOrderDetailBean.class, int.class}, Void.TYPE).isSupported && data != null && data.getOrderDetailVo() != null) {
                // Visibility is set in both branches because holders are reused. Setting only GONE
                // would leave a later, non-last row without its divider.
                if (data.getOrderDetailVo().isLast) {
                    order_item_line.setVisibility(View.GONE);
                } else {
                    order_item_line.setVisibility(View.VISIBLE);
                }
                // A missing name is replaced by the placeholder label 商品名称.
                text_goodsname.setText(TextUtils.isEmpty(data.getOrderDetailVo().getGoodsName()) ? "商品名称" : data.getOrderDetailVo().getGoodsName());
                // A missing brand shows just the label. Otherwise the label, the value and the
                // grey colour #7E7E7E go to TextSpanUtils.getTextStyle, and the empty-string
                // concatenation turns the value into a String.
                text_branch.setText(TextUtils.isEmpty(data.getOrderDetailVo().getBrand()) ? "品牌  " : TextSpanUtils.getTextStyle("品牌  ", data.getOrderDetailVo().getBrand() + "", "#7E7E7E"));

                // A null quantity and a quantity of zero both show as the plain text 数量  0 instead
                // of the styled span.
                if (data.getOrderDetailVo().getNum() == null || data.getOrderDetailVo().getNum() == 0) {
                    text_nums.setText("数量  0");
                } else {
                    text_nums.setText(TextSpanUtils.getTextStyle("数量  ", data.getOrderDetailVo().getNum() + "", "#7E7E7E"));
                }
                // The stored image path goes through PsiImageLoader.getFullImageURL before it is
                // loaded into the thumbnail.
                PsiImageLoader.loadImage(imgUrl, PsiImageLoader.getFullImageURL(data.getOrderDetailVo().getImgUrl()));
                // The subtotal is rounded half-up to two places and prefixed with the yuan sign.
                // For example, 12.345 becomes ¥12.35 and 7 becomes ¥7.00, and a null total shows
                // ¥0.00.
                String priceAll = data.getOrderDetailVo().getTotalPrice() == null ? "\u00a50.00" : "\u00a5" + data.getOrderDetailVo().getTotalPrice().setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                // The subtotal is styled with the orange-red #FF3700 instead of the grey used for
                // the other values.
                text_priceall.setText(TextSpanUtils.getTextStyle("小计  ", priceAll, "#FF3700"));
                // A null, zero or negative returned count blanks the line. Text is set in both
                // branches so that a reused row cannot keep an earlier count.
                if (data.getOrderDetailVo().getItemCount() == null || data.getOrderDetailVo().getItemCount() <= 0) {
                    text_return_nums.setText("");
                } else {
                    text_return_nums.setText(TextSpanUtils.getTextStyle("已退数量  ", data.getOrderDetailVo().getItemCount() + "", "#7E7E7E"));
                }
            }
        }
    }

    /**
     * Row that shows commonData2 as the remark text, with no label of its own.
     */
    class RemarksViewHolder extends BaseViewHolder<SalesHistoryOrderDetailBean> {
        private TextView remark;

        public RemarksViewHolder(ViewGroup parent, @LayoutRes int id) {
            super(parent, id);
            remark = (TextView) itemView.findViewById(R.id.remark_sales_history_order_detail_type_remarks_tv);

        }

        @Override
        public void setData(SalesHistoryOrderDetailBean data, int position) {
            if (!PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 8488, new Class[]{SalesHistoryOrderDetailBean.class, int.class}, Void.TYPE).isSupported && data != null) {
                remark.setText(data.getCommonData2());
            }
        }
    }

    /**
     * Generic two-column row where commonData1 fills the category view and commonData2 the detail
     * view.
     */
    class CommonViewHolder extends BaseViewHolder<SalesHistoryOrderDetailBean> {
        TextView category_detail, category;

        public CommonViewHolder(ViewGroup parent, @LayoutRes int id) {
            super(parent, id);
            category = (TextView) itemView.findViewById(R.id.category_sales_history_order_detail_type_common_tv);
            category_detail = (TextView) itemView.findViewById(R.id.category_detail_sales_history_order_detail_type_common_tv);

        }

        @Override
        public void setData(SalesHistoryOrderDetailBean data, int position) {
            if (!PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 8484, new Class[]{SalesHistoryOrderDetailBean.class, int.class}, Void.TYPE).isSupported && data != null) {
                category.setText(data.getCommonData1());
                category_detail.setText(data.getCommonData2());
            }
        }
    }

    /**
     * Row for the amount actually received, shown as the commonData2 text unchanged.
     */
    class FinalReceivedViewHolder extends BaseViewHolder<SalesHistoryOrderDetailBean> {
        TextView finalReceived;

        public FinalReceivedViewHolder(ViewGroup parent, @LayoutRes int id) {
            super(parent, id);

            finalReceived = (TextView) itemView.findViewById(R.id.actualAmount_sales_history_order_detail_type_final_received);

        }

        @Override
        public void setData(SalesHistoryOrderDetailBean data, int position) {
            if (!PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 8485, new Class[]{SalesHistoryOrderDetailBean.class, int.class}, Void.TYPE).isSupported && data != null) {
                finalReceived.setText(data.getCommonData2());
            }
        }
    }

    /**
     * Buyer row, in which setData only writes the name and telephone views.
     */
    class BuyerInfoViewHolder extends BaseViewHolder<SalesHistoryOrderDetailBean> {

        TextView buyerNameTv;
        TextView buyerTelTv;
        TextView buyerAddressTv;

        public BuyerInfoViewHolder(ViewGroup parent, @LayoutRes int id) {
            super(parent, id);
            buyerNameTv = (TextView) itemView.findViewById(R.id.buyer_info_name_tv);
            buyerTelTv = (TextView) itemView.findViewById(R.id.buyer_info_tel_tv);
            buyerAddressTv = (TextView) itemView.findViewById(R.id.buyer_info_address_tv);
        }

        @Override
        public void setData(SalesHistoryOrderDetailBean data, int position) {
            if (!PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 8483, new Class[]{SalesHistoryOrderDetailBean.class, int.class}, Void.TYPE).isSupported && data != null) {
                // The name and phone are each made visible and filled only when non-empty. An
                // empty value leaves that view's text and visibility as they already were.
                if (!TextUtils.isEmpty(data.getBuyerName())) {

                    buyerNameTv.setVisibility(View.VISIBLE);
                    buyerNameTv.setText(data.getBuyerName());

                }
                if (!TextUtils.isEmpty(data.getBuyerTel())) {
                    buyerTelTv.setVisibility(View.VISIBLE);
                    buyerTelTv.setText(data.getBuyerTel());
                }
            }
        }
    }

}
