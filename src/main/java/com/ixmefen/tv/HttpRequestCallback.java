/*
 * Turns the outcome of the film detail request into messages for the activity's resultHandler.
 * Success sends what 1 with the result, and failure sends what 16 with the error text. Both carry
 * arg1 1000, which FilmDetailsHandler reads as a detail-request outcome.
 */
package com.ixmefen.tv;

import android.os.Message;
import android.util.Log;

import com.ixmefen.tv.http.ResultCallback;

class HttpRequestCallback implements ResultCallback {
    final FilmDetailsAct activity;

    HttpRequestCallback(FilmDetailsAct act) {
        activity = act;
    }

    @Override
    public void onResult(Object result) {
        // Nothing is posted once the activity is destroyed or its handler is cleared.
        if(activity.isDestroyed || activity.resultHandler == null)
           return;
        Log.i("FilmDetailsAct::requistHttp()", "requit http succed");
        Message message = activity.resultHandler.obtainMessage(1, result);
        message.arg1 = 1000;
        activity.resultHandler.sendMessage(message);
    }

    @Override
    public void onError(String exception) {
        if(activity.isDestroyed || activity.resultHandler == null)
           return;
        Log.e("FilmDetailsAct::requistHttp()", "requit http failed");
        Message message = activity.resultHandler.obtainMessage(16, exception);
        message.arg1 = 1000;
        activity.resultHandler.sendMessage(message);
    }
}
