package com.ixmefen.tv.widget.wheel;

/**
 * Told of every change of a WheelView's current item.
 */
public interface WheelChangeListener {
	void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
