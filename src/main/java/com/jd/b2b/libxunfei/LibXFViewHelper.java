/*
 * Connects a push-to-talk button and a tips view to speech recognition. The constructor registers
 * a speech listener on XFManager and a touch listener on the button. Both listeners share
 * speech_status, so recognition results and no-voice errors are acted on only after the finger is
 * lifted. A main-looper Handler schedules the delayed view changes, plus a 2500 ms fallback that
 * reports no voice if loading is still showing. setTouchPopTalkView places the button above the
 * soft keyboard, and destoryXF cancels pending callbacks and drops the view references.
 */
package com.jd.b2b.libxunfei;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.jd.b2b.libxunfei.utils.BackResultEnum;
import com.jd.b2b.libxunfei.utils.ILibXFListener;
import com.jd.b2b.libxunfei.utils.SpeechStatusEnum;
import com.jd.b2b.libxunfei.utils.TalkViewAnimation;
import com.jd.b2b.libxunfei.widget.ITouchTalkViewListener;
import com.jd.b2b.libxunfei.widget.IXFSpeechHelperListener;
import com.jd.b2b.libxunfei.widget.TouchTalkView;
import com.jd.b2b.libxunfei.widget.XFTipsView;
import com.jd.b2b.libxunfei.xfhelper.XFConfig;
import com.jd.b2b.libxunfei.xfhelper.XFHelper;
import com.jd.b2b.libxunfei.xfhelper.XFManager;

import java.util.ArrayList;

public class LibXFViewHelper {
    private String TAG = "LibXFViewHelper";
    private Activity mActivity;
    private TouchTalkView mTouchTalkView;
    private XFTipsView mXFTipsView;
    private Handler mHandler;
    private boolean isXFPrepare = false;//Is Initialized ------>>>YES/NO
    /**
     * Gates the recognition callbacks, which act only while this is ENDSPEECH. The touch events
     * move it between STARTSPEECH, ENDSPEECH and CANCLE.
     */
    private SpeechStatusEnum speech_status = SpeechStatusEnum.SPEECH_STATUS_NOSPEECH;
    /**
     * True while the keyboard is hidden, so the margin and scale animation are applied once each
     * time the keyboard appears rather than on every layout pass.
     */
    private boolean canShowAnim = true;

    /*
    * Initialization function, according to UI design, $-VoiceButton-$ When clicking, speech is recognized and text is reported.
    * */
    public LibXFViewHelper(Activity activity, TouchTalkView touchTalkView, XFTipsView xFTipsView, ILibXFListener iLibXFListener) {
        mTouchTalkView = touchTalkView;
        mXFTipsView = xFTipsView;
        mActivity = activity;
        // Uses the main looper so that delayed runnables update the views on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        XFHelper.getInstance().initXFHelper();
        // Registered on the shared manager. The 2500 ms fallback below calls this listener back
        // through XFManager.
        XFManager.getInstance().setIxfListener(new IXFSpeechHelperListener() {

            @Override
            public void onInitSucess() {
                isXFPrepare = true;
            }

            @Override
            public void onInitError() {
                isXFPrepare = false;
                xFTipsView.showInitPager();
            }

            @Override
            public void onResult(final String voiceData) {
                // A result that arrives while the button is still held, or after a cancel, is
                // ignored.
                if (speech_status == SpeechStatusEnum.SPEECH_STATUS_ENDSPEECH) {
                    Log.i(TAG, voiceData);
                    // Runnables posted with postDelayed carry message code 0, so this cancels the
                    // pending view changes, including the no-voice fallback.
                    mHandler.removeMessages(0);
                    // An empty result reports NULL and shows the no-voice tip, with no timed
                    // return to the initial pager.
                    if (TextUtils.isEmpty(voiceData)) {
                        iLibXFListener.onBackResult("", BackResultEnum.BACKRESULT_LONGCLICK_NULL);
                        mXFTipsView.showNoCheckVoice();
                    } else {
                        mXFTipsView.showSpeedResult(voiceData);
                        // The recognized text stays visible for TIME_VOICE_RESULT_TIME before the
                        // pager resets and the caller receives the text.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mXFTipsView.showInitPager();
                                iLibXFListener.onBackResult(voiceData, BackResultEnum.BACKRESULT_LONGCLICK_RESULT);
                            }
                        }, XFConfig.getDefault().TIME_VOICE_RESULT_TIME);
                    }
                }
            }

