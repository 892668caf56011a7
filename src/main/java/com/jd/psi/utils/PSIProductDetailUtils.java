/*
 * Keeps a single goods detail in preferences as JSON under one fixed key; each save overwrites the
 * last, and parseGoodDetail reads back whatever was saved most recently.
 */
package com.jd.psi.utils;

import com.alibaba.fastjson.serializer.SerializerFeature;
import com.jd.framework.json.JDJSON;
import com.jd.psi.bean.goods.SiteGoodsDetail;
import com.weltetia.common.utils.PreferenceUtil;

public class PSIProductDetailUtils {

    public static void saveGoodDetail(SiteGoodsDetail detail) {

        // With circular reference detection off, fastjson writes repeated references out in full
        // instead of as $ref markers.
        PreferenceUtil.saveString("mGoodsDetail",JDJSON.toJSONString(detail,
                SerializerFeature.DisableCircularReferenceDetect));
    }

    public static SiteGoodsDetail parseGoodDetail() {
        String detail = PreferenceUtil.getString("mGoodsDetail");
        SiteGoodsDetail goodsDetail = JDJSON.parseObject(detail, SiteGoodsDetail.class);
        return goodsDetail;
    }
}
