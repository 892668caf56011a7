/*
 * MVP contract for the qualification screen: the presenter loads the list for a deposit order and
 * sends email, and reports back through the view's refreshUI, onFail or onSendEmailSuccess.
 */
package com.jd.b2b.goodsaptitude;

import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.goodsaptitude.model.GoodsAptitudeListModel;

public interface GoodsAptitudeContract {
    interface View{
        void refreshUI(GoodsAptitudeListModel.DataBean dataBean);
        void onFail(String errMsg);
        MyActivity getMyActivity();
        void onSendEmailSuccess();
    }
    interface Presenter{
        void getGoodsAptitudeList(String depositOrderId);
        void sendEmail(String depositOrderId, String addressIds, String skuIds);
    }
}
