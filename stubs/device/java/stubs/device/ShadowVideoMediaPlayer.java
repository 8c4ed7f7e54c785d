/*
 * Stand-in for the TV box's video decoder as android.media.MediaPlayer reports it: Robolectric's
 * ShadowMediaPlayer has no picture (getVideoWidth/Height give 0 and OnVideoSizeChangedListener is
 * never called). A VideoMedia has a picture size: as on the box, the listener is told it just
 * before onPrepared, and getVideoWidth/Height give it from then on. Registered for the device and
 * the tests in robolectric.properties.
 */
package stubs.device;

import android.media.MediaPlayer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaPlayer;

@Implements(MediaPlayer.class)
public class ShadowVideoMediaPlayer extends ShadowMediaPlayer {
    /** A media with a width x height picture. */
    public static class VideoMedia extends MediaInfo {
        final int width;
        final int height;

        public VideoMedia(int duration, int preparationDelay, int width, int height) {
            super(duration, preparationDelay);
            this.width = width;
            this.height = height;
        }
    }

    @RealObject
    private MediaPlayer player;
    private MediaPlayer.OnVideoSizeChangedListener sizeListener;
    private int width;
    private int height;

    @Implementation
    protected void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
        sizeListener = listener;
    }

    @Override
    public void invokePreparedListener() {
        if (getMediaInfo() instanceof VideoMedia) {
            width = ((VideoMedia) getMediaInfo()).width;
            height = ((VideoMedia) getMediaInfo()).height;
            if (sizeListener != null) sizeListener.onVideoSizeChanged(player, width, height);
        }
        super.invokePreparedListener();
    }

    @Implementation
    @Override
    protected int getVideoWidth() {
        return width;
    }

    @Implementation
    @Override
    protected int getVideoHeight() {
        return height;
    }
}
