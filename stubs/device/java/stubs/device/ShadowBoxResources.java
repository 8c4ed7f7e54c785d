/*
 * Stand-in for the TV box's framework settings: a box has no touch screen, so its
 * config_defaultInTouchMode is false. A view not yet in a window reads that default for
 * isInTouchMode(), and requestFocus() refuses in touch mode; Robolectric's framework gives true.
 * Every other resource is read as it is.
 */
package stubs.device;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(Resources.class)
public class ShadowBoxResources extends ShadowResources {
    private static int defaultInTouchMode;

    @RealObject
    private Resources realResources;

    @Implementation
    protected boolean getBoolean(int id) {
        if (defaultInTouchMode == 0) {
            defaultInTouchMode = Resources.getSystem().getIdentifier("config_defaultInTouchMode", "bool", "android");
        }
        return id != defaultInTouchMode && reflector(ResourcesReflector.class, realResources).getBoolean(id);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        boolean getBoolean(int id);
    }
}
