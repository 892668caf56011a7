/*
 * Loads pages of a store's new products and reshapes the server's date-keyed groups into list
 * rows. loadData builds the request from the tab, the vendor id and the current page;
 * praseGoodsListDate turns the response into a header row for each new date followed by that
 * date's products, two per row, then replaces or appends the view's rows. lastTime carries the
 * last header's date across pages, so a date that continues onto the next page gets no second
 * header. In that case its first product can fill the empty right cell of the previous page's last
 * row. Cart adds and item clicks are also sent to tracking.
 */
package com.jd.b2b.shop.pages.newonline;

import android.text.TextUtils;

import com.jd.b2b.common.basegoodsListfragment.BaseGoodsListPresenter;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.JsonData;
import com.jd.b2b.modle.WareInfo;
import com.jd.b2b.shop.entity.EntityTab;
import com.jd.b2b.shop.utils.ShopTrackUtil;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewOnlinePresenter extends BaseGoodsListPresenter<IShopOnLineGoodsListView> {
    /**
     * Read from the fragment arguments; sent with every request and every tracking event.
     */
    String venderId;
    private EntityTab tab;

    public NewOnlinePresenter(IShopOnLineGoodsListView GoodsListView) {
        super(GoodsListView);
        // The fragment's arguments must hold "EntityTab" and "venderId"; the tab supplies the
        // operate value and the function id used by loadData.
        tab = (EntityTab) GoodsListView.getBaseFragment().getArguments().getSerializable("EntityTab");
        venderId = GoodsListView.getBaseFragment().getArguments().getString("venderId");

    }

    @Override
    public String getPromotionId() {
        // No promotion applies on this page; the empty id is what the row holders pass into every
        // cart add.
        return "";
    }

    public void loadData(boolean isClean) {
        // A clean load restarts at page 1; otherwise the current page value is sent unchanged.
        if (isClean) page = 1;
        HashMap<String, String> jsonParam = new HashMap<>();
        jsonParam.put("operate", tab.operate);
        jsonParam.put("venderId", venderId);
        jsonParam.put("page", page + "");
        jsonParam.put("pagesize", "10");

        //提交该当前页面参数
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setFunctionId(tab.toUrl);
        httpSetting.setListener(new GoodsListCommonListener(isClean));
        httpSetting.setEffect(isClean ? 1 : 0);
        httpSetting.setForeverCache(false);
        httpSetting.setNetError(true);
        if (jsonParam != null && jsonParam.size() > 0) {
            for (String keyStr : jsonParam.keySet()) {
                httpSetting.putJsonParam(keyStr, jsonParam.get(keyStr));
            }
        }
        // The request runs asynchronously through the activity's HTTP pool; the listener is built
        // with isClean.
        mGoodsListView.getMyActivity().getHttpGroupaAsynPool().add(httpSetting);
    }

    @Override
    public void clickItem(String itemId) {
        TrackUtil.saveNewJDClick("Newset_ClickProduct", ShopTrackUtil.getJsonParam(venderId, itemId), "Shop_Newset", "店铺上新页", null);
    }

    @Override
    public void addCartItem(WareInfo wareInfo, int[] startLocation, String itemId, int qty, String promotionId) {
        // The base class performs the add; only the tracking event with the vendor and sku ids is
        // specific to this page.
        super.addCartItem(wareInfo, startLocation, itemId, qty, promotionId);

        //埋点
        TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("Newset_AddCart", "点击上新列表中某个商品的加车按钮", "Shop_Newset", "店铺上新页")
                .setEventParam(ShopTrackUtil.getJsonParam(venderId, itemId))
                .setSkuId(itemId).setShopId(venderId));
    }



    /**
     * Date key of the most recent header emitted, kept between pages and cleared on a clean load.
     */
    private String lastTime;
