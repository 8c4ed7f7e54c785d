/*
 * Opens the platform switch popup above the activity's platform layout and starts a speed test of
 * the platforms. Only groups with more than episodeIndex episodes are listed, so each offered
 * platform has the current episode. The group whose title matches the current one is preselected.
 * The popup is a PlatformPopupWindow holding a SpeedTestAdapter, with a PlatformSelectListener for
 * choices. A PlatformSpeedTestTask with the comma-joined group titles is sent, and
 * PlatformDataCallback feeds its result to the shared SpeedController.
 */
package com.ixmefen.tv;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.http.HttpTaskFactory;
import com.ixmefen.tv.model.EpisodeGroup;
import com.ixmefen.tv.task.PlatformSpeedTestTask;
import com.ixmefen.tv.test_speen.SpeedController;
import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.view.SpeedTestAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 剧集换平台按钮的处理类
 */
class RecommendClick implements View.OnClickListener {
	final IxmeFenChannelPlayAct activity;
    private final DesignDimensions dimensions;

    RecommendClick(IxmeFenChannelPlayAct activity,DesignDimensions dimensions) {
        this.activity = activity;
        this.dimensions = dimensions;
    }
	
	@Override
	public void onClick(View v){
		// Without a playlist manager or playlists, only the analytics event is sent.
		if(activity.playlistManager != null && activity.playlistManager.getPlaylists() != null){
    	List groups = activity.playlistManager.getPlaylists();
        int selectedIndex = 0;
        List imageTitleList = new ArrayList();
        List groupSubTitles = new ArrayList();
        List groupTitles = new ArrayList();
    	EpisodeGroup d = activity.playlistManager.getCurrent();
        // With no current group the lists stay empty, so the method returns at the size check and
        // skips analytics as well.
        if(d != null) 
        {
            for(int i = 0; i < groups.size(); i++) { 
				EpisodeGroup episodegroup = (EpisodeGroup)groups.get(i);
                // Example: at episodeIndex 4 a group needs at least 5 episodes to be listed.
                if(episodegroup.getEpisodes() != null && episodegroup.getEpisodes().size() > activity.episodeIndex)
                {
                	groupSubTitles.add(episodegroup.getSubtitle());
                	groupTitles.add(episodegroup.getTitle());
                	imageTitleList.add(episodegroup.getTitle());
                    // selectedIndex counts positions in the filtered lists, not in groups: if only
                    // groups 0 and 2 pass and group 2 matches, it is 1.
                    if(episodegroup.getTitle() != null && episodegroup.getTitle().equals(d.getTitle()))
                        selectedIndex = groupSubTitles.size() - 1;
                }
            }
        }
        if(groupSubTitles.size() == 0)
            return;
        // The three arrays stay aligned by position, and titles and imageTitles both come from
        // getTitle.
        String subtitles[] = (String[])groupSubTitles.toArray(new String[groupSubTitles.size()]);
        String titles[] = (String[])groupTitles.toArray(new String[groupTitles.size()]);
        String imageTitles[] = (String[])imageTitleList.toArray(new String[imageTitleList.size()]);
        SpeedTestAdapter speedView = new SpeedTestAdapter(activity);
        speedView.setItemsWithImages(subtitles, imageTitles, selectedIndex);
        int width = (int) dimensions.badgeHeight;
        // Height is 8 plus one status height per listed platform, e.g. 4 platforms at 40 give 168.
        int popupHeight = (int)((float) 8 + (dimensions).statusHeight * (float)(subtitles.length));
        SpeedController speedController = new SpeedController(this.activity);
        PopupWindow pop = new PlatformPopupWindow(this, speedView, width, popupHeight, speedController);
        speedView.setOnPopupLinearActionListener(new PlatformSelectListener(this,selectedIndex,imageTitles,titles,subtitles,pop));
        pop.setAnimationStyle(2131361794); 
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(0));
        // The y offset raises the popup by its height plus the anchor's so it sits above the
        // layout, centered horizontally.
        pop.showAsDropDown(activity.platformLayout, (activity.platformLayout.getWidth() - width) / 2, -(activity.platformLayout.getHeight() + popupHeight));
        activity.platformLayout.setEnabled(false);
        activity.handler.removeMessages(22);
        if(groups != null && groups.size() > 0) { 
            PlatformSpeedTestTask speedTask = new PlatformSpeedTestTask();
			String s1 = "";
			boolean joined = false;
			int i = groups.size();
			// Every group with a title is joined, not only the listed ones: titles A, null, B give
			// the platforms parameter A,B.
			for(int j = 0; j<i; j++){
				EpisodeGroup episodegroup = (EpisodeGroup)groups.get(j);
                if(episodegroup != null && episodegroup.getTitle() != null) {
                    if(joined)
                        s1+=",";
           			s1 = s1 + episodegroup.getTitle(); 
                    joined = true;
                }
			}
			speedTask.addParam("platforms", s1);
			HttpTaskFactory.getInstance().sendPlainRequest(new PlatformDataCallback(this, speedController, speedView), speedTask);
        }
		}
        AnalyticsTracker.getInstance().track(1, this.activity.getClass().getName(), "播放页 切换平台按钮被点击", v.isInTouchMode());
	}

}
