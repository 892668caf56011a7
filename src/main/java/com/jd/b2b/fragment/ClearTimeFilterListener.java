/*
 * Click handler for the time-filter close icon: it clears the shared date range, restarts paging
 * at page 1 with a scroll to the top, reloads the orders and hides the date tip.
 */
package com.jd.b2b.fragment;

import android.view.View;

class ClearTimeFilterListener implements View.OnClickListener {
    final OrderCenterTabFragment fragment;

    ClearTimeFilterListener(OrderCenterTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        OrderCenterTabFragment.startDate = null;
        OrderCenterTabFragment.endDate = null;
        fragment.currrentPage = 1;
        fragment.toTop = true;
        fragment.getHttp();
        fragment.timeTipsLayout.setVisibility(View.GONE);
    }
}