@Override
    public void praseGoodsListDate(boolean isClean, HttpGroup.HttpResponse response) {
 try {
            JSONObjectProxy data = response.getJSONObject();
            response.getBackString();
            if (data != null) {
                data=new JsonData().getJsonData(data);

                prasePageDate(data);


                // Expected shape: wareInfoList is an array of objects, each mapping a date key to
                // an array of products.
                JSONArray arrayData = data.optJSONArray("wareInfoList");
                ArrayList<ItemOnlineWareInfo> list = new ArrayList<>();
                // Forgetting the previous date makes the first group of a clean load always get a
                // header.
                if (isClean) lastTime = null;

                for (int i = 0; arrayData != null && i < arrayData.length(); i++) {
                    JSONObject obj = arrayData.getJSONObject(i);

                    @SuppressWarnings("unchecked")
                    Iterator<String> it = obj.keys();
                    while (it.hasNext()) {// 遍历JSONObject
                        String key = it.next().toString();

                        // An empty key yields neither a header nor products.
                        if(TextUtils.isEmpty(key))continue;


                        JSONArray Arraytabs = obj.optJSONArray(key);

                        List<WareInfo> wareInfoList = new ArrayList<>();
                        for (int j = 0; Arraytabs != null && j < Arraytabs.length(); j++) {
                            JSONObjectProxy objTab = new JSONObjectProxy(Arraytabs.getJSONObject(j));
                            WareInfo	 item =new  WareInfo(objTab);
                            wareInfoList.add(item);
                        }

                        // Same date as the last header: no new header. If the view's last row
                        // holds products with a free right cell, the date's first product moves
                        // into it. Example: page 1 ends with one product of date D, and page 2
                        // brings D with 3 products. The first fills that row, and the other 2 form
                        // one new row.
                        if(!TextUtils.isEmpty(lastTime) && lastTime.equals(key)) {  //如果当前日期与前一次日期相同

                            if(((IShopOnLineGoodsListView) mGoodsListView).getListData().size()>0) {
                                ItemOnlineWareInfo lastItem = ((IShopOnLineGoodsListView) mGoodsListView).getListData().get((((IShopOnLineGoodsListView) mGoodsListView).getListData().size() - 1));
                                if(TextUtils.isEmpty(lastItem.time)&&lastItem.info1==null) {      //如果列表数据的最后一个ItemOnlineWareInfo值为单个商品
                                  lastItem.info1=wareInfoList.get(0);   //将当前日期对应商品列表的第一个商品补入其中
                                  wareInfoList.remove(0);
                                }
                            }
                        }else {
                            // A new date starts with a header row and becomes the date to compare
                            // the next keys against.
                            ItemOnlineWareInfo	  item=new ItemOnlineWareInfo();
                            item.time=key;
                            list.add(item);
                            lastTime=key;
                        }

                        //同一天的商品数据
                        for (int k = 0; k*2 < wareInfoList.size(); k ++) {
                            ItemOnlineWareInfo	item=new ItemOnlineWareInfo();
                            item.info0=wareInfoList.get(k * 2);

                            if(wareInfoList.size()>k*2+1)  //当前日期对应商品列表中存在第二个商品数据时
                            item.info1=wareInfoList.get(k * 2 + 1);
                            list.add(item);
                        }

                    }



                }


                // A clean load replaces the view's rows; paging appends only the rows built here,
                // since any merged product was already written into the existing last row.
                if (isClean) {
                    ((IShopOnLineGoodsListView) mGoodsListView).setListDataOnLine(list);
                } else {
                    ((IShopOnLineGoodsListView) mGoodsListView).addListDataOnLine(list);
                }

                mGoodsListView.initGoodsListOtherDate(data, page);
                prasePageDate(data);

            } else {
                // A response without a JSON body gets the same failure toast as a parsing
                // exception.
                ToastUtils.showToast("获取数据失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("获取数据失败");
        }

    }




    /**
     * Used by the product row holders to start the product detail screen.
     */
    public MyActivity getActivity(){
        return mGoodsListView.getMyActivity();
    }

}
