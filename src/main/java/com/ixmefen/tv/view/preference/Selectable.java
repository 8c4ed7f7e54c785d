/*
 * Reports a view's selected area as a Rect.
 */
package com.ixmefen.tv.view.preference;

import android.graphics.Rect;

public interface Selectable {
	public Rect getSelectedRect();
}
