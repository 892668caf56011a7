/*
 * Fills a three-column grid of square local-image cells and keeps a shared list of picked images,
 * of which at most nine may be flagged as selected. Cell views and holders come from the VHAdapter
 * base through createItemView, createViewHolder and the holder's setupViewItem and fillViewItem.
 * When a cell is filled, initSelectItmesData matches its Image against the send list by image id,
 * copies the stored selection flag onto it and swaps it into that list. Later clicks on the bound
 * instance therefore find it there. onClick toggles the selection, edits the send list and calls
 * the OnImageItemClickListener, while a static Toast reports the limit.
 */
package com.jd.lib.icssdk.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.lib.icssdk.R;
import com.jd.lib.icssdk.utils.DisplayUtils;
import com.jd.lib.icssdk.utils.ImageLoaderUtils;
import com.jd.lib.icssdk.utils.album.Image;

import java.util.ArrayList;

import jd.cdyjy.jimcore.core.utils.LogUtils;

public class PictureGalleryGridViewAdapter extends com.jd.lib.icssdk.ui.adapter.VHAdapter implements View.OnClickListener {
    public static final String TAG = PictureGalleryGridViewAdapter.class.getSimpleName();
    /**
     * Limits the entries in mSendItems whose selected flag is set; unflagged entries in that list
     * don't count.
     */
    private static final int MAX_COUNT = 9;
    /**
     * This is the caller's list, used directly rather than copied, so the caller sees every
     * addition and removal. notifyDataSetChanged(ArrayList) can swap it for another list.
     */
    private ArrayList<Object> mSendItems;
    private int mWidth;
    private int mHeight;
    private OnImageItemClickListener mOnImageItemClickListener;

    public PictureGalleryGridViewAdapter(Activity activity, ArrayList<Object> sendItems) {
        super(activity);
        int dpFix = DisplayUtils.dip2px(1.0F);
        // The screen width minus four 1 dp gaps is split into three columns. At 1080 px with 1 dp
        // equal to 3 px, that is (1080 - 12) / 3 = 356 px per cell, and the height is set equal to
        // it.
        mWidth = (activity.getResources().getDisplayMetrics().widthPixels - dpFix * 4) / 3;
        mHeight = mWidth ;
        mSendItems = new ArrayList<>();
        mSendItems = sendItems;
    }

    public void setOnImageItemClickListener(OnImageItemClickListener v) {
        mOnImageItemClickListener = v;
    }

    @Override
    protected View createItemView(int viewType, ViewGroup parent) {
        View view = this.mInflater.inflate(R.layout.jd_ics_sdk_item_image_grid, parent, false);
        // The size is forced onto the inflated root so that each cell matches the computed square,
        // whatever the layout file says.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = mWidth;
        params.height = mHeight;
        view.setLayoutParams(params);
        return view;
    }

    @Override
    protected VH createViewHolder(int viewType) {
        return new PicViewHolder();
    }

    public ArrayList<Object> getSendItems() {
        return mSendItems;
    }

    public int getSendItemsSize(){
        // Only flagged entries are counted, so the result can be smaller than the list size.
        int count = 0;
        for(Image item : (ArrayList<Image>) (ArrayList) mSendItems){
            if(item.getSelected()){
                count++;
            }
        }
        return count;
    }

    @Override
    public void update(Object oldObj, Object newObj) {
        // Replaces oldObj in place, keeping its index, so [a, b, c] with update(b, d) gives [a, d,
        // c]. Nothing happens when oldObj is absent or the list is null.
        if (mSendItems != null) {
            int index = mSendItems.indexOf(oldObj);
            if (index >= 0 && index < mSendItems.size()) {
                mSendItems.remove(oldObj);
                mSendItems.add(index, newObj);
            }
        }
    }

    public void initSelectItmesData(Image object) {
        // Every entry with the same image id lends its selected flag to the object and is then
        // replaced by it. The list must hold only Image objects.
        for (int i = 0; i < mSendItems.size(); i++) {
            Image item = (Image) mSendItems.get(i);
            if (item.getImageId().equals(object.getImageId()) ) {
                if (item.getSelected()) {
                    object.setSelected(true);
                } else {
                    object.setSelected(false);
                }
                update(item, object);
            }
        }
    }

