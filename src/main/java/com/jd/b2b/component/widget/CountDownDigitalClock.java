/*
 * Shows a countdown as hours, minutes and seconds, ticking once per second on a Handler, and
 * replaces it with a fixed end string once time is up. setDeadtime supplies a deadline and the
 * caller's current time. From then on the view advances its own simulated clock, starttime, by one
 * second per displayed tick instead of reading the device clock. onAttachedToWindow builds the
 * ticker and starts it; setTime renders each frame, tells the CountTimelistener and reschedules;
 * onDetachedFromWindow cancels the pending tick. A DeadtimeListener hears when the deadline is
 * reached, guarded by the onend flag, which resetdata sets again and stop clears.
 */
package com.jd.b2b.component.widget;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.DigitalClock;
import android.widget.TextView;

import com.jd.b2b.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;

public class CountDownDigitalClock extends DigitalClock {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Milliseconds per second, minute, hour and day; the static getters divide by these and
     * truncate.
     */
    private final static long secondLevelValue =1000;
    private final static long minuteLevelValue =secondLevelValue*60;
    private final static long hourLevelValue =minuteLevelValue*60;
    private final static long dayLevelValue =hourLevelValue*24;
    /**
     * Set by setDeadtime when the deadline has already passed, and by stop; while set, each tick
     * shows only the end string.
     */
    private boolean mTickerStopped = false;

    String mFormat;
    /**
     * Deadline and simulated now share the caller's millisecond time base; only their difference
     * is ever displayed.
     */
    private long mDeadtime =0L;
    /**
     * Arms the one-time DeadtimeListener call: the ticker clears it when it fires, resetdata sets
     * it again and stop clears it.
     */
    private boolean onend = true;
    /**
     * Simulated current time, seeded by setDeadtime and moved forward 1000 ms by every setTime
     * call, so the shown remainder drops one second per tick.
     */
    private long starttime =0L;
    private Context mContext;
    private FormatChangeObserver mFormatChangeObserver;
    Calendar mCalendar;
    private String title="";
    private Runnable mTicker;
    private static final String m12 = "h:mm aa";
    private static final String m24 = "k:mm";
    /**
     * True while a tick chain started by onAttachedToWindow is live.
     */
    private boolean isStarted=false;
    CountTimelistener listener;
    public interface CountTimelistener{
        void notifyUi(String title, String showTime);
    }
    /**
     * Created in onAttachedToWindow; setTime posts on it, so setTime and checkTime must not run
     * before the first attach.
     */
    private Handler mHandler;

    public CountDownDigitalClock(Context context) {
        super(context);
        mContext=context;
        isStarted=false;

    }

