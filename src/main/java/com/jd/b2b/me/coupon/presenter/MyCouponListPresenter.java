/*
 * Loads pages of a coupon list from a remote function and hands them to a list view. loadDate
 * builds the page, pagesize and operate parameters, and loadData wraps them in an HttpSetting with
 * a fresh listener and queues it on the activity's async HTTP pool. The listener moves the
 * response to the main thread, parses it into CouponListResponse, stores the returned page and
 * whether more pages exist, and then replaces or appends the list. page and canLoadMorePager are
 * written by the listener and read by the next load-more call. Both the end and the error
 * callbacks finish by calling onLoadEnd on the view.
 */
package com.jd.b2b.me.coupon.presenter;

import android.os.Looper;
import android.os.Handler;
import android.text.TextUtils;

import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.me.coupon.entity.CouponListResponse;
import com.jd.b2b.me.coupon.entity.EventCouponNumber;
import com.jd.b2b.me.coupon.iview.IMyCouponListView;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class MyCouponListPresenter {
    /**
     * 是否可以继续拉分页（没了就不拉了）
     */
    public boolean canLoadMorePager = true;
    // 当前页
    public int page = 1;
    // 分页数量
    public int pageCount = 1;
    // 每页拉取条数
    public int pageSize = 10;
    /**
     * Supplies the activity whose HTTP pool runs each request, and receives the tips, list data
     * and load-end callbacks.
     */
    IMyCouponListView iMyGouponListView;

    /**
     * Sent as the "operate" parameter and compared with "50" to decide whether coupon counts are
     * broadcast.
     */
    public String operate;

    public MyCouponListPresenter(IMyCouponListView iMyGouponListView, String operate) {
        this.iMyGouponListView = iMyGouponListView;
        this.operate = operate;
    }


    /**
     * 拉取数据
     *
     * @param isRefresh 是否从第一页重新拉取
     */
    public void loadDate(boolean isRefresh) {
        HashMap<String, String> params = new HashMap<>();
        if (isRefresh) {
            params.put("page", "1");
        } else {
            // The int addition happens before the string join, so after page 2 was returned this
            // sends "3", not "21".
            params.put("page", page + 1 + "");
        }
        params.put("pagesize", "10");
        params.put("operate", this.operate);
        loadData(isRefresh, "one.coupon", params);
    }

    // 网络请求
    private void loadData(boolean isRefresh, String functionId, HashMap<String, String> params) {
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        // 请求functionId
        httpSetting.setFunctionId(functionId);
        // 请求监听
        GouponListCommonListener actListener = new GouponListCommonListener(isRefresh);
        httpSetting.setListener(actListener);
        // 刷新效果
        httpSetting.setEffect(isRefresh ? 1 : 0);
        // 是否使用永远缓存
        httpSetting.setForeverCache(false);
        // 设置弱网提示
        httpSetting.setNetError(true);
        // 参数需要放到httpSetting里去
        if (null != params && params.size() > 0) {
            // Each map entry becomes a JSON parameter; a null or empty map adds none.
            for (String key : params.keySet()) {
                String value = params.get(key);
                httpSetting.putJsonParam(key, value);
            }
        }

        // The request runs asynchronously; its result comes back only through the listener set
        // above.
        HttpGroup hg = iMyGouponListView.getIMyActivity().getHttpGroupaAsynPool();
        hg.add(httpSetting);

    }

    private class GouponListCommonListener implements HttpGroup.OnCommonListener {

        private boolean isRefresh;

        public GouponListCommonListener(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams settingParams) {

        }

        @Override
        public void onEnd(final HttpGroup.HttpResponse response) {
            // The answer arrives on a network thread; the views are updated on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onEndOnMain(response);
                }
            });
        }

        private void onEndOnMain(HttpGroup.HttpResponse response) {
            try {
                String jsonStr = response.getString();
                CouponListResponse couponListResponse = GsonUtil.GsonToBean(jsonStr, CouponListResponse.class);
                if (couponListResponse != null && couponListResponse.isSuccess()) {
                    // The page comes from the server rather than being counted locally.
                    page = couponListResponse.data.page;
                    // For example page 3 with pageNum 3 gives false, so no further page is
                    // requested.
                    canLoadMorePager = page < couponListResponse.data.pageNum;
                    // Counts are posted on the event bus only for a first-page load with operate
                    // "50".
                    if (isRefresh && "50".equals(operate)) {
                        //优惠券数量
                        EventBus.getDefault().post(new EventCouponNumber(couponListResponse.data.unusedCount, couponListResponse.data.usedCount, couponListResponse.data.oldCount));
                    }
                    // A refresh resets the top tips and the whole list; a load-more only appends
                    // the new coupons.
                    if (isRefresh) {
                        iMyGouponListView.setTopTips(couponListResponse.data.tips, couponListResponse.data.activeCoupons);
                        iMyGouponListView.setListData(couponListResponse.data.coupons);
                    } else {
                        iMyGouponListView.addListData(couponListResponse.data.coupons);
                    }
                } else {
                    // The server's message is shown when present; otherwise a generic failure text
                    // is used.
                    if (null != couponListResponse && null != couponListResponse.data && !TextUtils.isEmpty(couponListResponse.data.message)) {
                        ToastUtils.showToast(couponListResponse.data.message);
                    } else {
                        ToastUtils.showToast("加载优惠券失败");
                    }
                    canLoadMorePager = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("加载优惠券失败");
                canLoadMorePager = false;
            }

            // Runs after success, failure and exceptions alike, so the view always hears that this
            // load ended.
            iMyGouponListView.onLoadEnd();
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
            // On a network error page and canLoadMorePager are left as they were, so a later
            // load-more asks for the same page again.
            iMyGouponListView.onLoadEnd();
        }
    }
}
