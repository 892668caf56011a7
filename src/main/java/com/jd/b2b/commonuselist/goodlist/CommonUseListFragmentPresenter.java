/*
 * Drives a paged list of goods followed by a paged recommendation list, and handles the actions a
 * user takes on each item. loadGoodList fetches goods pages and tags each item with a display type
 * and a running position. When the server reports no more goods pages, it switches to
 * loadRecommondGoodList. Recommendations are always cached in the module but only added to the
 * view in normal mode. changeShowNormalOrEasy rewrites the shown list in place when the mode
 * flips, and dealRecommandExposureMd sorts the visible items by type into three exposure helpers.
 * The state shared by all of these is the module's paging flags, the presenter's item_potion
 * counter and the view's list.
 */
package com.jd.b2b.commonuselist.goodlist;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.jd.b2b.R;
import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.common.widget.gooditemnormal.GoodListItemNormalUtils;
import com.jd.b2b.common.widget.gooditemnormal.IAddGoodToCartLinstener;
import com.jd.b2b.commonuselist.entity.EventAddSucess;
import com.jd.b2b.commonuselist.entity.ResponseCommonGoodList;
import com.jd.b2b.commonuselist.goodlist.request.GoodListRequestEntitiy;
import com.jd.b2b.commonuselist.goodlist.request.RecommonRequestEntitiy;
import com.jd.b2b.component.exposure.data.BaseExposureData;
import com.jd.b2b.component.exposure.data.CommonListExposureData;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.lib.ui.dialog.DialogUtil;
import com.jd.b2b.modle.AddCart;
import com.jd.b2b.modle.ProductFavObj;
import com.jd.b2b.modle.ProductSkusNotic;
import com.jd.b2b.request.ProductDetailRequest;
import com.jd.b2b.request.ProductFavRequest;
import com.jd.b2b.shoppingcart.entity.WareInfoEntityNormal;
import com.jd.b2b.shoppingcart.utils.HttpUtilCart;
import com.weltetia.common.utils.ActivityUtils;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter builds no UI itself. Every visible change goes through viewInterface, and paging,
 * mode and filter state live in the module, except the position counter item_potion.
 */
public class CommonUseListFragmentPresenter {
    /**
     * Read by every PatchProxy guard below. When the proxy reports isSupported, the guarded method
     * returns at once, or returns the proxy's result, without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 展示view
     */
    private CommonUseListFragmentView viewInterface;
    /**
     * 数据model
     */
    public CommonUseListFragmentModule commonUseListFragmentModule;


    /**
     * Running position stamped onto each tagged item. It is reset to 0 on refresh and again when
     * the goods list runs out, so recommendation positions restart from 0. The recommendation
     * loader also reads item_potion == 0 to mean it is handling the first recommendation page.
     */
    private int item_potion;

    /**
     * The module is created here from page_type, and the view reference is kept for the
     * presenter's whole life. Both are used without null checks almost everywhere below.
     */
    public CommonUseListFragmentPresenter(CommonUseListFragmentView viewInterface, int page_type) {
        this.viewInterface = viewInterface;
        this.commonUseListFragmentModule = new CommonUseListFragmentModule(page_type);

    }

    /**
     * 是否还可以加载更多
     */
    public boolean canLoadMorePager() {
        // With no module there is no paging state to consult, so the answer defaults to true.
        if (this.commonUseListFragmentModule == null) {
            return true;
        }
        // More remains while either section has pages left. The goods list is drained first, and
        // its flag is cleared before recommendations start loading.
        return commonUseListFragmentModule.canLoadMoreGoodList || commonUseListFragmentModule.canLoadMoreRecommon;
    }

