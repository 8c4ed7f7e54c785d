/*
 * In-memory string store for page JavaScript that lasts as long as this object. Null keys are
 * ignored on write, and values are cast back to String on read.
 */
package com.ixmefen.tv.js;

import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

/** 本地内存缓存 */
public class JSStorage {
	
	final Map map = new HashMap();
	
	@JavascriptInterface
	public void clear() {
		map.clear();
	}
	
	@JavascriptInterface
	public String getItem(String key) {
		return (String)map.get(key);
	}


	@JavascriptInterface
	public void setItem(String key, String value) {
		if (key != null) {
			map.put(key, value);
		}
		
	}

}
