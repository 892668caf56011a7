/*
 * Draws a logistics tracking timeline. The row at position 0 uses the header layout and every
 * other row uses the normal layout, and each row shows the operation detail and its time to the
 * minute. The last row hides its connecting lines so the timeline ends there.
 */
package com.jd.b2b.invoice.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.b2b.R;
import com.jd.b2b.component.util.DateUtils;
import com.jd.b2b.invoice.data.TrackListVo;

import java.util.List;

/**
 * 物流追踪时间轴列表
 */
public class LogisticsListAdapter extends BaseMultiItemQuickAdapter<TrackListVo.TrackListBean, BaseViewHolder> {

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_NORMAL = TYPE_HEADER + 1;
    
    public LogisticsListAdapter(@Nullable List<TrackListVo.TrackListBean> data) {
        super(data);
        addItemType(TYPE_HEADER, R.layout.invoice_apply_detail_logistics_item_header);
        addItemType(TYPE_NORMAL, R.layout.invoice_apply_detail_logistics_item);
    }

    @Override
    public int getDefItemViewType(int position) {
        // The type depends only on position, not on the item, so whichever track entry comes first
        // gets the header look.
        return position == 0 ? TYPE_HEADER : TYPE_NORMAL;
    }

    @Override
    public void convert(BaseViewHolder helper, TrackListVo.TrackListBean item) {
        helper.setText(R.id.tv_operational_details, item.getOperationalDetails())
                .setText(R.id.tv_time, DateUtils.getFormatedTime(item.getOpratorTime(), "yyyy-MM-dd HH:mm"));
        // setGone with false makes both lines GONE on the last row, and every other row sets them
        // visible again so recycled rows regain them.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.setGone(R.id.bottom_line, false)
                    .setGone(R.id.left_line, false);
        } else {
            helper.setGone(R.id.bottom_line, true)
                    .setGone(R.id.left_line, true);
        }
    }
}
