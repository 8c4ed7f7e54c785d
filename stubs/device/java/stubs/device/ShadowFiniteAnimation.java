/*
 * Stand-in for the TV box's animation timing. On the device a looping view animation (the
 * loading spinner, RotateView) turns while everything else runs; under Robolectric's paused
 * looper each of its frames moves the clock and posts the next frame at once, so the looper
 * never goes idle. With this shadow a looping animation turns once.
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
public class ShadowFiniteAnimation {
    @RealObject
    private Animation realAnimation;

    @Implementation
    protected void setRepeatCount(int repeatCount) {
        reflector(AnimationReflector.class, realAnimation).setRepeatCount(Math.max(repeatCount, 0));
    }

    @ForType(Animation.class)
    interface AnimationReflector {
        @Direct
        void setRepeatCount(int repeatCount);
    }
}
