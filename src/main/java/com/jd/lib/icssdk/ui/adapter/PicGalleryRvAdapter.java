/*
 * Shows local images in a RecyclerView as cells of one shared height, each cell as wide as its
 * image's aspect ratio allows, and lets the user pick up to nine images in order. The constructor
 * derives the cell height from a saved soft-input height or from a dimension resource, and
 * resetHeight can change it later; onBindViewHolder sizes every cell from that height. Each bound
 * image view carries its ViewHolder as a tag, so onClick can find the position and toggle the
 * Image's selected flag. It keeps mItemsToSend and the 1-based selection numbers in step, then
 * reports the position and selection count to the listener set through setOnItemClickListener.
 */
package com.jd.lib.icssdk.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.lib.icssdk.R;
import com.jd.lib.icssdk.utils.ImageLoaderUtils;
import com.jd.lib.icssdk.utils.album.Image;

import java.util.ArrayList;

import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.ics.utils.SharedPreferencesUtil;

public class PicGalleryRvAdapter extends RecyclerView.Adapter<PicGalleryRvAdapter.ViewHolder> implements View.OnClickListener {
    private static final String TAG = "PicGalleryRvAdapter";
    /**
     * Backing list of Image objects, held as Object and cast on bind and on click; setItems may
     * replace it with the caller's own list.
     */
    private ArrayList<Object> mItems = new ArrayList<>(100);
    private Context mContext;
    private LayoutInflater mInflater;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    // 最多选择9张
    private final int MAX_SELECT = 9;
    /**
     * Selected images in selection order, where index i holds the image showing number i+1. It is
     * shared by reference through getSendItems, and clearData empties it without touching the
     * Image objects' selected flags.
     */
    private ArrayList<Object> mItemsToSend = new ArrayList<>(9);
    // 默认的宽和高
    private float mDefaultHeight;
    /**
     * Cells whose image size is unknown get this width. mMaxWidth is twice this value and caps
     * wide images; on a 1080 px screen the two are 360 and 720.
     */
    private float mDefaultWidth;
    private int mScreenWidth;
    private float mMaxWidth;

    public PicGalleryRvAdapter(Context ctx){
        mContext = ctx;
        mScreenWidth = ctx.getResources().getDisplayMetrics().widthPixels;
        // The integer division happens before the float store, so a 1000 px screen gives 333, not
        // 333.33.
        mDefaultWidth = mScreenWidth/3;
        mMaxWidth = mDefaultWidth*2;
        mInflater = LayoutInflater.from(ctx);
        // A positive stored soft-input height sets the cell height, so the gallery fills that area
        // less the bottom bar. The default of 0 means nothing is stored, and then a fixed
        // view-height dimension less the bottom bar is used instead.
        int tempHeight = SharedPreferencesUtil.getInt("softInputHeight",0);
        if(tempHeight > 0){
            mDefaultHeight = tempHeight-(int)mContext.getResources().getDimension(R.dimen.default_pic_bottombar_height);
        }else {
            mDefaultHeight = (int) mContext.getResources().getDimension(R.dimen.default_pic_view_height)
                    -(int)mContext.getResources().getDimension(R.dimen.default_pic_bottombar_height);
        }
    }

