package tv.sydedex.media.example.widget.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import tv.sydedex.media.example.widget.media.control.IMediaPlayerControl;
import tv.sydedex.media.example.widget.media.control.VideoPlayerOptions;
import tv.sydedex.media.player.IMediaPlayer;

/**
 * Stand-in for the video player library's (tv.sydedex) video view, whose decoder and renderer
 * can't be had here. It hands the URL to the platform's MediaPlayer and reports prepared,
 * rendering start, errors and completion to the code's listeners, as the library does.
 */
public class SydeDexVideoView extends FrameLayout implements IMediaPlayerControl {
    private MediaPlayer player;
    private SurfaceHolder surfaceHolder;
    private boolean prepared;
    private boolean startWhenPrepared;
    private int bufferPercentage;
    private VideoPlayerOptions options = new VideoPlayerOptions();
    private int aspectRatio;
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    /** The player as the listeners see it. */
    private final IMediaPlayer mediaPlayer = new IMediaPlayer() {
        @Override
        public void start() {
            SydeDexVideoView.this.start();
        }

        @Override
        public void pause() {
            SydeDexVideoView.this.pause();
        }

        @Override
        public boolean isPlaying() {
            return SydeDexVideoView.this.isPlaying();
        }

        @Override
        public long getDuration() {
            return SydeDexVideoView.this.getDuration();
        }

        @Override
        public long getCurrentPosition() {
            return SydeDexVideoView.this.getCurrentPosition();
        }

        @Override
        public void seekTo(long msec) {
            SydeDexVideoView.this.seekTo((int) msec);
        }
    };

    public SydeDexVideoView(Context context) {
        this(context, null);
    }

    public SydeDexVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SydeDexVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SurfaceView surface = new SurfaceView(context);
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
            }
        });
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOptions(VideoPlayerOptions options) {
        this.options = options;
    }

    /** The controls that steer this view, shown over it. */
    public void setMediaController(CustomMediaController controller) {
        controller.setMediaPlayer(this);
        controller.setAnchorView(this);
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    /** Opens the medium; the prepared listener hears when it can play. */
    public void setVideoURI(Uri uri) {
        release(false);
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mediaPlayer);
                }
                if (startWhenPrepared) {
                    start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mediaPlayer);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return reportError(what, extra);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return onInfoListener != null && onInfoListener.onInfo(mediaPlayer, what, extra);
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferPercentage = percent;
            }
        });
        try {
            player.setDataSource(getContext(), uri);
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            player.prepareAsync();
        } catch (Exception e) {
            post(new Runnable() {
                @Override
                public void run() {
                    reportError(IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            });
        }
    }

    private boolean reportError(int what, int extra) {
        prepared = false;
        boolean handled = onErrorListener != null && onErrorListener.onError(mediaPlayer, what, extra);
        if (!handled && onCompletionListener != null) {
            onCompletionListener.onCompletion(mediaPlayer);
        }
        return true;
    }

    @Override
    public void start() {
        if (player != null && prepared) {
            boolean wasPlaying = player.isPlaying();
            player.start();
            if (!wasPlaying && onInfoListener != null) {
                onInfoListener.onInfo(mediaPlayer, IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        }
        startWhenPrepared = !prepared;
    }

    @Override
    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
        startWhenPrepared = false;
    }

    public void resume() {
        start();
    }

    @Override
    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    @Override
    public int getDuration() {
        return player != null && prepared ? player.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int msec) {
        if (player != null && prepared) {
            player.seekTo(msec);
        }
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public boolean canPause() {
        return !options.ISLIVE;
    }

    @Override
    public boolean canSeekBackward() {
        return !options.ISLIVE;
    }

    @Override
    public boolean canSeekForward() {
        return !options.ISLIVE;
    }

    public void stopPlayback() {
        if (player != null) {
            player.stop();
        }
        release(true);
    }

    public void release(boolean clearTargetState) {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        if (clearTargetState) {
            startWhenPrepared = false;
        }
    }
}
