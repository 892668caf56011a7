/*
 * Collects the title, items and cancel choice through setters; show then builds an AlertDialog
 * from them. Each item appears as its String.valueOf text, and a tap passes the item's index to
 * the ListItemClick. Once the dialog is shown, its window is resized to the width and height given
 * to the constructor.
 */
package com.jd.lib.icssdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;

import com.jd.lib.icssdk.R;

/**
 * A list of choices in a dialog of the given size, with a title and an optional cancel button.
 */
public class ListDialog {
    private final Activity mActivity;
    private final int mWidth;
    private final int mHeight;
    private final ListItemClick mClick;
    private String mTitle;
    private ArrayList<Object> mData = new ArrayList<Object>();
    private boolean mCancelVisible;

    public interface ListItemClick {
        void onItemClick(int which);
    }

    public ListDialog(Activity activity, int width, int height, ListItemClick click) {
        mActivity = activity;
        mWidth = width;
        mHeight = height;
        mClick = click;
    }

    public void setTitleText(String title) {
        mTitle = title;
    }

    public void setListData(ArrayList<Object> data) {
        mData = data;
    }

    public void setCancelVisibility(boolean visible) {
        mCancelVisible = visible;
    }

    public void show() {
        // Items are copied at show time, so later setListData calls do not change an open dialog.
        CharSequence[] items = new CharSequence[mData.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(mData.get(i));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setTitle(mTitle)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mClick.onItemClick(which);
                    }
                });
        if (mCancelVisible) {
            builder.setNegativeButton(R.string.cancel, null);
        }
        // setLayout runs after show, once the dialog's window exists; a null window keeps the
        // default size.
        AlertDialog dialog = builder.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(mWidth, mHeight);
        }
    }
}
