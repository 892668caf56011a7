/*
 * Binds one row per history record: a title, item count, manager name, time, and up to four
 * product thumbnails. It also handles taps inside a row itself. The constructor registers the
 * adapter as its own child-click listener. convert marks which child views are clickable, and
 * onItemChildClick routes the count and the thumbnails to the detail screen, and the name to the
 * phone dialer.
 */
package com.jd.b2b.recommend.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.b2b.R;
import com.jd.b2b.component.util.DeviceUtils;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.recommend.BtrDetailActivity;
import com.jd.b2b.recommend.vo.BtrHistoryItemVo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class BtrHistoryListAdapter extends BaseQuickAdapter<BtrHistoryItemVo, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BtrHistoryListAdapter(@Nullable List<BtrHistoryItemVo> data) {
        super(R.layout.btr_history_list_item, data);
        // Because the adapter is its own child-click listener, only views registered with
        // addOnClickListener in convert reach onItemChildClick.
        setOnItemChildClickListener(this);
    }
    @Override
    public void convert(BaseViewHolder helper, BtrHistoryItemVo item) {
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 7474, new Class[]{BaseViewHolder.class, BtrHistoryItemVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The count string uses %d, so getNum's value must be an integer type for the format to
        // succeed. The time is shown with a fixed suffix appended.
        helper.setText(R.id.tv_btr_history_title, item.getTitle())
                .setText(R.id.tv_btr_history_goods_num, String.format("共%d件", item.getNum()))
                .setText(R.id.tv_btr_history_name,item.getManagerName())
                .setText(R.id.tv_btr_history_time,item.getTime()+"推荐")
                .addOnClickListener(R.id.tv_btr_history_goods_num)
                .addOnClickListener(R.id.iv_btr_history_goods0)
                .addOnClickListener(R.id.iv_btr_history_goods1)
                .addOnClickListener(R.id.iv_btr_history_goods2)
                .addOnClickListener(R.id.iv_btr_history_goods3)
                .addOnClickListener(R.id.tv_btr_history_name)
         ;

        // Thumbnail view ids are looked up by name, iv_btr_history_goods0 to 3, so the layout must
        // keep these four ids. Only the first four URLs are ever shown.
        for (int i=0;i<4;i++){

            ImageView imageView = helper.getView(mContext.getResources().getIdentifier("iv_btr_history_goods"+i, "id", mContext.getPackageName()));
            // A null URL list counts as size 0. For example, with two URLs, goods0 and goods1 load
            // images and goods2 and goods3 are hidden.
            if (i < (item.getImageUrls() == null?0:item.getImageUrls().size())){
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(imageView,item.getImageUrls().get(i));
            }else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (PatchProxy.proxy(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, 7475, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The position comes from the adapter, so the item is the record whose child view was
        // tapped.
        BtrHistoryItemVo data = getItem(position);
        switch (view.getId()){
            case R.id.tv_btr_history_goods_num:
            case R.id.iv_btr_history_goods0:
            case R.id.iv_btr_history_goods1:
            case R.id.iv_btr_history_goods2:
            case R.id.iv_btr_history_goods3:
                // The count text and all four thumbnails open the same detail screen for the
                // record id, always with the fixed argument 1.
                BtrDetailActivity.launchActivity(mContext,data.getId(),1);
                break;
            case R.id.tv_btr_history_name:
                // Tapping the name does nothing when the record has no phone number.
                if (!TextUtils.isEmpty(data.getPhone())) {
                    DeviceUtils.toPhone(mContext, data.getPhone());
                }
                break;
            default:
                break;
        }
    }
}
