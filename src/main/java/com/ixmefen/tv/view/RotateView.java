/*
 * Loading indicator that holds either a RotateIcon2, when the low-performance setting is on, or a
 * RotateIcon, with an optional speed text on top. Its setVisibility override drives them. Showing
 * starts the spinner and, if showSpeed is set, starts the shared TrafficMonitor with a
 * ProgressTextUpdater listener and shows the text. Hiding stops the spinner and resets the
 * monitor.
 */
package com.ixmefen.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.settings.AppSettings;
import com.ixmefen.tv.util.TrafficMonitor;

public class RotateView extends FrameLayout {
	TextView speedText;
	private RotateIcon rotateIcon;
	private RotateIcon2 rotateIcon2;
	private boolean lowPerformance = false;
	private boolean showSpeed = false;
	private TrafficMonitor animationController = null;

	public RotateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public RotateView(Context context) {
		super(context);
		initView();
	}

	public RotateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		animationController = TrafficMonitor.getInstance();
		lowPerformance = AppSettings.isLowPerformance(getContext());
		// Only one of rotateIcon and rotateIcon2 is created, and the later branches on
		// lowPerformance use that same one.
		if (lowPerformance) {
			rotateIcon2 = new RotateIcon2(getContext());
			addView(rotateIcon2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		} else {
			rotateIcon = new RotateIcon(getContext());
			addView(rotateIcon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		}

		speedText = new TextView(getContext());
		speedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DesignDimensions.getInstance().scaleFont(22));
		speedText.setTextColor(0xFFFFFFFF);
		speedText.setGravity(Gravity.CENTER);
		speedText.setVisibility(View.GONE);
		// Added last, so it is drawn over the spinner.
		addView(speedText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
	}

	/**
	 * Read only inside setVisibility, so it must be set before the view is shown to take effect.
	 */
	public void setShowSpeed(boolean showSpeed) {
		this.showSpeed = showSpeed;
	}

	@Override
	public void setVisibility(int visibility) {
		// The spinner and monitor are switched before the framework call. Showing an already
		// visible view restarts RotateIcon's message chain.
		switch (visibility) {
		case View.VISIBLE:
			if (showSpeed) {
				animationController.start();
				speedText.setVisibility(View.VISIBLE);
				animationController.setListener(new ProgressTextUpdater(this));
			}
			if (lowPerformance) {
				rotateIcon2.startRotation();
			} else {
				rotateIcon.restartRotation();
			}
			break;
		case View.GONE:
		case View.INVISIBLE:
			if (showSpeed) {
				animationController.reset();
				speedText.setVisibility(View.GONE);
				animationController.setListener(null);
			}
			if (lowPerformance) {
				rotateIcon2.stopRotation();
			} else {
				rotateIcon.stopRotation();
			}
			break;
		}

		super.setVisibility(visibility);
	}
}
