/*
 * Loads one category's detail and its paged SKU list, adds items to the cart, and reports each
 * result to an ICategoryGoodListFragmentView. The detail listener usually calls loadData(true)
 * once it finishes, whether or not the detail arrived, so the list request follows the detail
 * request. It does not do so when a type-1 category reports a second level. loadData sends page
 * and isNoStock, and each successful list reply overwrites page, pageCount and isNoStock, so later
 * requests carry the server's last values. Exposure tracking reports which ware rows are visible.
 */
package com.jd.b2b.category.pages.goodlist;

import com.jd.b2b.category.entity.MultipleCategoryGoodListModel;
import com.jd.b2b.category.enventbus.CategoryEvenBus;
import com.jd.b2b.category.pages.goodlist.utils.CategoryUtils;
import com.jd.b2b.category.response.ResponseCategoryDetail;
import com.jd.b2b.category.response.ResponseCatgorySkus;
import com.jd.b2b.component.exposure.ExposureHelper;
import com.jd.b2b.component.exposure.data.BaseExposureData;
import com.jd.b2b.component.exposure.data.CategorySkuExposureData;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.data.DataManager;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.AddCart;
import com.jd.b2b.modle.WareInfo;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 获取分类商品列表
 * </pre>
 */

public class CategoryGoodListFragmentPersenter {
    /**
     * These values are compared with categoryType in the detail listener. Only CATEGOTY_TYPE_1
     * changes the flow, by broadcasting sub-categories and possibly stopping there.
     */
    public static int CATEGOTY_TYPE_1 = 1;
    public static int CATEGOTY_TYPE_2 = 2;
    public static int CATEGOTY_TYPE_3 = 3;
    public static int CATEGOTY_TYPE_pinpai = 4;//品牌
    //页面布局相关数据
    public int list_top_type = CategoryUtils.LIST_TYPE_BANNER;
    public boolean hasBanner = false;
    //1.通过外部获取的数据
    public String cid;
    public String category_cid;
    public String brandId;
    /**
     * Captured by the detail listener when the request is made, and later passed back to the view
     * with the parsed detail.
     */
    public int categoryType;
    protected ICategoryGoodListFragmentView mGoodsListView;
    //2.自己维护的数据
    public int page = 1;
    /**
     * Reset to 0 on refresh, sent as a request parameter, and replaced by the server's value on
     * each successful reply.
     */
    public int isNoStock = 0;
    public int pageCount = 1;
    public int pageSize = 10;
    /*控制是否能加载更多*/
    protected boolean canLoadMorePager = true;
    /*商品页的曝光Helper*/
    public ExposureHelper categoryGoodsExposureHelper;

    public CategoryGoodListFragmentPersenter(ICategoryGoodListFragmentView listView) {
        mGoodsListView = listView;
        categoryGoodsExposureHelper = new ExposureHelper("Category_ProductList_Expo", "CategoryList_Main", "分类页");
    }

    //刷新顶部的轮播图和品牌馆列表
    public void notifyListTop() {
        // Refreshes the top two rows, each only if it exists. A one-item adapter refreshes only
        // position 0, and an empty one refreshes nothing.
        if (mGoodsListView.getBaseFragment().loadmore_recycler_view.getAdapter().getItemCount() > 0) {
            mGoodsListView.getBaseFragment().loadmore_recycler_view.getAdapter().notifyItemChanged(0);
        }
        if (mGoodsListView.getBaseFragment().loadmore_recycler_view.getAdapter().getItemCount() > 1) {
            mGoodsListView.getBaseFragment().loadmore_recycler_view.getAdapter().notifyItemChanged(1);
        }

    }

    //商品详情
    public void clickItem(String skuid) {
        //还么有添加商品详情
    }

    //请求分类详情
    public void loadCategoryDetail() {
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setFunctionId("one.categoryDetail");
        // The listener keeps the cid and categoryType values from request time, so a reply is
        // handled with the values it was requested for.
        setting.setListener(new CategoryDetailCommonListener(cid, categoryType));
        setting.setEffect(1);
        setting.setForeverCache(false);
        setting.setNetError(false);
        setting.putJsonParam("cid", cid);
        mGoodsListView.getMyActivity()
                .getHttpGroupaAsynPool().add(setting);
    }

