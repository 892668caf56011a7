/*
 * Renders the new-user module as a single banner image. It loads the first element's image into
 * module_new_user_banner_icon and attaches a click handler. The handler forwards that element,
 * with the module's id, ELEMENT_TYPE_NORMAL and position 0, to the shared listener.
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

public class NewUserModuleRender extends ModuleRender{
	
	public static ChangeQuickRedirect changeQuickRedirect;

	public NewUserModuleRender(Context context) {
		super(context);
	}

	public void renderModule(ViewGroup parentView, ModuleDatas module) {
		if (PatchProxy.proxy(new Object[]{parentView, module}, this, changeQuickRedirect, false, 4583, new Class[]{ViewGroup.class, ModuleDatas.class}, Void.TYPE).isSupported) {
            return;
        }
		// This view comes from the root that render inflated from home_new_model_new_user.
		ImageView iv = getView(R.id.module_new_user_banner_icon);
		
		List<ElementDatas> elements = module.getElementDatas();
		
		// With a null or empty element list the banner keeps no image and no click handler.
		if(elements != null && elements.size() > 0){
			ElementDatas element = elements.get(0);
            ImageLoader.loadImage(iv, ImageTools.getFullImageURL(element.getImgUrl()));
			setClickListener(iv, module);
		}
	}

	public int getModuleRootResId(ModuleDatas module) {
		return R.layout.home_new_model_new_user;
	}
	
	private void setClickListener(View clickedView, final ModuleDatas module){
		if (PatchProxy.proxy(new Object[]{clickedView, module}, this, changeQuickRedirect, false, 4584, new Class[]{View.class, ModuleDatas.class}, Void.TYPE).isSupported) {
            return;
        }
		clickedView.setOnClickListener(new View.OnClickListener(){

			public void onClick(View view) {
				if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4585, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
				// The listener is read at click time, so one set after rendering still receives
				// clicks.
				if(mListener != null){
				    ElementDatas element = module.getElementDatas().get(0);
					mListener.onClick(element, module.getModuleId(), ELEMENT_TYPE_NORMAL, 0);
				}
			}
			
		});
	}
}
