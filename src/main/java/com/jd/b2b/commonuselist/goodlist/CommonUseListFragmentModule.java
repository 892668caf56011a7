/*
 * Holds the list state that the presenter reads and writes: request entities for the goods list
 * and for recommendations, the active filter, load-more flags, recommended items and the display
 * mode. The constructor stores commonType, then init builds fresh request entities and clears
 * recommendation state, and initExposureHelper picks exposure trackers for that type. Most getters
 * derive tracking labels from commonType or showIsNormalOrEasy, and getPos_id gives an item's
 * reported position.
 */
package com.jd.b2b.commonuselist.goodlist;

import com.jd.b2b.commonuselist.filter.FilterViewHelper;
import com.jd.b2b.commonuselist.goodlist.request.GoodListRequestEntitiy;
import com.jd.b2b.commonuselist.goodlist.request.RecommonRequestEntitiy;
import com.jd.b2b.component.exposure.ExposureHelper;
import com.jd.b2b.shoppingcart.entity.WareInfoEntityNormal;

import java.util.ArrayList;

/**
 * 模型层
 * 在这里保存数据，原则上，modle不直接调用view层，通过persenter间接调用
 */

public class CommonUseListFragmentModule {

    /**
     * Stored as an entity's multiple type and used directly as adapter view types by the fragment;
     * type 4 is the only one drawn at half width.
     */
    public static final int MULTIPLECOMMON_NORMAL_GOODITEM = 0;
    public static final int MULTIPLECOMMON_NORMAL_GOODITEM_OFFLINE = 1;
    public static final int MULTIPLECOMMON_NORMAL_GOODITEM_TEXT = 2;
    public static final int MULTIPLECOMMON_NORMAL_NOGOODLIST = 3;
    public static final int MULTIPLECOMMON_RECOMMOND_GOODITEM = 4;
    public static final int MULTIPLECOMMON_RECOMMOND_TITLE = 5;

    private GoodListRequestEntitiy goodListRequestEntitiy;
    private RecommonRequestEntitiy recommonRequestEntitiy;
    /**
     * Set by the fragment on a filter refresh; it is null during construction, so the first init
     * passes a null filter to the goods request.
     */
    public FilterViewHelper.FilterModel filterModel;

    public ExposureHelper exposureHelperGoodsList;
    public ExposureHelper exposureHelperGoodsList_text;
    public ExposureHelper exposureHelperRecommonList;

    /**
     * 请求接口查询参数
     */

    public int commonType;

    public CommonUseListFragmentModule(int commonType) {
        this.commonType = commonType;
        // init runs after the field initializers, so mListDataRecomond already exists when init
        // clears it.
        init();
        initExposureHelper();
    }

    private void initExposureHelper() {
        // Purchase gets all three helpers. Favourites gets no text helper, leaving
        // exposureHelperGoodsList_text null, and any other type leaves all three null.
        switch (commonType) {
            case CommonUseListFragment.COMMON_TYPE_PURCHASE:
                exposureHelperGoodsList = new ExposureHelper("MyPurchase_PurchaseList_Expo", "PurchaseList_MyPurchase", "滑动常购列表");
                exposureHelperRecommonList = new ExposureHelper("PurchaseRecommend_ProductList_Expo", "PurchaseList_PurchaseRecommend", "我的常购推荐");
                exposureHelperGoodsList_text = new ExposureHelper("MyPurchase_Text_PurchaseList_Expo", "PurchaseList_MyPurchase_Text", "我的常购文字版");
                break;
            case CommonUseListFragment.COMMON_TYPE_FAVRECOMMOND:
                exposureHelperGoodsList = new ExposureHelper("ProductFollow_ProductList_Expo", "PurchaseList_ProductFollow", "我的收藏");
                exposureHelperRecommonList = new ExposureHelper("ProductFollowRecommend_ProductList_Expo", "PurchaseList_ProductFollowRecommend", "我的收藏推荐");
                break;
        }
    }

    /**
     * Resets to a first-page state: new request entities (the goods one seeded with the current
     * filter), an empty recommendation list and both load-more flags true. Existing entities are
     * replaced, not reused.
     */
    public void init() {
        goodListRequestEntitiy = new GoodListRequestEntitiy(this.commonType);
        goodListRequestEntitiy.init(filterModel);
        recommonRequestEntitiy = new RecommonRequestEntitiy(this.commonType);
        mListDataRecomond.clear();
        canLoadMoreGoodList = true;
        canLoadMoreRecommon = true;

    }

    public GoodListRequestEntitiy getGoodListRequestEntitiy() {
        // Rebuilt on demand if a setter cleared it; unlike init, this path does not apply
        // filterModel.
        if (goodListRequestEntitiy == null) {
            goodListRequestEntitiy = new GoodListRequestEntitiy(this.commonType);
        }
        return goodListRequestEntitiy;
    }

    public void setGoodListRequestEntitiy(GoodListRequestEntitiy goodListRequestEntitiy) {
        this.goodListRequestEntitiy = goodListRequestEntitiy;
    }

