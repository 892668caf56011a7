/*
 * Forwards each countdown tick of a spike clock to the CountdownTextView from the same spike view.
 * If findViewById found no such view, the ticks are dropped.
 */
package com.jd.b2b.cms.activity;

import com.jd.b2b.component.view.CountdownTextView;
import com.jd.b2b.component.widget.CountDownDigitalClock;

class ChannelCMSActivity$15 implements CountDownDigitalClock.CountTimelistener {

    final ChannelCMSActivity activity;
    final CountdownTextView countText;

    public void notifyUi(String hour, String h) {
        if (countText != null) {
            countText.settime(hour, h);
        }
    }

    ChannelCMSActivity$15(ChannelCMSActivity channelcmsactivity, CountdownTextView countdowntextview) {
        this.activity = channelcmsactivity;
        this.countText = countdowntextview;
    }
}
