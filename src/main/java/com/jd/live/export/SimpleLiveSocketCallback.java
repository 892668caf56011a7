/*
 * Implements every method of LiveSocketCallBack with an empty body, so a page subclass overrides
 * only the events it shows and the rest are dropped silently. A method added to the interface must
 * also be added here, or this class stops compiling.
 */
package com.jd.live.export;

import org.json.JSONObject;

import java.util.ArrayList;

/** A LiveSocketCallBack that ignores everything; pages override what they show. */
public class SimpleLiveSocketCallback implements LiveSocketCallBack {
    /**
     * Message failures are dropped unless a subclass overrides this.
     */
    public void onMsgFailure(JSONObject json) {
    }

    public void onBodyThumbsUp(JSONObject json) {
    }

    public void onBodyGetStatisticsResult(String count) {
    }

    public void onBodyViewerHeadPicture(ArrayList<Object> photos) {
    }

    public void onBodyViewerSendMessage(String senderName, String msg) {
    }

    public void onBodyAnchorSendMessage(String senderName, String msg) {
    }

    public void onBodyViewerFollowAnchor(String userName) {
    }

    public void onBodyJoinLiveBroadcast(String senderName) {
    }

    public void onBodyResumeLiveBroadcast(String content) {
    }

    public void onBodyAnchorSendNotice(String notice) {
    }

    /**
     * isFollow is passed straight through to overrides; nothing here reads it.
     */
    public void onBodyStopLiveBroadcast(boolean isFollow) {
    }

    public void onBodySuspendLiveBroadcast() {
    }

    public void onLiveRoomUnStart() {
    }

    public void onCustomMsg(JSONObject json) {
    }

    public void refreshNetStatus(int netStatus) {
    }

    public void updateNetworkEvent(int event, String msg) {
    }

    public void onLoadingTimeout() {
    }

    public void onMediaErrorVideoInterrupt() {
    }
}
