/*
 * Runnable that lets FileDownloader run fetchToFile on TaskExecutor. It only holds the url, target
 * file and listener until run is called.
 */
package com.ixmefen.tv.download;

import java.io.File;

class DownloadTask implements Runnable {

	final FileDownloader owner;
	private final String url;
	private final File file;
	private final DownloadListener listener;

	DownloadTask(FileDownloader owner, String fileUrl, File file,
			DownloadListener listener) {
		this.owner = owner;
		this.url = fileUrl;
		this.file = file;
		this.listener = listener;
	}

	@Override
	public void run() {
		owner.fetchToFile(this.url, this.file, this.listener);
	}
}
