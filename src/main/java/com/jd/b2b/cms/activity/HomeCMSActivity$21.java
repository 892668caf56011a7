/*
 * Forwards each countdown tick's time text and extra text to the CountdownTextView given at
 * construction.
 */
package com.jd.b2b.cms.activity;

import com.jd.b2b.component.view.CountdownTextView;
import com.jd.b2b.component.widget.CountDownDigitalClock;

class HomeCMSActivity$21 implements CountDownDigitalClock.CountTimelistener {
    final HomeCMSActivity activity;
    final CountdownTextView countdowntextview;

    HomeCMSActivity$21(HomeCMSActivity activity, CountdownTextView countdowntextview) {
        this.activity = activity;
        this.countdowntextview = countdowntextview;
    }

    @Override
    public void notifyUi(String timeText, String extraText) {
        // A null text view is allowed; ticks are then dropped.
        if(countdowntextview!=null){
            countdowntextview.settime(timeText,extraText);
        }
    }
}
