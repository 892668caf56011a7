/*
 * Comment list for the service-account room. It supplies BaseCommentAdapter with a one-TextView
 * item layout and binds each BaseComment as name, full-width colon and text when the name is shown
 * and present, or as the text alone otherwise.
 */
package com.jd.live.videoplayer.live.jingmai;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.live.R;
import com.jd.live.videoplayer.live.BaseComment;
import com.jd.live.videoplayer.live.BaseCommentAdapter;
import com.jd.live.videoplayer.live.BaseCommentView;

/**
 * The comment list of the service-account live room: each line shows the sender's name and text.
 */
public class JingMaiCommentView extends BaseCommentView {

    public JingMaiCommentView(Context context) {
        super(context);
    }

    public JingMaiCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public BaseCommentAdapter createAdapter() {
        return new BaseCommentAdapter(mContext, mChats, isPortait) {
            @Override
            public Object getItem(int position) {
                return mChats.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as the id, so ids are not stable if mChats is reordered.
                return position;
            }

            @Override
            public View createItemLayout(ViewGroup parent, int type, BaseCommentViewHolder baseHolder) {
                View item = mInflater.inflate(R.layout.jm_comment_item, parent, false);
                baseHolder.itemText = (TextView) item.findViewById(R.id.jm_comment_text);
                return item;
            }

            @Override
            public void bindItemLayout(int position, BaseCommentViewHolder baseHolder, BaseComment comment) {
                // For example, name "Amy" and content "hi" give "Amy：hi"; with showName false or a
                // null name, only "hi" is shown.
                CharSequence line = comment.showName && comment.name != null ? TextUtils.concat(comment.name, "：", comment.content) : comment.content;
                baseHolder.itemText.setText(line);
                // This is the same condition as above, so the name is styled only when it is part
                // of the line.
                if (comment.showName && comment.name != null) {
                    setUserHelpColor(line, comment.name, baseHolder.itemText);
                }
            }
        };
    }
}
