/*
 * A VHAdapter whose rows are bare padded TextViews. The BucketHolder takes the row view itself as
 * its text view and writes each ImageBucket as its name followed by its picture count in
 * parentheses.
 */
package com.jd.lib.icssdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.icssdk.utils.DisplayUtils;
import com.jd.lib.icssdk.utils.album.ImageBucket;

/**
 * The album folders of the picture gallery's menu: each row the folder's name and picture count.
 */
public class PopMenuItemAdapter extends VHAdapter {

    public PopMenuItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createItemView(int viewType, ViewGroup parent) {
        TextView view = new TextView(mContext);
        // 12 dp converted to pixels for the screen density, used on all four sides.
        int pad = DisplayUtils.dip2px(12);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    @Override
    protected VH createViewHolder(int viewType) {
        return new BucketHolder();
    }

    private static class BucketHolder extends VH {
        TextView mName;

        @Override
        public void setupViewItem(View view, int viewType) {
            mName = (TextView) view;
        }

        @Override
        public void fillViewItem(Object item, int position) {
            ImageBucket bucket = (ImageBucket) item;
            // A bucket named Camera with 5 pictures shows "Camera (5)"; items must be ImageBucket
            // or the cast fails.
            mName.setText(bucket.getBucketName() + " (" + bucket.getImageList().size() + ")");
        }
    }
}
