package tv.sydedex.media.example.widget.media.control;

/**
 * Stand-in for the video player library's (tv.sydedex) play options: hardware decoding (1 = on)
 * and whether the source is a live stream.
 */
public class VideoPlayerOptions {
    public int MEDIACODEC;
    public boolean ISLIVE;
}
