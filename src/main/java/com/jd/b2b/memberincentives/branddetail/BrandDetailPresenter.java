/*
 * Turns brand-detail requests into asynchronous calls and hands successful results back to the
 * view. Each public method puts its arguments into a string map, and asyncAptitude copies that map
 * into JSON parameters of an HttpGroup.HttpSetting, attaches the listener and queues the setting
 * on the view's activity pool. When a response ends, Gson parses its text into the model class.
 * The view is refreshed only if the model and its data are present and data.success is true.
 * Errors and unsuccessful responses are dropped, so the view keeps what it showed before.
 */
package com.jd.b2b.memberincentives.branddetail;

import com.google.gson.Gson;
import com.jd.b2b.memberincentives.model.BrandMemberHomeModel;
import com.jd.b2b.memberincentives.model.BrandTabSkusModel;
import com.weltetia.common.utils.HttpGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class BrandDetailPresenter implements BrandDetailContract.Presenter{

    /**
     * Receives results and also provides the activity, so getMyActivity must return non-null
     * whenever a request is started.
     */
    private BrandDetailContract.View view;

    public static ChangeQuickRedirect changeQuickRedirect;

    BrandDetailPresenter(BrandDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void getBrandMemberHome(String brandUid, String rewardId,String userGroupId,String showType) {
     if (PatchProxy.isSupport(new Object[]{brandUid, rewardId, userGroupId, showType}, this, changeQuickRedirect, false, 6904, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE)) {
         PatchProxy.accessDispatchVoid(new Object[]{brandUid, rewardId, userGroupId, showType}, this, changeQuickRedirect, false, 6904, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE);
         return;
     }
        // userGroupId and showType are sent as "" when null, while brandUid and rewardId go in
        // exactly as given.
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("brandUid",brandUid);
        hashMap.put("rewardId",rewardId);
        hashMap.put("userGroupId",userGroupId==null?"":userGroupId);
        hashMap.put("showType",showType==null?"":showType);
        asyncAptitude("one.brandMemberHome",hashMap,new HttpGroup.OnCommonListener() {


            @Override
            public void onEnd(HttpGroup.HttpResponse pResponse) {
                if (PatchProxy.isSupport(new Object[]{pResponse}, this, changeQuickRedirect, false, 6907, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{pResponse}, this, changeQuickRedirect, false, 6907, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE);
                    return;
                }
                // Gson.fromJson returns null for a null or empty string, which the following check
                // covers; malformed text throws JsonSyntaxException here instead.
                BrandMemberHomeModel brandMemberHomeModel = new Gson().fromJson(pResponse.getString(),BrandMemberHomeModel.class);
                if (brandMemberHomeModel!=null&&brandMemberHomeModel.data!=null&&brandMemberHomeModel.data.success){
                    view.refreshBrandMemberHome(brandMemberHomeModel.data);
                }
            }

            @Override
            public void onError(HttpGroup.HttpError pError) {


            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams pSettingParams) {

            }
        });
    }

    @Override
    public void getBrandTabSkus(String brandUid, String rewardId, String tagId, String tagName, int page) {
        if (PatchProxy.isSupport(new Object[]{brandUid, rewardId, tagId, tagName, new Integer(page)}, this, changeQuickRedirect, false, 6905, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{brandUid, rewardId, tagId, tagName, new Integer(page)}, this, changeQuickRedirect, false, 6905, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("brandUid",brandUid);
        hashMap.put("rewardId",rewardId);
        hashMap.put("tagId",tagId);
        hashMap.put("tagName",tagName);
        // page is sent as its decimal text, for example 3 becomes "3".
        hashMap.put("page",""+page);
        asyncAptitude("one.brandTabSkus",hashMap,new HttpGroup.OnCommonListener() {


            @Override
            public void onEnd(HttpGroup.HttpResponse pResponse) {
                if (PatchProxy.isSupport(new Object[]{pResponse}, this, changeQuickRedirect, false, 6908, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{pResponse}, this, changeQuickRedirect, false, 6908, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE);
                    return;
                }
                BrandTabSkusModel brandTabSkusModel = new Gson().fromJson(pResponse.getString(),BrandTabSkusModel.class);
                if (brandTabSkusModel!=null&&brandTabSkusModel.data!=null&&brandTabSkusModel.data.success){
                    // memberLevelVO is read from the same data object and may be null; the view
                    // checks for that itself.
                    view.refreshBrandTabSkus(brandTabSkusModel.data,brandTabSkusModel.data.memberLevelVO);
                }
            }

            @Override
            public void onError(HttpGroup.HttpError pError) {


            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams pSettingParams) {

            }
        });
    }

    /**
     * Shared by both requests. Map entries are copied one by one into JSON parameters, so the
     * map's contents fix the parameter set, and functionId selects the call.
     */
    private void asyncAptitude(String functionId,HashMap<String, String> hashMap,HttpGroup.OnCommonListener listener) {
        if (PatchProxy.isSupport(new Object[]{functionId, hashMap, listener}, this, changeQuickRedirect, false, 6906, new Class[]{String.class, HashMap.class, HttpGroup.OnCommonListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{functionId, hashMap, listener}, this, changeQuickRedirect, false, 6906, new Class[]{String.class, HashMap.class, HttpGroup.OnCommonListener.class}, Void.TYPE);
            return;
        }
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setNetError(true);
        httpSetting.setNotifyUser(true);
        for(String key:hashMap.keySet()){
            httpSetting.putJsonParam(key,hashMap.get(key));
        }
        httpSetting.setFunctionId(functionId);
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        // The request is only queued on the activity's async pool here, and the listener's
        // callbacks arrive later. getMyActivity must not return null at this point.
        view.getMyActivity().getHttpGroupaAsynPool().add(httpSetting);
    }

}
