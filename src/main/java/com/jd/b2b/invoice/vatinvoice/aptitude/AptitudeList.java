/*
 * Contract for a qualification list screen: View gives its host activity and renders a
 * QualificationInfoBean list, and Presenter's getListData fetches the data.
 */
package com.jd.b2b.invoice.vatinvoice.aptitude;

import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.invoice.vatinvoice.aptitude.bean.AptitudeListDataModel;

import java.util.List;

public interface AptitudeList {
    interface View {
        MyActivity getBaseActivity();
        void refreshUI(List<AptitudeListDataModel.DataBean.QualificationInfoBean> list);
    }

    interface Presenter {
        void getListData();
    }
}
