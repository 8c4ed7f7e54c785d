package com.ixmefen.tv.widget;

/**
 * Change listener of a VerticalSeekBar; onProgressChanged comes on every change, also from code.
 */
public interface SeekBarListener {
	void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);

	void onStartTrackingTouch(VerticalSeekBar seekBar);

	void onStopTrackingTouch(VerticalSeekBar seekBar);
}
