/*
 * Platform popup whose dismiss undoes what RecommendClick did on opening: it re-enables the
 * platform layout, re-posts message 22 after 5000 ms and stops the speed test with
 * cancelTest(true).
 */
package com.ixmefen.tv;

import android.view.View;
import android.widget.PopupWindow;

import com.ixmefen.tv.test_speen.SpeedController;

class PlatformPopupWindow extends PopupWindow {
	final RecommendClick parent;
	private final SpeedController speedController;

	PlatformPopupWindow(RecommendClick paramRecommendClick, View view, int w, int h, SpeedController paramSpeedController) {
        super(view, w, h);
        this.parent = paramRecommendClick;
        this.speedController = paramSpeedController;
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
        this.parent.activity.platformLayout.setEnabled(true);
        this.parent.activity.handler.sendEmptyMessageDelayed(22, 5000L);
        this.speedController.cancelTest(true);
    }
}
