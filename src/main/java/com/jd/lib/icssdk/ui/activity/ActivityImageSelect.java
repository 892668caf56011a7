/*
 * Shows the "selectItems" list from the intent bundle in a pager with a send button below it. Both
 * send and back end the screen through finishWith. That method returns RESULT_OK with the same
 * list under both "selectedItems" and "sendItems", with isSend telling which path closed the
 * screen and showOriginal always false. The caller therefore gets the list back either way and
 * must check isSend to know whether to send.
 */
package com.jd.lib.icssdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jd.lib.icssdk.R;
import com.jd.lib.icssdk.ui.adapter.ImageSelectViewPagerAdapter;

import java.util.ArrayList;

/**
 * Looks through the pictures chosen in the gallery (bundle "selectItems") before sending. The
 * result gives them back as "selectedItems" and "sendItems", with "isSend" when send was pressed.
 */
public class ActivityImageSelect extends Activity {
    /**
     * Starts empty so the adapter and the result extras get a list even when the bundle has none.
     */
    private ArrayList<Object> mItems = new ArrayList<Object>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null && bundle.getSerializable("selectItems") != null) {
            mItems = (ArrayList<Object>) bundle.getSerializable("selectItems");
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new ImageSelectViewPagerAdapter(this, mItems));
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button send = new Button(this);
        send.setText(R.string.jd_gallery_confirm_button);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(true);
            }
        });
        root.addView(send);
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        // Back also returns the list, as RESULT_OK with isSend false, instead of cancelling.
        finishWith(false);
    }

    private void finishWith(boolean send) {
        Intent data = new Intent();
        data.putExtra("selectedItems", mItems);
        data.putExtra("sendItems", mItems);
        data.putExtra("isSend", send);
        data.putExtra("showOriginal", false);
        setResult(RESULT_OK, data);
        finish();
    }
}
