/*
 * Renders the empty-list row of the common-use list. On bind it checks whether the list is
 * unfiltered or filtered. Unfiltered shows a type-specific message, a tip and a shortcut image;
 * filtered shows a generic message and hides the tip and the image. Tapping the shortcut
 * broadcasts an index-switch request from the host activity, then records a click event tagged
 * with the presenter module's tab and page types.
 */
package com.jd.b2b.commonuselist.goodlist.viewholder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.common.baselistfragment.adapter.BaseListViewHolder;
import com.jd.b2b.commonuselist.filter.FilterViewHelper;
import com.jd.b2b.commonuselist.goodlist.CommonUseListFragment;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.shoppingcart.entity.MultipleCommon;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CommonGoodsItemlNoDataHolder extends BaseListViewHolder<MultipleCommon> {


    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used both for the activity that sends the broadcast and for the presenter whose module
     * supplies the tracking parameters.
     */
    private CommonUseListFragment mFragment;
    private ImageView image_goto;
    private TextView text_nodata;
    private TextView text_tips;
    /**
     * 1 selects the favourites texts; every other value gets the purchase-list texts.
     */
    private int commonType;
    /**
     * May be null; isDefautl counts a null model as the unfiltered state.
     */
    private FilterViewHelper.FilterModel filterModel;

    public CommonGoodsItemlNoDataHolder(CommonUseListFragment mFragment, RecyclerView mRecyclerView, int commonType, FilterViewHelper.FilterModel filterModel) {
        super(mFragment.getActivity(), mRecyclerView, R.layout.item_list_goods_normal_nodata);
        this.mFragment = mFragment;
        image_goto = (ImageView) itemView.findViewById(R.id.image_goto);
        text_nodata = (TextView) itemView.findViewById(R.id.text_nodata);
        text_tips = (TextView) itemView.findViewById(R.id.text_tips);
        this.commonType = commonType;
        this.filterModel = filterModel;
    }

    @Override
    public void onBindViewHolder(MultipleCommon item) {
        // A Robust hot patch, when installed, replaces this bind entirely.
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 1401, new Class[]{MultipleCommon.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isDefautl()) {
            // 1: favourites list
            if (commonType == 1) {
                text_nodata.setText("\u6682\u65e0\u6536\u85cf\u5546\u54c1");
                text_tips.setText("\u53ef\u5728\u5546\u54c1\u8be6\u60c5\u9875\u6536\u85cf\u5546\u54c1\uff0c\u8fdb\u8d27\u66f4\u4fbf\u6377");
            } else {
                text_nodata.setText("\u6682\u65e0\u5e38\u8d2d\u5546\u54c1");
                text_tips.setText("\u6700\u8fd1100\u5929\u5185\u8d2d\u4e70\u8fc7\u7684\u5546\u54c1\u4f1a\u8fdb\u5165\u6211\u7684\u5e38\u8d2d\u6e05\u5355");
            }


            // Both views are set visible again here because a recycled holder may have hidden them
            // in the filtered branch.
            image_goto.setVisibility(View.VISIBLE);
            text_tips.setVisibility(View.VISIBLE);
        } else {
            // Filtered-empty case: only the generic message stays, and the tip and shortcut are
            // hidden.
            text_nodata.setText("\u6682\u65e0\u76f8\u5173\u5546\u54c1");
            image_goto.setVisibility(View.GONE);
            text_tips.setVisibility(View.GONE);
        }
        // The listener is attached in both branches, but a GONE image cannot be tapped, so it only
        // fires in the unfiltered state.
        image_goto.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1403, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Switching screens is left to whatever receiver is registered for this action;
                // this holder only sends index 0.
                Intent intent3 = new Intent();
                intent3.setAction("com.b2b:setCurrentIndex");
                intent3.putExtra("index", 0);
                mFragment.getActivity().sendBroadcast(intent3);
                // The broadcast has already gone out by this point. Any exception from the
                // presenter chain or the tracker, such as a null module, is only printed, and the
                // tap still switches screens.
                try {
                    TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("MyPurchase_GoShopping", "空页面「去逛逛」", "PurchaseList_Main", "常用清单")
                            .addMapParam("tab_type", mFragment.persenter.commonUseListFragmentModule.getTab_type())
                            .addMapParam("page_type", mFragment.persenter.commonUseListFragmentModule.getPage_type()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns true when there is no filter model or the model reports its default state; a hot
     * patch may supply the result instead.
     */
    private boolean isDefautl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1402, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (filterModel == null) {
            return true;
        } else {
            return filterModel.isDefault();
        }
    }
}
