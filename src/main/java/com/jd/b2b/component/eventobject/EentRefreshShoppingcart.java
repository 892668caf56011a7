package com.jd.b2b.component.eventobject;

import de.greenrobot.event.EventBus;

/**
 * Tells the cart to load again (e.g. after the shop was switched).
 */
public class EentRefreshShoppingcart {
    public static void RefreshShoppingcart() {
        EventBus.getDefault().post(new EentRefreshShoppingcart());
    }
}
