/*
 * A grouped RecyclerView adapter for qualification files. Each group is an SKU with a header row
 * holding a checkbox and an expand arrow, and its children are file images laid out three per row.
 * The adapter looks up the select-all checkbox and the send and download buttons in the hosting
 * activity. It keeps them in step with the groups' checked flags through refreshBottomView and
 * refreshGroupData, which both end in refreshBtnStatus. Expansion state is stored on the group
 * entities, and expanding a group without animation collapses all the others.
 */
package com.jd.b2b.goodsaptitude;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.adapter.grouprecyclerviewadapter.BaseViewHolder;
import com.jd.b2b.adapter.grouprecyclerviewadapter.GroupedRecyclerViewAdapter;
import com.jd.b2b.component.util.DeviceUtils;
import com.jd.b2b.component.util.FileDownloadUtil;
import com.jd.b2b.component.util.FileUtil;
import com.jd.b2b.component.util.image.ImageLoader;

import java.util.ArrayList;

public class ExpandableAdapter extends GroupedRecyclerViewAdapter {
    private Activity mContext;
    private ArrayList<ExpandableGroupEntity> mGroups;
    private CheckBox ivCheckAll;
    private FrameLayout ivCheckAllLayout;
    private TextView btnSend;
    private TextView btnDownload;
    private String orderId;
    private int paddingLeft = 0;
    private int padding = 0;

