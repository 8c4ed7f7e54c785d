// Stand-in for libVLC's org.videolan.libvlc.LibVLC (old libVLC Android API, a native renderer not
// in any Maven repository). It plays through android.media.MediaPlayer and posts the libVLC
// events (Playing, Paused, EndReached, EncounteredError, PositionChanged each second while
// playing) through EventHandler, and reports the video size to the attached IVideoPlayer.
package org.videolan.libvlc;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

public class LibVLC {
    private static LibVLC instance;

    private final MediaList mediaList = new MediaList();
    private final Handler ticker = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private boolean prepared;
    private Surface surface;
    private IVideoPlayer videoPlayer;
    private int videoWidth;
    private int videoHeight;

    private final Runnable positionTick = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                EventHandler.getInstance().callback(EventHandler.MediaPlayerPositionChanged);
                ticker.postDelayed(this, 1000);
            }
        }
    };

    public static LibVLC getInstance() throws LibVlcException {
        if (instance == null) {
            instance = new LibVLC();
        }
        return instance;
    }

    /** Stops the running session; the instance stays usable. */
    public static void restart(Context context) {
        // In libVLC, restart also re-initialises the instance with the context. Here the context
        // is ignored and the session is only destroyed.
        if (instance != null) {
            instance.destroy();
        }
    }

    /** A path without a scheme becomes a file:// URI. */
    public static String PathToURI(String path) {
        if (path.contains("://")) {
            return path;
        }
        return "file://" + path;
    }

    public MediaList getMediaList() {
        return mediaList;
    }

    public void playIndex(int position) {
        destroy();
        prepared = false;
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                play();
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                videoWidth = width;
                videoHeight = height;
                reportSize();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                EventHandler.getInstance().callback(EventHandler.MediaPlayerEndReached);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                prepared = false;
                EventHandler.getInstance().callback(EventHandler.MediaPlayerEncounteredError);
                return true;
            }
        });
        try {
            if (surface != null) {
                player.setSurface(surface);
            }
            player.setDataSource(mediaList.items.get(position).mrl);
            player.prepareAsync();
        } catch (Exception e) {
            EventHandler.getInstance().callback(EventHandler.MediaPlayerEncounteredError);
        }
    }

    public void play() {
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
            EventHandler.getInstance().callback(EventHandler.MediaPlayerPlaying);
            ticker.removeCallbacks(positionTick);
            ticker.postDelayed(positionTick, 1000);
        }
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            EventHandler.getInstance().callback(EventHandler.MediaPlayerPaused);
        }
    }

    public void stop() {
        if (player != null && prepared) {
            player.stop();
            prepared = false;
        }
    }

    public boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Length in ms, or -1 while nothing is prepared. */
    public long getLength() {
        return prepared ? player.getDuration() : -1;
    }

    public long getTime() {
        return prepared ? player.getCurrentPosition() : -1;
    }

    /** Seeks to time ms; returns it, or -1 while nothing is prepared. */
    public long setTime(long time) {
        if (!prepared) {
            return -1;
        }
        player.seekTo((int) time);
        return time;
    }

    public void attachSurface(Surface surface, IVideoPlayer player) {
        this.surface = surface;
        this.videoPlayer = player;
        if (this.player != null) {
            this.player.setSurface(surface);
        }
        reportSize();
    }

    public void detachSurface() {
        surface = null;
        videoPlayer = null;
        if (player != null) {
            player.setSurface(null);
        }
    }

    /**
     * Empty here because MediaPlayer handles audio. libVLC's closeAout stops and releases its own
     * audio output.
     */
    public void closeAout() {
    }

    /** Releases the player of the running session. */
    public void destroy() {
        ticker.removeCallbacks(positionTick);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        videoWidth = 0;
        videoHeight = 0;
    }

    private void reportSize() {
        if (videoPlayer != null && videoWidth * videoHeight != 0) {
            // The visible size is always the full video size and the sample aspect ratio is always
            // 1:1. libVLC instead passes on the values reported by its decoder.
            videoPlayer.setSurfaceSize(videoWidth, videoHeight, videoWidth, videoHeight, 1, 1);
        }
    }
}
