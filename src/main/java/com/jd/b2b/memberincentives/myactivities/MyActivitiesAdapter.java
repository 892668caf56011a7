/*
 * Binds purchase-activity rows for the list screen and, when built with the history flag, for the
 * history screen. Each row shows the brand icon and reward name, which open the brand detail
 * screen. It also shows stock quantity and amount, and coupon, beans and prize counts. The live
 * mode also shows a rank badge that can open a web page, and a join row. The history mode hides
 * the badge and join row and uses smaller, single-line figures. The adapter reads the caller's
 * list directly, so the caller must notify it after changing that list.
 */
package com.jd.b2b.memberincentives.myactivities;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.b2b.R;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.memberincentives.branddetail.BrandDetailActivity;
import com.jd.b2b.memberincentives.model.MemberBrandPurchaseModel;
import com.jd.b2b.webview.WebViewActivity;
import com.jd.newchannel.core.utils.ScreenUtils;
import com.jd.newchannel.core.utils.SpanUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class MyActivitiesAdapter extends RecyclerView.Adapter<MyActivitiesViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private List<MemberBrandPurchaseModel.DataBean.MemberBrandPurchasesBean> data;

    /**
     * Set once in the constructor; picks which of the two binding branches in onBindViewHolder is
     * used for every row.
     */
    private boolean isFromHistoryList = false;
    public MyActivitiesAdapter(Context context, List<MemberBrandPurchaseModel.DataBean.MemberBrandPurchasesBean> dataList, boolean fromHistoryList) {
        mContext = context;
        this.data = dataList;
        isFromHistoryList = fromHistoryList;
    }

    /**
     * The list screen uses this form, which always binds in live (non-history) mode.
     */
    public MyActivitiesAdapter(Context context, List<MemberBrandPurchaseModel.DataBean.MemberBrandPurchasesBean> dataList) {
        this(context,dataList,false);
    }

    @Override
    public MyActivitiesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 7006, new Class[]{ViewGroup.class, Integer.TYPE}, MyActivitiesViewHolder.class);
        if (result.isSupported) {
            return (MyActivitiesViewHolder) result.result;
        }

        return new MyActivitiesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.myactivities_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyActivitiesViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 7007, new Class[]{MyActivitiesViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null entry returns before any view is set, so the holder keeps whatever a previous row
        // bound to it.
        MemberBrandPurchaseModel.DataBean.MemberBrandPurchasesBean bean = data.get(position);
        if (bean == null) {
            return;
        }
        // One listener, capturing this row's bean, is shared by the icon, the name and, in live
        // mode, the join row, so all three open the same brand detail.
        View.OnClickListener toBrandDetaille = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7009, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intent intent = new Intent();
                // BrandDetailActivity reads the brand, user group, show type and reward ids under
                // these extra keys.
                intent.putExtra("brandUid", bean.brandId);
                intent.putExtra("userGroupId", bean.userGroupId);
                intent.putExtra("showType", bean.showType);

                intent.putExtra("rewardId", bean.rewardId);
                intent.setClass(mContext, BrandDetailActivity.class);
                mContext.startActivity(intent);
            }
        };
        ImageLoader.loadImage(holder.brandIcon, bean.brandImg);
        holder.brandName.setText(bean.rewardName);
        holder.brandIcon.setOnClickListener(toBrandDetaille);
        holder.brandName.setOnClickListener(toBrandDetaille);
        if(isFromHistoryList){
            holder.brandRange.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
            holder.joinLayout.setVisibility(View.GONE);
            // Padding is set on every bind, not only for the first row, because holders are reused
            // and a recycled first-row holder would otherwise keep its 10dp top padding.
            if( position == 0){
                holder.itemView.setPadding(0,ScreenUtils.dip2px(10),0,0);
            } else {
                holder.itemView.setPadding(0,0,0,0);
            }

            holder.goodsNum.setText(new SpanUtils()
                    .append("进货数量：")
                    .setFontSize(12, true)
                    .setForegroundColor(0xFF666666)
                    .appendSpace(ScreenUtils.dip2px(5))
                    .append(bean.totalSku + "")
                    .setFontSize(16, true)
                    .setBold()
                    .setForegroundColor(0xFF333333)
                    .append("件")
                    .setFontSize(12, true)
                    .setForegroundColor(0xFF333333)
                    .create());
            // A null totaltGmv is shown as an empty amount after the currency sign instead of the
            // text "null".
            holder.goodsAmount.setText(new SpanUtils()
                    .append("进货金额：")
                    .setFontSize(12, true)
                    .setForegroundColor(0xFF666666)
                    .appendSpace(ScreenUtils.dip2px(5))
                    .append("¥")
                    .setFontSize(12, true)
                    .setForegroundColor(0xFF333333)
                    .setBold()
                    .append(bean.totaltGmv==null ? "" : bean.totaltGmv)
                    .setFontSize(16, true)
                    .setBold()
                    .setForegroundColor(0xFF333333)
                    .create());
        } else {
            // Without a jumpUrl the rank badge is hidden entirely; the rank text below is still
            // set but not visible.
            if( TextUtils.isEmpty(bean.jumpUrl)){
                holder.brandRange.setVisibility(View.GONE);
            } else {
                holder.brandRange.setVisibility(View.VISIBLE);
                holder.brandRange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7010, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        WebViewActivity.gotoActivity(mContext, bean.jumpUrl, "");
                    }
                });
            }

            // An empty rank shows a grey "not ranked" badge; otherwise the rank is shown in red on
            // the ranked background.
            if( TextUtils.isEmpty(bean.rank)){
                holder.brandRange.setText("暂未上榜");
                holder.brandRange.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                holder.brandRange.setBackgroundResource(R.drawable.activities_no_range_bg);
            } else {
                holder.brandRange.setText("我的进货排名：" + bean.rank);
                holder.brandRange.setTextColor(mContext.getResources().getColor(R.color.color_ff0000));
                holder.brandRange.setBackgroundResource(R.drawable.activities_range_bg);
            }
            // The join row with its remark is shown only when purchase is true; both branches set
            // visibility so recycled holders do not keep a stale state.
            if( bean.purchase){
                holder.line.setVisibility(View.VISIBLE);
                holder.joinLayout.setVisibility(View.VISIBLE);
                holder.remark.setText(bean.purchaseRemark);
                holder.joinLayout.setOnClickListener(toBrandDetaille);
            } else {
                holder.line.setVisibility(View.GONE);
                holder.joinLayout.setVisibility(View.GONE);
            }
            holder.goodsNum.setText(new SpanUtils()
                    .append("进货数量： ")
                    .setFontSize(12, true)
                    .setForegroundColor(0xFF666666)
                    .append(bean.totalSku + "")
                    .setFontSize(21, true)
                    .setBold()
                    .setForegroundColor(0xFF333333)
                    .append(" 件")
                    .setFontSize(10, true)
                    .setForegroundColor(0xFF333333)
                    .create());
            holder.goodsAmount.setText(new SpanUtils()
                    .append("进货金额： ")
                    .setFontSize(12, true)
                    .setForegroundColor(0xFF666666)
                    .append("¥ ")
                    .setFontSize(12, true)
                    .setForegroundColor(0xFF333333)
                    .append(bean.totaltGmv == null ? "" : bean.totaltGmv)
                    .setFontSize(21, true)
                    .setBold()
                    .setForegroundColor(0xFF333333)
                    .create());
        }

        // Each of the three reward kinds (coupons, beans, prize) shows its icon and count only
        // when its field is non-null, and hides both otherwise.
        if(  bean.rewardPrizeDetail != null && bean.rewardPrizeDetail.couponNum != null ){
            holder.couponIcon.setVisibility(View.VISIBLE);
            holder.couponNum.setVisibility(View.VISIBLE);
            holder.couponNum.setText("X" + bean.rewardPrizeDetail.couponNum);
        } else {
            holder.couponIcon.setVisibility(View.GONE);
            holder.couponNum.setVisibility(View.GONE);
        }
        if(  bean.rewardPrizeDetail != null && bean.rewardPrizeDetail.beansNum != null ){
            holder.beansIcon.setVisibility(View.VISIBLE);
            holder.beansNum.setVisibility(View.VISIBLE);
            holder.beansNum.setText("X" + bean.rewardPrizeDetail.beansNum);
        } else {
            holder.beansIcon.setVisibility(View.GONE);
            holder.beansNum.setVisibility(View.GONE);
        }
        if(  bean.rewardPrizeDetail != null && bean.rewardPrizeDetail.prizeNum != null ){
            holder.prizeIcon.setVisibility(View.VISIBLE);
            holder.prizeNum.setVisibility(View.VISIBLE);
            // A positive prize count is shown as a gift-pack label instead of a number; zero or a
            // negative value shows "X0".
            if(bean.rewardPrizeDetail.prizeNum>0) {
                holder.prizeNum.setText("大礼包");
            } else {
                holder.prizeNum.setText("X0");
            }
        } else {
            holder.prizeIcon.setVisibility(View.GONE);
            holder.prizeNum.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7008, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null list counts as zero rows.
        return data != null ? data.size() : 0;
    }
}
