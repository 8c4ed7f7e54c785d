/*
 * Builds and shows a volume popup each time the volume button is clicked. A new vertical seek bar,
 * sized from design dimensions, takes the music stream's maximum as its range and starts at its
 * current volume. It sits in a focusable popup placed centered above volumeLayout. While the popup
 * is open, the button is disabled and pending message 22 is removed; the popup's dismiss undoes
 * both.
 */
package com.ixmefen.tv;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.view.View;
import android.widget.PopupWindow;

import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.widget.VerticalSeekBar;

/**
 * 生成音量调节窗口
 * 
 */
class VolumeButtonClickListener implements View.OnClickListener {

	final IxmeFenChannelPlayAct activity;
	private final DesignDimensions dimens;

	VolumeButtonClickListener(IxmeFenChannelPlayAct a,
			DesignDimensions designDimens) {
		this.activity = a;
		this.dimens = designDimens;
	}

	public void onClick(View view) {

		VerticalSeekBar vseekbar = new VerticalSeekBar(activity.context);
		Drawable progress = activity
				.createProgressDrawable(R.drawable.klayer_vertical,
						R.drawable.klayer_vertical_progress,
						dimens.getWidthRatio());
		vseekbar.setProgressDrawable(progress);
		vseekbar.setPadding((int) dimens.scaleWidth(23), 0,
				(int) dimens.scaleWidth(23), 0);
		// All sizes are design units scaled to the screen, so the bar keeps its layout across
		// resolutions.
		vseekbar.setMaxHeight((int) dimens.scaleHeight(10));
		vseekbar.setThumbOffset((int) dimens.scaleWidth(23));
		Drawable thumb = activity.getResources().getDrawable(R.drawable.thumb);
		vseekbar.setThumb(thumb);

		vseekbar.setMax(activity.audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		vseekbar.setProgress(activity.audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC));

		// Height is scaled by width too, so the popup keeps its 46:198 shape.
		int windowWidth = (int) dimens.scaleWidth(46.0F);
		int windowHeight = (int) dimens.scaleWidth(198.0F);
		final PopupWindow popupWindow = new VolumePopupWindow(this, vseekbar,
				windowWidth, windowHeight);
		popupWindow.setAnimationStyle(R.style.popwindow_volume_animation);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));
		// The x offset centers the popup: a 100-pixel layout with a 46-pixel popup gives 27. The
		// negative y lifts it by its own height plus the layout's height, so its bottom meets the
		// layout's top.
		popupWindow.showAsDropDown(activity.volumeLayout,
				(activity.volumeLayout.getWidth() - windowWidth) / 2, -(windowHeight + activity.volumeLayout.getHeight()));
		// Disabling the button stops further clicks from stacking new popups while this one is
		// open.
		activity.volumeLayout.setEnabled(false);
		activity.handler.removeMessages(22);
		// Listeners are set after showing and are tied to this popup and bar, so each click wires
		// its own pair.
		vseekbar.setOnKeyListener(new VolumeKeyListener(this, popupWindow,
				vseekbar));
		vseekbar.setOnSeekBarChangeListener(new VolumeListener(this));

	}

}
