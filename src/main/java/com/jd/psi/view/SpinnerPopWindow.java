/*
 * Fills the popup with a ListView over the given list; a tap on an item goes to the caller's
 * listener, and nothing here dismisses the popup on that tap.
 */
package com.jd.psi.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A drop-down list of choices under a field.
 */
public class SpinnerPopWindow<T> extends PopupWindow {
    private final ListView mListView;

    public SpinnerPopWindow(Context context, List<T> list, AdapterView.OnItemClickListener clickListener) {
        super(context);
        mListView = new ListView(context);
        // ArrayAdapter shows each item through its toString() in the one-line list item layout.
        mListView.setAdapter(new ArrayAdapter<T>(context, android.R.layout.simple_list_item_1, list));
        mListView.setOnItemClickListener(clickListener);
        setContentView(mListView);
        setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes key input and closes on Back or on a touch outside it; width is
        // not set here.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    public ListView getmListView() {
        return mListView;
    }
}
