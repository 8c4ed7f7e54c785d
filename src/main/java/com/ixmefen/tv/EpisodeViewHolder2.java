/*
 * Holds one episode row's title and marker views, so getView avoids repeated findViewById lookups.
 */
package com.ixmefen.tv;

import android.widget.ImageView;
import android.widget.TextView;

class EpisodeViewHolder2{
    TextView title;
    ImageView icon;
    final XunLeiPlayAct activity;

    EpisodeViewHolder2(XunLeiPlayAct act) {
        activity = act;
    }
}
