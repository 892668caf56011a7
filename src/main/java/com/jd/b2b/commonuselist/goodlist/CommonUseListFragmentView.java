/*
 * Callbacks for driving the list screen, implemented by CommonUseListFragment, which passes itself
 * as this when it builds its presenter: replace or append data, refresh rows, toggle the filter,
 * and report cart and load results.
 */
package com.jd.b2b.commonuselist.goodlist;

import android.support.v7.widget.GridLayoutManager;

import com.jd.b2b.shoppingcart.entity.WareInfoEntityNormal;
import com.weltetia.common.frame.IMyActivity;

import java.util.ArrayList;

public interface CommonUseListFragmentView {
    void showOrDissmiss(boolean isShow);

    void notifyDataSetChanged();

    ArrayList<WareInfoEntityNormal> getListData();

    IMyActivity getMyActivity();

    void setListData(ArrayList<WareInfoEntityNormal> data);

    void addListData(ArrayList<WareInfoEntityNormal> data);

    GridLayoutManager getGridLayoutManager();

    int getHeadCount();

    void onAddCartSucess(int[] ints);

    void onAddCartError(String msg);

    void onLoadEnd();


}
