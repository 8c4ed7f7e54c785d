/*
 * Performs blocking HTTP GET requests and collects the text reply into a NetResult. The caller
 * passes a base path and an already encoded query string. The connection is opened, configured and
 * read as UTF-8 line by line. Failures inside the request are caught and reported to
 * AnalyticsTracker instead of being thrown. The cancelled flag is checked between steps so a
 * request can stop early, and the finally block closes the reader and disconnects on each exit
 * path.
 */
package com.ixmefen.tv.net;

import android.text.TextUtils;
import android.util.Log;

import com.ixmefen.tv.http.HttpConfig;
import com.ixmefen.tv.util.AnalyticsTracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

public class NetAccess implements NetRequester {
	
	/**
	 * Checked before connecting, before reading the status and on each line read; once true, the
	 * request returns with whatever it has so far.
	 */
	private boolean cancelled = false;

	/**
	 * Returns null only if cancelled before starting. Otherwise returns a NetResult whose
	 * statusCode is the HTTP code, -1 when no response was obtained, or -100 on timeout; the body
	 * is filled only for HTTP 200. connectTimeout is in milliseconds.
	 */
	public NetResponse getToGetResponse(String path, String strParams, int connectTimeout, boolean changeUserAgent) {
		
		Log.v("NetAccess", "getToGetResponse");
		
		if( TextUtils.isEmpty(path)) {
			throw new IllegalArgumentException("can not use empty path to request!");
		}
		
		NetResult result = null;
		
		if( cancelled ) {
			return result;
		}
		
		result = NetResult.create();
		
		HttpURLConnection httpConn = null;
	    BufferedReader brdBuf = null;
	    OutputStream osw = null;
	    
	    try {
	    	
	    	String fullUrl = path;
	    	
	    	if( !TextUtils.isEmpty(strParams) ) {
	    		fullUrl += "?" + strParams;
	    	}

			// make connection.
	        URL url = new URL(fullUrl);
	        Log.v("NetAccess", "access " + path + "?" + strParams);
	        httpConn = (HttpURLConnection) url.openConnection();
	        httpConn.setRequestMethod("GET");
	        httpConn.setConnectTimeout(connectTimeout/* milliseconds */);
	        // The desktop browser User-Agent is sent only when the caller asks for it and the
	        // global HttpConfig.specialUA switch is also on.
	        if( changeUserAgent && HttpConfig.specialUA ) {
	        	// using firefox user-agent.
	        	
	        	httpConn.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
	        }
	        // The read timeout is fixed at 6 seconds regardless of the connectTimeout argument.
	        httpConn.setReadTimeout(6000);

	        if( cancelled ) {
	        	// Returning here still runs the finally block, so the connection is disconnected;
	        	// the result keeps statusCode -1 and an empty body.
	        	return result;
	        }
	        
	        int statusCode = httpConn.getResponseCode();
	        result.statusCode = statusCode;
	        Log.v("NetAccess", "get response code " + statusCode);
		    if (statusCode == HttpURLConnection.HTTP_OK) {
		    	InputStream is = httpConn.getInputStream();
	            brdBuf = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		        String line = "";
		        // readLine drops line terminators, so the body is the lines joined with no
		        // newlines between them.
		        while ( ( line = brdBuf.readLine() ) != null ) {
		        	if( cancelled ) {
		        		// A cancel mid-read returns the partial body, with the real status code
		        		// already set.
		        		return result;
		        	}
		        	
		        	result.body.append(line);
		        }
		    } else {
		    	AnalyticsTracker.getInstance().logDebug("ResponseError NetAccess.getToGetResponse("+path+", "+strParams+") || responseCode:"+statusCode+" || responseMessage:"+httpConn.getResponseMessage());
		    }
	    } catch (MalformedURLException e) {
	    	e.printStackTrace();
      		AnalyticsTracker.getInstance().trackThreadError(3, e);
	    } catch (SocketTimeoutException e) {
	    	e.printStackTrace();
	    	result.statusCode = -100;
      		AnalyticsTracker.getInstance().trackThreadError(3, e);
      		AnalyticsTracker.getInstance().logDebug("SocketTimeoutException NetAccess.getToGetResponse("+path+", "+strParams+")");
	    } catch (IOException e) {
	    	e.printStackTrace();
      		AnalyticsTracker.getInstance().trackThreadError(3, e);
	    } catch (Exception e) {
	    	e.printStackTrace();
      		AnalyticsTracker.getInstance().trackThreadError(3, e);
	    } finally {
	        try {
	        	if( brdBuf != null ) {
	        		brdBuf.close();
	        	}
	        } catch (IOException e) {
	        	e.printStackTrace();
	      		AnalyticsTracker.getInstance().trackThreadError(3, e);
	        }
	        try {
	        	if( osw != null ) {
	        	    osw.close();
	        	}
	        } catch (IOException e) {
	        	e.printStackTrace();
	      		AnalyticsTracker.getInstance().trackThreadError(3, e);
	        }
	        if( httpConn != null ) {
	        	httpConn.disconnect();
	        }
	     }
		
		
		return result;
	}

	public NetResponse getToGetResponse(String path, String strParams, boolean changeUserAgent) {
		// Convenience overload with a 5 second connect timeout.
		return getToGetResponse(path, strParams, 5000,changeUserAgent);
	}
}
