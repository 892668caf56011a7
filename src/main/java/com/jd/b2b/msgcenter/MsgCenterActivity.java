/*
 * Shows one list of messages. onCreate wires the title bar, binds MsgCenterListAdapter to the
 * messages list and asks MsgCenterPresenter for the first page of 20. MessagesListener later swaps
 * the answer into that same list. messages is changed only inside posted Runnables or by the click
 * handler's read flag. A click reports an unread message to the server, marks it read locally,
 * then hands it to MsgJumpLogic.
 */
package com.jd.b2b.msgcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jd.b2b.R;
import com.jd.b2b.component.businessmodel.JumpData;
import com.jd.b2b.component.service.CommonAPI;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.msgcenter.adapter.MsgCenterListAdapter;
import com.jd.b2b.msgcenter.presenter.MsgCenterPresenter;
import com.jd.b2b.msgcenter.utils.MsgJumpLogic;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre that the Me page opens: the user's messages, newest first. Opening one
 * marks it read on the server and follows its link.
 */
@Route(path = "/msgcenter/main")
public class MsgCenterActivity extends MyActivity {
    private static final String PAGE_SIZE = "20";
    /**
     * Shared with the adapter, so it must be changed in place and followed by
     * notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
     */
    private final List<JumpData> messages = new ArrayList<>();
    private MsgCenterListAdapter adapter;
    private TextView empty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_center);
        ((TextView) findViewById(R.id.tv_title_model_text)).setText("消息中心");
        findViewById(R.id.ib_title_model_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        empty = (TextView) findViewById(R.id.msg_empty);
        ListView list = (ListView) findViewById(R.id.msg_list);
        adapter = new MsgCenterListAdapter(this, messages);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JumpData message = messages.get(position);
                // Only unread messages (isRead 0) are reported, so opening the same message twice
                // calls readMsg once. The local flag is set without waiting for the server's
                // answer.
                if (message.getIsRead() == 0) {
                    CommonAPI.readMsg(MsgCenterActivity.this, message.getMsgId(), message.getMsgtype());
                    message.setIsRead(1);
                    adapter.notifyDataSetChanged();
                }
                MsgJumpLogic.startMsgDetail(message);
            }
        });
        // Asks for page "1" with PAGE_SIZE entries. No later page is requested here, so the screen
        // shows at most one page.
        new MsgCenterPresenter(this).getMsgList(new MessagesListener(), "1", PAGE_SIZE, 1);
    }

    /** Fills the list from data.msgList of the answer. */
    private class MessagesListener implements HttpGroup.OnCommonListener {
        @Override
        public void onEnd(HttpGroup.HttpResponse response) {
            JSONObjectProxy json = response.getJSONObject();
            JSONObjectProxy data = json == null ? null : json.getJSONObjectOrNull("data");
            JSONArrayPoxy list = data == null ? null : data.getJSONArrayOrNull("msgList");
            // The answer is parsed into a separate list, so messages changes only in the Runnable
            // that also refreshes the adapter.
            final List<JumpData> page = new ArrayList<>();
            for (int i = 0; list != null && i < list.length(); i++) {
                page.add(new JumpData(list.getJSONObjectOrNull(i)));
            }
            post(new Runnable() {
                @Override
                public void run() {
                    // Clearing and then adding replaces the rows rather than appending, so a
                    // repeated load never duplicates them; an empty answer shows the empty text.
                    messages.clear();
                    messages.addAll(page);
                    adapter.notifyDataSetChanged();
                    empty.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
                }
            });
        }

        @Override
        public void onError(HttpGroup.HttpError error) {
            post(new Runnable() {
                @Override
                public void run() {
                    // An error shows the empty text but leaves any rows already loaded in place.
                    empty.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams params) {
        }
    }
}
