/*
 * Holds an in-memory cart of scanned goods in static state. codeResultMap groups
 * IbGoods-to-GoodsNum maps by the CheckCodeResult they came from, and totalIbGoodsNum is a
 * flattened view rebuilt on demand. Lookups by index, and changeItemUnboxType, read that flattened
 * view, so a getTotalIbGoodsNum call must come first for the indices to match what the caller
 * shows. LinkedHashMap keeps insertion order throughout, which keeps those indices stable. The
 * grouping is written to PreferenceUtil as JSON and read back from it.
 */
package com.jd.psi.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.jd.framework.json.JDJSON;
import com.jd.psi.bean.importgoods.CheckCodeResult;
import com.jd.psi.bean.importgoods.GoodsNum;
import com.jd.psi.bean.importgoods.IbGoods;
import com.jd.psi.bean.importgoods.UnboxGoodsVo;
import com.weltetia.common.utils.PreferenceUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 购物车
 */
public class ShoppingCart {
    //记录导入结果key，和 IbGoods 与数量的map
    private static LinkedHashMap<CheckCodeResult, LinkedHashMap<IbGoods,GoodsNum>> codeResultMap = new LinkedHashMap<>();
    /**
     * Every getTotalIbGoodsNum call clears and refills this one instance. A map handed out earlier
     * therefore changes under whoever still holds it.
     */
    private static LinkedHashMap<IbGoods,GoodsNum> totalIbGoodsNum = new LinkedHashMap<>();

    public static LinkedHashMap<CheckCodeResult, LinkedHashMap<IbGoods, GoodsNum>> getCodeResultMap() {
        return codeResultMap;
    }

    public static void setCodeResultMap(LinkedHashMap<CheckCodeResult, LinkedHashMap<IbGoods, GoodsNum>> codeResultMap) {
        // Replaces the whole grouping; totalIbGoodsNum is not refreshed until a getter runs.
        ShoppingCart.codeResultMap = codeResultMap;
    }

    /**
     * 根据导入结果筛选对应的商品
     *
     */
    public static LinkedHashMap<IbGoods,GoodsNum> getTotalIbGoodsNum(CheckCodeResult codeResult) {
        // Because the shared map is refilled, any reference returned earlier now shows only this
        // result's goods.
        totalIbGoodsNum.clear();
        for (Map.Entry<CheckCodeResult, LinkedHashMap<IbGoods,GoodsNum>> entry : getCodeResultMap().entrySet()) {
            // Matching uses equals and stops at the first matching key. When no key matches, the
            // returned map is empty.
            if(entry.getKey().equals(codeResult)){
                totalIbGoodsNum.putAll(entry.getValue());
                break;
            }
        }
        return totalIbGoodsNum;
    }

    /**
     * 所有的扫码,中获取商品
     * @return
     */
    public static LinkedHashMap<IbGoods,GoodsNum> getTotalIbGoodsNum() {
        totalIbGoodsNum.clear();
        for (Map.Entry<CheckCodeResult, LinkedHashMap<IbGoods,GoodsNum>> entry : getCodeResultMap().entrySet()) {
            // Groups are merged in order. If the same IbGoods appears in two groups, the later
            // GoodsNum wins, but the item keeps its first position, because re-putting a key into
            // a LinkedHashMap does not move it.
            totalIbGoodsNum.putAll(entry.getValue());
        }
        return totalIbGoodsNum;
    }

    /**
     * 根据商品列表总索引，移除原有的ibgoods
     *
     */
    public static LinkedHashMap<IbGoods,GoodsNum> removeOriginIbGoodsByTotalIndex(int totalIndex) {
        // The index is resolved against the current flattened view. After removal the view is
        // rebuilt, so items after it shift down by one index.
        IbGoods ibGoods = findIbGoodsByTotalIndex(totalIndex);
        outer:
        for (Map.Entry<CheckCodeResult, LinkedHashMap<IbGoods,GoodsNum>> entry : getCodeResultMap().entrySet()) {
            LinkedHashMap<IbGoods, GoodsNum>  ibGoodsMap = entry.getValue();
            // Only the first group holding the goods loses it. A copy in a later group stays, and
            // it reappears in the rebuilt view.
            if (ibGoodsMap.containsKey(ibGoods)) {
                ibGoodsMap.remove(ibGoods);
                break outer;
            }
        }
        return getTotalIbGoodsNum();
    }


