package com.ixmefen.tv;

import android.view.View;

import com.ixmefen.tv.util.AnalyticsTracker;

/**
 * 切换比例按钮的点击处理类
 */
class QualityClick implements View.OnClickListener {
	final IxmeFenChannelPlayAct activity;

    QualityClick(IxmeFenChannelPlayAct activity) {
        this.activity = activity;
    }
    	
	@Override
	public void onClick(View v){
		// The tag toggles between 0 and 1. Any other value skips the switch but still refreshes
		// the controls and shows the second toast.
		int ratioTag = (Integer)activity.ratioButton.getTag();
		if(ratioTag == 0){
			IxmeFenChannelPlayAct.access$7000(this.activity, false);
			activity.ratioButton.setTag(1);
			activity.ratioIcon.setImageResource(2130837616);
		}else if(ratioTag ==1){
			IxmeFenChannelPlayAct.access$7000(this.activity, true);
			activity.ratioButton.setTag(0);
			activity.ratioIcon.setImageResource(2130837617);
		}
		IxmeFenChannelPlayAct.access$5100(this.activity, true);
		activity.refreshPlayControls();
		// Branches on the tag read before the toggle, so 0 here means the click has just left
		// state 0.
		if(ratioTag == 0){
			IxmeFenChannelPlayAct.access$4200(this.activity, 5, "已切换至标准模式", 2000);
		}else {
			IxmeFenChannelPlayAct.access$4200(this.activity, 5, "已切换至全屏模式", 2000);
		}
		
		AnalyticsTracker.getInstance().track(1, this.activity.getClass().getName(), "播放页 切换比例按钮被点击", v.isInTouchMode());
	}
}
