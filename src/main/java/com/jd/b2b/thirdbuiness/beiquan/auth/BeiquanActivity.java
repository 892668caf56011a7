/*
 * Opens the store-authorization screen for a scanned code string. gotoActivity passes the scan
 * text as the "resultString" extra. onCreate strips the BAR_STARING_BEIQUAN prefix, parses the
 * remaining JSON into barInfo, and only then calls super.onCreate, so barInfo is set before the
 * base class's creation logic runs. newInstanceFragment hands barInfo to BeiquanFragment.
 */
package com.jd.b2b.thirdbuiness.beiquan.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jd.b2b.R;
import com.jd.b2b.common.BaseFragmentActivity;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.thirdbuiness.beiquan.BeiquanUtils;
import com.jd.b2b.thirdbuiness.beiquan.entity.EntityBarInfo;
import com.weltetia.common.utils.Log;

public class BeiquanActivity extends BaseFragmentActivity {
    private EntityBarInfo barInfo;
    private String TAG = "BeiquanActivity";

    public static void gotoActivity(Activity activity, String resultString) {
        Intent intent = new Intent(activity, BeiquanActivity.class);
        intent.putExtra("resultString", resultString);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // A missing extra makes trim throw; the catch below then leaves barInfo null, which
            // the presenter later reports as a load error.
            String resultString = getIntent().getStringExtra("resultString").trim();    //得到二维码扫描结果
            Log.i(TAG, "resultString:" + resultString);
            barInfo = GsonUtil.GsonToBean(resultString.replace(BeiquanUtils.BAR_STARING_BEIQUAN, ""), EntityBarInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment newInstanceFragment() {
        return BeiquanFragment.newInstance(barInfo);
    }

    @Override
    public String getTitleText() {
        return "店铺授权";
    }

    @Override
    public void initTitleView() {
        super.initTitleView();
        findViewById(R.id.text_title_model_back).setVisibility(View.VISIBLE);
    }
}
