/*
 * Hosts the chat ListView and feeds it new comments, keeping at most 200 entries. The view owns
 * mChats and passes that same list to a ChatListAdapter, so each updateLayout changes the list,
 * notifies the adapter and scrolls to the newest row. The two size helpers scale reference units
 * by screen width or height, with divisors that depend on orientation.
 */
package com.jd.live.videoplayer.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jd.live.R;

import java.util.ArrayList;

public class CommentDisplayView extends LinearLayout {



    private static final String TAG = CommentDisplayView.class.getSimpleName();
    private final ListView mChatList;

    /**
     * Shared with mAdapter; only the updateLayout methods change it.
     */
    private ArrayList<Spanned> mChats;
    private ChatListAdapter mAdapter;

    private final Context mContext;


    private int mScreenHeight = 0;
    private int mScreenWidth = 0;
    private boolean isPortait = true;

    public CommentDisplayView(Context context, boolean isPortait) {
        super(context);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.comment_display_view, this);
        mChatList = ((ListView) this.findViewById(R.id.chat_list));
        mChatList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.isPortait = isPortait;
        // Runs after isPortait is set, so the adapter is built with the right orientation.
        initChatList();
    }

    private void initChatList() {
        mChats = new ArrayList<Spanned>();
        mAdapter = new ChatListAdapter(mContext, mChats, isPortait);
        mChatList.setAdapter(mAdapter);
    }

    public void updateLayout(Spanned sp) {
        // At 200 entries the oldest is removed before appending, so the size stays at 200.
        if (mChats.size() >= 200) {
            mChats.remove(0);
        }
        mChats.add(sp);

        mAdapter.notifyDataSetChanged();
        // Selecting the last index scrolls the list to the newest comment.
        mChatList.setSelection(mChats.size() - 1);
    }

    public void updateLayout(String str) {
        if (mChats.size() >= 200) {
            mChats.remove(0);
        }
        // Wrapped in a SpannableString because both the list and the adapter hold Spanned items.
        mChats.add(new SpannableString(str));

        mAdapter.notifyDataSetChanged();
        mChatList.setSelection(mChats.size() - 1);
    }


    /**
     * Works like getViewHeight for width, with the divisors swapped: width × screenWidth / 754 in
     * portrait, / 1336 in landscape. For example, 100 units on a 1080 px wide portrait screen
     * gives 143 px, and the width is cached after the first read.
     */
    public int getViewWidth(Context context, int width) {
        if (mScreenWidth == 0) {
            DisplayMetrics metric = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metric);
            mScreenWidth = metric.widthPixels;
        }
        if (isPortait) {
            return (int) ((float) width * mScreenWidth / 754.0F);
        } else {
            return (int) ((float) width * mScreenWidth / 1336.0F);
        }
    }

    public int getViewHeight(Context context, int height) {
        if (mScreenHeight == 0) {
            DisplayMetrics metric = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metric);
            mScreenHeight = metric.heightPixels;
        }
        if (isPortait) {
            return (int) ((float) height * mScreenHeight / 1336.0F);
        } else {
            return (int) ((float) height * mScreenHeight / 754.0F);
        }
    }
}
