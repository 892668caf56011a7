/*
 * Shows the page for a broadcast that has ended. It reads a LiveDetail from the launching intent
 * and fills the header and a blurred preview from it, then replaces the title, clears the time and
 * hides the preview. mLiveDetail is assigned only in getIntentData, so the null check after
 * super.onCreate depends on that override having run inside it. A LivePrizeHelper then checks the
 * appointment, and the activity subscribes to close-live events through LiveUtils; onDestroy
 * undoes both.
 */
package com.jd.b2b.me.live.liblive.pages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jd.b2b.R;
import com.jd.b2b.common.BaseFragmentActivity;
import com.jd.b2b.component.util.DateUtil;
import com.jd.b2b.me.live.liblive.pages.shoppingbag.ShoppingbagFragment;
import com.jd.b2b.me.live.liblive.pages.shoppingbag.adapter.ShoppingBagInEntity;
import com.jd.b2b.me.live.liblive.response.EventCloseLive;
import com.jd.b2b.me.live.liblive.response.ResponseLiveDetail;
import com.jd.b2b.me.live.liblive.utils.LivePrizeHelper;
import com.jd.b2b.me.live.liblive.utils.LiveUtils;
import com.jd.b2b.share.ShareUtil;
import com.weltetia.common.utils.ToastUtils;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class LiveOverActivity extends BaseFragmentActivity {

    protected LivePrizeHelper persenter;

    private ShoppingbagFragment shoppingbagFragment;


    /**
     * Stores the detail as a Serializable extra under the key mLiveDetail, the same key
     * getIntentData reads back, so the two keys must stay identical.
     */
    public static void gotoActivity(Context activity, ResponseLiveDetail.LiveDetail detail){
        Intent intent=new Intent(activity, LiveOverActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("mLiveDetail",detail);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature and full-screen flags are set before super.onCreate, because
        // Android requires window features to be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Returns early when no detail was found, after getIntentData has already called finish.
        // persenter then stays null, so onDestroy skips its cleanup.
        if(mLiveDetail==null){
            return;
        }
        initView();
        // These lines replace what initView just set: the title becomes the fixed ended text, the
        // start time is cleared, and the blurred image view is hidden.
        image_will_icon.setVisibility(View.GONE);
        text_live_desc.setText("直播已结束");
        text_live_time.setText("");
        image_vedio.setVisibility(View.GONE);

        // The helper gets the detail and this activity. checkTheYuyue starts only after the views
        // are bound.
        persenter=new LivePrizeHelper(mLiveDetail,this);
        persenter.checkTheYuyue();
        LiveUtils.registerCloseLive(this);
    }

    /**
     * greenrobot subscriber for EventCloseLive on the main thread; handling is delegated to
     * LiveUtils with this activity.
     */
    public void onEventMainThread(EventCloseLive eventCloseLive) {
        LiveUtils.onEventMainThreadUtils(eventCloseLive,this);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Makes the bag fragment's list visible on every resume. shoppingbagFragment is assigned
        // only in newInstanceFragment.
        shoppingbagFragment.recycler_view.setVisibility(View.VISIBLE);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup depends on persenter being set, which happens only on the same onCreate path
        // that registers for close events. So unregistering is skipped exactly when registering
        // was.
        if(persenter!=null){
            persenter.destoryItem();
            LiveUtils.unRegisterCloseLive(this);
        }

    }

    protected TextView text_live_desc,text_live_time;
    protected ImageView image_will_icon;
    protected ImageView image_vedio;

    private ResponseLiveDetail.LiveDetail mLiveDetail;

    @Override
    public void getIntentData() {
        // Any failure reading the extra, such as the intent having no extras, is caught and
        // printed, leaving mLiveDetail null.
        try {
            mLiveDetail = (ResponseLiveDetail.LiveDetail) getIntent().getExtras().getSerializable("mLiveDetail");
        }catch (Exception e){
            e.printStackTrace();
        }
        // With no detail, the activity finishes and shows a not-found toast; onCreate then returns
        // early on the same null check.
        if(mLiveDetail==null){
            finish();
            ToastUtils.showToast("未找到视频资源");
        }
    }

    @Override
    public int getLayouId() {
        return R.layout.liveplay_a_over;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_page_close:
                finish();
                break;
            case R.id.live_page_share:
                // Share is offered only when the detail carries share info; otherwise the click
                // does nothing.
                if(mLiveDetail.getShareInfo()!=null){
                    ShareUtil.alertDialog(this,mLiveDetail.getShareInfo());
                }
                break;
        }
    }
    @Override
    public void initTitleView() {

    }

    private void initView() {
        findViewById(R.id.live_page_close).setOnClickListener(this);
        findViewById(R.id.live_page_share).setOnClickListener(this);
        text_live_desc = (TextView) findViewById(R.id.text_live_desc);
        text_live_time = (TextView) findViewById(R.id.text_live_time);
        image_will_icon = (ImageView) findViewById(R.id.image_will_icon);

        image_vedio = (ImageView) findViewById(R.id.image_vedio);
        // The title and start time replace the layout's text only when present; a non-positive
        // timeBegin leaves the time view untouched.
        if(!TextUtils.isEmpty(mLiveDetail.liveActivity.title)) {
            text_live_desc.setText(mLiveDetail.liveActivity.title);
        }
        if(mLiveDetail.liveActivity.timeBegin>0){
            text_live_time.setText(DateUtil.parseDateFromLong(mLiveDetail.liveActivity.timeBegin,"MM月dd日 HH:mm开播"));
        }
        // The main image is centre-cropped, then blurred with radius 25 and sampling 3, before it
        // is shown.
        Glide.with(this).load(mLiveDetail.liveActivity.mainImg).bitmapTransform(new CenterCrop(this), new BlurTransformation(this, 25, 3))
                .into(image_vedio);

    }

    @Override
    public String getTitleText() {
        return null;
    }


    @Override
    public ShoppingbagFragment newInstanceFragment() {
        // Builds the bag fragment from the activity id and room id, with reporting turned off and
        // the company-name flag copied from the detail. The instance is kept so onResume can reach
        // its list.
        ShoppingBagInEntity entity = new ShoppingBagInEntity();
        entity.activityId = mLiveDetail.liveActivity.id;
        entity.roomId=mLiveDetail.liveActivity.roomId;
        entity.isShowReprot=false;
        entity.hasCompanyName=mLiveDetail.hasCompanyName();
        shoppingbagFragment=ShoppingbagFragment.newInstance(entity);
        return shoppingbagFragment;
    }
}
