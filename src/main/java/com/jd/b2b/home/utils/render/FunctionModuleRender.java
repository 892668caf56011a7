/*
 * Renders the function module through a HomeFunctionView, which receives the elements, whether the
 * module has a background URL, and the template id. The module's background image is loaded onto
 * the root view only inside the module's begin-to-end time window. Clicks reach the caller through
 * setOnElementClickListener, which stores the listener and also passes it to the function view
 * when that view can be found.
 */
package com.jd.b2b.home.utils.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jd.b2b.R;
import com.jd.b2b.component.interfaces.OnElementClickListener;
import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.component.widget.home.HomeFunctionView;
import com.jd.b2b.home.model.ModuleDatas;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FunctionModuleRender extends ModuleRender {

    public static ChangeQuickRedirect changeQuickRedirect;

    public FunctionModuleRender(Context context) {
        super(context);
    }

    @Override
    public void renderModule(ViewGroup parentView, final ModuleDatas module) {
        if (PatchProxy.proxy(new Object[]{parentView, module}, this, changeQuickRedirect, false, 4550, new Class[]{ViewGroup.class, ModuleDatas.class}, Void.TYPE).isSupported) {
            return;
        }
        HomeFunctionView functionView= (HomeFunctionView) getView(R.id.function_module);
        // 设置有背景
        functionView.updateModules(module.getElementDatas(), !TextUtils.isEmpty(module.getBackgroudUrl()),module.getTemplateId());
        // updateModules is told about a background from the URL alone, whatever the time window;
        // the window only decides whether the image is actually loaded.
        setModuleBackgroundImage(module);
    }

    @Override
    public int getModuleRootResId(ModuleDatas moduleDatas) {
        return R.layout.home_new_model_functions;
    }

    private void setModuleBackgroundImage(final ModuleDatas module) {
        if (PatchProxy.proxy(new Object[]{module}, this, changeQuickRedirect, false, 4551, new Class[]{ModuleDatas.class}, Void.TYPE).isSupported) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Both ends of the window are inclusive: with a begin of 1000 and an end of 2000 in epoch
        // milliseconds, times 1000 and 2000 load the background, while 2001 returns early.
        if (currentTime < module.getTimeBegin() || currentTime > module.getTimeEnd()) {
            return;
        }
        if (getModuleRootView() != null) {
            String bkgUrl=ImageTools.getFullImageURL(module.getBackgroudUrl());
            if(!TextUtils.isEmpty(bkgUrl)){
                ImageLoader.loadImage(getModuleRootView(), bkgUrl);
            }
        }
    }

    @Override
    public <ElementDatas> void setOnElementClickListener(OnElementClickListener<ElementDatas> listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 4552, new Class[]{OnElementClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is stored before the view lookup, so it is kept even when function_module
        // cannot be found and the function view gets no callback.
        mListener = listener;
        HomeFunctionView functionView= (HomeFunctionView) getView(R.id.function_module);
        if(functionView!=null){
            functionView.setCallback(listener);
        }
    }

    public LinearLayout getRootView(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4553, new Class[0], LinearLayout.class);
        if (proxyResult.isSupported) {
            return (LinearLayout)proxyResult.result;
        }
        // Returns the view found by the id function_root_layout, cast to LinearLayout.
        return (LinearLayout) getView(R.id.function_root_layout);
    }
}
