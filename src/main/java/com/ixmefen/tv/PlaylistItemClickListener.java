package com.ixmefen.tv;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.ixmefen.tv.model.Episode;

/**
 * Picking the episode already playing only resumes and hides the controls. Another pick sets
 * currentIndex before the list refresh, so the highlight follows it, then loads that episode from
 * position 0.
 */
class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
    final IxmeFenPlayAct host;

    PlaylistItemClickListener(IxmeFenPlayAct host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (host.currentIndex == position) {
            host.resumePlayback(false);
            if (host.episodePanel.getVisibility() != View.GONE) {
                // The slide-out animation is set only when paused.
                if (host.paused) {
                    host.episodePanel.setAnimation(AnimationUtils.loadAnimation(host.context, R.anim.infobar_out));
                }
                host.episodePanel.setVisibility(View.GONE);
            }
            return;
        }
        host.currentIndex = position;
        if (host.episodeAdapter != null) {
            host.episodeAdapter.notifyDataSetChanged();
        }
        host.onEpisodeChanged();
        host.loadPlayUrl((Episode) host.episodes.get(host.currentIndex), 0);
        if (host.episodePanel.getVisibility() != View.GONE) {
            if (host.paused) {
                host.episodePanel.setAnimation(AnimationUtils.loadAnimation(host.context, R.anim.infobar_out));
            }
            host.episodePanel.setVisibility(View.GONE);
        }
    }
}
