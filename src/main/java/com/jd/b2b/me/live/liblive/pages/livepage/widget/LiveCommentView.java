/*
 * Comment list view that plugs a fixed layout and a LiveCommentAdapter into BaseCommentView. The
 * adapter is built from the base class's mContext, mChats and isPortait. notifyDataSetChanged lets
 * callers redraw the rows through the base class's mAdapter.
 */
package com.jd.b2b.me.live.liblive.pages.livepage.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.jd.b2b.R;
import com.jd.b2b.me.live.liblive.pages.livepage.widget.base.BaseCommentView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 聊天、点赞、进入聊天室等消息相关
 */
public class LiveCommentView extends BaseCommentView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public LiveCommentView(Context context) {
        super(context);
    }

    public LiveCommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int createCommentLayout() {
        // Layout resource id handed to the base view for its own content.
        return R.layout.jingmai_comment_display_view;
    }

    @Override
    public LiveCommentAdapter createAdapter() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 6139, new Class[]{},
                LiveCommentAdapter.class)) {
            return (LiveCommentAdapter) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    6139, new Class[]{}, LiveCommentAdapter.class);
        }
        // Builds the adapter from the base view's context, chat list and isPortait flag.
        return new LiveCommentAdapter(mContext, mChats, isPortait);
    }


    public void notifyDataSetChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6140, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6140, new Class[0], Void.TYPE);
            return;
        }
        // mAdapter must already be assigned by the base class before this is called.
        mAdapter.notifyDataSetChanged();
    }
}
