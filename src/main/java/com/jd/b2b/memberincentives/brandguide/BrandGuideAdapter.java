/*
 * Adapts the brand guide list, built over the two lists owned by BrandGuideActivity plus a user
 * info set separately. Position 0 is the banner, position 1 is the user-info row, and every later
 * position is a grid item. getItemViewType, onCreateViewHolder and onBindViewHolder all rely on
 * this layout: the view type equals the position for the first two rows and is 2 after that. The
 * count is always two more than the number of elements, so both fixed rows appear even with no
 * data.
 */
package com.jd.b2b.memberincentives.brandguide;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jd.b2b.R;
import com.jd.b2b.component.interfaces.OnElementClickListener;
import com.jd.b2b.home.adapter.viewholder.AbstractViewHolder;
import com.jd.b2b.memberincentives.model.MemberBrandCenterModel;
import com.jd.b2b.memberincentives.model.MemberBrandElementsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class BrandGuideAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<MemberBrandCenterModel.DataBean.MemberBrandCentersBean> bannerElements;
    private MemberBrandCenterModel.DataBean.UserInfoBean userInfoBean;
    private List<MemberBrandElementsModel.DataBean.MemberBrandElemntsBean> memberBrandElemnts;
    private Context mContext;
    protected OnElementClickListener mListener;

    /**
     * Only holders created after this call get the listener, because it is attached in
     * onCreateViewHolder.
     */
    public void setElementClickListener(OnElementClickListener listener) {
        mListener = listener;
    }

    public void setUserInfoBean(MemberBrandCenterModel.DataBean.UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }

    public BrandGuideAdapter(Context context, List<MemberBrandCenterModel.DataBean.MemberBrandCentersBean> bannerElements, List<MemberBrandElementsModel.DataBean.MemberBrandElemntsBean> memberBrandElemnts) {
        this.mContext = context;
        this.bannerElements = bannerElements;
        this.memberBrandElemnts = memberBrandElemnts;
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 6953, new Class[]{ViewGroup.class, Integer.TYPE}, AbstractViewHolder.class);
        if (result.isSupported) {
            return (AbstractViewHolder) result.result;
        }
        // Any view type other than 0, 1 or 2 leaves this null; getItemViewType produces only these
        // three for valid positions.
        AbstractViewHolder viewHolder = null;
        switch (viewType) {
            case 0: {
                viewHolder = new BrandGuideBannerViewHolder(mContext, LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.brand_guide_banner_layout, parent, false));
            }
            break;
            case 1: {
                viewHolder = new BrandGuideActivitiesViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.brand_guide_activities_layout, parent, false));
            }
            break;
            case 2: {
                viewHolder = new BrandGuideGridViewHolder(mContext, LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.brand_guide_grid_view_layout, parent, false));
            }
            break;
        }
        if (viewHolder != null && mListener != null) {
            viewHolder.setOnElementClickListener(mListener);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 6954, new Class[]{AbstractViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first banner entry is shown, and an empty banner list leaves the holder
        // unbound.
        if (position == 0) {
            if (bannerElements.size() > 0) {
                holder.bind(bannerElements.get(0));
            }
        } else if (position == 1) {
            // This can bind null before any user info arrives; the holder ignores null.
            holder.bind(userInfoBean);
        } else {
            // Grid items are offset by the two fixed rows, so position 2 shows element 0 and
            // position 5 shows element 3. The size check skips any position past the end of the
            // list.
            if (memberBrandElemnts.size() > position - 2) {
                holder.bind(memberBrandElemnts.get(position - 2));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row after the two fixed ones is a grid item. The activity's span lookup reads this
        // to give such items one span.
        if (position > 1) {
            return 2;
        }
        return position;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6955, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The two fixed rows are counted even when the element list is null or empty.
        return (memberBrandElemnts != null ? memberBrandElemnts.size() : 0) + /*轮播、活动*/2;
    }
}
