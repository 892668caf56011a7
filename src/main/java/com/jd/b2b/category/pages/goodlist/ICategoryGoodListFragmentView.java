/*
 * Receives the presenter's results: a replaced list on refresh, appended rows for later pages, the
 * end of a load, errors, cart outcomes and category detail. It also gives access to the fragment,
 * the activity and the item at each position for exposure.
 */
package com.jd.b2b.category.pages.goodlist;

import com.jd.b2b.category.entity.MultipleCategoryGoodListModel;
import com.jd.b2b.category.response.CategoryDetailData;
import com.jd.b2b.frame.MyActivity;

import java.util.ArrayList;

public interface ICategoryGoodListFragmentView {
    /**
     * The presenter passes null here, and to setListData, when a list reply fails or cannot be
     * parsed.
     */
    void addListData(ArrayList<MultipleCategoryGoodListModel> models);
    void setListData(ArrayList<MultipleCategoryGoodListModel> models);
    void onLoadEnd();
    void onLoadError(String msg);
    void onAddCartSucess(int[] cood);
    void onAddCartError(String msg);
    void onLoadCategoryDetailSucess(String cid,int categoryType, CategoryDetailData data);
    CategoryGoodListFragment getBaseFragment();
    MultipleCategoryGoodListModel getData(int position);
    boolean isShowOneMoreTag();
    MyActivity getMyActivity();
}
