/*
 * Shows a festival banner. On every bind it loads the first element's image, resolved to a full
 * URL, into the banner view. It then wires a tap that reports that element to the listener with 4,
 * row 0 and index 0. With a null or empty element list nothing is loaded or wired, so any earlier
 * image and listener stay in place.
 */
package com.jd.b2b.home.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.jd.b2b.R;
import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.home.model.ElementDatas;
import com.jd.b2b.home.model.HomeModulePV;
import com.jd.b2b.home.model.ModuleDatas;

import java.util.List;

public class FestivalViewHolder extends AbstractViewHolder<HomeModulePV<ModuleDatas>> {


    public FestivalViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(HomeModulePV<ModuleDatas> o) {
        final ModuleDatas datas = o.getElementData();
        final ImageView bannerIcon = getView(R.id.module_festival_banner_icon);
        final List<ElementDatas> elements = datas.getElementDatas();
        if (elements != null && elements.size() > 0) {
            String fullUrl = ImageTools.getFullImageURL(elements.get(0).getImgUrl());
            ImageTools.loadImgOrGifUrl(getContext(), fullUrl, bannerIcon);
            setClickListener(bannerIcon, datas);
        }
    }


    private void setClickListener(View view, final ModuleDatas module) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The element is read from the module's list at tap time rather than captured
                    // at bind; the listener is only set when that list was non-empty.
                    ElementDatas bannerEleData = module.getElementDatas().get(0);
                    mListener.onClick(bannerEleData, 4, 0, 0);
                }
            }
        });
    }

}
