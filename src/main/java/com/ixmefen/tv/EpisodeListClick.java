/*
 * Opens a quality selection popup above the activity's quality layout. The preselected entry is
 * the index stored as the quality text's tag. The popup is a QualityPopupWindow holding a
 * PopupLinearLayout, and a QualitySelectListener given the same items, sources and popup handles
 * choices. While the popup is open, the quality layout is disabled and pending message 22 is
 * cancelled; QualityPopupWindow.dismiss re-enables the layout and re-posts that message.
 */
package com.ixmefen.tv;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.view.PopupLinearLayout;

import java.util.List;

/**
 * 清晰度切换按钮的点击处理类
 */
class EpisodeListClick implements View.OnClickListener {
	final IxmeFenChannelPlayAct activity;
    private final String[] items;
    private final DesignDimensions dimensions;
    private final List sources;

    EpisodeListClick(IxmeFenChannelPlayAct activity,String[] items, DesignDimensions dimensions,List sources) {
        this.activity = activity;
        this.items = items;
        this.dimensions = dimensions;
        this.sources = sources;
    }
	
	@Override
	public void onClick(View v){
    	// Precondition: the tag holds an Integer index, since the cast and unboxing throw on any
    	// other tag or on null.
    	int selectedIndex = (Integer)activity.qualityText.getTag();
    	PopupLinearLayout layout = new PopupLinearLayout(this.activity);
        layout.setItems(this.items, selectedIndex);        
        int width = (int) dimensions.badgeHeight;
        // Height is 8 plus one status height per item, e.g. 3 items at a status height of 40 give
        // 8 + 120 = 128.
        int popupHeight = (int)(8F + (dimensions).statusHeight * (float) items.length);
        PopupWindow pop = new QualityPopupWindow(this, layout, width, popupHeight);
        layout.setOnPopupLinearActionListener(new QualitySelectListener(this,selectedIndex,items,sources,pop));
        pop.setAnimationStyle(2131361794); 
        // 设置PopupWindow的焦点和及其它的属性,不设置无法接受事件
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(0));
        // The negative y offset lifts the popup by its own height plus the anchor's, so it sits
        // above the layout, and the x offset centers it.
        pop.showAsDropDown(activity.qualityLayout, (activity.qualityLayout.getWidth() - width) / 2, -(popupHeight + activity.qualityLayout.getHeight()));
        activity.qualityLayout.setEnabled(false);
        activity.handler.removeMessages(22);
        
        AnalyticsTracker.getInstance().track(1, this.activity.getClass().getName(), "播放页 切换清晰度按钮被点击", v.isInTouchMode());
	}

}