            @Override
            public void onErrorNoVoice() {
                // Reached both from the SDK and from the 2500 ms fallback posted in
                // onTouchUpEndSpeed.
                if (speech_status == SpeechStatusEnum.SPEECH_STATUS_ENDSPEECH) {
                    iLibXFListener.onBackResult("", BackResultEnum.BACKRESULT_LONGCLICK_NULL);
                    mHandler.removeMessages(0);
                    mXFTipsView.showNoCheckVoice();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mXFTipsView.showInitPager();
                        }
                    }, XFConfig.getDefault().TIME_CHANGE_SCREEN);
                }
            }

            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onEndOfSpeech(long time) {

            }
        });
        mTouchTalkView.setiTouchTalkViewListener(new ITouchTalkViewListener() {
            @Override
            public void onTouchDownStartSpeech() {
                // A new press cancels any delayed screen change left over from the previous
                // attempt.
                speech_status = SpeechStatusEnum.SPEECH_STATUS_STARTSPEECH;
                mHandler.removeMessages(0);
                mXFTipsView.showMoveUpToCancle();
            }

            @Override
            public void onCancleMoveUpTooLong() {
                iLibXFListener.onBackResult("", BackResultEnum.BACKRESULT_CANCLE);
                speech_status = SpeechStatusEnum.SPEECH_STATUS_CANCLE;
                mHandler.removeMessages(0);
                mXFTipsView.showInitPager();
            }

            @Override
            public void onTouchUpEndSpeed() {
                // Lifting the finger is the only step that sets ENDSPEECH, so results are accepted
                // only from here on.
                speech_status = SpeechStatusEnum.SPEECH_STATUS_ENDSPEECH;
                mXFTipsView.showSpeechLoading();
                mHandler.removeMessages(0);
                // Fallback for the case where no result arrives. If loading is still shown after
                // 2500 ms, the no-voice path runs through the listener held by XFManager.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mXFTipsView.isShowLoading())
                            XFManager.getInstance().getIxfListener().onErrorNoVoice();
                    }
                }, 2500);
            }

            @Override
            public void onCancleTimeIsTooShort() {
                // A tap that is too short counts as a quick click. The "too short" tip stays up
                // for TIME_CHANGE_SCREEN before the pager resets.
                iLibXFListener.onBackResult("", BackResultEnum.BACKRESULT_QUICKCLICK);
                speech_status = SpeechStatusEnum.SPEECH_STATUS_CANCLE;
                mXFTipsView.cancleSpeechTimeTooShort();
                mHandler.removeMessages(0);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mXFTipsView.showInitPager();
                    }
                }, XFConfig.getDefault().TIME_CHANGE_SCREEN);
            }
        });

    }

    public void setTouchPopTalkView(View view) {
        if (view == null)
            return;
        // Runs on every global layout pass of the given view, so the keyboard check below repeats
        // whenever the layout changes.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            //Judging keyboard
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = mActivity.getWindow().getDecorView().getRootView().getHeight();
                // The gap between the root height and the visible frame bottom is taken as the
                // keyboard height. For example, a root of 2000 and a bottom of 1200 give 800,
                // which becomes the button's bottom margin.
                int heightDifference = screenHeight - (r.bottom);
                if (heightDifference > 0) {
                    if (canShowAnim) {
                        // This cast requires the button's parent to be a RelativeLayout.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTouchTalkView.getLayoutParams();
                        layoutParams.bottomMargin = heightDifference;
                        mTouchTalkView.setLayoutParams(layoutParams);
                        mTouchTalkView.setVisibility(View.VISIBLE);
                        if( XFManager.getInstance().getXfConfig().isShowBtnAnimation)
                           TalkViewAnimation.showScalAnimation(mTouchTalkView);
                    }
                    mTouchTalkView.setVisibility(View.VISIBLE);
                    canShowAnim = false;
                } else {
                    // With no gap, the keyboard counts as hidden: the button is hidden, the tips
                    // reset, and the next appearance animates again.
                    mTouchTalkView.setVisibility(View.GONE);
                    mXFTipsView.showInitPager();
                    canShowAnim = true;
                }
            }
        });
    }

    public void setSpeedHelpData(ArrayList<String> questionList) {
        mXFTipsView.setSpeedHelpData(questionList);
    }


    public void destoryXF() {
        // Passing null removes every pending runnable and message. Call this when the activity
        // ends, since the views and activity are released right after.
        mHandler.removeCallbacksAndMessages(null);
        mTouchTalkView = null;
        mXFTipsView = null;
        mActivity = null;
    }


}
