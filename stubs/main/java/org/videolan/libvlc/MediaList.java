// Stand-in for libVLC's org.videolan.libvlc.MediaList (old libVLC Android API): the play list
// LibVLC.playIndex plays from.
package org.videolan.libvlc;

import java.util.ArrayList;
import java.util.List;

public class MediaList {
    final List<Media> items = new ArrayList<Media>();

    public void clear() {
        items.clear();
    }

    public void add(Media media, boolean noVideo) {
        items.add(media);
    }
}
