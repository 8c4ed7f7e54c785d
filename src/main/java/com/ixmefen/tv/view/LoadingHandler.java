/*
 * Drives a looping frame counter for HorizontalLoadingView: each message of type 1 advances
 * frameIndex, wraps it back to 0 after 12 frames, redraws the view and queues the next tick 50 ms
 * later, so one cycle lasts 600 ms.
 */
package com.ixmefen.tv.view;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * 自定义加载handler
 *
 */
class LoadingHandler extends Handler {

	/** The loading view. */
	final HorizontalLoadingView loadingView;

	LoadingHandler(HorizontalLoadingView loadingView) {
		this.loadingView = loadingView;
	}

	@Override
	public void handleMessage(Message message) {

		switch (message.what) {
		case 1:
			
			// 更新每个loading框的背景图片
			loadingView.frameIndex += 1;

	 
			
			// 如果所有框 都改变了背景 则都归原位
			if (loadingView.frameIndex == 12) {
				loadingView.frameIndex = 0;
			}
			
			// 重绘
			loadingView.invalidate();

			// 延迟50ms发送事件   --- 用来进行loading延时控制
			loadingView.frameHandler.sendEmptyMessageDelayed(1, 50);
			break;

		
		}

	}

}
