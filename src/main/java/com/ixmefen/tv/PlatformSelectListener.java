/*
 * Handles the platform popup's actions: a generic action dismisses the popup, and choosing a
 * different platform switches playback to it. The three arrays are parallel and read at the chosen
 * position: logo titles for the logo image, titles for the playlist lookup and subtitles for the
 * analytics text. index is the position that was current when the popup opened.
 */
package com.ixmefen.tv;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.PopupWindow;

import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.model.EpisodeGroup;
import com.ixmefen.tv.popup.ViewActionListener;
import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.util.ImageUrls;

class PlatformSelectListener implements ViewActionListener {
	final RecommendClick parent;
	private final int index;
	private final String[] logoTitles;
	private final String[] titles;
	private final String[] subtitles;
	private final PopupWindow pop;
	

	PlatformSelectListener(RecommendClick recommendclick, int index, String[] p1, String[] p2, String[] p3, PopupWindow p4) {
		this.parent = recommendclick;
		this.index = index;
		this.logoTitles = p1;
		this.titles = p2;
		this.subtitles = p3;
		this.pop = p4;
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
        // Choosing the position that was current when the popup opened does nothing.
        if(this.index != selectedIndex)
        {
            // A non-null bitmap returned by load is shown at once; PlatformImageListener also sets
            // the icon when its callback delivers one.
            Bitmap mThupmnail = BaseApplication.getInstance().getCore().load(ImageUrls.getLogoUrl(logoTitles[selectedIndex]), new PlatformImageListener(this));
            if(mThupmnail != null)
            	this.parent.activity.platformIcon.setImageBitmap(mThupmnail);
            // The group is looked up by the chosen title and handed to requestPlayUrlByIndex
            // before playback resumes and the controls are scheduled to hide.
            EpisodeGroup e = this.parent.activity.playlistManager.findPlaylist(titles[selectedIndex]);
            this.parent.activity.requestPlayUrlByIndex(e);
            this.parent.activity.resumePlayback(true);
            this.parent.activity.scheduleControlsHide();
            this.parent.activity.showHint(5, "正在尝试切换平台，请稍等", 2000);
            AnalyticsTracker.getInstance().track(1, this.parent.activity.getClass().getName(), (new StringBuilder("播放页 切换平台选项被选择 ")).append(this.subtitles[selectedIndex]).toString(), v.isInTouchMode());
        }
    }
}
