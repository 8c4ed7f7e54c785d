/*
 * Relabels the button whose state changed, showing "取消" while it is checked and "收藏" while it is
 * not, so the label follows every change of the checked state.
 */
package com.ixmefen.tv;

import android.widget.CompoundButton;

/**
 * 收藏按钮选中状态变化时切换按钮文字。
 * 
 */
class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final FilmDetailsAct activity;
	
	CheckedChangeListener(FilmDetailsAct activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			buttonView.setText("取消");
		} else {
			buttonView.setText("收藏");
		}
	}
}
