/*
 * Pages through the user's brand activity history for the history screen, five rows per request.
 * start fetches page 1 and loadMore fetches curPage + 1. getHistoryBrandList sends
 * one.memberBrandHistory through httpRequest. On success its listener records the page and hands
 * the rows to the view, replacing the list for page 1 and appending otherwise. canLoadMore
 * compares curPage with the pageCount that the page 1 reply set.
 */
package com.jd.b2b.memberincentives.history;

import com.google.gson.Gson;
import com.jd.b2b.memberincentives.model.MemberHistoryBrandModel;
import com.weltetia.common.utils.HttpGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;

public class MyHistoryActivitiesPresenter implements MyHistoryActivitiesContract.Presenter {

    public static ChangeQuickRedirect changeQuickRedirect;

    MyHistoryActivitiesContract.View view;
    /**
     * The last page that loaded successfully. It is 0 until the first reply and unchanged by
     * failures, so a failed loadMore asks for the same page again.
     */
    int curPage;
    /**
     * Taken only from page 1 replies; later pages never change it.
     */
    int pageCount;

    public MyHistoryActivitiesPresenter(MyHistoryActivitiesContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6982, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        getHistoryBrandList(1);
    }

    @Override
    public void loadMore() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6983, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        getHistoryBrandList(curPage + 1);
    }

    @Override
    public boolean canLoadMore() {
        // Before any page arrives both fields are 0, so this returns false. With a pageCount of 3,
        // it is true after pages 1 and 2 and false after page 3.
        return curPage < pageCount;
    }

    public void getHistoryBrandList(final int page) {
        if (PatchProxy.proxy(new Object[]{new Integer(page)}, this, changeQuickRedirect, false, 6984, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, String> body = new HashMap<>();
        body.put("page", page + "");
        body.put("pageSize", "5");
        // effect is true only for the first page, which httpRequest turns into setEffect(1); later
        // pages send 0.
        httpRequest("one.memberBrandHistory", body, page == 1, new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 6986, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                MemberHistoryBrandModel model = new Gson().fromJson(httpResponse.getString(), MemberHistoryBrandModel.class);
                if (model != null && model.data != null && model.data.success) {
                    curPage = page;
                    if (curPage == 1) {
                        pageCount = model.data.pageCount;
                        // isFinish compares the page against the page count: page 1 of 1 passes
                        // true, and page 1 of 2 passes false.
                        view.onSetMemberBrandList(model.data.memberBrandHistoty, curPage >= pageCount);
                    } else {
                        view.onAddMemberBrandList(model.data.memberBrandHistoty, curPage >= pageCount);
                    }
                } else {
                    // A null model, missing data or a false success flag is reported the same way
                    // as a transport error.
                    view.onError();
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 6987, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                    return;
                }
                view.onError();
            }
        });
    }

    private void httpRequest(String actionName, HashMap<String, String> map, boolean effect, HttpGroup.OnCommonListener listener) {
        if (PatchProxy.proxy(new Object[]{actionName, map, new Byte(effect ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, 6985, new Class[]{String.class, HashMap.class, boolean.class, HttpGroup.OnCommonListener.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setNetError(true);
        httpSetting.setNotifyUser(true);
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            httpSetting.putJsonParam(key, map.get(key));
        }
        httpSetting.setFunctionId(actionName);
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        httpSetting.setEffect(effect ? 1 : 0);
        view.getMyActivity().getHttpGroupaAsynPool().add(httpSetting);
    }
}
