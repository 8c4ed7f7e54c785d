/*
 * Caches one episode row's label and play icon views so EpisodeAdapter can rebind without repeated
 * lookups.
 */
package com.ixmefen.tv;

import android.widget.ImageView;
import android.widget.TextView;

class EpisodeViewHolder {
    TextView label;

    ImageView    icon;

    final EpisodeAdapter adapter;

    EpisodeViewHolder(EpisodeAdapter g) {
        adapter = g;
    }

}
