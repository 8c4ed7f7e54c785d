/*
 * Describes one playbill-list request, holding its URL and parameter map for the HTTP layer, and
 * turns the response body into a list of SearchItem. Each JSON array element becomes one item:
 * "entry" is filled in through EntryBeanParser, "title" becomes the keyword, and "playbill"
 * strings become the tags. Errors are printed and parsing goes on, so a partial list is returned
 * rather than none.
 */
package com.ixmefen.tv.task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ixmefen.tv.http.HttpRequest;
import com.ixmefen.tv.parser.EntryBeanParser;
import com.ixmefen.tv.model.SearchItem;

public class PlaybillListTask implements HttpRequest {

	/**
	 * setParams stores the caller's map object itself, so later changes the caller makes to it
	 * show through here.
	 */
	private HashMap params;
	private String url;

	public PlaybillListTask() {
		params = new HashMap();
	}

	@Override
	public Object parseResult(String resultString) {
		// The result is always a List, possibly empty, never null.
		return parseEntries(resultString);
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public void setParams(HashMap newParams) {
		params = newParams;
	}

	@Override
	public Map getParams() {
		return params;
	}

	@Override
	public void setUrl(String newUrl) {
		url = newUrl;
	}

	/**
	 * Input that is not a JSON array gives an empty list.
	 */
	public List parseEntries(String jsonRaw) {
		List playListBillList;
		JSONArray arr;
		int i;
		playListBillList = new ArrayList();
		try {
			arr = new JSONArray(jsonRaw);
			i = 0;
		} catch (Exception e) {
			e.printStackTrace();
			return playListBillList;
		}
		try {
			while (i < arr.length()) {
				// An item is added even if its entry, title or playbill fails to parse.
				SearchItem item = new SearchItem();
				// A non-object element throws to the outer catch, which ends the loop and returns
				// the items built so far.
				JSONObject itemJson = arr.getJSONObject(i);

				try {
					if (itemJson.has("entry")) {
						EntryBeanParser.parseEntryBean(item,
								itemJson.getJSONObject("entry"));
					}
				} catch (Exception pe) {
					pe.printStackTrace();
				}
				try {
					// Title and playbill share one try, so a failure in the title step skips the
					// playbill step.
					if (itemJson.has("title"))
						item.setKeyword(itemJson.getString("title"));
					if (itemJson.has("playbill")) {
						JSONArray billAr = itemJson.getJSONArray("playbill");
						// setTags runs only after the loop, so a bad playbill element leaves the
						// tags unset.
						String dates[] = new String[billAr.length()];
						for (int j1 = 0; j1 < billAr.length(); j1++) {
							dates[j1] = billAr.getString(j1);
						}
						item.setTags(dates);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				playListBillList.add(item);
				i++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return playListBillList;
	}
}
