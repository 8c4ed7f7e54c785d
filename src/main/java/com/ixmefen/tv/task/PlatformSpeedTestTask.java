/*
 * Sends to the speed-test endpoint and parses its top-level JSON array into Credit objects,
 * storing "platform" through setName and "uri" through setRole.
 */
package com.ixmefen.tv.task;

import android.util.Log;

import com.ixmefen.tv.http.BaseRequest;
import com.ixmefen.tv.model.Credit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformSpeedTestTask extends BaseRequest {
	public PlatformSpeedTestTask() {
		super("http://www.videoportal.example/api/v2/base/playlink/speed_test");
	}

	@Override
	public Object parseResult(String str) {
		return parseSpeedTests(str);
	}

	/**
	 * Returns null for null input or when a JSONException occurs, so a partly built list is
	 * discarded. An empty array gives an empty list, and null fields leave that Credit value
	 * unset.
	 */
	public List parseSpeedTests(String str) {
		List result = null;
		if (str != null)
			try {
				result = new ArrayList();
				JSONArray jsonArray = new JSONArray(str);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = (JSONObject) jsonArray.get(i);
					Credit credit = new Credit();
					if (!jsonObject.isNull("platform"))
						credit.setName(jsonObject.getString("platform"));
					if (!jsonObject.isNull("uri"))
						credit.setRole(jsonObject.getString("uri"));
					result.add(credit);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = null;
			}
		else
			Log.e("PlatformfSpeedTast::getResultJsonObject", "error param str is null");
		return result;
	}
}
