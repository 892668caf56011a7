/*
 * Drives the video player area of a live-history page: it finds the player, overlay and
 * control-bar views in the hosting activity, wires their click and seek listeners, and receives
 * the player's callbacks through ILibVedioView. A main-looper Handler runs a self-rescheduling
 * SHOW_PROGRESS tick that copies the player's position, duration and buffer level into a 0–1000
 * seek bar and two time labels. The host must call initVedioView before startPlayVedio, because
 * the start path reads the stored BeanVedio. The page lifecycle reaches the player through
 * onPageStop, onPageRestart and onPageDestory, and they share the play-state flag and the handler.
 * Most callbacks post their view changes 100 ms later on the main looper, so the order of their
 * effects follows the order of the calls.
 */
package com.jd.b2b.me.live.liblive.pages.livehistory;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jd.b2b.R;
import com.jd.b2b.me.live.libvedio.LibVedioView;
import com.jd.b2b.me.live.libvedio.bean.BeanVedio;
import com.jd.b2b.me.live.libvedio.ltmp.ILibVedioView;
import com.jd.b2b.me.live.libvedio.ltmp.LibVedioManager;
import com.jd.b2b.me.live.libvedio.utils.LibVedioUtils;
import com.jd.b2b.me.live.libvedio.utils.NetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Implements the player-facing interface, so LibVedioView reports loading, start, pause, end and
 * error back here once startPlayVedio registers this object with vedioView.initVedioView(this).
 */
public class LiveHistoryJDVedioControlUtils implements ILibVedioView {
    private static final String TAG = LiveHistoryJDVedioControlUtils.class.getName();
    /**
     * Handler message id for one progress tick; handleMessage refreshes the bar and queues the
     * next tick unless a drag is in progress.
     */
    public static final int SHOW_PROGRESS = 2;
    /**
     * Handler message id that the play/pause listener sends 100 ms after a click; it is handled by
     * calling updatePausePlay.
     */
    public static final int CHANGE_PLAY_PAUSE_BTN = 3;
    /**
     * Hook field checked through PatchProxy at the top of each method; when the proxy reports the
     * call as supported, the method returns at once (with the proxy's result for setProgress) and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public LibVedioView vedioView;
    public ImageView image_close;

    public View layout_vedio;
    public View layout_control;
    public View layout_vedio_over;
    public ImageView img_live_bag;
    public TextView tv_vedioover_tips;
    public ImageView image_vedio;
    public ImageView vedio_pauseplay;//播放暂停的大按钮
    public ProgressBar progressBar;
    private BeanVedio mBeanVedio;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch; while it is set, setProgress
     * returns 0 without touching the views and the tick loop does not reschedule itself.
     */
    private boolean mDragging;
    /**
     * 页面onPause时判断是否正在播放
     */
    public boolean vedio_onPagePause_isPaying = true;

