package com.ixmefen.tv;

import com.ixmefen.tv.http.ResultCallback;
import com.ixmefen.tv.util.ToastUtil;

import java.util.List;

class CWGalaDataCallback implements ResultCallback {
	
	final VeryCDCWGalaAct activity;
	
	CWGalaDataCallback(VeryCDCWGalaAct a){
		this.activity = a;
	}

	public void onError(String errMsg) {
		// This runs on the request's worker thread, so the toast and finish go to the main thread.
		activity.handler.post(new Runnable() {
			public void run() {
				ToastUtil.show(activity, "节目数据异常，请稍后尝试观看");
				// Any load error closes the screen after the toast.
				activity.finish();
			}
		});
	}

	public void onResult(Object data) {
		// The list is only stored here; display is left to the handler through message 1.
		activity.galaItems = (List) data;
		activity.handler.sendEmptyMessage(1);
	}
}
