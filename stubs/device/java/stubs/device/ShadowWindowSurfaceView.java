/*
 * Stand-in for the TV box's SurfaceView surface: on the box a SurfaceView attached to a window gets
 * its surface, and its holder's callbacks hear surfaceCreated and surfaceChanged. Robolectric's
 * ShadowSurfaceView never calls them, so VideoActivity (which hands libVLC its IVideoPlayer in
 * surfaceChanged) never hears the picture size. Here an attached SurfaceView tells its callbacks
 * both. Register it with @Config(shadows = ShadowWindowSurfaceView.class).
 */
package stubs.device;

import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.ArrayList;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowWindowSurfaceView extends ShadowSurfaceView {
    @Implementation
    @Override
    protected void onAttachedToWindow() {
        FakeSurfaceHolder holder = getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(PixelFormat.RGBX_8888, realView.getWidth(), realView.getHeight());
    }
}
