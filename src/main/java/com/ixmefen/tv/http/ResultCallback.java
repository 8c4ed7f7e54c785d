/*
 * Receives a request's outcome: the parsed object or Bitmap on success, or a short error tag.
 */
package com.ixmefen.tv.http;

public interface ResultCallback {

    public void onResult(Object result);

    public void onError(String errorTag);

}
