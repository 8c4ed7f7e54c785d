/*
 * Callback contract for view actions: one method takes the view and an action code, the other
 * takes nothing.
 */
package com.ixmefen.tv.popup;

import android.view.View;

public interface ViewActionListener {

	void onViewAction(View view, int action);

	void onAction();
}
