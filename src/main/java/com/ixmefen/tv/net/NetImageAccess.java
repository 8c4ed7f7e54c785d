/*
 * Downloads an image over HTTP and decodes it into a Bitmap in one blocking call. Any failure,
 * including running out of memory while decoding, is reported to AnalyticsTracker and becomes a
 * null return rather than an exception. The cancelled flag is checked at several points so the
 * work can stop early, and the finally block disconnects on each exit path.
 */
package com.ixmefen.tv.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.ixmefen.tv.util.AnalyticsTracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

public class NetImageAccess implements NetRequester {
	
	/**
	 * Visible to subclasses; any check that sees true makes getImage return null.
	 */
	protected boolean cancelled = false;

	/**
	 * Returns null when cancelled, when the request fails, or when BitmapFactory cannot decode the
	 * data. A null or empty url throws IllegalArgumentException, but only if not already
	 * cancelled.
	 */
	public Bitmap getImage(final String url) {
		if( cancelled ) {
			return null;
		}
		
		if( TextUtils.isEmpty(url) ) {
			throw new IllegalArgumentException("can not use empty url to request!");
		}
		
		HttpURLConnection httpConn = null;
	    BufferedReader brdBuf = null;
	    OutputStream osw = null;
	    Bitmap bitmap = null;
	    
	    try {
	    	
			// make connection.
	        URL url2 = new URL(url);
	        httpConn = (HttpURLConnection) url2.openConnection();
	        // Both the connect and the read time out after 5 seconds.
	        httpConn.setConnectTimeout(5000/* milliseconds */);
	        httpConn.setReadTimeout(5000);

	        if( cancelled ) {
	        	return null;
	        }

	        int statusCode = httpConn.getResponseCode();
	        Log.v("NetImageAccess", "get response code " + statusCode);
	        if( cancelled ) {
	        	return null;
	        }
		    // A non-200 status is only logged; the code still goes on to open the stream and
		    // decode it.
		    if (statusCode != HttpURLConnection.HTTP_OK) {
		    	AnalyticsTracker.getInstance().logDebug("ResponseError NetImageAccess.getImage("+url+") || responseCode:"+statusCode+" || responseMessage:"+httpConn.getResponseMessage());
		    }

		    // The milliseconds spent opening the stream and spent decoding are logged separately.
		    long use = System.currentTimeMillis();
		    InputStream is = httpConn.getInputStream();
		    Log.v("NetImageAccess", "get inputstream use time " + (System.currentTimeMillis()-use));
		    
		    if( cancelled ) {
		    	return null;
		    }

		    use = System.currentTimeMillis();
		    bitmap = BitmapFactory.decodeStream(is);
		    Log.v("NetImageAccess", "decode use time " + (System.currentTimeMillis()-use));
	    } catch (MalformedURLException e) {
	    	e.printStackTrace();
      		AnalyticsTracker.getInstance().trackThreadError(3, e);
	    } catch (SocketTimeoutException e) {
	    	e.printStackTrace();
      		AnalyticsTracker.getInstance().trackThreadError(3, e);
      		AnalyticsTracker.getInstance().logDebug("SocketTimeoutException NetImageAccess.getImage("+url+")");
	    } catch (IOException e) {
	    	e.printStackTrace();
      		AnalyticsTracker.getInstance().trackThreadError(3, e);
	    } catch (Exception e) {
	    	e.printStackTrace();
      		AnalyticsTracker.getInstance().trackThreadError(3, e);
	    } catch (OutOfMemoryError e) {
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
		return bitmap;
	}
}