    public RecommonRequestEntitiy getRecommonRequestEntitiy() {
        if (recommonRequestEntitiy == null) {
            recommonRequestEntitiy = new RecommonRequestEntitiy(this.commonType);
        }
        return recommonRequestEntitiy;
    }

    public void setRecommonRequestEntitiy(RecommonRequestEntitiy recommonRequestEntitiy) {
        this.recommonRequestEntitiy = recommonRequestEntitiy;
    }


    /**
     * 商品列表是否还能加载更多
     */
    public boolean canLoadMoreGoodList = true;

    /**
     * 推荐列表是否还能加载更多
     */
    public boolean canLoadMoreRecommon = true;

    public boolean isCanLoadMoreGoodList() {
        return canLoadMoreGoodList;
    }

    public void setCanLoadMoreGoodList(boolean canLoadMoreGoodList) {
        this.canLoadMoreGoodList = canLoadMoreGoodList;
    }


    /**
     * 当前系统显示的是简单模式还是普通模式
     */
    public boolean showIsNormalOrEasy = true;
    /**
     * Recommended items only; getPos_id looks up recommended entries here by reference.
     */
    public ArrayList<WareInfoEntityNormal> mListDataRecomond = new ArrayList<>();


    /**
     * Builds an entity with only its view type set, for rows that carry no goods data.
     */
    public WareInfoEntityNormal getMultipleCommon(int multipleCommonType) {
        WareInfoEntityNormal result = new WareInfoEntityNormal();
        result.setMultiple_type(multipleCommonType);
        return result;
    }

    public String getExposureEvent_id() {
        return commonType == CommonUseListFragment.COMMON_TYPE_FAVRECOMMOND ? "PurchaseList_ProductFollow" : "PurchaseList_MyPurchase";
    }

    public String getExposureEvent_name() {
        return commonType == CommonUseListFragment.COMMON_TYPE_FAVRECOMMOND ? "滑动我的收藏列表" : "滑动常购列表";
    }

    public String getExposurePage_id() {
        return commonType == CommonUseListFragment.COMMON_TYPE_FAVRECOMMOND ? "PurchaseList_ProductFollow" : "PurchaseList_MyPurchase";
    }

    public String getExposurePage_name() {
        return commonType == CommonUseListFragment.COMMON_TYPE_FAVRECOMMOND ? "我的收藏" : "我的常购";
    }


    public String getExposueRecommondEvent_id() {
        return commonType == CommonUseListFragment.COMMON_TYPE_FAVRECOMMOND ? "ProductFollowRecommend_ProductList_Expo" : "PurchaseRecommend_ProductList_Expo";
    }

    public String getExposueRecommondEvent_name() {
        return commonType == CommonUseListFragment.COMMON_TYPE_FAVRECOMMOND ? "滑动推荐商品列表" : "滑动推荐商品列表";
    }

    public String getExposueRecommondPage_id() {
        return commonType == CommonUseListFragment.COMMON_TYPE_FAVRECOMMOND ? "ProductFollowRecommend_ProductList_Expo" : "PurchaseRecommend_ProductList_Expo";
    }

    public String getExposueRecommondPage_name() {
        return commonType == CommonUseListFragment.COMMON_TYPE_FAVRECOMMOND ? "滑动推荐商品列表" : "滑动推荐商品列表";
    }

    /**
     * Favourites report tab "2"; every other type reports "1".
     */
    public String getTab_type() {
        return commonType == CommonUseListFragment.COMMON_TYPE_FAVRECOMMOND ? "2" : "1";
    }

    public String getPage_type() {
        // true gives "1" and false gives "2".
        return showIsNormalOrEasy ? "1" : "2";
    }

    /**
     * Returns a position string for tracking. A null or empty listData gives "0" for every item.
     * Recommended items use their 0-based index in mListDataRecomond. Normal, text and offline
     * items use their 1-based index in listData, found by reference rather than equals. Example: a
     * normal item at listData index 2 gives "3", and a recommended item at index 2 gives "2".
     * Anything not found, or of another type, gives "0".
     */
    public String getPos_id(WareInfoEntityNormal infoEntityNormal, ArrayList<WareInfoEntityNormal> listData) {
        if (listData == null || listData.size() == 0) {
            return 0 + "";
        }
        if (infoEntityNormal.getMultiple_type() == MULTIPLECOMMON_RECOMMOND_GOODITEM) {
            for (int i = 0; i < mListDataRecomond.size(); i++) {
                if (mListDataRecomond.get(i) == infoEntityNormal) {
                    return (i) + "";
                }
            }
        }
        if (infoEntityNormal.getMultiple_type() == MULTIPLECOMMON_NORMAL_GOODITEM || infoEntityNormal.getMultiple_type() == MULTIPLECOMMON_NORMAL_GOODITEM_TEXT || infoEntityNormal.getMultiple_type() == MULTIPLECOMMON_NORMAL_GOODITEM_OFFLINE) {
            for (int i = 0; i < listData.size(); i++) {
                if (listData.get(i) == infoEntityNormal) {
                    return (i + 1) + "";
                }
            }
        }
        return 0 + "";
    }
}
