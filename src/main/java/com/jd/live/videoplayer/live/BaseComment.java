package com.jd.live.videoplayer.live;

/**
 * One line of the live comments: the sender's type, nickname and text, and whether the name is
 * shown.
 */
public class BaseComment {
    public int type;
    public String name;
    public CharSequence content;
    public boolean showName = true;
}
