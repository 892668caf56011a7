/*
 * Shows a category's FAQ entries as a list of rows, each bound to the entry's title only. A custom
 * load-more footer is built in the constructor so the list shows its own end text once paging
 * stops.
 */
package com.jd.b2b.helpcenter.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.b2b.R;
import com.jd.b2b.component.widget.AdapterLoadMoreView;
import com.jd.b2b.helpcenter.model.FaqListModel;

import java.util.List;

public class FaqCategoryListAdapter extends BaseQuickAdapter<FaqListModel.FaqsBean, BaseViewHolder> {

    public FaqCategoryListAdapter(@Nullable List<FaqListModel.FaqsBean> data) {
        super(R.layout.help_center_item_faq_list, data);
        // The footer is configured before setLoadMoreView, so the custom end text is in place when
        // the adapter first uses it.
        AdapterLoadMoreView loadMoreView = new AdapterLoadMoreView();
        loadMoreView.setLoadEndText("没有更多了~");
        setLoadMoreView(loadMoreView);
    }

    @Override
    public void convert(BaseViewHolder helper, FaqListModel.FaqsBean item) {
        // A null title shows as an empty row; no other field of the entry is displayed.
        helper.setText(R.id.help_item_tv_faq_name, item.title);
    }
}
