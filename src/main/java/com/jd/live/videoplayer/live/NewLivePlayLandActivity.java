/*
 * Landscape variant of the live playback screen: it swaps in the horizontal content and share
 * layouts, reports isVerticalLive as false, and binds four viewer avatar views from the right side
 * of the header.
 */
package com.jd.live.videoplayer.live;

import android.content.res.Configuration;

import com.jd.live.R;
import com.jd.live.videoplayer.view.CircleImageView;

public class NewLivePlayLandActivity extends NewLivePlayActivity {

    @Override
    protected int getContentLayout() {
        return R.layout.jm_liveplay_h_layout;
    }

    @Override
    protected void initViewerPhoto() {
        // Uses the inherited contentLayout, so that layout must already be inflated; the array has
        // exactly four slots, one for each avatar view id in the landscape layout.
        mViewerPhoto = new CircleImageView[4];
        mViewerPhoto[0] = (CircleImageView) contentLayout.findViewById(R.id.jm_live_head_right_icon_one);
        mViewerPhoto[1] = (CircleImageView) contentLayout.findViewById(R.id.jm_live_head_right_icon_two);
        mViewerPhoto[2] = (CircleImageView) contentLayout.findViewById(R.id.jm_live_head_right_icon_three);
        mViewerPhoto[3] = (CircleImageView) contentLayout.findViewById(R.id.jm_live_head_right_icon_four);
    }



    @Override
    protected int getShareLayout() {
        return R.layout.jm_share_h_view;
    }

    @Override
    protected boolean isVerticalLive() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //检测屏幕的方向：纵向或横向
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //当前为横屏
        }
        else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //当前为竖屏
        }
        //检测
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            //键盘已经显示
        }
        else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
            //键盘已经隐藏
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