    public void notifyDataSetChanged(ArrayList<Object> items){
        // The new send list is swapped in before the refresh, so cells filled afterwards are
        // matched against it.
        mSendItems = items;
        super.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        try {
            // fillViewItem stores the holder under the image view's own id, so the same id reads
            // it back here.
            PicViewHolder vh = (PicViewHolder) v.getTag(v.getId());
            if (vh == null || this.mItems == null || vh.mPosition >= this.mItems.size()) {
                return;
            }

            int index = vh.mPosition;
            Image obj = (Image) this.mItems.get(index);
            if (obj.getSelected()) {
                // 已选中：反选
                mSendItems.remove(obj);
                obj.setSelected(false);
                vh.mSelected.setImageDrawable(null);
                vh.mName.setBackgroundColor(0x00000000);
            } else {
                // 未选中
                int sendCount = 0;
                if (mSendItems != null && !mSendItems.isEmpty()) {
                    for (Image item : (ArrayList<Image>) (ArrayList) mSendItems) {
                        if (item.getSelected()) {
                            sendCount++;
                        }
                    }
                }
                if (sendCount >= MAX_COUNT) {
                    // The Toast is reused once created. The cancel task is scheduled only when the
                    // Toast is first made, and it fires 3000 ms later.
                    if (mToast != null) {
                        mToast.setText(mContext.getString(R.string.max_send, String.valueOf(MAX_COUNT)));
                    } else {
                        mToast = Toast.makeText(mContext, mContext.getString(R.string.max_send, String.valueOf(MAX_COUNT)), Toast.LENGTH_LONG);
                        v.postDelayed(cancelToastTask, 3000);
                    }
                    mToast.show();
                    return;
                }
                vh.mSelected.setImageResource(R.drawable.jd_ics_sdk_check_in);
                vh.mName.setBackgroundResource(R.drawable.jd_ics_sdk_bg_relatly_line);
                obj.setSelected(true);
                // initSelectItmesData can leave this object in the list with its flag cleared, and
                // this check keeps it from being added twice.
                if (!mSendItems.contains(obj)) {
                    mSendItems.add(obj);
                }
            }
            mOnImageItemClickListener.onImageItemClick();
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Because it is static, every instance of this adapter shares this Toast and the cancel task
     * below.
     */
    static Toast mToast;
    private static Runnable cancelToastTask = new Runnable() {
        @Override
        public void run() {
            mToast.cancel();
        }
    };

    private class PicViewHolder extends VH {
        ImageView mImage;
        TextView mName;
        ImageView mSelected;
        int mPosition;

        private PicViewHolder() {
            super();
        }

        @Override
        public void setupViewItem(View u, int viewType) {
            this.mImage = ((ImageView) u.findViewById(R.id.item_image_grid_photo));
            this.mSelected = ((ImageView) u.findViewById(R.id.item_image_grid_selected));
            this.mName = ((TextView) u.findViewById(R.id.item_image_grid_text));
        }

        @Override
        public void fillViewItem(Object u, int position) {
            // onClick uses this stored position to find the Image in mItems.
            this.mPosition = position;
            Image item = (Image) PictureGalleryGridViewAdapter.this.mItems.get(position);
            // Has to run before the badge is drawn, since it sets the item's selected flag from
            // the send list.
            initSelectItmesData(item);
            String sourcePath =item.getThumbnailPath();;
            sourcePath = item.getImagePath();
            mImage.setTag(mImage.getId(), this);
            LogUtils.d(TAG, " fillViewItem(),sourcePath: " + sourcePath + " ------");
            // The image is loaded at the cell size computed in the constructor.
            ImageLoaderUtils.displayLocalImage(PictureGalleryGridViewAdapter.this.mContext, sourcePath, this.mImage,mWidth,mHeight);

            if (item.getSelected()) {
                this.mSelected.setImageResource(R.drawable.jd_ics_sdk_check_in);
                this.mName.setBackgroundResource(R.drawable.jd_ics_sdk_bg_relatly_line);
            } else {
                this.mSelected.setImageDrawable(null);
                this.mName.setBackgroundColor(0x00000000);
            }
            this.mImage.setOnClickListener(PictureGalleryGridViewAdapter.this);
        }
    }

    public interface OnImageItemClickListener{
        void onImageItemClick();
    }
}
