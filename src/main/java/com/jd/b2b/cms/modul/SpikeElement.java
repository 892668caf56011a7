package com.jd.b2b.cms.modul;

import com.weltetia.common.utils.JSONObjectProxy;

import java.io.Serializable;

/**
 * One seckill entry of a CMS spike module, read from its JSON.
 */
public class SpikeElement implements Serializable {

    private String skuId;

    public SpikeElement(JSONObjectProxy json) {
        if (json != null) {
            skuId = json.optString("skuId");
        }
    }
}
