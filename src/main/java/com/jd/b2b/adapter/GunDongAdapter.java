/*
 * Feeds an endless banner of image elements and keeps a row of indicator dots in step with it.
 * getCount reports Integer.MAX_VALUE so the host view can scroll without end, and every position
 * is folded onto the real list with position % ads.size(). getView sizes the image, moves the
 * highlighted dot through changePointView and loads the picture through loadProductPicture. The
 * field positon remembers which dot is highlighted between calls. All methods except getCount and
 * getItemId first offer the call to the Robust PatchProxy.
 */
package com.jd.b2b.adapter;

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
import com.jd.b2b.component.util.ImageSizeUtil;
import com.jd.b2b.component.variable.Constant;
import com.jd.b2b.cms.modul.HomeObj;
import com.jd.b2b.cms.modul.Elements;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.JDImageUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class GunDongAdapter extends BaseAdapter {
    private List<Elements> ads;// 图片集合
    private Context context;
    /**
     * Index of the dot now highlighted in pointLinear; it starts at the first dot and changes only
     * when both the old and the new dot exist.
     */
    private int positon = 0;
    private LinearLayout pointLinear;
    /**
     * One holder field is shared by all getView calls and reassigned each time, so it refers only
     * to the view being built at that moment.
     */
    private ViewHolder holder;

    public static ChangeQuickRedirect changeQuickRedirect;

    public GunDongAdapter(List<Elements> ads, Context context, LinearLayout pointLinear) {
        super();
        this.ads = ads;
        this.context = context;
        this.pointLinear = pointLinear;
    }

    @Override
    public int getCount() {

        // Makes the list appear endless, with positions wrapped by modulo: with 3 ads, position 7
        // maps to 7 % 3 = 1.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
                new Object[]{new Integer(position)}, this,
                changeQuickRedirect, false, 700,
                new Class[]{Integer.TYPE}, Object.class);
        if (localPatchProxyResult.isSupported)
            return localPatchProxyResult.result;
        // With an empty ads list this modulo divides by zero and throws ArithmeticException.
        return ads.get(position % ads.size());
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
                new Object[]{new Integer(position), convertView, parent},
                this, changeQuickRedirect, false, 701,
                new Class[]{Integer.TYPE, View.class, ViewGroup.class},
                View.class);
        if (localPatchProxyResult.isSupported)
            return (View) localPatchProxyResult.result;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.gundong_item, null);
            holder.img = (ImageView) convertView.findViewById(R.id.gallery_image);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.product_image_loading_pb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The height keeps a 350:720 ratio to the screen width using integer math; a width of 1080
        // gives 1080 * 350 / 720 = 525 pixels.
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                B2bApp.width * 350 / 720);
        holder.img.setLayoutParams(linearParams);

        // With no ads the view is returned sized but without a picture, and the modulo below never
        // runs with a zero divisor.
        if (ads != null && ads.size() > 0) {
            // The dot index is wrapped the same way as the item, so with 4 ads position 9
            // highlights dot 1.
            changePointView(position % ads.size());
            loadProductPicture(position, holder.progress, holder.img);
        }


        return convertView;
    }

    private class ViewHolder {
        ImageView img;
        ProgressBar progress;
    }

    /**
     * Hides the loading bar at once, then asks JDImageUtils to load the element's picture. The
     * image address is built from the image domain constant, the element's url and the screen
     * width. The context must implement IMyActivity for the cast to succeed.
     */
    private void loadProductPicture(int pos, ProgressBar progress, ImageView img) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
                new Object[]{new Integer(pos), progress, img}, this,
                changeQuickRedirect, false, 702,
                new Class[]{Integer.TYPE, ProgressBar.class,
                        ImageView.class},
                Void.TYPE);
        if (localPatchProxyResult.isSupported)
            return;
        progress.setVisibility(View.GONE);
        Elements eie = ads.get(pos % ads.size());
        JDImageUtils.setViewImage((IMyActivity) context,
                img, ImageSizeUtil.getImage(Constant.IMAGEDOMAIN4CHAOHUI, eie.getImgUrl(), B2bApp.width));
    }

    /**
     * 改变点的背景图片
     */
    public void changePointView(int positon) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
                new Object[]{new Integer(positon)}, this,
                changeQuickRedirect, false, 703,
                new Class[]{Integer.TYPE}, Void.TYPE);
        if (localPatchProxyResult.isSupported)
            return;

        // this.positon is the stored field and positon is the argument; the old dot is looked up
        // before the field is overwritten.
        View childAt = pointLinear.getChildAt(this.positon);
        View childAtNew = pointLinear.getChildAt(positon);
        // getChildAt returns null for an index out of range, so if the indicator has fewer dots
        // than there are ads, nothing changes and the field keeps its old value. Both children
        // must be ImageViews for the casts below.
        if (childAt != null && childAtNew != null) {
            ImageView point = (ImageView) childAt;
            ImageView pointNew = (ImageView) childAtNew;
            point.setBackgroundResource(R.drawable.feature_point);
            pointNew.setBackgroundResource(R.drawable.feature_point_cur);
            this.positon = positon;
        }
    }

}