    /**
     * 停止曝光
     */
    public void onPauseExposureHelper() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1372, new Class[0], void.class).isSupported) {
            return;
        }
        // The goods and recommendation helpers are used unguarded, but the easy-mode text helper
        // may be null and is checked first.
        commonUseListFragmentModule.exposureHelperGoodsList.onPause();
        commonUseListFragmentModule.exposureHelperRecommonList.onPause();
        if (commonUseListFragmentModule.exposureHelperGoodsList_text != null) {
            commonUseListFragmentModule.exposureHelperGoodsList_text.onPause();
        }
    }

    /**
     * 开启曝光
     */
    public void onResumeExposureHelper() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1373, new Class[0], void.class).isSupported) {
            return;
        }
        // This mirrors onPauseExposureHelper, including the null check on the optional text
        // helper.
        commonUseListFragmentModule.exposureHelperGoodsList.onResume();
        commonUseListFragmentModule.exposureHelperRecommonList.onResume();
        if (commonUseListFragmentModule.exposureHelperGoodsList_text != null) {
            commonUseListFragmentModule.exposureHelperGoodsList_text.onResume();
        }
    }


    /**
     * 上报当前完整可见商品的曝光
     */
    public void dealRecommandExposureMd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1374, new Class[0], void.class).isSupported) {
            return;
        }
        // With an empty or null list nothing is reported, and the helpers are not told to finish
        // either.
        if (viewInterface.getListData() == null || viewInterface.getListData().size() <= 0) {
            return;
        }
        // Layout-manager positions include header rows, so the header count is subtracted to get
        // list indices. For example, with 1 header and the first fully visible row at position 3,
        // indexStart is 2. If the header itself is visible the result is negative, which is
        // clamped to 0 below.
        int indexStart = viewInterface.getGridLayoutManager().findFirstCompletelyVisibleItemPosition() - viewInterface.getHeadCount();
        int indexEnd = viewInterface.getGridLayoutManager().findLastCompletelyVisibleItemPosition() - viewInterface.getHeadCount();
        List<BaseExposureData> mListData = new ArrayList<>();
        List<BaseExposureData> mListData_text = new ArrayList<>();
        List<BaseExposureData> mListData_recomond = new ArrayList<>();

        if (indexStart < 0) {
            indexStart = 0;
        }
        // The second bound keeps footer rows, whose positions run past the data, from indexing
        // outside the list.
        for (; indexStart <= indexEnd && indexStart < viewInterface.getListData().size(); indexStart++) {
            WareInfoEntityNormal wareInfoEntity = viewInterface.getListData().get(indexStart);
            // Types 0 and 1 (normal mode) and type 2 (easy mode) take their list index + 1 as
            // posId. Recommendations (type 4) take their own item_potion + 1, so they are numbered
            // within their section. Types 3 and 5 are never reported.
            if (wareInfoEntity.getMultiple_type() == 0 || wareInfoEntity.getMultiple_type() == 1) {
                mListData.add(new CommonListExposureData(indexStart + 1, wareInfoEntity));
            } else if (wareInfoEntity.getMultiple_type() == 4) {
                mListData_recomond.add(new CommonListExposureData(wareInfoEntity.item_potion + 1, wareInfoEntity));
            } else if (wareInfoEntity.getMultiple_type() == 2) {
                mListData_text.add(new CommonListExposureData(indexStart + 1, wareInfoEntity));
            }
        }
        if (mListData.size() > 0) {
            // The end position assumes consecutive posIds. For example, five goods starting at
            // posId 3 report the range 3..7. When no item of a kind is visible, that helper's
            // exposures are finished instead.
            commonUseListFragmentModule.exposureHelperGoodsList.onExposure(mListData.get(0).posId, (mListData.get(0).posId + mListData.size() - 1), mListData);
        } else {
            commonUseListFragmentModule.exposureHelperGoodsList.finishAllExposure();
        }
        if (commonUseListFragmentModule.exposureHelperGoodsList_text != null) {
            if (mListData_text.size() > 0) {
                commonUseListFragmentModule.exposureHelperGoodsList_text.onExposure(mListData_text.get(0).posId, (mListData_text.get(0).posId + mListData_text.size() - 1), mListData_text);
            } else {
                commonUseListFragmentModule.exposureHelperGoodsList_text.finishAllExposure();
            }
        }
        if (mListData_recomond.size() > 0) {
            commonUseListFragmentModule.exposureHelperRecommonList.onExposure(mListData_recomond.get(0).posId, (mListData_recomond.get(0).posId + mListData_recomond.size() - 1), mListData_recomond);
        } else {
            commonUseListFragmentModule.exposureHelperRecommonList.finishAllExposure();
        }
    }

    /**
     * 通知view 刷新数据
     */
    private void notifyDataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1375, new Class[0], void.class).isSupported) {
            return;
        }
        viewInterface.notifyDataSetChanged();
    }


    /**
     * 加载列表数据
     *
     * @param isRefresh 是否是刷新
     */
    public void loadGoodList(final boolean isRefresh) {
        // The boolean is boxed as a Byte (1 or 0) for the proxy call.
        if (PatchProxy.proxy(new Object[]{new Byte((byte) (isRefresh ? 1 : 0))}, this, changeQuickRedirect, false, 1376, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // The module's init() is called and the counter zeroed before the request entity is read,
        // so a refresh starts paging and positions over.
        if (isRefresh) {
            commonUseListFragmentModule.init();
            item_potion = 0;
        }
        // A load-more after the goods list is exhausted goes straight to the recommendation
        // section, and the goods request is never sent.
        if (!isRefresh && !commonUseListFragmentModule.canLoadMoreGoodList) {
            //加载推荐列表
            loadRecommondGoodList(isRefresh);
            return;
        }
        // The listener captures this entity and writes the server's status, page and pageCount
        // back into it on success.
        GoodListRequestEntitiy entitiy = commonUseListFragmentModule.getGoodListRequestEntitiy();
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setFunctionId(entitiy.functionId);
        setting.putJsonParam("cids", entitiy.cids);
        setting.putJsonParam("brandIds", entitiy.brandIds);
        setting.putJsonParam("status", entitiy.status);
        setting.putJsonParam("page", entitiy.page);
        setting.putJsonParam("pageSize", entitiy.pageSize);
        setting.putJsonParam("stockFlag", entitiy.stockFlag);
        setting.putJsonParam("promotionFlag", entitiy.promotionFlag);
        // Effect is 1 only for a refresh; load-more requests pass 0.
        setting.setEffect(isRefresh ? 1 : 0);
        setting.setListener(new HttpGroup.OnCommonListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }

            @Override
            public void onEnd(HttpGroup.HttpResponse response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1387, new Class[]{HttpGroup.HttpResponse.class}, void.class).isSupported) {
                    return;
                }
                String showMsg = "";
                try {
                    // A null or malformed body throws inside the try. It ends in the catch and
                    // falls through to the generic data_error toast.
                    ResponseCommonGoodList responseEntity = GsonUtil.gsonToBean(response.getString(), ResponseCommonGoodList.class);
                    if (responseEntity.dataIsSucess()) {
                        //给数据打标记
                        for (int index = 0; responseEntity.data.wareInfoList != null && index < responseEntity.data.wareInfoList.size(); index++) {
                            WareInfoEntityNormal wareInfoEntityNormal = responseEntity.data.wareInfoList.get(index);
                            if (!commonUseListFragmentModule.showIsNormalOrEasy) {
                                wareInfoEntityNormal.setMultiple_type(2);
                            } else {
                                if (wareInfoEntityNormal.status == 2) {
                                    wareInfoEntityNormal.setMultiple_type(1);
                                } else {
                                    wareInfoEntityNormal.setMultiple_type(0);
                                }
                            }
                            wareInfoEntityNormal.item_potion = item_potion;
                            item_potion++;
                        }
                        //显示空view
                        if (isRefresh && (!responseEntity.canLoadMore() && (responseEntity.data.wareInfoList == null || responseEntity.data.wareInfoList.size() == 0))) {
                            if (commonUseListFragmentModule.filterModel == null || commonUseListFragmentModule.filterModel.isDefault()) {
                                viewInterface.showOrDissmiss(false);
                            }
                            responseEntity.data.wareInfoList = new ArrayList<>();
                            WareInfoEntityNormal wareInfoEntityNormal = commonUseListFragmentModule.getMultipleCommon(3);
                            responseEntity.data.wareInfoList.add(wareInfoEntityNormal);
                        } else {
                            viewInterface.showOrDissmiss(true);
                        }
                        // A refresh replaces the view's list, while load-more appends to it.
                        if (isRefresh) {
                            viewInterface.setListData(responseEntity.data.wareInfoList);
                        } else {
                            viewInterface.addListData(responseEntity.data.wareInfoList);
                        }
                        entitiy.status = responseEntity.data.status;
                        entitiy.page = responseEntity.data.page;
                        entitiy.pageCount = responseEntity.data.pageCount;
                        // This order matters. canLoadMoreGoodList must be false before
                        // loadRecommondGoodList runs, because hasContRecommonItem returns true
                        // while it is set and the first recommendation page would then be dropped.
                        // onLoadEnd is left to the recommendation path.
                        if (!responseEntity.canLoadMore()) {
                            //加载推荐的列表
                            commonUseListFragmentModule.canLoadMoreGoodList = false;
                            item_potion = 0;
                            loadRecommondGoodList(true);
                        } else {
                            viewInterface.onLoadEnd();
                        }
                        // Returning here skips the error toast and the onLoadEnd call below, which
                        // serve only the failure paths.
                        return;
                    } else {
                        // A failed result carries the server's message. If it is empty, the shared
                        // data_error string is shown instead.
                        showMsg = responseEntity.getMessage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(showMsg)) {
                    ToastUtils.showToast(R.string.data_error);
                } else {
                    ToastUtils.showToast(showMsg);
                }
                // Every failure path ends loading so the list stops its spinner even though no
                // data arrived.
                viewInterface.onLoadEnd();
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 1388, new Class[]{HttpGroup.HttpError.class}, void.class).isSupported) {
                    return;
                }
                // Network errors end loading before the toast, the same as a parse failure.
                viewInterface.onLoadEnd();
                ToastUtils.showToast(R.string.data_error);
            }
        });
        setting.setForeverCache(false);
        setting.setNetError(false);
        // The request is queued on the activity's asynchronous pool. Both callbacks run later,
        // after this method has returned.
        viewInterface.getMyActivity().getHttpGroupaAsynPool().add(setting);
    }

    /**
     * 加载推荐的列表
     */
    private void loadRecommondGoodList(boolean isRefresh) {
        if (PatchProxy.proxy(new Object[]{new Byte((byte) (isRefresh ? 1 : 0))}, this, changeQuickRedirect, false, 1377, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // A request is made in normal mode, or in easy mode only while nothing is cached yet. Once
        // easy mode has a cache, it just ends loading, since easy mode never shows recommendations
        // and the cache is restored when normal mode returns.
        if (commonUseListFragmentModule.showIsNormalOrEasy || commonUseListFragmentModule.mListDataRecomond.size() == 0) {
            // When the recommendation pages are exhausted, only onLoadEnd is called.
            if (!commonUseListFragmentModule.canLoadMoreRecommon) {
                viewInterface.onLoadEnd();
                return;
            }
            //加载推荐的列表
            RecommonRequestEntitiy entitiy = commonUseListFragmentModule.getRecommonRequestEntitiy();
            HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
            setting.setFunctionId(entitiy.functionId);
            setting.putJsonParam("page", entitiy.page);
            setting.putJsonParam("pageSize", entitiy.pageSize);
            // Unlike the goods request, this one turns off user notification and turns on
            // network-error handling.
            setting.setEffect(0);
            setting.setNotifyUser(false);
            setting.setListener(new HttpGroup.OnCommonListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
                }

                @Override
                public void onEnd(HttpGroup.HttpResponse response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1389, new Class[]{HttpGroup.HttpResponse.class}, void.class).isSupported) {
                        return;
                    }
                    String showMsg = "";
                    try {
                        ResponseCommonGoodList responseEntity = GsonUtil.gsonToBean(response.getString(), ResponseCommonGoodList.class);


                        if (responseEntity.dataIsSucess()) {
                            // The append is skipped when hasContRecommonItem says the page is
                            // already present or the goods list is still paging. The page and
                            // pageCount below are updated either way.
                            if (!hasContRecommonItem(responseEntity.data.wareInfoList)) {
                                //第一页插入推荐标题项
                                if (item_potion == 0 && responseEntity.data.wareInfoList != null && responseEntity.data.wareInfoList.size() > 0) {
                                    WareInfoEntityNormal wareInfoEntityNormal = commonUseListFragmentModule.getMultipleCommon(5);
                                    responseEntity.data.wareInfoList.add(0, wareInfoEntityNormal);
                                }
                                //没有推荐数据
                                if (responseEntity.data.wareInfoList == null || responseEntity.data.wareInfoList.size() == 0) {
                                    commonUseListFragmentModule.canLoadMoreRecommon = false;
                                    viewInterface.onLoadEnd();
                                    return;
                                }

                                //给数据打标记
                                for (int index = item_potion == 0 ? 1 : 0; responseEntity.data.wareInfoList != null && index < responseEntity.data.wareInfoList.size(); index++) {
                                    WareInfoEntityNormal wareInfoEntityNormal = responseEntity.data.wareInfoList.get(index);
                                    wareInfoEntityNormal.setMultiple_type(4);
                                    wareInfoEntityNormal.item_potion = item_potion;
                                    item_potion++;
                                }

                                //如果是显示标准线模式
                                if (commonUseListFragmentModule.showIsNormalOrEasy) {
                                    viewInterface.addListData(responseEntity.data.wareInfoList);
                                }
                                //缓存推荐数据
                                commonUseListFragmentModule.mListDataRecomond.addAll(responseEntity.data.wareInfoList);

                            }
                            entitiy.page = responseEntity.data.page;
                            entitiy.pageCount = responseEntity.data.pageCount;
                            if (!responseEntity.canLoadMore()) {
                                // The server's page info decides exhaustion here, in addition to
                                // the empty-page check above.
                                commonUseListFragmentModule.canLoadMoreRecommon = false;
                            }
                            viewInterface.onLoadEnd();
                            return;
                        } else {
                            showMsg = responseEntity.getMessage();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Error handling matches the goods loader: the server message if present, else
                    // data_error, then onLoadEnd.
                    if (TextUtils.isEmpty(showMsg)) {
                        ToastUtils.showToast(R.string.data_error);
                    } else {
                        ToastUtils.showToast(showMsg);
                    }
                    viewInterface.onLoadEnd();
                }

                @Override
                public void onError(HttpGroup.HttpError httpError) {
                    if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 1390, new Class[]{HttpGroup.HttpError.class}, void.class).isSupported) {
                        return;
                    }
                    viewInterface.onLoadEnd();
                    ToastUtils.showToast(R.string.data_error);
                }
            });
            setting.setForeverCache(false);
            setting.setNetError(true);
            viewInterface.getMyActivity().getHttpGroupaAsynPool().add(setting);
        } else {
            // This is the easy-mode-with-cache branch. Nothing is fetched and loading simply ends.
            viewInterface.onLoadEnd();
        }
    }

    /**
     * 更改 展示模型 标准线还是 精简线
     */
    public boolean changeShowNormalOrEasy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1378, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The flag is flipped first, and the new value is returned; true means normal mode, as the
        // tagging in loadGoodList shows. If the view's list is null, the flag still flips but
        // nothing is redrawn.
        commonUseListFragmentModule.showIsNormalOrEasy = !commonUseListFragmentModule.showIsNormalOrEasy;

        ArrayList<WareInfoEntityNormal> mListData = viewInterface.getListData();
        //当前数据不为空
        if (mListData != null) {
            //重新构造数据
            if (!commonUseListFragmentModule.showIsNormalOrEasy) {
                // The loop walks backwards so that removing an entry does not shift entries not
                // yet visited. Recommendation rows (4) and their header (5) are dropped, and types
                // 0 and 1 become 2. The type-3 empty row is left unchanged.
                for (int index = mListData.size() - 1; index > -1; index--) {
                    final WareInfoEntityNormal wareInfoEntity = mListData.get(index);
                    if (wareInfoEntity.getMultiple_type() == 4 || wareInfoEntity.getMultiple_type() == 5) {
                        mListData.remove(index);
                    } else if (wareInfoEntity.getMultiple_type() == 0 || wareInfoEntity.getMultiple_type() == 1) {
                        wareInfoEntity.setMultiple_type(2);
                    }
                }
            } else {
                // Type-2 rows are re-tagged by status, exactly as loadGoodList tags new items in
                // normal mode.
                for (int index = mListData.size() - 1; index > -1; index--) {
                    final WareInfoEntityNormal wareInfoEntity = mListData.get(index);
                    if (wareInfoEntity.getMultiple_type() == 2) {
                        if (wareInfoEntity.status == 2) {
                            wareInfoEntity.setMultiple_type(1);
                        } else {
                            wareInfoEntity.setMultiple_type(0);
                        }
                    }
                }
                // The cached recommendations, header included, are appended after the goods in the
                // order they were loaded.
                viewInterface.getListData().addAll(commonUseListFragmentModule.mListDataRecomond);
            }
            notifyDataSetChanged();
        }
        return commonUseListFragmentModule.showIsNormalOrEasy;
    }


    /**
     * 列表商品操作回调
     */
    public IAddGoodToCartLinstener addGoodToCartLinstener = new IAddGoodToCartLinstener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAddItemToCart(final String newSkuId, int newWareCount, View viewAddCartLoc, WareInfoEntityNormal newWareInfo) {
            if (PatchProxy.proxy(new Object[]{newSkuId, new Integer(newWareCount), viewAddCartLoc, newWareInfo}, this, changeQuickRedirect, false, 1382, new Class[]{String.class, int.class, View.class, WareInfoEntityNormal.class}, void.class).isSupported) {
                return;
            }
            ArrayList<String> skuId = new ArrayList<>();
            skuId.add(newSkuId);
            // The item and its button view go to the listener, so a success can mark the item as
            // added and report the button's screen location.
            HttpUtilCart.AddCart(new AddListener(newWareInfo, viewAddCartLoc), viewInterface.getMyActivity(), skuId, newWareCount);
            // Recommendation cards (type 4) get their own click id and description; every other
            // type shares the goods-list ones.
            String clickId = newWareInfo.getMultiple_type() == 4 ? "MyPurchase_RecommendCard_AddCart" : "PurchaseList_AddCart";
            String clickDesc = newWareInfo.getMultiple_type() == 4 ? "推荐商品卡片“加车”" : "点击商品“加车”";
            TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder(clickId, clickDesc, "PurchaseList_Main", "常用清单").setSkuId(newSkuId)
                    .addMapParam("tab_type", commonUseListFragmentModule.getTab_type())
                    .addMapParam("page_type", commonUseListFragmentModule.getPage_type())
                    .addMapParam("pos_id", commonUseListFragmentModule.getPos_id(newWareInfo, viewInterface.getListData())));
        }

        @Override
        public void onItemClick(WareInfoEntityNormal newWareInfo) {
            if (PatchProxy.proxy(new Object[]{newWareInfo}, this, changeQuickRedirect, false, 1383, new Class[]{WareInfoEntityNormal.class}, void.class).isSupported) {
                return;
            }
            // Only this callback checks for a null item; the others dereference it directly.
            if (newWareInfo == null) {
                return;
            }
            ProductDetailActivity.gotoActivity(viewInterface.getMyActivity().getThisActivity(), newWareInfo.skuId);
            String clickId = newWareInfo.getMultiple_type() == 4 ? "MyPurchase_RecommendCard" : "PurchaseList_ClickProduct";
            String clickDesc = newWareInfo.getMultiple_type() == 4 ? "推荐商品卡片点击" : "点击商品";
            TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder(clickId, clickDesc, "PurchaseList_Main", "常用清单").setSkuId(newWareInfo.skuId)
                    .addMapParam("tab_type", commonUseListFragmentModule.getTab_type())
                    .addMapParam("page_type", commonUseListFragmentModule.getPage_type())
                    .addMapParam("pos_id", commonUseListFragmentModule.getPos_id(newWareInfo, viewInterface.getListData())));
        }

        @Override
        public void onDeleteItem(WareInfoEntityNormal newWareInfo) {
            if (PatchProxy.proxy(new Object[]{newWareInfo}, this, changeQuickRedirect, false, 1384, new Class[]{WareInfoEntityNormal.class}, void.class).isSupported) {
                return;
            }
            // Deletion acts only when the module's commonType is 1. Any other value makes this
            // callback do nothing, with no request and no tracking.
            if (commonUseListFragmentModule.commonType == 1) {
                cancleProductFav(newWareInfo);
                TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("ProductFollow_Delete", "删除收藏商品", "PurchaseList_Main", "常用清单").setSkuId(newWareInfo.skuId)
                        .addMapParam("tab_type", commonUseListFragmentModule.getTab_type())
                        .addMapParam("page_type", commonUseListFragmentModule.getPage_type())
                        .addMapParam("pos_id", commonUseListFragmentModule.getPos_id(newWareInfo, viewInterface.getListData())));
            }
        }

        @Override
        public void LookLikePage(WareInfoEntityNormal newWareInfo) {
            if (PatchProxy.proxy(new Object[]{newWareInfo}, this, changeQuickRedirect, false, 1385, new Class[]{WareInfoEntityNormal.class}, void.class).isSupported) {
                return;
            }
            GoodListItemNormalUtils.gotoLinkeActivity(viewInterface.getMyActivity().getThisActivity(), newWareInfo);
            // Status 2 selects one pair of click id and description; every other status selects
            // the second pair.
            String clickId = newWareInfo.status == 2 ? "MyPurchase_undercarriage_Similar" : "MyPurchase_SoldOut_Similar";
            String clickDesc = newWareInfo.status == 2 ? "下架商品卡片「找相似」" : "无货商品卡片「找相似」";
            TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder(clickId, clickDesc, "PurchaseList_Main", "常用清单").setSkuId(newWareInfo.skuId)
                    .addMapParam("tab_type", commonUseListFragmentModule.getTab_type())
                    .addMapParam("page_type", commonUseListFragmentModule.getPage_type())
                    .addMapParam("pos_id", commonUseListFragmentModule.getPos_id(newWareInfo, viewInterface.getListData())));
        }

        @Override
        public void reachNotice(WareInfoEntityNormal newWareInfo) {
            if (PatchProxy.proxy(new Object[]{newWareInfo}, this, changeQuickRedirect, false, 1386, new Class[]{WareInfoEntityNormal.class}, void.class).isSupported) {
                return;
            }
            //加载商品到货提示
            showNotice(newWareInfo);
            // The tracking is recorded as soon as the request is queued, before its result is
            // known.
            TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("MyPurchase_SoldOut_ArrivalRemind", "无货商品卡片「到货提醒」", "PurchaseList_Main", "常用清单").setSkuId(newWareInfo.skuId)
                    .addMapParam("tab_type", commonUseListFragmentModule.getTab_type())
                    .addMapParam("page_type", commonUseListFragmentModule.getPage_type())
                    .addMapParam("pos_id", commonUseListFragmentModule.getPos_id(newWareInfo, viewInterface.getListData())));
        }
    };

    /**
     * A notice request is queued for the item's skuId, built by ProductDetailRequest.getjsonNotic.
     * ProductSkusNoticListener only shows a toast with the result and does not change the list.
     */
    public void showNotice(WareInfoEntityNormal newWareInfo) {
        if (PatchProxy.proxy(new Object[]{newWareInfo}, this, changeQuickRedirect, false, 1379, new Class[]{WareInfoEntityNormal.class}, void.class).isSupported) {
            return;
        }
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setNotifyUser(true);
        setting.setFunctionId("one.skusNotic");
        setting.setEffect(0);
        setting.setListener(new ProductSkusNoticListener());
        setting.setForeverCache(false);
        setting.setNetError(true);
        setting.setJsonParams(new ProductDetailRequest().getjsonNotic(newWareInfo.skuId));
        viewInterface.getMyActivity().getHttpGroupaAsynPool().add(setting);
    }


    /**
     * Nothing is sent until the user confirms in the two-button dialog. The item is captured so
     * that ProductFavListener can take that exact object out of the list on success.
     */
    public void cancleProductFav(final WareInfoEntityNormal wareInfoEntity) {
        if (PatchProxy.proxy(new Object[]{wareInfoEntity}, this, changeQuickRedirect, false, 1380, new Class[]{WareInfoEntityNormal.class}, void.class).isSupported) {
            return;
        }
        DialogUtil.showTwoBtnDialog(viewInterface.getMyActivity().getThisActivity(), "移出收藏夹", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1391, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
                setting.setNotifyUser(true);
                setting.setFunctionId("one.userFav");
                setting.setEffect(0);
                setting.setForeverCache(false);
                setting.setListener(new ProductFavListener(wareInfoEntity));
                // The request carries the "del" action and a one-element skuId array.
                setting.setJsonParams(new ProductFavRequest().getjson("del", new String[]{wareInfoEntity.skuId}));
                viewInterface.getMyActivity().getHttpGroupaAsynPool().add(setting);
            }
        });
    }

    /**
     * 推荐数据是否已经在列表中（商品列表还能加载更多时也视为已包含）
     */
    private boolean hasContRecommonItem(ArrayList<WareInfoEntityNormal> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1381, new Class[]{ArrayList.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // While the goods list can still page, the answer is always true, so recommendation data
        // arriving in that state is never appended or cached.
        if (commonUseListFragmentModule != null && commonUseListFragmentModule.canLoadMoreGoodList) {
            return true;
        }
        // An empty incoming page or an empty view list counts as not contained, so the page is
        // processed.
        if (list == null || list.size() == 0 || viewInterface.getListData() == null || viewInterface.getListData().size() == 0) {
            return false;
        }
        //比较新数据的最后一条与列表中已有的推荐商品
        WareInfoEntityNormal lastWareInfo = list.get(list.size() - 1);
        for (int index = viewInterface.getListData().size() - 1; index > -1; index--) {
            WareInfoEntityNormal wareInfoEntity = viewInterface.getListData().get(index);
            if (wareInfoEntity.getMultiple_type() == 4 && !TextUtils.isEmpty(lastWareInfo.skuId)
                    && !TextUtils.isEmpty(wareInfoEntity.skuId) && lastWareInfo.skuId.equals(wareInfoEntity.skuId)) {
                return true;
            }
        }
        return false;
    }

    //取消收藏listener
    public class ProductFavListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * This is the item to remove on success. The removal uses List.remove(Object), so it
         * matches by equals, and the cached recommendation list is not touched.
         */
        private WareInfoEntityNormal wareInfoEntity;

        public ProductFavListener(WareInfoEntityNormal wareInfoEntity) {
            this.wareInfoEntity = wareInfoEntity;
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1394, new Class[]{HttpGroup.HttpResponse.class}, void.class).isSupported) {
                return;
            }
            try {
                // Any exception while reading the response, such as missing data, ends in the
                // failure toast, the same as a server refusal.
                JSONObjectProxy jsonObject = response.getJSONObject();
                ProductFavObj productFavObj = new ProductFavObj(jsonObject);
                boolean isFav = productFavObj.getData().getSuccess();
                if (isFav) {
                    ToastUtils.showToast("删除成功");
                    // Only the view's list is changed, then redrawn. The module's paging state
                    // stays as it was.
                    viewInterface.getListData().remove(this.wareInfoEntity);
                    notifyDataSetChanged();
                } else {
                    ToastUtils.showToast("删除失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("删除失败");
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
            if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 1395, new Class[]{HttpGroup.HttpError.class}, void.class).isSupported) {
                return;
            }
            // A transport error shows the same failure toast as a refused deletion.
            ToastUtils.showToast("删除失败");
        }
    }


    //==================显示到货提醒==============//
    public class ProductSkusNoticListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }

        @Override
        public void onEnd(HttpGroup.HttpResponse response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1396, new Class[]{HttpGroup.HttpResponse.class}, void.class).isSupported) {
                return;
            }
            // If the activity has been destroyed, the response is dropped, because the success
            // toast below loads a drawable through that activity's resources.
            if (ActivityUtils.activityIsDestory(viewInterface.getMyActivity().getThisActivity())) {
                return;
            }
            try {
                JSONObjectProxy jsonObject = response.getJSONObject();
                ProductSkusNotic productSkusNotic = new ProductSkusNotic(jsonObject);
                ProductSkusNotic.Data data = productSkusNotic.getData();
                boolean sucess = data.getSuccess();

                if (sucess) {
                    String msg = data.getShowmsg();
                    // The server's message is preferred. The fixed text is shown only when it is
                    // empty, and both come with the success icon.
                    ToastUtils.showToast(TextUtils.isEmpty(msg) ? "如果30天内到货，会通过消息中⼼提醒您" : msg, BitmapFactory.decodeResource(viewInterface
                            .getMyActivity().getThisActivity().getResources(), R.drawable.succed));
                } else {
                    ToastUtils.showToast("到货提醒失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Parse errors and missing data fall back to the shared data_error toast.
                ToastUtils.showToast(R.string.data_error);
            }

        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
            if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 1397, new Class[]{HttpGroup.HttpError.class}, void.class).isSupported) {
                return;
            }
            ToastUtils.showToast(R.string.data_error);
        }
    }


    /************************购物车*****************************************/
    class AddListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * newWareInfo may be null and is checked before use, but viewAddCart is dereferenced on
         * success without a check.
         */
        private WareInfoEntityNormal newWareInfo;
        private View viewAddCart;

        public AddListener(WareInfoEntityNormal newWareInfo, View viewAddCart) {
            this.newWareInfo = newWareInfo;
            this.viewAddCart = viewAddCart;
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1392, new Class[]{HttpGroup.HttpResponse.class}, void.class).isSupported) {
                return;
            }
            boolean success = false;
            String msg = "";
            // A missing JSON body or missing data object skips to the generic failure toast and
            // onLoadEnd at the end.
            JSONObjectProxy jsb = response.getJSONObject();
            if (jsb != null) {
                AddCart addCart = new AddCart(jsb);
                if (addCart.getData() != null) {
                    success = addCart.getData().getSuccess();
                    if (success) {
                        msg = "商品已放入购物车";
                        ToastUtils.showToast(msg);
                        // The item is flagged as added so the list can draw it that way, and the
                        // view is then redrawn.
                        if (newWareInfo != null) {
                            newWareInfo.isAdded = true;
                            notifyDataSetChanged();
                        }
                        notifyDataSetChanged();
                        viewInterface.onLoadEnd();
                        // The add button's on-screen coordinates are posted on the default
                        // EventBus in an EventAddSucess for any subscriber.
                        int location[] = new int[2];
                        viewAddCart.getLocationOnScreen(location);
                        EventBus.getDefault().post(new EventAddSucess(location));
                        return;
                    } else {
                        // A refusal shows the server's message, or a fixed fallback if it is
                        // empty. This path returns without calling onLoadEnd.
                        msg = addCart.getData().getMessage();
                        if (TextUtils.isEmpty(msg)) {
                            msg = "商品无法加入购物车";
                        }
                        ToastUtils.showToast(msg);
                        return;
                    }
                }
            }
            viewInterface.onLoadEnd();
            msg = "商品加入购物车失败";
            ToastUtils.showToast(msg);
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
            if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 1393, new Class[]{HttpGroup.HttpError.class}, void.class).isSupported) {
                return;
            }
            // A transport error ends loading and shows the same failure text as the fall-through
            // case in onEnd.
            viewInterface.onLoadEnd();
            String msg = "商品加入购物车失败";
            ToastUtils.showToast(msg);
        }
    }
}
