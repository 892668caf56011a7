package com.jd.live.videoplayer.model;

/**
 * What a live room page knows about its room: the hint of the comment box and whether the viewer
 * count is hidden ("1").
 */
public class VideoLiveData {
    public String mTalkStr = "";
    public String mPnShow = "";
    public String mLiveTitle = "";
    public String mHeadPicUrl = "";
}
