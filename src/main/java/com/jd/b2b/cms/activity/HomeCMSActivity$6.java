/*
 * Layout callback for a module's banner: once the product grid has a measured height, the banner's
 * image is stretched to that height and loaded from the title element's URL, or hidden when the
 * module has no title element.
 */
package com.jd.b2b.cms.activity;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jd.b2b.R;
import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.cms.modul.HomeObj;
import com.jd.b2b.cms.widget.MyGridView;
import com.weltetia.common.utils.JDImageUtils;

/**
 * Sizes the module's title image to the product grid's height once laid out.
 */
class HomeCMSActivity$6 implements ViewTreeObserver.OnGlobalLayoutListener {
    final HomeCMSActivity activity;
    final HomeObj.Modules modules;
    final View binner;
    final MyGridView productList;

    HomeCMSActivity$6(HomeCMSActivity activity, HomeObj.Modules modules, View binner, MyGridView productList) {
        this.activity = activity;
        this.modules = modules;
        this.binner = binner;
        this.productList = productList;
    }

    @Override
    public void onGlobalLayout() {
        Elements elements=modules.getTitleElements();

        // binner must contain an ImageView with id ad_imageView, or the calls below fail on null.
        ImageView imageView= (ImageView) binner.findViewById(R.id.ad_imageView);
        if(elements!=null){
            if(productList!=null){
                // Full width and the grid's current height; a null grid keeps the image's existing
                // layout params.
                RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,productList.getHeight());
                imageView.setLayoutParams(params);
            }
            JDImageUtils.setViewImage(activity,imageView,elements.getImgUrl(),0,0,true);
        }else{
            imageView.setVisibility(View.GONE);
        }
    }
}
