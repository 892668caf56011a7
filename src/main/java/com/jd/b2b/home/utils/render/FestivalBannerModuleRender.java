/*
 * Renders a festival banner as a single image. The first element's image is loaded into the banner
 * icon, and clicking the icon forwards that element to the shared listener with type 4, view type
 * 0 and position 0. With a null or empty element list, the icon is left unloaded and gets no click
 * handler.
 */
package com.jd.b2b.home.utils.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jd.b2b.R;
import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.home.model.ElementDatas;
import com.jd.b2b.home.model.ModuleDatas;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class FestivalBannerModuleRender extends ModuleRender {

    public static ChangeQuickRedirect changeQuickRedirect;

    public FestivalBannerModuleRender(Context context) {
        super(context);
    }

    @Override
    public void renderModule(ViewGroup parentView, final ModuleDatas module) {
        if (PatchProxy.proxy(new Object[]{parentView, module}, this, changeQuickRedirect, false, 4547, new Class[]{ViewGroup.class, ModuleDatas.class}, Void.TYPE).isSupported) {
            return;
        }

        ImageView icon = (ImageView) getView(R.id.module_festival_banner_icon);

        List<ElementDatas> elements = module.getElementDatas();
        if (elements != null && elements.size() > 0) {
            ImageLoader.loadImage(icon, ImageTools.getFullImageURL(elements.get(0).getImgUrl()));
            setClickListener(icon, module);
        }

    }

    @Override
    public int getModuleRootResId(ModuleDatas moduleDatas) {
        return R.layout.home_new_model_festival;
    }

    private void setClickListener(final View icon, final ModuleDatas module) {
        if (PatchProxy.proxy(new Object[]{icon, module}, this, changeQuickRedirect, false, 4548, new Class[]{View.class, ModuleDatas.class}, Void.TYPE).isSupported) {
            return;
        }
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4549, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mListener != null) {
                    // The element is read from the module at click time, not at binding time, so
                    // the module's list must still hold at least one element when the click
                    // happens.
                    ElementDatas elementDatas = module.getElementDatas().get(0);
                    mListener.onClick(elementDatas, 4, 0, 0);
                }
            }
        });
    }
}
