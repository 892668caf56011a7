/*
 * Plays one video, live or recorded, described by a VideoDataModel in the fragment arguments, and
 * manages a control overlay on top of it. initView finds the views and then calls initVideoData,
 * which maps the model onto a BeanVedio, sets live or replay labels and starts playback through
 * the base class's libVedioControlUtils. When the player reports that it has started, a per-second
 * elapsed-time counter begins and a five-second countdown hides the overlay. Tapping the root view
 * or the transparent layer shows the overlay again and restarts the countdown. A fullscreen button
 * toggles between landscape and portrait, onConfigurationChanged adjusts the icon and padding, and
 * onStop cancels both timers.
 */
package com.jd.b2b.video.play;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.me.live.libvedio.BaseVedioFragment;
import com.jd.b2b.me.live.libvedio.bean.BeanVedio;
import com.jd.b2b.me.live.libvedio.bean.BeanVedioMsg;
import com.jd.b2b.me.live.libvedio.utils.JDVedioControlUtils;
import com.jd.newchannel.core.utils.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class CommonPlayFragment extends BaseVedioFragment {
    /**
     * Robust patch hook: every method here first asks PatchProxy whether a patch handles the call,
     * and returns early, or returns the patch's result, when it does.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled from the arguments in initVideoData; it stays null when no model was passed, and then
     * nothing is played.
     */
    private VideoDataModel model;
    private LinearLayout layout_vedio_title_back, btnCloseLayout;
    private RelativeLayout layout_control;
    private TextView playTypeDesc;
    private TextView countTime;
    private ImageButton btn_live_fullscreen;
    private TextView text_transparent;
    private ImageView btnClose;
    /**
     * Top padding of the close-button row in pixels; portrait uses all of it and landscape half.
     */
    private int padding;

    /**
     * The model goes into the argument bundle rather than a field, so Android keeps it when it
     * recreates the fragment.
     */
    public static CommonPlayFragment newInstance(VideoDataModel model) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 8039,
                new Class[]{VideoDataModel.class}, CommonPlayFragment.class);
        if (proxy.isSupported) {
            return (CommonPlayFragment) proxy.result;
        }
        CommonPlayFragment fragment = new CommonPlayFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", model);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_common_play_layout;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8040,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        layout_vedio_title_back = (LinearLayout) rootView.findViewById(R.id.layout_vedio_title_back);
        layout_control = (RelativeLayout) rootView.findViewById(R.id.layout_control);
        playTypeDesc = (TextView) rootView.findViewById(R.id.play_type_desc);
        countTime = (TextView) rootView.findViewById(R.id.count_time);
        btn_live_fullscreen = (ImageButton) rootView.findViewById(R.id.btn_live_fullscreen);
        // The listener fields are already assigned here because instance field initializers run in
        // the constructor, before initView.
        btn_live_fullscreen.setOnClickListener(fullScreenOnclicklistener);
        btnCloseLayout = (LinearLayout) rootView.findViewById(R.id.btn_close_layout);
        // Must be set before onConfigurationChanged divides it; for example, if 40dp converts to
        // 120px on a 3x screen, landscape gets 60px.
        padding = ScreenUtils.dip2px(40.0F);
        btnClose = (ImageView) rootView.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {

                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8048,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        rootView.setOnClickListener(resetPlayOverViewListener);
        text_transparent = (TextView) rootView.findViewById(R.id.text_transparent);
        text_transparent.setOnClickListener(resetPlayOverViewListener);
        // Runs last, so every view it updates has already been found.
        initVideoData();
    }

    View.OnClickListener fullScreenOnclicklistener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {

            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8050,
                    new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Any requested orientation other than landscape, including unspecified, switches to
            // landscape; only an explicit landscape request switches back to portrait.
            if (getActivity().getRequestedOrientation() !=
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                getActivity().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    };

    View.OnClickListener resetPlayOverViewListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {

            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8051,
                    new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Cancelling before restarting makes each tap give the overlay a full five seconds
            // again.
            countDownTimer.cancel();
            btnClose.setVisibility(View.VISIBLE);
            playTypeDesc.setVisibility(View.VISIBLE);
            // Live video shows the elapsed counter and fullscreen button; replay shows the
            // playback control bar instead.
            if (model != null && model.isAlive) {
                countTime.setVisibility(View.VISIBLE);
                btn_live_fullscreen.setVisibility(View.VISIBLE);
            } else {
                layout_control.setVisibility(View.VISIBLE);
            }
            countDownTimer.start();
        }
    };

    private void initVideoData() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8041,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The arguments come from newInstance; without them the model stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            model = (VideoDataModel) bundle.getSerializable("model");
        }
        BeanVedio beanVedio = new BeanVedio();
        // When the model is null, none of the code below runs: no labels are set and playback
        // never starts.
        if (model != null) {
            beanVedio.vedio_title = model.name;
            beanVedio.url = model.videoUrl;
            // playType is 2 for a live model and 0 otherwise; url_start carries the model's
            // startUrl.
            beanVedio.playType = model.isAlive ? 2 : 0;
            beanVedio.url_start = model.startUrl;
            beanVedio.from = "0";

            libVedioControlUtils.setAlive(model.isAlive);
            // The counter and the overlay countdown start only once playback actually begins, not
            // when the view is built.
            libVedioControlUtils.setVideoPlayListener(new JDVedioControlUtils.VideoPlayListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onVideoStart() {

                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8049,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    startCountTime();
                    if (countDownTimer != null) {
                        countDownTimer.start();
                    }
                }
            });


            // Live gets the label "直播" with the counter and fullscreen button shown; replay gets
            // "回放" with both hidden.
            if (model.isAlive) {
                playTypeDesc.setText("直播");
                countTime.setVisibility(View.VISIBLE);
                btn_live_fullscreen.setVisibility(View.VISIBLE);
            } else {
                playTypeDesc.setText("回放");
                countTime.setVisibility(View.GONE);
                btn_live_fullscreen.setVisibility(View.GONE);

            }
            // Playback is started last, after the start listener has been registered.
            initVedioView(beanVedio);
        }
    }

    @Override
    public void initVedioView(BeanVedio beanVedio) {

        if (PatchProxy.proxy(new Object[]{beanVedio}, this, changeQuickRedirect, false, 8042,
                new Class[]{BeanVedio.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean does nothing; otherwise the view is initialized before playback is
        // requested.
        if (beanVedio != null) {
            libVedioControlUtils.initVedioView(beanVedio);
            libVedioControlUtils.startPlayVedio();
        }
    }

    @Override
    public BeanVedioMsg getBeanVedioMsg() {
        // No message bean is supplied to the base class.
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 8043,
                new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Landscape hides the title/back bar and halves the close row's top padding. Portrait
        // restores the full padding and the fullscreen icon but leaves the title bar's visibility
        // as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            btn_live_fullscreen.setImageResource(R.drawable.vedio_fullscreen_tosmall);
            layout_vedio_title_back.setVisibility(View.GONE);
            btnCloseLayout.setPadding(0, padding / 2, 0, 0);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            btn_live_fullscreen.setImageResource(R.drawable.vedio_fullscreen);
            btnCloseLayout.setPadding(0, padding, 0, 0);
        }
    }


    /**
     * These drive the elapsed-time counter: both are created in startCountTime and cancelled in
     * stopCountTime.
     */
    private Timer timer;
    private TimerTask timerTask;

    // Hides the overlay controls five seconds after they were shown
    CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {
        public static ChangeQuickRedirect changeQuickRedirect;

        // The per-second ticks are unused; only the end of the five seconds matters.
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {

            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8052,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Hides every overlay control in both modes, including those never shown for the
            // current mode.
            playTypeDesc.setVisibility(View.GONE);
            countTime.setVisibility(View.GONE);
            btn_live_fullscreen.setVisibility(View.GONE);
            btnClose.setVisibility(View.GONE);
            layout_control.setVisibility(View.GONE);
        }
    };

    @Override
    public void onStop() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8044,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // Both timers are stopped here; the elapsed counter restarts only on a later onVideoStart,
        // and then from zero.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        stopCountTime();
    }

    public void startCountTime() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8045,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No timer is started for a missing or finishing activity, because each tick posts to that
        // activity's UI thread.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        timerTask = new TimerTask() {
            // Seconds shown so far, starting at 0; it lives in the task, so each new task counts
            // from zero.
            int cnt = 0;
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8053,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Timer runs on its own thread, so the text update is posted to the UI thread, and
                // cnt advances once per posted update.
                getActivity().runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {

                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8054,
                                new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        countTime.setText(getStringTime(cnt++));
                    }
                });
            }
        };
        timer = new Timer();
        // No initial delay, then once every 1000 ms, so "00:00:00" appears at once.
        timer.schedule(timerTask, 0, 1000);
    }

    private String getStringTime(int cnt) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cnt}, this, changeQuickRedirect, false, 8046,
                new Class[]{int.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Example: cnt 3725 gives hour 1, minute (3725 % 3600) / 60 = 125 / 60 = 2, and second
        // 3725 % 60 = 5, so "01:02:05". Hours are not wrapped at 24 and grow past two digits after
        // 99.
        int hour = cnt / 3600;
        int minute = (cnt % 3600) / 60;
        int second = cnt % 60;
        // A fixed locale keeps the digit format the same whatever the device language.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
    }

    public void stopCountTime() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8047,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // timer and timerTask are set together, so checking timerTask covers both; before
        // startCountTime has run this does nothing.
        if (timerTask != null) {
            timerTask.cancel();
            timer.cancel();
        }
    }
}
