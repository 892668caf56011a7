/*
 * Drives a video player screen. It binds the player view, cover image, loading spinner, end
 * overlay, title bar and bottom control bar from a content view, and implements the ILibVedioView
 * callbacks through which the player and the host page report playback and lifecycle events. The
 * host is expected to call initVedioView with a bean first, then startPlayVedio, and to forward
 * page stop, restart, destroy and configuration changes. A main-looper Handler runs a progress
 * loop that refreshes the seek bar and time labels about once per second of playback, and carries
 * most UI updates as 100 ms delayed runnables, which run in the order they were posted. The
 * mDragging flag is shared by the seek listener, that loop and setProgress, so ticks never
 * overwrite a drag in progress.
 */
package com.jd.b2b.me.live.libvedio.utils;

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
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jd.b2b.R;
import com.jd.b2b.me.live.libvedio.LibVedioView;
import com.jd.b2b.me.live.libvedio.bean.BeanVedio;
import com.jd.b2b.me.live.libvedio.ltmp.ILibVedioView;
import com.jd.b2b.me.live.libvedio.ltmp.LibVedioManager;

public class JDVedioControlUtils implements ILibVedioView {
    //宿主
    private Activity mContext;

    //封装好的vedio控件
    public LibVedioView vedioView;
    //页面stop时视频是否正在播放，onPageRestart时据此恢复
    public boolean vedio_onPagePause_isPaying = true;

    private static final String TAG = JDVedioControlUtils.class.getName();
    //底部隐藏的控制bar
    private ImageButton btn_control_pause, btn_control_fullscreen;
    private TextView text_control_time_current, text_control_time;
    private SeekBar seekbar_control_progress;
    public View layout_vedio;
    public View layout_control;
    public View layout_vedio_over;//结束后的ui
    public TextView tv_vedioover_tips;//结束后的文案
    public ImageView image_vedio;//默认图
    public ImageView vedio_pauseplay;
    public ProgressBar progressBar;
    public View layout_vedio_title_back;
    public TextView text_title_back_tips;
    public ImageView img_title_back_tips;//返回
    /**
     * Transparent overlay above the video; taps on it toggle the control bar through
     * transpartOnCLicker.
     */
    private View text_transparent;
    /**
     * True between the start and end of a seek-bar touch; while set, setProgress returns 0 without
     * touching the UI and the progress loop does not reschedule itself.
     */
    private boolean mDragging;
    /**
     * What values of the progress-loop message; CHANGE_PLAY_PAUSE_BTN only dispatches to
     * updatePausePlay.
     */
    public static final int SHOW_PROGRESS = 2;
    public static final int CHANGE_PLAY_PAUSE_BTN = 3;
    /**
     * Every code path here that makes the control bar visible, or the title bar visible in
     * landscape, checks this flag first, so while it is true both stay hidden.
     */
    private boolean isAlive;
    /**
     * Assigned only by initVedioView, and only when the bean has a non-empty url; startPlayVedio,
     * onPageRestart, showLiveResume and onVedioEnd read it.
     */
    private BeanVedio mBeanVedio;

