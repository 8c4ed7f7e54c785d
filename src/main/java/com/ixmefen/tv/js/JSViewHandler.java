/*
 * Runs JSView's queued requests on the handler's thread. Message codes 1 to 7 map to show, hide,
 * loading on, loading off, hide list, login and logout; unknown codes are ignored.
 */
package com.ixmefen.tv.js;

import android.os.Handler;
import android.os.Message;

class JSViewHandler extends Handler {
	
	final JSView jsView;
	
	JSViewHandler(JSView jsView) {
		this.jsView = jsView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			jsView.localShow((String)msg.obj);
			break;
			
		case 2:
			jsView.localHide((Integer)msg.obj);
			break;
			
		case 3:
			jsView.loacalsetReLoadingPanelState(1);
			break;
			
		case 4:
			jsView.loacalsetReLoadingPanelState(2);
			break;
			
		case 5:
			jsView.localHideList();
			break;
			
		case 6:
			jsView.localLogin((String)msg.obj);
			break;
			
		case 7:
			
			jsView.localLogout();
			break;
		}
	}
}
