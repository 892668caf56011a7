/*
 * Entry points for the live-video feature. initSDK derives player sizes from the screen and stores
 * them in LiveConstant's static fields, so it must run before any code reads those sizes.
 * gotoLiveDetail checks a live detail, asks SydeDexManager to close live rooms, then routes by
 * activity status and screen orientation to a notice, live-play, replay or ended page.
 * gotoLiveDetailClearTop reopens a live-play page for the given orientation.
 */
package com.jd.b2b.me.live.liblive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.me.live.liblive.pages.LiveOverActivity;
import com.jd.b2b.me.live.liblive.pages.livehistory.LiveHistoryActivity;
import com.jd.b2b.me.live.liblive.pages.livehistory.LiveHistoryLandActivity;
import com.jd.b2b.me.live.liblive.pages.livenotice.LiveNoticeActivity;
import com.jd.b2b.me.live.liblive.pages.livepage.LivePlayActivity;
import com.jd.b2b.me.live.liblive.pages.livepage.LivePlayLandActivity;
import com.jd.b2b.me.live.liblive.response.ResponseLiveDetail;
import com.jd.b2b.me.live.liblive.utils.LiveUtils;
import com.jd.b2b.modle.live.LiveActivityEntity;
import com.jd.b2b.modle.live.LiveCompanyInfo;
import com.jd.live.export.SydeDexManager;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LibLiveSDK {
	public static ChangeQuickRedirect changeQuickRedirect;

	public static void initSDK(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5945, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		LiveConstant.width_screen_ver = LiveUtils.getScreenWidth(context);
		LiveConstant.height_screen_ver = LiveUtils.getScreenHeight(context);

		// Integer division drops remainders. For example, a 1080×1920 screen gives 360×640 for the
		// non-full size and 270×480 for the window size.
		LiveConstant.width_not_full_ver = LiveConstant.width_screen_ver / 3;
		LiveConstant.height_not_full_ver = LiveConstant.height_screen_ver / 3;

		LiveConstant.width_window_ver = LiveConstant.width_screen_ver / 4;
		LiveConstant.height_window_ver = LiveConstant.height_screen_ver / 4;
	}

	public static void gotoLiveDetailClearTop(Context context, int screen) {
		if (PatchProxy.proxy(new Object[]{context, new Integer(screen)}, null, changeQuickRedirect, true, 5946, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		Intent intent = new Intent();
		// Screen 1 selects the landscape player and screen 0 selects the portrait player.
		if (screen == 1/*横屏*/) {
			intent.setClass(context, LivePlayLandActivity.class);
		} else if (screen == 0/*竖屏*/) {
			intent.setClass(context, LivePlayActivity.class);
		}
		// CLEAR_TOP with SINGLE_TOP finishes the activities above an existing instance in the task
		// and delivers the intent to that instance instead of creating a new one. No extras are
		// attached.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		context.startActivity(intent);
	}

	public static void gotoLiveDetail(MyActivity activity, ResponseLiveDetail.LiveDetail liveDetail) {

		if (PatchProxy.proxy(new Object[]{activity, liveDetail}, null, changeQuickRedirect, true, 5947, new Class[]{MyActivity.class, ResponseLiveDetail.LiveDetail.class}, Void.TYPE).isSupported) {
			return;
		}

		// The room id and the activity id must both be non-empty. Otherwise a toast is shown and
		// the method returns before any live room is closed.
		if (liveDetail == null || liveDetail.liveActivity == null || TextUtils.isEmpty(liveDetail.liveActivity.roomId) || TextUtils.isEmpty(liveDetail.liveActivity.id)) {
			ToastUtils.showToast("未找到视频数据");
			return;
		}


		// Later code that reads companyInfo then gets an object rather than null.
		if (liveDetail.companyInfo == null) {
			liveDetail.companyInfo = new LiveCompanyInfo();
		}


		//关闭所有的直播间
		SydeDexManager.getInstance().closeLiveRoom();
		// The notice page and the ended page are always opened with screen forced to 0, which is
		// portrait.
		if (liveDetail.liveActivity.activityStatus == LiveActivityEntity.LIVE_STATUS_YUGAO/*活动预告*/) {
			liveDetail.liveActivity.screen=0;//强制设为竖屏
			LiveNoticeActivity.gotoActivity(activity, liveDetail);
		} else if (liveDetail.liveActivity.activityStatus == LiveActivityEntity.LIVE_STATUS_LIVING/*直播中*/
				|| liveDetail.liveActivity.activityStatus == LiveActivityEntity.LIVE_STATUS_LIVE_PAUSE) {
			// Live and paused activities both need a pull address.
			if (TextUtils.isEmpty(liveDetail.liveActivity.pullAddress)) {
                ToastUtils.showToast("未找到视频数据");
				return;
			}

			Intent intent = new Intent();

			if (liveDetail.liveActivity.screen == 1) {
				intent.setClass(activity, LivePlayLandActivity.class);
			} else {
				intent.setClass(activity, LivePlayActivity.class);
			}

			Bundle bundle = new Bundle();

			// Extras: the logged-in user's pin, the company name or a fixed nickname, the room id
			// as liveId, the pull URL, and the whole serialized detail.
			bundle.putString("pin", ClientUtils.getWJLoginHelper().getPin());
			if (liveDetail.hasCompanyName()) {
				bundle.putString("nickName", liveDetail.companyInfo.name);
			} else {
				bundle.putString("nickName", "神秘用户");
			}
			bundle.putString("liveId", liveDetail.liveActivity.roomId);
			bundle.putString("pullUrl", liveDetail.liveActivity.pullAddress);
			bundle.putSerializable("liveDetail", liveDetail);
			intent.putExtras(bundle);

			activity.startActivity(intent);
		} else if (liveDetail.liveActivity.activityStatus == LiveActivityEntity.LIVE_STATUS_LIVE_OVER/*直播结束*/
				|| liveDetail.liveActivity.activityStatus == LiveActivityEntity.LIVE_STATUS_LIVE_LUZHISHIBAI/*录制失败*/) {
			liveDetail.liveActivity.screen=0;//强制设为竖屏
			LiveOverActivity.gotoActivity(activity, liveDetail);
		} else if (liveDetail.liveActivity.activityStatus == LiveActivityEntity.LIVE_STATUS_LIVE_LUBO/*录播*/) {
			// A replay with no video address falls back to the ended page in portrait. Otherwise
			// screen 1 opens the landscape history page, and any other value opens the portrait
			// one.
			if (TextUtils.isEmpty(liveDetail.liveActivity.videoAddress)) {
				liveDetail.liveActivity.screen=0;//强制设为竖屏
				LiveOverActivity.gotoActivity(activity, liveDetail);
			}else if(liveDetail.liveActivity.screen==1){
				LiveHistoryLandActivity.gotoActivity(activity, liveDetail);
			} else {
				LiveHistoryActivity.gotoActivity(activity, liveDetail);
			}
		} else {
			// Any other status only shows a toast; the live rooms have already been closed by this
			// point.
			ToastUtils.showToast("没有找到视频数据");
		}
	}
}
