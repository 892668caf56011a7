/*
 * Fetches the user's VAT invoice qualification list and checks whether the store is certified
 * before a new qualification may be added. getListData hands an empty parameter map to
 * asyncAptitude, which adds the operate code, sends the map to function one.vatQualification and
 * queues the request on the view's activity pool; the parsed reply goes to view.refreshUI.
 * loadShopResourece sends its own request to one.storeQualification with operate code 603. From
 * that reply it either opens AptitudeActivity or shows a dialog whose confirm button broadcasts
 * backToSettings and opens ShopResourceActivity. Both calls return at once, and their results
 * reach the view only through listener callbacks, which call view.getBaseActivity() again when a
 * reply arrives.
 */
package com.jd.b2b.invoice.vatinvoice.aptitude.presenter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jd.b2b.invoice.vatinvoice.aptitude.AptitudeActivity;
import com.jd.b2b.invoice.vatinvoice.aptitude.AptitudeList;
import com.jd.b2b.invoice.vatinvoice.aptitude.bean.AptitudeListDataModel;
import com.jd.b2b.invoice.vatinvoice.shopresource.ShopResourceActivity;
import com.jd.b2b.invoice.vatinvoice.shopresource.bean.BeanShop;
import com.jd.b2b.lib.ui.dialog.DialogUtil;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class AptitudeListPresenter implements AptitudeList.Presenter {

    /**
     * Robust patch redirect shared by all instances. Each PatchProxy.proxy guard below reads it,
     * and when the result reports isSupported the method returns at once because the patched code
     * has handled the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies refreshUI for list results and getBaseActivity, whose async pool runs every request
     * this presenter sends.
     */
    private AptitudeList.View view;

    public AptitudeListPresenter(AptitudeList.View view) {
        this.view = view;
    }


    /**
     * Requests the list with operate code 705 and no other parameters; the view is refreshed later
     * from the listener, not by this call.
     */
    @Override
    public void getListData() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4907, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String functionid = "705";
        HashMap<String, String> map = new HashMap<>();
        asyncAptitude(functionid, map, new HttpGroup.OnCommonListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 4910, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Gson maps the JSON body onto AptitudeListDataModel; only a reply whose data
                // block exists and reports success refreshes the list.
                AptitudeListDataModel model = new Gson().fromJson(httpResponse.getString(), AptitudeListDataModel.class);
                if (model.data != null && model.data.success) {
                    view.refreshUI(model.data.qualificationInfo);


                }
            }

            // A failed request changes nothing on screen here, and the list keeps whatever it last
            // showed.
            @Override
            public void onError(HttpGroup.HttpError error) {

            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }
        });
    }


    /**
     * Writes optype into the caller's map under "operate", replacing any earlier value, then
     * copies every entry as a JSON parameter. For example, getListData's empty map becomes a
     * single parameter, operate=705.
     */
    private void asyncAptitude(String optype, HashMap<String, String> map, HttpGroup.OnCommonListener lis) {
        if (PatchProxy.proxy(new Object[]{optype, map, lis}, this, changeQuickRedirect, false, 4908, new Class[]{String.class, HashMap.class, HttpGroup.OnCommonListener.class}, Void.TYPE).isSupported) {
            return;
        }
        map.put("operate", optype);
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setNetError(true);
        setting.setNotifyUser(true);
        for (String key : map.keySet()) {
            setting.putJsonParam(key, map.get(key));
        }
        setting.setFunctionId("one.vatQualification");
        setting.setListener(lis);
        setting.setForeverCache(false);
        // Adding to the pool returns immediately; the listener runs later when the response or
        // error arrives.
        view.getBaseActivity().getHttpGroupaAsynPool().add(setting);
    }

    public void loadShopResourece() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4909, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Builds the request by hand instead of calling asyncAptitude, because it targets
        // one.storeQualification rather than one.vatQualification.
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setNetError(true);
        setting.setNotifyUser(true);
        setting.setFunctionId("one.storeQualification");
        setting.putJsonParam("operate", "603");
        setting.setListener(new HttpGroup.OnCommonListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 4911, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Parse errors and null fields in the reply are caught and only printed, so the
                // user sees no message in that case.
                try {
                    Gson gson = new GsonBuilder().create();
                    BeanShop entity = gson.fromJson(httpResponse.getString(), BeanShop.class);
                    if (entity.data != null && entity.data.success) {
                        // Both checks must pass: auditStatus 2 with auditor "2" opens
                        // AptitudeActivity. auditStatus 2 with auditor "1", or a missing
                        // storeQualification, shows the certification dialog instead.
                        if (entity.data.storeQualification != null && 2 == entity.data.storeQualification.auditStatus && "2".equals(entity.data.storeQualification.auditor)) {
                            AptitudeActivity.gotoActivity(view.getBaseActivity());
                        } else {
                            DialogUtil.showTwoBtnDialog(view.getBaseActivity(), "新增增票资质，需先进行店铺资料认证", "立即认证",
                                    "取消", new View.OnClickListener() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onClick(View view) {
                                            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4913, new Class[]{View.class}, Void.TYPE).isSupported) {
                                                return;
                                            }

                                            // Sends the backToSettings action through
                                            // LocalBroadcastManager, so only receivers in this app
                                            // see it, before ShopResourceActivity is started.
                                            Intent intent = new Intent();// 创建Intent对象
                                            intent.setAction("com.jd.b2b.backToSettings");
                                            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                                                    .getInstance(AptitudeListPresenter.this.view.getBaseActivity());
                                            localBroadcastManager.sendBroadcast(intent);
                                            ShopResourceActivity.gotoActivity(AptitudeListPresenter.this.view.getBaseActivity());

                                        }
                                    }, new View.OnClickListener() {
                                        // The cancel button's handler does nothing here.
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onClick(View view) {

                                        }
                                    });

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 4912, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Errors are only logged under the tag "xx"; the screen is not updated.
                Log.i("xx", "error" + httpError);
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }
        });
        // Set after the listener is attached, just before the request is queued, as in
        // asyncAptitude.
        setting.setForeverCache(false);
        view.getBaseActivity().getHttpGroupaAsynPool().add(setting);


    }
}
