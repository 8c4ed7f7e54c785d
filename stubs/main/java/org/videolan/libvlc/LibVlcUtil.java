// Stand-in for libVLC's org.videolan.libvlc.LibVlcUtil (old libVLC Android API): the CPU check.
// The stand-in renders through android.media.MediaPlayer, so every CPU is compatible.
package org.videolan.libvlc;

import android.content.Context;

public class LibVlcUtil {
    public static boolean hasCompatibleCPU(Context context) {
        return true;
    }

    public static String getErrorMsg() {
        return "";
    }
}
