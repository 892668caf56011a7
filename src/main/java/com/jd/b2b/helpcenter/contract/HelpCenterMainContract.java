/*
 * Pairs the help center's main screen with its presenter: the presenter loads customer-service
 * data and searches FAQs by category and page, reporting success or a failure message through the
 * view.
 */
package com.jd.b2b.helpcenter.contract;

import com.jd.b2b.helpcenter.model.CustomerServiceInfo;
import com.weltetia.common.utils.HttpGroup;

public class HelpCenterMainContract {

    public interface View {
        void onGetCustomerServiceSuccess(CustomerServiceInfo data);

        void onGetCustomerServiceFail(String msg);

        HttpGroup getActivityHttpGroupaAsynPool();
    }

    public interface Presenter {
        void loadCustomerServiceData();

        void searchFaqsByCid(String cid, int page);
    }
}
