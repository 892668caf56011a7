/*
 * Reads the picture list and the starting index from the intent's "bundle" extra and shows them in
 * a ViewPager backed by ImagePreviewPagerAdapter, opened at that index. The list is copied into a
 * fresh one, so a missing bundle or list gives an empty pager rather than a null list for the
 * adapter.
 */
package com.jd.lib.icssdk.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.jd.lib.icssdk.ui.adapter.ImagePreviewPagerAdapter;

import java.util.ArrayList;

/**
 * Shows the chat's pictures full screen, one page each, starting at the tapped one (bundle:
 * "images", "index").
 */
public class ActivityImagePreview extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        ArrayList<Object> images = new ArrayList<Object>();
        int index = 0;
        if (bundle != null) {
            ArrayList<Object> given = (ArrayList<Object>) bundle.getSerializable("images");
            if (given != null) {
                images.addAll(given);
            }
            // getInt gives 0 when "index" is absent.
            index = bundle.getInt("index");
        }
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new ImagePreviewPagerAdapter(this, images));
        pager.setCurrentItem(index);
        setContentView(pager);
    }

    /**
     * Not an override of onBackPressed; it finishes only when something calls it.
     */
    public void backPressed() {
        finish();
    }
}
