/*
 * Applies a server configuration response to app-wide settings. It scans the config list for three
 * named entries and copies their values into static fields of CommonVariables. It then sets the
 * cart item limit B2bApp.catnum. A null body or a missing config list changes nothing.
 */
package com.jd.b2b.cms.activity;

import android.text.TextUtils;

import com.jd.b2b.app.B2bApp;
import com.jd.b2b.component.businessmodel.ServerConfig;

import com.jd.b2b.component.variable.CommonVariables;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;

import java.util.ArrayList;

public class ChannelCMSActivity$Configlinstener
    implements HttpGroup.OnCommonListener {

    final ChannelCMSActivity activity;

    public ChannelCMSActivity$Configlinstener(ChannelCMSActivity channelcmsactivity) {
        this.activity = channelcmsactivity;
    }

    public void onEnd(HttpGroup.HttpResponse httpresponse) {
        JSONObjectProxy jsonobjectproxy = httpresponse.getJSONObject();
        if (jsonobjectproxy != null) {
            ServerConfig serverconfig = new ServerConfig(jsonobjectproxy);
            if (serverconfig.getData() != null && serverconfig.getData().getServerConfigslist() != null) {
                ArrayList<ServerConfig.ServerConfigs> arraylist = serverconfig.getData().getServerConfigslist();
                // Entries are matched by name in list order, so a name that appears twice ends
                // with the later value. Null entries and unknown names are skipped.
                for (int i = 0; i < arraylist.size(); i++) {
                    ServerConfig.ServerConfigs serverconfigs = arraylist.get(i);
                    if (serverconfigs != null) {
                        // registerAgreementUrl and zgburl are copied even when empty or null.
                        // moneyurl is copied only when non-empty, so an empty moneyurl keeps the
                        // value it had before.
                        if ("registerAgreementUrl".equals(arraylist.get(i).getName())) {
                            String s = arraylist.get(i).getValue();
                            CommonVariables.PROTOCOL_Url_JD = s;
                        } else
                        if ("zgburl".equals(arraylist.get(i).getName())) {
                            String s1 = arraylist.get(i).getValue();
                            CommonVariables.PROTOCOL_Url_JD_ZGB = s1;
                        } else
                        if ("moneyurl".equals(arraylist.get(i).getName()) && !TextUtils.isEmpty(arraylist.get(i).getValue())) {
                            String s2 = arraylist.get(i).getValue();
                            CommonVariables.moneyurl = s2;
                        }
                    }
                }
                // A skuMaxNum of zero or less falls back to 200: 0 gives 200, while 50 gives 50.
                if (serverconfig.getData().getSkuMaxNum() > 0)
                    B2bApp.catnum = serverconfig.getData().getSkuMaxNum();
                else
                    B2bApp.catnum = 200;
            }
        }
    }

    /**
     * A failed request leaves every setting as it was.
     */
    public void onError(HttpGroup.HttpError httperror1) {
    }

    public void onReady(HttpGroup.HttpSettingParams httpsettingparams) {
    }
}
