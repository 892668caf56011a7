/*
 * Posted to productHandler so that the horizontal template's updateADList gets the parsed elements
 * on that handler's thread, not on the network callback's.
 */
package com.jd.b2b.cms.activity;

import java.util.List;

class ChannelCMSActivity$HorizonProductListener$1
    implements Runnable {

    final ChannelCMSActivity$HorizonProductListener listener;
    final List list;

    public void run() {
        listener.horizontialListTemplate.updateADList(list);
    }

    ChannelCMSActivity$HorizonProductListener$1(ChannelCMSActivity$HorizonProductListener listener, List list1) {
        this.listener = listener;
        this.list = list1;
    }
}
