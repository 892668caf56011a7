/*
 * Holds the live-detail response: the company, brand, host, activity, appointment and share data.
 * isSucee checks data.success, isNoLogin checks for the code "3", and the nested LiveDetail
 * derives the follow state, the company-name check and a ShareInfo from its fields. getTestData
 * builds a fixed sample response.
 */
package com.jd.b2b.me.live.liblive.response;

import android.text.TextUtils;

import com.jd.b2b.modle.brand.BrandEntitiy;
import com.jd.b2b.modle.live.LiveActivityEntity;
import com.jd.b2b.modle.live.LiveAppointmentInfoEntity;
import com.jd.b2b.modle.live.LiveAppointmentRecordEntity;
import com.jd.b2b.modle.live.LiveCompanyInfo;
import com.jd.b2b.modle.live.LiveHostEntity;
import com.jd.b2b.modle.share.ShareEntity;
import com.jd.b2b.share.ShareInfo;

import java.io.Serializable;

public class ResponseLiveDetail {
    public String code;
    public LiveDetail data;

    public boolean isSucee(){
        if(data!=null&&data.success)
            return true;
        return false;
    }
    public boolean isNoLogin(){
        // TextUtils.isEmpty also covers null, so a missing code yields false rather than an
        // exception.
        if(!TextUtils.isEmpty(code)&&code.equals("3"))
            return true;
        return  false;
    }

    /**
     * Serializable, so serializing it also needs each referenced entity type to be serializable.
     */
    public static class LiveDetail implements Serializable {
        public boolean success;
        public long currentTime;
        public LiveCompanyInfo companyInfo;
        public BrandEntitiy brandInfo;
        public LiveHostEntity liveHost;
        public LiveActivityEntity liveActivity;
        public LiveAppointmentInfoEntity liveAppointmentInfo;
        public LiveAppointmentRecordEntity liveAppointmentRecord;
        public ShareEntity liveShareInfo;

        public ShareInfo getShareInfo() {
            if(liveShareInfo==null)
                return  null;
            // The share text fills the summary and both Wx fields; a null share block gives null
            // instead of an empty ShareInfo.
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setTitle(liveShareInfo.shareTitle);
            shareInfo.setSummary(liveShareInfo.shareInfo);
            shareInfo.setWxcontent(liveShareInfo.shareInfo);
            shareInfo.setWxMomentsContent(liveShareInfo.shareInfo);
            shareInfo.setUrl(liveShareInfo.shareLink);
            shareInfo.setIconUrl(liveShareInfo.shareImg);
            return shareInfo;
        }
        public boolean isFollow(){
            if(brandInfo!=null&&brandInfo.isConcern)
                return true;
            return false;
        }
        public boolean hasCompanyName(){
            if(companyInfo!=null&&!TextUtils.isEmpty(companyInfo.name))
                return true;
            return false;
        }
    }

    /**
     * The sample has code "0" and success true but leaves brandInfo null, so isFollow() returns
     * false on it.
     */
    public static ResponseLiveDetail getTestData(){
        ResponseLiveDetail responseLiveDetail = new ResponseLiveDetail();
        responseLiveDetail.code = "0";
        responseLiveDetail.data = new LiveDetail();
        responseLiveDetail.data.success = true;
        responseLiveDetail.data.liveActivity = LiveActivityEntity.getTest();
        responseLiveDetail.data.liveShareInfo = ShareEntity.gettest();
        responseLiveDetail.data.liveHost =  LiveHostEntity.gettest();
        responseLiveDetail.data.companyInfo = LiveCompanyInfo.getTest();
        return responseLiveDetail;
    }

}
