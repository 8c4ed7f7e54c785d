/*
 * Callback contract that LayoutClickListener invokes with a clicked child's id as the tag.
 */
package com.ixmefen.tv.js;

/**
 * JSLinearLayout 子控件点击回调
 */
public interface ClickCallback {

	public boolean onTagClick(int tag, String msg);
}
