/*
 * Draws the row of FAQ category tabs and marks the tab whose position equals selectedPos as
 * activated, for the layout to style it as chosen. setSelectedPos changes that choice and redraws
 * all rows, so the old and new tabs both update together.
 */
package com.jd.b2b.helpcenter.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.b2b.R;
import com.jd.b2b.helpcenter.model.CustomerServiceInfo;
import com.jd.newchannel.core.utils.ScreenUtils;

import java.util.List;

public class FaqCategoryTabAdapter extends BaseQuickAdapter<CustomerServiceInfo.FaqCategorysBean, BaseViewHolder> {

    /**
     * The highlighted tab starts as the first one.
     */
    private int selectedPos = 0;

    public FaqCategoryTabAdapter(@Nullable List<CustomerServiceInfo.FaqCategorysBean> data) {
        super(R.layout.help_center_item_rv_faq_category_tab, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CustomerServiceInfo.FaqCategorysBean item) {
        // The first tab gets a 26dp left inset and the others 17.5dp, while every tab keeps 17.5dp
        // on the right; for example, position 2 gets 17.5dp on both sides.
        helper.itemView.setPadding(ScreenUtils.dip2px(helper.getLayoutPosition() == 0 ? 26 : 17.5f),
                0, ScreenUtils.dip2px(17.5f), 0);
        TextView nameTv = helper.getView(R.id.item_faq_tab_tv_name);
        nameTv.setText(item.name);
        nameTv.setActivated(selectedPos == helper.getLayoutPosition());
    }

    public void setSelectedPos(int pos) {
        // An unchanged position returns early to skip a needless full redraw.
        if (selectedPos != pos) {
            selectedPos = pos;
            notifyDataSetChanged();
        }
    }
}
