/*
 * Drives the home RecyclerView from a list of HomeModulePV entries, where each entry's module id
 * also serves as its view type. getItemViewType reads that id, onCreateViewHolder maps it to a
 * layout and view holder, and onBindViewHolder hands the entry at that position to the holder's
 * bind. setSecKillDatas and setLocalBestSaleDatas attach loaded data to existing entries, and
 * addElementDatas appends recommendation entries. None of these notifies the RecyclerView, so
 * callers refresh it themselves.
 */
package com.jd.b2b.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jd.b2b.R;
import com.jd.b2b.component.interfaces.OnElementClickListener;
import com.jd.b2b.home.adapter.viewholder.AbstractViewHolder;
import com.jd.b2b.home.adapter.viewholder.BrandShopViewHolder;
import com.jd.b2b.home.adapter.viewholder.CategoryPromotionViewHolder;
import com.jd.b2b.home.adapter.viewholder.FestivalViewHolder;
import com.jd.b2b.home.adapter.viewholder.FunctionViewHolder;
import com.jd.b2b.home.adapter.viewholder.HomeBannerViewHolder;
import com.jd.b2b.home.adapter.viewholder.LocalBestSaleViewHolder;
import com.jd.b2b.home.adapter.viewholder.MiddleTopicViewHolder;
import com.jd.b2b.home.adapter.viewholder.NewUserViewHolder;
import com.jd.b2b.home.adapter.viewholder.RecommendItemViewHolder;
import com.jd.b2b.home.adapter.viewholder.RecommendViewHolder;
import com.jd.b2b.home.adapter.viewholder.SecondsKillViewHolder;
import com.jd.b2b.home.adapter.viewholder.TopBannerViewHolder;
import com.jd.b2b.home.adapter.viewholder.TopNewsViewHolder;
import com.jd.b2b.home.model.HomeModulePV;
import com.jd.b2b.home.model.LocalBestSaleData;
import com.jd.b2b.home.model.SecKillData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<AbstractViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The caller's list is kept by reference, so the add and set methods below change that same
     * list.
     */
    private List<HomeModulePV> elements;
    protected OnElementClickListener mListener;

    private final LayoutInflater mLayoutInflater;

    /**
     * Null until the first addElementDatas call; after that it holds the isFromLoadMore flag
     * passed on the previous call.
     */
    private Boolean isRecommendDataFromLoadMore;

    public HomeAdapter(Context context, List<HomeModulePV> datas) {
        elements = datas;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * 加载更多推荐时添加推荐数据
     *
     * @param data
     */
    public void addElementDatas(List<HomeModulePV> data, boolean isFromLoadMore) {
        if (PatchProxy.proxy(new Object[]{data, new Byte(isFromLoadMore ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 4399, new Class[]{List.class, boolean.class}, Void.TYPE).isSupported)
            return;
        // Appending happens on the first call or when the previous call passed true. Trace:
        // (A,false) appends A; (B,true) skips B because the stored flag is false, then stores
        // true; (C,false) appends C.
        if (isRecommendDataFromLoadMore == null || isRecommendDataFromLoadMore) {
            // containsAll compares with equals, so a batch is skipped only when every entry is
            // already present; a partly new batch is appended whole, repeats included.
            if (!elements.containsAll(data)) {
                elements.addAll(data);
            }
        }
        isRecommendDataFromLoadMore = isFromLoadMore;
    }

    public void setSecKillDatas(SecKillData secKillData) {
        if (PatchProxy.proxy(new Object[]{secKillData}, this, changeQuickRedirect, false, 4400, new Class[]{SecKillData.class}, Void.TYPE).isSupported)
            return;
        // With no list there is no module entry to attach the data to.
        if (elements == null)
            return;
        // Only the first entry with module id 6, the one onCreateViewHolder renders with
        // SecondsKillViewHolder, gets the data; any later entry with that id keeps its old data.
        for (HomeModulePV pv : elements) {
            if (pv.getModuleId() == 6) {
                pv.setSecKillData(secKillData);
                break;
            }
        }
    }

    public void setLocalBestSaleDatas(LocalBestSaleData localBestSaleData) {
        if (PatchProxy.proxy(new Object[]{localBestSaleData},
                this, changeQuickRedirect, false, 4401, new Class[]{LocalBestSaleData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (elements == null)
            return;
        // Same first-match search as setSecKillDatas, here for module id 10, which
        // onCreateViewHolder renders with LocalBestSaleViewHolder.
        for (HomeModulePV pv : elements) {
            if (pv.getModuleId() == 10) {
                pv.setLocalBestSaleData(localBestSaleData);
                break;
            }
        }
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // When PatchProxy reports isSupported, its holder is returned and the mapping below is
        // skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)},
                this, changeQuickRedirect, false, 4402, new Class[]{ViewGroup.class, int.class}, AbstractViewHolder.class);
        if (result.isSupported) {
            return (AbstractViewHolder) result.result;
        }
        AbstractViewHolder holder = null;
        // viewType is the module id from getItemViewType. Ids 8, 13 and 15 share the middle banner
        // layout and HomeBannerViewHolder, 100 is one recommended product row, and an id with no
        // case, such as 12, leaves holder null.
        switch (viewType) {
            case 1:
                holder = new TopBannerViewHolder(mLayoutInflater.inflate(R.layout.home_new_model_banner, parent, false));
                break;
            case 2:
                holder = new FunctionViewHolder(mLayoutInflater.inflate(R.layout.home_new_model_functions, parent, false));
                break;
            case 3:
                holder = new TopNewsViewHolder(mLayoutInflater.inflate(R.layout.home_new_model_news, parent, false));
                break;
            case 4:
                holder = new FestivalViewHolder(mLayoutInflater.inflate(R.layout.home_new_model_festival, parent, false));
                break;
            case 5:
                holder = new NewUserViewHolder(mLayoutInflater.inflate(R.layout.home_new_model_new_user, parent, false));
                break;
            case 6:
                holder = new SecondsKillViewHolder(mLayoutInflater.inflate(R.layout.home_new_model_seckill, parent, false));
                break;
            case 7:
                holder = new MiddleTopicViewHolder(mLayoutInflater.inflate(R.layout.home_new_model_middle_topic, parent, false));
                break;
            case 8:
                holder = new HomeBannerViewHolder(mLayoutInflater.inflate(R.layout.home_new_model_middle_banner, parent, false));
                break;
            case 9:
                holder = new CategoryPromotionViewHolder(mLayoutInflater.inflate(R.layout.home_new_model_category_promotion, parent, false));
                break;
            case 10:
                holder = new LocalBestSaleViewHolder(mLayoutInflater.inflate(R.layout.home_new_model_local_best_sale, parent, false));
                break;
            case 11:
                holder = new BrandShopViewHolder(mLayoutInflater.inflate(R.layout.home_new_model_middle_brand, parent, false));
                break;
            case 13:
                holder = new HomeBannerViewHolder(mLayoutInflater.inflate(R.layout.home_new_model_middle_banner, parent, false));
                break;
            case 14:
                holder = new RecommendViewHolder(mLayoutInflater.inflate(R.layout.home_new_model_recommend, parent, false));
                break;
            case 15:
                holder = new HomeBannerViewHolder(mLayoutInflater.inflate(R.layout.home_new_model_middle_banner, parent, false));
                break;
            case 100:
                holder = new RecommendItemViewHolder(mLayoutInflater.inflate(R.layout.home_new_item_recommend, parent, false));
                break;
            default:
                break;
        }
        // The listener is handed to each holder only here, at creation, so setElementClickListener
        // must run before holders are created for them to receive it.
        if (null != holder) {
            holder.setOnElementClickListener(mListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)},
                this, changeQuickRedirect, false, 4403, new Class[]{AbstractViewHolder.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The holder was created for this position's module id, so bind receives the entry whose
        // type it was built for.
        holder.bind(elements.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)},
                this, changeQuickRedirect, false, 4404, new Class[]{int.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Positions past the end fall back to the base RecyclerView type, which is 0 and has no
        // case in onCreateViewHolder.
        if (elements != null && elements.size() > position) {
            return elements.get(position).getModuleId();
        }
        return super.getItemViewType(position);
    }

    /**
     * Counts recommended product rows by scanning every entry for module id 100 on each call; a
     * null list gives 0.
     */
    public int getRecommendItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4405, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int count = 0;
        if (elements != null) {
            for (HomeModulePV pv : elements) {
                if (pv.getModuleId() == 100) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4406, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null list shows no rows instead of failing.
        if (elements != null) {
            return elements.size();
        }
        return 0;
    }

    public void setElementClickListener(OnElementClickListener listener) {
        this.mListener = listener;
    }
}
