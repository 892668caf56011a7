/*
 * Builds and sends the cart request for add-price-buy items. getCartList sets up a request that is
 * not cached and that notifies the user of errors, uses function id one.cart, and queues it on the
 * activity's async pool. Its body comes from getCartGiftjson with operate fixed to 6.
 * getCartGiftjson starts from operate() and adds the promotion id and a skus array only when a
 * list is given and the id is not empty.
 */
package com.jd.b2b.goodlist.promotiongoodslist.addpricebuy.selectgoods;

import android.text.TextUtils;

import com.jd.b2b.goodlist.promotiongoodslist.addpricebuy.selectgoods.bean.BeanSelectItem;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APBSelectUtils {
    /**
     * 获取 购物车加价购赠品
     */
    public static void getCartList(HttpGroup.OnCommonListener listener, IMyActivity baseActivity, String promotionId, ArrayList<BeanSelectItem> mCheckedCartList, int showCamera) {
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setNetError(true);
        httpSetting.setNotifyUser(true);
        httpSetting.setEffect(showCamera);
        httpSetting.setFunctionId("one.cart");
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);//不缓存
        // If building the body fails, a null body is set. With no list or an empty promotion id,
        // the body carries only the operate field.
        httpSetting.setJsonParams(getCartGiftjson("6", promotionId, mCheckedCartList));
        baseActivity.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * 获取购物车赠品的json
     *
     * @param operate        购物车赠品操作
     * @param promotionIds   赠品的活动id
     * @param mCheckedBeanCp 要扫描的商品
     */
    public static JSONObjectProxy getCartGiftjson(String operate, String promotionIds, ArrayList<BeanSelectItem> mCheckedBeanCp) {
        JSONObjectProxy mJsonObjectProxy = null;
        try {
            mJsonObjectProxy = operate(operate);
            if (mCheckedBeanCp != null && !TextUtils.isEmpty(promotionIds)) {
                mJsonObjectProxy.put("promotionId", promotionIds);
                JSONArray jsonArr = new JSONArray();
                // Each selected item becomes one object with id, checkType, index and num, in list
                // order. An empty list yields an empty skus array.
                for (int i = 0; i < mCheckedBeanCp.size(); i++) {
                    BeanSelectItem beanCp = mCheckedBeanCp.get(i);
                    JSONObject job = new JSONObject();
                    job.put("id", beanCp.id);
                    job.put("checkType", beanCp.checkType);
                    job.put("index", beanCp.index);
                    job.put("num", beanCp.num);
                    jsonArr.put(job);
                }
                mJsonObjectProxy.put("skus", jsonArr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON error discards the partly built object, so callers get either a complete body
            // or null.
            mJsonObjectProxy = null;
        }
        return mJsonObjectProxy;
    }

    public static JSONObjectProxy operate(String operate) throws JSONException {
        JSONObjectProxy json = new JSONObjectProxy();
        json.put("operate", operate);
        return json;
    }
}
