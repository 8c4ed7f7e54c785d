/*
 * Receives a speed test's start, its result string, or its error.
 */
package com.ixmefen.tv.test_speen;

public interface SpeedCallback {
	void onError(Throwable throwable);

	void onStart();

	void onSuccess(String url);

}
