/*
 * Displays self-service entries as rows that pair an icon, fetched from the entry's image URL
 * through GlideUtil, with the entry's title.
 */
package com.jd.b2b.helpcenter.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.b2b.R;
import com.jd.b2b.component.util.GlideUtil;
import com.jd.b2b.helpcenter.model.CustomerServiceInfo;

import java.util.List;

public class SelfServiceAdapter extends BaseQuickAdapter<CustomerServiceInfo.SelfServicesBean, BaseViewHolder> {

    public SelfServiceAdapter(@Nullable List<CustomerServiceInfo.SelfServicesBean> data) {
        super(R.layout.help_center_item_rv_self_service, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CustomerServiceInfo.SelfServicesBean item) {
        // The image is requested on every bind, so a recycled row loads the icon of the entry now
        // bound to it rather than keeping the previous one.
        GlideUtil.loadImage((ImageView) helper.getView(R.id.item_self_service_iv_icon), item.imgUrl);
        helper.setText(R.id.item_self_service_tv_name, item.title);
    }
}
