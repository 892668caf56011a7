/*
 * Resolves route entry codes to target URLs behind a server-driven A/B flag. indexForword requests
 * the flag, stores it in ApplicationCache, saves a homepage preference and posts an abTest home
 * event. initEntry requests the entry list and caches it. getEntryBean and getNewEntryUrl read
 * both cache keys and return a usable result only once the flag equals 1, so indexForword's
 * response must have arrived first. Without a cached list they still build a URL from the code
 * itself.
 */
package com.jd.b2b.component.abtest;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.b2b.component.base.BaseModel;
import com.jd.b2b.component.businessmodel.CommonEntryModel;
import com.jd.b2b.component.businessmodel.IndexForwordDataModel;
import com.jd.b2b.component.eventobject.EventHome;
import com.jd.b2b.component.service.CommonAPI;
import com.jd.b2b.component.util.ApplicationCache;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.component.util.eventbus.RxBusV2;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.PreferenceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ABTestUtil {
    /**
     * Each method passes this to PatchProxy.proxy and returns early, with the proxied result, when
     * that call reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns null when the code is empty or the cached flag is missing or not 1. Otherwise it
     * returns the first cached entry whose "/" + routeKey equals the code, or else a new bean that
     * holds only a toUrl built from the code.
     */
    public static CommonEntryModel.EntryListBean getEntryBean(String entryCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entryCode}, null, changeQuickRedirect, true, 1415, new Class[]{String.class}, CommonEntryModel.EntryListBean.class);
        if (proxyResult.isSupported) {
            return (CommonEntryModel.EntryListBean) proxyResult.result;
        }
        if (TextUtils.isEmpty(entryCode)) {
            return null;
        }
        CommonEntryModel.EntryListBean entryListBean = null;
        // indexForword stores model.data.to under this key. The cast means that value must be an
        // Integer or null, and null counts as the flag being off.
        Integer to = (Integer) ApplicationCache.getInstance().get("APPLICATION_CACHE_ABTEST_TO");
        if (to == null || to.intValue() != 1) {
            return null;
        }
        List<CommonEntryModel.EntryListBean> entryListBeans = (List) ApplicationCache.getInstance().get("APPLICATION_CACHE_ENTRY_LIST");
        if (entryListBeans != null && entryListBeans.size() > 0) {
            Iterator it = entryListBeans.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                CommonEntryModel.EntryListBean candidate = (CommonEntryModel.EntryListBean) it.next();
                // Codes carry a leading slash that routeKey lacks, so the code "/cart" matches an
                // entry whose routeKey is "cart".
                if (candidate != null && entryCode.equals("/" + candidate.routeKey)) {
                    entryListBean = candidate;
                    break;
                }
            }
        }
        if (entryListBean != null) {
            return entryListBean;
        }
        CommonEntryModel.EntryListBean fallbackBean = new CommonEntryModel.EntryListBean();
        // substring(1) drops the leading slash, so "/cart" becomes the scheme prefix followed by
        // "cart"; a code without a slash would lose its first character.
        fallbackBean.toUrl = "openapp.jdb2bmobile://" + entryCode.substring(1);
        return fallbackBean;
    }

    /**
     * Runs the same lookup as getEntryBean but yields a string. It returns "" when the code is
     * empty or the flag is not 1, the matched entry's toUrl on a match, and otherwise the
     * scheme-built URL.
     */
    public static String getNewEntryUrl(String entryCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entryCode}, null, changeQuickRedirect, true, 1416, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(entryCode)) {
            return "";
        }
        CommonEntryModel.EntryListBean entryBean = null;
        Integer to = (Integer) ApplicationCache.getInstance().get("APPLICATION_CACHE_ABTEST_TO");
        if (to == null || to.intValue() != 1) {
            return "";
        }
        List<CommonEntryModel.EntryListBean> entryListBeans = (List) ApplicationCache.getInstance().get("APPLICATION_CACHE_ENTRY_LIST");
        if (entryListBeans != null && entryListBeans.size() > 0) {
            Iterator it = entryListBeans.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                CommonEntryModel.EntryListBean bean = (CommonEntryModel.EntryListBean) it.next();
                if (bean != null && entryCode.equals("/" + bean.routeKey)) {
                    entryBean = bean;
                    break;
                }
            }
        }
        if (entryBean != null) {
            return entryBean.toUrl;
        }
        return "openapp.jdb2bmobile://" + entryCode.substring(1);
    }

    /**
     * The request runs in the background with nothing returned. The cached list changes only when
     * a response parses, so errors and parse failures keep whatever list was cached before.
     */
    public static void initEntry(IMyActivity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 1417, new Class[]{IMyActivity.class}, Void.TYPE).isSupported) {
            CommonAPI.getCommonEntry(new HttpGroup.OnCommonListener() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onEnd(HttpGroup.HttpResponse paramHttpResponse) {
            if (!PatchProxy.proxy(new Object[]{paramHttpResponse}, this, changeQuickRedirect, false, 1419, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic argument, so Gson fills data
                // as a CommonEntryModel rather than a generic map.
                Type type = new TypeToken<BaseModel<CommonEntryModel>>() {}.getType();
                BaseModel<CommonEntryModel> model;
                try {
                    model = gson.fromJson(paramHttpResponse.getString(), type);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    return;
                }
                if (model != null && model.data != null) {
                    // A response whose entryList is null still overwrites the cache with null,
                    // which sends later lookups to the fallback URL.
                    ApplicationCache.getInstance().put("APPLICATION_CACHE_ENTRY_LIST", model.data.entryList);
                }
            }
        }

        @Override
        public void onError(HttpGroup.HttpError paramHttpError) {
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams paramHttpSettingParams) {
        }
    }, activity);
        }
    }

    /**
     * Sends pageType=purchaseList. On a parsed response it updates the cached flag and the
     * preference before posting the event, so subscribers that react to abTest already see the new
     * values.
     */
    public static void indexForword(IMyActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 1418, new Class[]{IMyActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("pageType", "purchaseList");
        CommonAPI.indexForword(new HttpGroup.OnCommonListener() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onEnd(HttpGroup.HttpResponse paramHttpResponse) {
            if (!PatchProxy.proxy(new Object[]{paramHttpResponse}, this, changeQuickRedirect, false, 1420, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                try {
                    IndexForwordDataModel model = GsonUtil.GsonToBean(paramHttpResponse.getString(), IndexForwordDataModel.class);
                    if (model != null && model.data != null) {
                        ApplicationCache.getInstance().put("APPLICATION_CACHE_ABTEST_TO", model.data.to);
                        PreferenceUtil.saveString("zgb_homepage_abtest", model.data.zgb_homepage_abtest);
                        RxBusV2.getInstance().post(new EventHome(EventHome.EventType.abTest));
                    }
                } catch (Exception e) {
                    // Any parse, cache or post failure is printed and swallowed, leaving earlier
                    // cached values as they were.
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }

        @Override
        public void onError(HttpGroup.HttpError paramHttpError) {
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams paramHttpSettingParams) {
        }
    }, param, activity);
    }
}
