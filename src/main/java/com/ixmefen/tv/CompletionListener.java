/*
 * On playback completion, advances to the next episode in the activity's list and requests its
 * play URL, or, once the last episode has finished, triggers the top tips play button.
 */
package com.ixmefen.tv;

import android.media.MediaPlayer;

import com.ixmefen.tv.model.Episode;

class CompletionListener implements MediaPlayer.OnCompletionListener {
	final IxmeFenChannelPlayAct activity;

    CompletionListener(IxmeFenChannelPlayAct activity) {
        this.activity = activity;
    }

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Completions that arrive after the activity is torn down are ignored.
		if (activity.destroyed) {
			return;
		}

		// 完成后 如果还有下个。。。
		if (activity.episodes.size() > activity.episodeIndex + 1) {
			// Example: with three episodes at index 1, 3 > 2 so playback moves to index 2; at
			// index 2, 3 > 3 fails and the else branch runs.
			activity.episodeIndex++;
			if (activity.episodeAdapter != null) {
				activity.episodeAdapter.notifyDataSetChanged();
			}
			activity.requestPlayUrl((Episode) activity.episodes.get(activity.episodeIndex));
		} else {
			activity.topTipsPlayButton.performClick();
		}
	}
}
