/*
 * Shows the fixed title row of the goods list. The constructor inflates its layout and bind does
 * nothing, so the row looks the same for every item.
 */
package com.jd.b2b.commonuselist.goodlist.viewholder;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.jd.b2b.R;
import com.jd.b2b.common.baselistfragment.adapter.BaseListViewHolder;
import com.jd.b2b.shoppingcart.entity.MultipleCommon;
import com.meituan.robust.ChangeQuickRedirect;

public class CommonGoodsItemlTitleHolder extends BaseListViewHolder<MultipleCommon> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Fragment mFragment;

    public CommonGoodsItemlTitleHolder(Fragment mFragment, RecyclerView mRecyclerView) {
        super(mFragment.getActivity(), mRecyclerView, R.layout.item_list_goods_normal_title);
        this.mFragment = mFragment;
    }

    /**
     * The item argument is ignored, and there is no hot-patch guard because there is nothing to
     * patch.
     */
    @Override
    public void onBindViewHolder(MultipleCommon item) {
    }
}
