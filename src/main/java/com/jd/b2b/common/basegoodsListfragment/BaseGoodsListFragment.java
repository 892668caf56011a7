/*
 * Shows a scrolling list of WareInfo goods and acts as the view side for a BaseGoodsListPresenter.
 * The presenter's responses arrive through setListData for a refresh and addListData for a further
 * page. onLoadEnd then stops both the refresh and load-more indicators. Each row holder is built
 * with the presenter's promotion id, and load-more is allowed only while the presenter's
 * canLoadMorePager flag is true. Add-to-cart results come back through onAddCartSucess and
 * onAddCartError, which redraw the list or show a toast.
 */
package com.jd.b2b.common.basegoodsListfragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.jd.b2b.R;
import com.jd.b2b.common.basegoodsListfragment.viewholder.GoodsItemViewHolder;
import com.jd.b2b.common.baselistfragment.BaseListFragment;
import com.jd.b2b.common.baselistfragment.adapter.BaseListViewHolder;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.WareInfo;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public abstract class BaseGoodsListFragment<T extends BaseGoodsListPresenter> extends BaseListFragment<WareInfo> implements IBaseGoodsListView {
    /**
     * Robust redirect hook; when PatchProxy reports a redirect for a method's own id, that method
     * dispatches there and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be assigned by the subclass before rows are created or load-more is checked, since both
     * read it without a null check.
     */
    public T presenter;

    @Override
    public MyActivity getMyActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1136, new Class[0], MyActivity.class)) {
            return (MyActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1136, new Class[0], MyActivity.class);
        }
        // The host activity must be a MyActivity, or the cast throws ClassCastException.
        return (MyActivity) getActivity();
    }

    @Override
    public void onAddCartSucess(int[] loc) {
        if (PatchProxy.isSupport(new Object[]{loc}, this, changeQuickRedirect, false, 1137, new Class[]{int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loc}, this, changeQuickRedirect, false, 1137, new Class[]{int[].class}, Void.TYPE);
            return;
        }
        // Redraws every row so the item's added flag, set by the presenter just before this call,
        // takes effect.
        mBtListAdapter.notifyDataSetChanged();
        ToastUtils.showToast("商品已放入购物车");
    }

    @Override
    public void onAddCartError(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 1138, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 1138, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // A null or empty server message falls back to a fixed toast text.
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.showToast("商品无法放入购物车哦");
        } else {
            ToastUtils.showToast(msg);
        }
    }

    @Override
    public void setListData(ArrayList<WareInfo> dataList) {
        if (PatchProxy.isSupport(new Object[]{dataList}, this, changeQuickRedirect, false, 1139, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataList}, this, changeQuickRedirect, false, 1139, new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        // Called for refresh responses; the new list goes to the base class's setDate.
        setDate(dataList);
    }

    @Override
    public void addListData(ArrayList<WareInfo> dataList) {
        if (PatchProxy.isSupport(new Object[]{dataList}, this, changeQuickRedirect, false, 1140, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataList}, this, changeQuickRedirect, false, 1140, new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        // Called for later pages; items go to addData so they follow those already shown.
        addData(dataList);
    }

    @Override
    public void initGoodsListOtherDate(JSONObjectProxy result, int pageNum) {
    }

    @Override
    public void onLoadRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1141, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1141, new Class[0], Void.TYPE);
            return;
        }
        loadmore_recycler_view.resetViewStatus();
    }

    @Override
    public void onLoadEnd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1142, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1142, new Class[0], Void.TYPE);
            return;
        }
        // Both indicators are stopped because the same end callback serves refreshes and further
        // pages.
        refreshComplete();
        loadMoreComplete();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 0, so all rows share the single goods holder built below.
        return 0;
    }

    @Override
    public BaseListViewHolder getBaseViewHolder(int integer) {
        if (PatchProxy.isSupport(new Object[]{new Integer(integer)}, this, changeQuickRedirect, false, 1143, new Class[]{Integer.TYPE}, BaseListViewHolder.class)) {
            return (BaseListViewHolder) PatchProxy.accessDispatch(new Object[]{new Integer(integer)}, this, changeQuickRedirect, false, 1143, new Class[]{Integer.TYPE}, BaseListViewHolder.class);
        }
        // Inflated with a null parent, so layout_ attributes on the layout's root are ignored.
        View item_view = LayoutInflater.from(getContext()).inflate(R.layout.item_list_goods_cat_new, null);
        // The promotion id and one-more flag are read once per holder, so later changes reach only
        // holders created afterwards.
        GoodsItemViewHolder goodsItemViewHolder = new GoodsItemViewHolder(this, item_view, presenter.getPromotionId(), isShowOneMoreTag());
        goodsItemViewHolder.setMax_flag_nums(getMax_flag_nums());
        return goodsItemViewHolder;
    }

    /**
     * Default of 2 handed to each holder; subclasses override it to change the limit.
     */
    public int getMax_flag_nums() {
        return 2;
    }

    public void onItemAddCartClick(int position, WareInfo wareInfo) {
    }

    @Override
    public BaseGoodsListFragment getBaseFragment() {
        return this;
    }

    @Override
    public boolean isShowOneMoreTag() {
        return true;
    }

    @Override
    public boolean canLoadMorePageData() {
        // Reflects the flag that prasePageDate set after the last parsed response.
        return presenter.canLoadMorePager;
    }
}
