/*
 * Callback that hands back a GridViewFragment when a result is ready.
 */
package com.ixmefen.tv;

import com.ixmefen.tv.channel.GridViewFragment;

public interface ItemCallback {
    public abstract void onResult(GridViewFragment fragment);
}
