/*
 * Feeds a RecyclerView whose rows are BaseBeanLiveItem entries, each choosing its own row type.
 * getItemViewType asks each item for its type, onCreateViewHolder maps that type to a top-banner
 * or video-item holder, and onBindViewHolder hands the item to the holder's bind. The list is held
 * by reference, so the caller must notify the adapter after changing it.
 */
package com.jd.b2b.me.btblive.btlist.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.b2b.R;
import com.jd.b2b.component.interfaces.OnElementClickListener;
import com.jd.b2b.home.adapter.viewholder.AbstractViewHolder;
import com.jd.b2b.me.btblive.btlist.adapter.viewholder.BtLiveListItemViewHolder;
import com.jd.b2b.me.btblive.btlist.adapter.viewholder.BtLiveTopBannerViewHolder;
import com.jd.b2b.me.btblive.btlist.bean.BaseBeanLiveItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class BtLiveListAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null, in which case the adapter reports no rows.
     */
    private List<BaseBeanLiveItem> mBtList;
    /**
     * 点击回调
     */
    protected OnElementClickListener mListener;
    private final LayoutInflater mLayoutInflater;

    public BtLiveListAdapter(Context context, List<BaseBeanLiveItem> btList) {
        mBtList = btList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbstractViewHolder viewHolder = null;
        // A patch result, if supported, replaces the holder built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 5827, new Class[]{ViewGroup.class, Integer.TYPE}, AbstractViewHolder.class);
        if (result.isSupported) {
            return (AbstractViewHolder) result.result;
        } else {
            // Type 0 builds the top banner holder and type 2 the video item holder; the layouts
            // are inflated with the parent for correct layout params but not attached.
            switch (viewType) {
                case 0:
                    View topBannerView = mLayoutInflater.inflate(R.layout.home_new_model_banner, parent, false);
                    viewHolder = new BtLiveTopBannerViewHolder(topBannerView);
                    break;
                case 2:
                    View androidSingleView = mLayoutInflater.inflate(R.layout.item_me_btlive_vedioitem, parent, false);
                    viewHolder = new BtLiveListItemViewHolder(androidSingleView);
                    break;
                // Any other type leaves the holder null, so the items must report only types 0 or
                // 2.
                default:
                    break;
            }
            return viewHolder;
        }
    }


    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        if (!PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5828, new Class[]{AbstractViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Binding relies on each holder's bind method to handle the item type that
            // getItemViewType chose for this position.
            holder.bind(mBtList.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5829, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (mBtList != null && mBtList.size() > position) {
            // The item's own getEnumLivePagers value is the view type, so the data decides which
            // layout each row gets.
            return mBtList.get(position).getEnumLivePagers();
        } else {
            // Past the end of the list, RecyclerView's default returns 0, which maps to the banner
            // type.
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5830, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (mBtList != null) {
            return mBtList.size();
        } else {
            return 0;
        }
    }
}
