package com.jd.live.videoplayer.live.jingmai;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.jd.live.R;
import com.jd.live.videoplayer.util.StringUtilCommon;
import com.jd.live.videoplayer.view.SendCommentsView;

/**
 * The comment box of the service-account live room: a posted text goes to the room page's handler
 * as message 1 (NewLivePlayActivity.Msg.MSG_MOVE_COMMENTS) with the text as a String.
 */
public class JingMaiSendCommentsView extends SendCommentsView {

    public JingMaiSendCommentsView(Context context, Handler handler, int height, boolean isPortait, String commentUnSend) {
        super(context, handler, height, isPortait, commentUnSend);
    }

    @Override
    protected void initClickListener() {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.post_button && mChatContent.getText().length() > 0) {
                    String text = StringUtilCommon.replaceBlank(mChatContent.getText().toString().trim());
                    mChatContent.setText("");
                    if (!TextUtils.isEmpty(text)) {
                        mHandler.obtainMessage(1, text).sendToTarget();
                    }
                    dismiss();
                }
            }
        };
    }
}