    /**
     * 定义一个回调接口
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int pos, int selCount);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    public void resetHeight(int height){
        LogUtils.d(TAG,"resetHeight");
        // No notify call is made here, so cells that are already bound keep their old size until
        // they are bound again.
        mDefaultHeight = height - (int)mContext.getResources().getDimension(R.dimen.default_pic_bottombar_height);
    }

    @Override
    public PicGalleryRvAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.jd_ics_sdk_item_image_rv, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The cast assumes every item is an Image; any other object throws ClassCastException
        // here.
        Image item = (Image) mItems.get(position);
        float srcWidth = item.getOriginalWidth();
        float srcHeight = item.getOriginalHeight();
        float targetWidth;

        // 已知原图宽高，则根据图片的宽高比设置图片的宽度
        if(srcWidth > 0 && srcHeight >0){
            float ratio = (float) mDefaultHeight/srcHeight;
            targetWidth = srcWidth*ratio;
            if(targetWidth > mMaxWidth){
                targetWidth = mMaxWidth;
            }
        }else{
            // 原图宽高未知，则给默认宽度
            targetWidth =  mDefaultWidth;
        }
        LogUtils.d(TAG,">>> onBindViewHolder: position is "+position+", width: "+targetWidth+", height: "+srcHeight);
        // Only the width of the item layout is changed; its height comes from the layout file.
        ViewGroup.LayoutParams rl_params = holder.relativeLayout.getLayoutParams();
        rl_params.width = (int) targetWidth;
        holder.relativeLayout.setLayoutParams(rl_params);

        // Stored so that onClick can read the item's index straight from the holder.
        holder.position = position;
        String path = item.getImagePath();

        // onClick reads the holder back from this tag to reach both the position and the number
        // badge.
        holder.imageView.setTag(R.id.tag_pic,holder);
        holder.imageView.setOnClickListener(this);
        ImageLoaderUtils.displayLocalImage(mContext, path, holder.imageView, rl_params.width, (int) mDefaultHeight);

        // The badge is rebuilt from the Image's own state, so a selection survives view recycling.
        if (item.getSelected()) {
            holder.name.setBackgroundResource(R.drawable.jd_ics_sdk_bg_pic_number);
            holder.name.setText(String.valueOf(item.getSelNumber()));
        } else {
            holder.name.setBackgroundResource(R.drawable.jd_ics_sdk_bg_pic_number_default);
            holder.name.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeLayout;
        ImageView imageView;
        TextView name;
        int position;

        public ViewHolder(View itemView) {
            super(itemView);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.item_rl);
            imageView = (ImageView) itemView.findViewById(R.id.item_image_rv_photo);
            name = (TextView) itemView.findViewById(R.id.item_image_rv_text);
        }
    }

    /**
     * A previous, other list is emptied before it is replaced, so any caller still holding it sees
     * it empty; the list shown handed in again is kept.
     */
    public void setItems(ArrayList<Object> items) {
        if (mItems != null && mItems != items) {
            mItems.clear();
            mItems = null;
        }
        mItems = items;
        notifyDataSetChanged();
    }

    public ArrayList<Object> getItems() {
        return mItems;
    }

    public ArrayList<Object> getSendItems(){
        return mItemsToSend;
    }

    public void clearData(){
        mItemsToSend.clear();
    }

    @Override
    public void onClick(View v) {
        // This is the holder stored under R.id.tag_pic in onBindViewHolder.
        ViewHolder tag = (ViewHolder) v.getTag(R.id.tag_pic);

        int index = tag.position;
        // Skips the toggle when the stored position lies outside a list that has shrunk since the
        // cell was bound.
        if (index >= 0 && index < mItems.size()) {
            Image item = (Image) mItems.get(index);
            if (item.getSelected()) {
                // 删除一项
                mItemsToSend.remove(item);
                tag.name.setBackgroundResource(R.drawable.jd_ics_sdk_bg_pic_number_default);
                tag.name.setText("");
                item.setSelected(false);
                // 重新编号
                if (item.getSelNumber() - 1 < MAX_SELECT) {
                    for (int i = 0; i < mItemsToSend.size(); i++) {
                        ((Image) mItemsToSend.get(i)).setSelNumber(i + 1);
                    }
                    notifyDataSetChanged();
                }
            } else {
                // 选择图片
                if(mItemsToSend.size() == MAX_SELECT){
                    Toast.makeText(mContext, mContext.getString(R.string.max_select, "9"), Toast.LENGTH_SHORT).show();
                } else {
                    mItemsToSend.add(item);
                    item.setSelected(true);
                    item.setSelNumber(mItemsToSend.size());
                    tag.name.setBackgroundResource(R.drawable.jd_ics_sdk_bg_pic_number);
                    tag.name.setText(String.valueOf(item.getSelNumber()));
                }
            }
        }
        // Runs on every click, including out-of-range and refused ones, and passes the current
        // selection count.
        mOnItemClickListener.onItemClick(v, index, mItemsToSend.size());
    }
}
