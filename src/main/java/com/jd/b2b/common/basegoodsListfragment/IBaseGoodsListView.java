/*
 * Declares the callbacks a BaseGoodsListPresenter uses to push list data, add-to-cart results and
 * load completion back to its screen, plus the activity and fragment it needs for sending
 * requests.
 */
package com.jd.b2b.common.basegoodsListfragment;

import com.jd.b2b.common.baselistfragment.BaseListFragment;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.WareInfo;
import com.weltetia.common.utils.JSONObjectProxy;

import java.util.ArrayList;

public interface IBaseGoodsListView {

    void onAddCartSucess(int[] loc);

    void onAddCartError(String msg);

    void setListData(ArrayList<WareInfo> dataList);

    void addListData(ArrayList<WareInfo> dataList);

    MyActivity getMyActivity();

    BaseListFragment getBaseFragment();

    void initGoodsListOtherDate(JSONObjectProxy result, int page);

    boolean isShowOneMoreTag();

    void onLoadEnd();

    void onLoadRefresh();
}
