/*
 * Supplies an effectively endless carousel of ad images by reporting Integer.MAX_VALUE items and
 * mapping each position back into ads with a modulo. Each getView sizes the image to a fixed
 * aspect ratio, loads the picture for the wrapped index, and moves the highlight in pointLinear,
 * an indicator row of ImageView dots, to the same index. positon remembers the currently red dot
 * across calls, so changePointView can grey it out before turning the new one red.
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
import com.jd.b2b.cms.modul.Elements;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

public class GunDongAdapter extends BaseAdapter {
    private List<Elements> ads;
    private Context context;
    /**
     * holder is a field rather than a local, so it always points at the holder of the row bound
     * most recently.
     */
    private ViewHolder holder;
    private int positon = 0;
    private LinearLayout pointLinear;

    public GunDongAdapter(List<Elements> ads,
                          Context context, LinearLayout pointLinear) {
        this.ads = ads;
        this.context = context;
        this.pointLinear = pointLinear;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // This needs a non-empty ads list, because position % 0 throws ArithmeticException; with 3
        // ads, position 7 returns index 1.
        return ads.get(position % ads.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            rowView = LayoutInflater.from(context).inflate(
                    R.layout.item_cms_auto_list_ad, null);
            holder.img = (ImageView) rowView.findViewById(R.id.all_list_img);
            holder.progress = (ProgressBar) rowView
                    .findViewById(R.id.pb_auto_list);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        // The height is B2bApp.width * 350 / 720 in integer arithmetic, a 720:350 ratio to the
        // width; a width of 1080 gives 525.
        RelativeLayout.LayoutParams proParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, B2bApp.width * 350 / 720);
        holder.img.setLayoutParams(proParam);
        if (ads != null && ads.size() > 0) {
            changePointView(position % ads.size());
            loadProductPicture(position, holder.progress, holder.img);
        }
        return rowView;
    }

    class ViewHolder {
        ImageView img;
        ProgressBar progress;
    }

    private void loadProductPicture(int position, ProgressBar progressBar,
                                    ImageView imageView) {
        progressBar.setVisibility(View.GONE);
        Elements ad = ads.get(position % ads.size());
        // context must implement IMyActivity, or this cast throws ClassCastException.
        JDImageUtils.setViewImage((IMyActivity) context, imageView,
                ad.getImgUrl());
    }

    /**
     * 轮播点点的改变
     *
     * @param selectItem 要突出的点
     */
    public void changePointView(int selectItem) {
        View oldView = pointLinear.getChildAt(positon);
        View newView = pointLinear.getChildAt(selectItem);
        // If either index has no child dot, nothing changes and positon keeps its old value.
        if (oldView != null && newView != null) {
            ImageView oldImageView = (ImageView) oldView;
            ImageView newImageView = (ImageView) newView;
            oldImageView.setBackgroundResource(R.drawable.ic_cms_auto_point_hui);
            newImageView.setBackgroundResource(R.drawable.ic_cms_auto_point_red);
            positon = selectItem;
        }
    }
}
