/*
 * Shows the first element of a module as a single clickable banner image. bind loads that
 * element's image, expanded to a full URL, and attaches the click handler only when the list has
 * at least one element. A null or empty list leaves the image view and any earlier click handler
 * untouched. A click reports the first element with the module id and position 0 to mListener.
 */
package com.jd.b2b.home.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.jd.b2b.R;
import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.home.model.ElementDatas;
import com.jd.b2b.home.model.HomeModulePV;
import com.jd.b2b.home.model.ModuleDatas;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 新人专享模块
 */

public class NewUserViewHolder extends AbstractViewHolder<HomeModulePV<ModuleDatas>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NewUserViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(HomeModulePV<ModuleDatas> homeModulePV) {
        if (PatchProxy.proxy(new Object[]{homeModulePV}, this, changeQuickRedirect, false, 4454,
                new Class[]{HomeModulePV.class}, Void.TYPE).isSupported) {
            return;
        }
        ModuleDatas moduleDatas = homeModulePV.getElementData();
        ImageView iconImageView = getView(R.id.module_new_user_banner_icon);
        List<ElementDatas> elements = moduleDatas.getElementDatas();
        if (elements != null && elements.size() > 0) {
            ElementDatas element = elements.get(0);
            // Only the first element is used; any others in the list are ignored.
            String iconUrl = ImageTools.getFullImageURL(element.getImgUrl());
            ImageTools.loadImgOrGifUrl(getContext(), iconUrl, iconImageView);
            setClickListener(iconImageView, moduleDatas);
        }
    }

    private void setClickListener(View view, final ModuleDatas module) {
        if (PatchProxy.proxy(new Object[]{view, module}, this, changeQuickRedirect, false, 4455,
                new Class[]{View.class, ModuleDatas.class}, Void.TYPE).isSupported) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4456, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mListener != null) {
                    // The list is read again at click time from the captured module, so it must
                    // still hold an element when the click happens.
                    ElementDatas element = module.getElementDatas().get(0);
                    mListener.onClick(element, module.getModuleId(), 0, 0);
                }
            }
        });
    }
}