    public JDVedioControlUtils(final Activity activity, View contentView) {
        mContext = activity;
        vedioView = (LibVedioView) contentView.findViewById(R.id.vedio_view);
        layout_vedio = contentView.findViewById(R.id.layout_vedio);
        layout_control = contentView.findViewById(R.id.layout_control);
        layout_vedio_over = contentView.findViewById(R.id.layout_vedio_over);
        tv_vedioover_tips = (TextView) contentView.findViewById(R.id.tv_vedioover_tips);
        image_vedio = (ImageView) contentView.findViewById(R.id.image_vedio);
        vedio_pauseplay = (ImageView) contentView.findViewById(R.id.vedio_pauseplay);
        progressBar = (ProgressBar) contentView.findViewById(R.id.progressBar);

        // Both start hidden: layout_vedio appears once initVedioView accepts a bean, the control
        // bar in onVedioStart or on a tap.
        layout_vedio.setVisibility(View.GONE);
        layout_control.setVisibility(View.GONE);

        //控制bar初始化
        layout_vedio_title_back = contentView.findViewById(R.id.layout_vedio_title_back);
        text_title_back_tips = (TextView) contentView.findViewById(R.id.text_title_back_tips);
        img_title_back_tips = (ImageView) contentView.findViewById(R.id.img_title_back_tips);
        if (!isAlive) {
            // The title bar starts hidden in portrait and shown in landscape, matching what
            // onConfigurationChanged sets later.
            layout_vedio_title_back.setVisibility(LibVedioUtils.isPortrait(mContext) ? View.GONE : View.VISIBLE);
        }
        img_title_back_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
        btn_control_pause = (ImageButton) layout_control.findViewById(R.id.btn_pause);
        btn_control_fullscreen = (ImageButton) layout_control.findViewById(R.id.btn_fullscreen);
        text_control_time_current = (TextView) layout_control.findViewById(R.id.text_time_current);
        text_control_time = (TextView) layout_control.findViewById(R.id.text_time);
        seekbar_control_progress = (SeekBar) layout_control.findViewById(R.id.seekbar_control_progress);
        // The bar works in thousandths of the duration, so progress 500 on a 90 000 ms video means
        // 45 000 ms.
        seekbar_control_progress.setMax(1000);
        seekbar_control_progress.setOnSeekBarChangeListener(mSeekListener);
        // Starts the progress loop at once; until the player reports a positive duration,
        // setProgress leaves the bar and labels unchanged.
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
        vedio_pauseplay.setOnClickListener(pauseClickListener);
        btn_control_pause.setOnClickListener(pauseClickListener);
        btn_control_fullscreen.setOnClickListener(fullScreenOnclicklistener);
        text_transparent = contentView.findViewById(R.id.text_transparent);
        text_transparent.setOnClickListener(transpartOnCLicker);
    }

    /**
     * Read only when controls are about to be shown (tap, onVedioStart, landscape change), so a
     * change takes effect at the next such event.
     */
    public void setAlive(boolean alive) {
        isAlive = alive;
    }

