package com.ixmefen.tv;

import android.view.View;

class NextChannelClick implements View.OnClickListener {
	final IxmeFenChannelPlayAct activity;

    NextChannelClick(IxmeFenChannelPlayAct activity) {
        this.activity = activity;
    }
    	
	@Override
	public void onClick(View v){
		// Ignored while the episode panel is visible (0 is View.VISIBLE).
		if(activity.episodePanel.getVisibility() == 0){
			return;
		}
		activity.showEpisodePanel();
	}
}