    /**
     * Same removal as above, but by object, so no index lookup is needed. changeItemUnboxType
     * relies on this form.
     */
    public static LinkedHashMap<IbGoods,GoodsNum> removeOriginIbGoodsByTotalIndex(IbGoods ibGoods) {
        outer:
        for (Map.Entry<CheckCodeResult, LinkedHashMap<IbGoods,GoodsNum>> entry : getCodeResultMap().entrySet()) {
            LinkedHashMap<IbGoods, GoodsNum>  ibGoodsMap = entry.getValue();
            if (ibGoodsMap.containsKey(ibGoods)) {
                ibGoodsMap.remove(ibGoods);
                break outer;
            }
        }
        return getTotalIbGoodsNum();
    }


    /**
     * 根据商品列表总索引，找到对应的商品
     */
    public static IbGoods findIbGoodsByTotalIndex(int totalIndex) {
        // Copies the key set into a list on every call. An index outside the view throws
        // IndexOutOfBoundsException. Keys and values share insertion order, so an index gives
        // matching goods and counts.
        return new ArrayList<>(totalIbGoodsNum.keySet()).get(totalIndex);
    }

    /**
     * 根据商品列表总索引，找到对应的商品数量
     */
    public static GoodsNum findGoodsNumByTotalIndex(int totalIndex) {
        // Uses the same insertion order as findIbGoodsByTotalIndex, so the same index names the
        // same item.
        return new ArrayList<>(totalIbGoodsNum.values()).get(totalIndex);
    }

    /**
     * 添加到本地sp
     *
     */
    public static void persistedCodeResult() {
        //取消循环引用
        String toJSONString = JDJSON.toJSONString(codeResultMap, SerializerFeature.DisableCircularReferenceDetect);
        // Written under the key "codeResultMap", which antiPersistedCodeResult reads back.
        PreferenceUtil.saveString("codeResultMap", toJSONString);
    }

