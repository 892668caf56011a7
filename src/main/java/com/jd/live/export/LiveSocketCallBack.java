/*
 * The callbacks a live room page receives. One group covers message-channel events: failures,
 * likes, viewer counts and avatars, chat from viewers and the anchor, follows, joins, notices, and
 * the room stopping, suspending or not having started. The other covers network and player events.
 * SimpleLiveSocketCallback gives empty versions of all of them.
 */
package com.jd.live.export;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * What a live room page hears from the room's message channel and from the player.
 */
public interface LiveSocketCallBack {
    void onMsgFailure(JSONObject json);

    void onBodyThumbsUp(JSONObject json);

    void onBodyGetStatisticsResult(String count);

    void onBodyViewerHeadPicture(ArrayList<Object> photos);

    void onBodyViewerSendMessage(String senderName, String msg);

    void onBodyAnchorSendMessage(String senderName, String msg);

    void onBodyViewerFollowAnchor(String userName);

    void onBodyJoinLiveBroadcast(String senderName);

    void onBodyResumeLiveBroadcast(String content);

    void onBodyAnchorSendNotice(String notice);

    void onBodyStopLiveBroadcast(boolean isFollow);

    void onBodySuspendLiveBroadcast();

    void onLiveRoomUnStart();

    void onCustomMsg(JSONObject json);

    /**
     * Reports a network status as an int code, while updateNetworkEvent carries an event code with
     * a message.
     */
    void refreshNetStatus(int netStatus);

    void updateNetworkEvent(int event, String msg);

    void onLoadingTimeout();

    void onMediaErrorVideoInterrupt();
}
