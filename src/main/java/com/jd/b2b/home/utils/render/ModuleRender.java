/*
 * Base class for rendering one home-page module into a parent ViewGroup. A caller invokes render,
 * which inflates the layout from getModuleRootResId, optionally adds a content layout inside it,
 * attaches the result to the parent and only then calls the subclass's renderModule. Subclasses
 * then find their child views through getView, which searches the root stored by render, so
 * getView returns null before render and after clearMemory. The click listener set through
 * setOnElementClickListener is shared with subclasses, which call it from their own click
 * handlers.
 */
package com.jd.b2b.home.utils.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.b2b.app.B2bApp;
import com.jd.b2b.component.interfaces.OnElementClickListener;
import com.jd.b2b.home.model.ModuleDatas;
import com.weltetia.common.utils.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class ModuleRender {
	
	/**
	 * Module identifiers that subclasses pass as the second argument of
	 * OnElementClickListener.onClick; for example, the recommend render passes
	 * MODULE_ID_RECOMMAND.
	 */
	public static final int MODULE_ID_HOME_ANIM = 12;
	public static final int MODULE_ID_TOP_NEWS = 3;
	public static final int MODULE_ID_TOP_BANNER = 1;
	public static final int MODULE_ID_FUNCTIONS = 2;
	public static final int MODULE_ID_CATAGORY_PRO = 9;
	public static final int MODULE_ID_BEST_SALE = 10;
	public static final int MODULE_ID_BRAND_SHOP = 11;
	public static final int MODULE_ID_SEC_KILL = 6;
	public static final int MODULE_ID_MIDDLE_TOPIC = 7;
	public static final int MODULE_ID_FESTIVAL_BANNER = 4;
	public static final int MODULE_ID_MIDDLE_BANNER = 8;
	public static final int MODULE_ID_BOTTOM_BANNER = 13;
    public static final int MODULE_ID_NEW_USER = 5;
    public static final int MODULE_ID_RECOMMAND = 14;
    public static final int MODULE_ID_BRAND_BANNER = 15;

	/**
	 * Element types passed as the third argument of onClick; the new-user banner passes
	 * ELEMENT_TYPE_NORMAL.
	 */
	public static final int ELEMENT_TYPE_NORMAL = 0;
	public static final int ELEMENT_TYPE_MORE = 1;
	public static final int ELEMENT_TYPE_SPEC = 2;
	public static final int ELEMENT_TYPE_FRESH = 3;
	
	public static final int MODULE_ID_RECOMMEND_ITEM = 100;

	/**
	 * Robust hook checked by PatchProxy.proxy at the start of each patchable method; when the
	 * patch reports isSupported, its result replaces the method body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	
	private Context mContext;
	private ViewGroup mModuleRootView;
	private LayoutInflater mInflater;
	protected OnElementClickListener mListener;
	
    public ModuleRender(Context context){
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }
    
    /**
     * The default of 0 means render adds no content layout; subclasses override this to nest a
     * second layout inside the root.
     */
    public int getModuleContentViewResId(ModuleDatas module){
        return 0;
    }
    
	/**
	 * 返回这个module根布局的资源id
	 * @param module
	 * @return
	 */
	public abstract int getModuleRootResId(ModuleDatas module);
	
	/**
	 * 用来渲染这个module
	 * @param parentView
	 * @param module
	 */
	public abstract void renderModule(ViewGroup parentView, ModuleDatas module);
	
	/**
	 * Returns true for any non-null module and false only for a null one.
	 */
	public boolean render(ViewGroup parentView, ModuleDatas module){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{parentView, module}, this, changeQuickRedirect, false, 4578, new Class[]{ViewGroup.class, ModuleDatas.class}, Boolean.TYPE);
		if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
		boolean ret = false;
		if(module != null){
			try{
				// Passing the parent with attach false applies the parent's layout params without
				// attaching yet; the root layout must be a ViewGroup or the cast throws into the
				// catch below.
				mModuleRootView = (ViewGroup)mInflater.inflate(getModuleRootResId(module), parentView, false);
				int fillViewId = getModuleContentViewResId(module);
				if(fillViewId != 0) {
                    View fillView = mInflater.inflate(fillViewId, parentView, false);
                    mModuleRootView.addView(fillView);
                }
				// Attaching happens before renderModule so that subclasses already see the root in
				// place when they look up child views.
				parentView.addView(mModuleRootView);
				renderModule(parentView, module);
			}catch(Exception e){
				Log.i("ModuleRender", "ModuleRender error!");
                e.printStackTrace();
			}
			ret = true;
		}
		
		return ret;
	}
	
	/**
	 * 在renderModel的时候，renderView调用，用来获取renderView的View的数据
	 * @param resId
	 * @return
	 */
	public <W extends View> W getView(int resId){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 4579, new Class[]{Integer.TYPE}, View.class);
		if (result.isSupported) {
            return (W) result.result;
        }
		// Searches only the root inflated by the last render call, not the parentView given to it.
		return mModuleRootView != null ? (W)mModuleRootView.findViewById(resId) : null;
	}
	
	public <W extends View> W getView(Object resId){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 4580, new Class[]{Object.class}, View.class);
		if (result.isSupported) {
            return (W) result.result;
        }
		// Same lookup as the int overload, but by view tag.
		return mModuleRootView != null ? (W)mModuleRootView.findViewWithTag(resId) : null;
	}
	
	/**
	 * 用来获取module的rootView
	 * @return
	 */
	public View getModuleRootView(){
		return mModuleRootView;
	}
	
	public Context getContext(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4581, new Class[0], Context.class);
		if (result.isSupported) {
            return (Context) result.result;
        }
		// Falls back to the application instance once clearMemory has nulled the context.
		return mContext != null ? mContext : B2bApp.getInstance();
	}
	
	public View getInflatedView(int resId){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 4582, new Class[]{Integer.TYPE}, View.class);
		if (result.isSupported) {
            return (View) result.result;
        }
		// Inflating with no parent drops the layout_ params of the XML root; the caller must
		// attach the view itself.
		return mInflater.inflate(resId, null, false);
	}
	
	public <K> void setOnElementClickListener(OnElementClickListener<K> listener){
		mListener = listener;
	}
	
	/**
	 * The inflater and listener stay set, so the object can render again.
	 */
	public void clearMemory(){
		mModuleRootView = null;
		mContext = null;
	}
}
