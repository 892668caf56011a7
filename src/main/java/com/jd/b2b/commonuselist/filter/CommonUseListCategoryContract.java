/*
 * Links the category filter view and its presenter. The presenter fetches category and brand lists
 * for a tab type and returns them through the view's refresh methods. It sends its requests
 * through the activity that the view supplies.
 */
package com.jd.b2b.commonuselist.filter;

import com.weltetia.common.frame.IMyActivity;

import java.util.List;

public interface CommonUseListCategoryContract {
    public interface View {
        /**
         * 获取对应的activity
         */
        IMyActivity getMyActivity();

        void refreshCategoryView(List<CommonUseListCategoryModel.CategorysBean> list);

        void refreshBrandView(List<CommonUseListCategoryBrandModel.BrandsBean> list);
    }


    public interface Presenter {
        void getCategoryList(String tab_type);

        void getBrandList(String tab_type, String cids);
    }
}
