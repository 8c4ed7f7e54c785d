/*
 * Downloads a URL into a file under the download or files directory on a background task. download
 * builds the path, and submitDownload hands a DownloadTask to TaskExecutor, which calls back into
 * fetchToFile. fetchToFile replaces any existing file, presizes it to the content length, copies
 * the body in 100 KB reads while reporting progress, and calls onComplete only if the copy ends
 * normally. stopDownload sets a shared volatile flag that each running copy checks between reads.
 */
package com.ixmefen.tv.download;

import android.util.Log;

import com.ixmefen.tv.executor.TaskExecutor;
import com.ixmefen.tv.util.StorageDirs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader {

	/**
	 * Set by stopDownload and never cleared here. Once it is set, this instance ends every copy at
	 * its next read, including downloads started later.
	 */
	volatile boolean stopped;

	private boolean createFile(File file) {
		File dir = file.getParentFile();
		// Parent directories are made first. The method returns false on failure, which
		// fetchToFile does not check; RandomAccessFile in rw mode creates the file anyway.
		dir.mkdirs();
		boolean createSuccess = false;
		try {
			createSuccess = file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return createSuccess;
	}

	// Runs fetchToFile on a background task; false if the url or file is missing.
	private boolean submitDownload(String fileUrl, File file,
			DownloadListener listener) {
		boolean ret = true;
		if (fileUrl == null || file == null) {
			ret = false;
		} else {
			DownloadTask task = new DownloadTask(this, fileUrl, file, listener);
			TaskExecutor.execute(task, true);
		}
		return ret;
	}

	final void fetchToFile(String url, File file, DownloadListener listener) {
		HttpURLConnection connection = null;
		try {
			URL cdnUrl = new URL(url);
			connection = (HttpURLConnection) cdnUrl.openConnection();
			if(url.startsWith("http://apps.sfcdn.org")){
				connection.addRequestProperty("Referer", "app.shafa.com");
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A bad URL or a failed open leaves connection null, and the method ends with no listener
		// call.
		if (connection == null) {
			return;
		}
		int responseCode = 0;
		try {
			responseCode = connection.getResponseCode();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A failed getResponseCode leaves 0, so it is handled like any other non-200 status.
		if (responseCode != HttpURLConnection.HTTP_OK) {
			connection.disconnect();
			return;
		}
		// This length, -1 when the server sends none, is used both to presize the file and as the
		// total passed to onProgress.
		int contentSize = connection.getContentLength();
		// Any previous file is removed so the copy starts from a new, empty file.
		if (file.exists()) {
			file.delete();
		}
		createFile(file);
		RandomAccessFile outputStream = null;
		try {
			outputStream = new RandomAccessFile(file, "rw");
			outputStream.setLength(contentSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (outputStream == null) {
			connection.disconnect();
			return;
		}
		// If getInputStream fails, the connection is dropped and nothing more happens.
		InputStream is = null;
		try {
			is = connection.getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
			connection.disconnect();
		}
		if (is != null) {
			// Each read fills up to 100 KB. Seeking to the running total keeps the writes
			// contiguous from offset 0.
			byte buffer[] = new byte[100 * 1024];
			int readLength = 0;
			int haveReadLength = 0;
			try {
				while ((readLength = is.read(buffer)) != -1) {
					// stopped is checked after each read, so a stop takes effect at the next
					// chunk. The return still runs the finally block, and onComplete is not
					// called.
					if (!stopped) {
						outputStream.seek(haveReadLength);
						outputStream.write(buffer, 0, readLength);
						haveReadLength += readLength;
						if (listener != null) {
							// Example: reads of 100, 100 and 50 KB report 100, 200 and then 250
							// KB, each against the same total.
							listener.onProgress(haveReadLength, contentSize);
						}
					} else {
						Log.e("FileDownload::fileDownload", "download is stoped");
						return;
					}
				}
			} catch (IOException e) {
				// A read error ends like a stop: the finally block still runs, and onComplete is
				// skipped, so a partial file is never handed on.
				e.printStackTrace();
				return;
			} finally {
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				connection.disconnect();
			}
			// A read error returns above, so this check only tells a stop apart from a finished
			// loop.
			if (listener != null && !stopped) {
				listener.onComplete(file);
			}
		}
	}

	/**
	 * Does not interrupt a blocked read; the flag is seen only after the current read returns.
	 */
	public void stopDownload() {
		this.stopped = true;
		Log.i("FileDownload::stopDownload", "end");
	}

	/**
	 * isDownload picks the download directory, otherwise the files directory, and fileName is
	 * appended to it as is. Returns false only for a null url, since the file is always built
	 * here. True means the task was queued, not that the download succeeded.
	 */
	public boolean download(String downloadUrl, String fileName,
			DownloadListener listener, boolean isDownload) {
		String path;
		if (isDownload) {
			path = StorageDirs.getDownloadDir() + fileName;
		} else {
			path = StorageDirs.getFilesDirPath() + fileName;
		}
		File file = new File(path);
		return submitDownload(downloadUrl, file, listener);
	}
}
