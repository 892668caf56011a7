/*
 * Fetches customer-service information through the view's HTTP pool and reports the parsed result
 * back to the view. loadCustomerServiceData builds the request with the private httpRequest
 * helper. Its listener parses the JSON reply with Gson into BaseModel<CustomerServiceInfo> and
 * then calls either the view's success callback or its failure callback. The view given to the
 * constructor is the only state, and it supplies both the request pool and the callbacks.
 */
package com.jd.b2b.helpcenter.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.b2b.component.base.BaseModel;
import com.jd.b2b.helpcenter.contract.HelpCenterMainContract;
import com.jd.b2b.helpcenter.model.CustomerServiceInfo;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

public class HelpCenterMainPresenter implements HelpCenterMainContract.Presenter
{
    HelpCenterMainContract.View view;

   public HelpCenterMainPresenter(HelpCenterMainContract.View view)
   {
       this.view = view;
   }

    @Override
    public void loadCustomerServiceData()
    {
        httpRequest("one.customerService", new HashMap<String, String>(), true, new HttpGroup.OnCommonListener()
        {
            @Override
            public void onEnd(HttpGroup.HttpResponse jsonObject)
            {
                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a
                // CustomerServiceInfo for data rather than a raw map.
                Type type = new TypeToken<BaseModel<CustomerServiceInfo>>(){}.getType();
                BaseModel<CustomerServiceInfo> model = new Gson().fromJson(jsonObject.getString(), type);
                // Success needs a parsed model, a non-null data part and a true success flag. A
                // null model, missing data or a false flag all go to the failure branch.
                if (model != null && model.data != null && model.data.success)
                {
                    view.onGetCustomerServiceSuccess(model.data);
                }
                else
                {
                    // A non-empty server message is both shown and passed to the view. Otherwise a
                    // fixed toast is shown and the view gets an empty string.
                    if(model!=null && model.data!=null && !TextUtils.isEmpty(model.data.message)) {
                        ToastUtils.showToast(model.data.message);
                        view.onGetCustomerServiceFail(model.data.message);
                    } else
                    {
                        ToastUtils.showToast("获取信息失败");
                        view.onGetCustomerServiceFail("");
                    }
                }
            }

            @Override
            public void onError(HttpGroup.HttpError error)
            {
               // A transport error shows a toast and reports failure to the view with an empty
               // message.
               ToastUtils.showToast("获取信息失败");
               view.onGetCustomerServiceFail("");
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

        });
    }

    @Override
    public void searchFaqsByCid(String cid, int cPage) {
    }


    /**
     * Each entry of param becomes a JSON parameter, and api is set as the function id.
     * showProgress is sent as effect 1 or 0, and the setting is queued on the pool the view
     * returns.
     */
    private void httpRequest(String api, HashMap<String, String> param, boolean showProgress, HttpGroup.OnCommonListener listener) {
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setNetError(true);
        httpSetting.setNotifyUser(true);
        for (String key : param.keySet()) {
            httpSetting.putJsonParam(key, param.get(key));
        }
        httpSetting.setFunctionId(api);
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        httpSetting.setEffect(showProgress ? 1 : 0);
        view.getActivityHttpGroupaAsynPool().add(httpSetting);

    }
}
