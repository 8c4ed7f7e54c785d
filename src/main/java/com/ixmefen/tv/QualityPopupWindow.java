/*
 * Quality popup whose dismiss closes the window, then re-enables the activity's quality layout and
 * re-posts message 22 after 5000 ms, undoing what EpisodeListClick did on opening.
 */
package com.ixmefen.tv;

import android.view.View;
import android.widget.PopupWindow;

class QualityPopupWindow extends PopupWindow {
	final EpisodeListClick parent; 

	QualityPopupWindow(EpisodeListClick episodelistclick, View view, int w, int h) {
		super(view, w, h);
        this.parent = episodelistclick;
	}

    @Override
    public void dismiss()
    {
        super.dismiss();
        this.parent.activity.qualityLayout.setEnabled(true);
        this.parent.activity.handler.sendEmptyMessageDelayed(22, 5000L);
    }
}
