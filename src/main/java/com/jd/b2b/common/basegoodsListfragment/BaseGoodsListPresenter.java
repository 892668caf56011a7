/*
 * Requests goods pages over HttpGroup, parses each response into WareInfo items and pushes them to
 * an IBaseGoodsListView, while tracking which page to fetch next. loadData queues a request on the
 * view activity's async pool. Its GoodsListCommonListener hands the response to
 * praseGoodsListDate, which replaces or appends the list and lets subclasses read extra fields. It
 * then calls prasePageDate to advance page and set canLoadMorePager before the listener ends the
 * load. addCartItem runs a separate request that marks the item added and reports success or
 * failure to the view.
 */
package com.jd.b2b.common.basegoodsListfragment;

import android.text.TextUtils;

import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.AddCart;
import com.jd.b2b.modle.CategoryInfos;
import com.jd.b2b.modle.JsonData;
import com.jd.b2b.modle.WareInfo;
import com.jd.b2b.modle.WareInfoListEntity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class BaseGoodsListPresenter<T extends IBaseGoodsListView> {
    /**
     * Robust redirect hook; each method below first asks PatchProxy whether a redirect is
     * registered for its own id and, if so, dispatches there instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Number of the next page; prasePageDate sets it to the response's page plus one, or
     * increments it when the response has none.
     */
    public int page = 1;
    /**
     * Last pageCount the server sent; it is only consulted when the current response carries
     * pageCount.
     */
    public int pageCount = 1;
    public int pageSize = 10;
    /**
     * Items from the most recently parsed response, kept so prasePageDate can tell whether that
     * page was empty.
     */
    List<WareInfo> wareInfoList = null;
    protected T mGoodsListView;
    /**
     * Starts true so the first load-more is allowed; the fragment reads it through
     * canLoadMorePageData.
     */
    public boolean canLoadMorePager = true;

    public BaseGoodsListPresenter(T goodsListView) {
        this.mGoodsListView = goodsListView;
    }

    public void loadData(boolean isShowDlg, String fnId, HashMap<String, String> hashMap) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isShowDlg ? (byte) 1 : (byte) 0), fnId, hashMap}, this, changeQuickRedirect, false, 1144, new Class[]{Boolean.TYPE, String.class, HashMap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isShowDlg ? (byte) 1 : (byte) 0), fnId, hashMap}, this, changeQuickRedirect, false, 1144, new Class[]{Boolean.TYPE, String.class, HashMap.class}, Void.TYPE);
            return;
        }
        HttpGroup.HttpSetting loadGroup = new HttpGroup.HttpSetting();
        loadGroup.setFunctionId(fnId);
        // The same flag drives the loading effect and the listener's refresh flag, so a request
        // made with isShowDlg true replaces the list and one made with false appends to it.
        loadGroup.setListener(new GoodsListCommonListener(isShowDlg));
        loadGroup.setEffect(isShowDlg ? 1 : 0);
        loadGroup.setForeverCache(false);
        loadGroup.setNetError(true);
        // A null or empty map sends no extra parameters; otherwise each entry becomes a JSON
        // parameter with its string value.
        if (hashMap != null && hashMap.size() > 0) {
            Iterator<String> iter = hashMap.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                loadGroup.putJsonParam(key, hashMap.get(key));
            }
        }
        // The request runs asynchronously; results come back only through GoodsListCommonListener.
        mGoodsListView.getMyActivity().getHttpGroupaAsynPool().add(loadGroup);
    }

    /**
     * Supplied by subclasses and passed to every goods row holder the fragment creates.
     */
    public abstract String getPromotionId();

    public void addCartItem(final WareInfo wareInfo, final int[] loc, String skuId, int count, String promotionId) {
        if (PatchProxy.isSupport(new Object[]{wareInfo, loc, skuId, new Integer(count), promotionId}, this, changeQuickRedirect, false, 1145, new Class[]{WareInfo.class, int[].class, String.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{wareInfo, loc, skuId, new Integer(count), promotionId}, this, changeQuickRedirect, false, 1145, new Class[]{WareInfo.class, int[].class, String.class, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // The cart call takes a list of SKUs, so the single skuId is wrapped in a one-element
        // list.
        ArrayList<String> skuList = new ArrayList<>();
        skuList.add(skuId);
        HttpGroup.OnCommonListener listener = new HttpGroup.OnCommonListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onEnd(HttpGroup.HttpResponse response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, 1148, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, 1148, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE);
                    return;
                }
                try {
                    JSONObjectProxy jsonObject = response.getJSONObject();
                    AddCart addCart = new AddCart(jsonObject);
                    // Only a parsed success marks the item added, and this happens before the
                    // success callback so its redraw shows the new state; a null wareInfo skips
                    // the mark.
                    if (addCart.getData().getSuccess()) {
                        if (wareInfo != null) {
                            wareInfo.setAdded(true);
                        }
                        // The success callback is posted through the activity rather than called
                        // here directly.
                        mGoodsListView.getMyActivity().post(() -> mGoodsListView.onAddCartSucess(loc));
                    } else {
                        // A server refusal forwards its message, which the fragment replaces with
                        // a fixed text when empty.
                        mGoodsListView.onAddCartError(addCart.getData().getMessage());
                    }
                } catch (Exception e) {
                    // Any exception while reading the response, such as a missing data object,
                    // ends in a fixed error text.
                    e.printStackTrace();
                    mGoodsListView.onAddCartError("商品无法添加到购物车");
                }
            }

            @Override
            public void onError(HttpGroup.HttpError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 1149, new Class[]{HttpGroup.HttpError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, 1149, new Class[]{HttpGroup.HttpError.class}, Void.TYPE);
                } else {
                    mGoodsListView.onAddCartError("商品无法添加到购物车");
                }
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }
        };
        // The activity comes from the base fragment and must be a MyActivity for the cast to hold.
        HttpUtil.AddCart(listener, (MyActivity) mGoodsListView.getBaseFragment().getActivity(), skuList, count, promotionId);
    }

    /**
     * Hook for subclasses; it receives the inner JSON object before the goods list is parsed.
     */
    public void parserOtherDateJson(JSONObjectProxy result) {
    }

    public void praseGoodsListDate(boolean isrefresh, HttpGroup.HttpResponse response) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isrefresh ? (byte) 1 : (byte) 0), response}, this, changeQuickRedirect, false, 1146, new Class[]{Boolean.TYPE, HttpGroup.HttpResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isrefresh ? (byte) 1 : (byte) 0), response}, this, changeQuickRedirect, false, 1146, new Class[]{Boolean.TYPE, HttpGroup.HttpResponse.class}, Void.TYPE);
            return;
        }
        JSONObjectProxy result = response.getJSONObject();
        String strResult = response.getBackString();
        // A null JSON body changes nothing: the list, page and canLoadMorePager stay as they were,
        // and the listener still calls onLoadEnd.
        if (result != null) {
            // All parsing below reads the object returned by JsonData.getJsonData, not the raw
            // response.
            JSONObjectProxy jsonObject = new JsonData().getJsonData(result);
            parserOtherDateJson(jsonObject);
            WareInfoListEntity wareInfoListEntity = new WareInfoListEntity(jsonObject);
            CategoryInfos tencentBack = new CategoryInfos(jsonObject);
            // A missing back string is stored as an empty string rather than null.
            if (TextUtils.isEmpty(strResult)) {
                tencentBack.setStrBack("");
            } else {
                tencentBack.setStrBack(strResult);
            }
            // Stored before the view update so prasePageDate can judge the page by this response's
            // item count.
            wareInfoList = wareInfoListEntity.getWareInfoList();
            // A refresh replaces the shown list; otherwise the items are appended after the ones
            // already loaded.
            if (isrefresh) {
                mGoodsListView.setListData((ArrayList) wareInfoListEntity.getWareInfoList());
            } else {
                mGoodsListView.addListData((ArrayList) wareInfoListEntity.getWareInfoList());
            }
            // page still holds its value from before this response is applied, because
            // prasePageDate runs only after this call.
            mGoodsListView.initGoodsListOtherDate(jsonObject, page);
            prasePageDate(jsonObject);
        }
    }

    /**
     * Without pageCount, paging continues while the last page held items. With it, paging stops
     * once the next page passes pageCount. For example, after page 3 with pageCount 3 it stops, and
     * after page 2 with pageCount 3 it continues.
     */
    public void prasePageDate(JSONObjectProxy result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 1147, new Class[]{JSONObjectProxy.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, 1147, new Class[]{JSONObjectProxy.class}, Void.TYPE);
            return;
        }
        boolean hasPageCount = false;
        if (result.has("pageCount")) {
            hasPageCount = true;
            pageCount = result.getIntOrNull("pageCount");
        }
        // With page 4 in the response, the next page becomes 5; without it, page is simply
        // incremented.
        if (result.has("page")) {
            page = result.getIntOrNull("page") + 1;
        } else {
            page++;
        }
        if (!hasPageCount) {
            // A null list counts as empty here and stops paging.
            if (wareInfoList != null && wareInfoList.size() > 0) {
                canLoadMorePager = true;
            } else {
                canLoadMorePager = false;
            }
        } else {
            if (page > pageCount) {
                canLoadMorePager = false;
            } else {
                canLoadMorePager = true;
            }
        }
    }

    public void clickItem(String wareInfo) {
    }

    /**
     * Listener for list requests; isRefresh chooses between replacing and appending when the
     * response is parsed.
     */
    public class GoodsListCommonListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean isRefresh;

        public GoodsListCommonListener(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSetting) {
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse response) {
            if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, 1150, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, 1150, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE);
                return;
            }
            // Parse errors are caught so onLoadEnd still runs and the refresh and load-more
            // indicators still stop after a bad response.
            try {
                praseGoodsListDate(isRefresh, response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Called directly from onEnd, while onError posts the same callback through the
            // activity.
            mGoodsListView.onLoadEnd();
        }

        @Override
        public void onError(HttpGroup.HttpError error) {
            if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 1151, new Class[]{HttpGroup.HttpError.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, 1151, new Class[]{HttpGroup.HttpError.class}, Void.TYPE);
            } else {
                mGoodsListView.getMyActivity().post(mGoodsListView::onLoadEnd);
            }
        }
    }
}
