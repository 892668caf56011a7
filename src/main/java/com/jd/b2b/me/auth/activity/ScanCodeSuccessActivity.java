/*
 * Confirms a successful scan, then returns to MyShopActivity on the tab given by the "index"
 * extra, either after a five-second countdown or when quit is tapped. CountTimeUtils drives
 * onTick, which updates the notice text, and onFinish. Both paths end in onBackPressed, which
 * launches MyShopActivity with backhome false and finishes this screen.
 */
package com.jd.b2b.me.auth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.me.auth.utils.CountTimeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScanCodeSuccessActivity extends MyActivity implements View.OnClickListener {

    /**
     * Countdown length in milliseconds, five seconds.
     */
    private static final int TIME_ELAPSE_MILLS = 5000;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * index is the MyShopActivity tab to open afterwards (0 certified, 1 in certification, 2
     * failed).
     */
    public static void gotoActivity(Context context, int index) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(index)}, null, changeQuickRedirect, true, 5627, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, ScanCodeSuccessActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    private TextView quit;
    private TextView notice;
    private CountTimeUtils countDownTimer;

    /**
     * Defaults to 1, the in-certification tab, when no extra is given.
     */
    int index = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5628, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_success);
        index = getIntent().getIntExtra("index", 1);
        quit = (TextView) findViewById(R.id.quit);
        quit.setOnClickListener(this);
        notice = (TextView) findViewById(R.id.notice3);

        countDownTimer = new CountTimeUtils(TIME_ELAPSE_MILLS, new CountTimeUtils.OnCountTimeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5631, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // After quit or back the activity is already finishing, so the end of the timer
                // does nothing and MyShopActivity is not opened a second time.
                if (ScanCodeSuccessActivity.this.isFinishing()) {
                    return;
                }
                onBackPressed();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 5632, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Whole seconds left, by integer division; for example, 4300 ms shows 4.
                String format = String.format("%s  秒后自动挑转", millisUntilFinished / 1000);
                notice.setText(format);
            }
        });
        countDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5629, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.quit:
                onBackPressed();
                break;
        }
    }

    /**
     * Back, quit and timeout all reopen MyShopActivity on the stored tab instead of just closing.
     * With backhome false, that screen's own back finishes normally unless JdAuthConfig.isBackHome
     * is set.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5630, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MyShopActivity.startSelfActivity(this, index, false);
        finish();
    }
}
