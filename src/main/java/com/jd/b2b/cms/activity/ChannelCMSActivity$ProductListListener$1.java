/*
 * Posted to handler after the pool lists are refilled, so setSlidingPager rebuilds the tab pager
 * from the updated pagerSlidingMap.
 */
package com.jd.b2b.cms.activity;

class ChannelCMSActivity$ProductListListener$1
    implements Runnable {

    final ChannelCMSActivity$ProductListListener listener;

    public void run() {
        listener.activity.setSlidingPager(16152);
    }

    ChannelCMSActivity$ProductListListener$1(ChannelCMSActivity$ProductListListener listener) {
        this.listener = listener;
    }
}