    public void loadData(boolean isRefresh) {
        loadData(isRefresh, true);
    }


    /**
     * A refresh clears the paging state before the parameters are read. Otherwise the current page
     * and isNoStock fields are sent as they stand.
     */
    public void loadData(boolean isRefresh, boolean showFrist) {
        if (isRefresh) {
            isNoStock = 0;
            page = 1;
        }
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setFunctionId("one.categorySkus");
        setting.setListener(new CategoryGoodListFragmentPersenter.GoodsListCommonListener(isRefresh));

        //仅在刷新且需要时显示加载效果
        setting.setEffect(isRefresh && showFrist ? 1 : 0);
        setting.setForeverCache(false);
        setting.setNetError(true);
        setting.putJsonParam("cid", cid);
        setting.putJsonParam("brandId", brandId);
        setting.putJsonParam("page", page + "");
        setting.putJsonParam("isNoStock", isNoStock + "");
        setting.putJsonParam("pageSize", 10 + "");
        mGoodsListView.getMyActivity()
                .getHttpGroupaAsynPool().add(setting);
    }

    //加入购物车
    public void addCartItem(final WareInfo wareInfo, final int[] cood, final String skuId, int num, String vkey) {
        // The cart call takes a list, but only the single skuId is ever sent.
        ArrayList<String> list = new ArrayList<String>();
        list.add(skuId);
        HttpUtil.AddCart(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                try {
                    JSONObjectProxy jsonObject = httpResponse.getJSONObject();
                    AddCart carItemModle = new AddCart(jsonObject);

                    // On success, the ware is marked as added and the caller's cood is handed back
                    // unchanged to onAddCartSucess. A parse failure falls to the catch block and
                    // reports a fixed message.
                    if (carItemModle.getData().getSuccess()) {
                        //保存状态
                        if (wareInfo != null) {
                            wareInfo.setAdded(true);
                        }
                        mGoodsListView.getMyActivity().post(() -> mGoodsListView.onAddCartSucess(cood));
                    } else {
                        mGoodsListView.getMyActivity().post(() -> mGoodsListView.onAddCartError(carItemModle.getData().getMessage()));
                    }
                } catch (Exception e) {//服务异常
                    e.printStackTrace();
                    mGoodsListView.getMyActivity().post(() -> mGoodsListView.onAddCartError("商品无法添加到购物车"));
                }

            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                mGoodsListView.onAddCartError("商品无法添加到购物车");
            }
        }, (MyActivity) mGoodsListView.getBaseFragment().getActivity(), list, num, vkey);


    }

    //处理商品列表曝光
    public void dealCategoryGoodsExposureMd(int indexCount, int lastposition) {
        if (null != categoryGoodsExposureHelper) {
            // Both bounds must be valid before scanning, and lastposition must be above 0. Any
            // other range ends all current exposure.
            if (lastposition > 0 && indexCount >= 0) {
                List<BaseExposureData> exposureDataList = new ArrayList<>();
                // The scan is inclusive of lastposition and keeps only ware rows, reported with
                // 1-based positions. For example, indexCount 2 and lastposition 5 with three ware
                // rows gives onExposure(3, 5, list). The end of the range comes from the count,
                // not from lastposition.
                for (int i = indexCount; i <= lastposition; i++) {
                    MultipleCategoryGoodListModel productItem = mGoodsListView.getData(i);
                    if (null != productItem && productItem.mutipleItemType == MultipleCategoryGoodListModel.MultipleItem_wareinfo) {
                        exposureDataList.add(new CategorySkuExposureData(i + 1, productItem.wareInfo));
                    }
                }
                if (exposureDataList.size() > 0) {
                    categoryGoodsExposureHelper.onExposure(indexCount + 1, exposureDataList.size() + indexCount, exposureDataList);
                } else {
                    //取消曝光
                    categoryGoodsExposureHelper.finishAllExposure();
                }
            } else {
                //取消曝光
                categoryGoodsExposureHelper.finishAllExposure();
            }
        }
    }

    class CategoryDetailCommonListener implements HttpGroup.OnCommonListener {
        private String cid;
        private int categoryType;

        public CategoryDetailCommonListener(String cid, int categoryType) {
            this.categoryType = categoryType;
            this.cid = cid;
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            try {
                String detailjosn = httpResponse.getString();
                ResponseCategoryDetail categoryDetail = GsonUtil.GsonToBean(detailjosn, ResponseCategoryDetail.class);
                // An unsuccessful detail reply posts nothing to the view, but the list is still
                // loaded below.
                if (categoryDetail.isSucess()) {
                    if (categoryType == CATEGOTY_TYPE_1) {
                        //通知子分类数据
                        CategoryEvenBus evenBus = new CategoryEvenBus();
                        evenBus.categoryInfos = categoryDetail.data.subCatInfos;
                        EventBus.getDefault().post(evenBus);
                        // When a second level is already set, the method returns from inside the
                        // try block. In that case parseDetail, the view callback and
                        // loadData(true) are all skipped, and only the sub-category event is
                        // posted.
                        if (DataManager.getInstance().getCategoryLever2() != 0) {
                            //有二级分类
                            return;
                        }
                    }
                    // The detail is parsed by type before the view receives it on the activity.
                    CategoryUtils.parseDetail(categoryDetail.data, categoryType);
                    mGoodsListView.getMyActivity().post(() -> mGoodsListView.onLoadCategoryDetailSucess(cid, categoryType, categoryDetail.data));
                }
            } catch (Exception e) {
                // Parsing errors are swallowed so that the list request below still runs.
                e.printStackTrace();
            }
            //分类详情加载完成后，再去请求商品列表
            loadData(true);

        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
            //分类详情加载失败后，仍去请求商品列表
            loadData(true);
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        }


    }

    public class GoodsListCommonListener implements HttpGroup.OnCommonListener {
        private boolean isRefresh;

        public GoodsListCommonListener(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            // Parsing and every view update run inside the posted block, so the paging fields are
            // also written there.
            mGoodsListView.getMyActivity().post(() -> {
            try {
                String json = httpResponse.getString();
                ResponseCatgorySkus listData = GsonUtil.GsonToBean(json, ResponseCatgorySkus.class);
                // A refresh renews the exposure ID before the success check, so even a failed
                // refresh starts a new exposure ID.
                if (isRefresh && categoryGoodsExposureHelper != null) {
                    /*如果是刷新页面，刷新唯一ID*/
                    categoryGoodsExposureHelper.refreshUniqueId();
                }
                if (listData.dataIsSucess()) {
                    isNoStock = listData.data.isNoStock;
                    pageCount = listData.data.pageCount;
                    page = listData.data.page;
                    canLoadMorePager = page < pageCount;
                    // A refresh replaces the list, and a later page is appended to it.
                    if (isRefresh) {
                        mGoodsListView.setListData(CategoryUtils.parseCategoryGoodList(listData.data));
                    } else {
                        mGoodsListView.addListData(CategoryUtils.parseCategoryGoodList(listData.data));
                    }
                } else {
                    mGoodsListView.onLoadError(listData.getMessage());
                    // A non-success reply only reports its message. It calls onLoadEnd before
                    // returning and leaves the list as it was.
                    mGoodsListView.onLoadEnd();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                mGoodsListView.onLoadError("获取数据失败");
                if (isRefresh) {
                    mGoodsListView.setListData(null);
                } else {
                    mGoodsListView.addListData(null);
                }
            }
            mGoodsListView.onLoadEnd();
            });
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
            mGoodsListView.getMyActivity().post(() -> {
            // A network failure also passes null to set or add, and then ends the load. No error
            // message is shown on this path.
            if (isRefresh) {
                mGoodsListView.setListData(null);
            } else {
                mGoodsListView.addListData(null);
            }
            mGoodsListView.onLoadEnd();
            });

        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }

    }
}
