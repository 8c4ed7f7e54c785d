/*
 * Requests the live channel list with source=android and turns the JSON array reply into NamePair
 * objects, each holding a name and a url.
 */
package com.ixmefen.tv.task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixmefen.tv.http.BaseRequest;
import com.ixmefen.tv.model.NamePair;

public class LiveChannelTask extends BaseRequest {

	public LiveChannelTask() {
		super("http://www.videosite.example/api/v1/base/live");
		addParam("source", "android");
	}

	@Override
	public Object parseResult(String resultString) {
		return parseChannels(resultString);
	}

	public List parseChannels(String jsonRaw) {
		List channelList = new ArrayList();
		try {
			JSONArray arr = new JSONArray(jsonRaw);
			for (int i = 0; i < arr.length(); i++) {
				NamePair channel = new NamePair();
				JSONObject channelJson = arr.getJSONObject(i);
				// isNull is also true for an absent key, so a missing or null name leaves the
				// channel unnamed.
				if (!channelJson.isNull("name"))
					channel.setName(channelJson.getString("name"));
				// uri is required: a missing one throws and ends the loop, so the list returned
				// holds only the channels before that item.
				channel.setUrl(channelJson.getString("uri"));
				channelList.add(channel);
			}
			return channelList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return channelList;
	}
}
