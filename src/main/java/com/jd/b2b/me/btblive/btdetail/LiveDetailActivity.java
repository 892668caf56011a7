/*
 * Hosts the video course detail screen. It is started with a video id and room id, sizes the title
 * bar around the status bar, and places a LiveDetailFragment that receives both ids. Landscape
 * hides the title bar. In landscape, back first returns to portrait before a second back closes
 * the screen. The fragment reference is kept so onRestart can forward to it.
 */
package com.jd.b2b.me.btblive.btdetail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.base.ActivityCollector;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.ScreenUtils;
import com.jd.b2b.component.util.huawei.AndroidBug5497Workaround;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.me.live.libvedio.utils.LibVedioUtils;

/**
 * 直播培训视频
 */

public class LiveDetailActivity extends MyActivity implements View.OnClickListener{

    private LiveDetailFragment liveDetailFragment;

    /**
     * Launches the screen only when videoId is non-empty; a null or empty id does nothing, while
     * roomId is passed through even if null.
     */
    public static void gotoActivity(Context context,String videoId,String roomId){
        if(!TextUtils.isEmpty(videoId)){
            Intent intent = new Intent(context,LiveDetailActivity.class);
            intent.putExtra("videoId",videoId);
            intent.putExtra("roomId",roomId);
            context.startActivity(intent);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_addvoting);
        //初始化标题栏
        initTitleView();
        passConditionsToFragment();
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
    }

    private void passConditionsToFragment() {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Skips the commit when the activity is already finishing; commitAllowingStateLoss
            // lets the transaction proceed even after state was saved. Any exception is printed
            // and the screen is left without a fragment.
            if(!isFinishing()){
                liveDetailFragment = LiveDetailFragment.newInstance(getIntent().getStringExtra("videoId"),getIntent().getStringExtra("roomId"));
                transaction.replace(R.id.fragment,liveDetailFragment);
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        liveDetailFragment.onPageRestart();
    }

    private void initTitleView(){
        findViewById(R.id.ib_title_model_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title_model_text)).setText("视频课程");

        // On KITKAT and later the top_layout spacer gets exactly the status bar height; on older
        // versions the title bar is set to 64dp in pixels minus that height, e.g. 192px at 3x
        // density minus a 72px status bar gives 120px.
        int statusHeight = ScreenUtils.getStatusHeight(this);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, statusHeight);
            RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.top_layout);
            relativeLayout.setLayoutParams(lp);
        }else {
            View view = findViewById(R.id.layout_titlebar_model);
            if(view != null){
                view.getLayoutParams().height = DensityUtil.dip2px(this,64f) - statusHeight;
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_title_model_back) {
            this.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape is treated as full-screen video, so the title bar is removed from layout; any
        // other orientation shows it again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById(R.id.layout_titlebar_model).setVisibility(View.GONE);
        } else {
            findViewById(R.id.layout_titlebar_model).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only forces portrait orientation; the screen finishes only when back
        // is pressed in portrait.
        if (LibVedioUtils.isPortrait(this))
            this.finish();
        else this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the ActivityCollector singleton.
        ActivityCollector.getInstance().removeActivity(this);
    }
}
