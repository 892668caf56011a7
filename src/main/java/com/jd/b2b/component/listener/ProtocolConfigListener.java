/*
 * Reads the protocol from a protocol-config reply and saves it under the "userhttp" preference. A
 * null response, null JSON or null data returns without saving, so the previous value stays;
 * exceptions are only printed. onReady and onError do nothing, so a failed request also keeps the
 * old value.
 */
package com.jd.b2b.component.listener;

import com.jd.b2b.modle.ProtocolConfig;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.PreferenceUtil;

/**
 * desc 获取接口协议配置
 */
public class ProtocolConfigListener implements HttpGroup.OnCommonListener {
    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }

    @Override
    public void onEnd(HttpGroup.HttpResponse httpResponse) {
        if (httpResponse == null){
            return;
        }
        try{
            JSONObjectProxy jsonObject = httpResponse.getJSONObject();
            if (jsonObject == null){
                return;
            }
            ProtocolConfig protocolConfig = new ProtocolConfig(jsonObject);
            if (protocolConfig.getData() != null ){
                String protocol = protocolConfig.getData().getProtocol();
                // Both branches save the same value, so whatever protocol string arrives is
                // stored.
                if ("http".equals(protocol)){
                    PreferenceUtil.saveString("userhttp",protocol);
                }else{
                    PreferenceUtil.saveString("userhttp",protocol);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(HttpGroup.HttpError httpError) {

    }
}
