/*
 * Splits the app-wide smiley list (AppIcs.mArrayListSmiley) into pages of up to 20 and appends a
 * delete key to each page, as a map with empty text and no icon. instantiateItem builds each page
 * on demand as a 7-column GridView. Taps report the tapped position and the page's list to the
 * listener set by setOnGridViewItemSelectedListener. The constructor also adds one indicator dot
 * per page to the given layout and tag list, drawing the first as selected. This adapter never
 * changes the dots afterward.
 */
package com.jd.lib.icssdk.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jd.lib.icssdk.AppIcs;
import com.jd.lib.icssdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The smiley pages of the chat bar: 20 smileys and a delete key on each page, and a dot per page
 * in the indicator that marks the page shown.
 */
public class SmileyPageAdapter extends PagerAdapter {
    /**
     * Smileys per page, not counting the delete key, so a full page holds 21 keys, which is three
     * rows of 7.
     */
    private static final int PAGE_SIZE = 20;
    private final Activity mActivity;
    private final List<List<Map<String, ?>>> mPages = new ArrayList<List<Map<String, ?>>>();
    private final LinearLayout mIndicatorLayout;
    private final ArrayList<ImageView> mTagList;
    private GridViewItemSelected mListener;

    public interface GridViewItemSelected {
        void onGridViewItemSelected(View view, int position, long id, List<Map<String, ?>> data);
    }

    public SmileyPageAdapter(Activity activity, AppIcs app, LinearLayout indicatorLayout, ArrayList<ImageView> tagList) {
        mActivity = activity;
        mIndicatorLayout = indicatorLayout;
        mTagList = tagList;
        // A null smiley list gives zero pages and zero dots.
        List<Map<String, ?>> all = AppIcs.mArrayListSmiley == null ? new ArrayList<Map<String, ?>>() : AppIcs.mArrayListSmiley;
        // Example: 45 smileys give pages over indices 0-19, 20-39 and 40-44, so 3 pages of 21, 21
        // and 6 keys.
        for (int i = 0; i < all.size(); i += PAGE_SIZE) {
            // Copying the sublist into a new list lets the delete key be added without changing
            // the shared smiley list behind it.
            List<Map<String, ?>> page = new ArrayList<Map<String, ?>>(all.subList(i, Math.min(all.size(), i + PAGE_SIZE)));
            HashMap<String, Object> delete = new HashMap<String, Object>();
            delete.put("text", "");
            page.add(delete);
            mPages.add(page);
        }
        // Without an indicator layout no dots are made and the tag list is left untouched.
        if (mIndicatorLayout != null) {
            for (int i = 0; i < mPages.size(); i++) {
                ImageView dot = new ImageView(activity);
                dot.setImageResource(i == 0 ? R.drawable.jd_ics_sdk_page_tag_pressed : R.drawable.jd_ics_sdk_page_tag_normol);
                mIndicatorLayout.addView(dot);
                mTagList.add(dot);
            }
        }
    }

    public void setOnGridViewItemSelectedListener(GridViewItemSelected listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Captured by the click listener so the callback gets this page's own list, in which the
        // delete key is the last position.
        final List<Map<String, ?>> page = mPages.get(position);
        GridView grid = new GridView(mActivity);
        grid.setNumColumns(7);
        SimpleAdapter adapter = new SimpleAdapter(mActivity, page, android.R.layout.simple_list_item_1,
                new String[]{"icon"}, new int[]{android.R.id.text1});
        // each smiley shows its picture, and the last key, which has none, the delete sign
        adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object icon, String text) {
                TextView key = (TextView) view;
                key.setText("");
                // Keys with a Bitmap under "icon" are smileys; anything else, which here is the
                // delete key, gets a gray background and the system delete icon.
                key.setBackgroundColor(icon instanceof Bitmap ? Color.TRANSPARENT : Color.GRAY);
                if (icon instanceof Bitmap) {
                    key.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(key.getResources(), (Bitmap) icon), null, null);
                } else {
                    key.setCompoundDrawablesWithIntrinsicBounds(0, android.R.drawable.ic_input_delete, 0, 0);
                }
                return true;
            }
        });
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                if (mListener != null) {
                    mListener.onGridViewItemSelected(view, pos, id, page);
                }
            }
        });
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
