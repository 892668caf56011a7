/*
 * Callbacks the presenter uses to reach its screen: list rows to set or add, load errors and load
 * end, cancel results, and the host activity that queues requests.
 */
package com.jd.b2b.thirdbuiness.beiquan.authlist;

import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.thirdbuiness.beiquan.entity.EntityBarInfo;

import java.util.ArrayList;

public interface BeiquanListFragmentView {
    void addListData(ArrayList<EntityBarInfo> arrayList);

    MyActivity getMyActivity();

    void onCancleAuthError(String message);

    void onCancleAuthSucess(EntityBarInfo entityBarInfo);

    void onLoadAuthListError(String message);

    void onLoadEnd();

    /**
     * Called only for a refresh reply and may receive null when the reply lists no stores;
     * addListData is used for later pages.
     */
    void setListData(ArrayList<EntityBarInfo> arrayList);
}
