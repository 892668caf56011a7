/*
 * Binds a section header of the coupon list by copying a TitleEntity's title and description into
 * two TextViews, which the constructor looks up once.
 */
package com.jd.b2b.me.coupon.viewholder;

import android.view.View;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.common.baselistfragment.adapter.BaseListViewHolder;
import com.jd.b2b.me.coupon.entity.TitleEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewHolderTextTitle extends BaseListViewHolder<TitleEntity> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView text_viewholder_title;
    private  TextView text_viewholder_title_tips;

    public ViewHolderTextTitle(View view) {
        super(view);
        text_viewholder_title = (TextView) view.findViewById(R.id.text_viewholder_title);
        text_viewholder_title_tips = (TextView) view.findViewById(R.id.text_viewholder_title_tips);
	}

    @Override
    public void onBindViewHolder(TitleEntity data) {
    	// If no patch handles the call, data must be non-null, because its fields are read
    	// directly.
    	if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5944, new Class[]{TitleEntity.class}, Void.TYPE).isSupported) {
			return;
		}
		text_viewholder_title.setText(data.title);
        text_viewholder_title_tips.setText(data.des);

    }
}
