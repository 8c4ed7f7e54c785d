/*
 * Keeps one selected child. Each child added through the one-argument addView gets this layout as
 * its focus listener. When a child gains focus it becomes the selected child, the previous one is
 * deselected, and the FocusChangeCallback is told about both. Every focus event is then passed on
 * to an optional listener set with setOnFocusChangeListenerOfChildren.
 */
package com.ixmefen.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

public class LinearLayoutExtend extends LinearLayout implements View.OnFocusChangeListener {
	private final String logTag = "LinearLayoutExtend::";
	private View selectedChild = null;
	private OnFocusChangeListener childFocusListener = null;
	private FocusChangeCallback selectedListener = null;
	private boolean reversed = true;

	public LinearLayoutExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * selectedListener is called without a null check, so setOnSelectedListenerOfChildren must be
	 * called before any child is selected.
	 */
	private void setSelection(View selectedChild) {
		if (this.selectedChild != null) {
			this.selectedChild.setSelected(false);
			selectedListener.onFocusChanged(this.selectedChild, false);
		}
		this.selectedChild = selectedChild;
		if (this.selectedChild != null) {
			this.selectedChild.setSelected(true);
			selectedListener.onFocusChanged(this.selectedChild, true);
		}
	}

	public View selectById(int id) {
		View select = findViewById(id);
		if (select != null) {
			setSelection(select);
		}
		Log.i(logTag + "setSelection()", "id = " + id + "; select" + select);
		return selectedChild;
	}

	public void reverseChildren() {
		View child = null;
		int childCnt = getChildCount();
		if (childCnt > 0) {
			// Each pass moves the current last child to index i. A,B,C becomes C,A,B, then C,B,A,
			// and the last pass leaves A where it is.
			for (int i = 0; i < childCnt; ++i) {
				child = getChildAt(childCnt - 1);
				removeViewAt(childCnt - 1);
				addView(child, i);
			}
			invalidate();
			reversed = !reversed ? true : false;
		}
	}

	@Override
	public void addView(View child) {
		super.addView(child);
		if (child != null) {
			child.setOnFocusChangeListener(this);
		}
	}

	public View getCurrentSelectedChild() {
		return selectedChild;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			this.setSelection(v);
		}

		if (childFocusListener != null) {
			childFocusListener.onFocusChange(v, hasFocus);
		}
	}

	public void setOnFocusChangeListenerOfChildren(OnFocusChangeListener listener) {
		childFocusListener = listener;
	}

	public void setOnSelectedListenerOfChildren(FocusChangeCallback callback) {
		selectedListener = callback;
	}
}
