// Stand-in for libVLC's org.videolan.libvlc.IVideoPlayer (old libVLC Android API): the player
// screen the renderer reports the decoded video geometry to.
package org.videolan.libvlc;

public interface IVideoPlayer {
    void setSurfaceSize(int width, int height, int visible_width, int visible_height, int sar_num, int sar_den);
}
