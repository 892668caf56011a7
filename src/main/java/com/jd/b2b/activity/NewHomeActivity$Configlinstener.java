/*
 * Applies server configuration from an HTTP reply to static fields. Each entry in the ServerConfig
 * list is matched by name and its value copied into CommonVariables, and the SKU maximum goes into
 * B2bApp.catnum. onError and onReady are empty, so a failed request leaves the earlier values
 * unchanged.
 */
package com.jd.b2b.activity;

import android.text.TextUtils;

import com.jd.b2b.app.B2bApp;
import com.jd.b2b.component.businessmodel.ServerConfig;

import com.jd.b2b.component.variable.CommonVariables;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.cd;

import java.util.ArrayList;

public class NewHomeActivity$Configlinstener implements HttpGroup.OnCommonListener {
    final NewHomeActivity activity;

    public NewHomeActivity$Configlinstener(NewHomeActivity newHomeActivity) {
        this.activity = newHomeActivity;
    }

    public void onEnd(HttpGroup.HttpResponse httpResponse) {
        JSONObjectProxy jSONObject = httpResponse.getJSONObject();
        // A null JSON body, null data or null list skips everything, including the catnum update.
        if (jSONObject != null) {
            ServerConfig serverConfig = new ServerConfig(jSONObject);
            if (serverConfig.getData() != null && serverConfig.getData().getServerConfigslist() != null) {
                ArrayList<ServerConfig.ServerConfigs> list = serverConfig.getData().getServerConfigslist();
                for (int i = 0; i < list.size(); i++) {
                    // Null entries are skipped, names not matched below are ignored, and if a name
                    // repeats, the last matching entry wins.
                    if (list.get(i) != null) {
                        // The first two URLs are copied even when empty, while moneyurl, zgbindex
                        // and zgb_bbc_setting_url are applied only when non-empty.
                        if ("registerAgreementUrl".equals(list.get(i).getName())) {
                            CommonVariables.PROTOCOL_Url_JD = list.get(i).getValue();
                        } else if ("zgburl".equals(list.get(i).getName())) {
                            CommonVariables.PROTOCOL_Url_JD_ZGB = list.get(i).getValue();
                        } else if ("moneyurl".equals(list.get(i).getName())) {
                            if (!TextUtils.isEmpty(list.get(i).getValue())) {
                                CommonVariables.moneyurl = list.get(i).getValue();
                            }
                        } else if ("zgbindex".equals(list.get(i).getName())) {
                            if (!TextUtils.isEmpty(list.get(i).getValue())) {
                                // An unparseable value falls back to 0: "12" gives 12 but "abc"
                                // gives 0. The result is still passed to cd.a with
                                // CommonVariables.zgbindex.
                                int zgbindex = 0;
                                try {
                                    zgbindex = Integer.parseInt(list.get(i).getValue());
                                } catch (Exception e) {
                                }
                                cd.a(CommonVariables.zgbindex, zgbindex);
                            }
                        } else if ("zgb_bbc_setting_url".equals(list.get(i).getName()) && !TextUtils.isEmpty(list.get(i).getValue())) {
                            CommonVariables.zgb_bbc_setting_url = list.get(i).getValue();
                        }
                    }
                }
                // A positive SkuMaxNum is used as it is, and zero or a negative value sets catnum
                // to 200: 150 gives 150, while 0 gives 200.
                if (serverConfig.getData().getSkuMaxNum().intValue() > 0) {
                    B2bApp.catnum = serverConfig.getData().getSkuMaxNum();
                } else {
                    B2bApp.catnum = 200;
                }
            }
        }
    }

    public void onError(HttpGroup.HttpError httpError) {
    }

    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
    }
}
