/*
 * Comment input view whose post button sends the typed text as a viewer chat message and then
 * closes. It extends SendCommentsView by filling its clickListener field. The handler, chat type,
 * orientation flag and num go to the base class unchanged.
 */
package com.jd.b2b.me.live.liblive.pages.livepage.widget;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.jd.b2b.R;
import com.jd.b2b.me.live.liblive.entity.LiveMessage;
import com.jd.b2b.me.live.liblive.pages.livepage.widget.base.SendCommentsView;
import com.jd.live.videoplayer.util.StringUtilCommon;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Description：评论弹窗
 */
public class LiveSendCommentsView extends SendCommentsView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LiveSendCommentsView(Context context, Handler mHandler, int mChatType, boolean isPortraitVideo, String num) {
        super(context, mHandler, mChatType, isPortraitVideo, num);
    }

    @Override
    public void initClickListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6149, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6149, new Class[0], Void.TYPE);
            return;
        }
        // Only assigns the shared clickListener field; attaching it to views is not done here.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 6150, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 6150, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Clicks from any view other than the post button do nothing.
                if (v.getId() == R.id.post_button) {
                    // With an empty input nothing happens and the view stays open.
                    if (mChatContent.getText().toString().length() > 0) {
                        Editable content = mChatContent.getText();
                        // The input box is cleared before the text is cleaned and sent.
                        mChatContent.setText("");
                        String newString = StringUtilCommon.replaceBlank(content.toString().trim());
                        // Whitespace-only input such as "   " passes the length check but trims to
                        // empty, so nothing is sent; the view still closes.
                        if (!TextUtils.isEmpty(newString)){
                            LiveMessage.sendViewerSendMessage(newString);
                        }
                        dismiss();
                    }
                }
            }
        };

    }
}
