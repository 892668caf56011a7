/*
 * Feeds a list view with ad images that repeat endlessly and keeps a row of indicator dots in step
 * with them. getCount reports Integer.MAX_VALUE, and getItem, getView and loadProductPicture map
 * any position onto the ad list with a modulo. Each time getView binds a row it calls
 * changePointView, which moves the highlight from the dot stored in positon to the new index. The
 * caller supplies the dot container, whose children are cast to ImageView and indexed by ad
 * position.
 */
package com.jd.b2b.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jd.b2b.R;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.cms.modul.ImageElement;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

/**
 * 循环展示广告图，并同步指示点的Adapter
 */
public class HorizontialListAdapter extends BaseAdapter {

    private List<ImageElement> ads;
    private Context context;
    private HorizontialListViewHolder holder;
    /**
     * Index of the dot currently highlighted; starts at 0 and changes only when both the old and
     * the new dot exist.
     */
    private int  positon=0;
    private LinearLayout pointLinear;
    public HorizontialListAdapter(List<ImageElement> ads, Context context,LinearLayout pointLinear) {
        this.ads = ads;
        this.context = context;
        this.pointLinear = pointLinear;

    }



    @Override
    public int getCount() {
        // The huge count lets the list keep scrolling; real ads are reached by position %
        // ads.size().
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return ads.get(position % ads.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new HorizontialListViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.popularize_horizon_item, null);

            holder.img = (ImageView) convertView.findViewById(R.id.picture);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
            convertView.setTag(holder);

        } else {
            holder = (HorizontialListViewHolder) convertView.getTag();
        }
        // Image height follows B2bApp.width at a 350:720 ratio, multiplying before dividing to
        // keep integer precision; a width of 1080 gives 525.
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, B2bApp.width*350/720);

        holder.img.setLayoutParams(params);
        if (ads != null && ads.size() > 0) {

            // Example: with 3 ads, position 7 highlights dot 7 % 3 = 1, so the highlight follows
            // the row most recently bound.
            changePointView(position%ads.size());
            loadProductPicture(position, holder.progress, holder.img);


        }
        return convertView;
    }



    private void loadProductPicture(int position, ProgressBar p, ImageView imageView) {
        /** 图片，文字 */
        p.setVisibility(View.GONE);
        ImageElement entity = ads.get(position%ads.size());
        JDImageUtils.setViewImage((IMyActivity)context,imageView,entity.getImageUrl());
    }

    public void changePointView(int position){

        View oldView=pointLinear.getChildAt(positon);
        View newView=pointLinear.getChildAt(position);
        // If either index has no matching child, for example with fewer dots than ads, nothing
        // changes and positon keeps its value.
        if (oldView==null||newView==null){
            return;
        }
        ImageView oldPoint=(ImageView)oldView;
        ImageView newPoint=(ImageView)newView;
        oldPoint.setBackgroundResource(R.drawable.circle_no);
        newPoint.setBackgroundResource(R.drawable.circle_yes);
        positon=position;

    }
}
