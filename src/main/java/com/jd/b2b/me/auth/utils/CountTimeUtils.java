/*
 * Wraps Android's CountDownTimer so a countdown of the given length ticks about once per second.
 * Each tick and the final finish are forwarded to the OnCountTimeListener supplied at
 * construction, and the inherited start() begins the count.
 */
package com.jd.b2b.me.auth.utils;

import android.os.CountDownTimer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CountTimeUtils extends CountDownTimer {

	public static ChangeQuickRedirect changeQuickRedirect;
    
    private OnCountTimeListener listener;
    
    /**
     * Tick interval in milliseconds, so a 60000 ms countdown gives roughly 60 onTick calls.
     */
    private static final long TIME_INTERVAL_MILLS = 1000;
    
    public CountTimeUtils(long millisInFuture, OnCountTimeListener lis) {
    	super(millisInFuture, TIME_INTERVAL_MILLS);
    	this.listener = lis;
    }

	@Override
	public void onTick(long millisUntilFinished) {
        // The listener is dereferenced without a check, so lis must be non-null. The call is
        // skipped only when the patch proxy reports it handled it.
        if (!PatchProxy.proxy(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false, 5762, new Class[]{long.class}, Void.TYPE).isSupported) {
            listener.onTick(millisUntilFinished);
        }
    }
	@Override
	public void onFinish() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5763, new Class[0], Void.TYPE).isSupported) {
            listener.onFinish();
        }
    }
	public interface OnCountTimeListener{
		void onFinish();
		void onTick(long millisUntilFinished);
	}
}
