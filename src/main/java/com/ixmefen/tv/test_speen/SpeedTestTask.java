/*
 * Measures the download speed of one URL on a background thread and hands the outcome to a
 * SpeedCallback on the UI thread. measureSpeed times from just before connect to the end of
 * reading and returns bytes per millisecond as a string. Any failure is stored in error and null
 * is returned. deliverResult then picks onError or onSuccess.
 */
package com.ixmefen.tv.test_speen;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class SpeedTestTask extends AsyncTask<Void, Void, String> {

	private SpeedCallback callback = null;
	private Throwable error;
	private String url = null;

	public SpeedTestTask(SpeedCallback callback, String url) {
		this.url = url;
		this.callback = callback;
	}

	protected String measureSpeed(Void... params) {
		HttpURLConnection conn = null;
		BufferedInputStream bis = null;
		try {
			//配置下载链接的URI
			URL url = new URL(this.url);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			// Connecting may take up to 5 seconds before it fails and is reported as an error.
			conn.setConnectTimeout(5000);
			//打开下载链接的时间
			Date isopen_time = new Date();
			conn.connect();
			if (conn.getResponseCode() == 200) {
				//获取流，Http请求的各个响应部分
				InputStream is = conn.getInputStream();  //输入流，即服务器下过来的数据，也就是下载资源
				bis = new BufferedInputStream(is, 50 * 1024); 
				
				int receivedBytes=0;
				byte[] buf = new byte[10 * 1024];
				while (true) {
					int len = bis.read(buf);
					if (len == -1) {
						break;
					}
					receivedBytes+=len;
					// Reading stops once more than 5,000,000 bytes arrive, so large files are
					// timed on roughly their first 5 MB plus at most one buffer.
					if(receivedBytes>5000000){  //控制下载的大小
						break;
					}
				}
				//下载结束的时间 
				Date downloadclose_time = new Date();
				
				//下载消耗的时间
				long use_time = downloadclose_time.getTime()-isopen_time.getTime();
				// Speed is integer bytes/ms: 1,200,000 B in 4,000 ms gives "300". A use_time of 0
				// makes the division throw ArithmeticException, which the catch records as an
				// error.
				Log.v("asdf", use_time+"ms");
				Log.v("asdf",receivedBytes+"B");
				
				//总下载量/总时间      B/ms
				return String.valueOf(receivedBytes/use_time);

			} else {
				// Any status other than 200 is thrown so that the catch records it and onError
				// fires.
				throw new RuntimeException("检测更新失败，服务器连接异常，状态码:" + conn.getResponseCode());
			}

		} catch (final Exception error) {
			this.error = error;
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException ignored) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return null;
	}

	protected void deliverResult(String result) {
		// A stored error takes priority over the result.
		if (this.error != null) {
			callback.onError(error);

		} else if (callback != null)
			callback.onSuccess(result);
	}

	@Override
	protected String doInBackground(Void... params) {
		return measureSpeed(params);
	}

	@Override
	protected void onPostExecute(String result) {
		// Runs on the UI thread; a task cancelled before finishing skips this and so reports
		// nothing.
		deliverResult(result);
	}

	@Override
	protected void onPreExecute() {
		if (callback != null) {
			callback.onStart();
		}
	}
}