    public ExpandableAdapter(Activity context, ArrayList<ExpandableGroupEntity> groups, final String orderId) {
        super(context);
        this.mContext = context;
        this.orderId = orderId;

        // The activity's content must already contain these ids, because the adapter looks them up
        // at construction.
        btnSend = mContext.findViewById(R.id.btn_send);
        btnDownload = mContext.findViewById(R.id.btn_download);

        ivCheckAllLayout = mContext.findViewById(R.id.iv_check_all_layout);
        ivCheckAll = mContext.findViewById(R.id.iv_check_all);

        // Clicking the wrapper toggles the select-all box and then pushes its new state to every
        // group.
        ivCheckAllLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ivCheckAll.setChecked(!ivCheckAll.isChecked());

                // 全选后的刷新逻辑
                refreshGroupData(ivCheckAll.isChecked());
            }
        });

        this.mGroups = groups;

        // Child padding in pixels: a 45dp indent for the first column and 5dp gaps.
        paddingLeft = DeviceUtils.Dp2Px(mContext, 45);
        padding = DeviceUtils.Dp2Px(mContext, 5);

        //初始化底部逻辑
        refreshBottomView();
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A collapsed group reports zero children, so only its header row is shown.
        if (isExpand(groupPosition)) {
            ArrayList<ChildEntity> children = mGroups.get(groupPosition).getChildren();
            return children == null ? 0 : children.size();
        }
        return 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.adapter_expandable_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.adapter_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        ExpandableGroupEntity entity = mGroups.get(groupPosition);

        holder.setText(R.id.tv_expandable_header, entity.getHeader());

        CheckBox ivCheck = holder.get(R.id.iv_check);
        ivCheck.setChecked(entity.isChecked());

        FrameLayout ivCheckLayout = holder.get(R.id.iv_check_layout);
        // Toggling a group flips its entity flag, rebinds all rows, and then recomputes select-all
        // and the buttons.
        ivCheckLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                entity.setChecked(!entity.isChecked());

                // 选中状态变化后的刷新逻辑
                changeDataSet();
                refreshBottomView();
            }
        });

        ImageView ivState = holder.get(R.id.iv_state);

        if (entity.isExpand()) {
            // 旋转90度
            ivState.setRotation(90);
        } else {
            ivState.setRotation(0);
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        ExpandableGroupEntity groupEntity = mGroups.get(groupPosition);
        ChildEntity entity = groupEntity.getChildren().get(childPosition);

        // Children form three columns: column 0 gets the left indent plus right and bottom gaps,
        // column 1 gets right and bottom gaps, and column 2 gets only a bottom gap. For example,
        // childPosition 4 gives 4 % 3 = 1, the middle column.
        if (childPosition % 3 == 0) {
            holder.itemView.setPadding(paddingLeft, 0, padding, padding);
        } else {
            if (childPosition % 3 == 1) {
                holder.itemView.setPadding(0, 0, padding, padding);
            }
            if (childPosition % 3 == 2) {
                holder.itemView.setPadding(0, 0, 0, padding);
            }
        }
        ImageView child = holder.get(R.id.tv_child);
        ImageLoader.loadImage(child, entity.getChild());
    }

    public boolean isExpand(int groupPosition) {
        return this.mGroups.get(groupPosition).isExpand();
    }

    public void expandGroup(int groupPosition) {
        expandGroup(groupPosition, false);
    }

    /**
     * 展开一个group
     *
     * @param groupPosition The group to be expanded
     * @param animate       true 允许动画
     */
    public void expandGroup(int groupPosition, boolean animate) {
        // Animated expansion inserts only this group's children and leaves other groups open; the
        // non-animated path collapses every other group and refreshes the whole list.
        this.mGroups.get(groupPosition).setExpand(true);
        if (animate) {
            insertChildren(groupPosition);
        } else {
            collapseAllTheOtherGroup(groupPosition);
        }
    }

    public void collapseGroup(int groupPosition) {
        collapseGroup(groupPosition, false);
    }

    /**
     * 合并一个group
     *
     * @param groupPosition The group to be collapsed
     * @param animate       true 允许动画
     */
    public void collapseGroup(int groupPosition, boolean animate) {
        // Animated collapse removes only this group's children; the non-animated path refreshes
        // the whole list.
        this.mGroups.get(groupPosition).setExpand(false);

        if (animate) {
            removeChildren(groupPosition);
        } else {
            changeDataSet();
        }
    }

    /**
     * 合并其他group，只留一个group展开
     *
     * @param groupPosition The group to be expanded
     */
    public void collapseAllTheOtherGroup(int groupPosition) {
        // The group at groupPosition keeps its current flag, so callers set it before calling this
        // method.
        for (int i = 0; i < mGroups.size(); i++) {
            if (i != groupPosition) {
                this.mGroups.get(i).setExpand(false);
            }
        }
        changeDataSet();
    }

    /**
     * 更新全选状态和发送/下载的可点击状态
     */
    private void refreshBottomView() {
        // 如果选中的等于总数,全选赋值为true,否则为false

        int count = 0;
        // Index of the last checked group; refreshBtnStatus relies on it to find the single
        // checked group when the count is 1.
        int lastChecked = 0;

        for (int i = 0; i < mGroups.size(); i++) {
            if (mGroups.get(i).isChecked()) {
                count++;
                lastChecked = i;
            }
        }

        // An empty list gives count 0 == size 0, so select-all is shown as checked.
        if (count == mGroups.size()) {
            this.ivCheckAll.setChecked(true);
        } else {
            this.ivCheckAll.setChecked(false);
        }

        refreshBtnStatus(count, lastChecked);

    }

    /**
     * 全选刷新数据
     */
    private void refreshGroupData(boolean checked) {
        // When unchecking, count stays 0 and both buttons are disabled. When checking, count is
        // the group total and index 0 is passed, so download turns on only when there is exactly
        // one group with exactly one file.
        int count = 0;
        for (int i = 0; i < mGroups.size(); i++) {
            mGroups.get(i).setChecked(checked);
        }
        this.changeDataSet();

        if (checked) {
            count = mGroups.size();
        }
        refreshBtnStatus(count, 0);
    }

    //获取所有选中的skuids
    private String getCheckedSkuIds() {
        String checkedSkds = "";
        // Each checked SKU id is added with a leading comma, and substring(1) then drops the first
        // comma; for example, ids 11 and 22 build ",11,22" and return "11,22". With nothing
        // checked, the result is the empty string.
        StringBuilder stringBuilder = new StringBuilder("");
        for (int i = 0; i < mGroups.size(); i++) {
            ExpandableGroupEntity groupEntity = mGroups.get(i);
            if (groupEntity.isChecked()) {
                stringBuilder.append(",").append(groupEntity.getSkuId());
            }
        }
        if (!TextUtils.isEmpty(stringBuilder) && stringBuilder.length() > 0) {
            checkedSkds = stringBuilder.substring(1);
        }
        return checkedSkds;
    }

    //刷新发送和下载按钮的样式和点击事件
    private void refreshBtnStatus(int count, int lastChecked) {
        if (count > 0) {

            // When the count is above 1, this entity only feeds the check below, and download
            // stays disabled in that case.
            final ExpandableGroupEntity entity = mGroups.get(lastChecked);
            final ArrayList<ChildEntity> childList = entity.getChildren();

            /*
             * 只选中一项且该项只有一个文件时：可点击的样式，点击直接下载
             * 其他情况：不可点击的灰色样式
             */
            if (count != 1 || childList == null || childList.size() != 1) {
                btnDownload.setBackgroundColor(mContext.getResources().getColor(R.color.color_cccccc));
                btnDownload.setOnClickListener(null);
            } else {
                final ChildEntity child = childList.get(0);
                if (child == null || TextUtils.isEmpty(child.getFilePath())) {
                    // No file to download, so download is disabled; send is still updated below.
                    btnDownload.setBackgroundColor(mContext.getResources().getColor(R.color.color_cccccc));
                    btnDownload.setOnClickListener(null);
                } else {
                    btnDownload.setBackgroundColor(mContext.getResources().getColor(R.color.color_ff5745));
                    btnDownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes orderId and skuId joined by a hyphen, the child's file type
                            // and path, a success message that includes FileUtil.getPath(), and a
                            // failure message.
                            FileDownloadUtil.downLoad(mContext, orderId + "-" + entity.getSkuId(), child.getFileType(), child.getFilePath(), "资质文件下载至{" + FileUtil.getPath() + "}", "下载失败，请重新下载或选择其他方式");
                        }
                    });
                }
            }
            // Send is enabled whenever at least one group is checked, regardless of the download
            // rule.
            btnSend.setBackgroundColor(mContext.getResources().getColor(R.color.color_ffa039));
            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("orderId", orderId);
                    // The SKU ids are gathered at click time, so they include checks made after
                    // this listener was attached.
                    intent.putExtra("skuIds", getCheckedSkuIds());

                    //进入邮件发送界面
                    GoodsAptitudeSendMailActivity.openActivity(mContext, intent);
                }
            });
        } else {
            btnSend.setBackgroundColor(mContext.getResources().getColor(R.color.color_cccccc));
            btnSend.setOnClickListener(null);

            btnDownload.setBackgroundColor(mContext.getResources().getColor(R.color.color_cccccc));
            btnDownload.setOnClickListener(null);
        }
    }


    /**
     * 点击展示明细
     */
    public void showDetail(int groupPosition, int childPosition) {

        ExpandableGroupEntity group = mGroups.get(groupPosition);
        // A missing child list or a child position beyond its size is ignored, and nothing opens.
        if (group != null && group.getChildren() != null && group.getChildren().size() > childPosition) {
            ChildEntity child = group.getChildren().get(childPosition);

            Intent intent = new Intent();
            intent.putExtra("skuId", group.getSkuId());
            intent.putExtra("skuName", child.getSkuName());
            intent.putExtra("fileType", child.getFileType());
            intent.putExtra("filePath", child.getFilePath());
            intent.putExtra("orderId", orderId);

            GoodsAptitudeDetailActivity.openActivity(mContext, intent);
        }

    }

}
