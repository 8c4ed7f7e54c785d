// Stand-in for libVLC's org.videolan.libvlc.Media (old libVLC Android API): one media location.
package org.videolan.libvlc;

public class Media {
    final String mrl;

    public Media(LibVLC libVLC, String uri) {
        mrl = uri;
    }
}
