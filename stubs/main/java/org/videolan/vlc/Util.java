// Stand-in for VLC's org.videolan.vlc.Util (VLC for Android, not in any Maven repository): the
// libVLC instance and the API level check.
package org.videolan.vlc;

import android.os.Build;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;

public class Util {
    public static LibVLC getLibVlcInstance() throws LibVlcException {
        return LibVLC.getInstance();
    }

    public static boolean isICSOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}