    /**
     * Only acts while playing: hides the control bar (and the landscape title bar) if it is
     * showing, otherwise shows them, unless isAlive is set.
     */
    View.OnClickListener transpartOnCLicker = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (vedioView.isPlaying()) {
                if (layout_control.getVisibility() == View.VISIBLE) {
                    layout_control.setVisibility(View.GONE);
                    if (!LibVedioUtils.isPortrait(mContext)) {
                        if (layout_vedio_title_back.getVisibility() == View.VISIBLE) {
                            layout_vedio_title_back.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (!isAlive) {
                        layout_control.setVisibility(View.VISIBLE);
                        if (!LibVedioUtils.isPortrait(mContext)) {
                            if (layout_vedio_title_back.getVisibility() == View.GONE) {
                                layout_vedio_title_back.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * 控制bar相关
     */
    View.OnClickListener fullScreenOnclicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Any requested orientation other than landscape, including unspecified, switches to
            // landscape; only an explicit landscape request flips back to portrait. The layout
            // itself is resized in onConfigurationChanged when the host forwards the change.
            if (mContext.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    };

    /**
     * Runs on the main looper, so the progress loop and every delayed runnable posted here may
     * touch views directly.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int pos;
            switch (msg.what) {
                case SHOW_PROGRESS:
                    pos = setProgress();
                    if (!mDragging) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        // Aligns ticks to whole seconds of playback: at position 2 350 ms the next
                        // tick comes 650 ms later, near 3 000 ms. While dragging the chain stops,
                        // and onStopTrackingTouch restarts it.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
                case CHANGE_PLAY_PAUSE_BTN:
                    updatePausePlay();
                    break;
            }
        }
    };
    /**
     * Toggles playback; starting also hides the end overlay and the big play icon and restarts the
     * progress loop.
     */
    View.OnClickListener pauseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (vedioView.isPlaying()) {
                btn_control_pause.setImageResource(R.drawable.vedio_control_play);
                vedioView.pause();
            } else {
                layout_vedio_over.setVisibility(View.GONE);
                btn_control_pause.setImageResource(R.drawable.vedio_control_pause);
                vedio_pauseplay.setVisibility(View.GONE);
                vedioView.start();
                setProgress();
                // Removing before sending keeps a single tick chain; otherwise each press would
                // add another loop.
                mHandler.removeMessages(SHOW_PROGRESS);
                mHandler.sendEmptyMessage(SHOW_PROGRESS);
            }
            // update the pause button a little later.
            mHandler.sendEmptyMessageDelayed(CHANGE_PLAY_PAUSE_BTN, 100);
        }
    };

    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        // Target position in ms; seeded with the current position when a touch starts and
        // overwritten by each user move.
        long newposition;

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            mDragging = true;
            // Stops ticks so the loop cannot move the thumb back while the finger holds it.
            mHandler.removeMessages(SHOW_PROGRESS);
            if (vedioView != null) {
                newposition = vedioView.getCurrentPosition();
            }
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            // Progress set by setProgress also lands here; ignoring it keeps newposition from
            // being reset by ticks.
            if (!fromuser) {
                return;
            }

            if (vedioView != null) {
                final long duration = vedioView.getDuration();
                // Scales per-mille to ms: duration 120 000 and progress 250 give 30 000, shown at
                // once in the current-time label.
                newposition = (duration * progress) / 1000L;
                if (text_control_time_current != null)
                    text_control_time_current.setText(LibVedioUtils.stringForTime((int) newposition));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // Cleared before setProgress, which would otherwise return early and skip the refresh.
            mDragging = false;
            if (vedioView != null) {
                // Seeks to the value from the last user move, or where the touch began.
                vedioView.seekTo((int) newposition);
                setProgress();
                updatePausePlay();
                // Keep the progress messages going.
                mHandler.sendEmptyMessage(SHOW_PROGRESS);
            }
        }
    };


    /**
     * Copies the player position onto the bar and labels and returns it in ms for the loop's delay
     * calculation; returns 0 while dragging or without a view, and leaves the UI unchanged when
     * the duration is 0 or less.
     */
    private int setProgress() {
        if (vedioView == null || mDragging) {
            return 0;
        }
        int position = vedioView.getCurrentPosition();
        int duration = vedioView.getDuration();
        if (duration > 0) {
            if (seekbar_control_progress != null) {
                // Example: duration 60 000, position 59 600 leaves 400 ms, so the bar shows 1000
                // and the label shows the full duration instead of stopping just short.
                if (duration - position < 500) {// 剩余不足500ms时按播放完成显示
                    seekbar_control_progress.setProgress(1000);
                } else {
                    // Done in long so 1000 × position cannot overflow int on long videos; 30 000
                    // of 120 000 gives 250.
                    long pos = 1000L * position / duration;
                    seekbar_control_progress.setProgress((int) pos);
                }
                int percent = vedioView.getBufferPercentage();
                // The buffer percentage (0–100) is multiplied by 10 to match the bar's 0–1000
                // scale.
                seekbar_control_progress.setSecondaryProgress(percent * 10);
            }
            if (text_control_time != null) {
                text_control_time.setText(LibVedioUtils.stringForTime(duration));
            }
            if (text_control_time_current != null) {
                if (duration - position < 500) {// 剩余不足500ms时按播放完成显示
                    text_control_time_current.setText(LibVedioUtils.stringForTime(duration));
                } else {
                    text_control_time_current.setText(LibVedioUtils.stringForTime(position));
                }
            }
        }
        return position;
    }

    public void updatePausePlay() {
    }

    /**
     * 取消更新播放进度消息通知
     */
    public void removeShowProgressMsg() {
        mHandler.removeMessages(SHOW_PROGRESS);
    }

    /**
     * 重新启动更新播放进度消息通知
     */
    public void restartShowProgressMsg() {
        // Removing first guarantees only one tick chain even if the loop is already running.
        if (mHandler.hasMessages(SHOW_PROGRESS)) {
            mHandler.removeMessages(SHOW_PROGRESS);
        }
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
    }

    /**
     * 当页面stop的时候调用
     */
    @Override
    public void onPageStop() {
        Log.i(TAG, "onPageStop");
        // Does nothing until initVedioView has stored a bean.
        if (vedioView == null || getBeanVedio() == null) {
            return;
        }
        // Position is saved for resumption except for playType 2, which the comment in onVedioEnd
        // marks as live.
        if (getBeanVedio().playType != 2) {
            vedioView.mSeekTime = vedioView.getCurrentPosition();
        }
        // Recorded before stopPlayback so onPageRestart knows whether to resume or stay paused.
        vedio_onPagePause_isPaying = vedioView.isPlaying();
        vedioView.stopPlayback();
    }

    /**
     * 当页面destory的时候调用
     */
    @Override
    public void onPageDestory() {
        Log.i(TAG, "onPageDestory");
        // Drops the progress loop and every pending delayed UI runnable so none runs against a
        // released player.
        mHandler.removeCallbacksAndMessages(null);
        if (vedioView != null) {
            vedioView.release(true);
        }
    }

    /**
     * 当页面重新restart的时候调用
     */
    @Override
    public void onPageRestart() {
        Log.i(TAG, "onPageRestart");
        // A missing view, bean or url leaves the page untouched.
        if (vedioView == null || mBeanVedio == null || TextUtils.isEmpty(mBeanVedio.url)) {
            return;
        }
//获取直播状态
        if (mBeanVedio.playType != 0) {
            // For playType other than 0, each listed status shows its message in the end overlay
            // and stops; any other status falls through to the resume logic below.
            switch (mBeanVedio.status) {
                case -9://老师离开
                    onVedioError("老师暂时离开，请稍等");
                    return;
                case -2://课程结束
                case 9://直播已结束
                    onVedioError("直播已结束，请查看其它课程，谢谢");
                    return;
                case 1://直播问题
                    onVedioError("课程未开始，请稍等");
                    return;
                case -4://直播问题
                    onVedioError("转录失败");
                    return;
            }
        }

//暂停状态
        if (vedio_onPagePause_isPaying) {
            // Resumes when the page was playing at stop time; the flag defaults to true, so a
            // restart with no earlier stop also starts playback.
            image_vedio.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            layout_vedio_over.setVisibility(View.GONE);
            btn_control_pause.setImageResource(R.drawable.vedio_control_pause);
            vedio_pauseplay.setVisibility(View.GONE);
            vedioView.start();
            setProgress();
            mHandler.removeMessages(SHOW_PROGRESS);
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
        } else {
            // Was paused at stop time: shows the play icon on the bar and the cover image, and
            // keeps the player paused.
            btn_control_pause.setImageResource(R.drawable.vedio_control_play);
            image_vedio.setVisibility(View.VISIBLE);
            vedioView.pause();
        }
    }

    /**
     * 初始化的时候 调这里
     *
     * @param beanVedio
     */
    @Override
    public void initVedioView(BeanVedio beanVedio) {
        // A null bean is ignored; an empty url shows an error and leaves mBeanVedio unset, so the
        // screen never becomes playable.
        if (beanVedio == null) {
            return;
        }
        if (TextUtils.isEmpty(beanVedio.url)) {
            // from "0" selects the video-list wording, any other value the course wording.
            if ("0".equals(beanVedio.from)) {
                onVedioError("未找到视频，请查看其它视频");
            } else {
                onVedioError("未找到视频，请查看其它课程");
            }
        } else {
            this.mBeanVedio = beanVedio;
            text_title_back_tips.setText(this.mBeanVedio.vedio_title);
            layout_vedio.setVisibility(View.VISIBLE);
            // The cover image stays visible until onVedioStart, dissmissLoading or an error hides
            // it.
            Glide.with(mContext).load(beanVedio.url_start).crossFade().into(image_vedio);
        }
    }

    /**
     * 所有准备工作做好了，就开始播放视频
     */
    @Override
    public void startPlayVedio() {
        // Expects initVedioView to have stored a bean with a url; mBeanVedio is dereferenced
        // without a check.
        vedioView.initVedioView(this);
        // playType 2 hides seeking, pause and time labels; other types show them.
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
        // Plays immediately when from is "0" or the network type is -1 or 1; for any other type it
        // shows the paused UI and waits for the confirm button of a two-button dialog.
        if ("0".equals(mBeanVedio.from) || NetworkUtils.getNetworkType(mContext) == -1 || NetworkUtils.getNetworkType(mContext) == 1) {
            vedioView.setVideoURI(Uri.parse(mBeanVedio.url));
            vedioView.isAutoPlay = true;
            // start runs 100 ms after the URI is set, and showLoading posts its own 100 ms update
            // after that.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    vedioView.start();
                    showLoading();
                }
            }, 100L);
        } else {
            vedioView.isAutoPlay = false;
            // Shows the big play icon while the dialog is open; no URI is set until the user
            // confirms.
            onVedioPause();

            LibVedioManager.getInstance().getLibVedioSDK().showTwoBtn(mContext, "您当前处于非WiFi网络环境，继续查看会产生流量，是否继续？", "继续", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            vedioView.setVideoURI(Uri.parse(mBeanVedio.url));
                            vedioView.isAutoPlay = true;
                            vedioView.start();
                            showLoading();
                        }
                    }, 100L);
                }
            });
        }
    }

    @Override
    public BeanVedio getBeanVedio() {
        return mBeanVedio;
    }

    /**
     * view的显示控制
     */
    @Override
    public void showLoading() {
        // Posted so it runs after UI updates queued just before it; it hides the end overlay and
        // play icon and shows the spinner.
        Log.i("xx", "showLoading~~~~~~~~~~~~~~~~~~~~~~~~~~");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout_vedio_over.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                vedio_pauseplay.setVisibility(View.GONE);
            }
        }, 100L);

    }

    @Override
    public void dissmissLoading() {
        Log.i("xx", "dissmissLoading~~~~~~~~~~~~~~~~~~~~~~~~~~");
        // Hides spinner and cover image but not the end overlay or play icon.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                image_vedio.setVisibility(View.GONE);
            }
        }, 100L);
    }

    @Override
    public void showLivePause() {
        // Shows the end overlay with a waiting message and stops the stream, after UI posted
        // earlier.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                image_vedio.setVisibility(View.GONE);
                layout_vedio_over.setVisibility(View.VISIBLE);
                tv_vedioover_tips.setText("老师暂时离开，请稍等");
                vedioView.stopPlayback();
            }
        }, 100L);
    }

    @Override
    public void showLiveResume() {
        // Clears all overlays and sets the URI again from the bean; this method itself does not
        // call start.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                image_vedio.setVisibility(View.GONE);
                layout_vedio_over.setVisibility(View.GONE);
                vedioView.setVideoURI(Uri.parse(mBeanVedio.url));
            }
        }, 100L);
    }

    @Override
    public void onVedioError(String tips) {
        Log.i("xx", "onVedioError");
        // Null or empty tips fall back to a generic playback error message.
        String tmpTips = TextUtils.isEmpty(tips) ? "视频播放异常" : tips;
        // Runs synchronously, unlike most callbacks here, so runnables already posted still run
        // after it.
        layout_vedio_over.setVisibility(View.VISIBLE);
        tv_vedioover_tips.setText(tmpTips);
        image_vedio.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        vedio_pauseplay.setVisibility(View.GONE);
        vedioView.stopPlayback();
    }

    @Override
    public void onVedioPause() {
        //暂停后，显示播放按钮
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                vedio_pauseplay.setVisibility(View.VISIBLE);
                vedio_pauseplay.setImageResource(R.drawable.vedio_play);
            }
        }, 100L);
    }

    @Override
    public void onVedioStart() {
        Log.i("xx", "onVedioStart~~~~~~~~~~~~~~~~~~~~~~~~~~");
        //延时显示视频，隐藏默认图和loading
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                vedioView.setVisibility(View.VISIBLE);
                if (!isAlive) {
                    layout_control.setVisibility(View.VISIBLE);
                }
                progressBar.setVisibility(View.GONE);
                vedio_pauseplay.setVisibility(View.GONE);
                image_vedio.setVisibility(View.GONE);
            }
        }, 100L);
        // Called right away, before the delayed UI runnable above has run.
        if (videoPlayListener != null) {
            videoPlayListener.onVideoStart();
        }
    }

    /**
     * Optional; onVedioStart skips it when null.
     */
    public VideoPlayListener videoPlayListener;

    public void setVideoPlayListener(VideoPlayListener videoPlayListener) {
        this.videoPlayListener = videoPlayListener;
    }

    public interface VideoPlayListener {
        void onVideoStart();
    }

    @Override
    public void onVedioEnd() {
        Log.i(TAG, "onVedioEnd");
        // Stops the loop first so a late tick cannot overwrite the forced end state set below.
        mHandler.removeMessages(SHOW_PROGRESS);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout_vedio_over.setVisibility(View.VISIBLE);
                image_vedio.setVisibility(View.GONE);
                vedio_pauseplay.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                if (mBeanVedio != null && mBeanVedio.playType == 2) {//直播
                    // For the live case, from "0" gets a network-failure message and other values
                    // an ended message.
                    if ("0".equals(mBeanVedio.from)) {
                        tv_vedioover_tips.setText("网络请求失败，请稍后再试");
                    } else {
                        tv_vedioover_tips.setText("直播已结束，请查看其它视频");
                    }
                } else {//回播
                    tv_vedioover_tips.setText("视频播放已结束，请查看其它视频");
                }
                // Forces the bar and current-time label to the end and the pause button to its
                // play icon.
                seekbar_control_progress.setProgress(1000);
                btn_control_pause.setImageResource(R.drawable.vedio_control_play);
                text_control_time_current.setText(LibVedioUtils.stringForTime(vedioView.getDuration()));
            }
        }, 100L);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape makes the window fullscreen and stretches the video layout to fill the parent;
        // the title bar appears unless isAlive.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mContext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ViewGroup.LayoutParams params = layout_vedio.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layout_vedio.setLayoutParams(params);
            btn_control_fullscreen.setImageResource(R.drawable.vedio_fullscreen_tosmall);
            if (!isAlive) {
                layout_vedio_title_back.setVisibility(View.VISIBLE);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowManager.LayoutParams attr = mContext.getWindow().getAttributes();
            // Clears the fullscreen flag through the window attributes, then also drops
            // FLAG_LAYOUT_NO_LIMITS.
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mContext.getWindow().setAttributes(attr);
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            ViewGroup.LayoutParams params = layout_vedio.getLayoutParams();
            // Portrait restores a fixed 208 dp video height at full width and always hides the
            // title bar.
            params.height = LibVedioUtils.dp2Px(mContext, 208);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layout_vedio.setLayoutParams(params);
            btn_control_fullscreen.setImageResource(R.drawable.vedio_fullscreen);
            layout_vedio_title_back.setVisibility(View.GONE);
        }
    }
}
