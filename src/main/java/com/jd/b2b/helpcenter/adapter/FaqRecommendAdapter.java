/*
 * Lists recommended FAQ entries, one row per entry showing its title. The constructor sets a
 * custom load-more footer so the list shows its own text when no further page is loaded.
 */
package com.jd.b2b.helpcenter.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.b2b.R;
import com.jd.b2b.component.widget.AdapterLoadMoreView;
import com.jd.b2b.helpcenter.model.FaqListModel;

import java.util.List;

public class FaqRecommendAdapter extends BaseQuickAdapter<FaqListModel.FaqsBean, BaseViewHolder> {

    public FaqRecommendAdapter(@Nullable List<FaqListModel.FaqsBean> data) {
        super(R.layout.help_center_item_faq_recommend, data);
        // The end text is set before setLoadMoreView, so the footer is complete when handed over.
        AdapterLoadMoreView loadMoreView = new AdapterLoadMoreView();
        loadMoreView.setLoadEndText("没有更多了~");
        setLoadMoreView(loadMoreView);
    }

    @Override
    public void convert(BaseViewHolder helper, FaqListModel.FaqsBean item) {
        // Only the title is bound; a null title leaves the row blank.
        helper.setText(R.id.help_item_tv_faq_name, item.title);
    }
}
