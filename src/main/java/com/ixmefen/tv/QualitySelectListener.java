/*
 * Handles the quality popup opened by EpisodeListClick: a generic action dismisses it, and
 * choosing a new entry updates the quality label and tag, then switches the stream. items and
 * mList are parallel, so one position names both the label and its SourceInfo. index is the
 * position current when the popup opened.
 */
package com.ixmefen.tv;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.ixmefen.tv.model.Episode;
import com.ixmefen.tv.model.SourceInfo;
import com.ixmefen.tv.popup.ViewActionListener;
import com.ixmefen.tv.util.AnalyticsTracker;

import java.util.List;

class QualitySelectListener implements ViewActionListener {
	final EpisodeListClick parent;
	private final int index;
	private final String[] items;
	private final List mList;
	private final PopupWindow pop;

	QualitySelectListener(EpisodeListClick episodelistclick, int index,String[] p1, List p2, PopupWindow p3) {
        this.parent = episodelistclick;
        this.index = index;
        this.items = p1;
        this.mList = p2;
        this.pop = p3;
    }
	
    @Override
    public void onAction()
    {
        if(this.pop != null)
            this.pop.dismiss();
    }

    @Override
    public void onViewAction(View v, int selectedIndex)
    {
        if(this.index != selectedIndex)
        {
        	this.parent.activity.qualityText.setText(this.items[selectedIndex]);
        	// EpisodeListClick reads this tag on the next opening, so the popup then marks this
        	// entry as selected.
        	this.parent.activity.qualityText.setTag(selectedIndex);
            SourceInfo source = (SourceInfo)this.mList.get(selectedIndex);
            // A source with a non-empty logo URL is switched to directly; otherwise the activity
            // requests this source's quality for the current episode.
            if(!TextUtils.isEmpty(source.getLogoUrl()))
            {
            	this.parent.activity.switchQualityUrl(source.getLogoUrl());
            } else
            {
            	this.parent.activity.requestQuality((Episode)this.parent.activity.episodes.get(this.parent.activity.episodeIndex), source);
            }
            this.parent.activity.resumePlayback(true);
            this.parent.activity.scheduleControlsHide();
            AnalyticsTracker.getInstance().track(1, this.parent.activity.getClass().getName(), (new StringBuilder("播放页 切换清晰度选项被选择 ")).append(this.items[selectedIndex]).toString(), v.isInTouchMode());
        }
    }
}
