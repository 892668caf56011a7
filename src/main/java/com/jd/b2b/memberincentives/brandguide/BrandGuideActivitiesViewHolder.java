/*
 * Binds the member-info row of the brand guide list: it shows the item's large image and, on tap,
 * opens MyActivitiesActivity. BrandGuideAdapter creates it for view type 1 and passes in the
 * adapter's user info, which may be null.
 */
package com.jd.b2b.memberincentives.brandguide;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jd.b2b.R;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.home.adapter.viewholder.AbstractViewHolder;
import com.jd.b2b.memberincentives.model.MemberBrandCenterModel;
import com.jd.b2b.memberincentives.myactivities.MyActivitiesActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BrandGuideActivitiesViewHolder extends AbstractViewHolder<MemberBrandCenterModel.DataBean.UserInfoBean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView icon;

    public BrandGuideActivitiesViewHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.icon);
    }

    @Override
    public void bind(final MemberBrandCenterModel.DataBean.UserInfoBean itemResponse) {
        // If a PatchProxy patch handles the call, or the item is null, the method returns before
        // touching the view, so the holder keeps its previous image and click listener.
        if (PatchProxy.proxy(new Object[]{itemResponse}, this, changeQuickRedirect, false, 6935, new Class[]{MemberBrandCenterModel.DataBean.UserInfoBean.class}, Void.TYPE).isSupported || itemResponse == null) {
            return;
        }
        // An empty URL skips loading and leaves whatever image the recycled view already held.
        if (!TextUtils.isEmpty(itemResponse.yunBigImageUrl)) {
            ImageLoader.loadImage(icon, itemResponse.yunBigImageUrl);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6936, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Uses the holder's context to start the screen on each tap of the row.
                getContext().startActivity(new Intent(getContext(), MyActivitiesActivity.class));
            }
        });
    }

}
