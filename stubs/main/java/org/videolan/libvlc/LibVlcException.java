// Stand-in for libVLC's org.videolan.libvlc.LibVlcException (old libVLC Android API, not in any
// Maven repository): the checked exception getInstance throws when the native library fails.
package org.videolan.libvlc;

public class LibVlcException extends Exception {
}
