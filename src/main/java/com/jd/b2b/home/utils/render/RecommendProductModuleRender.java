/*
 * Renders a paged product-recommendation grid. renderModule, reached through render, sets the
 * title and installs an empty adapter. Each later renderElements call appends one page of products
 * and toggles the no-more-data footer. Appending stops once the adapter holds more than
 * MAX_DISPLAY_COUNT items. Callers drive paging through getNextPageNum and hasNoMoreData.
 * renderModule must run first: before it, renderElements only stores the data because the adapter
 * is null.
 */
package com.jd.b2b.home.utils.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.widget.SGridView;
import com.jd.b2b.home.adapter.RecommendProductAdapter;
import com.jd.b2b.home.model.ModuleDatas;
import com.jd.b2b.home.model.RecommendData;
import com.jd.b2b.home.model.WareInfoList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 逛啊逛大爱产品推荐方式
 *
 */
public class RecommendProductModuleRender extends ModuleRender{

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Only stored through its getter and setter and reset by clearMemory; the paging methods here
	 * do not read it.
	 */
	private int mCurrentPageNum;
	private RecommendData mRcommendData;//逛这个数据
	private RecommendProductAdapter mRecommendProductAdapter;
    /**
     * Item ceiling for the grid; above it no more pages are appended.
     */
    private static final int MAX_DISPLAY_COUNT = 200;
	
	public RecommendProductModuleRender(Context context) {
		super(context);
	}

	public void renderModule(ViewGroup parentView, ModuleDatas module) {
		if (PatchProxy.proxy(new Object[]{parentView, module}, this, changeQuickRedirect, false, 4586, new Class[]{ViewGroup.class, ModuleDatas.class}, Void.TYPE).isSupported) {
            return;
        }
		TextView title = getView(R.id.module_title);
		title.setText(module.getModuleName());
		SGridView gridView = getView(R.id.recommand_gridview);
		mRecommendProductAdapter = new RecommendProductAdapter(getContext());
		gridView.setAdapter(mRecommendProductAdapter);
		gridView.setFocusable(false);
	}

	public void renderElements(RecommendData rcommendData) {
		if (PatchProxy.proxy(new Object[]{rcommendData}, this, changeQuickRedirect, false, 4587, new Class[]{RecommendData.class}, Void.TYPE).isSupported) {
            return;
        }
		if(rcommendData == null)return;
		mRcommendData = rcommendData;
		// Example: with 210 items already shown, the footer becomes visible and the new page is
		// dropped, although mRcommendData is still updated.
		if(mRecommendProductAdapter != null && mRecommendProductAdapter.getCount() > MAX_DISPLAY_COUNT){
			this.showNoMoreDataView(false);
			return;
		}
		
		// Hides the footer before appending; it is shown again below only if this was the last
		// page.
		this.showNoMoreDataView(true);
		List<WareInfoList> productDatas = rcommendData.getWareInfoList();
		if(productDatas == null || mRecommendProductAdapter == null){
			return;
		}
		SGridView gridView = getView(R.id.recommand_gridview);
		
		mRecommendProductAdapter.addDatas(productDatas);
		mRecommendProductAdapter.notifyDataSetChanged();	
		// The handler is re-set for every page; it reads the item from the adapter by position, so
		// items from earlier pages stay clickable.
		setItemClickListener(gridView, productDatas);
		if(hasNoMoreData()){//没有更多数据让用户知道，不显示loading
			this.showNoMoreDataView(false);
		}
	}

	public int getModuleRootResId(ModuleDatas module) {
		return R.layout.home_new_model_recommend;
	}
	
	private void setItemClickListener(GridView gridView, final List<WareInfoList> datas){
		if (PatchProxy.proxy(new Object[]{gridView, datas}, this, changeQuickRedirect, false, 4588, new Class[]{GridView.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 4596, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
				if(mListener != null){
					// The module id is always MODULE_ID_RECOMMAND and the element type 0, with the
					// grid position as the last argument.
					mListener.onClick(((RecommendProductAdapter)adapterView.getAdapter()).getItem(position), MODULE_ID_RECOMMAND, 0, position);
				}
			}
		});
	}
	
	public int getNextPageNum(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4589, new Class[0], Integer.TYPE);
		if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
		// Returns the page value of the most recent RecommendData, or 1 before any has arrived.
		return mRcommendData != null ? mRcommendData.getPage() : 1;
	}
	
	public boolean hasNoMoreData(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4590, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
		// True when no data has arrived yet or the last page is reached. Example: page 3 with
		// pageCount 3 gives true, while page 2 of 5 with 120 items gives false.
		boolean ret = true;
		if(mRcommendData != null){
			ret = mRcommendData.getPageCount() <= mRcommendData.getPage();
		}
		if(!ret){
			// Even with pages left, paging ends if renderModule never ran or the item ceiling is
			// passed.
			ret = mRecommendProductAdapter == null || mRecommendProductAdapter.getCount() > MAX_DISPLAY_COUNT;
		}
		return ret;
	}

    /**
     * The argument is inverted: true hides the footer and false shows it.
     */
    public void showNoMoreDataView(boolean hasData) {
	    if (PatchProxy.proxy(new Object[]{new Byte(hasData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4591, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
		View loadingView = getView(R.id.no_more_product_layout);
		if (loadingView != null) {
            loadingView.setVisibility(hasData ? View.GONE : View.VISIBLE);
        }
	}

    public View getRootView() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4592, new Class[0], View.class);
		if (result.isSupported) {
            return (View) result.result;
        }
		return this.getModuleRootView();
	}

    public void setLoadingViewHidden(boolean isHidden) {
	    if (PatchProxy.proxy(new Object[]{new Byte(isHidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4593, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
		View loadingView = getView(R.id.loading_layout);
		if (loadingView != null) {
            loadingView.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        }
	}

    /**
     * Takes the module out of the given container; after clearMemory the root is null and nothing
     * is removed.
     */
    public void renderError(ViewGroup rendView) {
	    if (PatchProxy.proxy(new Object[]{rendView}, this, changeQuickRedirect, false, 4594, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
		View rootView = getRootView();
		if (rootView != null){
			rendView.removeView(rootView);
		}
	}

    public int getCurrentPageNum() {
        return mCurrentPageNum;
    }

    public void setCurrentPageNum(int mCurrentPageNum) {
        this.mCurrentPageNum = mCurrentPageNum;
    }

    /**
     * Empties the adapter before dropping it, then lets the base class release the root view and
     * context.
     */
    public void clearMemory(){
    	if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4595, new Class[0], Void.TYPE).isSupported) {
            return;
        }
    	mRcommendData = null;
    	if( mRecommendProductAdapter != null)
    		mRecommendProductAdapter.clearDatas();
    	mRecommendProductAdapter =null;
    	mCurrentPageNum = 0;
    	super.clearMemory();
    }

}
