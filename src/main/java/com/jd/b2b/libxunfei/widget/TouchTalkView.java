/*
 * A press-and-hold view that drives voice capture through XFHelper: a touch down starts recording,
 * and release either stops or cancels it. On release, the first check is whether the finger moved
 * up farther than the configured MOVE_TOP_TOO_LONG_FORCANCLE, which cancels. The next check is
 * whether the press lasted less than VOICE_IS_TOO_SHORT_TIME, which also cancels. Otherwise
 * recording stops. A down within one second of the last accepted down is ignored, together with
 * its matching up. Every outcome is also reported to an optional ITouchTalkViewListener.
 */
package com.jd.b2b.libxunfei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.jd.b2b.libxunfei.xfhelper.XFHelper;
import com.jd.b2b.libxunfei.xfhelper.XFManager;
import com.laomao.libxf.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TouchTalkView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private String TAG = "TouchTalkView";
    /**
     * startTouchTime changes only on accepted presses. The one-second repeat window is therefore
     * measured from the last press that actually started recording.
     */
    private long startTouchTime, endTouchTime;
    private float startYPoint, endYPoint;
    private float startXPoint, endXPoint;

    /**
     * Set when a down arrives within a second of startTouchTime. The up that follows then does
     * nothing.
     */
    private boolean isDoubleClick = false;//连续点击

    public TouchTalkView(Context context) {
        super(context);
        this.context = context;
        initTalkView();
    }

    public TouchTalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initTalkView();
    }

    public TouchTalkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initTalkView();
    }

    /**
     * This listener may stay null; every callback site checks for null before calling it.
     */
    private ITouchTalkViewListener iTouchTalkViewListener;

    public void setiTouchTalkViewListener(ITouchTalkViewListener iTouchTalkViewListener) {
        this.iTouchTalkViewListener = iTouchTalkViewListener;
    }

    private void initTalkView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5371, new Class[0], void.class).isSupported) {
            return;
        }
        inflate(context, R.layout.libxf_touchtalkview, this);
        // Being clickable makes super.onTouchEvent return true for ACTION_DOWN. That keeps the
        // later move and up events of the gesture coming to this view.
        setClickable(true);
        setLongClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5372,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //在滑动的时候 坐标都有记录
                startXPoint = event.getRawX();
                startYPoint = event.getRawY();
                // Example: a down 600 ms after the last accepted down counts as a repeat tap. No
                // new recording starts, and startTouchTime keeps its old value.
                if (System.currentTimeMillis() - startTouchTime < 1000) {
                    isDoubleClick = true;
                } else {
                    isDoubleClick = false;
                    startTouchTime = System.currentTimeMillis();
                    //语音录制开始
                    XFHelper.getInstance().startVoice();
                    if (iTouchTalkViewListener != null) {
                        iTouchTalkViewListener.onTouchDownStartSpeech();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                endXPoint = event.getRawX();
                endYPoint = event.getRawY();

                // Moves are only recorded and logged here; the slide distance is judged again at
                // release.
                XFManager.getInstance().getIxfUtils().log(TAG, "move:" + (endYPoint - startYPoint));
                break;
            case MotionEvent.ACTION_UP:
                // Skipping a repeat tap's up means neither stop nor cancel is sent for a recording
                // that this gesture never started.
                if (!isDoubleClick) {
                    endXPoint = event.getRawX();
                    endYPoint = event.getRawY();
                    endTouchTime = System.currentTimeMillis();
                    XFManager.getInstance().getIxfUtils().log(TAG, "按下去时间:" + (endTouchTime - startTouchTime));
                    XFManager.getInstance().getIxfUtils().log(TAG, "move:" + (endYPoint - startYPoint));
                    // Raw Y grows downward, so start minus end is the upward distance. For
                    // example, start 900 and end 600 give 300, which cancels if it exceeds the
                    // configured limit.
                    if (startYPoint - endYPoint > XFManager.getInstance().getXfConfig().MOVE_TOP_TOO_LONG_FORCANCLE) {
                        //moveup too long
                        XFHelper.getInstance().cancleVoice();
                        if (iTouchTalkViewListener != null) {
                            iTouchTalkViewListener.onCancleMoveUpTooLong();
                        }
                        break;
                    }
                    // The hold time is measured from the accepted down. For example, a 300 ms hold
                    // cancels whenever the configured minimum is larger than 300.
                    if (endTouchTime - startTouchTime < XFManager.getInstance().getXfConfig().VOICE_IS_TOO_SHORT_TIME) {
                        //move acts too shot
                        XFHelper.getInstance().cancleVoice();
                        if (iTouchTalkViewListener != null) {
                            iTouchTalkViewListener.onCancleTimeIsTooShort();
                        }
                        break;
                    }
                    // The listener is told about the release before stopVoice is called.
                    if (iTouchTalkViewListener != null) {
                        iTouchTalkViewListener.onTouchUpEndSpeed();
                    }
                    XFHelper.getInstance().stopVoice();
                }
                break;
            default:
                break;
        }
        // Returning the parent's result keeps its click and long-click handling in effect.
        return super.onTouchEvent(event);
    }
}
