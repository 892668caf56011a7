/*
 * Sizes and fills the banner image of an icon-grid module once the grid has been laid out. The
 * image takes the full width and the grid's height, then loads the module title element's image.
 * Without a title element the image is hidden. The listener does not remove itself, so it runs
 * again on each global layout of the grid's view tree.
 */
package com.jd.b2b.cms.activity;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.cms.modul.HomeObj;
import com.jd.b2b.cms.widget.MyGridView;
import com.weltetia.common.utils.JDImageUtils;

class ChannelCMSActivity$5 implements ViewTreeObserver.OnGlobalLayoutListener {

    final ChannelCMSActivity activity;
    final View binner;
    final HomeObj.Modules modules;
    final MyGridView productList;

    public void onGlobalLayout() {
        Elements elements = modules.getTitleElements();
        if (binner != null) {
            ImageView imageview = (ImageView) binner.findViewById(2131166034);
            if (elements != null) {
                if (productList != null) {
                    // -1 is MATCH_PARENT. The height is read here, not when the grid is built,
                    // because a view reports a height of 0 until layout has run.
                    RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(-1, productList.getHeight());
                    imageview.setLayoutParams(layoutparams);
                }
                JDImageUtils.setViewImage(activity, imageview, elements.getImgUrl(), 0, 0, true);
                return;
            }
            imageview.setVisibility(View.GONE);
        }
    }

    ChannelCMSActivity$5(ChannelCMSActivity channelcmsactivity, HomeObj.Modules modules, View view, MyGridView mygridview) {
        this.activity = channelcmsactivity;
        this.modules = modules;
        this.binner = view;
        this.productList = mygridview;
    }
}
