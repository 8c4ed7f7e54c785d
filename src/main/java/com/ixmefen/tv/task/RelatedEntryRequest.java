/*
 * Fetches up to seven entries related to a given entry and picks the first one not found in the
 * play history. request refuses to send after cancel, for a null or repeated id, or once the
 * timeout window has passed, and otherwise sends an EntryListRequest with a HandlerCallback.
 * nextUnplayedEntry returns null until the entries field has been set.
 */
package com.ixmefen.tv.task;

import android.util.Log;

import com.ixmefen.tv.database.HistoryDao;
import com.ixmefen.tv.http.BaseHttpHandler;
import com.ixmefen.tv.http.EntryListRequest;
import com.ixmefen.tv.http.HttpTaskFactory;
import com.ixmefen.tv.model.VideoBase;

import java.util.Iterator;
import java.util.List;

public class RelatedEntryRequest {

	BaseHttpHandler listener;
	List entries;
	String entryId;
	boolean cancelled;
	private long timeoutMillis = 10000;
	private long lastRequestTime;

	public RelatedEntryRequest() {
		this.listener = new RelatedHandler(this);
	}

	public void cancel() {
		this.cancelled = true;
	}

	public void request(String entryId) {
		if (this.cancelled)
			return;
		if ((entryId == null) || (entryId.equals(this.entryId)))
			return;
		// With the 10000 ms timeout, a call 12 seconds after the last send is refused, and because
		// lastRequestTime is only updated on a send, every later call is refused too.
		long curTime = System.currentTimeMillis();
		// no further requests once the previous one is older than the timeout
		if ((this.lastRequestTime > 0L)
				&& (curTime - this.lastRequestTime > this.timeoutMillis)) {
			Log.w("fortest", "REntryHttpRequest::requestREntryHttp 超时");
			return;
		}
		this.entryId = entryId;
		EntryListRequest request = new EntryListRequest();
		request.addParam("entry_id", entryId);
		request.addParam("count", "7");
		HttpTaskFactory.getInstance().sendPlainRequest(
				new HandlerCallback(this), request);
		this.lastRequestTime = System.currentTimeMillis();
	}

	/**
	 * Skips entries with no id and entries HistoryDao finds by id, and returns the first remaining
	 * entry or null.
	 */
	public VideoBase nextUnplayedEntry() {
		if ((this.entryId == null) || (this.entries == null))
			return null;
		HistoryDao historyDao = new HistoryDao();
		for (Iterator iterator = this.entries.iterator(); iterator
				.hasNext();) {
			VideoBase detail = (VideoBase) iterator.next();

			String entryId = detail.getId();
			if ((entryId == null)
					|| (historyDao.getById(entryId) != null))
				continue;
			return detail;
		}
		return null;
	}
}
