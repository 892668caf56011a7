/*
 * Backs a product list: each row is a GoodsListItemView bound to one WareInfo, and outside
 * category style a row can also show a grid of brands looked up in searchBrandMap by 1-based row
 * number. Tapping a brand sends its id and name to the fragment and activity handlers. Tapping a
 * row's add-to-cart button logs a click chosen by fromType, then isAddCart sends the cart request.
 * addCartListener reads the tap location saved in xLoc/yLoc, marks the item added, refreshes the
 * list and asks for the cart count, which CartNumListener passes to the activity handler. The
 * setters only store values, so rows pick them up the next time they are drawn.
 */
package com.jd.b2b.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.jd.b2b.R;
import com.jd.b2b.common.widget.GoodsListItemView;
import com.jd.b2b.component.maidian.MaiDianJsonUtils;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.component.util.MaindianUtil;
import com.jd.b2b.data.DataManager;
import com.jd.b2b.frame.AddCarNumberlistener;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.AddCart;
import com.jd.b2b.modle.CarNum;
import com.jd.b2b.modle.SearchBrand;
import com.jd.b2b.modle.WareInfo;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WareInfoListAdapter extends BaseAdapter {

    /**
     * Created from the activity passed to the constructor and used to inflate one of two row
     * layouts, chosen by viewtype.
     */
    private LayoutInflater inflater;
    /**
     * The rows' data; getItem and getView index into it directly by position.
     */
    private List<WareInfo> wareInfoList;
    /**
     * The constructors cast the given Activity to MyActivity, so passing any other Activity throws
     * ClassCastException at construction.
     */
    private MyActivity activity;
    /**
     * Receives the brand-click message, the cart animation message and the cart count message.
     */
    private Handler activityHandler;
    /**
     * Only the first constructor sets this; if it stays null, brand clicks send nothing to the
     * fragment.
     */
    private Handler fragmentHandler;
    //xLoc yLoc分别为添加到购物车动画开始位置
    private int xLoc;
    private int yLoc;
    /**
     * Keys are 1-based row numbers, so row 0 reads key 1; only the first constructor sets it.
     */
    private Map<Integer, List<SearchBrand>> searchBrandMap;

    //1：类目样式，其他：带搜索品牌的列表样式
    private int viewtype = 0;
    //页面来源：2我的收藏，3搜索结果页，4分类页，5/6促销商品聚合页，7常购清单页，8扫一扫结果页
    private int fromType = 0;
    /**
     * Passed to every row on each getView call, so a change takes effect on the next redraw.
     */
    private boolean isShowBuyTimes = false;
    //是否带品牌
    private boolean hasBrand;
    //满减，满赠，换购选择购买更多的ID。
    private String promotionId;

    /**
     * A null infos is replaced by an empty list, so getCount starts at 0 instead of reading a
     * missing list.
     */
    public WareInfoListAdapter(Activity acdp, Handler activityHandler, Handler fragmentHandler, List<WareInfo> infos, int viewtype, int fromType, Map<Integer, List<SearchBrand>> searchBrandMap) {
        super();
        if (infos == null) {
            this.wareInfoList = new ArrayList<>();
        } else {
            wareInfoList = infos;
        }

        inflater = LayoutInflater.from(acdp);
        this.activity = (MyActivity) acdp;
        this.activityHandler = activityHandler;
        this.fragmentHandler = fragmentHandler;
        this.viewtype = viewtype;
        this.fromType = fromType;
        this.searchBrandMap = searchBrandMap;
    }

    /**
     * Leaves fragmentHandler and searchBrandMap null and fromType at 0. As a result the brand grid
     * is never shown, and add-to-cart clicks fall through to the default tracking in isAddCart.
     */
    public WareInfoListAdapter(Activity acdp, Handler activityHandler, List<WareInfo> infos, int viewtype) {
        super();
        if (infos == null) {
            this.wareInfoList = new ArrayList<WareInfo>();
        } else {
            wareInfoList = infos;
        }

        inflater = LayoutInflater.from(acdp);
        this.activity = (MyActivity) acdp;
        this.activityHandler = activityHandler;
        this.viewtype = viewtype;

    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public void setHasBrand(boolean hasBrand) {
        this.hasBrand = hasBrand;
    }

    public void setShowBuyTimes(boolean isShowBuyTimes) {
        this.isShowBuyTimes = isShowBuyTimes;
    }

    /**
     * Stores the list as given. Unlike the constructors, it does not replace null, and it does not
     * call notifyDataSetChanged.
     */
    public void setWareInfoList(List<WareInfo> wareInfoList) {
        this.wareInfoList = wareInfoList;
    }

    /**
     * Returns 0 when the list is null, so the host view asks for no rows.
     */
    @Override
    public int getCount() {
        if (wareInfoList != null) {
            return wareInfoList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return wareInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses recycled rows through a ViewHolder kept in the view tag and rebinds all state on each
     * call. The brand grid and listeners are set again because a recycled row still holds the
     * values of the row it last showed.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            if (viewtype == 1) {
                convertView = inflater.inflate(R.layout.item_list_goods_cat_new, null);
            } else {
                convertView = inflater.inflate(R.layout.item_list_goods_with_search_brand, null);
            }
            viewHolder.live_goodslist = (GoodsListItemView) convertView.findViewById(R.id.live_goodslist);
            // The category layout has no brand grid, so the holder field stays null and the brand
            // block below is skipped.
            if (viewtype != 1) {
                viewHolder.searchBrandGrid = (GridView) convertView.findViewById(R.id.search_brand_grid);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.live_goodslist.isShowBuyTimes(isShowBuyTimes);
        if (viewHolder.searchBrandGrid != null) {
            // Brands show only when the map has entries and hasBrand is false. Every other path
            // sets GONE so a recycled row does not keep a grid from an earlier position.
            if (searchBrandMap != null && searchBrandMap.size() > 0 && !hasBrand) {
                // Row numbers are 1-based: position 2 reads the list stored under key 3.
                final List<SearchBrand> searchBrandList = searchBrandMap.get(position + 1);
                if (searchBrandList != null && searchBrandList.size() > 0) {
                    viewHolder.searchBrandGrid.setVisibility(View.VISIBLE);

                    GridSearchBrandAdapter gridSearchBrandAdapter = new GridSearchBrandAdapter(activity, searchBrandList);
                    viewHolder.searchBrandGrid.setAdapter(gridSearchBrandAdapter);

                    viewHolder.searchBrandGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        // The position parameter here is the tapped grid cell's index, which hides
                        // the row position of getView.
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            SearchBrand brand = searchBrandList.get(position);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("v21", brand.getBrandName());
                            TrackUtil.saveJDClick("zgb_201705101|81", map);

                            if (3 == fromType) {
                                TrackUtil.saveNewJDClick("SearchResult_Brand",
                                        new MaiDianJsonUtils().put("BrandId", brand.getBrandId()).create(),
                                        "Search_SearchResult", "搜索结果页", null);
                            }

                            // The same brand id and name go out twice: with what 10 to the
                            // fragment handler and with what 1 to the activity handler. A null
                            // handler just skips its message.
                            if (brand != null && brand.getBrandName() != null) {
                                Message msg = Message.obtain();
                                msg.what = 10;
                                Bundle bundle = new Bundle();
                                bundle.putString("searchBrandId",brand.getBrandId());
                                bundle.putString("searchBrandName",brand.getBrandName());
                                msg.setData(bundle);
                                if (fragmentHandler != null) {
                                    fragmentHandler.sendMessage(msg);
                                }

                                Message msg1 = Message.obtain();
                                msg1.what = 1;
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("searchBrandName", brand.getBrandName());
                                bundle1.putString("searchBrandId",brand.getBrandId());
                                msg1.setData(bundle1);
                                if (activityHandler != null) {
                                    activityHandler.sendMessage(msg1);
                                }
                            }

                        }
                    });
                } else {
                    viewHolder.searchBrandGrid.setVisibility(View.GONE);
                }
            } else {
                viewHolder.searchBrandGrid.setVisibility(View.GONE);
            }
        }
        final WareInfo wareInfo = wareInfoList.get(position);
        // Rows from fromType 1, 2, 6 or 7 are bound with mode 2; every other value, 3 included,
        // uses mode 1.
        if (fromType == 2 || fromType == 1
                || fromType == 7 || fromType == 6) {
            viewHolder.live_goodslist.setWareInfo(wareInfo, 2);
        } else if (fromType == 3) {
            viewHolder.live_goodslist.setWareInfo(wareInfo, 1);
        } else {
            viewHolder.live_goodslist.setWareInfo(wareInfo, 1);
        }
        viewHolder.live_goodslist.setAddGoodToCartLinstener(new GoodsListItemView.AddGoodToCartLinstener() {
            @Override
            public void onAddItemToCart(String id, int count, View view) {

                // Two separate checks run here. The first logs for fromType 8 or 3, and the chain
                // below logs for 4, 5 or 6, 7 and 2. Any other value logs nothing here, and every
                // value then reaches isAddCart.
                if (8 == fromType){
                    TrackUtil.saveJDclickWithSkuId("zgb_201705101|80", "0069", wareInfo.getSkuId());
                    //扫一扫结果页
                    TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("ScanResult_AddCart","扫一扫结果页“加车”",
                            "ScanResult_Main","扫一扫结果页").setSkuId(wareInfo.getSkuId()).addMapPosId(""+(position+1)));
                }else if (3 == fromType) {
                    //搜索结果页
                    TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("SearchResult_AddCart","点击商品 \"+\"",
                            "Search_SearchResult","搜索结果页")
                            .setEventParam(new MaiDianJsonUtils().put("SkuId", wareInfo.getSkuId()).create())
                            .setSkuId(wareInfo.getSkuId()));
                }

                //分类页
                if (4 == fromType) {
                    // The sku id goes in without quotes, so a sku of 123 gives the text
                    // {"SkuId":123}.
                    String eventParam = "{\"SkuId\":" + wareInfo.getSkuId() + "}";

                    TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("Category_AddCart","点击商品列表某个商品的加车按钮",
                            "CategoryList_Main","分类页")
                            .setEventParam(eventParam)
                            .setMap(DataManager.getInstance().getCateMdMap(null))
                    );

                } else if (5 == fromType || 6 == fromType) {
                    // promotionId is concatenated as is; if it was never set, the text null
                    // appears in the JSON.
                    String eventParam = "{\"SkuId\":" + wareInfo.getSkuId() + ",\"PromotionId\":"+ promotionId +"}";
                    TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("ShoppingCart_AddProduct","（满减、满赠、换购）添加商品到购物车",
                            "Promotion_ProductList","促销商品聚合页")
                            .setEventParam(eventParam)
                            .setSkuId(wareInfo.getSkuId())
                            .addMapParam("promotion_id", promotionId)
                    );
                }
                //我的界面 清单项目
                else if (7 == fromType) {

                    // The position id is 1-based, so the first row reports "1".
                    TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("PurchaseList_AddCartOld","加入购物车",
                            "MyZGB_PurchaseList","常购清单页")
                            .setSkuId(wareInfo.getSkuId())
                            .addMapPosId(""+(position + 1)));

                } else if (2 == fromType) {

                    TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("MyZGB_ProductFollow_AddCart","加车+号",
                            "MyZGB_ProductFollow","我的收藏")
                            .setSkuId(wareInfo.getSkuId())
                            .addMapPosId(""+(position + 1)));

                }
                // Runs after the tracking above, whatever fromType is.
                isAddCart(wareInfo,view);
            }
        });
        return convertView;
    }

    /**
     * Sends a one-sku add request with the item's multi-buy count and the current promotionId,
     * then records the tapped view's window location. addCartListener reads xLoc/yLoc when it
     * handles the response, so it sends whatever location the most recent tap stored by then.
     */
    public void isAddCart(WareInfo wareInfo,View view) {
        ArrayList<String> pList = new ArrayList<String>();
        pList.add(wareInfo.getSkuId());
        HttpUtil.AddCart(new addCartListener(wareInfo), activity, pList, wareInfo.getMultBuyNum(), promotionId);
        String maidian = MaindianUtil.getProductMaidian();
        MaindianUtil.productSaveMaidian(maidian,wareInfo.getSkuId());
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        xLoc = loc[0];
        yLoc = loc[1];
        // Search results log under one click id, and every other fromType logs under another.
        if (3 == fromType) {
            TrackUtil.saveJDClick("zgb_201705101|7", "0040", wareInfo.getSkuId(),
                    null);
        } else {
            TrackUtil.saveJDClick("zgb_201705101|28", "0040", wareInfo.getSkuId(),
                    null);
        }
    }
    /**
     * Caches the row's views so recycled rows skip findViewById; searchBrandGrid is null in
     * category style.
     */
    private class ViewHolder {
        GoodsListItemView live_goodslist;
        GridView searchBrandGrid;

    }

    //加入到购物车的监听
    public class addCartListener implements HttpGroup.OnCommonListener {
        WareInfo newWareInfo;

        public addCartListener(WareInfo newWareInfo) {
            this.newWareInfo = newWareInfo;
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            JSONObjectProxy jsonObject = httpResponse.getJSONObject();
            if (jsonObject != null) {
                AddCart addCart = new AddCart(jsonObject);
                if (addCart.getData() != null) {
                    if (addCart.getData().getSuccess()) {
                        ToastUtils.showToast("商品已放入购物车");
                        Message message = new Message();
                        message.what = 122;
                        Bundle bundle = new Bundle();
                        bundle.putInt("x_loc", xLoc);
                        bundle.putInt("y_loc", yLoc);
                        message.setData(bundle);
                        activityHandler.sendMessage(message);

                        if (newWareInfo != null) {
                            newWareInfo.setAdded(true);
                            try {
                                // The refresh is posted through the activity, and any exception
                                // thrown while posting is ignored, so the item is marked added
                                // even if no redraw happens.
                                activity.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                    }
                                });
                            } catch (Exception e1) {
                            }
                        }

                        HttpUtil.getCarNum(new AddCarNumberlistener(new CartNumListener()), activity);
                        return;
                    } else {
                        // Shows the server's message when it has one, and the generic failure text
                        // otherwise.
                        if (!TextUtils.isEmpty(addCart.getData().getMessage())) {
                            ToastUtils.showToast(addCart.getData().getMessage());
                        } else {
                            ToastUtils.showToast("商品无法放入购物车哦");
                        }
                        return;
                    }

                }
            }
            // Reached only when the response has no JSON or no data part.
            ToastUtils.showToast("商品无法放入购物车哦");
        }

        @Override
        public void onError(HttpGroup.HttpError error) {
            ToastUtils.showToast("商品无法放入购物车哦");
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }
    }

    /*
	加入购物车成功之后，我们要获取购物车数量用来刷新界面
	 */
    public class CartNumListener implements HttpGroup.OnCommonListener {
        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            JSONObjectProxy jsonObject = httpResponse.getJSONObject();
            if (jsonObject != null) {
                CarNum carNum = new CarNum(jsonObject);
                if (carNum.getData() != null) {
                    Message message = new Message();
                    message.what = 129;
                    String number = carNum.getData().getCartNum();
                    message.arg1 = Integer.parseInt(TextUtils.isEmpty(number) ? "0" : number);
                    activityHandler.sendMessage(message);
                }

            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {

        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }
    }

}
