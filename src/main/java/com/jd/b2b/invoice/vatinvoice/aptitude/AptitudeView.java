package com.jd.b2b.invoice.vatinvoice.aptitude;

import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.invoice.vatinvoice.aptitude.bean.BeanAptitudeResponse;

/**
 * Callbacks a presenter can use to deliver one qualification, a message or a deletion outcome, and
 * to reach the host activity.
 */
public interface AptitudeView {
    MyActivity getBaseActivity();

    void initAptitude(BeanAptitudeResponse.EntityAptitude aptitude);

    void showToast(String msg);

    void deleteAptitudeFailed();

    void deleteAptitudeSucess();
}
