/*
 * Contract between the invoice application detail screen and its presenter: the presenter fetches
 * an application's details and its logistics track list, and the view receives each result and
 * exposes its hosting activity.
 */
package com.jd.b2b.invoice.contract;

import com.jd.b2b.invoice.data.ApplyDetailVo;
import com.jd.b2b.invoice.data.TrackListVo;
import com.weltetia.common.frame.IMyActivity;

import java.util.ArrayList;

public interface InvoiceApplyDetailContract {

    interface Presenter{
        void getApplyDetailInfo(String applyId);
        void getTrackList(String appoliId);
    }

    interface View{
        void onGetApplyDetailInfoSuccess(ApplyDetailVo.ApplyInfoBean bean);

        void onGetTrackListSuccess(ArrayList<TrackListVo.TrackListBean> list);

        IMyActivity getMyActivity();
    }
}
