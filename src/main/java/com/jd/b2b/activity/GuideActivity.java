package com.jd.b2b.activity;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;

import com.jd.b2b.R;
import com.jd.b2b.frame.MainFrameActivity;
import com.jd.b2b.frame.MyActivity;
import com.weltetia.common.utils.CommonUtil;

/**
 * The guide shown at the first start of a version (after the privacy consent). Entering records
 * that this version has started ("first_start_flag_" + version name, which the splash screen
 * reads) and opens the main frame.
 */
public class GuideActivity extends MyActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.guide_enter).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String versionName = "";
        try {
            PackageInfo packInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        CommonUtil.getJdSharedPreferences().edit().putBoolean("first_start_flag_" + versionName, true).commit();
        MainFrameActivity.gotoActivity(this, "", null);
        finish();
    }
}
