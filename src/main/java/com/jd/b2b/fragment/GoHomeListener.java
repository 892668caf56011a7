/*
 * Click handler for the no-data view's link: it broadcasts the action com.b2b:setCurrentIndex with
 * index 0 from the host activity, and only then finishes that activity.
 */
package com.jd.b2b.fragment;

import android.content.Intent;
import android.view.View;

class GoHomeListener implements View.OnClickListener {
    final OrderCenterTabFragment fragment;

    GoHomeListener(OrderCenterTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setAction("com.b2b:setCurrentIndex");
        intent.putExtra("index", 0);
        fragment.getActivity().sendBroadcast(intent);
        fragment.getActivity().finish();
    }
}
