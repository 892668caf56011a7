/*
 * Screen contract for showing or hiding the shopping bag and exposing its Activity.
 */
package com.jd.b2b.me.live.liblive.pages.livehistory;

import android.app.Activity;

public interface ILiveHistoryView {

    void hideShoppingBag();

    void showShoppingBag();

    Activity getActivity();
}
