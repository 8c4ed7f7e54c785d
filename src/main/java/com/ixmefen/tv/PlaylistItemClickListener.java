package com.ixmefen.tv;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.ixmefen.tv.model.Episode;

/**
 * Picking the episode already playing only resumes and hides the controls. Another pick sets
 * episodeIndex before the list refresh, so the highlight follows it, then loads that episode from
 * position 0.
 */
class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
    final IxmeFenPlayAct host;

    PlaylistItemClickListener(IxmeFenPlayAct host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (host.episodeIndex == position) {
            host.resumePlaying(false);
            if (host.controlPanel.getVisibility() != View.GONE) {
                // The slide-out animation is set only when paused.
                if (host.paused) {
                    host.controlPanel.setAnimation(AnimationUtils.loadAnimation(host.context, R.anim.infobar_out));
                }
                host.controlPanel.setVisibility(View.GONE);
            }
            return;
        }
        host.episodeIndex = position;
        if (host.listAdapter != null) {
            host.listAdapter.notifyDataSetChanged();
        }
        host.beforeEpisodeChange();
        host.prepareEpisodeChange((Episode) host.episodes.get(host.episodeIndex), 0);
        if (host.controlPanel.getVisibility() != View.GONE) {
            if (host.paused) {
                host.controlPanel.setAnimation(AnimationUtils.loadAnimation(host.context, R.anim.infobar_out));
            }
            host.controlPanel.setVisibility(View.GONE);
        }
    }
}
