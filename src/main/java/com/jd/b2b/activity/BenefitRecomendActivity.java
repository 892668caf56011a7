/*
 * Shows the goods behind the home page's first-benefit module as a plain text list. onCreate
 * builds a ListView with a string adapter and requests the home model. modelData finds the first
 * module tagged NewHomeActivity.MODULE_FIRST_BENEFIT_TAG, turns its first element's parameters
 * into a map and asks for that element's product list. showWares then fills the shared adapter
 * with one "name  ¥price" row per ware.
 */
package com.jd.b2b.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.cms.modul.HomeObj;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.listener.ModelLinsenter;
import com.jd.b2b.listener.ModelProductLinsenter;
import com.jd.b2b.modle.BaseModle;
import com.jd.b2b.modle.SpikeObj;
import com.jd.b2b.modle.WareInfo;
import com.jd.b2b.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The whole list of the home page's first-benefit recommendations (its "more" link): the goods
 * that the benefit module's function answers, one row each with name and price.
 */
public class BenefitRecomendActivity extends MyActivity implements ModelLinsenter {

    /**
     * Shared by onCreate, which attaches it to the list, and showWares, which refills it on each
     * product answer.
     */
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        setContentView(list);
        // The reply comes back through modelData, because this activity is passed as the listener.
        HttpUtil.getModeldata(this, this, false);
    }

    @Override
    public void modelData(BaseModle baseModle) {
        HomeObj home = (HomeObj) baseModle.getData();
        if (baseModle.getCode() != 0 || home.getModules() == null) {
            return;
        }
        for (HomeObj.Modules module : home.getModules()) {
            if (module != null && module.getTag() == NewHomeActivity.MODULE_FIRST_BENEFIT_TAG
                    && module.getElements() != null && module.getElements().size() > 0) {
                Elements element = module.getElements().get(0);
                Map<String, String> params = new HashMap<String, String>();
                if (element.getToParams() != null) {
                    // toParams is a comma list of key=value pairs: "sku=12, page=1" gives sku→12
                    // and page→1, with keys trimmed but values kept as sent. A piece without "="
                    // is skipped, and in "a=b=c" only "b" is kept as the value.
                    for (String pair : element.getToParams().split(",")) {
                        String[] kv = pair.split("=");
                        if (kv.length >= 2) {
                            params.put(kv[0].trim(), kv[1]);
                        }
                    }
                }
                HttpUtil.getModuleProductListData((ModelProductLinsenter) this::showWares, this, element.getToFunc(), params);
                // Only the first matching module is used; any later one is ignored.
                return;
            }
        }
    }

    final void showWares(SpikeObj spikeObj) {
        // Clearing first drops the rows of any earlier answer, so an answer without data leaves
        // the list empty.
        adapter.clear();
        if (spikeObj.getData() != null && spikeObj.getData().getWareInfoList() != null) {
            for (WareInfo ware : spikeObj.getData().getWareInfoList()) {
                adapter.add(ware.getName() + "  ¥" + ware.getJdPrice());
            }
        }
    }
}
