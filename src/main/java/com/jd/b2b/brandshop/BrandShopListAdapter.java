/*
 * Binds a list of brand entries to inflated card views, showing each entry's name, logo and
 * description. A click on a card with a non-empty toUrl records a tracking event and then opens
 * that URL through the H5 container, requiring login. The adapter keeps the caller's list by
 * reference and writes position and resType into its beans. initItemBackground must run after the
 * list is filled and before binding, because onBindViewHolder picks the wave background and the
 * "more" text colour from resType.
 */
package com.jd.b2b.brandshop;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.b2b.R;
import com.jd.b2b.component.base.H5ContainerHelper;
import com.jd.b2b.component.maidian.MaiDianJsonUtils;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.GlideUtil;
import com.jd.newchannel.core.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandShopListAdapter extends RecyclerView.Adapter<BrandShopListViewHolder> {
    private List<BrandShopModel.BrandListBean> items;

    public BrandShopListAdapter(List<BrandShopModel.BrandListBean> list) {
        this.items = list;
    }

    @Override
    public BrandShopListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrandShopListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_shop_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BrandShopListViewHolder holder, int position) {
        // A null bean is skipped, so a recycled holder keeps whatever the previous row put in it.
        final BrandShopModel.BrandListBean bean = items.get(position);
        if (bean != null) {
            holder.brandName.setText(bean.brandName);
            GlideUtil.loadImage(holder.brandLogo, bean.brandLogo, true);
            holder.brandDesc.setText(bean.brandDesc);
            // The listener is replaced on every bind and captures this row's bean, so a recycled
            // holder always opens the row it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty toUrl makes the click do nothing at all, not even tracking.
                    if (!TextUtils.isEmpty(bean.toUrl)) {
                        TrackUtil.saveNewJDClick("Brand_Main_ClickReadMore", new MaiDianJsonUtils().put("BrandId", bean.brandId).toString(), "Brand_Main", "品牌馆集合页", null);
                        H5ContainerHelper.getInstance().toMWithLogin(bean.toUrl, "", true, 0, false);
                    }
                }
            });
            // Only resType 0, 1 and 2 have a style, and no branch resets the views, so any other
            // value leaves the styling from the holder's previous row.
            if (bean.resType == 0) {
                holder.bgBrandBottom.setBackgroundResource(R.drawable.bg_item_wave_1);
                holder.bgBrandMore.setBackgroundResource(R.drawable.bg_white_wave_1_shadow);
                holder.bgBrandMore.setTextColor(AppConfig.getCurActivity().getResources().getColor(R.color.color_00b3ae));
            }
            if (bean.resType == 1) {
                holder.bgBrandBottom.setBackgroundResource(R.drawable.bg_item_wave_2);
                holder.bgBrandMore.setBackgroundResource(R.drawable.bg_white_wave_2_shadow);
                holder.bgBrandMore.setTextColor(AppConfig.getCurActivity().getResources().getColor(R.color.color_ff612d));
            }
            if (bean.resType == 2) {
                holder.bgBrandBottom.setBackgroundResource(R.drawable.bg_item_wave_3);
                holder.bgBrandMore.setBackgroundResource(R.drawable.bg_white_wave_3_shadow);
                holder.bgBrandMore.setTextColor(AppConfig.getCurActivity().getResources().getColor(R.color.color_ff2849));
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    //初始化品牌列表每一个品牌的背景色，每三个品牌一组，颜色分三种，按组循环
    public void initItemBackground() {
        // The key is the group index, meaning the item index divided by three, and its value holds
        // that group's beans in order.
        Map<Integer, List<BrandShopModel.BrandListBean>> map = new HashMap<>();
        List<BrandShopModel.BrandListBean> list = null;
        int groupPosition = 0;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // Every third index starts a new group, so indexes 0–2 form group 0 and indexes
                // 3–5 form group 1.
                if (i % 3 == 0) {
                    list = new ArrayList<BrandShopModel.BrandListBean>();
                    map.put(groupPosition, list);
                    groupPosition++;
                }
                // The index is saved on the bean so that the second pass can find the bean again
                // in items.
                items.get(i).position = i;
                list.add(items.get(i));
            }
        }
        // The group index modulo three becomes the style. With seven items, indexes 0–2 get 0, 3–5
        // get 1 and 6 gets 2, and a tenth item (index 9, group 3) would wrap back to 0.
        for (Integer key : map.keySet()) {
            for (BrandShopModel.BrandListBean b : map.get(key)) {
                items.get(b.position).resType = key % 3;
            }
        }
    }
}