    /**
     * 0.底部控制
     */
    private ImageButton btn_control_pause;//底部暂停按钮
    protected ImageButton btn_control_fullscreen;//底部全屏按钮
    private TextView text_control_time_current;//底部时间1
    private TextView text_control_time;//底部时间2
    private SeekBar seekbar_control_progress;//底部进度条
    /**
     * 控制
     */
    protected View text_transparent;//透明控件，点击时隐藏购物包
    /**
     * Click handler for the transparent overlay; it asks the host view to hide the shopping bag
     * and does nothing if no host view is held.
     */
    protected View.OnClickListener transpartOnCLicker = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
            if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6009, new Class[]{View.class}, Void.TYPE).isSupported){
                return ;
            }
            if (iLiveHistoryView != null) {
                iLiveHistoryView.hideShoppingBag();
            }
        }
    };
    /**
     * 2.全屏按钮
     */
    protected View.OnClickListener fullScreenOnclicklistener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
            if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6016, new Class[]{View.class}, Void.TYPE).isSupported){
                return ;
            }
            // Any requested orientation other than exact landscape (portrait, unspecified, sensor
            // and so on) switches to landscape, and only landscape switches back to portrait; the
            // layout itself is resized in onConfigurationChanged.
            if (mContext.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    };

    /**
     * Bound to the main looper, so progress ticks and every postDelayed runnable below touch views
     * on the UI thread, whichever thread posts them.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if(PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6017, new Class[]{Message.class}, Void.TYPE).isSupported){
                return ;
            }
            switch (msg.what) {
                case SHOW_PROGRESS:
                    int pos = setProgress();
                    if (!mDragging) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        // Aligns the next tick to the next whole second of playback: at position
                        // 2300 ms the delay is 1000 - 300 = 700 ms, so the labels change close to
                        // the 3000 ms mark. A drag stops the chain, and onStopTrackingTouch
                        // restarts it.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
                case CHANGE_PLAY_PAUSE_BTN:
                    updatePausePlay();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 1.设置 播放按钮 和 暂停按钮
     */
    View.OnClickListener pauseClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6018, new Class[]{View.class}, Void.TYPE).isSupported){
                return ;
            }
            // Toggles on the player's current state; the start branch also hides the end overlay
            // and the big play button, so replaying after the end or after an error resets the
            // screen.
            if (vedioView.isPlaying()) {
                btn_control_pause.setImageResource(R.drawable.vedio_control_play);
                vedioView.pause();
            } else {
                layout_vedio_over.setVisibility(View.GONE);
                btn_control_pause.setImageResource(R.drawable.vedio_control_pause);
                vedio_pauseplay.setVisibility(View.GONE);
                vedioView.start();
                setProgress();
                // Clears any pending tick before sending a fresh one, so only one SHOW_PROGRESS
                // chain runs after a resume.
                mHandler.removeMessages(SHOW_PROGRESS);
                mHandler.sendEmptyMessage(SHOW_PROGRESS);
            }
            // updatePausePlay has an empty body in this class, so this delayed message does
            // something only if a subclass overrides that method.
            mHandler.sendEmptyMessageDelayed(CHANGE_PLAY_PAUSE_BTN, 100);
        }
    };

    /**
     * Copies playback state to the control bar and returns the raw current position in ms; the
     * handler uses that value to time the next tick. When duration is 0 or less, no view is
     * updated and the position is still returned.
     */
    private int setProgress() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5992, new Class[0], Integer.TYPE);
        if(result.isSupported){
            return (Integer) result.result;
        }
        // Returns 0 with no player or while dragging, so ticks do not move the bar under the
        // user's finger.
        if (vedioView == null || mDragging) {
            return 0;
        }
        int position = vedioView.getCurrentPosition();
        int duration = vedioView.getDuration();
        if (duration > 0) {
            // use long to avoid overflow
            if (seekbar_control_progress != null) {
                // Within the last 500 ms the bar is pinned to the end: with duration 60000 and
                // position 59700, the gap is 300, so progress is set to 1000. At position 30000
                // the computed value is 1000 * 30000 / 60000 = 500.
                if (duration - position < 500) {
                    //避免差500 不会显示播放完成,而是显示最后一帧的时间
                    seekbar_control_progress.setProgress(1000);
                } else {
                    // The product is formed in long because 1000 * position as an int would pass
                    // Integer.MAX_VALUE once position exceeds 2,147,483 ms.
                    long pos = 1000L * position / duration;
                    seekbar_control_progress.setProgress((int) pos);
                }
                int percent = vedioView.getBufferPercentage();
                // The buffer value is multiplied by 10 so it shares the bar's 0–1000 range; a
                // reading of 45 becomes a secondary progress of 450.
                seekbar_control_progress.setSecondaryProgress(percent * 10);
            }
            if (text_control_time != null) {
                text_control_time.setText(LibVedioUtils.stringForTime(duration));
            }
            if (text_control_time_current != null) {
                // Uses the same 500 ms rule as the bar, so near the end the current-time label
                // shows the full duration rather than a few hundred ms short of it.
                if (duration - position < 500) {
                    text_control_time_current.setText(LibVedioUtils.stringForTime(duration));
                } else {
                    text_control_time_current.setText(LibVedioUtils.stringForTime(position));
                }
            }
        }
        // Returned even when duration is unknown, so the next tick delay stays correct.
        return position;
    }

    /**
     * 0.调用地方 handleMessage  onStopTrackingTouch
     * 更新play pause按钮状态
     */
    public void updatePausePlay() {
    }

    /**
     * 0.controlbar相关
     */
    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        // Target position in ms shared by the three seek callbacks; it is filled on touch start,
        // updated while moving, and applied on release.
        long newposition;

        public void onStartTrackingTouch(SeekBar bar) {
            if(PatchProxy.proxy(new Object[]{bar}, this, changeQuickRedirect, false, 6020, new Class[]{SeekBar.class}, Void.TYPE).isSupported){
                return ;
            }
            // The drag flag is set and pending ticks are removed first, so a tick queued earlier
            // cannot redraw the bar during the drag.
            mDragging = true;
            mHandler.removeMessages(SHOW_PROGRESS);
            if (vedioView != null) {
                // Seeds the target with the current position, so a touch released without any
                // movement seeks to where playback already is.
                newposition = vedioView.getCurrentPosition();
            }
        }

        public void onProgressChanged(final SeekBar bar, int progress, boolean fromuser) {
            if(PatchProxy.proxy(new Object[]{bar, new Integer(progress), new Byte(fromuser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6019, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported){
                return ;
            }
            // Changes made by setProgress arrive with fromuser false and are ignored here, so the
            // ticks do not feed back into newposition.
            if (!fromuser || vedioView == null) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }
            long duration = vedioView.getDuration();
            // Maps bar units back to ms: with duration 120000 and progress 250, newposition is
            // 120000 * 250 / 1000 = 30000, and the current-time label previews that value before
            // the seek happens.
            newposition = (duration * progress) / 1000L;
            if (text_control_time_current != null) {
                text_control_time_current.setText(LibVedioUtils.stringForTime((int) newposition));
            }
        }

        public void onStopTrackingTouch(SeekBar bar) {
            if(PatchProxy.proxy(new Object[]{bar}, this, changeQuickRedirect, false, 6021, new Class[]{SeekBar.class}, Void.TYPE).isSupported){
                return ;
            }
            // The flag is cleared before setProgress, because setProgress returns early while
            // dragging and would leave the bar stale.
            mDragging = false;
            if (vedioView != null) {
                vedioView.seekTo((int) newposition);
                setProgress();
                updatePausePlay();
                // Restarts the tick chain that onStartTrackingTouch stopped.
                mHandler.sendEmptyMessage(SHOW_PROGRESS);
            }
        }
    };

    /**
     * Needs an activity whose layout holds every looked-up id; the views are found once here and
     * kept in fields. The video container and the control bar start hidden until initVedioView and
     * onVedioStart show them.
     */
    public LiveHistoryJDVedioControlUtils(ILiveHistoryView iLiveHistoryView) {
        this.iLiveHistoryView = iLiveHistoryView;
        mContext = iLiveHistoryView.getActivity();
        vedioView = (LibVedioView)mContext.findViewById(R.id.vedio_view);
        image_close = (ImageView)mContext.findViewById(R.id.image_close);
        layout_vedio =  mContext.findViewById(R.id.layout_vedio);
        layout_control =  mContext.findViewById(R.id.layout_control);
        layout_vedio_over =  mContext.findViewById(R.id.layout_vedio_over);
        img_live_bag = (ImageView) mContext.findViewById(R.id.img_live_bag);
        tv_vedioover_tips = (TextView) mContext.findViewById(R.id.tv_vedioover_tips);
        image_vedio = (ImageView) mContext.findViewById(R.id.image_vedio);
        vedio_pauseplay = (ImageView) mContext.findViewById(R.id.vedio_pauseplay);
        progressBar = (ProgressBar) mContext.findViewById(R.id.progressBar);

        /**自定义控制按钮*/
        layout_vedio.setVisibility(View.GONE);
        layout_control.setVisibility(View.GONE);
        //0.初始化底部按钮
        btn_control_pause = (ImageButton) layout_control.findViewById(R.id.btn_pause);
        btn_control_fullscreen = (ImageButton) layout_control.findViewById(R.id.btn_fullscreen);
        text_control_time_current = (TextView) layout_control.findViewById(R.id.text_time_current);
        text_control_time = (TextView) layout_control.findViewById(R.id.text_time);
        seekbar_control_progress = (SeekBar) layout_control.findViewById(R.id.seekbar_control_progress);
        // The bar works in per-mille of the duration; setProgress and the seek listener both
        // assume this max of 1000.
        seekbar_control_progress.setMax(1000);
        seekbar_control_progress.setOnSeekBarChangeListener(mSeekListener);
        //1.设置play pause按钮
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
        vedio_pauseplay.setOnClickListener(pauseClickListener);
        btn_control_pause.setOnClickListener(pauseClickListener);
        //2.设置全屏按钮
        btn_control_fullscreen.setOnClickListener(fullScreenOnclicklistener);
        //3.设置透明布局，点击时隐藏购物包
        text_transparent =  mContext.findViewById(R.id.text_transparent);
        text_transparent.setOnClickListener(transpartOnCLicker);
        // Starts invisible; its hide-bag click only takes effect once the view is made visible.
        text_transparent.setVisibility(View.INVISIBLE);
        //4.打开直播包
        img_live_bag.setOnClickListener(showliveBag);
    }

    /**
     * Stops the progress loop without touching playback; restartShowProgressMsg starts it again.
     */
    public void removeShowProgressMsg() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5993, new Class[0], Void.TYPE).isSupported){
            return ;
        }
        mHandler.removeMessages(SHOW_PROGRESS);
    }

    public void restartShowProgressMsg() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5994, new Class[0], Void.TYPE).isSupported){
            return ;
        }
        // Clearing first leaves exactly one pending tick, so repeated restarts do not stack
        // parallel loops.
        if (mHandler.hasMessages(SHOW_PROGRESS)) {
            mHandler.removeMessages(SHOW_PROGRESS);
        }
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
    }

    //播放页---onstop
    @Override
    public void onPageStop() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5995, new Class[0], Void.TYPE).isSupported){
            return ;
        }
        Log.i(TAG, "onPageStop");
        if (vedioView != null && getBeanVedio() != null) {
            // playType 2 is the mode whose seek and time controls startPlayVedio hides; for every
            // other type the current position is stored in vedioView.mSeekTime before playback
            // stops.
            if (getBeanVedio().playType != 2) {
                //不是直播就记录播放时间
                vedioView.mSeekTime = vedioView.getCurrentPosition();
            }
            // Read before stopPlayback, because after the stop the player would no longer report
            // itself as playing; onPageRestart uses this flag to choose between resume and pause.
            vedio_onPagePause_isPaying = vedioView.isPlaying();
            vedioView.stopPlayback();
        }
    }

    //播放页---ondestroy
    @Override
    public void onPageDestory() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5996, new Class[0], Void.TYPE).isSupported){
            return ;
        }
        Log.i(TAG, "onPageDestory");
        // Passing null removes all queued SHOW_PROGRESS ticks and every delayed runnable, so
        // nothing posted earlier touches the player after it is released.
        mHandler.removeCallbacksAndMessages(null);
        //彻底销毁播放器
        if (vedioView != null) {
            vedioView.release(true);
        }
    }

    @Override
    public void onPageRestart() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5997, new Class[0], Void.TYPE).isSupported){
            return ;
        }
        Log.i(TAG, "onPageRestart");
        // Acts only after initVedioView has stored a bean with a non-empty url; otherwise a
        // restart changes nothing.
        if (vedioView != null && mBeanVedio != null && !TextUtils.isEmpty(mBeanVedio.url)) {
              // The flag starts as true, so a restart with no earlier onPageStop takes the resume
              // branch.
              if (vedio_onPagePause_isPaying) {
                  //播放中
                  image_vedio.setVisibility(View.VISIBLE);
                  progressBar.setVisibility(View.VISIBLE);

                 layout_vedio_over.setVisibility(View.GONE);
                 btn_control_pause.setImageResource(R.drawable.vedio_control_pause);
                 vedio_pauseplay.setVisibility(View.GONE);
                 // The same steps as the play branch of pauseClickListener, and the same single
                 // restarted tick chain.
                 vedioView.start();
                 setProgress();
                 mHandler.removeMessages(SHOW_PROGRESS);
                 mHandler.sendEmptyMessage(SHOW_PROGRESS);
              } else {
                  //视频暂停了
                  btn_control_pause.setImageResource(R.drawable.vedio_control_play);
                  image_vedio.setVisibility(View.VISIBLE);
                  // Paused state keeps the cover image visible and the bottom button showing the
                  // play icon.
                  vedioView.pause();
              }
        }
    }

    /*
      ************************************************************
      播放器的接口
      ************************************************************
   */
    @Override
    public void initVedioView(BeanVedio beanVedio) {
        if(PatchProxy.proxy(new Object[]{beanVedio}, this, changeQuickRedirect, false, 5998, new Class[]{BeanVedio.class}, Void.TYPE).isSupported){
            return ;
        }
        // A null bean is ignored silently; an empty url instead shows the error overlay through
        // onVedioError and leaves mBeanVedio unchanged.
        if (beanVedio == null) {
            return;
        }
        if (TextUtils.isEmpty(beanVedio.url)) {
            onVedioError("未找到视频");
            return;
        }
        // Stored before startPlayVedio runs, because that method reads playType and url from this
        // field.
        this.mBeanVedio = beanVedio;
        layout_vedio.setVisibility(View.VISIBLE);

        Glide.with(mContext)
                .load(beanVedio.url_start)
                .bitmapTransform(new Transformation[]{new CenterCrop(mContext), new BlurTransformation(mContext, 25, 3)})
                .crossFade().into(image_vedio);
    }

    @Override
    public void startPlayVedio() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5999, new Class[0], Void.TYPE).isSupported){
            return ;
        }
        // Registers this object as the player's callback view before any URI is set, so the first
        // events reach the callbacks below.
        vedioView.initVedioView(this);
        // For playType 2 the seek bar, pause button and both time labels are hidden; other types
        // show them again, so the control bar matches the current bean.
        if (mBeanVedio.playType == 2) {
            seekbar_control_progress.setVisibility(View.INVISIBLE);
            btn_control_pause.setVisibility(View.INVISIBLE);
            text_control_time.setVisibility(View.INVISIBLE);
            text_control_time_current.setVisibility(View.INVISIBLE);
        } else {
            seekbar_control_progress.setVisibility(View.VISIBLE);
            btn_control_pause.setVisibility(View.VISIBLE);
            text_control_time.setVisibility(View.VISIBLE);
            text_control_time_current.setVisibility(View.VISIBLE);

        }

        // Network types -1 and 1 start playback directly; any other value shows a confirmation
        // dialog first, and the URI is not set until the user confirms.
        if (-1 == NetworkUtils.getNetworkType(mContext) || 1 == NetworkUtils.getNetworkType(mContext)) {
            vedioView.setVideoURI(Uri.parse(mBeanVedio.url));
            vedioView.isAutoPlay = true;
            // Start and the loading state run 100 ms later on the main looper, after the URI has
            // been set.
            mHandler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6025, new Class[0], Void.TYPE).isSupported){
                        return ;
                    }
                    vedioView.start();
                    showLoading();
                }
            }, 100);
        } else {
            // Auto-play is turned off and onVedioPause shows the big play button, so the screen
            // stays usable if the dialog is dismissed without confirming.
            vedioView.isAutoPlay = false;
            onVedioPause();
            LibVedioManager.getInstance().getLibVedioSDK().showTwoBtn(mContext,
            "您当前处于非WiFi网络环境，继续查看会产生流量，是否继续？", "继续", new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6023, new Class[]{View.class}, Void.TYPE).isSupported){
                        return ;
                    }
                    mHandler.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6024, new Class[0], Void.TYPE).isSupported){
                                return ;
                            }
                            // Runs only after the dialog's confirm button is clicked, and repeats
                            // the direct-play steps: set the URI, enable auto-play, start, show
                            // loading.
                            vedioView.setVideoURI(Uri.parse(mBeanVedio.url));
                            vedioView.isAutoPlay = true;
                            vedioView.start();
                            showLoading();
                        }
                    }, 100);
                }
            });
        }
    }

    @Override
    public BeanVedio getBeanVedio() {
        // Null until initVedioView accepts a bean with a url; onPageStop checks this before
        // reading playType.
        return mBeanVedio;
    }

    @Override
    public void showLoading() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6000, new Class[0], Void.TYPE).isSupported){
            return ;
        }
        Log.i("xx", "showLoading~~~~~~~~~~~~~~~~~~~~~~~~~~");
        // Every delayed callback below posts to the main-looper handler with the same 100 ms
        // delay, so callers may be on any thread and the view changes apply in call order.
        mHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6026, new Class[0], Void.TYPE).isSupported){
                    return ;
                }
                layout_vedio_over.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // The loading state hides the end overlay and the big play button, so only the
                // spinner sits over the cover image.
                vedio_pauseplay.setVisibility(View.GONE);
            }
        }, 100);
    }

    @Override
    public void dissmissLoading() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6001, new Class[0], Void.TYPE).isSupported){
            return ;
        }
        Log.i("xx", "dissmissLoading~~~~~~~~~~~~~~~~~~~~~~~~~~");
        // Hides the spinner and the blurred cover once the player is ready, uncovering the video
        // surface.
        mHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6010, new Class[0], Void.TYPE).isSupported){
                    return ;
                }
                progressBar.setVisibility(View.GONE);
                image_vedio.setVisibility(View.GONE);
            }
        }, 100);
    }

    @Override
    public void showLivePause() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6002, new Class[0], Void.TYPE).isSupported){
            return ;
        }
        // Shows a fixed waiting notice in the end overlay and stops the player; showLiveResume
        // undoes this.
        mHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6011, new Class[0], Void.TYPE).isSupported){
                    return ;
                }
                progressBar.setVisibility(View.GONE);
                image_vedio.setVisibility(View.GONE);
                layout_vedio_over.setVisibility(View.VISIBLE);
                tv_vedioover_tips.setText("老师暂时离开，请稍等");
                vedioView.stopPlayback();
            }
        }, 100);
    }

    @Override
    public void showLiveResume() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6003, new Class[0], Void.TYPE).isSupported){
            return ;
        }
        mHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6012, new Class[0], Void.TYPE).isSupported){
                    return ;
                }
                progressBar.setVisibility(View.GONE);
                image_vedio.setVisibility(View.GONE);
                //错误转到继续播放的位置
                layout_vedio_over.setVisibility(View.GONE);
                // Sets the URI from mBeanVedio again after clearing the overlay; start is not
                // called here.
                vedioView.setVideoURI(Uri.parse(mBeanVedio.url));
            }
        }, 100);
    }

    @Override
    public void onVedioError(final String error) {
        if(PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 6004, new Class[]{String.class}, Void.TYPE).isSupported){
            return ;
        }
        Log.i("xx", "onVedioError");
        // An empty or null message is replaced by a fixed default text.
        final String error_ = TextUtils.isEmpty(error)?"视频播放异常":error;
        // Unlike the other callbacks, this one changes views at once, so it must be called on the
        // main thread; initVedioView calls it there directly.
        layout_vedio_over.setVisibility(View.VISIBLE);
        tv_vedioover_tips.setText(error_);
        image_vedio.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        vedio_pauseplay.setVisibility(View.GONE);
        vedioView.stopPlayback();

    }

    @Override
    public void onVedioPause() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6005, new Class[0], Void.TYPE).isSupported){
            return ;
        }
        // Only swaps the spinner for the big play button; the bottom pause button's icon is left
        // as it was.
        mHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6013, new Class[0], Void.TYPE).isSupported){
                    return ;
                }
                progressBar.setVisibility(View.GONE);
                vedio_pauseplay.setVisibility(View.VISIBLE);
                vedio_pauseplay.setImageResource(R.drawable.vedio_play);
            }
        }, 100);
    }

    @Override
    public void onVedioStart() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6006, new Class[0], Void.TYPE).isSupported){
            return ;
        }
        Log.i("xx", "onVedioStart~~~~~~~~~~~~~~~~~~~~~~~~~~");
        // First point where the player surface and the control bar become visible after the
        // constructor hid the bar.
        mHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6014, new Class[0], Void.TYPE).isSupported){
                    return ;
                }
                vedioView.setVisibility(View.VISIBLE);
                layout_control.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                vedio_pauseplay.setVisibility(View.GONE);
                image_vedio.setVisibility(View.GONE);
            }
        }, 100);
    }

    @Override
    public void onVedioEnd() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6007, new Class[0], Void.TYPE).isSupported){
            return ;
        }
        Log.i(TAG, "onVedioEnd");
        // The tick is removed at once rather than in the delayed runnable, so a late tick cannot
        // move the bar back after it has been pinned to the end.
        mHandler.removeMessages(SHOW_PROGRESS);
        mHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6015, new Class[0], Void.TYPE).isSupported){
                    return ;
                }
                layout_vedio_over.setVisibility(View.VISIBLE);
                image_vedio.setVisibility(View.GONE);
                vedio_pauseplay.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                tv_vedioover_tips.setText("视频播放已结束，请查看其它视频");
                //控制栏 进度条
                seekbar_control_progress.setProgress(1000);
                btn_control_pause.setImageResource(R.drawable.vedio_control_play);
                text_control_time_current.setText(LibVedioUtils.stringForTime(vedioView.getDuration()));
            }
        }, 100);
    }

    /**
     * 全屏和非全屏切换时，调用onCofiguraChanged
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if(PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 6008, new Class[]{Configuration.class}, Void.TYPE).isSupported){
            return ;
        }
        // Only landscape and portrait are handled; any other orientation value leaves the layout
        // unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //全屏
            //父布局设置为全屏
            ViewGroup.LayoutParams layoutParams = layout_vedio.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layout_vedio.setLayoutParams(layoutParams);

            //1.全屏按钮隐藏掉
            btn_control_fullscreen.setVisibility(View.INVISIBLE);
            //2.显示购物包
            img_live_bag.setVisibility(View.VISIBLE);
            //3.显示全屏的关闭按钮图标
            image_close.setImageResource(R.drawable.vedio_fullscreen_tosmall);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //非全屏
            //父布局设置为非全屏
            ViewGroup.LayoutParams layoutParams = layout_vedio.getLayoutParams();
            // In portrait the container goes back to a fixed 208 dp height, converted to pixels
            // for the current display density.
            layoutParams.height = LibVedioUtils.dp2Px(mContext, 208);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layout_vedio.setLayoutParams(layoutParams);
            //1.全屏按钮显示
            btn_control_fullscreen.setVisibility(View.VISIBLE);
            //2.隐藏购物包
            img_live_bag.setVisibility(View.INVISIBLE);
            //3.显示非全屏的关闭按钮图标
            image_close.setImageResource(R.drawable.jm_close_btn);
        }
    }

    /**
     * Host page view set in the constructor; the click listeners use it to show or hide the
     * shopping bag and check it for null first.
     */
    private ILiveHistoryView iLiveHistoryView;
    /**
     * Activity taken from the host view; it is used for view lookup, orientation requests, Glide
     * loads, network checks and the confirmation dialog.
     */
    private Activity mContext;
    /**
     * Click handler for the bag icon, which is visible only in landscape; it asks the host view to
     * show the shopping bag.
     */
    View.OnClickListener showliveBag = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6022, new Class[]{View.class}, Void.TYPE).isSupported){
                return ;
            }
            if (iLiveHistoryView != null) {
                iLiveHistoryView.showShoppingBag();
            }
        }
    };
}
