/*
 * Chooses which axis ratio ScreenSizeConverter's mode overloads use; CONVERT_BY_RATIO keeps each
 * dimension on its own axis.
 */
package com.ixmefen.tv.config;

public enum ConvertMode {
		CONVERT_BY_WIDTH,
		CONVERT_BY_HEIGHT,
		CONVERT_BY_RATIO;
}
