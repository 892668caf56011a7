/*
 * Drives the on-screen playback controls for a video view: a 0–1000 seek bar, the current and
 * total time labels, and a play/pause button. A main-looper Handler runs a SHOW_PROGRESS loop that
 * reschedules itself. Each tick reads the position and duration from the view and repaints the bar
 * and labels about once per second. Dragging the bar sets userSeeking, which halts that loop.
 * Releasing the bar seeks the view and restarts the loop. The owning screen calls stopUpdates and
 * startUpdates around its own visibility.
 */
package com.jd.live.videoplayer.playback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jd.live.R;
import com.jd.live.videoplayer.log.AppLog;

import java.util.Formatter;
import java.util.Locale;

import tv.sydedex.media.example.widget.media.SydeDexVideoView;

/**
 * 点播播放器的控制层(播放暂停、播放进度等)
 */
public class PlaybackControls{

    private static final String TAG = PlaybackControls.class.getSimpleName();
    private final Activity activity;
    private final Context context;
    private SydeDexVideoView videoView;
    private SeekBar progressBar;
    /**
     * Shared by the seek listener and updateProgress. While it is true, updateProgress returns 0
     * without touching any view, and the loop does not queue another tick.
     */
    private boolean userSeeking;   // 用户正在拖动进度条
    private boolean isPortrait;
    
    private static final int SHOW_PROGRESS = 2;
    private static final int START_PLAY = 3;
    
    private LinearLayout controlLayout;
    private ImageButton pauseButton;
    private TextView currentTimeText;
    private TextView durationText;

    /**
     * Reused by formatTime, which empties it before each call. The Formatter below appends into
     * it, so both are only used from the main thread.
     */
    StringBuilder formatBuilder;
    Formatter formatter;

    // 拖动期间userSeeking为true，暂停进度条的循环更新
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        // In milliseconds. It feeds only the label preview while dragging; onStopTrackingTouch
        // recomputes it from the bar before seeking.
        long seekPosition;   // 用户拖动到的目标进度

        @Override
        public void onProgressChanged(SeekBar seeBar, int progress, boolean fromUser) {

            if (!fromUser || videoView == null) {
                return;
            }

            // Progress is thousandths of the duration, and the long cast keeps duration * progress
            // from overflowing int. Example: a duration of 200000 ms with progress 250 gives 50000
            // ms, shown as 00:00:50.
            seekPosition = ((long)videoView.getDuration() * progress) / 1000L;

            if (currentTimeText != null){
                currentTimeText.setText(formatTime((int)seekPosition));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            userSeeking = true;
            // Removing the pending tick ends the loop, so the bar is not moved back to the playing
            // position while the finger is on it.
            handler.removeMessages(SHOW_PROGRESS);
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            userSeeking = false;
            
            if ((videoView != null)) {
   				// The target is taken from the bar's current progress, in thousandths of the duration.
   				seekPosition = ((long)videoView.getDuration() * bar.getProgress()) / 1000L;
   				videoView.seekTo((int)seekPosition);
   				updateProgress();
   				updatePauseButton();
   				// Restarts the loop that onStartTrackingTouch cancelled. updateProgress has
   				// already run once above, so the bar shows the new position at once.
   				handler.sendEmptyMessage(SHOW_PROGRESS);
            }
            
        }
    };

    // 按钮监听，适用于开始和暂停
    private View.OnClickListener pauseClickListener = new View.OnClickListener() {
        public void onClick(View v) {
        	togglePlayPause();
            
        }
    };

