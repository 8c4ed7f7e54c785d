/*
 * Receives callbacks from FileDownloader's worker thread: byte progress during the copy, then the
 * finished file.
 */
package com.ixmefen.tv.download;

import java.io.File;

public interface DownloadListener {
	public void onProgress(int length, int total);

	public void onComplete(File file);
}
