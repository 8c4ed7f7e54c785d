/*
 * Callback that receives the Selectable whose selection just changed.
 */
package com.ixmefen.tv.view.preference;

public interface OnPreferenceSelectedListener {
	public void onPreferenceSelected(Selectable preference);
}
