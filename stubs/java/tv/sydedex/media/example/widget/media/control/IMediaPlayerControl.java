package tv.sydedex.media.example.widget.media.control;

/**
 * Stand-in for the video player library's (tv.sydedex) control interface, what a media
 * controller drives.
 */
public interface IMediaPlayerControl {
    void start();

    void pause();

    int getDuration();

    int getCurrentPosition();

    void seekTo(int pos);

    boolean isPlaying();

    int getBufferPercentage();

    boolean canPause();

    boolean canSeekBackward();

    boolean canSeekForward();

    /** Play options in setter form: hardware decoding and whether the source is live. */
    class PlayerOptions extends VideoPlayerOptions {
        public void setUsingMediaCodec(boolean on) {
            MEDIACODEC = on ? 1 : 0;
        }

        public void setLive(boolean live) {
            ISLIVE = live;
        }
    }
}
