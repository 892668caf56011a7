package tv.sydedex.media.example.application;

import android.content.Context;

/**
 * Stand-in for the video player library's (tv.sydedex) settings: whether to decode with the
 * platform's media codecs.
 */
public class Settings {
    private static boolean usingMediaCodec;

    public Settings(Context context) {
    }

    public void setUsingMediaCodec(boolean using) {
        usingMediaCodec = using;
    }
}