    /**
     * 从本地获取已经导入过的商品
     *
     * @return
     */
    public static LinkedHashMap<CheckCodeResult, LinkedHashMap<IbGoods,GoodsNum>> antiPersistedCodeResult() {
        String string = PreferenceUtil.getString("codeResultMap");
        // Memory is replaced only when the stored string is non-empty; otherwise the current map
        // is returned unchanged.
        if (!string.isEmpty()) {
            // The anonymous TypeReference subclass keeps the nested generic types, so entries come
            // back as CheckCodeResult, IbGoods and GoodsNum instead of generic JSON objects.
            TypeReference<LinkedHashMap<CheckCodeResult, LinkedHashMap<IbGoods,GoodsNum>>> typeReference = new TypeReference<LinkedHashMap<CheckCodeResult, LinkedHashMap<IbGoods,GoodsNum>>>() {
            };
            // Replaces the map reference itself; totalIbGoodsNum keeps its old contents until a
            // getter rebuilds it.
            codeResultMap = JDJSON.parseObject(string, typeReference);
        }
        return codeResultMap;
    }
    /**
     * 切换商品的拆零、整件
     * @param totalIndex 对应的外部传入视图的索引
     * @return
     */
    public static IbGoods changeItemUnboxType(int totalIndex) {
        IbGoods ibGoods = findIbGoodsByTotalIndex(totalIndex);
        GoodsNum goodsNum = totalIbGoodsNum.get(ibGoods);
        // Only unbox types 1 and 2 are converted. Any other type, or goods with no count, are
        // returned unchanged and nothing is persisted.
        if (ibGoods.getUnBoxType() != null && (ibGoods.getUnBoxType() == 1 || ibGoods.getUnBoxType() == 2) && goodsNum != null) {
            IbGoods originIbGoods;
            int addedNum = 0;
            outer:
            for (Map.Entry<IbGoods, GoodsNum> entry : totalIbGoodsNum.entrySet()) {
                originIbGoods = entry.getKey();
                GoodsNum ibGoodsValue = entry.getValue();
                // Looks for another entry whose goodsNo equals this item's unboxGoodNo. Its count
                // is merged in and that entry is removed; only the first match is used.
                if (!originIbGoods.equals(ibGoods) && !TextUtils.isEmpty(ibGoods.getUnboxGoodNo()) && ibGoods.getUnboxGoodNo().equals(originIbGoods.getGoodsNo())) {
                    addedNum += ibGoodsValue.getGoodsNum();
                    //整箱扫码需要从列表中去除
                    removeOriginIbGoodsByTotalIndex(originIbGoods);
                    // The break is required because the removal rebuilds totalIbGoodsNum, the map
                    // being iterated. Continuing would hit a ConcurrentModificationException.
                    break outer;
                }
            }
            // The goods carry a backup of their other form. The current fields are captured in
            // currentIbGoods so the two can swap at the end.
            UnboxGoodsVo backUpIbGoodsVo = ibGoods.getUnboxGoodsVo();
            UnboxGoodsVo currentIbGoods = new UnboxGoodsVo();
            currentIbGoods.setGoodsNo(ibGoods.getGoodsNo());
            currentIbGoods.setBarcode(ibGoods.getBarcode());
            currentIbGoods.setGoodsName(ibGoods.getGoodsName());
            currentIbGoods.setGoodsPic(ibGoods.getGoodsPic());
            currentIbGoods.setSalePrice(ibGoods.getGoodsPrice());
            currentIbGoods.setUnboxNum(ibGoods.getUnBoxSkuNum());
            //从拆零转为整件
            if(ibGoods.getUnBoxType()==1){
                // Rounds up to whole cases. Example: 25 pieces with unboxNum 12 gives 25 / 12.0 ≈
                // 2.08, so 3 cases plus addedNum. The price is then the backup sale price times
                // that count.
                int resultNum =addedNum+   (int)Math.ceil((goodsNum.getGoodsNum()/Double.valueOf(backUpIbGoodsVo.getUnboxNum()))) ;
                BigDecimal totalPrice = backUpIbGoodsVo.getSalePrice().multiply(new BigDecimal(resultNum));
                goodsNum.setGoodsNum(resultNum);
                goodsNum.setTotalPrice(totalPrice);
                ibGoods.setUnBoxType(2);
                ibGoods.setUnBoxSkuNum(backUpIbGoodsVo.getUnboxNum());  // 这里通过单位装换数量转为整件后，暂时使用扫码时整件所带有的单位数量
            }else if(ibGoods.getUnBoxType()==2){
                //从整件转为拆零
                int resultNum = addedNum+goodsNum.getGoodsNum() *ibGoods.getUnBoxSkuNum();
                // Example: 3 cases with an unBoxSkuNum of 12 gives 36 pieces plus addedNum. The
                // total price uses the backup's sale price for that count.
                goodsNum.setTotalPrice(ibGoods.getUnboxGoodsVo().getSalePrice().multiply(new BigDecimal(resultNum)));
                goodsNum.setGoodsNum(resultNum);
                ibGoods.setUnBoxType(1);
            }
            //用备份信息替换当前商品信息，当前信息存为新的备份
            ibGoods.setGoodsName(backUpIbGoodsVo.getGoodsName());
            ibGoods.setGoodsPic(backUpIbGoodsVo.getGoodsPic());
            ibGoods.setBarcode(backUpIbGoodsVo.getBarcode());
            ibGoods.setGoodsPrice(backUpIbGoodsVo.getSalePrice());
            ibGoods.setGoodsNo(backUpIbGoodsVo.getGoodsNo());
            ibGoods.setUnboxGoodsVo(currentIbGoods);
            // goodsNum and ibGoods are the same objects held inside codeResultMap, since putAll
            // copies references. The edits are therefore already in the grouping that gets
            // persisted.
            persistedCodeResult();
        }
        // Returns the instance it was given, modified in place or left as it was.
        return ibGoods;
    }
}
