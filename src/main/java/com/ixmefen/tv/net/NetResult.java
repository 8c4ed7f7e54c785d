/*
 * Mutable holder for an HTTP status code and the response text.
 */
package com.ixmefen.tv.net;

public class NetResult implements NetResponse{
	public int statusCode;
	public StringBuffer body;
	
	/**
	 * Starts at status -1 with an empty, non-null body.
	 */
	public static NetResult create()
	{
		NetResult result = new NetResult();
		
		result.statusCode = -1;
		result.body = null;
		
		result.body = new StringBuffer();
		
		return result;
	}
}
