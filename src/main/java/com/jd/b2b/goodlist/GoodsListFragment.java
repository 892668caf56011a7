package com.jd.b2b.goodlist;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jd.b2b.common.basegoodsListfragment.BaseGoodsListFragment;
import com.jd.b2b.common.basegoodsListfragment.BaseGoodsListPresenter;
import com.jd.b2b.common.basegoodsListfragment.IBaseGoodsListView;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.goodlist.bean.BrandVo;
import com.jd.b2b.goodlist.bean.CwVender;
import com.jd.b2b.modle.FilterBrandObj;
import com.weltetia.common.utils.JSONObjectProxy;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The goods that a search (or a category, brand or activity) finds, for GoodsListActivity. It asks
 * the function named by the "toFunc" extra with the "toParams" extra ("k=v,k=v"), the sort and
 * the filters (with "http_type" 1, with the JSON "body" extra instead), a page at a time. With
 * each answer it tells the activity the brand or vendor to show above the list, and keeps the
 * brands that the filter offers.
 */
public class GoodsListFragment extends BaseGoodsListFragment<GoodsListFragment.SearchPresenter> {

    /** searchBrandWithKeyword: the brand chip was tapped away. */
    public static final int SEARCH_BRAND_ID_DELETE = 1;
    /** searchBrandWithKeyword: the keyword chip was tapped away. */
    public static final int SEARCH_KEYWORD_DELETE = 2;

    public boolean promotionSearchFlag = false;

    private Handler activityHandler;
    private GoodsListActivity activity;

    public GoodsListFragment() {
    }

    @SuppressLint("ValidFragment")
    public GoodsListFragment(Handler handler, GoodsListActivity activity) {
        this.activityHandler = handler;
        this.activity = activity;
    }

    @Override
    public void initPresenter() {
        Bundle args = getArguments();
        String toFunc = args == null ? null : args.getString("toFunc");
        presenter = new SearchPresenter(this, TextUtils.isEmpty(toFunc) ? "one.search" : toFunc,
                toParamsMap(args == null ? null : args.getString("toParams")));
        if (args != null && args.containsKey(GoodsListActivity.SORT_TYPE)) {
            presenter.sortType = args.getInt(GoodsListActivity.SORT_TYPE, 1);
        }
        if (args != null && args.getInt(GoodsListActivity.HTTP_TYPE) == GoodsListActivity.HTTP_BODYTYPEVAL) {
            presenter.body = args.getString("body");
        }
    }

    @Override
    public void loadDate(boolean isRefreshData) {
        presenter.search(isRefreshData);
    }

    /** The sort or the filters changed: the search starts again from the first page. */
    public void searchWithNewParam(int sortType, Map<String, String> filterMap) {
        presenter.sortType = sortType;
        presenter.filterMap.clear();
        if (filterMap != null) {
            presenter.filterMap.putAll(filterMap);
        }
        loadDate(true);
    }

    /** The brand or the keyword is dropped from the search, which starts again. */
    public void searchBrandWithKeyword(String brandId, String brandName, int flag) {
        if (flag == SEARCH_BRAND_ID_DELETE) {
            presenter.params.remove("brandIds");
            presenter.filterMap.remove("brandIds");
            presenter.filterMap.remove("brandName");
        } else if (flag == SEARCH_KEYWORD_DELETE) {
            presenter.params.remove("keyWord");
            presenter.filterMap.remove("keyWord");
        }
        loadDate(true);
    }

    /** The activity's scroll view reached its end: the next page is asked for, if there is one. */
    public void startLoadMore() {
        if (canLoadMorePageData()) {
            loadDate(false);
        }
    }

    @Override
    public void onAddCartSucess(int[] loc) {
        super.onAddCartSucess(loc);
        if (activityHandler != null && loc != null && loc.length >= 2) {
            Message msg = activityHandler.obtainMessage(122);
            msg.getData().putInt("x_loc", loc[0]);
            msg.getData().putInt("y_loc", loc[1]);
            msg.sendToTarget();
        }
    }

    @Override
    public void initGoodsListOtherDate(JSONObjectProxy result, int pageNum) {
        if (result == null || activityHandler == null) {
            return;
        }
        if (!result.isNull("sortBrandList") && activity != null) {
            activity.fitlerBrandObj = new FilterBrandObj(result);
        }
        if (!result.isNull("promotionSearchFlag")) {
            promotionSearchFlag = result.optBoolean("promotionSearchFlag");
        }
        Gson gson = new Gson();
        JSONObjectProxy brand = result.getJSONObjectOrNull("brandVo");
        JSONObjectProxy vender = result.getJSONObjectOrNull("cwVender");
        Message msg;
        if (brand != null) {
            msg = activityHandler.obtainMessage(GoodsListActivity.LOAD_BRAND_ENTRANCE_INFO_SUCCESS);
            msg.getData().putSerializable("brandVo", gson.fromJson(brand.toString(), BrandVo.class));
        } else if (vender != null) {
            msg = activityHandler.obtainMessage(GoodsListActivity.LOAD_CWVENDER_INFO_SUCCESS);
            msg.getData().putSerializable("cwVender", gson.fromJson(vender.toString(), CwVender.class));
        } else {
            msg = activityHandler.obtainMessage(GoodsListActivity.LOAD_BRAND_ENTRANCE_INFO_SUCCESS_NODATA);
        }
        msg.sendToTarget();
    }

    /** "k=v,k=v" to a map; "pagesize" is sent as "pageSize". */
    static Map<String, String> toParamsMap(String toParams) {
        Map<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(toParams)) {
            for (String pair : toParams.split(",")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    map.put("pagesize".equals(kv[0].trim()) ? "pageSize" : kv[0].trim(), kv[1]);
                }
            }
        }
        return map;
    }

    /** Asks for one page of the search with the sort and filters. */
    public static class SearchPresenter extends BaseGoodsListPresenter<IBaseGoodsListView> {

        private final String functionId;
        final Map<String, String> params;
        final Map<String, String> filterMap = new HashMap<String, String>();
        int sortType = 1;
        String body;

        SearchPresenter(IBaseGoodsListView view, String functionId, Map<String, String> params) {
            super(view);
            this.functionId = functionId;
            this.params = params;
        }

        @Override
        public String getPromotionId() {
            return "";
        }

        void search(boolean isRefresh) {
            if (isRefresh) {
                page = 1;
            }
            if (body != null) {
                try {
                    String json = new JSONObject(body).put("page", page).toString();
                    HttpUtil.getGoodsList(new GoodsListCommonListener(isRefresh), mGoodsListView.getMyActivity(),
                            functionId, json, String.valueOf(page));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
            HashMap<String, String> request = new HashMap<String, String>(params);
            request.putAll(filterMap);
            request.put("page", String.valueOf(page));
            request.put("sortType", String.valueOf(sortType));
            if (!request.containsKey("pageSize")) {
                request.put("pageSize", String.valueOf(pageSize));
            }
            loadData(isRefresh, functionId, request);
        }
    }
}
