package com.ixmefen.tv.channel;

/**
 * 收藏数量变化回调接口。
 */
public interface CountListener {
	
	/**
	 * 响应收藏数量变化事件，在收藏列表刷新时回调。
	 * @param count 收藏数量 
	 */
	void onCountChanged(int count);
}