    /**
     * Bound to the main looper, so every view update it triggers runs on the UI thread.
     */
    @SuppressLint("HandlerLeak")
	private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int pos;
            switch (msg.what) {
                case SHOW_PROGRESS: {  // 循环触发，更新进度条
                    pos = updateProgress();
                    if (!userSeeking) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        // The delay lines the next tick up with the next whole second of playback.
                        // At position 12345 ms the wait is 1000 - 345 = 655 ms. While the user is
                        // seeking no tick is queued, so the loop stays stopped until
                        // onStopTrackingTouch or startUpdates posts one.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
                }
                case START_PLAY:{
                	// Posted by togglePlayPause after a delay; it only refreshes the icon.
                	updatePauseButton();
                	break;
                }
                default:
                    break;
            }
        }
    };
    
    public PlaybackControls(Activity activity, SydeDexVideoView videoView, boolean isPortrait) {
        this.activity = activity;
        this.context = activity;
        this.videoView = videoView;
        this.isPortrait = isPortrait;
        
        // The activity's content view must already contain controlLayout and these child ids. The
        // views are looked up once here and then kept.
        controlLayout = (LinearLayout) this.activity.findViewById(R.id.controlLayout);
        pauseButton = (ImageButton) controlLayout.findViewById(R.id.pause);
        currentTimeText = (TextView) controlLayout.findViewById(R.id.time_current);
        durationText = (TextView) controlLayout.findViewById(R.id.time);
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        pauseButton.setOnClickListener(pauseClickListener);

        progressBar = (SeekBar) controlLayout.findViewById(R.id.mediacontroller_progress);
        if (progressBar != null) {
            if (progressBar instanceof SeekBar) {
                progressBar.setOnSeekBarChangeListener(seekListener);
            }
            // The 0–1000 range matches the thousandths used by updateProgress and the seek
            // listener.
            progressBar.setMax(1000);
        }
        
        // Starts the loop at once. Until the player reports a positive duration, updateProgress
        // leaves the bar and labels unchanged.
        handler.sendEmptyMessage(SHOW_PROGRESS);
        
    }

    /**
     * 开始播放和暂停切换
     */
    private void togglePlayPause() {
        if (videoView != null) {
            if (videoView.isPlaying()) {
            	videoView.pause();
            } else {
            	videoView.start();
            } 
			// The icon follows isPlaying, so it is read on the later START_PLAY message rather
			// than straight after start() or pause().
			handler.sendEmptyMessageDelayed(START_PLAY, 100);   // 延时100ms更新按钮图标
        }
    }
    
    /**
     * 更新开始播放和暂停的图标
     */
    public void updatePauseButton() {
        AppLog.debug(TAG, "updatePausePlay hide() ....");
        if (pauseButton != null) {
            if (videoView != null && videoView.isPlaying()) {
                pauseButton.setImageResource(R.drawable.media_pause_portait);
            } else {
                pauseButton.setImageResource(R.drawable.media_play_portait);
            }
        }
    }

    // 更新进度条计数
    private int updateProgress() {
        // When there is no view, the 0 returned here makes the loop wait a full 1000 ms before the
        // next tick.
        if (videoView == null || userSeeking) {
            return 0;
        }
        int position = videoView.getCurrentPosition();
        int duration = videoView.getDuration();
        // With a duration of 0 or less, only the position is returned and no view is changed.
        if (duration > 0) {
            // use long to avoid overflow
            if (progressBar != null) {
            	// Within 500 ms of the end, the bar is forced full. Example: duration 60000 and
            	// position 59600 differ by 400, which gives progress 1000. Position 30000 gives
            	// 1000 * 30000 / 60000 = 500.
            	if(duration - position < 500){   // 误差处理原则，差距不超过500ms
            		progressBar.setProgress(1000);
            	}else{
                    long pos = 1000L * position / duration;
                    progressBar.setProgress((int) pos);
            	}
                int percent = videoView.getBufferPercentage();
                // A buffer percentage from 0 to 100, times 10, fits the bar range; for example 45%
                // becomes 450.
                progressBar.setSecondaryProgress(percent * 10);
            }

            if (durationText != null)
                durationText.setText(formatTime(duration));
            if (currentTimeText != null){
            	if(duration - position < 500){   // 误差处理原则，差距不超过500ms
            		currentTimeText.setText(formatTime(duration));
            	}else{
            		currentTimeText.setText(formatTime(position));
            	}
            }
        }
        return position;
    }

    /**
     * 用于更新当前播放到的时间
     */
    private String formatTime(int timeMs) {
        // Milliseconds are truncated to whole seconds. Example: 3725000 ms is 3725 s, which is 1 h
        // 2 min 5 s and prints "01:02:05". 65000 ms prints "00:01:05".
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // The Formatter appends to formatBuilder, so without this the earlier results would stay
        // in front of the new text.
        formatBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("00:%02d:%02d", minutes, seconds).toString();
        }
    }
    
    /**
     * 停止进度条更新
     */
    public void stopUpdates() {
    	handler.removeMessages(SHOW_PROGRESS);
    }
    
    /**
     * Handler 开始进度条循环更新
     */
    public void startUpdates() {
    	// Clearing any pending tick first keeps a single loop alive when this is called while the
    	// loop is already running.
    	if(handler.hasMessages(SHOW_PROGRESS)) {
    		handler.removeMessages(SHOW_PROGRESS);
    	}
    	handler.sendEmptyMessage(SHOW_PROGRESS);
    }

}
