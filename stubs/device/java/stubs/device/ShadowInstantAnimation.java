/*
 * Stand-in for the TV box's animation timing. Under Robolectric's paused looper every drawn
 * frame moves the clock and posts the next frame at once, so while any view animation runs
 * (the loading spinner, RotateView, turns for ever and is restarted every second while paused)
 * the looper never goes idle. The device shows view animations at their end state at once: no
 * duration, no repeats.
 */
package stubs.device;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.animation.Animation;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(Animation.class)
public class ShadowInstantAnimation {
    @RealObject
    private Animation realAnimation;

    @Implementation
    protected void setDuration(long durationMillis) {
        reflector(AnimationReflector.class, realAnimation).setDuration(0);
    }

    @Implementation
    protected void setRepeatCount(int repeatCount) {
        reflector(AnimationReflector.class, realAnimation).setRepeatCount(0);
    }

    @ForType(Animation.class)
    interface AnimationReflector {
        @Direct
        void setDuration(long durationMillis);

        @Direct
        void setRepeatCount(int repeatCount);
    }
}