    public CountDownDigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        isStarted=false;
    }

    public void setTitle(String title){
        this.title=title;
    }

    /**
     * Registers FormatChangeObserver for every Settings.System change so mFormat follows the
     * 12/24-hour setting, then picks the current format once.
     */
    private void initClock(Context context) {
        if(PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,2657,new Class[]{Context.class},Void.TYPE).isSupported)return;
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }
        mFormatChangeObserver = new FormatChangeObserver();
        getContext().getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, mFormatChangeObserver);

        setFormat();
    }

    @Override
    public void onAttachedToWindow() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,2658,new Class[0],Void.TYPE).isSupported)return;
        super.onAttachedToWindow();
        // The Handler binds to the attaching thread's Looper; setTime schedules on it with uptime
        // timestamps.
        mHandler = new Handler();

        mTicker = new Runnable() {
            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,2666,new Class[0],Void.TYPE).isSupported)return;
                // setTime still reposts the ticker, so while stopped this branch repeats every
                // second until detach or resetdata.
                if(mTickerStopped){
                    setTime(mContext.getString(R.string.qiangoutime));
                    return;
                }
                long currtime = starttime;

                // Deadline reached: the listener fires at most once per arming of onend, and the
                // end string keeps being reposted each second.
                if (currtime >=mDeadtime) {
                    if(null!=mDeadtimeLister&&onend){
                        onend=false;
                        mDeadtimeLister.onTimeEnd(title);
                    }
                    setTime(mContext.getString(R.string.qiangoutime));
                    return;
                }else{
                    long detime = mDeadtime - currtime;

                    if (detime <= 0) {
                        setTime(mContext.getString(R.string.qiangoutime));
                        return;
                    }else{

                        // days are not split off, so hours may exceed 24
                        int hour=getHour(detime);
                        // Example: detime 90,061,000 ms gives hour 25, leaving 61,000 ms, so
                        // minute 1, leaving 1,000 ms, so seconds 1, shown as 25:01:01.
                        int minute=getMinute(detime-hour*hourLevelValue);
                        int seconds=getSecond(detime-hour*hourLevelValue-minute*minuteLevelValue);
                        String showTime="";
                        showTime=showTime+getStr(hour)+":"+getStr(minute)+":"+getStr(seconds);
                        setTime(showTime);
                    }
                }


            }
        };


        // isStarted is cleared on detach, so each attach starts the tick chain at most once.
        boolean isNotSatrt=!mTickerStopped;
        if (onend&isNotSatrt&&!isStarted) {
            isStarted=true;
            mTicker.run();
        }

    }

    /**
     * A running tick chain sees these flags on its next tick; a detached view starts a new chain
     * on its next attach.
     */
    public void resetdata(){
        onend=true;
        mTickerStopped=false;
    }


    /**
     * Uses the same simulated time as the ticker but ignores onend, so the DeadtimeListener is
     * called on every true result; its setTime call also advances starttime and posts mTicker.
     */
    public boolean checkTime(){
        PatchProxyResult result=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,2659,new Class[0],Boolean.TYPE);
        if(result.isSupported)return ((Boolean)result.result).booleanValue();
        long currtime = starttime;
        if (currtime >= mDeadtime) {
            if(null!=mDeadtimeLister){
                mDeadtimeLister.onTimeEnd(title);
            }
            setTime(mContext.getString(R.string.qiangoutime));
            return true;
        } else {
            long show = mDeadtime - currtime;
            if (show <= 0) {
                setTime(mContext.getString(R.string.qiangoutime));
                return true;
            }
        }

        return  false;
    }


    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if(PatchProxy.proxy(new Object[]{text,type},this,changeQuickRedirect,false,2660,new Class[]{CharSequence.class,TextView.BufferType.class},Void.TYPE).isSupported)return;
        if(text!=null) {
            String textlength = text.toString();

        }
        super.setText(text, type);
    }
    public void setCountDownListener(CountTimelistener countDownListener){
        listener=countDownListener;
    }


    /**
     * Sets the text, tells the listener, advances starttime by one second and posts mTicker at the
     * next whole second of uptime.
     */
    private void setTime(String time){
        if(PatchProxy.proxy(new Object[]{time},this,changeQuickRedirect,false,2661,new Class[]{String.class},Void.TYPE).isSupported)return;
        setText(time);
        invalidate();
        if(null!=listener){
            listener.notifyUi(title,time);
        }
        long now = SystemClock.uptimeMillis();
        // Rounds up to the next second boundary: now 12,345 gives 13,000, while now exactly 13,000
        // gives 14,000, a full second later.
        long next =  now+  (1000-now%1000);
        starttime+=1000;
        mHandler.postAtTime(mTicker, next );
    }

    /**
     * Whole units in a millisecond span, truncated toward zero: getHour(5,399,999) is 1.
     */
    public static int getDay(long mss) {
               return (int) (mss / dayLevelValue);
    }
    public static int getHour(long mss) {
       return (int) (mss / hourLevelValue);
    }
    public static int getMinute(long mss) {
        return (int) (mss / minuteLevelValue);
    }
    public static int getSecond(long mss) {
        return (int)(mss / secondLevelValue);
    }


    @Override
    public void onDetachedFromWindow() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,2662,new Class[0],Void.TYPE).isSupported)return;
        // Clearing isStarted after removing the pending tick lets the next attach start a fresh
        // chain.
        if (mHandler != null) {
            mHandler.removeCallbacks(mTicker);
        }
        isStarted=false;
        super.onDetachedFromWindow();
    }

    private boolean get24HourMode() {
        PatchProxyResult result=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,2663,new Class[0],Boolean.TYPE);
        return result.isSupported?((Boolean)result.result).booleanValue():DateFormat.is24HourFormat(getContext());
    }

    /**
     * Chooses the 24-hour pattern or the 12-hour pattern with AM/PM from the system setting.
     */
    private void setFormat() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,2664,new Class[0],Void.TYPE).isSupported)return;
        if (get24HourMode()) {
            mFormat = m24;
        } else {
            mFormat = m12;
        }
    }

    /**
     * Its Handler comes from the constructing thread, so onChange runs there and re-reads the hour
     * format.
     */
    private class FormatChangeObserver extends ContentObserver {

        public FormatChangeObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            if(PatchProxy.proxy(new Object[]{new Byte(selfChange?(byte)1:(byte)0)},this,changeQuickRedirect,false,2667,new Class[]{Boolean.TYPE},Void.TYPE).isSupported)return;
            setFormat();
        }

    }


    /**
     * Reaching or passing the deadline only sets the stop flag and leaves both stored times
     * unchanged. Otherwise both times are stored. Ticking starts on attach, or on the next tick of
     * a chain that is already running.
     */
    public void setDeadtime(long deadtime,long nowtime ){
        if(nowtime>=deadtime){
            mTickerStopped=true;
            return;
        }
        mTickerStopped=false;
        mDeadtime=deadtime;
        starttime=nowtime;
    }


    private DeadtimeListener mDeadtimeLister;
    public void setDeadtimeListener(DeadtimeListener deadtimeLister){
        mDeadtimeLister=deadtimeLister;
    }
    public interface DeadtimeListener{
        void onTimeEnd(String title);
    }

    /**
     * Suppresses both the countdown text and the end callback; resetdata reverses both flags.
     */
    public void stop() {
        mTickerStopped = true;
        onend=false;
    }



    /**
     * Pads to two digits: 5 gives 05, 12 gives 12, and 100 stays 100.
     */
    public String getStr(int ti){
       PatchProxyResult result=PatchProxy.proxy(new Object[]{new Integer(ti)},this,changeQuickRedirect,false,2665,new Class[]{Integer.TYPE},String.class);
       return result.isSupported?(String)result.result:(ti<10?"0"+ti:String.valueOf(ti));
    }
}
